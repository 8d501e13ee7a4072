/*
 * Shows a paged list of data items from fromNetworks.data, with an optional row of menu entries
 * above it. The arguments set type and menu. initEventAndData sets up both RecyclerViews and loads
 * page 1. onListen wires pull-to-refresh, load-more and menu-item clicks, and each of them calls
 * getData. getData puts page, pageSize, type and menu into the inherited map. On success it fills
 * the menu row once, when type is "4" and falg is false, and then either replaces or extends the
 * list. page, list_size and falg are state shared by all these callbacks.
 */
package com.dorratro.doctor.fragment.messagemanagement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.DataOneAdapter;
import com.dorratro.doctor.adapter.DataTwoAdapter;
import com.dorratro.doctor.entity.data.DatumBase;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;

public class ListFragment extends BaseNewFragment {
    RecyclerView rv_data1;
    RecyclerView rv_data2;
    LinearLayout ll_1;
    RelativeLayout ll_2;
    SmartRefreshLayout refreshLayout;
    ImageView dataEmptyImg;
    DataOneAdapter dataOneAdapter;
    DataTwoAdapter dataTwoAdapter;
    /**
     * page counts from 1. list_size holds how many items the last response returned, and this
     * decides whether another page may exist.
     */
    int page = 1, pageSize = 20, list_size = 0;
    LinearLayoutManager mLayoutManager, linearLayoutManager;
    //目录是否已加载
    boolean falg = false;
    /**
     * Only type "4" ever shows the menu row. Every other type hides it in initEventAndData.
     */
    String type = "4",//一级目录类型
            menu = "1";//二级目录
    //参数1，一级目录类型
    private static final String ARG_PARAM1 = "param1";
    //参数2，当前选择的二级目录
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    public ListFragment() {
    }
    /**
     * param1 标识所在的一级目录
     * param2 标识所在的二级目录
     */
    public static ListFragment newInstance(String param1, String param2) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the defaults "4" and "1" stay in place.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            menu = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * This creates dataOneAdapter, which onListen uses, so it has to run before onListen.
     */
    @Override
    protected void initEventAndData() {
        rv_data1.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        rv_data1.setLayoutManager(mLayoutManager);
        //设置Recyclerview 的滑屏（超出边界展示的内容,阴影效果）
        rv_data1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        dataOneAdapter = new DataOneAdapter(getActivity());
        rv_data1.setAdapter(dataOneAdapter);
        if (!type.equals("4")) {
            ll_1.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) ll_1, View.GONE);
        }
        rv_data2.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        rv_data2.setLayoutManager(linearLayoutManager);
        //设置Recyclerview 的滑屏（超出边界展示的内容,阴影效果）
        rv_data2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        dataTwoAdapter = new DataTwoAdapter(getActivity());
        rv_data2.setAdapter(dataTwoAdapter);
        // Resetting falg makes the next successful response rebuild the menu row.
        falg = false;
        page = 1;
        getData(0);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }
    @Override
    protected void onListen() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 with mode 0, so the list is replaced rather than
                // extended.
                page = 1;
                getData(0);
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With pageSize 20, a last page of 13 items means no more data. A full page of 20
                // moves to the next page and appends it. finishLoadMore is called right away and
                // does not wait for the response.
                if (list_size < pageSize) {
                    ListFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    page++;
                    getData(1);
                    refreshLayout.finishLoadMore(400);
                }
            }
        });
        //选择目录
        dataOneAdapter.setOnItemClickListener(new DataOneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                // The clicked entry's id becomes the menu string and the list reloads from page 1.
                // The menu row itself is not fetched again, because falg is already true.
                menu = id + "";
                page = 1;
                getData(0);
            }
        });
    }
    /**
     * lvSType 0 replaces the list contents. Any other value appends the new page to them.
     */
    void getData(int lvSType) {
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", type);
        map.put("menu", menu);
        fromNetworks.data(map).compose(new RxFragmentHelper<DatumBase>().ioMain(getActivity(), ListFragment.this, false))
                .subscribe(new MySubscribe<DatumBase>(getActivity(), false) {
                    @Override
                    protected void success(DatumBase data) {
                        //用于判断是否需要展示目录的条件
                        if (type.equals("4") && !falg) {
                            // Clearing first keeps a second menu load from adding duplicate
                            // entries.
                            dataOneAdapter.menuArrBeanList.clear();
                            if (data.getData().getMenuArr().size() != 0) {
                                ll_1.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility((View) ll_1, View.VISIBLE);
                                // Marks the first menu entry as the selected one whenever the menu
                                // is not empty.
                                data.getData().getMenuArr().get(0).setFalg(true);
                            } else {
                                ll_1.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility((View) ll_1, View.GONE);
                            }
                            dataOneAdapter.menuArrBeanList.addAll(data.getData().getMenuArr());
                            dataOneAdapter.notifyDataSetChanged();
                            falg = true;
                        }
                        if (lvSType == 0) {
                            dataTwoAdapter.listArrBeans.clear();
                            dataTwoAdapter.listArrBeans.addAll(data.getData().getListArr());
                            list_size = data.getData().getListArr().size();
                            if (list_size == 0) {
                                dataEmptyImg.setVisibility(View.VISIBLE);
                            } else {
                                dataEmptyImg.setVisibility(View.GONE);
                            }
                            // A short first page, such as 7 items when pageSize is 20, disables
                            // load-more at once.
                            if (list_size < pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // In append mode the list already holds items, so the empty image is
                            // hidden. The no-more-data decision is left to the next load-more
                            // pull, which checks list_size.
                            dataEmptyImg.setVisibility(View.GONE);
                            dataTwoAdapter.listArrBeans.addAll(data.getData().getListArr());
                            list_size = data.getData().getListArr().size();
                        }
                        dataTwoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        // This undoes the page++ from load-more so the next pull asks for the same
                        // page again, for example going from 3 back to 2. A refresh keeps page at
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
