/*
 * Shows a read-only diagnosis summary: patient name, sex, age and department, the diagnosis text,
 * the doctor's advice and a signature image. The data comes straight from intent extras when a
 * diagnosis string is passed. Otherwise it comes from a diagnosisDetail request keyed by the id
 * extra. onCreate styles the system bars, inflates the layout, binds the views and only then fills
 * them, so initViews must run before initData. Tapping the rl view closes the screen.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.prinozo.libcommon.base.BaseActivity;
import com.prinozo.libcommon.bean.DiagnosisDetail;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.rx.RxActivityHelper;

import java.util.List;

import rx.Subscriber;

/**
 * 诊断预览界面
 */

public class DiagnosisPreviewActivity extends BaseActivity {

  /**
   * View references bound in initViews. tv_title3 is the heading that is hidden together with
   * tv_suggest when there is no advice.
   */
  private TextView tv_name, tv_sex, tv_age, tv_dept, tv_time, tv_title3, tv_diagnosis;
  private ImageView img_sign;
  private TextView tv_suggest;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On API 21 and later, drops the translucent navigation flag, colours both system bars from
    // resources and adds the light-bar flags so the bar icons are drawn dark.
    if (Build.VERSION.SDK_INT >= 21) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
      getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
      int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
      systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
      getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
    setContentView(R.layout.activity_diagnosis_preview);
    initViews();
    initData();
  }

  private void initData() {
    String diagnosis = getIntent().getStringExtra("diagnosis");
    // A non-empty diagnosis extra means the caller already has the data, so no request is made and
    // tv_time stays as laid out.
    if (!TextUtils.isEmpty(diagnosis)) {
      tv_diagnosis.setText(diagnosis);
      DiagnosisDetail.DataBean.PatientInfoBean patientInfo = (DiagnosisDetail.DataBean.PatientInfoBean) getIntent().getSerializableExtra("patient_info");
      if (patientInfo != null) {
        tv_name.setText(patientInfo.name);
        tv_sex.setText(patientInfo.sex);
        // Age gets the suffix 岁, so 35 shows as 35岁.
        tv_age.setText(patientInfo.age + "岁");
        tv_dept.setText(patientInfo.dept_name);
      }
      String advice = getIntent().getStringExtra("advice");
      String sign = getIntent().getStringExtra("sign");
      // Without advice, both the advice text and its heading are hidden, and each change is also
      // reported to VdsAgent.
      if(!TextUtils.isEmpty(advice)){
        tv_suggest.setText(advice);
      }else{
        tv_suggest.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tv_suggest, View.GONE);
        tv_title3.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tv_title3, View.GONE);
      }
      Glide.with(this).load(sign).into(img_sign);
    } else {
      //获取诊断详情
      String id = getIntent().getStringExtra("id");
      // The id may arrive in decimal form. Parsing it as a double and truncating turns "12.0" into
      // "12". A non-numeric id throws here.
      if (!TextUtils.isEmpty(id)) {
        double v = Double.valueOf(id);
        id = String.valueOf((int) v);
      }
      String finalId = id;
      CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class)
          .diagnosisDetail(finalId)
          .compose(new RxActivityHelper<DiagnosisDetail>().ioMain(this))
          .subscribe(new Subscriber<DiagnosisDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DiagnosisDetail result) {
              // Codes 200, 1 and 420 are all handled as success. Any other code only shows the
              // server message as a toast.
              if (result.code == 200 || result.code == 1 || result.code == 420) {
                DiagnosisDetail.DataBean data = result.data;
                DiagnosisDetail.DataBean.PatientInfoBean patientInfo = data.patient_info;
                tv_name.setText(patientInfo.name);
                tv_sex.setText(patientInfo.sex);
                tv_age.setText(patientInfo.age + "岁");
                tv_dept.setText(patientInfo.dept_name);
                tv_time.setText("诊断时间:" + data.getDiagnosis_time());
                List<DiagnosisDetail.DataBean.DiagnosisBean> diagnosis = data.diagnosis;

                // Joins each detail with a trailing comma and then strips the last one, so details
                // A and B become "A,B". An empty list leaves an empty string.
                String diagnosisText = "";
                for (int i = 0; i < diagnosis.size(); i++) {
                  diagnosisText = diagnosisText + diagnosis.get(i).detail + ",";
                }
                if (diagnosisText.endsWith(","))
                  diagnosisText = diagnosisText.substring(0, diagnosisText.length() - 1);
                tv_diagnosis.setText(diagnosisText);

                Glide.with(DiagnosisPreviewActivity.this).load(data.sign_photo).into(img_sign);
                if(!TextUtils.isEmpty(data.doctor_advise)){
                  tv_suggest.setText(data.doctor_advise);
                }else{
                  tv_suggest.setVisibility(View.GONE);
                  VdsAgent.onSetViewVisibility(tv_suggest, View.GONE);
                  tv_title3.setVisibility(View.GONE);
                  VdsAgent.onSetViewVisibility(tv_title3, View.GONE);
                }
              } else {
                ToastUtil.toastShortMessage(result.msg);
              }
            }
          });
    }
  }

  private void initViews() {
    tv_name = findViewById(R.id.tv_name);
    tv_sex = findViewById(R.id.tv_sex);
    tv_age = findViewById(R.id.tv_age);
    tv_dept = findViewById(R.id.tv_dept);
    tv_time = findViewById(R.id.tv_time);
    img_sign = findViewById(R.id.img_sign);
    tv_title3 = findViewById(R.id.tv_title3);
    tv_diagnosis = findViewById(R.id.tv_diagnosis);
    tv_suggest = findViewById(R.id.tv_suggest);
    // The click is reported to VdsAgent before the activity finishes.
    findViewById(R.id.rl).setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      finish();
    });
  }


}
