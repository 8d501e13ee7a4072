/*
 * Callback receiving the clicked view, list position and MessageInfo for a resend.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;

public interface OnResendClickListener {
    void onResendClick(View view, int position, MessageInfo messageInfo);
}
