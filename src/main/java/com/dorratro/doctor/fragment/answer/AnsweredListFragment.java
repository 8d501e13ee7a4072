/*
 * Shows a paged list of the current doctor's answered questions and lets the user pull to refresh,
 * load more pages, play a voice reply or open a question's detail. onCreateView picks
 * search_origin from the strengthen preference and calls initAnsweredData, which posts the query
 * with the current page. On success it appends the rows to unansweredDatas and calls initViews,
 * which builds the adapter on the first response and only notifies it after that. Refresh,
 * load-more and the two EventBus tags all reset or advance page before refetching. On a failed
 * request, page is rolled back.
 */
package com.dorratro.doctor.fragment.answer;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.ManageSugarQuestionActivity;
import com.dorratro.doctor.activity.QuestionDetailActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.answer.QuestionListReturn;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.MediaHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AnsweredListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private View rootView;
    /**
     * Rows shown by the list, shared with the adapter and the item click handler; every reset
     * clears it and every successful response appends to it, so it is never replaced.
     */
    private List<QuestionListReturn.DataBean.RowsBean> unansweredDatas = new ArrayList<>();
    private CommonAdapter<QuestionListReturn.DataBean.RowsBean> unansweredAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Total from the previous response, compared with each new total to decide whether the
     * activity recounts answers; it starts at 0, so a first response with total 0 triggers no
     * recount.
     */
    private int currentTotal;
    private RelativeLayout rl_nodata;
    /**
     * One-based page sent with each request: load-more increments it, a failed load-more
     * decrements it again, and each reset sets it back to 1.
     */
    private int page = 1;
    /**
     * Sent as search_origin in the query, and also decides whether tv_edit is visible in each row.
     */
    private String search_origin = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, using the container's context, so a null
        // container would throw here.
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_manage_suger_question_content, null);
        // Registration lasts until onDestroy, so answerNumRefresh and strengthen can fire whenever
        // this view exists.
        EventBus.getDefault().register(this);
        rl_nodata = rootView.findViewById(R.id.rl_nodata);
        // Assigned here so refresh and event handlers can use it before the first response;
        // initViews looks it up again.
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        //判断是否是强化期
        boolean strengthen = SharePreUtils.getStrengthen(getActivity()).equals("1");
        // A strengthen preference of "1" gives origin "1", and any other value gives "0".
        search_origin = !strengthen ? "0" : "1";
        //初始化数据
        unansweredAdapter = null;
        unansweredDatas.clear();
        page = 1;
        // The first load passes false for clear, where UnansweredListFragment passes true at the
        // same point.
        initAnsweredData(false);
        return rootView;
    }

    private void initAnsweredData(boolean clear) {
        //查询数据
        HashMap<String, Object> params = new HashMap<>();
        // Reads the logged-in user from Session; both the user and its docinfo must be non-null,
        // or building the query throws.
        params.put("hosp_id", Session.getInstance().getCurrentUser().hosp_id);
        params.put("doc_id", Session.getInstance().getCurrentUser().docinfo.hosp_member_id);
        params.put("search_date", "");
        params.put("search_name", "");
        params.put("search_origin", search_origin);
        // Status 2 here, against 1 in UnansweredListFragment, is the only difference between the
        // two list queries.
        params.put("search_status", 2);
        params.put("page", page);
        params.put("search_nickname", "");
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class)
                .questionList(params)
                .compose(new RxFragmentHelper<QuestionListReturn>().ioMain(getContext(), this, clear))
                .subscribe(new MySubscribe<QuestionListReturn>(getContext(), clear) {
                    @Override
                    protected void success(QuestionListReturn qlr) {
                        // Both finish calls run on every response, so whichever of refresh or
                        // load-more started the request stops its indicator.
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        List<QuestionListReturn.DataBean.RowsBean> rows = qlr.getData().getRows();
                        int total = qlr.getData().getTotal();
                        // A changed total, such as 12 falling to 11, asks the activity to recount
                        // answers; the cast requires the host to be ManageSugarQuestionActivity.
                        if (currentTotal != total) {
                            //总数变化时重新查询回复数量
                            ((ManageSugarQuestionActivity) getActivity()).queryAnswerNumber();
                        }
                        currentTotal = total;
                        // The empty placeholder depends only on the server total, not on how many
                        // rows are held.
                        if (total == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                        }
                        //分页加载更多
                        if (total > 0 && rows.size() == 10) {
                            unansweredDatas.addAll(rows);
                        } else if (total > 0 && rows.size() < 10) {
                            unansweredDatas.addAll(rows);
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.setNoMoreData(true);
                            }
                        }
                        //刷新列表
                        initViews();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        // Undoes the increment from onLoadMore so the next pull asks for the same
                        // page again; page 1 is never taken below 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }


    /**
     * Runs after every response. The listeners are reattached each time, but the adapter and item
     * click handler are created once for each view. Later calls only notify the adapter that
     * unansweredDatas changed.
     */
    private void initViews() {
        ListView listView = rootView.findViewById(R.id.listView);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // With auto load-more off, a new page is requested only when the user pulls up and
        // onLoadMore fires.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        listView.setDivider(null);
        if (unansweredAdapter == null) {
            unansweredAdapter = new CommonAdapter<QuestionListReturn.DataBean.RowsBean>(getContext(), unansweredDatas, R.layout.layout_question_answered_item) {
                @Override
                public void convert(ViewHolder holder, QuestionListReturn.DataBean.RowsBean o, int position) {
                    // The edit view is shown only for origin "1".
                    holder.setVisible(R.id.tv_edit, search_origin.equals("1"));
                    // If either timestamp fails to parse, its Date stays null, and the raw text is
                    // shown below.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date created_at = null;
                    Date reply_time = null;
                    try {
                        created_at = sdf.parse(o.getCreated_at());
                        // reply_time is parsed after created_at, so a bad created_at also leaves
                        // reply_time null even when reply_time is valid.
                        reply_time = sdf.parse(o.getReply_time());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String name = o.getUser_name();
                    // A name longer than four characters keeps its first four plus "...", so a
                    // six-character name shows four characters and the ellipsis; a null name would
                    // throw here.
                    if (name.length() > 4) {
                        name = name.substring(0, 4) + "...";
                    }
                    holder.setText(R.id.tv_nickname, "微信昵称：" + o.getWechat_nickname())
                            .setText(R.id.tv_name, "患者姓名：" + name)
                            .setText(R.id.tv_time, "提问时间：" + (created_at != null ? sdf1.format(created_at) : o.getCreated_at()))
                            .setText(R.id.tv_operator, "回复医生：" + o.getOperator())
                            .setText(R.id.tv_answer_time, "回复时间：" + (reply_time != null ? sdf1.format(reply_time) : o.getReply_time()))
                            .setText(R.id.tv_content, o.getContent());
                    // The reply views are hidden first because ListView reuses row views; without
                    // this, a row with no text or voice reply would show an earlier row's reply.
                    holder.setText(R.id.tv_reply, "")
                            .setVisible(R.id.tv_reply, false)
                            .setVisible(R.id.voiceRl, false);
                    // Only the first entry that has a type and is not "image" is shown, and the
                    // loop breaks after it. A "text" entry fills tv_reply, and any other type is
                    // shown as voice.
                    for (int i = 0; i < o.getReply_content().size(); i++) {
                        QuestionListReturn.DataBean.RowsBean.ReplyContentBean p = o.getReply_content().get(i);
                        if (p.getType() != null && !p.getType().equals("image")) {
                            if (p.getType() != null && p.getType().equals("text")) {
                                holder.setVisible(R.id.tv_reply, true)
                                        .setVisible(R.id.voiceRl, false)
                                        .setText(R.id.tv_reply, p.getContent());
                            } else {
                                holder.setVisible(R.id.tv_reply, false)
                                        .setVisible(R.id.voiceRl, true)
                                        .setText(R.id.tv_voice_time, p.getDuration() + "’’");
                                // The voice bubble is 80 dp plus 2 dp for each unit of duration,
                                // so "5" gives 90 dp, while a null or empty duration keeps 80 dp;
                                // a non-numeric duration throws NumberFormatException.
                                if (p.getDuration() != null && !TextUtils.isEmpty(p.getDuration())) {
                                    int duration = Integer.parseInt(p.getDuration());
                                    ImageView iv_audio = holder.getView(R.id.iv_audio);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_audio.getLayoutParams();
                                    layoutParams.width = Utils.dp2px(getContext(), 80 + duration * 2);
                                    iv_audio.setLayoutParams(layoutParams);
                                } else {
                                    ImageView iv_audio = holder.getView(R.id.iv_audio);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_audio.getLayoutParams();
                                    layoutParams.width = Utils.dp2px(getContext(), 80);
                                    iv_audio.setLayoutParams(layoutParams);
                                }
                                ImageView iv_voice = holder.getView(R.id.iv_voice);
                                // The click plays the entry's content as an audio path and
                                // animates this row's iv_voice.
                                holder.getView(R.id.voiceRl).setOnClickListener(v -> {
                                    String path = p.getContent();
                                    playAudio(path, iv_voice);
                                });
                            }
                            break;
                        }
                    }
                }
            };
            listView.setAdapter(unansweredAdapter);
            // position indexes unansweredDatas directly. The extras mark the question as answered
            // and pass the origin that was listed.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                QuestionListReturn.DataBean.RowsBean rowsBean = unansweredDatas.get(position);
                int questionId = rowsBean.getId();
                int user_id = rowsBean.getUser_id();
                Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                intent.putExtra("questionId", questionId);
                intent.putExtra("user_id", user_id);
                intent.putExtra("isAnswered", true);
                intent.putExtra("search_origin", search_origin);
                startActivity(intent);
            });
        } else {
            // The adapter already holds unansweredDatas, so notifying is enough to show the rows
            // just appended.
            unansweredAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新
        unansweredDatas.clear();
        // Restarts from page 1 and clears no-more-data, which an earlier short page may have set,
        // so load-more works again.
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initAnsweredData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //加载更多
        page++;
        initAnsweredData(false);
    }

    /**
     * UnansweredListFragment subscribes to the same tag, so a single post reloads both lists.
     */
    @Subscriber(tag = "ManageSugarQuestion.refresh")
    private void answerNumRefresh(boolean isSet) {
        //刷新
        unansweredDatas.clear();
        page = 1;
        // Like onRefresh, this resets no-more-data before refetching. smartRefreshLayout is looked
        // up in onCreateView, so this event may arrive before the first response.
        smartRefreshLayout.setNoMoreData(false);
        initAnsweredData(false);
    }

    /**
     * 播放音频
     * @param path
     */
    public void playAudio(String path, ImageView iv_voice) {
        //播放音频动画
        AnimationDrawable anim = (AnimationDrawable) iv_voice.getBackground();
        anim.setOneShot(false);
        anim.start();
        //播放音频
        MediaHelper.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback completes, the animation goes back to its first frame and stops,
                // and the background is reset to voice_anim for the next play.
                anim.selectDrawable(0);
                anim.stop();
                iv_voice.setBackgroundResource(R.drawable.voice_anim);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
        // Unlike UnansweredListFragment, this fragment also releases MediaHelper when it is
        // destroyed.
        MediaHelper.release();
    }

    @Subscriber(tag = "AnsweredListFragment.strengthen")
    public void strengthen(int index) {
        // Index 0 gives origin "1" and any other index gives "0"; the reload passes true for
        // clear, unlike refresh and load-more.
        search_origin = index == 0 ? "1" : "0";
        unansweredDatas.clear();
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initAnsweredData(true);
    }
}
