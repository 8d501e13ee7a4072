/*
 * Shows the user's member list, fetched with getMemberList(0, "my"), as a searchable list where
 * rows can be ticked, and returns the ticked user ids. Ids arrive and leave as a comma-separated
 * string under the "selectedIds" extra. dataList holds the full fetched list and tempDataList the
 * filtered rows handed to the adapter; selection lives on the entity objects and is rebuilt into
 * selectedIds after each tap and on confirm. onCreate reads the extra, binds views, creates the
 * adapter and then starts the fetch, so the adapter exists before the response arrives.
 */
package com.dorratro.studio.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.studio.adapter.LabelMemberAdapter;
import com.dorratro.studio.model.LabelMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows report taps through onMyClick, whose position indexes tempDataList, the list given to the
 * adapter.
 */
@SuppressLint("SetTextI18n")
public class AddLabelMemberActivity extends BaseActivity implements LabelMemberAdapter.MyClickListener{

    /**
     * Several ids come from other modules' R classes; the binder must use the same
     * ids.
     */
    @BindView(com.dorratro.doctor.R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(com.dorratro.doctor.R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.label_member_next)
    TextView next;
    @BindView(R.id.et_contactSearch)
    EditText etContactSearch;
    @BindView(R.id.iv_contactSearchDelete)
    ImageView ivContactSearchDelete;
    @BindView(com.dorratro.doctor.R.id.num3)
    TextView num3;
    @BindView(com.dorratro.doctor.R.id.groupText)
    TextView groupText;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.ll_nodata)
    LinearLayout llNodata;

    private LabelMemberAdapter adapter;
    private List<LabelMember.UserEntity> dataList = new ArrayList<>();
    private List<LabelMember.UserEntity> tempDataList = new ArrayList<>();

