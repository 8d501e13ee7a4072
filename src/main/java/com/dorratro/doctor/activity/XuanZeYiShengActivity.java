/*
 * Lists doctors available for booking, fetched page by page with a keyword filter, and returns the
 * tapped doctor's id and name to the caller as the activity result. Pull-to-refresh, the search
 * button and load-more all lead to scheduleDoctor, which reads page, the search text and
 * OnHeadRefreshTAG. The flag decides whether a response replaces dataList or is appended to it.
 * totalCount from each response limits how far load-more can go.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.XuanZeYiShengAdapter;
import com.dorratro.doctor.entity.zhinengyujing.ScheduleDoctorReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XuanZeYiShengActivity extends BaseActivity implements CustomListView.OnLoadMoreListener,CustomListView.OnRefreshListener {

    ImageView back;
    TextView title;
    EditText etContactSearch;
    CustomListView customListView;
    LinearLayout llNodata;

    private Context mContext;
    private List<ScheduleDoctorReturn.DataBeanX.DataBean> dataList = new ArrayList();
    private XuanZeYiShengAdapter adapter;

    /**
     * 1-based number of the last page requested; refresh and search reset it to 1.
     */
    public int page = 1;
    /**
     * Total item count reported by the server; it stays zero until the first response with data.
     */
    private int totalCount = 0;
    /**
     * True when the next successful response should replace dataList instead of appending to it;
     * success sets it back to false.
     */
    private boolean OnHeadRefreshTAG = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_xuanzeyisheng);
        ButterKnife.bind(this);
        title.setText("查询可预约医生");
        initData();
        initListener();
        scheduleDoctor();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        this.page = 1;
        this.OnHeadRefreshTAG = true;
        customListView.setCanLoadMore(true);
        scheduleDoctor();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The flag is cleared so the page fetched here is appended to what is already shown.
        this.OnHeadRefreshTAG = false;
        // With a pageSize of 20 and totalCount 45, pages 1 and 2 give 20 and 40, both below 45, so
        // page 3 is fetched; at page 3, 60 is not below 45 and the footer reports no more data.
        if (this.page * pageSize < this.totalCount) {
            this.page++;
            scheduleDoctor();
        } else {
            customListView.onLoadMoreCompleteNoData();
        }
    }

    private void initData() {
        customListView.setOnRefreshListener(this);
        customListView.setOnLoadListener(this);
        customListView.setCanLoadMore(true);
        customListView.setAutoLoadMore(true);
        adapter =new XuanZeYiShengAdapter(mContext,dataList);
        customListView.setAdapter(adapter);
    }

    private void initListener() {
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent();
                // Positions are one ahead of dataList, so the row at pos 1 maps to dataList index
                // 0.
                intent.putExtra("id",dataList.get(pos-1).doc_id);
                intent.putExtra("name",dataList.get(pos-1).doc_name);
                // The caller reads the doctor under the keys id and name.
                setResult(RESULT_OK,intent);
                Utils.hideSoftKeyboard(XuanZeYiShengActivity.this, back);
                JumpHelper.finish(mContext);

            }
        });

    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            Utils.hideSoftKeyboard(this, back);
            JumpHelper.finish(mContext);
        } else if (id == R.id.tv_contact_search) {
            // The list is cleared, and page and the refresh flag are reset, so the search starts
            // at page 1.
            dataList.clear();
            page = 1;
            OnHeadRefreshTAG = true;
            scheduleDoctor();
        }
    }


    private void scheduleDoctor() {
        String keyword = etContactSearch.getText().toString().trim();
        // Page and per-page counts are sent as strings; keyword may be empty, which sends an empty
        // filter.
        Map map = new HashMap<>();
        map.put("page",page+"");
        map.put("per_page", pageSize+"");
        map.put("keyword", keyword);
        fromNetwork.scheduleDoctor(map).compose(new RxActivityHelper().ioMain(this,true))
                .subscribe(new MySubscribe<ScheduleDoctorReturn>(mContext,true) {
                    @Override
                    protected void success(ScheduleDoctorReturn scheduleDoctorReturn) {
                        // A response with null data skips every update, leaving the list, the
                        // counts and the refresh and load-more states as they were.
                        if (scheduleDoctorReturn.data!=null){
                            customListView.onLoadMoreComplete();
                            customListView.onRefreshComplete();
                            customListView.setCanLoadMore(true);
                            totalCount = scheduleDoctorReturn.data.total;
                            // With a pageSize of 20, page 2 and totalCount 40, 40 is at least 40,
                            // so load-more is turned off once the last page has arrived.
                            if (page * pageSize >= totalCount) {
                                customListView.setCanLoadMore(false);
                            }
                            if (OnHeadRefreshTAG) {
                                OnHeadRefreshTAG = false;
                                dataList.clear();
                            }
                            dataList.addAll(scheduleDoctorReturn.data.data);
                            adapter.notifyDataSetChanged();
                            // An empty result hides the list and shows the no-data view in its
                            // place.
                            if (dataList != null && dataList.size() > 0) {
                                customListView.setVisibility(View.VISIBLE);
                                llNodata.setVisibility(View.GONE);
                            } else {
                                customListView.setVisibility(View.GONE);
                                llNodata.setVisibility(View.VISIBLE);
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
