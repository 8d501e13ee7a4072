/*
 * Runs a screen where up to three blood-pressure readings are typed in, each row holding systolic,
 * diastolic and pulse values plus an optional pulse-rhythm choice, then saves them through a
 * network call. initEventAndData reads four ids from the launching intent and sets the default
 * time text. On submit, calculateData averages the complete rows, the picked time is checked
 * against the clock, and submitMeasureData builds a JSON body with one object per valid row.
 * getTime and mSubmitSecond are shared by the body and its rows, giving each one a seconds suffix
 * one higher than the last. A separate button leads to either device setup or automatic
 * measurement, and closes this screen.
 */
package com.dorratro.studio.ui.activity.bp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DensityUtil;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.studio.ui.activity.bp.bean.BpShowResponse;
import com.dorratro.studio.ui.activity.bp.bean.DeviceConfig;
import com.dorratro.studio.ui.activity.bp.dialog.DateDialog;
import com.dorratro.studio.ui.activity.bp.dialog.HeartPickerDialog;
import com.dorratro.studio.ui.activity.bp.utils.DateUtils;
import com.dorratro.studio.ui.activity.bp.view.LoadingViewHelper;

import java.time.LocalTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//手动测量血压
public class ManualBloodPressMeasureActivity extends BaseNewActivity {

    /**
     * The view fields are assigned by the generated binder and stay null until ButterKnife.bind
     * runs.
     */
    ImageView backImageView;
    TextView celiangfangfaTextView;
    TextView autoMeasureTextView;

    /**
     * Each row is read in the order systolic, diastolic, pulse by both calculateData and
     * getMeasureResult; the row's TextView shows its chosen rhythm label.
     */
    EditText etOne1;
    EditText etOne2;
    EditText etOne3;
    TextView tvHeartOne;

    EditText etTwo1;
    EditText etTwo2;
    EditText etTwo3;
    TextView tvHeartTwo;

    EditText etThree1;
    EditText etThree2;
    EditText etThree3;
    TextView tvHeartThree;

    TextView tvTime;

    TextView submitTextView;

    LinearLayout clRoot;

    /**
     * These hold the integer averages from the last calculateData run, and the three strings hold
     * the same values as text; an empty string means no row was complete and numeric.
     */
    private int sousuoYa;
    private int shuzhangYa;
    private int xintiaoCishu;
    private String wvSystolic = "";
    private String diastolic = "";
    private String pulse = "";

    /**
     * -1 means no rhythm has been picked for that row; otherwise the value is an index 0 to 3 into
     * both string arrays below.
     */
    private int heartOnePos = -1;
    private int heartTwoPos = -1;
    private int heartThreePos = -1;

    /**
     * Set by renderAbnormityReason to "0" when both averages fall in range and to "1" otherwise.
     */
    String is_abnormal = "0";
    /**
     * These bounds are read in renderAbnormityReason as lower inclusive and upper exclusive.
     */
    private float sbp_high = 135f; //临界值
    private float sbp_lower = 90f; // 临界值
    private float dbp_high = 85f; //临界值
    private float dbp_lower = 60f; //临界值
    private LoadingViewHelper mLoading = new LoadingViewHelper(this);
    /**
     * The two arrays are parallel: the first gives the label shown on screen and the second the
     * text sent for the same index, and getMeasureResult's flag mapping assumes exactly these four
     * entries.
     */
    private String[] heartStringList = new String[]{"正常", "疑似房颤", "不规则脉波", "疑似房颤\n不规则脉波"};
    private String[] heartSubmitList = new String[]{"正常", "疑似房颤", "不规则脉波", "以上两项均有"};

