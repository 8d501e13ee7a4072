/*
 * Shows a week of appointment schedule data in a list. The flag and department come from the
 * fragment arguments, and the flag picks the Monday-to-Sunday range to load. onCreateView binds
 * the views, builds the adapter on the shared dataList and sends one network request. A successful
 * result refills dataList, or switches to the no-data layout when there are no rows. Tapping an
 * item opens a PaiBanDialog, and EventBus refresh events reload the data from the network.
 */
package com.dorratro.doctor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.YuYueGuanLiAdapter;
import com.dorratro.doctor.entity.zhinengyujing.ReserveTableReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CustomListView;
import com.dorratro.doctor.view.PaiBanDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 预约管理
 */
public class YuYueGuanLiFragment extends BaseFragment {
    LinearLayout llNodata;
    /**
     * Selects the week: "0" and "3" mean this week, "1" and "4" next week, "2" last week.
     */
    private String flag = "0";
    private YuYueGuanLiAdapter adapter;
    private Context mContext;
    /**
     * The adapter holds this same list object, so reserveTable changes it in place rather than
     * replacing it.
     */
    private List<ReserveTableReturn.DataBean> dataList = new ArrayList<>();
    /**
     * Empty until initView sets them. A flag outside "0"–"4" leaves them empty, or keeps the
     * previous range on a refresh.
     */
    private String startDate = "";
    private String endDate = "";
    private String dept = "";

    CustomListView customListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_yuyueguanli, container, false);
        mContext = getActivity();
        // The arguments must be read before initView runs, because its switch depends on flag.
        flag = getArguments().getString("flag");
        dept = getArguments().getString("dept");
        // Binding has to happen before initView, because initView uses customListView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        initView();
        initData(true);
        initListerner();
        return view;
    }

    private void initView() {
        System.out.println("上周一" + Utils.getLastWeekMonday());
        System.out.println("本周一" + Utils.getMondayOfThisWeek());
        System.out.println("下周一" + Utils.getNextWeekMonday());

        System.out.println("上周日" + Utils.getLastWeekSunday());
        System.out.println("本周日" + Utils.getSundayOfThisWeek());
        System.out.println("下周日" + Utils.getNextWeekSunday());

        switch (flag) {
            case "0":
                startDate = Utils.getMondayOfThisWeek();
                endDate = Utils.getSundayOfThisWeek();
                break;

            case "1":
                startDate = Utils.getNextWeekMonday();
                endDate = Utils.getNextWeekSunday();
                break;

            case "2":
                startDate = Utils.getLastWeekMonday();
                endDate = Utils.getLastWeekSunday();
                break;

            case "3":
                startDate = Utils.getMondayOfThisWeek();
                endDate = Utils.getSundayOfThisWeek();
                break;

            case "4":
                startDate = Utils.getNextWeekMonday();
                endDate = Utils.getNextWeekSunday();
                break;
        }
        // A new adapter is made on each call, so refresh(Intent) must call initListerner again to
        // attach the click listener to it.
        adapter = new YuYueGuanLiAdapter(getActivity(), dataList, flag);
        customListView.setAdapter(adapter);
    }

    /**
     * isShow is passed on to the Rx helper and the subscriber. The first load passes true, and
     * both refresh handlers pass false.
     */
    private void initData(boolean isShow) {
        reserveTable(isShow);
    }

    private void initListerner() {
        adapter.setMyClickListener(new YuYueGuanLiAdapter.MyClickListener() {
            @Override
            public void onMyClick(String time, String data, List<ReserveTableReturn.DataBean.DayBean> dayBeanList) {

                PaiBanDialog paiBanDialog = new PaiBanDialog(getActivity(), time, data, dayBeanList);
                paiBanDialog.show();
                VdsAgent.showDialog((Dialog) paiBanDialog);
            }
        });
    }


    private void reserveTable(boolean isShow) {
        // The request uses the startDate, endDate and dept values held at the moment it is sent.
        fromNetwork.reserveTable(startDate, endDate, dept).compose(new RxFragmentHelper<ReserveTableReturn>().ioMain(getActivity(), this, isShow)).subscribe(new MySubscribe<ReserveTableReturn>(getActivity(), isShow) {
            @Override
            protected void success(ReserveTableReturn str) {
                // A null response changes nothing on screen.
                if (str != null) {
                    if (str.data != null && str.data.size() > 0) {
                        customListView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) customListView, View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) llNodata, View.GONE);
                        // The list is cleared and refilled in place, then the adapter is told so
                        // the rows are drawn again.
                        dataList.clear();
                        dataList.addAll(str.data);
                        adapter.notifyDataSetChanged();
                    } else {
                        // With an empty or null data list, the old rows stay in dataList but the
                        // list view is hidden behind the no-data layout.
                        customListView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) customListView, View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) llNodata, View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Both refresh handlers use this tag and differ only in parameter type, so the type of the
     * posted payload decides which one runs. This one also takes a new dept and recomputes the
     * week range.
     */
    @Subscriber(tag = "YuYueGuanLiFragment.refresh")
    private void refresh(Intent intent) {
        dept = intent.getStringExtra("dept");
        initView();
        initData(false);
        initListerner();
    }

    @Subscriber(tag = "YuYueGuanLiFragment.refresh")
    private void refresh(boolean isShow) {
        initData(false);
        initListerner();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops refresh events from reaching the views once they are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
