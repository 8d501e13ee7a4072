/*
 * Shows a paged list of studio consultations fetched with status "2", with pull-to-refresh, manual
 * load-more and a placeholder when there are no results. onCreateView inflates the layout,
 * registers for event-bus refresh tags, builds the list adapter and requests the current page.
 * Each successful response either replaces the shared item list (page 1) or extends it. It also
 * reports the total to the parent PatientQuestionFragment's ll_jinxing label and ends whichever
 * refresh or load-more gesture is open. page is the shared cursor: refresh and both event handlers
 * reset it to 1, load-more advances it, and a failed load-more steps it back. Each row shows the
 * question and its first text or voice reply, and tapping a voice reply plays it.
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
import androidx.annotation.Nullable;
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
 * 患者提问list Fragment
 */
public class StudioAnsweredListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    private List<StudioConsultList.DataBean.ItemsBean> unansweredDatas = new ArrayList<>();
    private CommonAdapter<StudioConsultList.DataBean.ItemsBean> unansweredAdapter;
    /**
     * Page number sent with the next request. It starts at 1 and changes only in the refresh
     * paths, load-more and a failed load-more.
     */
    private int page = 1;
    private int per_page = 10;
    /**
     * Sent unchanged as the status filter on every request from this list.
     */
    private String status = "2";
    private RelativeLayout rl_nodata;//患者无提问


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout_ attributes are not resolved
        // against the container.
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_studio_answered_list, null);
        // This registration is balanced by the unregister in onDestroy; until then both
        // @Subscriber methods below receive matching posts.
        EventBus.getDefault().register(this);
        rl_nodata = rootView.findViewById(R.id.rl_nodata);
        initViews();
        initAnsweredData(false);
        return rootView;
    }

    /**
     * isNoLoading is passed to both the request transformer and the subscriber; every call site in
     * this class passes false.
     */
    private void initAnsweredData(boolean isNoLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("per_page", per_page);
        params.put("status", status);
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).studioConsultList(params)
                .compose(new RxFragmentHelper<StudioConsultList>().ioMain(getContext(), this, isNoLoading))
                .subscribe(new MySubscribe<StudioConsultList>(getContext(), isNoLoading) {
                    @Override
                    protected void success(StudioConsultList data) {
                        // A first-page response replaces the list, so a refresh or event reload
                        // does not duplicate rows; later pages are appended below the existing
                        // ones.
                        if (data.getData().getPager().getCurrent_page() == 1) {
                            unansweredDatas.clear();
                        }
                        List<StudioConsultList.DataBean.ItemsBean> list = data.getData().getItems();
                        StudioConsultList.DataBean.PagerBean pagerBean = data.getData().getPager();
                        // Assumes this fragment is hosted as a child of PatientQuestionFragment;
                        // the cast fails for any other parent.
                        PatientQuestionFragment fragment = (PatientQuestionFragment) getParentFragment();
                        fragment.setCarryAnsweredNum(pagerBean.getTotal());
                        // A total of 0 shows the no-data layout, and any total above 0 hides it.
                        // The change is also reported to VdsAgent.
                        int visibility = pagerBean.getTotal() == 0 ? View.VISIBLE : View.GONE;
                        rl_nodata.setVisibility(visibility);
                        VdsAgent.onSetViewVisibility(rl_nodata, visibility);
                        // Reaching the last page turns off further load-more, e.g. current_page 3
                        // with last_page 3. onRefresh and the event handlers turn it back on.
                        if (pagerBean.getCurrent_page() == pagerBean.getLast_page()) {
                            smartRefreshLayout.setNoMoreData(true);
                        }
                        // Only the gesture that is actually open gets finished, so a reload
                        // started by an event, with neither header nor footer open, leaves the
                        // layout as it is.
                        RefreshState state = smartRefreshLayout.getState();
                        if (state.isOpening && state.isHeader) {
                            smartRefreshLayout.finishRefresh();
                        } else if (state.isFooter && state.isOpening) {
                            smartRefreshLayout.finishLoadMore();
                        }
                        unansweredDatas.addAll(list);
                        unansweredAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        // Only a failed load-more is rolled back. page returns to its value from
                        // before onLoadMore's increment, so the same page is requested next time,
                        // and the footer closes as failed.
                        super.onMyError(code, msg);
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
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more runs only when the user pulls the footer, not automatically on reaching the
        // end of the list.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // The adapter lives as long as the fragment instance, so a recreated view reuses it and
        // its data instead of building a new one.
        if (unansweredAdapter == null) {
            unansweredAdapter = new CommonAdapter<StudioConsultList.DataBean.ItemsBean>(getContext(), R.layout.layout_question_answered_item2, unansweredDatas) {
                @Override
                public void convert(ViewHolder holder, StudioConsultList.DataBean.ItemsBean itemsBean, int position) {
                    Log.e("TAG","StudioAnsweredListFragment==="+position);
                    String nickName = itemsBean.getNickname();
                    // A non-empty nickname is added in parentheses, e.g. user name A and nickname
                    // B give A(B); an empty or null nickname leaves just the user name.
                    holder.setText(R.id.tv_nickname, itemsBean.getUser_name() + (TextUtils.isEmpty(nickName) ? "" : ("(" + nickName + ")")))
                            .setText(R.id.tv_time, "提问时间：" + itemsBean.getCreated_at())
                            .setText(R.id.tv_origin, "来源：" + itemsBean.getOrigin())
                            .setText(R.id.tv_content, itemsBean.getContent())
                            .setVisible(R.id.v_1, itemsBean.can_answer == 1)
                            .setText(R.id.tv_answer_time, "回复时间：" + itemsBean.getAnswer().getAnswered_at())
                            .setVisible(R.id.csl_reply, true)
                            .setVisible(R.id.csl_ignore, false);
                    final StudioConsultList.DataBean.ItemsBean.AnswerBean answerBean = itemsBean.getAnswer();
                    // Rows are recycled, so the reply text and voice block are reset first; if the
                    // loop finds no text or voice entry, both stay hidden.
                    holder.setText(R.id.tv_reply, "")
                            .setVisible(R.id.tv_reply, false)
                            .setVisible(R.id.voiceRl, false);
                    // 显示第一条文字或语音回复，跳过图片
                    for (int i = 0; i < answerBean.getAnswer_content().size(); i++) {
                        final StudioConsultList.DataBean.ItemsBean.AnswerBean.AnswerContentBean answerContentBean = answerBean.getAnswer_content().get(i);
                        // An entry with a null type is skipped the same way as an image.
                        if (answerContentBean.getType() == null || answerContentBean.getType().equals("image")) {
                            continue;
                        } else if (answerContentBean.getType() != null && answerContentBean.getType().equals("text")) {
                            holder.setVisible(R.id.tv_reply, true)
                                    .setVisible(R.id.voiceRl, false)
                                    .setText(R.id.tv_reply, answerContentBean.getContent());
                        } else {
                            // Any type other than text or image is shown as a voice reply, with
                            // the duration followed by the quote marks.
                            holder.setVisible(R.id.tv_reply, false)
                                    .setVisible(R.id.voiceRl, true)
                                    .setText(R.id.tv_voice_time, answerContentBean.duration + "’’");
                            // The audio bar is 80 dp plus 2 dp per unit of duration, e.g. duration
                            // 10 gives 100 dp. With no duration it stays at 80 dp.
                            if (answerContentBean.duration != null && !TextUtils.isEmpty(answerContentBean.duration)) {
                                int voiceTime = Integer.parseInt(answerContentBean.duration);
                                ImageView ivAudio = holder.getView(R.id.iv_audio);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAudio.getLayoutParams();
                                layoutParams.width = Utils.dp2px(getContext(), 80 + voiceTime * 2);
                                ivAudio.setLayoutParams(layoutParams);
                            } else {
                                ImageView ivAudio = holder.getView(R.id.iv_audio);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAudio.getLayoutParams();
                                layoutParams.width = Utils.dp2px(getContext(), 80);
                                ivAudio.setLayoutParams(layoutParams);
                            }

                            final ImageView voice = holder.getView(R.id.iv_voice);
                            // A click plays the entry's content as a file path and animates this
                            // row's iv_voice.
                            holder.getView(R.id.voiceRl).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VdsAgent.lambdaOnClick(v);
                                    String filePath = answerContentBean.getContent();
                                    playAudio(filePath, voice);
                                }
                            });
                        }
                        // Only a text or voice entry reaches this point, so only the first such
                        // entry is shown.
                        break;
                    }
                }
            };
            rv_questions.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_questions.setAdapter(unansweredAdapter);
            unansweredAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes unansweredDatas directly, the same list the adapter
                    // renders.
                    int questionId = unansweredDatas.get(position).getId();
                    Intent intent = new Intent(getContext(), StudioQuestionDetailActivity.class);
                    intent.putExtra("questionId", questionId);
                    // isAnswered is always true from this list.
                    intent.putExtra("isAnswered", true);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
        } else {
            // Only the layout manager and adapter are reattached to the new RecyclerView; the item
            // click listener set earlier stays on the reused adapter.
            rv_questions.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_questions.setAdapter(unansweredAdapter);
            unansweredAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Goes back to page 1 and turns load-more on again before fetching, so the response
        // replaces the list.
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initAnsweredData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; a failed request steps it back.
        page++;
        initAnsweredData(false);
    }

    @Subscriber(tag = "ManageSugarQuestion.studio.refresh")
    private void answerNumRefresh(boolean isRefresh) {
        // Both event handlers do the same reset and reload as onRefresh and ignore the posted
        // boolean.
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initAnsweredData(false);
    }

    @Subscriber(tag = "ManageSugarQuestion.andwering.studio.refresh")
    private void refresh(boolean isRefresh) {
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initAnsweredData(false);
    }

    /**
     * 播放语音
     */
    public void playAudio(String filePath, final ImageView iv_voice) {
        // iv_voice's background must be an AnimationDrawable for this cast to work; the animation
        // loops until the sound finishes.
        final AnimationDrawable animationDrawable = (AnimationDrawable) iv_voice.getBackground();

        animationDrawable.setOneShot(false);
        animationDrawable.start();

        MediaHelper.playSound(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returns to the first frame and resets the background resource, so the next tap
                // starts from a fresh drawable.
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
                iv_voice.setBackgroundResource(R.drawable.voice_anim);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView, then calls MediaHelper.release.
        EventBus.getDefault().unregister(this);
        MediaHelper.release();
    }
}
