/*
 * Screen for entering a blood glucose reading by hand, keeping a text field and a ruler widget in
 * sync, tagging the reading with a meal-time status, and saving it to the server. initEventAndData
 * binds the views, reads four ids from the intent, wires the listeners and picks the meal-status
 * tab from the clock. It also fetches per-status target ranges that are shown as a hint. The flag
 * falg, true while the text field has focus, decides which side drives the other: the watcher
 * moves the ruler only while the field is focused, and the ruler writes the text only while it is
 * not. Submitting validates the text, classifies it with checkNormal and posts it.
 */
package com.dorratro.studio.ui.activity.bp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.util.ToastUtil;
import com.zjun.widget.RuleView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DensityUtil;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.studio.ui.activity.bp.adapter.TabRecyclerViewAdapter;
import com.dorratro.studio.ui.activity.bp.bean.BgShowResponse;
import com.dorratro.studio.ui.activity.bp.bean.DeviceConfig;
import com.dorratro.studio.ui.activity.bp.bean.PatientStatBgNormalInfoResponse;
import com.dorratro.studio.ui.activity.bp.dialog.DateDialog;
import com.dorratro.studio.ui.activity.bp.utils.DateUtils;
import com.dorratro.studio.ui.activity.bp.utils.SoftKeyBoardListener;
import com.dorratro.studio.ui.activity.bp.view.DecimalDigitsInputFilter;
import com.dorratro.studio.ui.activity.bp.view.LoadingViewHelper;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManualBloodSugarMeasureActivity extends BaseNewActivity {
    /**
     * True while etSugarValue has focus, and cleared when the ruler is touched; it stops the
     * watcher and the ruler listener from feeding each other in a loop.
     */
    boolean falg = false;

    @Override
    protected void onListen() {

    }


    LinearLayout clRoot;
    ImageView tbv;
    /**
     * Stays null until a date is picked in the dialog, and is read only to reject a future time on
     * submit; measure_at itself comes from tvTime's text.
     */
    Date date;
    EditText etSugarValue;
    private PopupWindow descWindow;
    /**
     * Last value parsed from the text field, used as the base for the plus and minus buttons; it
     * is set to -1 after a lone "." so the next parsed value always counts as a change.
     */
    float currentValue;
    RuleView rvSugarValue;
    TextView tvTime;
    /**
     * Set by checkNormal to "1" or "0" and sent with the reading; if no case in checkNormal
     * matches, it keeps its previous value.
     */
    String is_abnormal;


    /**
     * checkNormal sets this to 0 for normal, 1 for low and 2 for high.
     */
    int type;
    TextView autoMeasureTextView;

    //根据时间选择就餐状态默认值
    int dining_status = -1;// 0:空腹    1：早餐后 2:午餐前  3:午餐后  4:晚餐前   5:晚餐后  6:睡前  7:凌晨

    RecyclerView mRecyclerViewTab;
    private TabRecyclerViewAdapter mTabAdapter;
    private List<String> mTabStrings = new ArrayList<>();

    /**
     * The server and checkNormal both receive dining_status + 1, so 0 (fasting) is sent as 1.
     */
    private LoadingViewHelper mLoading = new LoadingViewHelper(this);
    TextView hint;
    /**
     * Each id stays -1 when its intent extra is missing, and is sent unchanged in the requests.
     */
    private int user_id = -1, saas_project_id = -1, target_id = -1, hosp_id = -1;


    @Override
    protected void initEventAndData() {
        // Views must be bound before any init step touches them.
        ButterKnife.bind(this);
        user_id = getIntent().getIntExtra("user_id", -1);
        saas_project_id = getIntent().getIntExtra("saas_project_id", -1);
        target_id = getIntent().getIntExtra("target_id", -1);
        hosp_id = getIntent().getIntExtra("hosp_id", -1);
        // initData sets dining_status to 0, but initTab then overwrites it from the clock, so the
        // order of these two calls matters.
        initData();
        initListener();
        initTab();
        // The fetch is asynchronous, so the hint uses whatever dining_status holds when the
        // response arrives, including a tab the user has picked since.
        patientStatBgNormalInfo();
    }

    /**
     * Expects the 1-based status (dining_status + 1) and returns the prefix plus the normal_info
     * of the first entry whose status matches, so a duplicate status uses the earlier entry. For
     * example, 1 gives the fasting prefix. Any value outside 1 to 7, including 8, takes the
     * early-morning prefix. With no matching entry, or an empty list, the result is "" with no
     * prefix at all.
     */
    public String getNormalInfoByDiningStatus(List<PatientStatBgNormalInfoResponse.DataDTO> dataList, int diningStatus) {
        // 添加前缀字符串
        String prefix;
        switch (diningStatus) {
            case 1:
                prefix = "空腹目标血糖：";
                break;
            case 2:
                prefix = "早餐后目标血糖：";
                break;
            case 3:
                prefix = "午餐前目标血糖：";
                break;
            case 4:
                prefix = "午餐后目标血糖：";
                break;
            case 5:
                prefix = "晚餐前目标血糖：";
                break;
            case 6:
                prefix = "晚餐后目标血糖：";
                break;
            case 7:
                prefix = "睡前目标血糖：";
                break;
            default:
                prefix = "凌晨目标血糖：";
                break;
        }

        for (PatientStatBgNormalInfoResponse.DataDTO dataDTO : dataList) {
            // 检查 dining_status 是否与目标值匹配
            if (dataDTO.getDining_status() == diningStatus) {
                return prefix + dataDTO.getNormal_info();
            }
        }
        return ""; // 如果没有找到匹配的记录，返回 ""
    }


    /**
     * Stays null until the target-range fetch succeeds, and updateHintText does nothing until
     * then.
     */
    private PatientStatBgNormalInfoResponse patientStatBgNormalInfoResponseInfo = null;

    private void initListener() {
        tbv.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        etSugarValue.setOnFocusChangeListener((v, hasFocus) -> {
            // 这里的hasFocus就是EditText是否获得焦点
            falg = hasFocus;
        });
        etSugarValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        etSugarValue.addTextChangedListener(watcher);
        // Touching the ruler hands control to it: falg is cleared so the watcher stops pushing
        // values to the ruler, and the ruler's value listener may write the text. Returning false
        // lets the ruler still handle the touch itself.
        rvSugarValue.setOnTouchListener((v, event) -> {
            falg = false;
            if (etSugarValue != null) etSugarValue.clearFocus();
            rvSugarValue.setFocusable(true);
            rvSugarValue.setFocusableInTouchMode(true);
            rvSugarValue.requestFocus();
            return false;
        });
        // Acts only while the text field is unfocused. A value below 1.1 is clamped and pushed
        // back to the ruler. The text is rewritten only when it differs from the value, so a ruler
        // at 5.7 with text "5.7" causes no setText and no extra watcher pass.
        rvSugarValue.setOnValueChangedListener(value -> {
            if (!falg) {
                if (value < 1.1) {
                    value = 1.1f;
                    rvSugarValue.setCurrentValue(value);
                }
                if (!etSugarValue.getText().toString().equals(String.valueOf(value))) {
                    Log.e("TAG", "VALUE=" + value);
                    etSugarValue.setText(Float.toString(value));
                    int length = Float.toString(value).length();
                    // Puts the cursor after the last character of the new text.
                    etSugarValue.setSelection(length);
                }
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard closes, "1" or "1." becomes "1.1", the lowest accepted value,
                // because the watcher lets these forms of 1 through without a warning.
                if (etSugarValue.getText().toString().equals("1") || etSugarValue.getText().toString().equals("1.")) {
                    etSugarValue.setText("1.1");
                }
            }
        });
    }

    private void initData() {
        tvTime.setText(DateUtils.getNowTime2());
        dining_status = 0;
        // Starting ruler position before any text is typed.
        rvSugarValue.setCurrentValue(5.7f);
    }

    /**
     * Tab order matches the dining_status indices 0 to 7, so a status doubles as a tab position.
     */
    private void initTab() {
        mTabStrings.add("空腹");
        mTabStrings.add("早餐后");
        mTabStrings.add("午餐前");
        mTabStrings.add("午餐后");
        mTabStrings.add("晚餐前");
        mTabStrings.add("晚餐后");
        mTabStrings.add("睡前");
        mTabStrings.add("凌晨");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewTab.setLayoutManager(linearLayoutManager);

        mTabAdapter = new TabRecyclerViewAdapter(this);
        mRecyclerViewTab.setAdapter(mTabAdapter);
        // getTimenum gives hours and minutes as one number, for example 09:45 gives 945, which
        // falls in 830 to 1000 and selects status 1. 04:59 gives 459 and selects 7. The ranges
        // cover 0 to 2359 without gaps, so exactly one branch applies.
        int timenum = getTimenum();
        if (500 <= timenum && timenum < 830) {
            dining_status = 0;
        } else if (830 <= timenum && timenum < 1000) {
            dining_status = 1;
        } else if (1000 <= timenum && timenum < 1200) {
            dining_status = 2;
        } else if (1200 <= timenum && timenum < 1500) {
            dining_status = 3;
        } else if (1500 <= timenum && timenum < 1800) {
            dining_status = 4;
        } else if (1800 <= timenum && timenum < 2000) {
            dining_status = 5;
        } else if (2000 <= timenum && timenum < 2400) {
            dining_status = 6;
        } else if (0 <= timenum && timenum < 500) {
            dining_status = 7;
        }
        // Picking a tab replaces the status and refreshes the target hint for it.
        mTabAdapter.updateTextData(mTabStrings, dining_status, status -> {
            dining_status = status;
            updateHintText();
        });
        // Scrolls so the preselected tab is visible on a narrow screen.
        mRecyclerViewTab.scrollToPosition(dining_status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume so the label refreshes on return from another screen, depending on
        // whether a glucose meter name is stored.
        if (TextUtils.isEmpty(DeviceConfig.getInstance().getBsDeviceName())) {
            autoMeasureTextView.setText("连接血糖仪，自动测血糖  >");
        } else {
            autoMeasureTextView.setText("切换到自动记录血糖  >");
        }
    }

    /**
     * One handler for every bound clickable view, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                DateDialog dateDialog = new DateDialog(this);
                // The picked date is kept for the future-time check on submit, and tvTime shows it
                // as formatted by DateUtils.
                dateDialog.setClicklistener((date, pickerView) -> {
                    this.date = date;
                    tvTime.setText(DateUtils.getDateToTime(date));
                });
                dateDialog.show();
                break;
            // Steps down one tenth from currentValue, not from the text; for example 2.0 gives
            // 19/10 = 1.9. At 1.1 the step gives 1.0, so the text is held at 1.1. requestFocus
            // runs first so that, through the focus listener, falg is true when the watcher
            // handles the new text and the ruler follows.
            case R.id.iv_remove:
                if (!etSugarValue.getText().toString().equals("")) {
                    etSugarValue.requestFocus();
                    if (((currentValue * 10 - 1.0) / 10.0) < 1.1) {
                        etSugarValue.setText("1.1");
                    } else {
                        etSugarValue.setText(((currentValue * 10 - 1.0) / 10.0) + "");
                    }
                }
                break;
            // Steps up one tenth, for example 2.0 gives 2.1. There is no cap here: above 33.3 the
            // watcher shows its error toast and, with the field focused, clears the text.
            case R.id.iv_add:
                if (!etSugarValue.getText().toString().equals("")) {
                    etSugarValue.requestFocus();
                    etSugarValue.setText(((currentValue * 10 + 1.0) / 10.0) + "");
                }
                break;
            case R.id.tv_submit:
                // Empty text shows a prompt instead of submitting.
                if (!etSugarValue.getText().toString().equals("")) {
                    // These forms of 1, and a lone point, pass the watcher without a warning, so
                    // they are rejected here.
                    if (etSugarValue.getText().toString().equals("1") || etSugarValue.getText().toString().equals("1.0") || etSugarValue.getText().toString().equals("1.") || etSugarValue.getText().toString().equals(".")) {
                        ToastUtil.INSTANCE.showCommonToast("可输入血糖值范围：1.1~33.3");
                        return;
                    }
                    // Only a date picked in the dialog is checked; with no pick, the date is null
                    // and the check is skipped.
                    if (date != null && date.getTime() > System.currentTimeMillis()) {
                        ToastUtil.INSTANCE.showCommonToast("测量时间不能大于当前时间");
                        return;
                    }
                    // checkNormal runs before the request is built so that is_abnormal holds the
                    // verdict for this value.
                    checkNormal(etSugarValue.getText().toString(), dining_status + 1);
                    submitMeasureData();
                } else {
                    ToastUtil.INSTANCE.showCommonToast("血糖值还没填写");
                }
                break;
            case R.id.textview_celiangfangfa:
                showDescWindow();
                break;
            case R.id.tv_history:
                break;
            case R.id.tv_auto_measure:
                TextUtils.isEmpty(DeviceConfig.getInstance().getBsDeviceName());
                break;
        }
    }

    /**
     * Converts to the 1-based status before the lookup; with no matching entry, the hint becomes
     * empty.
     */
    private void updateHintText() {
        if (patientStatBgNormalInfoResponseInfo != null) {
            String normalInfoByDiningStatus = getNormalInfoByDiningStatus(patientStatBgNormalInfoResponseInfo.getData(), dining_status + 1);
            hint.setText(normalInfoByDiningStatus);
        }
    }

    //弹出控件
    private void showDescWindow() {
        if (descWindow == null) {
            descWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_auto_bg_desc, null);
        CommonShapeLinearLayout csl = inflate.findViewById(R.id.csl);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) csl.getLayoutParams();
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.9);
        csl.setLayoutParams(layoutParams);
        inflate.findViewById(com.tencent.qcloud.tuikit.tuigroup.R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            closeDescWindow();
        });
        inflate.findViewById(R.id.csb3).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            closeDescWindow();
        });
        descWindow.setContentView(inflate);

        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        descWindow.setBackgroundDrawable(new ColorDrawable());
        descWindow.setOutsideTouchable(true);
        descWindow.setFocusable(true);
        descWindow.setTouchable(true);
        descWindow.showAtLocation(clRoot, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(descWindow, clRoot, Gravity.BOTTOM, 0, 0);
        descWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
        // The Y delta runs from 1.0 to 0.0 of the view's own height, so the panel starts one full
        // height lower and slides up into place over 300 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setInterpolator(new AccelerateInterpolator());
        mShowAction.setDuration(300);
        backgroundAlpha(0.5f);
        inflate.startAnimation(mShowAction);

    }

    /**
     * Does nothing if the popup was never created or is already hidden.
     */
    private void closeDescWindow() {
        if (descWindow != null && descWindow.isShowing())
            descWindow.dismiss();
    }

    /**
     * Fetches the per-status target ranges for user_id; a null response is ignored and the hint
     * stays unchanged.
     */
    private void patientStatBgNormalInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        fromNetwork.patientStatBgNormalInfo(map).compose(new RxActivityHelper<PatientStatBgNormalInfoResponse>().ioMain(this, false))
                .subscribe(new MySubscribe<PatientStatBgNormalInfoResponse>(this, false) {
                    @Override
                    protected void success(PatientStatBgNormalInfoResponse response) {
                        if (response != null) {
                            patientStatBgNormalInfoResponseInfo = response;
                            updateHintText();
                        }
                    }
                });
    }

    /**
     * The loading view is shown before the request and hidden on both success and error. On
     * success, an H5 result page opens only when the response carries a non-empty h5_url, and the
     * screen then finishes either way. On error, the screen stays open so the reading can be
     * resent.
     */
    private void submitMeasureData() {
        mLoading.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("project_id", saas_project_id);
        map.put("dept_id", target_id);
        map.put("hosp_id", hosp_id);
        map.put("measure_type", "0");
        map.put("product_id", "0");
        map.put("bg", etSugarValue.getText());
        // Sent 1-based, as a string.
        map.put("dining_status", "" + (dining_status + 1));

        // Built from tvTime's text plus the current second.
        map.put("measure_at", getTime());
        map.put("company_id","0");
        map.put("is_abnormal", is_abnormal);
        map.put("reason_type", "");
        map.put("reason", "");
        map.put("img_url", "");
        map.put("equip_no", "");
        map.put("glucometer", "");
        fromNetwork.measureBgSave(map).compose(new RxActivityHelper<BgShowResponse>().ioMain(this, false))
                .subscribe(new MySubscribe<BgShowResponse>(this, false) {
                    @Override
                    protected void success(BgShowResponse response) {
                        mLoading.hideLoading();
                        if (response != null && response.getData() != null
                                && response.getData().getBg_distribution() != null
                                && !TextUtils.isEmpty(response.getData().getBg_distribution().getH5_url())) {
                            Intent intent = new Intent(ManualBloodSugarMeasureActivity.this, H5Activity.class);
                            Map<String, Object> map = new HashMap<>();
                            String s = UrlCreator.createUrlFromParams(response.getData().getBg_distribution().getH5_url(), map);
                            intent.putExtra("url", s);
                            JumpHelper.jump(ManualBloodSugarMeasureActivity.this, intent, false);
                        }
                        ManualBloodSugarMeasureActivity.this.finish();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        mLoading.hideLoading();
                    }
                });
    }

    /**
     * Appends the current second, zero-padded to two digits, to tvTime's text: second 7 gives
     * ":07" and 42 gives ":42". The second comes from the clock even when the date was picked in
     * the dialog.
     */
    private String getTime() {
        LocalTime now = LocalTime.now();
        int second = now.getSecond();
        return tvTime.getText().toString() + ":" + (second <= 9 ? ("0" + second) : second);
    }

    /**
     * Expects the 1-based status. For fasting (1), 4.4 <= bg < 7 is normal; for 2 to 8, 4.4 <= bg
     * < 10 is normal. Above the range gives type 2 and below it gives type 1, both with
     * is_abnormal "1". For example, "8.5" is high when fasting but normal at status 3. A status
     * outside 1 to 8 leaves both fields unchanged.
     */
    void checkNormal(String bg, int dining_status) {
        switch (dining_status) {
            case 1:
                //空腹
                if (Float.valueOf(bg) >= 7 || Float.valueOf(bg) < 4.4) {
                    is_abnormal = "1";
                    if (Float.valueOf(bg) >= 7) { //大于7定义成高血糖
                        type = 2;
                    } else {//小于4.4定义成低血糖
                        type = 1;
                    }
                } else if (Float.valueOf(bg) >= 4.4 && Float.valueOf(bg) < 7) {
                    is_abnormal = "0";
                    type = 0;
                }
                break;
            case 2://早餐后
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (Float.valueOf(bg) >= 10 || Float.valueOf(bg) < 4.4) {
                    is_abnormal = "1";
                    if (Float.valueOf(bg) >= 10) { //大于10定义成高血糖
                        type = 2;
                    } else {
                        type = 1;
                    }
                } else if (Float.valueOf(bg) >= 4.4 && Float.valueOf(bg) < 10) {
                    is_abnormal = "0";
                    type = 0;
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_manual_blood_sugar_measure;
    }

    /**
     * 获取当前时间的小时和分钟并拼接成四位数字
     *
     * @return int
     */
    private static int getTimenum() {
        // 获取 SimpleDateFormat 实例，传入日期时间格式 HH:mm
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // 格式化当前系统日期
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        // 以 ： 为分隔符，拆分日期
        String[] arr = date.split(":");
        // 此时在 arr 中，arr[0]: “小时”，arr[1]: “分钟”
        return Integer.parseInt(arr[0] + arr[1]);
    }

    /**
     * Runs after every edit, whether typed, set by a button or set by the ruler listener. Empty
     * text is ignored, which also ends the extra pass caused by clearing the field below. Only a
     * change in the parsed value is acted on, so "5.7" then "5.70" does nothing. Ruler updates
     * happen only while the field is focused, so text written by the ruler does not push back to
     * it.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("pan2", s.toString());
            if (!s.toString().equals("")) {
                Log.e("pan", currentValue + "");
                // A two-character text that starts with "0" but is not "0." is cut back to "0";
                // for example "05" becomes "0".
                if (s.toString().length() == 2) {
                    Log.e("pan123", s.toString().substring(1, 2) + "$");
                    if (s.toString().substring(0, 1).equals("0") && !s.toString().substring(1, 2).equals(".")) {
                        etSugarValue.setText("0");
                        etSugarValue.setSelection(1);
                        return;
                    }
                }
                if (!s.toString().equals(".")) {
                    if (currentValue != Float.valueOf(s.toString())) {
                        currentValue = Float.valueOf(s.toString());
                        if (1.1 <= currentValue && currentValue <= 33.3) {
                            if (falg) {
                                rvSugarValue.setCurrentValue(currentValue);
                            }
                        } else {
                            // Exactly 1 passes silently, so typing a value such as 12 is not
                            // interrupted at its first digit; "1." and "1.0" parse the same way,
                            // and submit rejects them later.
                            if (currentValue == 1) {

                            } else {
                                // Any other value outside 1.1 to 33.3 shows an error. With the
                                // field focused, the ruler resets to 1.1 and the text is cleared,
                                // which re-enters this watcher once with empty text.
                                ToastUtil.INSTANCE.showCommonToast("输入有误");
                                if (falg) {
                                    rvSugarValue.setCurrentValue(1.1f);
                                    currentValue = 1.1f;
                                    etSugarValue.setText("");
                                }
                            }
                        }
                    }
                } else {
                    // A lone "." with focus moves the ruler to 1.1, and the -1 makes the next
                    // parsed value always count as a change.
                    if (falg) {
                        rvSugarValue.setCurrentValue(1.1f);
                        currentValue = -1f;
                    }
                }
            }
        }
    };
}
