/*
 * Shows a group chat's settings page and sends the changes a user makes there. onCreate builds the
 * two Retrofit services and wires the click handlers in initView. Every onResume, and every
 * refresh event on the EventBus, calls loadData again. loadData makes three independent async
 * requests: the IM SDK conversation for the pin switch, the backend group info, and the group
 * notice. The group-info reply fills the owner, workroom, user and remark fields, which later
 * clicks pass to other screens. Toggles flip their switch first and put it back if the request
 * fails; dissolving the group deletes it on the backend, then clears the local conversation.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.SharePreUtils;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuigroup.classicui.adapter.SelectedAdapter;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.prinozo.libcommon.bean.GropInfoBean;
import com.prinozo.libcommon.bean.GroupNoticeBean;
import com.prinozo.libcommon.bean.ImOpenUrlEvent;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.network.HltNetworkUtilChat;
import com.prinozo.libcommon.rx.MySubscribe;
import com.prinozo.libcommon.rx.RxActivityHelper;
import com.prinozo.util.DateUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Members come from the backend group-info call, and the pin state comes from the IM SDK. Both
 * sides name the conversation "group_" plus group_id, so the three places that build that string
 * must stay in step.
 */
public class GroupPeopleInfoActivity extends BaseLightActivity {

    private TextView tvGroupCount, tvGroupName,tvGroupTime, tvGroupNotice, tvGroupRemark;
    private ImageView iv_add_member;
    private RecyclerView mRecyclerView;
    private SelectedAdapter mAdapter;
    private Switch btnSwitchGroup, btnSwitchAiWeightLoss,btnSwitchGroupTop;
    /**
     * Two Retrofit service proxies for two backends: hltFromNetwork handles the AI switch and the
     * notice, and fromNetwork handles group info, push and dissolve.
     */
    private HltNetworkUtilChat.FromNetwork hltFromNetwork;
    private CommonNetUtil.FromNetwork fromNetwork;
    private String TAG = "GroupPeopleInfoActivity";
    private TitleBarLayout titleBarLayout;
    private List<GropInfoBean.MemberBean> listData;

