/*
 * Searches a workroom's patients by keyword while the user types and shows the results as a paged
 * list with pull-to-refresh and load-more. The launch extras fix the filter (tab, workroom, an
 * optional group id and an optional group key) for the activity's whole life. userSearch builds
 * every request from those extras, the trimmed search text and the shared page counter. Typing,
 * refresh and load-more only move that counter and then call userSearch. On success, the
 * response's pager decides whether the rows replace or extend the adapter and whether the footer
 * reports no more data. Tapping a row opens the patient file, and the row's buttons create or open
 * a service group.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.KeyBoardUtils;
import com.dorratro.studio.adapter.patient.CommonPatientListAdapter;
import com.dorratro.studio.model.StudioPatientListReturn;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class StudioPatientSearchActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    EditText et_search;

    ImageView iv_search_delete;

    RecyclerView recyclerView;

    LinearLayout ll_nodata;

    SmartRefreshLayout smartRefreshLayout;

    /**
     * A 1-based page number shared by every search path. It is set to 1 by a new query or a
     * refresh, raised by load-more and lowered again after a failed later page.
     */
    private int page = 1;
    /**
     * Sent as per_page, so each request asks for ten rows.
     */
    private int pageSize = 10;
    private CommonPatientListAdapter commonAdapter;

    private int tab, workroomType, workroom_id, groupId;

    private String groupKey, group;
    /**
     * Holds the text-change pipeline so that onDestroy can stop it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * afterTextChanged pushes the raw text into this subject, and the pipeline in onCreate turns
     * those values into searches.
     */
    private PublishSubject<String> mSubject = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);
        KeyBoardUtils.openKeybord(et_search, this);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        // The defaults apply when an extra is missing: tab 1, workroomType 0 and workroom_id 1.
        // group_id defaults to -99, which userSearch treats as no group filter.
        tab = getIntent().getIntExtra("tab", 1);
        workroomType = getIntent().getIntExtra("workroomType", 0);
        workroom_id = getIntent().getIntExtra("workroom_id", 1);
        groupId = getIntent().getIntExtra("group_id", -99);
        // Both strings may be null; group and group_key are sent only when group_key is non-empty.
        groupKey = getIntent().getStringExtra("group_key");
        group = getIntent().getStringExtra("group");
        initViews();
        // Text changes are deduplicated and debounced by 500 ms, so a burst of typing fires only
        // one search. userSearch reads the field itself rather than the emitted value, and each
        // new query starts again from the first page.
        Subscription subscription = mSubject
                .distinctUntilChanged()
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap(s -> Observable.just(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    page = 1;
                    // Clearing no-more-data reopens the footer after an earlier query had reached
                    // its last page.
                    smartRefreshLayout.setNoMoreData(false);
                    userSearch();
                });
        // Registered here so that onDestroy's clear also drops a search that is still waiting out
        // its debounce.
        mCompositeSubscription.add(subscription);
    }

    private void initViews() {


        //搜索框监听
        findViewById(com.jalravo.imcommon.R.id.back).setOnClickListener(v -> {
            KeyBoardUtils.closeKeybord(et_search, StudioPatientSearchActivity.this);
            finish();
        });
        // Clearing the text goes through the watcher below, which takes the empty branch, hides
        // the list and shows the no-data view.
        findViewById(R.id.iv_search_delete).setOnClickListener(v -> et_search.setText(""));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon follows the untrimmed text, but searching needs trimmed text. For
                // example, "  " shows the delete icon while the list stays hidden.
                iv_search_delete.setVisibility(TextUtils.isEmpty(et_search.getText().toString()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                    // The raw text is emitted, so "ab" and "ab " count as different values for
                    // distinctUntilChanged, yet both send the keyword "ab".
                    mSubject.onNext(s.toString());
                } else {
                    // The rows stay in the adapter; this branch only changes which view is
                    // visible.
                    commonAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // With auto load-more off, the next page is fetched only when the user drags the footer.
        smartRefreshLayout.setEnableAutoLoadMore(false);

        commonAdapter = new CommonPatientListAdapter("", true, R.layout.item_common_patient_search_layout);
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {//跳转详情
                if (FastCheckUtil.isFastClick()) {
                    KeyBoardUtils.closeKeybord(et_search, StudioPatientSearchActivity.this);
                    // A position of -1 is rejected before getData is indexed, although the
                    // keyboard is still closed for that tap.
                    if (position == -1) return;
                    StudioPatientListReturn.DataBean.ItemsBean itemsBean = commonAdapter.getData().get(position);
                    Intent intent = new Intent(StudioPatientSearchActivity.this, PatientFileActivity.class);
                    intent.putExtra("id", itemsBean.getUser_id());
                    intent.putExtra("itemsBean", itemsBean);
                    intent.putExtra("workroomType", workroomType);
                    intent.putExtra("workroom_id", workroom_id);
                    intent.putExtra("docMessage", itemsBean.hosp_data_url);
                    intent.putExtra("tab", tab);
                    startActivity(intent);
                }
            }
        });
        commonAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the click throttle and the -1 check must pass before the row is read.
                if (FastCheckUtil.isFastClick() && position != -1) {
                    StudioPatientListReturn.DataBean.ItemsBean itemsBean = commonAdapter.getData().get(position);
                    if (view.getId() == R.id.tv_create_group) {
                        //建群
                        PatientServiceGroupHelper.showCreateGroupDialog(StudioPatientSearchActivity.this, workroom_id, itemsBean, () -> {
                            //刷新操作
                            smartRefreshLayout.autoRefresh();
                        });
                    } else if (view.getId() == R.id.tv_read_group) {
                        //开通群
                        PatientServiceGroupHelper.openServiceGroup(StudioPatientSearchActivity.this, itemsBean);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
    }


    //用户搜索请求接口
    private void userSearch() {
        // The page is read when the request is built, so callers must set page before calling this
        // method.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", pageSize);
        map.put("workroom_id", workroom_id);//用户的所在的工作室id
        map.put("tab", tab);
        map.put("keywords", et_search.getText().toString().trim());

        // -99 is the group_id default from the intent, so the group filter is added only when a
        // real id was passed.
        if (groupId != -99) {
            map.put("group_id", groupId);
        }
        if (!TextUtils.isEmpty(groupKey)) {
            map.put("group_key", groupKey);
            map.put("group", group);
        }

        // Entries whose value is the empty string are removed, so for example group "" is left out
        // of the JSON. Null values are left out by Gson's default settings.
        map.values().removeAll(Collections.singleton(""));
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        fromNetwork.listNew(jsonBody)
                .compose(new RxActivityHelper<StudioPatientListReturn>().ioMain(StudioPatientSearchActivity.this, true))
                .subscribe(new MySubscribe<StudioPatientListReturn>(StudioPatientSearchActivity.this, true) {
                    @Override
                    protected void success(StudioPatientListReturn splr) {
                        //----------------上拉加载，下啦刷新------------------------//
                        RefreshState state = smartRefreshLayout.getState();
                        // Only the indicator that is actually running is finished, because a
                        // search started by typing has neither state active.
                        if (state == RefreshState.Refreshing && state.isHeader) {//头部刷新
                            smartRefreshLayout.finishRefresh();
                        } else if (state == RefreshState.Loading && state.isFooter) {
                            smartRefreshLayout.finishLoadMore();
                        }
                        List<StudioPatientListReturn.DataBean.ItemsBean> list = splr.getData().getItems();
                        // When current_page equals total_pages, for example page 3 of 3, the
                        // footer switches to no more data.
                        if (splr.getData().getPager().getCurrent_page() == splr.getData().getPager().getTotal_pages()) {//最后一页，无更多数据
                            smartRefreshLayout.setNoMoreData(true);
                        }

                        // The no-data view appears only for an empty first page; an empty later
                        // page keeps the rows already shown.
                        if (splr.getData().getPager().getTotal() == 0 && page == 1) {
                            ll_nodata.setVisibility(View.VISIBLE);
                        } else {
                            ll_nodata.setVisibility(View.GONE);
                        }
                        // The server's current_page, not the local counter, decides whether to
                        // replace or append. Page 1 replaces the whole list, and later pages add
                        // to its end.
                        if (splr.getData().getPager().getCurrent_page() == 1) {
                            commonAdapter.setNewInstance(list);
                        } else {
                            commonAdapter.addData(list);
                        }
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        // A failed later page is stepped back and its footer closed, so the next
                        // load-more asks for it again.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the text is checked. If the field is empty the footer just
        // closes, and the next query or refresh sets the page back to 1.
        page++;
        if (!TextUtils.isEmpty(et_search.getText().toString())){
            userSearch();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // No-more-data is cleared before reloading page 1, so load-more works again after a list
        // that had been exhausted.
        smartRefreshLayout.setNoMoreData(false);
        page = 1;//恢复从第一页开始加载
        if (!TextUtils.isEmpty(et_search.getText().toString())){
            userSearch();
        }else {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes the text pipeline, so no debounced search can touch views after
        // the activity is destroyed.
        mCompositeSubscription.clear();
    }
}
