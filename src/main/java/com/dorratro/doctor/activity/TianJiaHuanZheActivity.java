/*
 * Lets the user pick patients from two groups fetched from the server, then returns the chosen
 * user ids to the caller. onCreate reads a comma-separated selectedIds extra, binds the views,
 * sets up the search watcher and both adapters, and then requests the groups. The response fills
 * the full lists dataList and dataList2 and marks any entry whose user_id appears in selectedIds.
 * The search box filters each full list by name into tempDataList and tempDataList2, which the
 * adapters display, and a tap toggles isSelected on the shown entry and copies it back to the full
 * list. Pressing next gathers the selected entries of both groups into the result Intent.
 */
package com.dorratro.doctor.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.TianJiaHuanZheAdapter;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.entity.messagemanagement.UsergroupCareReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's listener, so each adapter reports taps back with the row position and
 * its group type, 1 or 2.
 */
@SuppressLint("SetTextI18n")
public class TianJiaHuanZheActivity extends BaseActivity implements TianJiaHuanZheAdapter.MyClickListener {
    /**
     * dataList and dataList2 hold each group's full membership. The temp lists hold the filtered
     * rows, and each adapter keeps a reference to one of them. Because of that, the temp lists are
     * only cleared and refilled in place, never replaced.
     */
    private List<GroupBean.MlistBean> dataList = new ArrayList<>();
    private List<GroupBean.MlistBean> dataList2 = new ArrayList<>();
    private List<GroupBean.MlistBean> tempDataList = new ArrayList<>();
    private List<GroupBean.MlistBean> tempDataList2 = new ArrayList<>();
    private TianJiaHuanZheAdapter adapter;
    private TianJiaHuanZheAdapter adapter2;
    private Context mContext;
    /**
     * Holds comma-separated user ids. It starts from the intent extra and is rebuilt on taps and
     * when the user confirms.
     */
    private String selectedIds = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getStringExtra returns null when the caller passed no extra. Every later use goes
        // through TextUtils.isEmpty, so null simply means nothing is preselected.
        selectedIds = getIntent().getStringExtra("selectedIds");
        setContentView(R.layout.activity_tianjiahuanzhe);
        // Must run before any of the bound fields below are used.
        ButterKnife.bind(this);
        recyclerView1.setLayoutManager(new LinearLayoutManager(TianJiaHuanZheActivity.this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(TianJiaHuanZheActivity.this));
        // Nested scrolling is turned off so both lists scroll together inside the
        // NestedScrollView.
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        // initListener creates the adapters that the request's success callback notifies, so it
        // has to run first.
        initListener();
        usergroupCare();
    }

    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(com.flyco.tablayout.R.id.back)
    ImageView back;
    @BindView(R.id.rl_receive_list_back)
    RelativeLayout rlReceiveListBack;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.et_contact_search)
    EditText etContactSearch;
    @BindView(R.id.iv_contact_search_delete)
    ImageView ivContactSearchDelete;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.num1)
    TextView num1;
    @BindView(R.id.num2)
    TextView num2;
    @BindView(R.id.num3)
    TextView num3;
    @BindView(R.id.num4)
    TextView num4;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    private void initListener() {
        etContactSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rebuilds both filtered lists from scratch. When the box is empty,
                // the whole list is copied and the loop adds nothing more. Otherwise an entry is
                // kept when its name contains the trimmed text, and the match is case-sensitive,
                // so "an" keeps "Dana" but not "Ann". Text made only of spaces has a non-zero
                // length but trims to empty, so it leaves the list empty.
                tempDataList.clear();
                if (etContactSearch.getText().toString().length() > 0) {
                    ivContactSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivContactSearchDelete.setVisibility(View.GONE);
                    tempDataList.addAll(dataList);
                }
                for (int i = 0; i < dataList.size(); i++) {
                    if (!TextUtils.isEmpty(etContactSearch.getText().toString().trim()) && dataList.get(i).name.contains(etContactSearch.getText().toString().trim())) {
                        tempDataList.add(dataList.get(i));
                    }
                }

                tempDataList2.clear();
                if (etContactSearch.getText().toString().length() > 0) {
                    ivContactSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivContactSearchDelete.setVisibility(View.GONE);
                    tempDataList2.addAll(dataList2);
                }
                for (int i = 0; i < dataList2.size(); i++) {
                    if (!TextUtils.isEmpty(etContactSearch.getText().toString().trim()) && dataList2.get(i).name.contains(etContactSearch.getText().toString().trim())) {
                        tempDataList2.add(dataList2.get(i));
                    }
                }
                // These header counts show the filtered sizes and replace the server's total_num.
                num1.setText("/共" + tempDataList.size() + "人");
                num3.setText("/共" + tempDataList2.size() + "人");
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each adapter gets the filtered list object itself, plus the type value it passes back to
        // onMyClick.
        adapter = new TianJiaHuanZheAdapter(mContext, R.layout.item_tianjiahuanzhe, tempDataList, 1);
        adapter2 = new TianJiaHuanZheAdapter(mContext, R.layout.item_tianjiahuanzhe, tempDataList2, 2);
        recyclerView1.setAdapter(adapter);
        recyclerView2.setAdapter(adapter2);
        adapter.setMyClickListener(this);
        adapter2.setMyClickListener(this);
    }

    private void usergroupCare() {
        // Fetches both groups once. The success callback puts care_group into the first list and
        // center_group into the second.
        fromNetwork.forTemplate().compose(new RxActivityHelper<UsergroupCareReturn>().ioMain(TianJiaHuanZheActivity.this, true))
                .subscribe(new MySubscribe<UsergroupCareReturn>(mContext, true) {
                    @Override
                    protected void success(UsergroupCareReturn bean) {
                        GroupBean care_group = bean.data.care_group;
                        if (!TextUtils.isEmpty(care_group.name)) {
                            text1.setText(care_group.name);
                        } else {
                            text1.setText("");
                        }
                        // Shows the server's total_num until the first search edit replaces it
                        // with a filtered count.
                        num1.setText("/共" + care_group.total_num + "人");
                        if (care_group.mlist != null && care_group.mlist.size() > 0) {
                            linearLayout1.setVisibility(View.VISIBLE);
                            dataList.clear();
                            dataList.addAll(care_group.mlist);
                            // Every id in selectedIds is compared with each member's user_id. For
                            // example, "12,40" marks the members whose user_id is 12 or 40, and
                            // ids that are not in this group are ignored. Members with an empty
                            // user_id never match.
                            if (!TextUtils.isEmpty(selectedIds)) {
                                String[] split = selectedIds.split(",");
                                for (int i1 = 0; i1 < split.length; i1++) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (!TextUtils.isEmpty(dataList.get(i).user_id) && dataList.get(i).user_id.equals(split[i1])) {
                                            dataList.get(i).isSelected = true;
                                        }
                                    }
                                }
                            }
                            // The list is refilled in place because the adapter holds this exact
                            // object. Afterwards the shown list contains the same entries as the
                            // full list.
                            tempDataList.clear();
                            tempDataList.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty group hides its list, and linearLayout1 becomes visible
                            // only when the group has members.
                            recyclerView1.setVisibility(View.GONE);
                        }
                        GroupBean center_group = bean.data.center_group;
                        if (!TextUtils.isEmpty(center_group.name)) {
                            text2.setText(center_group.name);
                        } else {
                            text2.setText("");
                        }
                        num3.setText("/共" + center_group.total_num + "人");
                        if (center_group.mlist != null && center_group.mlist.size() > 0) {
                            linearLayout2.setVisibility(View.VISIBLE);
                            dataList2.clear();
                            dataList2.addAll(center_group.mlist);
                            if (!TextUtils.isEmpty(selectedIds)) {
                                String[] split = selectedIds.split(",");
                                for (int i1 = 0; i1 < split.length; i1++) {
                                    for (int i = 0; i < dataList2.size(); i++) {
                                        if (!TextUtils.isEmpty(dataList2.get(i).user_id) && dataList2.get(i).user_id.equals(split[i1])) {
                                            dataList2.get(i).isSelected = true;
                                        }
                                    }
                                }
                            }
                            tempDataList2.clear();
                            tempDataList2.addAll(dataList2);
                            adapter2.notifyDataSetChanged();
                        } else {
                            recyclerView2.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * The clear icon sets the text to "", and that fires the watcher, which hides the icon and
     * restores both full lists.
     */
    @OnClick({R.id.rl_receive_list_back, R.id.next, R.id.iv_contact_search_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_receive_list_back:
                // Hides the soft keyboard before leaving without setting a result.
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.next:
                finishWithSelectedId();
                break;
            case R.id.iv_contact_search_delete:
                etContactSearch.setText("");
                break;
        }
    }

    /**
     * Counts ids by splitting on commas: "7,9" gives 2 and the label "确定(2)", while an empty or
     * null value gives the plain label.
     */
    private void refreshNextNum() {
        int total = 0;
        if (!TextUtils.isEmpty(selectedIds)) {
            String[] split = selectedIds.split(",");
            total = total + split.length;
        }
        if (total <= 0) {
            next.setText("确定");
        } else {
            next.setText("确定(" + total + ")");
        }
    }

    private void finishWithSelectedId() {
        // The result is rebuilt from both groups, first group first.
        selectedIds = "";
        // This local list shadows the field, so this.dataList refers to the first group's full
        // list.
        List<GroupBean.MlistBean> dataList = new ArrayList<>();
        for (int i = 0; i < this.dataList.size(); i++) {
            if (this.dataList.get(i).isSelected) {
                dataList.add(this.dataList.get(i));
                selectedIds = TextUtils.isEmpty(selectedIds) ? this.dataList.get(i).user_id : selectedIds + "," + this.dataList.get(i).user_id;
            }
        }
        // Before each second-group entry is checked, it takes the flag of the shown entry with the
        // same user_id. The result lists first-group ids before second-group ids.
        for (int i = 0; i < dataList2.size(); i++) {
            for (int j = 0; j < tempDataList2.size(); j++) {
                if (dataList2.get(i).user_id.equals(tempDataList2.get(j).user_id)) {
                    dataList2.get(i).isSelected = tempDataList2.get(j).isSelected;
                }
            }
            if (dataList2.get(i).isSelected) {
                dataList.add(dataList2.get(i));
                if (TextUtils.isEmpty(selectedIds)) {
                    selectedIds = dataList2.get(i).user_id;
                } else {
                    selectedIds = selectedIds + "," + dataList2.get(i).user_id;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("selectedIds", selectedIds);
        // The selected entries go out under selectedDataList next to the joined ids, and RESULT_OK
        // is set before the activity finishes.
        intent.putExtra("selectedDataList", (Serializable) dataList);
        setResult(RESULT_OK, intent);
        Utils.hideSoftKeyboard(this, back);
        JumpHelper.finish(mContext);
    }

    /**
     * A tap toggles the tapped row in the list for its group. After every tap, of either type,
     * selectedIds is rebuilt from dataList2 alone, and the label on next shows that count.
     */
    @Override
    public void onMyClick(int posi, int type) {
        if (type == 2) {
        if (tempDataList2.get(posi).isSelected) {
            tempDataList2.get(posi).isSelected = false;
        } else {
            tempDataList2.get(posi).isSelected = true;
        }
        adapter2.notifyDataSetChanged();
        // addAll copies references, so the temp list and the full list share entries. The flag
        // therefore already appears in dataList2, and this loop also copies it across by user_id.
        for (int i = 0; i < tempDataList2.size(); i++) {
            for (int j = 0; j < dataList2.size(); j++) {
                if (dataList2.get(j).user_id.equals(tempDataList2.get(i).user_id)) {
                    dataList2.get(j).isSelected = tempDataList2.get(i).isSelected;
                }
            }
        }
        }
        // For example, flags set on second-group ids 7 and 9 give "7,9".
        selectedIds = "";
        for (int j = 0; j < dataList2.size(); j++) {
            if (dataList2.get(j).isSelected) {
                if (TextUtils.isEmpty(selectedIds)) {
                    selectedIds = dataList2.get(j).user_id;
                } else {
                    selectedIds = selectedIds + "," + dataList2.get(j).user_id;
                }
            }
        }


        // A tap in the first group toggles that position in its filtered list, when in range.
        if (type == 1 && posi < tempDataList.size()) {
            if (tempDataList.get(posi).isSelected) {
                tempDataList.get(posi).isSelected = false;
            } else {
                tempDataList.get(posi).isSelected = true;
            }
            // Redraws the first list so the toggle shows, then copies the flags to dataList by
            // user_id, the same way as for the second group.
            adapter.notifyDataSetChanged();
            for (int i = 0; i < tempDataList.size(); i++) {
                for (int j = 0; j < dataList.size(); j++) {
                    if (dataList.get(j).user_id.equals(tempDataList.get(i).user_id)) {
                        dataList.get(j).isSelected = tempDataList.get(i).isSelected;
                    }
                }
            }
        }
        // Runs after every tap, so the count on next stays in step with selectedIds.
        refreshNextNum();
    }
}
