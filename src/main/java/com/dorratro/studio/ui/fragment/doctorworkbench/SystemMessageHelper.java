/*
 * Fetches, opens and flags system notices for a fragment. requestMessage chains two requests,
 * first the unread count and then the newest notice, and hands the result to a Callback.
 * refreshMessage uses only the count to show or hide a badge view. clickMessage derives one
 * payload string per notice code, marks an unread notice as read on the server, and only then lets
 * clickInternal route to the screen for that code. canClick tells whether a notice's code has a
 * destination. Every request is composed with the fragment through RxFragmentHelper.ioMain and
 * subscribed with a MySubscribe on its activity.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.TUICore;
import com.prinozo.libcommon.base.RxFragment;
import com.prinozo.libcommon.utils.AppGlobal;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.WebZiXunActivity;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity;
import com.dorratro.doctor.entity.MessageJumpEvent;
import com.dorratro.doctor.entity.im.ImUserReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.thirdpushs.PushSetting;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.studio.model.MessageUnreadNumResponse;
import com.dorratro.studio.model.NoticeMessageResponse;
import com.dorratro.studio.model.ReadMessageResponse;
import com.dorratro.studio.ui.activity.RunWeeklyActivity;
import com.dorratro.studio.ui.activity.applyproject.ProjectActivity;
import com.dorratro.studio.ui.activity.dynamic.DynamicDetailActivity;
import com.dorratro.studio.ui.activity.me.MyAccountManagerActivity;
import com.dorratro.studio.ui.activity.medicteam.StudioGroupInviteActivity;
import com.dorratro.studio.ui.activity.myteam.TeamInviteActivity;
import com.dorratro.studio.ui.activity.project.AuditProjectActivity;
import com.dorratro.studio.ui.activity.reference.CounselActivity;
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 公告消息使用帮助类
 */
public class SystemMessageHelper {

