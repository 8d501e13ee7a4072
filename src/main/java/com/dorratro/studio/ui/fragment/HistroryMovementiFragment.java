/*
 * Shows a paged, pull-to-refresh list of movement history for the user whose id HistoryActivity
 * holds. initEventAndData loads the first page, wires refresh and load-more to getData1, then
 * attaches a HistoryBmiAdapter. getData1 sends the page field to the server and, on success,
 * either replaces or extends the adapter's list and toggles the empty view. ButterKnife fills the
 * view fields in onCreateView and releases them in onDestroyView.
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
import com.dorratro.studio.adapter.HistoryBmiAdapter;
import com.dorratro.studio.model.HistoryMovListData;
import com.dorratro.studio.ui.activity.HistoryActivity;

public class HistroryMovementiFragment extends BaseNewFragment {
    Unbinder unbinder;
    /**
     * Item count of the latest successful response; load-more reads it to decide whether more
     * pages exist.
     */
    int list_size = 0;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView ivNodata;
    TextView tvNodata;
    LinearLayout llNodata;

    int id = 0;
    HistoryBmiAdapter historyBmiAdapter;
    /**
     * Page number sent with each request; refresh resets it to 1 and load-more raises it before
     * requesting.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_histrory_bg;
    }

    @Override
    protected void initEventAndData() {
        getData1(0);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData1(0);
            // The refresh indicator is closed as soon as the request is started, without waiting
            // for its result.
            refreshLayout.finishRefresh(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page = page + 1;
            getData1(1);
            // This check runs right after the request is started, so list_size holds the count
            // from the latest response already delivered, not necessarily from this one.
            if (list_size == 0)
                refreshLayout.finishLoadMoreWithNoMoreData(); // 设置之后，将不会再触发加载事件
            else
                refreshLayout.finishLoadMore(true);
        });
        historyBmiAdapter = new HistoryBmiAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(historyBmiAdapter);
    }
    // page: 0 replaces the list, anything else appends to it
    private void getData1(int page){
        // map is a member, not a local, so each call overwrites these keys in place; the server
        // receives the page field, never the argument.
        map.put("user_id", HistoryActivity.id);
        map.put("page", this.page);
        fromNetworks.getmotion_detail(map).compose(new RxFragmentHelper<>().ioMain(getActivity(),HistroryMovementiFragment.this,false)).subscribe(new MySubscribe<HistoryMovListData>(getActivity(),false) {

            @Override
            protected void success(HistoryMovListData listDataObjectResult) {
                if (listDataObjectResult.getData() != null) {
                    // Example: a replace that returns 3 items clears the list and fills it with
                    // those 3; a later page that returns 0 leaves the rows, sets list_size to 0,
                    // and the next load-more marks paging finished.
                    list_size = listDataObjectResult.getData().getData().size();
                    llNodata.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                    if (page == 0) {
                        historyBmiAdapter.list.clear();
                        historyBmiAdapter.list.addAll(listDataObjectResult.getData().getData());
                    } else {
                        historyBmiAdapter.list.addAll(listDataObjectResult.getData().getData());
                    }
                    historyBmiAdapter.notifyDataSetChanged();
                    // The empty view comes back only when the adapter ends up with no rows, for
                    // example after a replace with an empty result.
                    if (historyBmiAdapter.list.size() == 0) {
                         llNodata.setVisibility(View.VISIBLE);
                         VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                    }

                } else {
                    llNodata.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                }
            }

        });
    }
    @Override
    protected void onListen() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must pair with the bind done in onCreateView, since a second unbind throws.
        unbinder.unbind();
    }
}
