/*
 * Lists the patients passed in through the data extra and returns the id of the one the user
 * picks. onCreate takes the list from the intent, binds the views, and gives the list to
 * ChoosePatientsAdapter with this activity as its click listener. When the adapter reports a
 * click, onMyClick puts that patient's id in the result as selectedIds and finishes with
 * RESULT_OK. The back button finishes with no result.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.ChoosePatientsAdapter;
import com.dorratro.doctor.entity.zhinengyujing.PatientQueryReturn;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChoosePatientsActivity extends BaseActivity implements ChoosePatientsAdapter.MyClickListener {
    ///////////////////////////////////////////titleBar///////////////////////////////////////////////
    ImageView back;
    TextView title;

    private ChoosePatientsAdapter adapter;
    private Context mContext;
    private String selectedIds = "";
    private List<PatientQueryReturn.DataBean> dataList = new ArrayList<>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The extra is cast without a check to the list type. Whatever the caller stored under
        // data replaces the empty list set at declaration.
        dataList = (List<PatientQueryReturn.DataBean>) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_choosepatients);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        title.setText("立即预约");

        adapter = new ChoosePatientsAdapter(this, dataList);
        adapter.setMyClickListener(this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onMyClick(int position) {
        // position comes from the adapter, which was built on this same dataList, so it picks the
        // matching patient.
        selectedIds = dataList.get(position).id;
        Intent intent = new Intent();
        intent.putExtra("selectedIds", selectedIds);     //用putExtra方法
        setResult(RESULT_OK, intent);
        Utils.hideSoftKeyboard(ChoosePatientsActivity.this, back);
        JumpHelper.finish(mContext);
    }

    private void initData() {

    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == com.jalravo.imcommon.R.id.back) {//返回
            Utils.hideSoftKeyboard(ChoosePatientsActivity.this, back);
            JumpHelper.finish(mContext);

        }
    }
}
