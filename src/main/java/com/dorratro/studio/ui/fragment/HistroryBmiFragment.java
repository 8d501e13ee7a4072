/*
 * Shows a paged, pull-to-refresh history list for the user id held in HistoryActivity, loaded
 * through getheight_detail into an expandable adapter. initEventAndData loads page 1. Refresh then
 * resets page and last_time and replaces the list, while load-more raises the page and appends.
 * The response wraps its list one level deeper than a plain list and also carries a last_time
 * value, which is stored in the fragment. The fragment inflates the fragment_histrory_bg layout,
 * binds its views in onCreateView and clears them in onDestroyView.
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
import com.dorratro.studio.adapter.ExpandableBmiAdapter;
import com.dorratro.studio.model.HistoryBmiListData;
import com.dorratro.studio.ui.activity.HistoryActivity;

public class HistroryBmiFragment extends BaseNewFragment {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    ExpandableBmiAdapter historyBmiAdapter;

    ImageView ivNodata;
    TextView tvNodata;
    LinearLayout llNodata;
    Unbinder unbinder;
    /**
     * list_size is the item count of the last non-null response; page is the next page to request,
     * starting at 1.
     */
    int list_size = 0, page = 1;
    String last_time = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_histrory_bg;
    }

    @Override
    protected void onListen() {
    }

    @Override
    protected void initEventAndData() {
        //获取身高体重详情列表
        getData1(0);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            last_time = "";
            page = 1;
            getData1(0);
            // Closed from the listener, not from the response callback.
            refreshLayout.finishRefresh(true);

        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Here the page is raised and the request sent before list_size is tested. So even
            // when the last response was empty, one more page is requested before load-more ends
            // with no more data.
            page++;
            getData1(1);
            if (list_size == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        });
        historyBmiAdapter = new ExpandableBmiAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(historyBmiAdapter);
    }

    private void getData1(int i) {
        // The inherited map is reused, so user_id and page are overwritten on every call.
        map.put("user_id", HistoryActivity.id);
        map.put("page", page);
        fromNetworks.getheight_detail(map).compose(new RxFragmentHelper<HistoryBmiListData>().ioMain(getActivity(), this, false)).subscribe(new MySubscribe<HistoryBmiListData>(getActivity(), false) {
            @Override
            protected void success(HistoryBmiListData data) {
                if (data.getData() != null) {
                    // The count comes from the nested list inside the response's data object, and
                    // covers only this page.
                    list_size = data.getData().getData().size();
                    // Kept until the next non-null response or a refresh, which clears it.
                    last_time = data.getData().getLast_time();
                    llNodata.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                    if (i == 0) {
                        historyBmiAdapter.mGroups.clear();
                        historyBmiAdapter.mGroups.addAll(data.getData().getData());
                    } else {
                        historyBmiAdapter.mGroups.addAll(data.getData().getData());
                    }
                    historyBmiAdapter.notifyDataSetChanged();
                    // The empty view is shown again if the list is still empty after merging, for
                    // example when the first page has no items.
                    if (historyBmiAdapter.mGroups.size() == 0) {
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
                // Page never drops below 1.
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
        // Nulls the bound views; unbinding twice throws.
        unbinder.unbind();
    }

}
