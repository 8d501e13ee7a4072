/*
 * Fills the diagnosis card layout with the visiting patient and the proposed diagnosis from a
 * CustomDiagnosisCardBean, and opens DiagnosisPreviewActivity on tap. Unlike the consultation
 * record card, it starts the activity directly by class and passes the service performance id as
 * the "id" extra. It sets no headings.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customdiagnosiscard.CustomDiagnosisCardBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.DiagnosisPreviewActivity;

public class CustomDiagnosisCardHolder extends MessageContentHolder {
    public static final String TAG = "CustomDiagnosisCardHolder";

    public CustomDiagnosisCardHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_diagnosis = itemView.findViewById(R.id.tv_diagnosis);
    }

    private TextView tv_name;
    private TextView tv_diagnosis;

    @Override
    public int getVariableLayout() {
        return R.layout.layout_diagnosis_card;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Other message types get neither text nor a click listener, so the frame keeps whatever
        // state earlier binds left on it.
        if (msg instanceof CustomDiagnosisCardBean){
            tv_name.setText(((CustomDiagnosisCardBean) msg).getVisitPatient());
            tv_diagnosis.setText(((CustomDiagnosisCardBean) msg).getQuasiDiagnosis());
            msgContentFrame.setClickable(true);
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(TUIChatService.getAppContext(), DiagnosisPreviewActivity.class);
                    // The id is read from msg at click time, through the captured parameter.
                    intent.putExtra("id", ((CustomDiagnosisCardBean) msg).getServicePerformanceId());
                    // NEW_TASK is required because the start uses the application context, not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                }
            });
        }

    }
}
