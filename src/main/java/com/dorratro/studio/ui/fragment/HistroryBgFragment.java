/*
 * Shows a paged, pull-to-refresh history list for the user whose id is held in HistoryActivity,
 * fetched through getbg_detail into an expandable adapter. initEventAndData requests page 1, then
 * wires refresh to reset to page 1 and replace the list, and load-more to advance the page and
 * append. getData shares the page counter, the inherited request map and list_size with those
 * listeners. list_size holds the item count of the last non-null response and decides whether
 * load-more asks for another page. onCreateView binds the views and onDestroyView clears them.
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
import com.dorratro.studio.adapter.ExpandableBgAdapter;
import com.dorratro.studio.model.HistoryBgListData;
import com.dorratro.studio.ui.activity.HistoryActivity;

public class HistroryBgFragment extends BaseNewFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    ExpandableBgAdapter expandableBgAdapter;

    ImageView ivNodata;
    TextView tvNodata;
    LinearLayout llNodata;
    Unbinder unbinder;
    /**
     * Next page to request, starting at 1; refresh resets it and load-more raises it.
     */
    int page = 1;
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
        //获取血糖详情列表
        getData(0);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData(0);
            // The refresh indicator is closed from the listener itself, not from the response
            // callback, so it does not wait for the data.
            refreshLayout.finishRefresh(true);
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // list_size starts at 0, so a load-more before any non-null response ends with no more
            // data. Likewise, if page 3 returns 0 items, the next load-more stops without sending
            // a request.
            if (list_size == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                page++;
                getData(1);
                refreshLayout.finishLoadMore(true);
            }
        });
        expandableBgAdapter = new ExpandableBgAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(expandableBgAdapter);
    }

    private void getData(int i) {
        // The inherited map is reused, so each call overwrites user_id and page with their current
        // values before sending.
        map.put("user_id", HistoryActivity.id);
        map.put("page", page);
        fromNetworks.getbg_detail(map).compose(new RxFragmentHelper<HistoryBgListData>().ioMain(getActivity(), this, false)).subscribe(new MySubscribe<HistoryBgListData>(getActivity(), false) {
            @Override
            protected void success(HistoryBgListData data) {
                if (data.getData() != null) {
                    llNodata.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                    // Counts only this page's items, not the whole list.
                    list_size = data.getData().size();
                    if (i == 0) {
                        expandableBgAdapter.mGroups.clear();
                        expandableBgAdapter.mGroups.addAll(data.getData());
                    } else {
                        expandableBgAdapter.mGroups.addAll(data.getData());
                    }

                    expandableBgAdapter.notifyDataChanged();
                    // The empty view was just hidden, so it is shown again when the merged list is
                    // empty, for example when a refresh returns no items.
                    if (expandableBgAdapter.mGroups.size() == 0) {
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
                // Page 1 is never stepped below 1.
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
        // Clears the bound view fields; a second unbind on the same unbinder throws.
        unbinder.unbind();
    }
}
