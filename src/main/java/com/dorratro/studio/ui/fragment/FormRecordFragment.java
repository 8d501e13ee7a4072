/*
 * Shows the form-filling records for one id, loaded page by page with a date cursor. newInstance
 * stores the id in the arguments. initEventAndData reads that id, sets up a data-binding
 * RecyclerView adapter over datas and requests the first page, and onListen maps pull-to-refresh
 * and load-more onto getRecord. Each response either replaces or extends datas and moves the
 * cursor forward.
 */
package com.dorratro.studio.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.databinding.ItemFormRecordBinding;
import com.dorratro.doctor.entity.FormBgResponse;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单填写记录
 */


public class FormRecordFragment extends BaseNewFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    /**
     * Cursor sent with each request: empty for the first page, then the date_day of the last row
     * received, and null after an empty response.
     */
    String  last_time ="";
    private int id;
    private CommonAdapter commonAdapter;
    private List<FormBgResponse.DataBean> datas = new ArrayList<>();


    public static FormRecordFragment newInstance(int id){
        FormRecordFragment formRecordFragment = new FormRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        formRecordFragment.setArguments(bundle);
        return formRecordFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_form_record;
    }

    @Override
    protected void initEventAndData() {
        // getArguments is read without a null check, so the fragment has to be created through
        // newInstance.
        id = getArguments().getInt("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commonAdapter = new CommonAdapter<FormBgResponse.DataBean>(getActivity(), R.layout.item_form_record, datas) {
            @Override
            protected void convert(ViewHolder holder, FormBgResponse.DataBean bean, int position) {
                ItemFormRecordBinding itemFormRecordBinding = (ItemFormRecordBinding) DataBindingUtil.getBinding(holder.itemView);
                itemFormRecordBinding.setDataBeanX(bean);
                // executePendingBindings applies the bean immediately, so a recycled row doesn't
                // show the previous item's values for a frame.
                itemFormRecordBinding.executePendingBindings();

                // view5 is hidden only on the last row; the else branch turns it back on for
                // recycled holders that were last before.
                if (position == datas.size() - 1){
                    holder.setVisible(R.id.view5, false);
                }else {
                    holder.setVisible(R.id.view5, true);
                }
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are inflated through DataBindingUtil so that convert can fetch the binding
                // from itemView; a plain inflation would leave getBinding with nothing to return.
                ItemFormRecordBinding itemFormRecordBinding = (ItemFormRecordBinding) DataBindingUtil.inflate(mInflater, mLayoutId, parent,false);
                ViewHolder viewHolder = new ViewHolder(mContext,itemFormRecordBinding.getRoot());
                onViewHolderCreated(viewHolder,viewHolder.getConvertView());
                setListener(parent, viewHolder, viewType);
                return viewHolder;
            }
        };
        recyclerView.setAdapter(commonAdapter);
        getRecord();
    }

    private void getRecord(){
        // an empty cursor means the list is loaded from the start
        final boolean isRefresh = TextUtils.isEmpty(last_time);
        // isRefresh is taken before sending because the response itself rewrites last_time.
        fromNetworks.bgTable(id,last_time)
                .compose(new RxFragmentHelper<FormBgResponse>().ioMain(getActivity(),FormRecordFragment.this,false))
                .subscribe(new MySubscribe<FormBgResponse>(getActivity(),false) {
                    @Override
                    protected void success(FormBgResponse bean) {
                        // A response that arrives after the view is gone is dropped, so the list
                        // and refresh layout aren't touched.
                        if (isFragmentViewDestroy) {
                            return;
                        }
                        if (isRefresh){
                            datas.clear();
                        }
                        if (bean==null|| bean.data==null || bean.data.size()==0){
                            // TextUtils.isEmpty also treats null as empty, so a request made while
                            // last_time is null clears the list like a refresh.
                            last_time = null;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            last_time = bean.data.get(bean.data.size()-1).date_day;
                            if (datas.size() > 0){
                                // When the new page starts with the same date as the last row
                                // already shown, that first item is dropped. For example, if
                                // existing rows end with date X and the new page is [X, Y], only Y
                                // is appended.
                                if (bean.data.get(0).date.equals(datas.get(datas.size() - 1).date)){
                                    bean.data.remove(0);
                                }
                            }
                            datas.addAll(bean.data);
                        }
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (isFragmentViewDestroy) {
                            return;
                        }
                        // Only the animation that is actually running is finished, since this
                        // callback serves both refresh and load-more.
                        if (refreshLayout.getState() == RefreshState.Loading){
                            refreshLayout.finishLoadMore();
                        }
                        if (refreshLayout.getState() == RefreshState.Refreshing){
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void onListen() {
       refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
           @Override
           public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
               getRecord();
           }

           @Override
           public void onRefresh(@NonNull RefreshLayout refreshLayout) {
               // Clearing the cursor makes getRecord treat the request as a refresh and replace
               // datas.
               last_time = "";
               getRecord();
           }
       });
    }
}
