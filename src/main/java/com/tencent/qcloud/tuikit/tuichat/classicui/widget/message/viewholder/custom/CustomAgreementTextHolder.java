/*
 * Shows a system-style tip in a message slot. The tip text is read from the 'sp_ckdcloud' shared
 * preferences under the key 'systemTips' each time a CustomAgreementTextBean is bound.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customagreementtext.CustomAgreementTextBean;
import com.prinozo.libcommon.utils.AppGlobal;

public class CustomAgreementTextHolder extends MessageContentHolder{
    public static final String TAG = "CustomAgreementTextHolder";

    public CustomAgreementTextHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.tv);
    }

    private TextView tv;

    @Override
    public int getVariableLayout() {
        return R.layout.layout_system;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean bean, int position) {
        if (bean instanceof CustomAgreementTextBean){
            // The preference is read again on every bind, so a changed value appears the next time
            // the row is bound. If the key was never written, the built-in default text is used.
            // Other message types leave the TextView with whatever text a previous bind set.
            String tips = AppGlobal.getApplication().getSharedPreferences("sp_ckdcloud", Context.MODE_PRIVATE).getString("systemTips", "患者情况不再适用于线上干预时，请及时提醒患者到线下机构进行就诊");
            tv.setText(tips);
        }

    }
}