    /**
     * Reports through onMessage as follows: (null, null) when the count request fails, when the
     * count is missing or "0", or when the notice request fails; (null, count) when there are
     * unread messages but the newest notice is already read or the list is empty; (bean, count)
     * when the newest notice is itself unread.
     */
    public static void requestMessage(RxFragment mRxFragment, final NetworkUtil.FromNetwork mFromNetwork, Callback callback) {
        mFromNetwork.getUnreadNum()
                .compose(new RxFragmentHelper<MessageUnreadNumResponse>().ioMain(mRxFragment.getActivity(), mRxFragment, false))
                .subscribe(new MySubscribe<MessageUnreadNumResponse>(mRxFragment.getActivity(), false) {
                    @Override
                    protected void onMyError(int status, String message) {
                        callback.onMessage(null, null);
                    }

                    @Override
                    protected void success(MessageUnreadNumResponse t) {
                        if (t.data != null && t.data.getUnread_num() != null && !t.data.getUnread_num().equals("0")) {
                            // Taken into a local before the nested request because the inner
                            // success parameter is also named t and hides this response.
                            String unread = t.data.getUnread_num();
                            Map<String, Object> map = new HashMap<>();
                            // Asks for page 1 with a page size of 1, so at most the newest notice
                            // of topic type 1 comes back.
                            map.put("topic_type_id", 1);
                            map.put("pageSize", 1);
                            map.put("page", 1);
                            mFromNetwork.getMessageNoticeList(map)
                                    .compose(new RxFragmentHelper<NoticeMessageResponse>().ioMain(mRxFragment.getActivity(), mRxFragment, false))
                                    .subscribe(new MySubscribe<NoticeMessageResponse>(mRxFragment.getActivity(), false) {
                                        @Override
                                        protected void success(NoticeMessageResponse t) {
                                            // getData() is read without a null check, so a
                                            // successful response must carry a data object.
                                            List<NoticeMessageResponse.DataBean.ItemsBean> items = t.getData().getItems();
                                            if (items != null && items.size() > 0) {
                                                NoticeMessageResponse.DataBean.ItemsBean bean = items.get(0);
                                                if (bean.getIs_read() == 0) {
                                                    callback.onMessage(bean, unread);
                                                } else {
                                                    callback.onMessage(null, unread);
                                                }
                                            } else {
                                                callback.onMessage(null, unread);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            // The inherited error handling runs first, then the
                                            // caller gets (null, null) so it knows there is
                                            // nothing to show.
                                            callback.onMessage(null, null);
                                        }

                                    });
                        } else {
                            callback.onMessage(null, null);
                        }
                    }
                });
    }

    /**
     * Preconditions: the bean's code must be non-null, and extra_data must be non-null for the
     * codes whose branch reads it without a check (member purchase, the consultation codes, team
     * invite, project audit and post comment). The derived string is named endDate but holds
     * whatever the target screen needs: a URL, a user id, an invite id or a post id.
     */
    public static void clickMessage(RxFragment mRxFragment, final NetworkUtil.FromNetwork mFromNetwork, NoticeMessageResponse.DataBean.ItemsBean bean) {
        final String codeX = bean.getCodeX();
        String endDate = "";
        if (codeX.equals("doc_membership_patient_buy")) {
            endDate = bean.getExtra_data().content;
        } else if (codeX.equals("system_operation") || codeX.equals("system_market")) {
            if (bean.getExtra_data() != null) {
                // The login token is appended as a query parameter; when extra_data is null,
                // endDate stays empty.
                endDate = bean.getExtra_data().content + "?token=" + SharePreUtils.getToken(mRxFragment.getActivity());
            }
        } else if (codeX.equals("ehosp_consultation_waiting_timeout") || codeX.equals("ehosp_consultation_service_timeout") || codeX.equals("ehosp_new_online_consultation") || codeX.equals("ehosp_order_received_notice") || codeX.equals("doc_membership_patient_expire")) {
            endDate = bean.getExtra_data().user_id;
        } else if (codeX.equals("workroom_team_invite")) {
            endDate = bean.getExtra_data().invite_id;
        } else if (codeX.equals("project_apply_audit")) {
            endDate = bean.getExtra_data().h5_project_detail_url;
        } else if (codeX.equals("post_comment")) {
            endDate = "" + bean.getExtra_data().post_id;
        } else {
            // This is the fallback for every other code: take extra_data.endDate when it is
            // non-empty, then let a non-zero post_id overwrite it. For example, an endDate field
            // with post_id 57 gives "57", while post_id 0 keeps the endDate field.
            if (bean.getExtra_data() != null && !TextUtils.isEmpty(bean.getExtra_data().endDate)) {
                endDate = bean.getExtra_data().endDate;
            }
            if (bean.getExtra_data() != null) {
                if (bean.getExtra_data().post_id != 0) {
                    endDate = "" + bean.getExtra_data().post_id;
                }
            }
        }
        // Copied into a final local so the anonymous subscriber below can capture it.
        final String finalEndDate = endDate;
        // An unread notice navigates only from success after the read call; the onMyError override
        // is empty, so that path opens nothing. Already-read notices navigate at once.
        if (bean.getIs_read() == 0) {
            mFromNetwork.readMessage(bean.getId())
                    .compose(new RxFragmentHelper<ReadMessageResponse>().ioMain(mRxFragment.getActivity(), mRxFragment, false))
                    .subscribe(new MySubscribe<ReadMessageResponse>(mRxFragment.getActivity(), false) {
                        @Override
                        protected void success(ReadMessageResponse t) {
                            clickInternal(codeX, finalEndDate, mRxFragment, mFromNetwork);
                        }

                        @Override
                        protected void onMyError(int status, String message) {

                        }
                    });
        } else {
            clickInternal(codeX, finalEndDate, mRxFragment, mFromNetwork);
        }
    }

    /**
     * Codes without a case here do nothing. Several cases parse endDate as a number, so for those
     * codes clickMessage must have produced a decimal integer, or parseInt and valueOf throw
     * NumberFormatException.
     */
    private static void clickInternal(String codeX, String endDate, RxFragment mRxFragment, final NetworkUtil.FromNetwork mFromNetwork) {
        switch (codeX) {
            case "workroom_doc_apply_failed":
            case "workroom_doc_apply_success":
                ProjectActivity.start(mRxFragment.getActivity(), true);
                break;
            case "workroom_admin_new_apply":
                JumpHelper.jump(mRxFragment.getActivity(), AuditProjectActivity.class, false);
                break;
            case "ehosp_doc_license_deny":
                JumpHelper.jump(mRxFragment.getActivity(), MineCertificationActivity.class, false);
                break;
            case "ehosp_new_online_consultation":
            case "doc_membership_patient_expire":
            case "ehosp_consultation_service_timeout":
            case "ehosp_consultation_waiting_timeout":
            case "ehosp_order_received_notice":
                // Parsed once here and reused both for the stored chat user id and for the history
                // check inside the callback.
                final int userId = Integer.parseInt(endDate);
                Map<String, String> map1 = new HashMap<>();
                map1.put("user_id", "" + endDate);
                // commit writes synchronously, so the chat user id is stored before the request
                // below is started.
                AppGlobal.getApplication().getSharedPreferences("sp_ckdcloud", Context.MODE_PRIVATE).edit().putString("chatUserId", userId + "").commit();
                mFromNetwork
                        .imUser(map1)
                        .compose(new RxFragmentHelper<ImUserReturn>().ioMain(mRxFragment.getActivity(), mRxFragment, false))
                        .subscribe(new MySubscribe<ImUserReturn>(mRxFragment.getContext(), false) {
                            @Override
                            protected void success(final ImUserReturn imUserReturn) {
                                final PushSetting pushSetting = new PushSetting();
                                pushSetting.init();

                                // The IM history is a stored list of user ids whose chat has been
                                // opened through this path; a user already in it gets the chat
                                // opened immediately.
                                final List<Integer> imHistory = SharePreUtils.getImHistory(mRxFragment.getActivity());
                                if (imHistory.contains(userId)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("chatType", 1);
                                    if (imUserReturn.getData().size() > 0) {
                                        // chatId is set only when the server returned at least one
                                        // user, and comes from the first entry's account;
                                        // otherwise the chat is started without it.
                                        bundle.putString("chatId", imUserReturn.getData().get(0).getIm_info().getAccount());
                                    }
                                    TUICore.startActivity("TUIC2CChatActivity", bundle);
                                } else {

                                    // A first-time user's chat opens after a 500 ms delay, and the
                                    // id is added to the history and saved inside that delayed
                                    // task, so the next tap takes the direct branch. new Handler()
                                    // binds to the looper of the thread running this callback.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            imHistory.add(userId);
                                            SharePreUtils.setImHistory(mRxFragment.getActivity(), imHistory);

                                            Bundle bundle = new Bundle();
                                            bundle.putInt("chatType", 1);
                                            if (imUserReturn.getData().size() > 0) {
                                                bundle.putString("chatId", imUserReturn.getData().get(0).getIm_info().getAccount());
                                            }
                                            TUICore.startActivity("TUIC2CChatActivity", bundle);
                                        }
                                    }, 500);

                                }

                            }
                        });
                break;
            case "doc_post_failed":
                Intent intent = new Intent(mRxFragment.getActivity(), DynamicDetailActivity.class);
                // For this code, endDate comes from the fallback branch of clickMessage, so it is
                // the post_id or the extra_data endDate field.
                intent.putExtra("id", Integer.valueOf(endDate));
                JumpHelper.jump(mRxFragment.getActivity(), intent, false);
                break;
            case "doc_membership_patient_buy":
                DsWebViewActivity.jump(mRxFragment.getActivity(), endDate, "会员服务", false);
                break;
            case "user_doc_bind":
            case "user_measure_exception":
                // No screen is opened here; instead a MessageJumpEvent carrying the
                // patient-manager title string is posted for an EventBus subscriber to act on.
                EventBus.getDefault().post(new MessageJumpEvent(mRxFragment.getString(R.string.title_patient_manager)));
                break;
            case "doc_operation_report":
                Intent intent2 = new Intent(mRxFragment.getActivity(), RunWeeklyActivity.class);
                intent2.putExtra("type", "1");
                // endDate here is the extra_data endDate field from the fallback branch, passed
                // through unchanged together with type "1".
                intent2.putExtra("endDate", endDate);
                JumpHelper.jump(mRxFragment.getActivity(), intent2, false);
                break;
            case "team_doctor_invitation":
                JumpHelper.jump(mRxFragment.getActivity(), StudioGroupInviteActivity.class, false);
                break;
            case "channel_doc_transfer":
                Intent intento = new Intent(mRxFragment.getActivity(), MyAccountManagerActivity.class);
                JumpHelper.jump(mRxFragment.getActivity(), intento, false);
                break;
            case "ehosp_doc_license_pass":
                JumpHelper.jump(mRxFragment.getActivity(), CounselActivity.class);
                break;
            case "system_operation":
            case "system_market":
                Intent intent3 = new Intent(mRxFragment.getActivity(), WebZiXunActivity.class);
                intent3.putExtra("title", "系统通知");
                intent3.putExtra("url", endDate);
                JumpHelper.jump(mRxFragment.getActivity(), intent3, false);
                break;
            case "project_apply_audit":
                Intent intent5 = new Intent(mRxFragment.getActivity(), AllProjectDataDetailActivity.class);
                Map<String, Object> map2 = new HashMap<>();
                map2.put("authorization", SharePreUtils.getToken(mRxFragment.getActivity()));
                // The token is added through a params map under authorization, whereas the system
                // notice URLs already carry it as a token query parameter from clickMessage.
                intent5.putExtra("url", UrlCreator.createUrlFromParams(endDate, map2));
                JumpHelper.jump(mRxFragment.getActivity(), intent5);
                break;
            case "workroom_team_invite":
                Intent intent6 = new Intent(mRxFragment.getActivity(), TeamInviteActivity.class);
                intent6.putExtra("invite_id", endDate);
                JumpHelper.jump(mRxFragment.getActivity(), intent6, false);
                break;
            case "post_comment":
                Intent intent7 = new Intent(mRxFragment.getActivity(), DynamicDetailActivity.class);
                intent7.putExtra("id", Integer.parseInt(endDate));
                JumpHelper.jump(mRxFragment.getActivity(), intent7, false);
                break;
        }
    }

    /**
     * Returns true only for the listed codes, and each listed code has a case in clickInternal.
     * codeX must be non-null, since a switch on a null String throws NullPointerException.
     */
    public static boolean canClick(NoticeMessageResponse.DataBean.ItemsBean bean) {
        String codeX = bean.getCodeX();
        switch (codeX) {
            case "workroom_doc_apply_failed":
            case "workroom_doc_apply_success":
            case "workroom_admin_new_apply":
            case "ehosp_doc_license_deny":
            case "ehosp_new_online_consultation":
            case "doc_membership_patient_expire":
            case "ehosp_consultation_service_timeout":
            case "ehosp_consultation_waiting_timeout":
            case "ehosp_order_received_notice":
            case "doc_post_failed":
            case "doc_membership_patient_buy":
            case "user_doc_bind":
            case "user_measure_exception":
            case "doc_operation_report":
            case "team_doctor_invitation":
            case "ehosp_doc_license_pass":
            case "system_operation":
            case "system_market":
            case "project_apply_audit":
            case "workroom_team_invite":
            case "post_comment":
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * bean is non-null only when the newest notice is unread; count is null whenever there is
     * nothing unread or a request failed.
     */
    public interface Callback {
        void onMessage(NoticeMessageResponse.DataBean.ItemsBean bean, String count);
    }


    public static void refreshMessage(RxFragment mRxFragment, final NetworkUtil.FromNetwork mFromNetwork, View view) {
        mFromNetwork.getUnreadNum()
                .compose(new RxFragmentHelper<MessageUnreadNumResponse>().ioMain(mRxFragment.getActivity(), mRxFragment, false))
                .subscribe(new MySubscribe<MessageUnreadNumResponse>(mRxFragment.getActivity(), false) {
                    @Override
                    protected void success(MessageUnreadNumResponse t) {
                        // The view is visible only when the count string is present, non-empty and
                        // not "0"; a missing data object, a null or empty string, or "0" hides it.
                        int visibility = t.data != null && !TextUtils.isEmpty(t.data.getUnread_num()) && !t.data.getUnread_num().equals("0") ? View.VISIBLE : View.GONE;
                        view.setVisibility(visibility);
                        VdsAgent.onSetViewVisibility(view, visibility);
                    }

                    @Override
                    protected void onMyError(int status, String message) {
                        // A failed count request hides the badge instead of leaving its previous
                        // state.
                        view.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(view, View.GONE);
                    }

                });
    }
}
