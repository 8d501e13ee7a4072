/*
 * Shows a paged, pull-to-refresh list of consultations requested with status 1, with the asker,
 * question time, content and origin on each row. onCreateView registers with EventBus, builds a
 * fresh adapter over the retained list and fetches the current page. Pull-down and three tagged
 * events restart from page 1, while pull-up advances the shared page counter. One success handler
 * replaces the list on page 1 and appends otherwise, reports the total to the parent fragment,
 * toggles the empty view and closes whichever refresh animation is open. Tapping a row opens the
 * detail screen with isAnswered false.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorratro.studio.model.StudioConsultList;
import com.dorratro.studio.ui.activity.StudioQuestionDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Must be a child of PatientQuestionFragment, because each successful load casts the parent to
 * that type to publish the unanswered total.
 */
public class StudioUnansweredListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    private CommonAdapter<StudioConsultList.DataBean.ItemsBean> unansweredAdapter;
    /**
     * Outlives view recreation, so a rebuilt adapter shows the rows already loaded.
     */
    private List<StudioConsultList.DataBean.ItemsBean> unansweredDatas = new ArrayList<>();
    /**
     * 1-based page requested next: the refresh paths reset it to 1, onLoadMore increments it, and
     * a failed load-more decrements it again.
     */
    private int page = 1;
    private int per_page = 10;
    /**
     * Sent as an integer status parameter, unlike the string the answered list sends.
     */
    private int status = 1;
    private RelativeLayout rl_nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_studio_unanswered_list, null);
        EventBus.getDefault().register(this);
        rl_nodata=rootView.findViewById(R.id.rl_nodata);
        initViews();
        // The initial load passes isFresh true, as strengthen does; every other load in this class
        // passes false.
        initUnansweredData(true);
        return rootView;
    }

    private void initUnansweredData(boolean isFresh) {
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
                        // Page 1 replaces the list and later pages append, so requesting page 1
                        // again never duplicates rows.
                        if (data.getData().getPager().getCurrent_page() == 1) {
                            unansweredDatas.clear();
                        }
                        List<StudioConsultList.DataBean.ItemsBean> items = data.getData().getItems();
                        StudioConsultList.DataBean.PagerBean pager = data.getData().getPager();
                        ((PatientQuestionFragment) getParentFragment()).setUnansweredNum(pager.getTotal());
                        // Depends on the overall total, not on this page's item count: a total of
                        // 0 shows rl_nodata, and any other total hides it.
                        int visibility = pager.getTotal()==0?View.VISIBLE:View.GONE;
                        rl_nodata.setVisibility(visibility);
                        VdsAgent.onSetViewVisibility(rl_nodata, visibility);
                        // 如果是最后一页，设置加载时没有更多数据
                        if (pager.getCurrent_page() == pager.getLast_page()) {
                            smartRefreshLayout.setNoMoreData(true);
                        }
                        RefreshState state = smartRefreshLayout.getState();
                        // Closes the animation of whichever gesture started this load; a
                        // programmatic load has neither open, so nothing is finished.
                        if (state.isOpening && state.isHeader) {
                            smartRefreshLayout.finishRefresh();
                        } else if (state.isFooter && state.isOpening) {
                            smartRefreshLayout.finishLoadMore();
                        }
                        unansweredDatas.addAll(items);
                        unansweredAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        RefreshState state = smartRefreshLayout.getState();
                        // Only a failed load-more rolls page back, so the next pull retries the
                        // same page.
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
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // Unlike the answered list, a new adapter is built every time the view is created, over
        // the same retained list.
        unansweredAdapter = new CommonAdapter<StudioConsultList.DataBean.ItemsBean>(getContext(), R.layout.layout_question_unquestion_item2, unansweredDatas) {
            @Override
            public void convert(ViewHolder holder, final StudioConsultList.DataBean.ItemsBean o, int position) {
                Log.e("TAG", "StudioUnansweredListFragment===" + position);
                String temp = o.getNickname();
                // Example: user_name "u1" with nickname "n1" gives "u1(n1)"; an empty or null
                // nickname gives just "u1".
                String nickName = o.getUser_name() + (TextUtils.isEmpty(temp) ? "" : ("(" + temp + ")"));
                holder
                        .setText(R.id.tv_nickname, nickName)
                        .setText(R.id.tv_time, "提问时间：" + o.getCreated_at())
                        .setText(R.id.tv_content, o.getContent())
                        .setText(R.id.tv_origin, "来源：" + o.getOrigin());
            }
        };

        rv_questions.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_questions.setAdapter(unansweredAdapter);
        unansweredAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes unansweredDatas, the same list the adapter draws from.
                int questionId = unansweredDatas.get(position).getId();
                Intent intent = new Intent(getContext(), StudioQuestionDetailActivity.class);
                intent.putExtra("questionId", questionId);
                intent.putExtra("isAnswered", false);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initUnansweredData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the request and is restored on failure.
        page++;
        initUnansweredData(false);
    }

    /**
     * Tags must match the posters' strings exactly; the payloads are ignored, and each of these
     * handlers does the same reset as onRefresh.
     */
    @Subscriber(tag = "ManageSugarQuestion.studio.refresh")
    private void answerNumRefresh(boolean triage) {
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initUnansweredData(false);
    }

    @Subscriber(tag = "ManageSugarQuestion.unanswered.studio.refresh")
    private void refresh(boolean finish) {
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initUnansweredData(false);
    }
    /**
     * Same page-1 reload but with isFresh true; docQuestionId is not used.
     */
    @Subscriber(tag = "UnansweredListFragment.strengthen")
    public void strengthen(int docQuestionId) {
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initUnansweredData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
