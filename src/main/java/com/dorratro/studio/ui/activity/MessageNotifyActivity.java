/*
 * Hosts a single SystemNoticeFragment and turns system-message events into navigation to other
 * screens. Once initEventAndData runs, the activity is registered on the event bus, and
 * refreshUnReadMessage receives RefreshUnReadNumEvent on the main thread until onDestroy
 * unregisters it. Each system event code picks a target, and the event's endDate field carries
 * whatever that target needs: a URL, a numeric id, a JSON array or a user id. The titlebar's right
 * button marks all messages read through the network layer, then broadcasts ReadAllMessageEvent
 * and clears the app's notifications.
 */
package com.dorratro.studio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.qcloud.tuicore.TUICore;
import com.prinozo.libcommon.utils.AppGlobal;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.activity.WebZiXunActivity;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity;
import com.dorratro.doctor.entity.MessageJumpEvent;
import com.dorratro.doctor.entity.ReadAllMessageEvent;
import com.dorratro.doctor.entity.RefreshUnReadNumEvent;
import com.dorratro.doctor.entity.im.ImUserReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.thirdpushs.PushSetting;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.NotificationUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.model.ReadMessageResponse;
import com.dorratro.studio.ui.activity.applyproject.ProjectActivity;
import com.dorratro.studio.ui.activity.dynamic.DynamicDetailActivity;
import com.dorratro.studio.ui.activity.medicteam.StudioGroupInviteActivity;
import com.dorratro.studio.ui.activity.myteam.TeamInviteActivity;
import com.dorratro.studio.ui.activity.project.AuditProjectActivity;
import com.dorratro.studio.ui.activity.reference.CounselActivity;
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity;
import com.dorratro.studio.ui.fragment.SystemNoticeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MessageNotifyActivity extends BaseNewActivity {
    private FragmentManager fragmentManager;
    /**
     * Reassigned by hideAllFragment, so it always holds the most recently begun transaction, not
     * necessarily the one initTab opened first.
     */
    private FragmentTransaction fragmentTransaction;
    private SystemNoticeFragment systemNoticeFragment;

    /**
     * Left package-private so the view binder can assign it, and nulled again when the bindings
     * are cleared.
     */
    TitlebarView tbv;


    @Override
    protected void initEventAndData() {
        // Registration comes before anything else so no event posted after this point is missed;
        // it must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initTab();
    }


    private void initTab() {
        // Fragment管理器
        fragmentManager = getSupportFragmentManager();
        // 开启事务
        fragmentTransaction = fragmentManager.beginTransaction();
        // 初始化所有的Fragment
        systemNoticeFragment = new SystemNoticeFragment();
        // hideAllFragment begins a fresh transaction and stores it in fragmentTransaction, so the
        // add, show and commit below all run on that newer one. The fragment was just created and
        // is not visible yet, so nothing is hidden here.
        hideAllFragment();
        // A freshly created fragment is never added yet, so on this path the add always happens.
        if (!systemNoticeFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_main, systemNoticeFragment);
        }
        fragmentTransaction.show(systemNoticeFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, at the cost of this transaction being lost if the activity is later restored
        // from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void hideAllFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        // Only a visible fragment is hidden; on the first call from initTab this check is false.
        if (systemNoticeFragment.isVisible()) {
            fragmentTransaction.hide(systemNoticeFragment);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_message_notify;
    }


    @Override
    protected void onListen() {
        // Left button closes the screen; right button marks every message read.
        tbv.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                //全部已读
                readAllMessage(0);
            }
        });
    }


    /**
     * The id is passed straight to readMessage; the titlebar always passes 0 for read-all.
     */
    private void readAllMessage(int id) {
        fromNetwork.readMessage(id)
                .compose(new RxActivityHelper<ReadMessageResponse>().ioMain(this, true))
                .subscribe(new MySubscribe<ReadMessageResponse>(this, true) {
                    @Override
                    protected void success(ReadMessageResponse readMessageResponse) {
                        // These two steps run only when the request succeeds, so a failed request
                        // leaves both the read state and the system notifications as they were.
                        EventBus.getDefault().post(new ReadAllMessageEvent());
                        NotificationUtils.clearAllNotifications(MessageNotifyActivity.this);
                    }

                    @Override
                    protected void onMyError(int code, String error) {
                    }
                });
    }


    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which the Intent launches and finish()
     * calls below rely on.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshUnReadMessage(RefreshUnReadNumEvent event) {
        // System messages are routed by event.code; any other event only refreshes the unread
        // count.
        if (event.isSystemMesssage) {
            // A code not listed here matches no case and triggers no action at all.
            switch (event.code) {
                case "system_operation"://运营通知
                case "system_market": {//运营通知
                    getUnreadNum();
                    Intent intent = new Intent(this, WebZiXunActivity.class);
                    intent.putExtra("title", "系统通知");
                    // For these codes endDate holds the web page URL to open.
                    intent.putExtra("url", event.endDate);
                    JumpHelper.jump(this, intent, false);
                }
                break;
                case "user_doc_bind": {//患者绑定
                    // Navigation is handed to whichever subscriber handles MessageJumpEvent, then
                    // this screen closes.
                    EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_patient_manager)));
                    finish();
                }
                break;
                case "workroom_team_invite": {//医生邀请加入团队提醒
                    getUnreadNum();
                    Intent intent = new Intent(this, TeamInviteActivity.class);
                    // endDate carries the invite id here.
                    intent.putExtra("invite_id", event.endDate);
                    JumpHelper.jump(this, intent, false);
                }
                break;
                case "workroom_doc_apply_failed":
                case "workroom_doc_apply_success": {//申请工作室结果通知
                    getUnreadNum();
                    // Both the success and the failure result open the same ProjectActivity view.
                    ProjectActivity.start(this, true);
                }
                break;
                case "workroom_admin_new_apply": {//工作室-管理员-申请比较提醒
                    getUnreadNum();
                    JumpHelper.jump(this, AuditProjectActivity.class, false);
                }
                break;
                case "workroom_auth_v_1": {//医生认证审核通过
                    finish();
                }
                break;
                case "workroom_auth_v_0": {//医生认证审核未通过
                    getUnreadNum();
                    finish();
                }
                break;
                case "doc_post_failed": {//帖子审核失败
                    getUnreadNum();
                    Intent intent = new Intent(this, DynamicDetailActivity.class);
                    // endDate must be numeric here; for example "15" becomes the id 15 for the
                    // detail screen.
                    intent.putExtra("id", Integer.valueOf(event.endDate));
                    JumpHelper.jump(this, intent, false);
                }
                break;
                case "doc_membership_patient_buy": {//会员服务
                    // endDate is used directly as the page address.
                    DsWebViewActivity.jump(this, event.endDate, "会员服务", false);
                }
                break;

                case "doc_operation_report": {//运营周报
                    getUnreadNum();
                    Intent intent = new Intent(this, RunWeeklyActivity.class);
                    intent.putExtra("type", "1");
                    // The same endDate value is forwarded unchanged under the key "endDate", along
                    // with type "1".
                    intent.putExtra("endDate", event.endDate);
                    JumpHelper.jump(this, intent, false);
                }
                break;
                case "post_comment":        //转评赞
                {
                    getUnreadNum();
                    Intent intent = new Intent(MessageNotifyActivity.this, DynamicDetailActivity.class);
                    // Same target as doc_post_failed, with endDate parsed as the post id.
                    intent.putExtra("id", Integer.parseInt(event.endDate));
                    JumpHelper.jump(MessageNotifyActivity.this, intent, false);
                }
                break;
                case "ai_plan_review_reminder": {//审核提醒
                    try {
                        // endDate is a JSON array of conversation id then chat name; for example
                        // ["g1","Team"] opens the group chat g1 titled Team.
                        JSONArray array = new JSONArray(event.endDate);
                        String conversationId = array.getString(0);
                        String chatName = array.getString(1);
                        // An empty conversation id ends the case without opening anything; a parse
                        // failure also ends it, through the catch below.
                        if (TextUtils.isEmpty(conversationId)) return;
                        Bundle param = new Bundle();
                        param.putString("chatId", conversationId);
                        param.putString("chatName", chatName);
                        // chatType 2 is used for this group chat, while the single-user chats
                        // further down use 1.
                        param.putInt("chatType", 2);
                        TUICore.startActivity("TUIGroupChatActivity", param);
                    } catch (Exception e) {

                    }
                }
                break;
                case "team_doctor_invitation": {//邀请入
                    getUnreadNum();
                    JumpHelper.jump(this, StudioGroupInviteActivity.class, false);
                }
                break;
                case "ehosp_doc_license_deny": {//执业证被拒绝
                    getUnreadNum();
                    JumpHelper.jump(this, MineCertificationActivity.class, false);
                }
                break;
                case "ehosp_doc_license_pass": {//执业证被通过
                    getUnreadNum();
                    JumpHelper.jump(this, CounselActivity.class);//跳转在线咨询
                }
                break;
                case "ehosp_doc_information_pass": {//医院匹配结果
                    // Only the unread count is refreshed for this code; no screen is opened.
                    getUnreadNum();
                }
                break;
                case "ehosp_new_online_consultation":       //智医在线咨询 新单通知
                case "ehosp_consultation_waiting_timeout":  //智医在线咨询 响应超时
                case "ehosp_consultation_service_timeout":  //智医在线咨询 服务超时
                case "ehosp_order_received_notice":         //智医在线咨询 接单通知
                case "doc_membership_patient_expire":   //会员服务
                {
                    getUnreadNum();
                    // endDate carries the patient's user id; for example "42" gives userId 42,
                    // stored as "42" and sent as user_id "42".
                    int userId = Integer.parseInt(event.endDate);
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", "" + event.endDate);
                    // commit() writes synchronously, so chatUserId is already stored before the
                    // request starts.
                    AppGlobal.getApplication().getSharedPreferences("sp_ckdcloud", Context.MODE_PRIVATE)
                            .edit().putString("chatUserId", "" + userId).commit();
                    fromNetwork.imUser(map).compose(new RxActivityHelper<ImUserReturn>().ioMain(this, false))
                            .subscribe(new MySubscribe<ImUserReturn>(this, false) {
                                @Override
                                protected void success(ImUserReturn imUserReturn) {
                                    new PushSetting().init();
                                    List<Integer> imHistory = SharePreUtils.getImHistory(MessageNotifyActivity.this);
                                    // A user already in the saved chat history gets the chat
                                    // opened at once.
                                    if (imHistory.contains(userId)) {
                                        Bundle param = new Bundle();
                                        param.putInt("chatType", 1);
                                        // The chat id is set only when the response has at least
                                        // one entry; otherwise the chat is opened without one.
                                        if (imUserReturn.getData().size() > 0) {
                                            param.putString("chatId", imUserReturn.getData().get(0).getIm_info().getAccount());
                                        }
                                        TUICore.startActivity("TUIC2CChatActivity", param);
                                    } else {
                                        // First-time users are opened after a 500 ms delay; the
                                        // runnable adds them to the history, so a later message
                                        // for the same user takes the immediate branch.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                imHistory.add(userId);
                                                // The updated list is written back so the history
                                                // survives beyond this activity.
                                                SharePreUtils.setImHistory(MessageNotifyActivity.this, imHistory);
                                                Bundle param = new Bundle();
                                                param.putInt("chatType", 1);
                                                if (imUserReturn.getData().size() > 0) {
                                                    param.putString("chatId", imUserReturn.getData().get(0).getIm_info().getAccount());
                                                }
                                                TUICore.startActivity("TUIC2CChatActivity", param);
                                            }
                                        }, 500);
                                    }

                                }
                            });
                }
                break;
                case "channel_doc_change_sale": {//销售人员变更
                    getUnreadNum();
                }
                break;
                case "user_measure_exception": {//患者异常值
                    // Handled the same way as user_doc_bind: the jump is delegated to another
                    // subscriber and this screen closes.
                    EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_patient_manager)));
                    finish();
                }
                break;
                case "project_apply_audit": {//推广项目申报审核
                    getUnreadNum();
                    Intent intent = new Intent(this, AllProjectDataDetailActivity.class);
                    Map<String, Object> map = new HashMap<>();
                    // The user's token is added as an authorization parameter to the URL taken
                    // from endDate before the page is opened.
                    map.put("authorization", SharePreUtils.getToken(this));
                    intent.putExtra("url", UrlCreator.createUrlFromParams(event.endDate, map));
                    JumpHelper.jump(this, intent);
                }
                break;

            }
        } else {
            // Non-system events never navigate and only refresh the count.
            getUnreadNum();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends delivery of RefreshUnReadNumEvent to this instance.
        EventBus.getDefault().unregister(this);
    }

    private void getUnreadNum() {
    }
}
