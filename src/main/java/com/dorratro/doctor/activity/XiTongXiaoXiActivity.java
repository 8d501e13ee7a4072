/*
 * Shows the system messages as a paged list with pull-to-refresh and automatic load-more. A
 * refresh resets to page 1 and flags that the next response replaces the list. A load-more asks
 * for the next page only while pages remain. message() sends the page request. Its success handler
 * stores the server's total, turns load-more off once the last page is reached, and replaces or
 * appends to dataList, which the adapter shares. It then shows either the list or the empty view.
 * The fields page, totalCount and OnHeadRefreshTAG carry that state between the listener callbacks
 * and the network response.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.XiTongXiaoXiAdapter;
import com.dorratro.doctor.entity.messagemanagement.MessageReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiTongXiaoXiActivity extends BaseActivity implements CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener {

    /**
     * 1-based page number sent with each request; onMyError steps it back when a later page fails.
     */
    public int page = 1;
    ImageView back;
    TextView title;
    CustomListView customListView;
    LinearLayout llNodata;

    private Context mContext;
    /**
     * Total message count from the latest response. While it is still 0, onLoadMore finds no
     * further pages.
     */
    private int totalCount = 0;
    /**
     * True means the next successful response replaces dataList instead of appending. It starts
     * true so the first load fills an empty list.
     */
    private boolean OnHeadRefreshTAG = true;
    private XiTongXiaoXiAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<MessageReturn.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_xitongxiaoxi);
        // Binding has to happen before initView, which uses customListView right away.
        ButterKnife.bind(this);
        this.initView();
        title.setText("系统消息");
        message();
    }

    private void initView() {
        customListView.setOnRefreshListener(this);
        customListView.setOnLoadListener(this);
        customListView.setCanLoadMore(true);
        customListView.setAutoLoadMore(true);
        //设置适配器
        adapter = new XiTongXiaoXiAdapter(this, dataList);
        customListView.setAdapter(adapter);
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Compares against the imcommon R id, the same one the binder attaches this handler to.
        if (view.getId() == com.jalravo.imcommon.R.id.back) {
            JumpHelper.finish(mContext);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on here because success turns it off when the last page was
        // reached.
        page = 1;
        OnHeadRefreshTAG = true;
        customListView.setCanLoadMore(true);
        message();
    }

    @Override
    public void onLoadMore() {
        OnHeadRefreshTAG = false;
        // With pageSize 10 and totalCount 25: page 1 gives 10 < 25, so page 2 is fetched. Page 2
        // gives 20 < 25, so page 3 is fetched. Page 3 gives 30, which is not below 25, so the
        // footer reports no more data.
        if (page * pageSize < totalCount) {
            page++;
            message();
        } else {
            customListView.onLoadMoreCompleteNoData();
        }
    }

    private void message() {
        Map<String, String> params = new HashMap<>();
        // Both values go to the request as strings.
        params.put("page", page + "");
        params.put("per_page", pageSize + "");

        fromNetwork.message(params)
                .compose(new RxActivityHelper<MessageReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<MessageReturn>(mContext, true) {

                    @Override
                    protected void success(final MessageReturn mr) {
                        // When data is null, none of the completion calls run, so the refresh and
                        // load-more indicators keep their state.
                        if (mr.data != null) {
                            customListView.onLoadMoreComplete();
                            customListView.onRefreshComplete();
                            customListView.setCanLoadMore(true);
                            totalCount = mr.data.total;
                            // For example, page 3 with pageSize 10 against a total of 25 gives 30
                            // >= 25, so load-more is switched off right after loading the last
                            // page.
                            if (page * pageSize >= totalCount) {
                                customListView.setCanLoadMore(false);
                            }
                            // Only a refresh or the first load clears the list, so later pages
                            // append after what is already shown.
                            if (OnHeadRefreshTAG) {
                                OnHeadRefreshTAG = false;
                                dataList.clear();
                            }
                            dataList.addAll(mr.data.data);
                            adapter.notifyDataSetChanged();
                            // dataList is never reassigned, so this test comes down to whether any
                            // messages exist at all.
                            if (dataList != null && dataList.size() > 0) {
                                customListView.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(customListView, View.VISIBLE);
                                llNodata.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                            } else {
                                customListView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(customListView, View.GONE);
                                llNodata.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                            }
                        }
                    }

                    // A failed later page is stepped back and the footer freed, so the next
                    // load-more asks for it again.
                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        customListView.onLoadMoreComplete();
                        customListView.onRefreshComplete();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
