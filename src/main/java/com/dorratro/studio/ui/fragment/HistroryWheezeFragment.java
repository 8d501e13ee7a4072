/*
 * Shows a paged, pull-to-refresh list of wheeze history for the user whose id HistoryActivity
 * holds. initEventAndData loads the first page, hooks refresh and load-more to
 * getPatientWheezeDetail, and attaches a WheezesHisListAdapter. Each request sends the page field
 * with a fixed page size. The response then replaces or extends the adapter data and sets the
 * empty view. ButterKnife binds the view fields in onCreateView and unbinds them in onDestroyView.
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
import com.dorratro.studio.adapter.WheezesHisListAdapter;
import com.dorratro.studio.model.familydata.HistoryWheezeListData;
import com.dorratro.studio.ui.activity.HistoryActivity;

public class HistroryWheezeFragment extends BaseNewFragment {
    Unbinder unbinder;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView ivNodata;
    TextView tvNodata;
    LinearLayout llNodata;
    /**
     * Page number sent to the server; refresh resets it to 1 and load-more advances it only when
     * another request is made.
     */
    int page = 1;
    /**
     * Item count of the latest successful response; 0 stops further load-more requests.
     */
    int list_size = 0;
    WheezesHisListAdapter wheezesHisListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_histrory_wheezing;
    }

    @Override
    protected void initEventAndData() {
        getPatientWheezeDetail(0);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getPatientWheezeDetail(0);
            // The indicator is closed right away; the list updates whenever the response arrives.
            refreshLayout.finishRefresh(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Unlike a plain retry, nothing is requested once the last delivered response was
            // empty, and the page field keeps its value.
            if (list_size == 0)
                refreshLayout.finishLoadMoreWithNoMoreData(); // 设置之后，将不会再触发加载事件
            else {
                page = page + 1;
                getPatientWheezeDetail(1);
                refreshLayout.finishLoadMore(true);
            }
        });

        wheezesHisListAdapter=new WheezesHisListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(wheezesHisListAdapter);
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
        unbinder.unbind();
    }
    // page: 0 replaces the list, anything else appends to it
    private void getPatientWheezeDetail(int page){
        // map is a member shared across calls, so these puts overwrite the previous request's
        // values.
        map.put("user_id", HistoryActivity.id);
        map.put("page", this.page);
        // Page size sent as a string.
        map.put("pre_page", "16");
        fromNetworks.getPatientWheezeDetail(map).compose(new RxFragmentHelper<>().ioMain(getActivity(),HistroryWheezeFragment.this,false)).subscribe(new MySubscribe<HistoryWheezeListData>(getActivity(),false) {

            @Override
            protected void success(HistoryWheezeListData listDataObjectResult) {
                if (listDataObjectResult.getData() != null) {
                    // Set before branching, so an empty appended page also stops the next
                    // load-more.
                    list_size = listDataObjectResult.getData().getItems().size();
                    if (page == 0) {
                        // A first page with no items leaves the current rows untouched and only
                        // shows the empty view.
                        if (listDataObjectResult.getData().getItems().size()>0){
                            // Example: a refresh that returns 5 items clears the old rows and
                            // installs those 5, then hides the empty view.
                            wheezesHisListAdapter.getData().clear();
                            wheezesHisListAdapter.setNewInstance(listDataObjectResult.getData().getItems());
                            llNodata.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                        }else {
                            llNodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                        }
                    } else {
                        // Appending never changes the empty view, even when no items come back.
                        wheezesHisListAdapter.addData(listDataObjectResult.getData().getItems());
                    }
                } else {
                    // A response without a data object shows the empty view but leaves list_size
                    // and the rows as they were.
                    llNodata.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                }
            }

        });
    }
}