    /**
     * Comma-separated user ids; set from the intent extra, so it may be null, which every
     * TextUtils.isEmpty check here treats as empty.
     */
    private String selectedIds = "";
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        selectedIds = getIntent().getStringExtra("selectedIds");
        setContentView(com.dorratro.doctor.R.layout.activity_add_label_member);
        ButterKnife.bind(this);
        groupText.setText("我的患者");
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        initListener();
        getLabelList();
    }

    private void initListener() {
        etContactSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (etContactSearch.getText().toString().length() > 0) {
                    ivContactSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivContactSearchDelete.setVisibility(View.GONE);
                }
                // Rebuilds the visible rows from dataList on every edit: an empty box restores the
                // full list, otherwise only the matches added below remain.
                tempDataList.clear();
                if (etContactSearch.getText().toString().length() > 0) {
                    ivContactSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivContactSearchDelete.setVisibility(View.GONE);
                    tempDataList.addAll(dataList);
                }
                // Rows whose name is null are skipped; matching is a plain substring test on the
                // trimmed query, so "an" keeps any name containing "an". A query of only spaces is
                // non-empty yet trims to empty, leaving no rows.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getName() != null) {

                        if (!TextUtils.isEmpty(etContactSearch.getText().toString().trim())) {
                            if (dataList.get(i).getName().contains(etContactSearch.getText().toString().trim())) {
                                tempDataList.add(dataList.get(i));
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter = new LabelMemberAdapter(mContext, com.dorratro.doctor.R.layout.item_tianjiahuanzhe, tempDataList, 2);
        recyclerView2.setAdapter(adapter);
        adapter.setMyClickListener(this);
    }

    @OnClick({R.id.label_member_back, R.id.label_member_next, R.id.iv_contactSearchDelete})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.label_member_back:
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.label_member_next:
                finishWithSelectedId();
                break;
            case R.id.iv_contactSearchDelete:
                //删除
                etContactSearch.setText("");
                break;
        }
    }

    private void refreshNextNum() {
        int select = 0;
        if (!TextUtils.isEmpty(selectedIds)) {
            // Counts ids by splitting on commas, so "7,12" gives 2 and the button label gets "(2)"
            // appended; no ids leaves the plain label.
            select += selectedIds.split(",").length;
        }
        if (select <= 0) {
            next.setText("确定");
        } else {
            next.setText("确定(" + select + ")");
        }
    }

    private void finishWithSelectedId() {
        selectedIds = "";
        // Copies each visible row's selection onto the entity with the same user id in dataList,
        // then appends selected ids in dataList order, e.g. users 7 and 12 ticked give "7,12".
        for (int i = 0; i < dataList.size(); i++) {

            for (int j = 0; j < tempDataList.size(); j++) {
                if (dataList.get(i).getUser_id() == tempDataList.get(j).getUser_id()) {
                    dataList.get(i).setSelected(tempDataList.get(j).isSelected());
                }
            }

            LabelMember.UserEntity user = dataList.get(i);
            if (user.isSelected()) {
                if (TextUtils.isEmpty(selectedIds))
                    selectedIds = user.getUser_id() + "";
                else
                    selectedIds = selectedIds + "," + user.getUser_id();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("selectedIds", selectedIds);
        // The caller receives the rebuilt ids under the same "selectedIds" key that onCreate reads
        // them from.
        setResult(RESULT_OK, intent);
        Utils.hideSoftKeyboard(this, back);
        JumpHelper.finish(mContext);
    }

    @Override
    public void onMyClick(int position, int subPosition) {
        // Toggles the tapped row; since tempDataList was filled from dataList with addAll and add,
        // both lists share these entity objects.
        if (tempDataList.get(position).isSelected()) {
            tempDataList.get(position).setSelected(false);
        } else {
            tempDataList.get(position).setSelected(true);
        }
        adapter.notifyDataSetChanged();

        // Then pushes every visible row's state onto dataList entries with the same user id, so
        // entries matched by id stay in step even when the objects differ.
        for (int i = 0; i < tempDataList.size(); i++) {
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).getUser_id() == tempDataList.get(i).getUser_id()) {
                    dataList.get(j).setSelected(tempDataList.get(i).isSelected());
                }
            }
        }
        // Rebuilds the id string from dataList so rows hidden by the current search keep their
        // selection, then updates the button count.
        selectedIds = "";
        for (int i = 0; i < dataList.size(); i++) {
            LabelMember.UserEntity user = dataList.get(i);
            if (user.isSelected()) {
                if (TextUtils.isEmpty(selectedIds))
                    selectedIds = user.getUser_id() + "";
                else
                    selectedIds = selectedIds + "," + user.getUser_id();
            }
        }
        refreshNextNum();
    }

    private void getLabelList() {

        fromNetwork.getMemberList(0, "my").compose(new RxActivityHelper<LabelMember>().ioMain(this, false)).subscribe(new MySubscribe<LabelMember>(this, false) {
            @Override
            protected void success(LabelMember labelMember) {
                if (labelMember.getData().size() > 0) {
                    linearLayout1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(linearLayout1, View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                    dataList.clear();
                    dataList.addAll(labelMember.getData());

                    // Marks rows whose id, as a string, equals one of the incoming tokens; with
                    // "7,12" users 7 and 12 start selected, and a token with no matching user is
                    // ignored.
                    if (!TextUtils.isEmpty(selectedIds)) {
                        String[] s = selectedIds.split(",");
                        for (int i = 0; i < s.length; i++) {
                            for (int j = 0; j < dataList.size(); j++) {
                                if ((dataList.get(j).getUser_id() + "").equals(s[i])) {
                                    dataList.get(j).setSelected(true);
                                }
                            }
                        }

                    }

                    // The visible list is reset to every fetched row here, whatever text the
                    // search box holds.
                    tempDataList.clear();
                    tempDataList.addAll(dataList);
                    // num3 shows the total count, taken after the reset so it equals the fetched
                    // size.
                    num3.setText("/共" + tempDataList.size() + "人");
                    groupText.setText("我的患者");
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty response hides the list area and shows the no-data view instead;
                    // dataList keeps whatever it held.
                    linearLayout1.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(linearLayout1, View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                }
            }
        });
    }


}