    /**
     * Only group_id is set at creation, from the intent extra. The other four stay null until the
     * first successful group-info reply, so a click made before it arrives passes nulls on.
     */
    private String group_id, group_own_id,person_workroom_id,group_remark,userId;
    /**
     * Set from the backend on each load, and it decides whether the dissolve row is shown.
     */
    private boolean is_show_destroy;
    private LinearLayout llTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_people_info_activity);
        // Registered here and unregistered in onDestroy, so the refresh subscriber only receives
        // events while this activity exists.
        EventBus.getDefault().register(this);
        group_id = getIntent().getStringExtra("group_id");
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);
        hltFromNetwork = HltNetworkUtilChat.getRetrofit().create(HltNetworkUtilChat.FromNetwork.class);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the name, members and remark when the
        // user comes back from the edit, add or remove screens.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        tvGroupCount = findViewById(R.id.tv_group_count);
        titleBarLayout = findViewById(R.id.reply_title);
        tvGroupName = findViewById(R.id.tv_group_name);
        btnSwitchGroup = findViewById(R.id.btnSwitchGroup);
        btnSwitchAiWeightLoss = findViewById(R.id.btnSwitchAiWeightLoss);
        btnSwitchGroupTop = findViewById(R.id.btnSwitchGroupTop);
        iv_add_member = findViewById(R.id.iv_add_member);
        llTime = findViewById(R.id.ll_time);
        tvGroupTime = findViewById(R.id.tv_group_time);
        tvGroupNotice = findViewById(R.id.tv_group_notice);
        tvGroupRemark = findViewById(R.id.tv_group_remark);
        titleBarLayout.setOnLeftClickListener(v -> finish());
        titleBarLayout.setTitle("群聊信息", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        mRecyclerView = findViewById(R.id.selected_list);
        mAdapter = new SelectedAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.ll_msg).setOnClickListener(v -> msgGroupPushSet());
        // The whole row handles the click, not the switch itself. The new value is the opposite of
        // the current state: a checked switch sends enable 0, an unchecked one sends 1. The switch
        // only moves after the server accepts, and a full reload follows.
        findViewById(R.id.ll_ai_weight_loss).setOnClickListener(v -> {
            //切换AI健康管理
            final int newChecked = btnSwitchAiWeightLoss.isChecked() ? 0 : 1;
            JsonObject object = new JsonObject();
            object.addProperty("group_id", group_id);
            object.addProperty("enable", newChecked);
            object.addProperty("operator_account", V2TIMManager.getInstance().getLoginUser());
            hltFromNetwork.switchAiHealthManager(object)
                    .compose(new RxActivityHelper<CommonReturn>().ioMain(this))
                    .subscribe(new MySubscribe<CommonReturn>(this) {
                        @Override
                        protected void success(CommonReturn data) {
                            //更新开关状态
                            btnSwitchAiWeightLoss.setChecked( newChecked==1);
                            //刷新群管理信息
                            loadData();
                        }
                        @Override
                        protected void onMyError(int err_code, String err_msg) {
                            super.onMyError(err_code, err_msg);
                            ToastUtil.toastShortMessage(err_msg);
                        }
                    });
        });
        findViewById(R.id.ll_msg3).setOnClickListener(v -> confirmRemove());
        iv_add_member.setOnClickListener(v -> ivAddMember());
        findViewById(R.id.iv_menu).setOnClickListener(v -> startRemoveMemberActivity());
        tvGroupName.setOnClickListener(v -> {
            GroupUpdateNameActivity.start(this,group_id,tvGroupName.getText().toString());
        });
        findViewById(R.id.ll_msg2).setOnClickListener(v -> {
            setGroupConversationTop();
        });
        // Passes the workroom, user and owner ids captured by the last group-info load. The key is
        // spelled "workroomd_id", and the target screen reads that exact key.
        llTime.setOnClickListener(v -> {
            //跳转群服务期限页面
            ARouter.getInstance().build("/app/activity/GroupServiceTimeActivity")
                    .withString("workroomd_id", person_workroom_id)
                    .withString("user_id", userId)
                    .withString("group_id", group_id)
                    .withString("group_owner_id", group_own_id)
                    .navigation();
        });
        // Rather than opening a page here, builds the notice URL and posts it as an
        // ImOpenUrlEvent. The URL carries the saved token, isPatient=0 and the group id as query
        // parameters.
        findViewById(R.id.ll_group_notice).setOnClickListener(view -> {
            ImOpenUrlEvent event = new ImOpenUrlEvent();
            event.url = GlobalUrl.HLT_H5_BASE_URL + "web/groups/notice?authorization=" + SharePreUtils.getToken(TUIChatService.getAppContext()) + "&isPatient=0" +"&groupId=" +group_id;
            event.title = "群公告";
            //发送一个事件
            EventBus.getDefault().post(event);
        });
        findViewById(R.id.ll_group_remark).setOnClickListener(view -> {
            //跳转群备注
            Intent intent = new Intent(GroupPeopleInfoActivity.this, GroupEditRemarkActivity.class);
            intent.putExtra("group_id", group_id);
            intent.putExtra("group_remark", group_remark);
            startActivity(intent);
        });
    }

    /**
     * Starts three requests in parallel, with no ordering between their replies. Each one only
     * updates its own views, so a failure in one leaves the others' views as they were.
     */
    private void loadData() {
        String conversationID = "group_" + group_id;
        // The pin switch follows the SDK's local conversation state, not the backend. On error it
        // keeps its previous position.
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversations) {
                boolean isPinned = conversations.isPinned();
                Log.d(TAG, "setGroupConversationTop onSuccess: " + isPinned);
                btnSwitchGroupTop.setChecked(isPinned);
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "setGroupConversationTop onError: " + msg);
            }
        });
        fromNetwork.getGroupInfo(group_id).compose(new RxActivityHelper<GropInfoBean>()
                .ioMain(this)
        ).subscribe(new MySubscribe<GropInfoBean>(this) {
            @Override
            protected void success(GropInfoBean data) {
                // Only a non-empty member list counts as a usable reply. If the list is null or
                // empty, the members are cleared, but the name, switches and remark keep their
                // last values.
                if (data.data != null && data.data.member_list != null && data.data.member_list.size() != 0) {
                    listData = data.data.member_list;
                    mAdapter.setMembers(listData);
                    tvGroupCount.setText("群成员（" + data.data.member_list.size() + "）");
                    tvGroupName.setText(data.data.group_name);
                    btnSwitchGroup.setChecked(data.data.is_msg_push == 1);
                    // The null check comes first because the field is compared to 1 by unboxing,
                    // which would throw on null. The same holds for enable_ai_health_manager
                    // below.
                    if (data.data.is_weight_management!=null && data.data.is_weight_management == 1) {
                        // 群减重显示AI健康开关
                        findViewById(R.id.cl_ai_weight_loss_container).setVisibility(View.VISIBLE);
                        if (data.data.enable_ai_health_manager != null) {
                            // AI健康管理开关
                            btnSwitchAiWeightLoss.setChecked( data.data.enable_ai_health_manager == 1);
                        }
                    }else {
                        findViewById(R.id.cl_ai_weight_loss_container).setVisibility(View.GONE  );
                    }
                    group_own_id = data.data.group_own_id;
                    is_show_destroy = data.data.is_show_destroy;
                    findViewById(R.id.ll_jiesan).setVisibility(is_show_destroy ? View.VISIBLE : View.GONE);
                    person_workroom_id = data.data.person_workroom_id;
                    userId = data.data.user_id;
                    //服务时间
                    tvGroupTime.setText(DateUitls.getYMD(data.data.expire_end));
                    group_remark = data.data.group_remark;
                    if (!TextUtils.isEmpty(data.data.group_remark)) {
                        tvGroupRemark.setVisibility(View.VISIBLE);
                        tvGroupRemark.setText(data.data.group_remark);
                    }else {
                        tvGroupRemark.setVisibility(View.GONE);
                    }
                } else {
                    mAdapter.setMembers(new ArrayList<>());
                }
            }

            @Override
            protected void onMyError(int err_code, String err_msg) {
                super.onMyError(err_code, err_msg);
                mAdapter.setMembers(new ArrayList<>());
            }

        });

        // 群公告
        JsonObject object = new JsonObject();
        object.addProperty("group_id", group_id);
        hltFromNetwork.imGroupNotice(object)
                .compose(new RxActivityHelper<GroupNoticeBean>().ioMain(this))
                .subscribe(new MySubscribe<GroupNoticeBean>(this) {
                    @Override
                    protected void success(GroupNoticeBean data) {
                        // An empty notice hides the view. Otherwise the HTML is reduced to plain
                        // text by extractText before display.
                        if (TextUtils.isEmpty(data.data.content)) {
                            tvGroupNotice.setVisibility(View.GONE);
                        } else {
                            tvGroupNotice.setVisibility(View.VISIBLE);
                            tvGroupNotice.setText(extractText(data.data.content));
                        }
                    }

                    @Override
                    protected void onMyError(int err_code, String err_msg) {
                        super.onMyError(err_code, err_msg);
                    }
                });
    }

    /**
     * Optimistic toggle: checked holds the old state, the switch is flipped at once, and the new
     * value is sent. For example, if the switch was on, checked is 1, the switch turns off and 0
     * is sent. On error the switch goes back on and the server message is shown.
     */
    private void msgGroupPushSet() {
        final int checked = btnSwitchGroup.isChecked() ? 1 : 0;
        btnSwitchGroup.setChecked(!(checked == 1));
        fromNetwork.msgGroupPushSet(group_id, !(checked == 1) ? 1 : 0)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this))
                .subscribe(new MySubscribe<CommonReturn>(this) {
                    @Override
                    protected void success(CommonReturn data) {
                    }

                    @Override
                    protected void onMyError(int err_code, String err_msg) {
                        super.onMyError(err_code, err_msg);
                        btnSwitchGroup.setChecked(checked == 1);
                        ToastUtil.toastShortMessage(err_msg);
                    }

                });
    }

    /**
     * A confirmation dialog guards dissolving. Cancel does nothing, and only the positive button
     * reaches the backend call.
     */
    private void confirmRemove() {
        new AlertDialog.Builder(this)
                .setTitle("确认解散")
                .setMessage("确认解散当前群聊？\n解散后群聊数据将不再保留，请谨慎操作！")
                .setPositiveButton("确定", (dialog, which) -> msgGroupDestory())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The local cleanup only runs after the backend accepts. On failure the error is logged and
     * the page stays open with nothing changed locally.
     */
    private void msgGroupDestory() {
        fromNetwork.msgGroupDestory(group_id)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this))
                .subscribe(new MySubscribe<CommonReturn>(this) {
                    @Override
                    protected void success(CommonReturn data) {
                        Log.i(TAG, "[GroupDestroy] business destroy success, groupId=" + group_id);
                        // Cleanup is started but not waited for. Its SDK callback can fire after
                        // finish(), and it only logs, so nothing there touches the closed views.
                        cleanupLocalConversationAfterDestroy();
                        ToastUtil.toastShortMessage("解散成功");
                        finish();
                    }

                    @Override
                    protected void onMyError(int err_code, String err_msg) {
                        super.onMyError(err_code, err_msg);
                        Log.e(TAG, "[GroupDestroy] business destroy failed, groupId=" + group_id
                                + ", code=" + err_code + ", msg=" + err_msg);
                    }

                });
    }

    private void cleanupLocalConversationAfterDestroy() {
        // An empty id would give the conversation ID "group_", so cleanup stops before notifying
        // or deleting anything.
        if (TextUtils.isEmpty(group_id)) {
            Log.e(TAG, "[GroupDestroy] skip local cleanup, empty groupId");
            return;
        }

        final String conversationID = "group_" + group_id;
        Log.i(TAG, "[GroupDestroy] start local cleanup, groupId=" + group_id + ", conversationID=" + conversationID);

        HashMap<String, Object> param = new HashMap<>();
        param.put("groupId", group_id);
        // Sends the group-dismiss notification through TUICore with the group id, under the same
        // event and sub-key as a regular dismiss, so components listening there can drop the
        // group.
        TUICore.notifyEvent("eventGroup", "eventMemberGroupDismiss", param);
        Log.i(TAG, "[GroupDestroy] local group dismiss event notified, groupId=" + group_id);

        // Deletes the single local conversation for this group through the SDK's list API. The
        // result is only logged and never changes the UI.
        List<String> conversationList = new ArrayList<>();
        conversationList.add(conversationID);
        V2TIMManager.getConversationManager().deleteConversationList(conversationList, false,
                new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversationOperationResult> result) {
                        if (result == null || result.isEmpty()) {
                            Log.i(TAG, "[GroupDestroy] fallback delete conversation success with empty result, conversationID="
                                    + conversationID);
                            return;
                        }

                        // Each entry reports its own code and message, and null entries are
                        // skipped with a warning, so one bad entry does not stop the logging of
                        // the rest.
                        for (V2TIMConversationOperationResult operationResult : result) {
                            if (operationResult == null) {
                                Log.w(TAG, "[GroupDestroy] fallback delete conversation result is null, conversationID="
                                        + conversationID);
                                continue;
                            }
                            Log.i(TAG, "[GroupDestroy] fallback delete conversation result, conversationID="
                                    + conversationID
                                    + ", code=" + operationResult.getResultCode()
                                    + ", msg=" + operationResult.getResultInfo());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "[GroupDestroy] fallback delete conversation failed, conversationID="
                                + conversationID + ", code=" + code + ", msg=" + desc);
                    }
                });
    }

    private void ivAddMember() {
        Intent intent = new Intent(this, GroupAddMemberActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("group_own_id", group_own_id);
        startActivity(intent);
    }

    /**
     * EventBus entry point: a boolean posted with this tag reloads the page when true and is
     * ignored when false.
     */
    @Subscriber(tag = "GroupPeopleInfoActivity.refresh")
    private void refresh(boolean refresh) {
        if (refresh) {
            loadData();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void startRemoveMemberActivity() {
        Intent intent = new Intent(this, GroupRemoveMemberActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("group_own_id", group_own_id);
        startActivity(intent);
    }

    /**
     * Same optimistic pattern as the push switch. finalIsTop keeps the old state, the request asks
     * for the opposite, and on error the switch is restored. The success toast picks "pinned" or
     * "unpinned" from the old state: a previously unpinned group shows the pin message.
     */
    private void setGroupConversationTop() {
        boolean isTop = btnSwitchGroupTop.isChecked();
        Log.d(TAG, "setGroupConversationTop: " + isTop);
        btnSwitchGroupTop.setChecked(!isTop);
        String conversationID = "group_" + group_id;
        final boolean finalIsTop = isTop;
        V2TIMManager.getConversationManager().pinConversation(conversationID, !isTop, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.toastShortMessage(!finalIsTop ? "置顶成功" : "取消置顶成功");
            }

            @Override
            public void onError(int code, String desc) {
                btnSwitchGroupTop.setChecked(finalIsTop);
                Log.d(TAG, "onError: " + desc);
                ToastUtil.toastShortMessage("群消息置顶失败,请稍后重试");
            }
        });
    }

    /**
     * 从HTML内容中提取纯文本
     */
    private String extractText(String htmlContent) {
        if (htmlContent == null) {
            return "";
        }
        String text = htmlContent.replaceAll("<p\\s*[^>]*>(.*?)</p>", "$1");
        text = text.replaceAll("<img\\s*[^>]*>", "[图片]");
        text = text.trim();
        return text;
    }
}
