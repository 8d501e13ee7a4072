/*
 * Shows a paged, pull-to-refresh history list for the user id held in HistoryActivity, loaded
 * through getbp_detail into an expandable adapter, with a fixed pre_page value sent on each
 * request. initEventAndData loads page 1, refresh resets page to 1 and replaces the groups, and
 * load-more appends the next page unless the last response was empty. The page counter, list_size
 * and the inherited request map are shared between the listeners and getData. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.dorratro.studio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.studio.adapter.ExpandableBpAdapter;
import com.dorratro.studio.model.HistoryBpListData;
import com.dorratro.studio.ui.activity.HistoryActivity;

public class HistroryBpFragment extends BaseNewFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    ExpandableBpAdapter expandableBpAdapter;

    ImageView ivNodata;
    TextView tvNodata;
    LinearLayout llNodata;
    Unbinder unbinder;
    int page = 1;
    /**
     * Item count of the last non-null response, used by load-more to stop; it is 0 until one
     * arrives.
     */
    int list_size = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_histrory_bg;
    }

    @Override
    protected void onListen() {
    }

    @Override
    protected void initEventAndData() {
        //获取血压详情列表
        getData(0);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData(0);
            // Closed in the listener itself, not from the response callback, so it does not wait
            // for the data.
            refreshLayout.finishRefresh(true);
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Checked before raising the page, so an empty last response ends load-more without a
            // request. For example, if page 2 returned 5 items, page 3 is asked for; if page 3
            // then returned 0, the next load-more stops.
            if (list_size == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                page++;
                getData(1);
                refreshLayout.finishLoadMore(true);
            }
        });
        expandableBpAdapter = new ExpandableBpAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(expandableBpAdapter);
    }

    private void getData(int i) {
        map.put("user_id", HistoryActivity.id);
        map.put("page", page);
        // Sent as the String "16" on every call, while page goes in as an int.
        map.put("pre_page", "16");
        fromNetworks.getbp_detail(map).compose(new RxFragmentHelper<HistoryBpListData>().ioMain(getActivity(), this, false)).subscribe(new MySubscribe<HistoryBpListData>(getActivity(), false) {
            @Override
            protected void success(HistoryBpListData data) {
                if (data.getData() != null) {
                    llNodata.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                    // The list sits in the response's items field, and only this page's count is
                    // kept.
                    list_size = data.getData().items.size();
                    if (i == 0) {
                        expandableBpAdapter.mGroups.clear();
                        expandableBpAdapter.mGroups.addAll(data.getData().items);
                    } else {
                        expandableBpAdapter.mGroups.addAll(data.getData().items);
                    }
                    expandableBpAdapter.notifyDataChanged();
                    // Re-shows the empty view when the merged groups are still empty, for example
                    // after a refresh that returns no items.
                    if (expandableBpAdapter.mGroups.size() == 0) {
                        llNodata.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                    }
                } else {
                    llNodata.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                }
            }

            // A failed later page is stepped back, so the next load-more asks for it again.
            @Override
            protected void onMyError(int code, String msg) {
                super.onMyError(code, msg);
                // Page 1 is kept, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the unbinder throws if called twice.
        unbinder.unbind();
    }
}
