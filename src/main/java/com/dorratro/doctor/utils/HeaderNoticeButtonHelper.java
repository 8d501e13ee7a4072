/*
 * Handles the header message button: click opens the message notification screen, and
 * refreshMessage asks the server for the unread count and shows or hides the red dot view based on
 * it.
 */
package com.dorratro.doctor.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.prinozo.libcommon.base.RxFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.studio.model.MessageUnreadNumResponse;
import com.dorratro.studio.ui.activity.MessageNotifyActivity;

/**
 * 顶部消息按钮和数字显示帮助类，避免重复写代码
 */
public class HeaderNoticeButtonHelper {

    public static void click(RxFragment rxFragment) {
        Intent intent = new Intent(rxFragment.getActivity(), MessageNotifyActivity.class);
        rxFragment.startActivity(intent);
    }

    public static void refreshMessage(RxFragment rxFragment, NetworkUtil.FromNetwork fromNetwork, View red_point) {
        fromNetwork.getUnreadNum()
                .compose(new RxFragmentHelper<MessageUnreadNumResponse>().ioMain(rxFragment.getActivity(), rxFragment, false))
                .subscribe(new MySubscribe<MessageUnreadNumResponse>(rxFragment.getActivity(), false) {
                    @Override
                    protected void success(MessageUnreadNumResponse t) {
                        // The count is compared as text: "3" shows the dot, while null data, an
                        // empty string or exactly "0" hide it.
                        red_point.setVisibility((t.data != null && !TextUtils.isEmpty(t.data.getUnread_num()) && !t.data.getUnread_num().equals("0")) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        // A failed request hides the dot instead of leaving its previous state.
                        red_point.setVisibility(View.GONE);
                    }

                });
    }
}
