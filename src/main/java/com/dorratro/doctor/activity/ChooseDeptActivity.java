/*
 * Shows the departments of one hospital in a list and returns the one the user taps. onCreate
 * reads hosp_id from the intent, binds the views, attaches the adapter to dataList, sets the item
 * listener and then starts queryDept. The query result refills dataList in place, so the adapter
 * and the click handler read the same list. A tap returns deptId and deptName with RESULT_OK, and
 * the back button finishes without setting a result.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.DeptAdapter;
import com.dorratro.doctor.entity.login.DeptReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeptActivity extends BaseActivity {

    ///////////////////////////////////////////titleBar///////////////////////////////////////////////
    ImageView back;
    TextView title;

    ListView listView;
    LinearLayout llNodata;
    private Context mContext;

    private DeptAdapter adapter;
    /**
     * The adapter gets this list once, so it is cleared and refilled rather than replaced, which
     * keeps the adapter and the click handler on the same entries.
     */
    private List<DeptReturn.DataBean> dataList = new ArrayList<>();

    private String hosp_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        hosp_id = getIntent().getStringExtra("hosp_id");
        setContentView(R.layout.activity_common_listview);
        // Binding must come after setContentView, because the views are looked up in that layout,
        // and before any use of title or listView.
        ButterKnife.bind(this);
        title.setText("请选择科室");

        initData();
        initListener();
        // The query starts only after the adapter and listener are in place, so a response always
        // finds a list that is ready.
        queryDept();
    }

    private void initData() {
        adapter = new DeptAdapter(mContext, dataList);
        listView.setAdapter(adapter);
    }

    private void initListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent();
                // position indexes dataList directly. This matches the adapter's rows because both
                // use the same list.
                intent.putExtra("deptId", dataList.get(position).id);     //用putExtra方法
                intent.putExtra("deptName", dataList.get(position).name);     //用putExtra方法
                Utils.hideSoftKeyboard(ChooseDeptActivity.this, back);
                setResult(RESULT_OK, intent);
                JumpHelper.finish(mContext);
            }
        });
    }

    private void queryDept() {
        fromNetwork.queryDept("", hosp_id).compose(new RxActivityHelper<DeptReturn>().ioMain(this, true)).subscribe(new MySubscribe<DeptReturn>(mContext, true) {
            @Override
            protected void success(final DeptReturn dr) {
                // Null data and empty data both hide the list and show the no-data layout. In that
                // case dataList keeps whatever it held before.
                if (dr.data != null && dr.data.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(listView, View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                    dataList.clear();
                    dataList.addAll(dr.data);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(listView, View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);

                }
            }
        });
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == com.jalravo.imcommon.R.id.back) {//返回
            Utils.hideSoftKeyboard(ChooseDeptActivity.this, back);
            JumpHelper.finish(mContext);

        }
    }
}
