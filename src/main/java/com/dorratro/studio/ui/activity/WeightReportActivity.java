/*
 * Shows a paged, pull-to-refresh list of weight reports for one department, and optionally one
 * patient, filtered by a report type chosen from four tabs. initEventAndData reads the ids from
 * the launch intent, builds the tabs and list, and loads page one. onListen sends tab changes,
 * refresh and load-more to loadData, and opens an item's report page in a web view when it is
 * tapped. loadData is the one path to the server and shares mPage, mCurrentReportType and
 * mDataList: a refresh replaces the list and a load-more appends to it. An EventBus event also
 * triggers a refresh, so the registration in initEventAndData is matched by the unregister in
 * onDestroy.
 */
package com.dorratro.studio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorratro.studio.event.WeightManagementReportRefreshEvent;
import com.dorratro.studio.model.WeightReportListResponse;
import com.dorratro.studio.ui.adapter.WeightReportAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WeightReportActivity extends BaseNewActivity {

    private TabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llNoData;

    private WeightReportAdapter mAdapter;
    /**
     * Holds items from every loaded page; only a successful refresh clears it, and checkEmpty and
     * jumpToH5 read it directly.
     */
    private List<WeightReportListResponse.DataBean.ItemBean> mDataList = new ArrayList<>();

    /**
     * Sent as reportType; set by the tab listener, with 0 for the first tab.
     */
    private int mCurrentReportType = 0; // 默认全部
    /**
     * 1-based number of the last requested page; reset to 1 on refresh and incremented on
     * load-more.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 10;

    /**
     * Both ids come from the launch intent and are 0 when the extra is missing; patientId is only
     * sent when it is positive.
     */
    private int departId = 0;
    private int patientId = 0;

    /**
     * The extra keys must match the ones initEventAndData reads back.
     */
    public static void start(Context context, int departId, int patientId) {
        Intent intent = new Intent(context, WeightReportActivity.class);
        intent.putExtra("departId", departId);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_weight_report;
    }

    @Override
    protected void initEventAndData() {
        // Registered first so refresh events arrive while the screen lives; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        departId = getIntent().getIntExtra("departId", 0);
        patientId = getIntent().getIntExtra("patientId", 0);

        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);

        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("月报"));
        tabLayout.addTab(tabLayout.newTab().setText("周报"));
        tabLayout.addTab(tabLayout.newTab().setText("日报"));

        // 去掉 TabLayout 点击时的默认背景(色块/水波纹)效果
        clearTabPressEffect();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WeightReportAdapter(mDataList);
        recyclerView.setAdapter(mAdapter);

        // The first load is a refresh: page 1 with report type 0, matching the first tab.
        loadData(true);
    }

    @Override
    protected void onListen() {
        // Tab 切换
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map to report types in reverse order: position 1 (月报) sends 3,
                // position 2 (周报) sends 2, position 3 (日报) sends 1, and position 0 sends 0. Any
                // switch reloads from page 1.
                if (tab.getPosition() == 0) {
                    mCurrentReportType = 0;
                } else if (tab.getPosition() == 1) {
                    mCurrentReportType = 3;
                } else if (tab.getPosition() == 2) {
                    mCurrentReportType = 2;
                } else if (tab.getPosition() == 3) {
                    mCurrentReportType = 1;
                }
                loadData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so it does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        mAdapter.setOnItemClickListener((adapter, view, position) -> jumpToH5(position));
    }

    private void clearTabPressEffect() {
        // Posted so it runs after the tab views exist. The first child of the TabLayout is treated
        // as the container of the tab views, and the instanceof check skips all the work if that
        // child is not a ViewGroup.
        tabLayout.post(() -> {
            View tabStripView = tabLayout.getChildAt(0);
            if (tabStripView instanceof ViewGroup) {
                ViewGroup tabGroup = (ViewGroup) tabStripView;
                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    View tabView = tabGroup.getChildAt(i);
                    // 去除原生点击按下的默认背景
                    tabView.setBackground(null);
                    // 同时消除系统版本差异产生的水波纹等 Ripple 背景
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        tabView.setForeground(null);
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        tabView.setElevation(0);
                        tabView.setStateListAnimator(null);
                    }
                }
            }
        });
    }

    private void jumpToH5(int position) {
        // Position comes from the adapter click. Only an item with a non-empty reportUrl opens the
        // web view; otherwise the tap does nothing.
        WeightReportListResponse.DataBean.ItemBean item = mDataList.get(position);
        if (item != null && item.reportUrl != null && !item.reportUrl.isEmpty()) {
            DsWebViewActivity.jump(this, item.reportUrl, item.reportTitle, false);
        }
    }

    private void loadData(boolean isRefresh) {
        // When offline, the spinners are stopped and mPage is left unchanged. A refresh also
        // re-checks the empty view against the current list.
        if (!NetworkUtils.isConnected(this)) {
            showToast("网络连接异常，请检查手机网络设置");
            finishRefreshAndLoadMore();
            if (isRefresh) checkEmpty();
            return;
        }

        if (isRefresh) {
            mPage = 1;
        } else {
            // The page is advanced before the request and rolled back on failure, so a failed
            // load-more asks for the same page on the next attempt.
            mPage++;
        }

        JsonObject params = new JsonObject();
        params.addProperty("page", mPage);
        params.addProperty("pageSize", PAGE_SIZE);
        params.addProperty("deptId", departId);
        // A patientId of 0 or less leaves the filter out, so the query covers the whole
        // department.
        if (patientId > 0) {
            params.addProperty("patientId", patientId);
        }
        params.addProperty("reportType", mCurrentReportType);

        HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork.class)
                .weightReportList(params)
                .compose(new RxActivityHelper<WeightReportListResponse>().ioMain(this, false))
                .subscribe(new MySubscribe<WeightReportListResponse>(this, false) {
                    @Override
                    public void success(WeightReportListResponse result) {
                        finishRefreshAndLoadMore();
                        // A null body or null data leaves the list untouched, and on refresh only
                        // the empty view is re-checked.
                        if (result != null && result.data != null) {
                            if (isRefresh) {
                                // Clearing before appending on refresh keeps items of different
                                // report types from mixing after a tab switch.
                                mDataList.clear();
                            }
                            if (result.data.data != null) {
                                mDataList.addAll(result.data.data);
                            }
                            mAdapter.notifyDataSetChanged();
                            checkEmpty();

                            // Example: with pageCount 3, after the third page mPage is 3, so
                            // load-more is turned off. With pageCount 0, page 1 already counts as
                            // the last.
                            if (mPage >= result.data.pageCount) {
                                refreshLayout.setNoMoreData(true);
                            } else {
                                refreshLayout.setNoMoreData(false);
                            }
                        } else if (isRefresh) {
                            checkEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefreshAndLoadMore();
                        // Undoes the increment made before the request, so the next load-more asks
                        // for the same page again.
                        if (!isRefresh) mPage--;
                        if (isRefresh) checkEmpty();
                    }

                    @Override
                    protected void onMyError(int code, String meg) {
                        showToast(meg);
                        finishRefreshAndLoadMore();
                        if (!isRefresh) mPage--;
                        if (isRefresh) checkEmpty();
                    }
                });
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onWeightManagementReportRefresh(WeightManagementReportRefreshEvent event) {
        loadData(true);
    }


    private void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Shows the no-data view instead of the list whenever mDataList is empty.
     */
    private void checkEmpty() {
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
