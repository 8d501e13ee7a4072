/*
 * Fills the diagnosis card layout with a consultation record: fixed headings, the proposed
 * diagnosis and the chief complaint, all taken from the record's business data. A tap on the
 * content frame opens the "DiagnosisPreviewActivity" target through TUICore and passes the service
 * performance id under "id". When the bean has no consultation record, the text views stay as they
 * were and a tap does nothing.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customconsultationrecord.CustomConsultationRecordBean;

public class CustomConsultationRecordHolder extends MessageContentHolder {
    public static final String TAG = "CustomConsultationRecordHolder";

    public CustomConsultationRecordHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_diagnosis = itemView.findViewById(R.id.tv_diagnosis);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_name_title = itemView.findViewById(R.id.tv_name_title);
        tv_diagnosis_title = itemView.findViewById(R.id.tv_diagnosis_title);
    }

    private TextView tv_name;
    private TextView tv_title;
    private TextView tv_name_title;
    private TextView tv_diagnosis_title;
    private TextView tv_diagnosis;

    @Override
    public int getVariableLayout() {
        return R.layout.layout_diagnosis_card;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomConsultationRecordBean){
            // Precondition: a non-null record must carry business data. Both here and in the click
            // handler it is read without a null check.
            if (((CustomConsultationRecordBean) msg).getConsultationRecord()!=null){
                tv_title.setText("问诊记录");
                tv_name_title.setText("拟诊断：");
                tv_diagnosis_title.setText("主诉：");
                // When a record exists, a null or empty field becomes "" in both views. The views
                // are then cleared, not left with text from a previously bound message.
                tv_name.setText(TextUtils.isEmpty(((CustomConsultationRecordBean) msg).getConsultationRecord().getBusinessData().getQuasi_diagnosis())?"":((CustomConsultationRecordBean) msg).getConsultationRecord().getBusinessData().getQuasi_diagnosis());
                tv_diagnosis.setText(!TextUtils.isEmpty(((CustomConsultationRecordBean) msg).getConsultationRecord().getBusinessData().getChief_complaint())?((CustomConsultationRecordBean) msg).getConsultationRecord().getBusinessData().getChief_complaint():"");
            }
            msgContentFrame.setClickable(true);
            // The listener captures msg and reads the record again at click time, so it always
            // acts on the message bound when this listener was set.
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // This is the same null guard as above: a card without a record is still
                    // clickable but opens nothing.
                    if (((CustomConsultationRecordBean) msg).getConsultationRecord() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ((CustomConsultationRecordBean) msg).getConsultationRecord().getBusinessData().getService_performance_id());
                    // The target is named by a string, not a class, and started through TUICore
                    // with the application context. The id travels in a Bundle.
                    TUICore.startActivity(TUIChatService.getAppContext(), "DiagnosisPreviewActivity", bundle);
                }
            });
        }

    }
}
