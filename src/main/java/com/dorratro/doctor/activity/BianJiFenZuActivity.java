/*
 * Screen for editing one patient group, whose id arrives as the "id" intent extra. It loads the
 * group's name, member count and members, and lets the user rename, save or dissolve the group,
 * add members through a picker, or remove a member from the list. Each request goes through
 * fromNetwork, composed with RxActivityHelper.ioMain and subscribed with a MySubscribe whose
 * success callback updates the screen. After every successful change it posts true under the tag
 * "Main4Fragment.usergroupRefresh" on EventBus. The fields name and selectedIds carry state
 * between the detail load, the rename and picker results, and the save and add calls.
 */
package com.dorratro.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.XinJianFenZuAdapter;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.entity.messagemanagement.UsergroupDetailReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 编辑分组
 */
public class BianJiFenZuActivity extends BaseActivity implements XinJianFenZuAdapter.MyClickListener {

    /**
     * Points at this activity; it is passed wherever a Context is needed, including to each
     * MySubscribe.
     */
    private Context mContext;

    ImageView back;
    TextView title;
    TextView next;
    ListView listView;
    TextView tvItemExpandablelistview;
    TextView tvItemExpandablelistviewNum1;
    private XinJianFenZuAdapter adapter;
    /**
     * Group id taken from the intent. It is sent with every detail, save, delete and member
     * request.
     */
    private String id = "";
    private View footerView;
    /**
     * Comma-joined member ids with no spaces or trailing comma. refreshView rebuilds it on each
     * detail load, onActivityResult extends it, and the footer passes it to the patient picker.
     */
    private String selectedIds = "";
    /**
     * The adapter holds this same list instance, so it is changed in place (clear plus addAll) and
     * never reassigned.
     */
    private List<GroupBean.MlistBean> dataList = new ArrayList<>();
    /**
     * Current group name. The detail load sets it, the rename screen's result replaces it, and
     * Save sends it.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The group id is read before initData runs, because the first detail request needs it.
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_bianjifenzu);
        // Must run before initView, which uses title, next and listView; the generated ViewBinder
        // fills those fields.
        ButterKnife.bind(this);
        initView();
        initFooterView();
        initData();
    }

    private void initView() {
        title.setText("编辑分组");
        next.setText("保存");
        adapter = new XinJianFenZuAdapter(this, dataList,true);
        // Row actions reported by the adapter come back to this activity as onMyClick(position).
        adapter.setMyClickListener(this);
        listView.setAdapter(adapter);
    }

    //初始化底部布局
    private void initFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_bianjifenzu, null);
        // The footer row opens the patient picker with the current selectedIds. The picked members
        // return under request code 1000.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(BianJiFenZuActivity.this, TianjiaPatientActivity.class);
                intent.putExtra("selectedIds", selectedIds);
                JumpHelper.jumpForResult(BianJiFenZuActivity.this, intent, 1000, false);
            }
        });
        listView.addFooterView(footerView);
    }

    private void initData() {
        usergroupDetail();
    }

    /**
     * Receives the clicks wired by the generated binder: back, save (next), the group-name row and
     * the delete row.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            // Opens the rename screen with the current name. The new name returns under request
            // code 3000.
            case R.id.ll_item_expandablelistview_name: {
                Intent intent = new Intent(this, ModifyFenZuActivity.class);
                intent.putExtra("name", name);
                JumpHelper.jumpForResult(this, intent, 3000, false);
            }
            break;
            case R.id.next:
                // Passes the name field; usergroupPut refuses it if empty.
                usergroupPut(name);
                break;
            case R.id.ll_delete:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        // The prompt includes the current group name. Only the right-hand button triggers the
        // delete request.
        CommonDialog dialog = new CommonDialog(this, "确定解散" + name + "分组吗？", "取消", "确定");
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                usergroupDelete();
            }
        });
    }

    @Override
    public void onMyClick(int position) {
        // position indexes dataList, and that row's id field is sent as the user_ids to remove.
        usergroupMemberDelete(position, dataList.get(position).id);
    }

    private void usergroupDetail() {
        fromNetwork.usergroupDetail(id)
                .compose(new RxActivityHelper<UsergroupDetailReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<UsergroupDetailReturn>(mContext, true) {
                    @Override
                    protected void success(UsergroupDetailReturn returnBean) {
                        // If data is null, nothing on screen changes. If only mlist is null, the
                        // header updates but the old rows stay and selectedIds is not rebuilt.
                        if (returnBean.data != null) {
                            name = returnBean.data.name;
                            if (!TextUtils.isEmpty(returnBean.data.name)) {
                                tvItemExpandablelistview.setText(returnBean.data.name);
                            } else {
                                tvItemExpandablelistview.setText("");
                            }
                            // For example, total_num 5 shows as "/共5人" after the name.
                            tvItemExpandablelistviewNum1.setText("/共" + returnBean.data.total_num + "人");
                            if (returnBean.data.mlist != null) {
                                dataList.clear();
                                dataList.addAll(returnBean.data.mlist);
                                refreshView();
                            }
                        }
                    }
                });
    }

    /**
     * The parameter shadows the name field. An empty name shows a toast and sends no request.
     */
    private void usergroupPut(String name) {
        if (TextUtils.isEmpty(name)) {
            showToast("分组名称不能为空");
            return;
        }
        fromNetwork.usergroupPut(name, id)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn returnBean) {
                        showToast("修改成功");
                        Utils.hideSoftKeyboard(BianJiFenZuActivity.this, back);
                        EventBus.getDefault().post(true, "Main4Fragment.usergroupRefresh");
                        // Finishes only after the server confirms, so a failed save leaves the
                        // screen open.
                        JumpHelper.finish(mContext);
                    }
                });
    }

    private void usergroupDelete() {
        fromNetwork.usergroupDelete(id)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn returnBean) {
                        showToast("删除成功");
                        Utils.hideSoftKeyboard(BianJiFenZuActivity.this, back);
                        EventBus.getDefault().post(true, "Main4Fragment.usergroupRefresh");
                        // Deleting the group also closes this screen once the refresh event has
                        // been posted.
                        JumpHelper.finish(mContext);
                    }
                });
    }

    private void usergroupMemberPost(String user_ids) {
        fromNetwork.usergroupMemberPost(id, user_ids)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn returnBean) {
                        showToast("添加成功");
                        EventBus.getDefault().post(true, "Main4Fragment.usergroupRefresh");
                        // Reloads the detail so that dataList and selectedIds reflect the server
                        // after the addition.
                        usergroupDetail();
                    }
                });
    }

    private void usergroupMemberDelete(int groupPosition, String user_ids) {
        fromNetwork.usergroupMemberDelete(id, user_ids)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn returnBean) {
                        showToast("删除成功");
                        EventBus.getDefault().post(true, "Main4Fragment.usergroupRefresh");
                        // Reloads the detail instead of removing the row locally, so the list and
                        // the count always come from the server.
                        usergroupDetail();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker or rename screen changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                String user_ids = "";
                // Members chosen in the picker. Only those not already in selectedIds are
                // collected into user_ids.
                List<GroupBean.MlistBean> list = (List<GroupBean.MlistBean>) data.getSerializableExtra("selectedDataList");
                for (GroupBean.MlistBean bean : list) {
                    // With selectedIds empty, the first picked member starts both strings, and
                    // later members take the else branch. Example: selectedIds "" and picks A, B
                    // give user_ids "A" and selectedIds "A", then "A,B" for both.
                    if (TextUtils.isEmpty(selectedIds)) {
                        if (TextUtils.isEmpty(user_ids)) {
                            user_ids = bean.user_id;
                        } else {
                            user_ids = user_ids + "," + bean.user_id;
                        }
                        selectedIds = bean.user_id;
                    } else {
                        // Wrapping both sides in commas matches whole ids only. For example, with
                        // selectedIds "12,3", ",12,3," does not contain ",2,", so id 2 is still
                        // added.
                        if (("," + selectedIds + ",").contains("," + bean.user_id + ",")) {
                            //已选里面包含这个会员，不添加
                        } else {
                            selectedIds = selectedIds + "," + bean.user_id;
                            if (TextUtils.isEmpty(user_ids)) {
                                user_ids = bean.user_id;
                            } else {
                                user_ids = user_ids + "," + bean.user_id;
                            }
                        }
                    }
                }
                // If every picked member was already in the group, no request is sent.
                if (!TextUtils.isEmpty(user_ids)) {
                    usergroupMemberPost(user_ids);
                }
            }
            if (requestCode == 3000) {
                // This local name shadows the field, hence this.name below.
                String name = data.getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    tvItemExpandablelistview.setText(name);
                }
                // The field takes the returned value even when it is empty, while the label keeps
                // its old text; a later Save then shows the empty-name toast.
                this.name = name;
            }
        }
    }

    /**
     * Tells the adapter that dataList changed, then rebuilds selectedIds from each row's id. For
     * example, ids 7 and 9 give "7,9", and an empty list gives "".
     */
    private void refreshView() {
        adapter.notifyDataSetChanged();
        selectedIds = "";
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (TextUtils.isEmpty(selectedIds)) {
                    selectedIds = dataList.get(i).id;
                } else {
                    selectedIds = selectedIds + "," + dataList.get(i).id;
                }
            }
        }
    }

}
