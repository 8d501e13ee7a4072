/*
 * Fragment that lists the child entries of one tab config, passed in through its arguments, with
 * each row showing the child's name. Tapping a row opens HopPatientListActivity with that child's
 * workroom type, the child itself and its name as the title. dataChange refills the shown list in
 * place from a new config and notifies the adapter. The fragment registers with EventBus in
 * initEventAndData and unregisters in onDestroy. Pull-to-refresh and load-more are both switched
 * off.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.ui.activity.HopPatientListActivity;

import java.util.List;

import org.simple.eventbus.EventBus;

public class HopFragment extends BaseNewFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The config is stored as a Serializable under "config", and initEventAndData reads it back
     * from that key.
     */
    public static final HopFragment newInstance(PatientTabConfig.DataBean config) {
        HopFragment hopFragment = new HopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", config);
        hopFragment.setArguments(bundle);
        return hopFragment;
    }

    private List<PatientTabConfig.DataBean> children;
    private CommonAdapter<PatientTabConfig.DataBean> commonAdapter;
    private PatientTabConfig.DataBean config;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hop;
    }


    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        config = (PatientTabConfig.DataBean) getArguments().getSerializable("config");
        // The adapter is built over this same list object, so dataChange edits it in place rather
        // than swapping in a new list.
        children = config.children;
        initViews();
    }

    private void initViews() {
        commonAdapter = new CommonAdapter<PatientTabConfig.DataBean>(getActivity(), R.layout.layout_hop_group, children) {
            @Override
            protected void convert(ViewHolder holder, PatientTabConfig.DataBean dataBean, int position) {
                holder.setText(com.flyco.tablayout.R.id.tv_name, dataBean.getName());
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes children, which is the list the adapter displays.
                PatientTabConfig.DataBean dataBean = children.get(position);
                Intent i = new Intent(getActivity(), HopPatientListActivity.class);
                i.putExtra("workroomType", dataBean.workroom_type);
                i.putExtra("config", dataBean);
                i.putExtra("title", dataBean.getName());
                startActivity(i);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

    }

    public void dataChange(PatientTabConfig.DataBean config) {
        // children is null until initEventAndData has run, so calls before that are ignored.
        if (children != null) {
            children.clear();
            children.addAll(config.children);
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onListen() {
        // Both gestures are disabled because the list comes entirely from the arguments.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Nothing is loaded lazily; all data arrives in the arguments.
     */
    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
