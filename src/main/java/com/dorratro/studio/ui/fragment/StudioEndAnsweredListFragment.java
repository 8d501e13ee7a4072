/*
 * Shows a paged, pull-to-refresh list of consultations requested with status "3". Each row shows
 * the asker, the question and answer times, the origin and the first text or voice part of the
 * answer. onCreateView registers with EventBus, builds the views and fetches the current page.
 * Pull-down and the tagged event restart at page 1, while pull-up advances the shared page
 * counter. Every response goes through one success handler, which replaces the list on page 1 and
 * appends otherwise, reports the total to the parent fragment, toggles the empty view and closes
 * whichever refresh animation is open.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.MediaHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.studio.model.StudioConsultList;
import com.dorratro.studio.ui.activity.StudioQuestionDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Must be added as a child of PatientQuestionFragment, because each successful load casts
 * getParentFragment() to that type to publish the total count.
 */
public class StudioEndAnsweredListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    private CommonAdapter<StudioConsultList.DataBean.ItemsBean> unansweredAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned; clicked
     * rows are looked up in it by adapter position.
     */
    private List<StudioConsultList.DataBean.ItemsBean> unansweredDatas = new ArrayList<>();
    /**
     * 1-based page requested next: onRefresh and the event reset it to 1, onLoadMore increments
     * it, and a failed load-more decrements it again.
     */
    private int page = 1;
    private int per_page = 10;
    /**
     * Sent unchanged as the status query parameter, as a string here.
     */
    private String status = "3";
    private RelativeLayout rl_nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through the container's context requires a non-null container; with a null
        // root the view is not attached here, and the fragment framework attaches the returned
        // view.
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_studio_answered_list, null);
        // Balanced by unregister in onDestroy; without it the tagged refresh event would never
        // reach answerNumRefresh.
        EventBus.getDefault().register(this);
        rl_nodata = rootView.findViewById(R.id.rl_nodata);
        initViews();
        // Loads the current page, which is 1 on first creation; neither refresh animation is open
        // yet, so the success handler finishes none.
        initAnsweredData(false);
        return rootView;
    }

    /**
     * Builds the page, per_page and status query from the fields at call time, so callers must set
     * page before calling; isFresh is passed straight to both RxFragmentHelper and MySubscribe.
     */
    private void initAnsweredData(boolean isFresh) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", page);
        parameters.put("per_page", per_page);
        parameters.put("status", status);
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).studioConsultList(parameters)
                .compose(new RxFragmentHelper<StudioConsultList>().ioMain(getContext(), this, isFresh))
                .subscribe(new MySubscribe<StudioConsultList>(getContext(), isFresh) {
                    @Override
                    protected void success(StudioConsultList o) {
                        StudioConsultList data = o;
                        // A first page replaces the list and any other page is appended below it,
                        // so a refresh never duplicates rows.
                        if (data.getData().getPager().getCurrent_page() == 1) {
                            unansweredDatas.clear();
                        }
                        List<StudioConsultList.DataBean.ItemsBean> items = data.getData().getItems();
                        StudioConsultList.DataBean.PagerBean pager = data.getData().getPager();
                        // The total counts all matching items, not just this page: with 23 items
                        // and per_page 10, the page 3 response still reports 23, which drives both
                        // the parent's counter and the empty view.
                        int total = pager.getTotal();
                        ((PatientQuestionFragment) getParentFragment()).setAnsweredNum(total);
                        if (total == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rl_nodata, View.VISIBLE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rl_nodata, View.GONE);
                        }
                        // 如果是最后一页，设置加载时没有更多数据
                        if (pager.getCurrent_page() == pager.getLast_page()) {
                            // Only onRefresh and the event clear this flag, so once it is set it
                            // stays until the list restarts at page 1.
                            smartRefreshLayout.setNoMoreData(true);
                        }
                        RefreshState state = smartRefreshLayout.getState();
                        // Only the gesture that triggered this load is open, and it is closed
                        // here; a programmatic load with neither open is left alone.
                        if (state.isOpening && state.isHeader) {
                            smartRefreshLayout.finishRefresh();
                        } else if (state.isFooter && state.isOpening) {
                            smartRefreshLayout.finishLoadMore();
                        }
                        // Items are added after the optional clear, so after page 1 the list holds
                        // exactly the new items; notifyDataSetChanged redraws every row.
                        unansweredDatas.addAll(items);
                        unansweredAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        // Only a failed load-more undoes the page++ from onLoadMore, so the next
                        // pull asks for the same page again; finishLoadMore(false) ends the footer
                        // as failed.
                        RefreshState state = smartRefreshLayout.getState();
                        if (state.isFooter && state.isOpening) {
                            page--;
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    private void initViews() {
        RecyclerView rv_questions = rootView.findViewById(R.id.rv_questions);
        smartRefreshLayout = rootView.findViewById(R.id.smartrefreshlayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more fires only on an explicit pull up, not automatically when the list reaches its
        // bottom.
        smartRefreshLayout.setEnableAutoLoadMore(false);

        // The adapter and click listener are built only once per instance; when the view is
        // recreated the old adapter is attached to the new list and notified.
        if (unansweredAdapter == null) {
            unansweredAdapter = new CommonAdapter<StudioConsultList.DataBean.ItemsBean>(getContext(), R.layout.layout_question_answered_item2, unansweredDatas) {
                @Override
                public void convert(ViewHolder holder, final StudioConsultList.DataBean.ItemsBean o, int position) {
                    Log.e("TAG", "StudioEndAnsweredListFragment===" + position);
                    String temp = o.getNickname();
                    // Example: user_name "u1" with nickname "n1" gives "u1(n1)"; an empty or null
                    // nickname gives just "u1".
                    String nickName = o.getUser_name() + (TextUtils.isEmpty(temp) ? "" : ("(" + temp + ")"));
                    holder
                            .setText(R.id.tv_nickname, nickName)
                            .setText(R.id.tv_time, "提问时间：" + o.getCreated_at())
                            .setText(R.id.tv_content, o.getContent())
                            .setText(R.id.tv_origin, "来源：" + o.getOrigin())
                            .setText(R.id.tv_answer_time, "回复时间：" + o.getAnswer().getAnswered_at())
                            .setVisible(R.id.csl_reply, true)
                            .setVisible(R.id.csl_ignore, false);

                    StudioConsultList.DataBean.ItemsBean.AnswerBean answer = o.getAnswer();
                    // Rows are recycled, so the reply text and voice block are hidden first; an
                    // answer with no usable part then shows neither, rather than content left over
                    // from another row.
                    holder.setText(R.id.tv_reply, "")
                            .setVisible(R.id.tv_reply, false)
                            .setVisible(R.id.voiceRl, false);
                    // Walks the answer parts in order and shows only the first part whose type is
                    // neither null nor "image". A "text" part fills tv_reply, any other type is
                    // shown as voice, and the break after it stops the loop.
                    for (int i = 0; i < answer.getAnswer_content().size(); i++) {
                        StudioConsultList.DataBean.ItemsBean.AnswerBean.AnswerContentBean answerContentBean = answer.getAnswer_content().get(i);
                        if (answerContentBean.getType() == null || answerContentBean.getType().equals("image")) {
                            continue;
                        }
                        if (answerContentBean.getType() != null && answerContentBean.getType().equals("text")) {
                            holder.setVisible(R.id.tv_reply, true)
                                    .setVisible(R.id.voiceRl, false)
                                    .setText(R.id.tv_reply, answerContentBean.getContent());
                        } else {
                            holder.setVisible(R.id.tv_reply, false)
                                    .setVisible(R.id.voiceRl, true)
                                    .setText(R.id.tv_voice_time, answerContentBean.duration + "’’");

                            // duration must parse as an integer; the bubble grows 2 dp per unit
                            // from an 80 dp base, so "15" gives 80 + 30 = 110 dp, and a missing or
                            // empty duration keeps 80 dp.
                            if (answerContentBean.duration != null && !TextUtils.isEmpty(answerContentBean.duration)) {
                                int dayCount = Integer.parseInt(answerContentBean.duration);
                                ImageView iv_audio = holder.getView(R.id.iv_audio);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_audio.getLayoutParams();
                                layoutParams.width = Utils.dp2px(getContext(), 80 + 2 * dayCount);
                                iv_audio.setLayoutParams(layoutParams);
                            } else {
                                ImageView iv_audio = holder.getView(R.id.iv_audio);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_audio.getLayoutParams();
                                layoutParams.width = Utils.dp2px(getContext(), 80);
                                iv_audio.setLayoutParams(layoutParams);
                            }
                            ImageView iv_voice = holder.getView(R.id.iv_voice);
                            // The listener captures this part's content and this row's iv_voice
                            // and is replaced on every bind, so a recycled row plays its own
                            // audio.
                            holder.getView(R.id.voiceRl).setOnClickListener(view -> {
                                VdsAgent.lambdaOnClick(view);
                                String audioUrl = answerContentBean.getContent();
                                playAudio(audioUrl, iv_voice);
                            });
                        }
                        break;
                    }
                }

            };

            rv_questions.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_questions.setAdapter(unansweredAdapter);
            unansweredAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes unansweredDatas directly, because the adapter was built on
                    // this same list.
                    int questionId = unansweredDatas.get(position).getId();
                    Intent intent = new Intent(getContext(), StudioQuestionDetailActivity.class);
                    intent.putExtra("questionId", questionId);
                    // Passed as true here; the unanswered list passes false for the same extra.
                    intent.putExtra("isAnswered", true);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            rv_questions.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_questions.setAdapter(unansweredAdapter);
            unansweredAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts at page 1 and clears the no-more flag, so load-more works again after the list
        // has reached its last page.
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initAnsweredData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page counter moves forward before the request and is rolled back if the request
        // fails.
        page++;
        initAnsweredData(false);
    }

    /**
     * The tag must match the poster's string exactly; the boolean payload is ignored, and the
     * handler does the same reset as onRefresh.
     */
    @Subscriber(tag = "StudioEndAnsweredListFragment.studio.refresh")
    private void answerNumRefresh(boolean triage) {
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initAnsweredData(false);
    }

    public void playAudio(String audioUrl, ImageView iv_voice) {
        // iv_voice's background must be an AnimationDrawable or the cast throws; setOneShot(false)
        // keeps it looping until playback completes.
        AnimationDrawable anim = (AnimationDrawable) iv_voice.getBackground();
        anim.setOneShot(false);
        anim.start();
        MediaHelper.playSound(audioUrl, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the animation is rewound to frame 0 and stopped, and the
                // background is set back to voice_anim; a later playAudio call casts that
                // drawable.
                anim.selectDrawable(0);
                anim.stop();
                iv_voice.setBackgroundResource(R.drawable.voice_anim);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Called whenever the fragment is destroyed, whether or not any audio was played.
        MediaHelper.release();
    }
}