    /**
     * The four ids are filled from intent extras, with -1 when an extra is absent, and are both
     * sent in the save request and passed on to the automatic-measure screen.
     */
    private int saas_project_id = -1;
    private int target_id = -1;
    private int user_id = -1;
    private int hosp_id = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_manual_blood_press_measure;
    }

    @Override
    protected void initEventAndData() {
        // Binding must come first, because every line below touches a bound view field.
        ButterKnife.bind(this);

        saas_project_id=getIntent().getIntExtra("saas_project_id",-1);
        target_id=getIntent().getIntExtra("target_id",-1);
        hosp_id=getIntent().getIntExtra("hosp_id",-1);
        user_id=getIntent().getIntExtra("user_id",-1);

        // The initial time text has no seconds; getTime appends them at submit.
        tvTime.setText(DateUtils.getNowTime2());
        backImageView.setOnClickListener(v -> {
            finish();
        });
        // The same stored-device-name check decides where the auto-measure click goes, so the
        // label and the destination stay consistent.
        if (TextUtils.isEmpty(DeviceConfig.getInstance().getBpDeviceName())) {
            autoMeasureTextView.setText("连接血压计，自动测血压 >");
        } else {
            autoMeasureTextView.setText("血压计已连接，去测量 >");
        }
    }

    @Override
    protected void onListen() {

    }

    /**
     * Single handler for every view the binder wires; it picks the branch by comparing the clicked
     * view's id.
     */
    public void onViewClicked(View v) {
        if(v.getId() == R.id.ll_heart_hint){
            showDescWindow(R.layout.layout_bp_heart_desc);
        }else if (v.getId() == R.id.ll_heart_one) {    //脉律异常1
            // Each picker callback shows the chosen label in the dark text color and stores pos,
            // which is later used as an array index, so it must be 0 to 3.
            new HeartPickerDialog(pos -> {
                tvHeartOne.setText(heartStringList[pos]);
                tvHeartOne.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                heartOnePos = pos;
            }).showDialog(getSupportFragmentManager());

        } else if (v.getId() == R.id.ll_heart_two) {   //脉律异常2
            new HeartPickerDialog(pos -> {
                tvHeartTwo.setText(heartStringList[pos]);
                tvHeartTwo.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                heartTwoPos = pos;
            }).showDialog(getSupportFragmentManager());

        } else if (v.getId() == R.id.ll_heart_three) {  //脉律异常3
            new HeartPickerDialog(pos -> {
                tvHeartThree.setText(heartStringList[pos]);
                tvHeartThree.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                heartThreePos = pos;
            }).showDialog(getSupportFragmentManager());

        } else if (v.getId() == R.id.textview_celiangfangfa) {     //自动测量血压计使用方法
            showDescWindow(R.layout.layout_auto_bp_desc);

        } else if (v.getId() == R.id.tv_auto_measure) {    //自动测量血压
            // With no stored device name the user goes to device management with deviceType 0;
            // otherwise the four ids are forwarded to automatic measurement. This screen is
            // finished in both cases.
            if (TextUtils.isEmpty(DeviceConfig.getInstance().getBpDeviceName())) {
                Intent intent = new Intent(this, DeviceManagerActivity.class);
                intent.putExtra("deviceType", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AutoMeasureActivity.class);
                intent.putExtra("saas_project_id", saas_project_id);
                intent.putExtra("target_id", target_id);
                intent.putExtra("hosp_id", hosp_id);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
            }
            finish();
        } else if (v.getId() == R.id.tv_submit) {      //提交
            // calculateData must run first; its empty result strings are what this check reads as
            // "no complete row".
            calculateData();
            if (TextUtils.isEmpty(wvSystolic) || TextUtils.isEmpty(diastolic)
                    || TextUtils.isEmpty(pulse)) {
                ToastUtil.INSTANCE.showCommonToast("数据填写出错");
                return;
            }

            // date1 is set only after the user picks a time, so without a pick the default
            // current-time text is accepted unchecked.
            if (date1 != null && date1.getTime() > System.currentTimeMillis()) {
                ToastUtil.INSTANCE.showCommonToast("测量时间不能大于当前时间");
                return;
            }
            // The diastolic value is passed first, matching the parameter order of
            // renderAbnormityReason.
            renderAbnormityReason(Float.valueOf(diastolic), Float.valueOf(wvSystolic));
            submitMeasureData();

        } else if (v.getId() == com.jalravo.imcommon.R.id.tv_time) {   //测量时间
            DateDialog datedialog = new DateDialog(this);
            // The picked Date is kept for the future-time check, and its formatted text becomes
            // the base that getTime reads at submit.
            datedialog.setClicklistener((date, view) -> {
                date1 =date;
                tvTime.setText(DateUtils.getDateToTime(date));
            });
            datedialog.show();
        }
    }

    /**
     * date1 stays null until the date dialog returns a value.
     */
    Date date1;

    /**
     * One PopupWindow is created lazily and reused; each showDescWindow call replaces its content.
     */
    private PopupWindow descWindow;

    @SuppressLint("WrongConstant")
    private void showDescWindow(int layoutId) {
        if (descWindow == null) {
            descWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The content is inflated fresh on every call, so listeners and height are set again each
        // time.
        View popView = LayoutInflater.from(this).inflate(layoutId, null);
        CommonShapeLinearLayout trackPop = popView.findViewById(R.id.csl);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trackPop.getLayoutParams();
        // The card's height is fixed at 80% of the screen; for example a 2000 px screen gives 1600
        // px.
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.8);
        trackPop.setLayoutParams(layoutParams);
        // Both the close icon and the csb3 view dismiss the window through the same guarded
        // helper.
        popView.findViewById(com.tencent.qcloud.tuikit.tuigroup.R.id.iv_close).setOnClickListener(v -> {
            closeDescWindow();
        });

        popView.findViewById(R.id.csb3).setOnClickListener(v -> {
            closeDescWindow();
        });

        descWindow.setContentView(popView);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        descWindow.setBackgroundDrawable(new ColorDrawable());
        descWindow.setOutsideTouchable(true);
        descWindow.setFocusable(true);
        descWindow.setTouchable(true);
        // The popup is anchored to the bottom of the bound root layout.
        descWindow.showAtLocation(clRoot, Gravity.BOTTOM, 0, 0);
        // The alpha is restored to 1.0 in the dismiss listener so every way of closing the popup
        // resets it, not only the two buttons.
        descWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
        // The Y offset goes from 1 to 0 parent heights, so the content slides up from below into
        // place over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setDuration(300);
        backgroundAlpha(0.5f);
        popView.startAnimation(translateAnimation);
    }

    //关闭使用方法
    private void closeDescWindow() {
        // The isShowing check makes repeated close taps harmless.
        if (descWindow != null && descWindow.isShowing()) {
            descWindow.dismiss();
        }
    }

    /**
     * 计算数据
     */
    private void calculateData() {
        //收缩压
        wvSystolic = "";
        // The result strings are reset first so values from an earlier submit cannot survive a run
        // that finds no complete row.
        diastolic = "";
        pulse = "";
        String one_sbp = etOne1.getText().toString();
        String one_dbp = etOne2.getText().toString();
        String one_pulse = etOne3.getText().toString();
        // count is the number of rows whose three fields all parsed.
        int count = 0;
        int systolic_num = 0;
        int diastolic_num = 0;
        int pulse_num = 0;
        // A row counts only when all three fields are non-empty and parse as int; the sums are
        // added only after all three parses succeed, so a row like "120", "80", "x" adds nothing.
        if (TextUtils.isEmpty(one_sbp) || TextUtils.isEmpty(one_dbp) || TextUtils.isEmpty(one_pulse)) {
        } else {
            try {
                int one_sbp_i = Integer.parseInt(one_sbp);
                int one_dbp_i = Integer.parseInt(one_dbp);
                int one_pulse_i = Integer.parseInt(one_pulse);
                count++;
                systolic_num += one_sbp_i;
                diastolic_num += one_dbp_i;
                pulse_num += one_pulse_i;
            } catch (Exception e) {
            }

        }
        String two_sbp = etTwo1.getText().toString();
        String two_dbp = etTwo2.getText().toString();
        String two_pulse = etTwo3.getText().toString();
        if (TextUtils.isEmpty(two_sbp) || TextUtils.isEmpty(two_dbp) || TextUtils.isEmpty(two_pulse)) {
        } else {
            try {
                int two_sbp_i = Integer.parseInt(two_sbp);
                int two_dbp_i = Integer.parseInt(two_dbp);
                int two_pulse_i = Integer.parseInt(two_pulse);
                systolic_num += two_sbp_i;
                diastolic_num += two_dbp_i;
                pulse_num += two_pulse_i;
                count++;
            } catch (Exception e) {

            }
        }
        String three_sbp = etThree1.getText().toString();
        String three_dbp = etThree2.getText().toString();
        String three_pulse = etThree3.getText().toString();
        if (TextUtils.isEmpty(three_sbp) || TextUtils.isEmpty(three_dbp) || TextUtils.isEmpty(three_pulse)) {
        } else {
            try {
                int three_sbp_i = Integer.parseInt(three_sbp);
                int three_dbp_i = Integer.parseInt(three_dbp);
                int three_pulse_i = Integer.parseInt(three_pulse);
                systolic_num += three_sbp_i;
                diastolic_num += three_dbp_i;
                pulse_num += three_pulse_i;
                count++;
            } catch (Exception e) {
            }
        }
        // Integer division truncates: systolic rows 121, 124 and 126 give 371 / 3 = 123. With
        // count 0 the strings stay empty and the submit branch stops.
        if (count != 0) {
            sousuoYa = systolic_num / count;
            shuzhangYa = diastolic_num / count;
            xintiaoCishu = pulse_num / count;
            wvSystolic = sousuoYa + "";
            diastolic = shuzhangYa + "";
            pulse = xintiaoCishu + "";
        }
    }


    /**
     * This is the seconds counter that getTime appends and then advances.
     */
    private int mSubmitSecond;

    private void submitMeasureData() {
        Map<String, Integer> para = new HashMap<>();
        para.put("check_type", 1);
        // The counter is capped at 55 because one submit may use four values (the body's time plus
        // up to three rows), giving 55 to 58 and keeping the seconds below 60.
        mSubmitSecond = LocalTime.now().getSecond();
        if (mSubmitSecond >= 55) {
            mSubmitSecond = 55;
        }

        JsonObject params = new JsonObject();
        params.addProperty("user_id", user_id);
        params.addProperty("project_id", saas_project_id);
        params.addProperty("dept_id", target_id);
        params.addProperty("hosp_id", hosp_id);
        params.addProperty("measure_type", 0);
        // measure_time takes the first seconds value, so the row objects built next receive the
        // following ones.
        params.addProperty("measure_time", getTime());

        // A row returns null when any field is empty or not an int, and only a row that parses
        // uses up a getTime value.
        JsonObject one = getMeasureResult(etOne1, etOne2, etOne3, heartOnePos);
        JsonObject two = getMeasureResult(etTwo1, etTwo2, etTwo3, heartTwoPos);
        JsonObject three = getMeasureResult(etThree1, etThree2, etThree3, heartThreePos);
        // All three rows being null means no row was usable, matching the empty-average case that
        // is checked earlier.
        if (one == null && two == null && three == null) {
            ToastUtil.INSTANCE.showCommonToast("数据填写出错");
            return;
        }
        // Valid rows are appended in screen order, with null rows skipped, so the array holds 1 to
        // 3 entries.
        JsonArray tempStringList = new JsonArray();
        if (one != null)
            tempStringList.add(one);
        if (two != null)
            tempStringList.add(two);
        if (three != null)
            tempStringList.add(three);
        params.add("measure_data", tempStringList);
        // The loading view is shown before the request and hidden in both the success and the
        // error callbacks.
        mLoading.showLoading();
        fromNetwork.measureBpSave(params)
                .compose(new RxActivityHelper<BpShowResponse>().ioMain(this, false))
                .subscribe(new MySubscribe<BpShowResponse>(this, false) {
                    @Override
                    protected void success(BpShowResponse data) {
                        mLoading.hideLoading();
                        // An H5 page opens only when the response carries a non-empty URL, built
                        // with an empty parameter map; the screen finishes either way.
                        if(data!= null && data.getData() != null && !TextUtils.isEmpty(data.getData().getH5_url())){
                            Intent intent = new Intent(ManualBloodPressMeasureActivity.this, H5Activity.class);
                            HashMap<String, Object> params = new HashMap<>();
                            intent.putExtra("url", UrlCreator.createUrlFromParams(data.getData().getH5_url(),params));
                            JumpHelper.jump(ManualBloodPressMeasureActivity.this,intent, false);
                        }
                        finish();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        mLoading.hideLoading();
                    }
                });
    }

    /**
     * Builds one row object or returns null; the first parameter shadows the wvSystolic field
     * inside this method.
     */
    private JsonObject getMeasureResult(EditText wvSystolic, EditText et_diastolic, EditText et_pulse, int state) {
        String wvSystolicStr = wvSystolic.getText().toString();
        String et_diastolicStr = et_diastolic.getText().toString();
        String et_pulseStr = et_pulse.getText().toString();
        if (TextUtils.isEmpty(wvSystolicStr) || TextUtils.isEmpty(et_diastolicStr) || TextUtils.isEmpty(et_pulseStr)) {
            return null;
        } else {
            try {
                int sbp = Integer.parseInt(wvSystolicStr);
                int dbp = Integer.parseInt(et_diastolicStr);
                int pulse = Integer.parseInt(et_pulseStr);
                JsonObject target = new JsonObject();
                target.addProperty("sbp", sbp);
                target.addProperty("dbp", dbp);
                target.addProperty("equipment_no", "");
                target.addProperty("pulse", pulse);
                // Each row gets its own measure_at from getTime, which advances the shared seconds
                // counter.
                target.addProperty("measure_at", getTime());
                target.addProperty("measure_type", "0");
                // A state of -1 leaves out both status and flags. Otherwise 0 sends no flags set,
                // 1 sets af_flg, 2 sets ihb_flg and 3 sets both.
                if (state != -1) {
                    JsonObject status = new JsonObject();
                    status.addProperty("id", state);
                    status.addProperty("text", heartSubmitList[state]);
                    target.add("status", status);
                    if (state == 0) {
                        target.addProperty("ihb_flg", 0);
                        target.addProperty("af_flg", 0);
                    } else if (state == 1) {
                        target.addProperty("ihb_flg", 0);
                        target.addProperty("af_flg", 1);
                    } else if (state == 2) {
                        target.addProperty("ihb_flg", 1);
                        target.addProperty("af_flg", 0);
                    } else if (state == 3) {
                        target.addProperty("ihb_flg", 1);
                        target.addProperty("af_flg", 1);
                    }
                }
                return target;

            } catch (Exception e) {
                // A parse failure returns null, so that row is skipped just like an empty one.
                return null;
            }
        }

    }

    /**
     * Appends ":ss" with zero padding to the time text, so 7 gives ":07" and 12 gives ":12", then
     * advances the counter for the next caller.
     */
    private String getTime() {
        String date = tvTime.getText().toString();
        String str = date + ":" + (mSubmitSecond > 9 ? mSubmitSecond : ("0" + mSubmitSecond));
        mSubmitSecond++;
        return str;
    }


    void renderAbnormityReason(float detect_dbp, float detect_sbp) {
        // A value is in range when systolic is in [90, 135) and diastolic is in [60, 85). For
        // example 134/84 gives "0", while 135/80 gives "1" because the upper bound is exclusive.
        boolean sbp_low0_128 = detect_sbp >= sbp_lower && detect_sbp < sbp_high;
        boolean dbp_low0_80 = detect_dbp >= dbp_lower && detect_dbp <dbp_high;
        if (dbp_low0_80 && sbp_low0_128) {//正常的
            is_abnormal = "0";
        } else {
            is_abnormal = "1";
        }
    }


}
