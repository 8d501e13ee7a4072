/*
 * Shows a project detail screen with an apply button and a button that opens a web page about the
 * project. The apply button starts hidden when the caller passes the "isOpen" extra as true.
 * Tapping apply shows a confirmation dialog. Confirming the first option sends a workroom audit
 * request with workroom_type "1". A response code of 200 hides the apply button.
 */
package com.dorratro.studio.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.JsWebActivity;
import com.dorratro.doctor.databinding.ActivityProjectDetailBinding;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.BaseTipDialog;

import java.util.HashMap;
import java.util.Map;

public class ProjectDetailActivity extends BaseActivity {


    private ActivityProjectDetailBinding binding;
    private BaseTipDialog baseTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_project_detail);
        // The extra defaults to false, so a caller that omits "isOpen" gets a visible apply
        // button.
        binding.csbApply.setVisibility(getIntent().getBooleanExtra("isOpen", false) ? View.GONE : View.VISIBLE);
        binding.commonTitle.findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });
        ((TextView) binding.commonTitle.findViewById(R.id.title)).setText("标准化代谢性疾病管理中心");
        binding.csbApply.setOnClickListener(v -> {
            showOpenMMCDialog();
        });
        binding.csbMore.setOnClickListener(v -> {
            Intent intent = new Intent(this, JsWebActivity.class);
            intent.putExtra("url", GlobalUrl.URL_ABOUT_MMC);
            intent.putExtra("title", "MMC项目");
            JumpHelper.jump(this, intent, false);
        });

    }

    private void showOpenMMCDialog() {
        // The dialog is built and given its listener only once, then reused on later taps.
        if (baseTipDialog == null) {
            baseTipDialog = new BaseTipDialog(this, R.layout.dialog_tip, new int[]{R.id.tv_opt1, R.id.tv_opt2}, true);
            baseTipDialog.setOnCenterItemClickListener((dialog, view) -> {
                // Only the tv_opt1 option sends the request; any other registered option click
                // does nothing in this listener.
                if (view.getId() == R.id.tv_opt1) {
                    applyStudio();
                }
            });
        }
        baseTipDialog.show();
        baseTipDialog.setContent("将为您开通MMC\n是否确认开通");
    }

    private void applyStudio() {
        Map<String, String> paramsMap = new HashMap<>();
        // The workroom type is fixed at "1" for this screen; no other request parameters are sent.
        paramsMap.put("workroom_type", "1");
        fromNetwork.auditWorkroom(paramsMap)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, false)).subscribe(new MySubscribe<CommonReturn>(this, true) {
            @Override
            protected void success(CommonReturn cr) {
                // Only code 200 shows the toast and hides the button; any other code leaves the
                // button visible with no feedback from this method.
                if (cr.code == 200) {
                    showToast("申请成功");
                    binding.csbApply.setVisibility(View.GONE);
                }
            }
        });
    }

}
