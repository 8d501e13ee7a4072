/*
 * Shows a patient's summary and lets the user log either a phone-call result or a free memo for
 * that patient, then posts the entry to the server. onCreate binds views and reads the patient and
 * id from the Intent, then fills the header and builds two tabs; views must be bound and
 * patientInfo read before that last step runs. telState and will hold the current choice as
 * display labels. The tab listener and onActivityResult update them, and remindUserAddLog
 * validates them, maps them through telMap and willMap to numeric codes and submits. The tab index
 * kept in position decides which memo box supplies the content.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.PatientInfo;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.StringToFloat;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * Describe:添加备注
 */
public class PatientMemoActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate; unset before that call.
     */
    TextView tv_day;
    ImageView back;
    TextView title;
    ImageView right;
    CommonTabLayout commontabLayout;
    LinearLayout ll_telcommunication;
    LinearLayout ll_memo;
    EditText et_memo;
    EditText et_memo_two;
    TextView tv_num;
    TextView tv_num_two;
    TextView tv_state;
    TextView tv_will;
    TextView tv_name;
    ImageView iv_head;
    ImageView iv_quality;
    ImageView iv_v;
    TextView tv_age;
    TextView tv_condition;
    TextView tv_bmi;
    ImageView iv_pointer;
    LinearLayout ll_will;
    TextView tv_bmi_key;

    private PatientInfo patientInfo;//患者信息
    private String id;//用户id
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"电话沟通", "备注"};
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 0 for the
     * call-state chooser, 1 for the willingness chooser.
     */
    private int REQUEST_CODE = 0, REQUEST_CODE_WILL = 1;
    /**
     * telState and will hold labels, not codes; at submit time they must be keys of telMap and
     * willMap, or the matching parameter is sent as null.
     */
    private String telState;//电话状态
    private String will;//意愿
    private HashMap<String, String> telMap = new HashMap<>();
    private HashMap<String, String> willMap = new HashMap<>();
    /**
     * Index of the last tab the user picked, 0 by default; remindUserAddLog reads it to choose the
     * content box and the memo check.
     */
    public int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_patient_memo);
        // Binding must precede initViews, which writes to the bound fields, and initData must
        // precede it too, since initViews dereferences patientInfo.
        ButterKnife.bind(this);
        initData();
        initViews();

    }

    /**
     * Reads the extras and seeds the label-to-code tables. willMap maps the empty label to "0", so
     * a submission without a willingness still sends a code, while telMap has no empty key.
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        patientInfo = (PatientInfo) getIntent().getSerializableExtra("patientInfo");
        telMap.put("填写备忘", "4");
        telMap.put("电话接通", "5");
        telMap.put("电话无人接通", "6");
        telMap.put("拒接", "7");
        telMap.put("欠费或空号", "8");

        willMap.put("", "0");
        willMap.put("意愿配合", "9");
        willMap.put("一般", "10");
        willMap.put("不配合", "11");
        // Stays empty until a tab is selected or a chooser returns, which is why the first submit
        // check demands a call state.
        telState = "";
        will = "";


    }

    private void initViews() {
        // The nested beans (data, user info, remind info, diabetes) are read without null checks,
        // so all must be present.
        PatientInfo.DataBean.UserInfoBean userInfoBean = patientInfo.getData().getUserInfo();
        String dayStr = patientInfo.getData().getRemindInfo().getDayStr();
        SpannableString spannableString = new SpannableString(dayStr);
        // The highlight range depends on the two-character prefix. After "距离" or "已超" it runs from
        // index 2 to the last character, exclusive: "距离3天" (length 4) gives 2..3, covering only
        // "3". After "今日" it covers the first two characters, and any other prefix leaves start
        // and end at 0, an empty range.
        if (!TextUtils.isEmpty(dayStr)) {
            int start = 0;
            int end = 0;
            switch (dayStr.substring(0, 2)) {
                case "距离":
                    start = 2;
                    end = 2;
                    break;
                case "已超":
                    start = 2;
                    end = 2;
                    break;
                case "今日":
                    start = 0;
                    end = 2;
                    break;
            }

            // This second switch supplies the final end; only start is taken from the first.
            switch (dayStr.substring(0, 2)) {
                case "距离":
                    end = dayStr.length() - 1;
                    break;
                case "已超":
                    end = dayStr.length() - 1;
                    break;
                case "今日":
                    end = 2;
                    break;
            }
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(this, 16)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//字体
            // Text starting with "距离" uses color_09ACF8; every other prefix, including "今日" and
            // "已超", uses color_D0021B.
            spannableString.setSpan(new ForegroundColorSpan(dayStr.startsWith("距离") ? getResources().getColor(R.color.color_09ACF8) : getResources().getColor(R.color.color_D0021B)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//颜色
            tv_day.setText(spannableString);
        }


        tv_name.setText(userInfoBean.getName());
        title.setText("患者备注");
        Glide.with(this)
                .load(userInfoBean.getPhoto())
                .placeholder(R.mipmap.ic_wrong_head)
                .dontAnimate()
                .into(iv_head);
        // Only an Is_quality of exactly 1 picks quality_control; any other value picks
        // quality_nocontrol.
        iv_quality.setImageResource(userInfoBean.getIs_quality() == 1 ? R.mipmap.quality_control : R.mipmap.quality_nocontrol);
        // The local level shadows the badge array field, hence this.level below. A zero count
        // hides the badge; a count n from 1 to 23 selects this.level[n - 1] (5 gives v5); 24 or
        // more is capped at v24.
        int level = userInfoBean.getVisit_num();
        if (level == 0) {
            iv_v.setVisibility(View.GONE);
        } else {
            iv_v.setImageResource(level >= 24 ? R.mipmap.v24 : this.level[level - 1]);
        }
        // Sex 0 reads as "男" and any other value as "女", giving text such as "男 | 45".
        String sex = userInfoBean.getSex() == 0 ? "男" : "女";
        String mAge = sex + " | " + userInfoBean.getAge();
        tv_age.setText(mAge);
        // An empty diabetes type shows the diabetes age alone; otherwise type and age are joined
        // with " | ".
        String mDiabetes = TextUtils.isEmpty(userInfoBean.getDiabetes().getDiabetes_type()) ? userInfoBean.getDiabetes().getDiabetes_age() : userInfoBean.getDiabetes().getDiabetes_type() + " | " + userInfoBean.getDiabetes().getDiabetes_age();
        tv_condition.setText(mDiabetes);
        // INVISIBLE rather than GONE keeps the view's space in the title row.
        right.setVisibility(View.INVISIBLE);

        PatientInfo.DataBean.UserInfoBean.BmiBean bmiBean = patientInfo.getData().getUserInfo().getBmi();
        // Without a BMI bean the BMI views keep whatever the layout gives them.
        if (bmiBean != null) {
            String status = bmiBean.getStatus();
            String cuBmi = StringToFloat.StrFloat2(bmiBean.getValue());
            // Zero is recognised by the formatted text "0.0" and shown as blank with no pointer.
            if (cuBmi.equals("0.0")) {//如果为零显示空
                tv_bmi.setText("");
                iv_pointer.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(cuBmi)) {
                // Status "1" shows red with the up arrow, "-1" green with the down arrow, and
                // anything else black with the pointer hidden.
                if (status.equals("1")) {
                    tv_bmi.setTextColor(Color.parseColor("#D0021B"));
                    tv_bmi.setText(cuBmi);
                    iv_pointer.setImageResource(R.mipmap.up);
                    iv_pointer.setVisibility(View.VISIBLE);
                } else if (status.equals("-1")) {
                    tv_bmi.setTextColor(Color.parseColor("#417505"));
                    tv_bmi.setText(cuBmi);
                    iv_pointer.setImageResource(R.mipmap.down);
                    iv_pointer.setVisibility(View.VISIBLE);
                } else {
                    tv_bmi.setTextColor(getResources().getColor(R.color.black));
                    tv_bmi.setText(cuBmi);
                    iv_pointer.setVisibility(View.INVISIBLE);
                }
            } else {
                tv_bmi.setText("");
                iv_pointer.setVisibility(View.INVISIBLE);
            }
        }

        initCommonTabLayout();

    }

    /**
     * Builds one tab entity per title in array order, so index 0 is the call tab and 1 the memo
     * tab, matching the position checks elsewhere.
     */
    private void initCommonTabLayout() {
        for (int i = 0; i < mTitles.length; i++) {
            // Copied to a final local so each anonymous entity captures its own index.
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        //添加数据
        commontabLayout.setTabData(mTabEntities);
        commontabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored so remindUserAddLog knows which tab is active.
                PatientMemoActivity.this.position = position;
                if (position == 0) {
                    ll_telcommunication.setVisibility(View.VISIBLE);
                    // Each visibility change is reported to VdsAgent right after it is made.
                    VdsAgent.onSetViewVisibility(ll_telcommunication, View.VISIBLE);
                    ll_memo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_memo, View.GONE);
                    // Returning to this tab restores the picks shown in tv_state and tv_will,
                    // falling back to this tab's defaults when nothing is shown.
                    String shownState = tv_state.getText().toString();
                    String shownWill = tv_will.getText().toString();
                    telState = TextUtils.isEmpty(shownState) ? "电话接通" : shownState;
                    will = !telState.equals("电话接通") ? "" : TextUtils.isEmpty(shownWill) ? "意愿配合" : shownWill;
                } else {
                    ll_telcommunication.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_telcommunication, View.GONE);
                    ll_memo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_memo, View.VISIBLE);
                    // The memo tab forces the "填写备忘" label and an empty willingness, so a
                    // submission from it sends type_id "4" and type_res_id "0" whatever the call
                    // panel shows.
                    telState = "填写备忘";
                    will = "";
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Each memo box gets its own counter view.
        setNumStatistics(et_memo, tv_num);
        setNumStatistics(et_memo_two, tv_num_two);

    }

    private void setNumStatistics(EditText et, TextView textView) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length out of 80, so 12 characters reads "字符：12 /80"; this
                // watcher only reports the length and does not cap input.
                int length = s.length();
                textView.setText("字符：" + length + " /80");


            }
        });
    }

    /**
     * Single handler for the four views the binder wires, dispatched by view id.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.ll_telstate:
                Intent intent = new Intent();
                intent.setClass(this, ChooseTelStateActivity.class);
                // The label currently shown is passed to the chooser; its reply arrives in
                // onActivityResult under REQUEST_CODE.
                intent.putExtra("telState", tv_state.getText().toString());
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.ll_will:
                Intent intentWill = new Intent();
                intentWill.setClass(this, ChooseWillActivity.class);
                intentWill.putExtra("will", tv_will.getText().toString());
                startActivityForResult(intentWill, REQUEST_CODE_WILL);
                break;
            case R.id.btn_add:
                remindUserAddLog();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. A call state must be
     * shown unless the memo tab has set telState to "填写备忘". Whenever tv_state reads "電話接通" a
     * willingness must also be shown, on either tab. On the memo tab the second box must not be
     * blank.
     */
    private void remindUserAddLog() {
        if (!telState.equals("填写备忘") && TextUtils.isEmpty(tv_state.getText().toString().trim())) {
            showToast("请选择电话状态");
            return;
        }
        if (!TextUtils.isEmpty(tv_state.getText().toString().trim())) {
            if (TextUtils.equals(tv_state.getText().toString().trim(), "电话接通")) {
                if (TextUtils.isEmpty(tv_will.getText().toString().trim())) {
                    showToast("请选择患者意愿");
                    return;
                }
            }
        }

        if (position == 1 && TextUtils.isEmpty(et_memo_two.getText().toString().trim())) {
            showToast("备忘内容不能为空");
            return;
        }

        // Codes come from the label tables: tab 0 with "电话接通" and "一般" sends type_id "5" and
        // type_res_id "10". A null id goes out as the text "null" through the string
        // concatenation.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "" + id);
        params.put("content", (position == 0) ? et_memo.getText().toString().trim() : et_memo_two.getText().toString().trim());
        params.put("type_id", telMap.get(telState));
        params.put("type_res_id", willMap.get(will));
        fromNetwork.remindUserAddLog(params)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(PatientMemoActivity.this, false))
                .subscribe(new MySubscribe<CommonReturn>(this, false) {
                    @Override
                    protected void success(CommonReturn entity) {
                        EventBus.getDefault().post(true, "TixingFragment.refresh.log");
                        showToast("添加成功");
                        finish();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the state unchanged.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                telState = data.getStringExtra("telState");
                tv_state.setText(telState);
                // Any state other than "电话接通" hides the willingness row and clears will, so it
                // submits as code "0". tv_will keeps its old text, which the tab listener then
                // ignores.
                if (!telState.equals("电话接通")) {
                    ll_will.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_will, View.GONE);
                    will = "";
                } else {
                    ll_will.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_will, View.VISIBLE);
                }
            }
        } else if (requestCode == REQUEST_CODE_WILL) {
            if (resultCode == RESULT_OK) {
                will = data.getStringExtra("will");
                tv_will.setText(will);
            }

        }
    }

    /**
     * Badge images in ascending order: index i is the badge for visit count i + 1. Field
     * initializers run at construction, so the array is ready before initViews reads it.
     */
    private int[] level = new int[]{
            R.mipmap.v1, R.mipmap.v2, R.mipmap.v3, R.mipmap.v4, R.mipmap.v5, R.mipmap.v6, R.mipmap.v7, R.mipmap.v8, R.mipmap.v9, R.mipmap.v10,
            R.mipmap.v11, R.mipmap.v12, R.mipmap.v13, R.mipmap.v14, R.mipmap.v15, R.mipmap.v16, R.mipmap.v17, R.mipmap.v18, R.mipmap.v19, R.mipmap.v20,
            R.mipmap.v21, R.mipmap.v22, R.mipmap.v23, R.mipmap.v24
    };
}
