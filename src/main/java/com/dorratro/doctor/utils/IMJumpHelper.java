/*
 * Opens the customer service chat. It shows a progress dialog, takes the IM config from the
 * Session cache or fetches it, and stores it back in the Session. It then looks up the service
 * user's IM account and starts the TUI C2C chat screen with it. The saved IM history decides
 * whether the chat opens at once or after a 500 ms delay, during which the service id is added to
 * that history.
 */
package com.dorratro.doctor.utils;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuicore.TUIConstants;
import com.tencent.qcloud.tuicore.TUICore;
import com.prinozo.libcommon.base.RxActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.im.ImUserReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 帮助跳转IM
 */
public class IMJumpHelper {
    public static void jump(RxActivity rxActivity) {
        ProgressDialogUtil.showProgress(rxActivity, "正在加载，请稍候...", true);

        NetworkUtil.FromNetwork fromNetwork = NetworkUtil.getRetrofit()
                .create(NetworkUtil.FromNetwork.class);
        // just("") only seeds the chain so that the cache check runs inside the observable. A
        // cached config counts only if it has a non-empty customer service user id; otherwise the
        // config is requested from the server.
        Observable
                .just("")
                .flatMap(s -> {
                    ImConfigReturn.DataBean imConfig = Session.getInstance().getImConfig();
                    if (imConfig != null && !TextUtils.isEmpty(imConfig.customer_service_user_id)) {
                        ImConfigReturn data = new ImConfigReturn();
                        data.setData(imConfig);
                        return Observable.just(data);
                    } else {
                        return fromNetwork.imConfig();
                    }
                })
                .flatMap(imConfigReturn -> {
                    ImConfigReturn.DataBean data = imConfigReturn.getData();
                    // The config is written to the Session even when it came from there, so
                    // success reads the same values that were used for the user lookup.
                    Session.getInstance().setImConfig(data);

                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", imConfigReturn.getData().customer_service_user_id);
                    return fromNetwork.imUser(map);
                })
                .compose(new RxActivityHelper<ImUserReturn>().ioMain(rxActivity, true))
                .subscribe(new MySubscribe<ImUserReturn>(rxActivity, true) {
                    @Override
                    protected void success(ImUserReturn data) {
                        ImConfigReturn.DataBean imConfig = Session.getInstance().getImConfig();
                        // If the id is missing or not numeric, serviceId stays 0, and 0 is then
                        // what gets looked up in the history and added to it.
                        Integer serviceId = 0;
                        try {
                            serviceId = Integer.parseInt(imConfig.customer_service_user_id);
                        } catch (Exception ignore) {
                        }

                        List<Integer> imHistory = SharePreUtils.getImHistory(rxActivity);

                        if (imHistory.contains(serviceId)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(TUIConstants.TUIChat.CHAT_TYPE, V2TIMConversation.V2TIM_C2C);
                            bundle.putString(TUIConstants.TUIChat.CHAT_NAME, "客服");
                            bundle.putBoolean("isCustomerService", true);
                            // When no account is returned, the chat starts without CHAT_ID.
                            if (data.getData().size() > 0) {
                                bundle.putString(TUIConstants.TUIChat.CHAT_ID, data.getData().get(0).getIm_info().getAccount());
                            }
                            TUICore.startActivity("TUIC2CChatActivity", bundle);
                        } else {
                            Integer finalServiceId = serviceId;
                            // On the first visit for this id, after 500 ms on the thread that
                            // created this Handler, the id is appended and saved so later calls
                            // take the immediate branch, and the chat opens with the same extras.
                            new Handler().postDelayed(() -> {
                                imHistory.add(finalServiceId);
                                SharePreUtils.setImHistory(rxActivity, imHistory);

                                Bundle bundle = new Bundle();
                                bundle.putInt(TUIConstants.TUIChat.CHAT_TYPE, V2TIMConversation.V2TIM_C2C);
                                bundle.putString(TUIConstants.TUIChat.CHAT_NAME, "客服");
                                bundle.putBoolean("isCustomerService", true);
                                if (data.getData().size() > 0) {
                                    bundle.putString(TUIConstants.TUIChat.CHAT_ID, data.getData().get(0).getIm_info().getAccount());
                                }
                                TUICore.startActivity("TUIC2CChatActivity", bundle);
                            }, 500);
                        }
                    }
                });
    }
}
