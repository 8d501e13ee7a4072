/*
 * Lists reports awaiting review for one workroom, ten per page, filtered by the selected tab.
 * initEventAndData reads the workroom id, builds the tabs and an adapter over mDataList, and loads
 * page 1. onListen routes tab changes, pull-to-refresh, load-more and item taps to loadData and
 * jumpToH5. loadData builds each request from mPage, mCurrentReportType and mWorkroomId, and
 * applies a response only if mRequestSeq has not moved since it was sent. A
 * WeightManagementReportRefreshEvent on the EventBus also triggers a refresh while the activity is
 * registered.
 */
package com.dorratro.studio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.studio.model.PendingReviewListResponse;
import com.dorratro.studio.ui.adapter.PendingReviewReportAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 待审核报告列表
 */
public class PendingReviewReportActivity extends BaseNewActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    private LinearLayout llNoData;

    private PendingReviewReportAdapter mAdapter;
    /**
     * The adapter is built over this same list instance, so the list is changed in place with
     * clear and addAll, then notifyDataSetChanged, and is never replaced.
     */
    private List<PendingReviewListResponse.DataBean.ItemBean> mDataList = new ArrayList<>();

    private String mWorkroomId;

    /** 0:全部 1:日报 2:周报 3:月报 */
    private int mCurrentReportType = 0;

    /**
     * Number of the last requested page, starting at 1; a refresh resets it to 1 and a load-more
     * advances it before sending.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 10;

    /** Raised on every refresh; responses carrying an older value are ignored. */
    private int mRequestSeq = 0;

    /**
     * The id travels in the "workroomId" extra read in initEventAndData; a null or empty id leaves
     * the workroomId parameter out of every request.
     */
    public static void start(Context context, String workroomId) {
        Intent intent = new Intent(context, PendingReviewReportActivity.class);
        intent.putExtra("workroomId", workroomId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pending_review_report;
    }

    @Override
    protected void initEventAndData() {
        // Registered here and unregistered in onDestroy, so onWeightManagementReportRefresh can
        // arrive at any point in between.
        EventBus.getDefault().register(this);

        mWorkroomId = getIntent().getStringExtra("workroomId");

        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);

        // 初始化Tab
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        // This tab order fixes the position-to-type mapping in onTabSelected, so reordering or
        // adding tabs needs a matching change there.
        tabLayout.addTab(tabLayout.newTab().setText("月报"));
        tabLayout.addTab(tabLayout.newTab().setText("周报"));

        // 去除Tab按压效果
        clearTabPressEffect();

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PendingReviewReportAdapter(mDataList);
        recyclerView.setAdapter(mAdapter);

        // 加载数据
        loadData(true);
    }

    /**
     * Relies on tabLayout, refreshLayout and mAdapter already being assigned by initEventAndData.
     */
    @Override
    protected void onListen() {
        // Tab切换监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 0:全部 1:月报 2:周报 (reportType: 0:全部 1:日报 2:周报 3:月报)
                if (tab.getPosition() == 0) {
                    mCurrentReportType = 0;
                } else if (tab.getPosition() == 1) {
                    mCurrentReportType = 3;
                } else if (tab.getPosition() == 2) {
                    mCurrentReportType = 2;
                }
                // Each tab switch reloads from page 1; an earlier response for the old tab that
                // still arrives is ignored.
                loadData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));

        // 上拉加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        // 列表项点击事件（审核按钮）
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_review) {
                jumpToH5(position);
            }
        });

        // 列表项整体点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping anywhere on the row opens the same page as the review button.
            jumpToH5(position);
        });
    }

    /**
     * 清除Tab按压时的背景/涟漪效果
     */
    private void clearTabPressEffect() {
        // Posted so the loop runs once the added tabs have views. setForeground needs API 23, and
        // setElevation and setStateListAnimator need API 21, hence the version checks.
        tabLayout.post(() -> {
            android.view.View tabStrip = tabLayout.getChildAt(0);
            // If the TabLayout's first child is not a ViewGroup, there are no tab views to clear
            // and nothing changes.
            if (!(tabStrip instanceof android.view.ViewGroup)) {
                return;
            }
            android.view.ViewGroup stripGroup = (android.view.ViewGroup) tabStrip;
            for (int i = 0; i < stripGroup.getChildCount(); i++) {
                android.view.View child = stripGroup.getChildAt(i);
                child.setBackground(null);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    child.setForeground(null);
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    child.setElevation(0);
                    child.setStateListAnimator(null);
                }
            }
        });
    }

    /**
     * 跳转H5
     */
    private void jumpToH5(int position) {
        // position comes from the adapter and indexes mDataList directly; items with a null or
        // empty reportUrl are not opened.
        PendingReviewListResponse.DataBean.ItemBean item = mDataList.get(position);
        if (item != null && item.reportUrl != null && !item.reportUrl.isEmpty()) {
            DsWebViewActivity.jump(this, item.reportUrl, item.reportTitle, false);
        }
    }

    /**
     * 加载数据
     */
    private void loadData(boolean isRefresh) {
        // Offline, no request is sent and neither mPage nor mRequestSeq changes. The spinners are
        // stopped, and on a refresh the empty view reflects the list already shown.
        if (!NetworkUtils.isConnected(this)) {
            showToast("网络连接异常，请检查手机网络设置");
            finishRefreshAndLoadMore();
            if (isRefresh) checkEmpty();
            return;
        }

        if (isRefresh) {
            mPage = 1;
            // Bumping the sequence invalidates every request still in flight, including a pending
            // load-more, because their captured value no longer matches.
            mRequestSeq++;
        } else {
            // mPage is raised before the request and lowered again when it fails, so a retried
            // load-more asks for the same page.
            mPage++;
        }
        // Captured per request so the callbacks can tell whether a newer refresh has started since
        // this one was sent.
        final int requestSeq = mRequestSeq;

        JsonObject param = new JsonObject();
        param.addProperty("page", mPage);
        param.addProperty("pageSize", PAGE_SIZE);
        param.addProperty("reportType", mCurrentReportType);
        if (mWorkroomId != null && !mWorkroomId.isEmpty()) {
            param.addProperty("workroomId", mWorkroomId);
        }

        HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork.class)
                .pendingReviewList(param)
                .compose(new RxActivityHelper<PendingReviewListResponse>().ioMain(this, false))
                .subscribe(new MySubscribe<PendingReviewListResponse>(this, false) {
                    @Override
                    public void success(PendingReviewListResponse response) {
                        // A stale response returns before touching the spinners or the list; the
                        // newer request finishes them itself.
                        if (requestSeq != mRequestSeq) return;
                        finishRefreshAndLoadMore();
                        if (response != null && response.data != null) {
                            // A refresh replaces the list with page 1, while a load-more appends
                            // its page to what is already shown.
                            if (isRefresh) {
                                mDataList.clear();
                            }
                            if (response.data.data != null) {
                                mDataList.addAll(response.data.data);
                            }
                            mAdapter.notifyDataSetChanged();
                            checkEmpty();
                            // 更新上拉加载状态
                            if (mPage >= response.data.pageCount) {
                                refreshLayout.setNoMoreData(true);
                            } else {
                                refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            // A response without data leaves the list as is; only a refresh
                            // re-checks the empty state.
                            if (isRefresh) checkEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestSeq != mRequestSeq) return;
                        finishRefreshAndLoadMore();
                        if (!isRefresh) mPage--;
                        if (isRefresh) checkEmpty();
                    }

                    @Override
                    protected void onMyError(int errCode, String errMsg) {
                        if (requestSeq != mRequestSeq) return;
                        // Unlike onError, a business error first shows the server's message, then
                        // runs the same cleanup.
                        showToast(errMsg);
                        finishRefreshAndLoadMore();
                        if (!isRefresh) mPage--;
                        if (isRefresh) checkEmpty();
                    }
                });
    }

    /**
     * 监听体重管理报告刷新事件，刷新待审核列表
     */
    @org.simple.eventbus.Subscriber(mode = org.simple.eventbus.ThreadMode.MAIN)
    public void onWeightManagementReportRefresh(com.dorratro.studio.event.WeightManagementReportRefreshEvent event) {
        // Reloads page 1 of the current tab, and any response still pending is dropped.
        loadData(true);
    }

    /**
     * 结束刷新和加载更多
     */
    private void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 检查空状态
     */
    private void checkEmpty() {
        // Shows exactly one of the empty view and the list, decided by mDataList alone.
        if (mDataList.isEmpty()) {
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
