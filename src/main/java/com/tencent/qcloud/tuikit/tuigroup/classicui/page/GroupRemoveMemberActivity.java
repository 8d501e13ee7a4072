/*
 * Lets the user pick group members and remove them from a group. onCreate reads the group id and
 * owner account from the intent, builds one Retrofit service for reading group info and another
 * for the removal call, wires the views, then loads the members. Loaded members go into
 * RemoveMemberAdapter, whose selection count enables or disables the confirm button. Confirming
 * opens a dialog that lists the chosen names, and its positive button sends the removal request
 * and closes the screen on success.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuigroup.classicui.adapter.RemoveMemberAdapter;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.prinozo.libcommon.bean.GropInfoBean;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.network.HltNetworkUtilChat;
import com.prinozo.libcommon.rx.MySubscribe;
import com.prinozo.libcommon.rx.RxActivityHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class GroupRemoveMemberActivity extends BaseLightActivity {

    private TitleBarLayout titleBarLayout;
    private RecyclerView mRecyclerView;
    private Button btnConfirmRemove;
    private RemoveMemberAdapter mAdapter;
    private String group_id;
    /**
     * Both ids come from the launching intent; group_own_id is sent as operator_account in the
     * removal body.
     */
    private String group_own_id;
    /**
     * Members shown in the list, rebuilt on each successful load and null until then.
     */
    private  List<GropInfoBean.MemberBean> listData;
    private CommonNetUtil.FromNetwork fromNetwork;
    private HltNetworkUtilChat.FromNetwork hltFromNetwork;
    private Retrofit hltRetrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_remove_member_activity);
        // Removal goes through the HltNetworkUtilChat service, while group info is read through
        // the CommonNetUtil service created below.
        hltRetrofit = HltNetworkUtilChat.getRetrofit();
        hltFromNetwork = hltRetrofit.create(HltNetworkUtilChat.FromNetwork.class);
        group_id = getIntent().getStringExtra("group_id");
        group_own_id = getIntent().getStringExtra("group_own_id");
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);
        // Views and the adapter must exist before loadData runs, because its success callback
        // writes into mAdapter.
        initView();
        loadData();
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.title_bar);
        mRecyclerView = findViewById(R.id.member_list);
        btnConfirmRemove = findViewById(R.id.btn_confirm_remove);

        titleBarLayout.setOnLeftClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        titleBarLayout.setTitle("移出成员", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);

        mAdapter = new RemoveMemberAdapter();
        // Keeps the button enabled only while at least one member is selected; it starts disabled
        // until the first change.
        mAdapter.setOnSelectionChangedListener(selectedCount -> {
            btnConfirmRemove.setEnabled(selectedCount > 0);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        btnConfirmRemove.setEnabled(false);
        btnConfirmRemove.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            confirmRemove();
        });
    }

    private void loadData() {
        fromNetwork.getGroupInfo(group_id).compose(new RxActivityHelper<GropInfoBean>().ioMain(this)).subscribe(new MySubscribe<GropInfoBean>(this) {
            @Override
            protected void success(GropInfoBean bean) {
                // With no data or no member_list the adapter is never given a list, so the screen
                // stays empty.
                if(bean.data != null && bean.data.member_list != null){
                    listData = new ArrayList<>();
                    for(GropInfoBean.MemberBean memberBean : bean.data.member_list){
                        // Every other member is listed, but the current user is listed only when
                        // biz_roles contains "owner". For example, members [self as admin, A, B]
                        // give [A, B], while self as owner gives [self, A, B].
                        if(!(memberBean.is_self == true)){
                            listData.add(memberBean);
                        }else if(memberBean.is_self == true && memberBean.biz_roles != null && memberBean.biz_roles.contains("owner")){
                            listData.add(memberBean);
                        }
                    }
                    mAdapter.setMembers(listData);
                }
            }

            @Override
            protected void onMyError(int code, String msg) {
                super.onMyError(code, msg);
                // Only a toast is shown on failure; the list keeps whatever it already showed.
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    private void confirmRemove() {
        List<GropInfoBean.MemberBean> selectedMembers = mAdapter.getSelectedMembers();
        // The method returns here when nothing is selected, even though the disabled button
        // normally prevents that case.
        if (selectedMembers.isEmpty()) {
            ToastUtil.toastShortMessage("请选择要移出的成员");
            return;
        }

        // 确认弹窗：确定移除群成员张三、李四吗？
        StringBuilder names = new StringBuilder();
        // Joins names with the Chinese enumeration comma, so two picks named A and B read as A、B
        // in the dialog text.
        for (int i = 0; i < selectedMembers.size(); i++) {
            if (i > 0) names.append("、");
            names.append(selectedMembers.get(i).name);
        }
        String message = "确定移除群成员" + names.toString() + "吗？";

        new AlertDialog.Builder(this)
                .setTitle("确认移除")
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    VdsAgent.lambdaOnDialogClick(dialog, which);
                    // Removal runs only from the positive button; the negative button just
                    // dismisses the dialog.
                    performRemove(selectedMembers);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void performRemove(List<GropInfoBean.MemberBean> selectedMembers) {
        // Body is {group_id, operator_account, del_member_accounts: [account, ...]}, with one
        // account per selected member in the order getSelectedMembers returned them.
        JsonArray del_member_accounts = new JsonArray();
        for(GropInfoBean.MemberBean memberBean : selectedMembers){
            del_member_accounts.add(memberBean.account);
        }
        JsonObject object = new JsonObject();
        object.addProperty("group_id",group_id);
        object.addProperty("operator_account",group_own_id);
        object.add("del_member_accounts",del_member_accounts);
        hltFromNetwork.removeGroupMembers(object).compose(new RxActivityHelper<CommonReturn>().ioMain(this))
                .subscribe(new MySubscribe<CommonReturn>(this) {
                    @Override
                    protected void success(CommonReturn bean) {
                        ToastUtil.toastShortMessage("移出成功");
                        // The screen closes on success without reloading; on failure it stays open
                        // so the user can try again.
                        finish();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        ToastUtil.toastShortMessage("移出失败："+msg);
                    }
                });
    }

}
