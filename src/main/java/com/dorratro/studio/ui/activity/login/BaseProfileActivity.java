/*
 * Collects a user's basic profile (name, mail, birthday, sex and avatar) on one screen and passes
 * it as an AuthRequest to LicenseUpload2Activity. The string fields are shared state. They are
 * filled from three places: getData's server fetch when changeRole is set, the date and option
 * pickers, and onActivityResult replies from the avatar and text-editing screens. The next button
 * reads the fields, checks them and builds the request. An overflow icon opens a popup whose image
 * starts logout, and logout tears down local session data whether the server call succeeds or
 * fails.
 */
package com.dorratro.studio.ui.activity.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.databinding.ActivityBaseProfileBinding;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogOutUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.studio.model.AuthRequest;

import java.util.ArrayList;
import java.util.List;

public class BaseProfileActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The name and mail
     * launches pass the literals 1 and 2, which equal REQUEST_NAME and REQUEST_MAIL.
     */
    private static final int REQUEST_AVATER = 0;
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_MAIL = 2;
    private DatePicker datePicker;
    private boolean changeRole;
    private OptionPicker sexPicker;
    private ActivityBaseProfileBinding mDataBind;
    private int role;
    private boolean hideLogOut;
    private PopupWindow logoutWindow;

    /**
     * Profile values start as empty strings rather than null, so the TextUtils.isEmpty checks in
     * the next button treat untouched fields as missing. No code in this class assigns the
     * hospital, department or job_rank fields, so they are sent empty, with the two ids replaced
     * by "0".
     */
    private String sex="";
    private String job_rank="";
    private String hosp_name="";
    private String hosp_id="";
    private String dept_name="";
    private String dept_id="";
    private String name="";
    private String photo="";
    private String mail="";
    private String bday="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_base_profile);

        // A missing "role" extra defaults to 1, which makes setIsDoctor true.
        role = getIntent().getIntExtra("role", 1);
        hideLogOut=getIntent().getBooleanExtra("hideLogOut",false);
        changeRole=getIntent().getBooleanExtra("changeRole",false);
        mDataBind.setIsDoctor(role == 1);
        if(hideLogOut){
            mDataBind.ivMore.setVisibility(View.GONE);
        }
       initListener();
        // Existing values are fetched from the server only when changeRole is set; otherwise the
        // form starts blank.
        if(changeRole){
            getData();
        }

    }

    private void getData(){
        fromNetwork.getUserInfo()
                .compose(new RxActivityHelper<PersonalProfile>().ioMain(this, true))
                .subscribe(new MySubscribe<PersonalProfile>(this,true) {
                    @Override
                    protected void success(PersonalProfile response) {
                        PersonalProfile.DataBean.InfoBean info = response.getData().getInfo();
                        name=info.getName();
                        mDataBind.tvName.setText(name);
                        mail=info.getMail();
                        mDataBind.tvMail.setText(mail);
                        bday=info.getDocinfo().getBday();
                        mDataBind.tvBirth.setText(bday);
                       // sex is stored as the numeric text, so a server value of 0 becomes "0".
                       // This matches the "0"/"1" codes the sex picker writes, and 0 selects the
                       // first label while any other value selects the second.
                       sex=String.valueOf(info.getSex());
                        mDataBind.tvSex.setText(info.getSex()==0?"男":"女");
                        photo=info.getDocinfo().getPhoto();
                        Glide.with(BaseProfileActivity.this)
                                .load((photo.startsWith("http")?"":"https:")+photo)
                                .placeholder(R.mipmap.ic_wrong_head)
                                .dontAnimate().into(mDataBind.ivHead);
                    }
                });
    }

    private void initListener() {
        // Every click handler here runs its body only when FastCheckUtil.isFastClick returns true.
        mDataBind.ivMore.setOnClickListener(v -> {
            if(FastCheckUtil.isFastClick()) {
                showPop(mDataBind.ivMore);
            }
        });
        mDataBind.csbNext.setOnClickListener(v -> {
            if(FastCheckUtil.isFastClick()) {
                // Required fields are checked in the order birthday, name, sex. The first empty
                // one shows a toast and returns, so no screen is started. Mail and photo are not
                // checked.
                if (TextUtils.isEmpty(bday)) {
                    Toast t= Toast.makeText(BaseProfileActivity.this, "请填写出生年月日", Toast.LENGTH_SHORT);
                    t.show();

                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    Toast t= Toast.makeText(BaseProfileActivity.this, "请填写姓名", Toast.LENGTH_SHORT);
                    t.show();

                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    Toast t= Toast.makeText(BaseProfileActivity.this, "请填写性别", Toast.LENGTH_SHORT);
                    t.show();

                    return;
                }
                Intent intent = new Intent(BaseProfileActivity.this, LicenseUpload2Activity.class);
                AuthRequest authRequest = new AuthRequest();
                authRequest.setBday(bday);
                authRequest.setName(name);
                authRequest.setPhoto(photo);
                authRequest.setSex(sex);
                authRequest.setHosp_id(TextUtils.isEmpty(hosp_id) ? "0" : hosp_id);
                authRequest.setDept_id(TextUtils.isEmpty(dept_id) ? "0" : dept_id);
                authRequest.setJob_rank(job_rank);
                authRequest.setWorkroom_type("2");
                authRequest.setMail(mail);
                authRequest.setHosp_name(hosp_name);
                authRequest.setDept_name(dept_name);
                String license = new StringBuilder().toString();
                if (license.endsWith(",")) {
                    license = license.substring(0, license.length() - 1);
                }
                if (!TextUtils.isEmpty(license)) {
                    intent.putExtra("license", license);
                }
                // Besides the request, the flags are passed on. firstRegister and hasSetPassword
                // are read straight from this activity's own intent with false defaults, not from
                // stored fields.
                intent.putExtra("authRequest", authRequest);
                intent.putExtra("changeRole", changeRole);
                intent.putExtra("hideLogOut", hideLogOut);
                intent.putExtra("firstRegister", getIntent().getBooleanExtra("firstRegister", false));
                intent.putExtra("role", role);
                intent.putExtra("hasSetPassword", getIntent().getBooleanExtra("hasSetPassword", false));
                startActivity(intent);
            }
        });

        mDataBind.llHead.setOnClickListener(v -> {
            if(FastCheckUtil.isFastClick()){
                // The avatar screen gets the current photo. Its reply returns under REQUEST_AVATER
                // as the "headPicture" extra.
                Intent intent = new Intent(BaseProfileActivity.this, StudioTouXiangActivity.class);
                intent.putExtra("photo", photo);
                startActivityForResult(intent, REQUEST_AVATER);
            }
        });
        mDataBind.llName.setOnClickListener(v -> {
            if(FastCheckUtil.isFastClick()){
                Intent intent = new Intent(BaseProfileActivity.this, WriteInfoActivity.class);
                // "field" selects which value WriteInfoActivity edits. The edited text comes back
                // in the "info" extra for request code 1, or 2 for mail.
                intent.putExtra("field", 1);
                intent.putExtra("name", name);
                startActivityForResult(intent, 1);
            }
        });
        mDataBind.llMail.setOnClickListener(v -> {
            if(FastCheckUtil.isFastClick()){
                Intent intent = new Intent(BaseProfileActivity.this, WriteInfoActivity.class);
                intent.putExtra("field", 2);
                intent.putExtra("mail", mail);
                startActivityForResult(intent, 2);
            }
        });
        mDataBind.llBirth.setOnClickListener(v -> {
            if(FastCheckUtil.isFastClick()){
                showPickView();
            }
        });
        mDataBind.llSex.setOnClickListener(v -> {
            if(FastCheckUtil.isFastClick()){
                showSexPickView();
            }
        });
        mDataBind.ivBack.setOnClickListener(view -> finish());
    }

    private void showPop(View view) {
        // The PopupWindow is created once and reused, but its ImageView content and click listener
        // are rebuilt on every call.
        if (logoutWindow == null) {
            logoutWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ImageView logoutView = new ImageView(this);
        logoutView.setImageResource(R.mipmap.studio_logout);
        logoutView.setOnClickListener(v -> {
            logout();
        });
        logoutWindow.setContentView(logoutView);
        // A non-null background drawable together with setOutsideTouchable lets a touch outside
        // the popup dismiss it. setFocusable(false) keeps key and touch focus with the activity.
        logoutWindow.setBackgroundDrawable(new ColorDrawable());
        logoutWindow.setOutsideTouchable(true);
        logoutWindow.setFocusable(false);
        // offsetX is half the popup width minus half the anchor width. Its negation is the x
        // offset given to showAsDropDown, so a positive offsetX shifts the popup left of the
        // anchor's left edge.
        int offsetX = (logoutWindow.getWidth() / 2) - (view.getWidth() / 2);
        logoutWindow.showAsDropDown(view, -offsetX, 0);
    }

    private void logout() {
        fromNetwork.loginout()
                .compose(new RxActivityHelper<CommonReturn>().ioMain(BaseProfileActivity.this, true))
                .subscribe(new MySubscribe<CommonReturn>(BaseProfileActivity.this,true) {
                    @Override
                    protected void success(CommonReturn response) {
                        // A successful server logout hands all cleanup to LogOutUtils.logOut.
                        LogOutUtils.logOut(BaseProfileActivity.this,true);
                    }

                    @Override
                    protected void onMyError(int code, final String errMsg) {
                        // On a server error the local session is still torn down. The firstCome
                        // flag is read before SharePreUtils.clear and written back after it, so
                        // that one preference survives while everything else is wiped.
                        boolean firstCome = SharePreUtils.getFirstCome(BaseProfileActivity.this);
                        Session.getInstance().destroy();
                        SharePreUtils.clear();
                        SharePreUtils.setFirstCome(BaseProfileActivity.this, firstCome);
                        showToast("退出成功");
                        JumpHelper.jump(BaseProfileActivity.this, LoginActivity.class, true);
                        // Every tracked activity except LoginActivity instances is finished,
                        // including this one, which leaves only the login screen just opened by
                        // JumpHelper.
                        for (int i = 0; i < mActivities.size(); i++) {
                            if (!(mActivities.get(i) instanceof LoginActivity)) {
                                mActivities.get(i).finish();
                            }
                        }
                    }
                });
    }

    private void showSexPickView() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        // Tapping the sex row while the picker is showing dismisses it. Otherwise a new picker is
        // built each time, always starting at index 0 whatever sex is currently set.
        if (sexPicker != null && sexPicker.isShowing()) {
            sexPicker.dismiss();
        } else {
            sexPicker = new OptionPicker(this, list);
            sexPicker.setSelectedIndex(Integer.parseInt("0"));
            sexPicker.setTopHeight(47);
            sexPicker.setCancelText("取消");
            sexPicker.setSubmitText("确定");
            sexPicker.setCancelTextColor(getResources().getColor(R.color.app_common_green));
            sexPicker.setCancelTextSize(17);
            sexPicker.setSubmitTextColor(getResources().getColor(R.color.app_common_green));
            sexPicker.setPressedTextColor(getResources().getColor(R.color.app_common_green_80));
            sexPicker.setSubmitTextSize(17);

            sexPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    mDataBind.tvSex.setText(item);
                    // The first option maps to code "0" and the second to "1", the same codes
                    // getData derives from the server value.
                    sex=item.equals("男")?"0":"1";
                }
            });
            // The wheel listener writes the label and sex on every scroll step, so moving the
            // wheel changes the value even if the picker is later cancelled.
            sexPicker.setOnWheelListener((OptionPicker.OnWheelListener) (index, item) -> {
                mDataBind.tvSex.setText(item);
                sex=item.equals("男")?"0":"1";
            });
            sexPicker.show();
        }
    }


    /**
     * This toggles the same way as the sex picker: a second tap while the picker is visible closes
     * it, and each opening builds a fresh DatePicker.
     */
    private void showPickView() {
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();

        } else {
            datePicker = new DatePicker(this);
            datePicker.setResetWhileWheel(false);
            datePicker.setUseWeight(true);

            datePicker.setContentPadding(10, 0);
            datePicker.setCancelText("取消");
            datePicker.setSubmitText("确定");
            datePicker.setTopHeight(47);
            datePicker.setCancelTextColor(getResources().getColor(R.color.app_common_green));
            datePicker.setCancelTextSize(17);
            datePicker.setSubmitTextColor(getResources().getColor(R.color.app_common_green));
            datePicker.setPressedTextColor(getResources().getColor(R.color.app_common_green_80));
            datePicker.setSubmitTextSize(17);
            datePicker.setTopLineColor(getResources().getColor(R.color.divider_color_80));
            datePicker.setTopLineHeight(1);
            datePicker.setLineColor(getResources().getColor(R.color.common_other));
            datePicker.setTextColor(getResources().getColor(R.color.common_word));
            datePicker.setAnimationStyle(R.style.PopupwindowStyle);
            datePicker.setRange(1900, 2100);
            datePicker.setRangeStart(1900, 1, 1);
            // The selectable end is clamped to today's date, built by parsing Utils' current year,
            // month and day strings with Integer.valueOf. The start is clamped to 1900-1-1, and
            // the wheel opens on 1980-6-15.
            datePicker.setRangeEnd(Integer.valueOf(Utils.getCurrentDateYear()), Integer.valueOf(Utils.getCurrentDateMonth()), Integer.valueOf(Utils.getCurrentDateDay()));
            datePicker.setSelectedItem(1980, 6, 15);
            datePicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                mDataBind.tvBirth.setText(year + "-" + month + "-" + day);
                // bday is the picker's year, month and day joined with hyphens, and it is shown in
                // tvBirth in the same form.
                bday=year + "-" + month + "-" + day;
            });
            datePicker.setResetWhileWheel(false);
            datePicker.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a null data intent leaves all fields and views unchanged.
        if (resultCode == RESULT_OK && data != null) {

            if (requestCode == REQUEST_AVATER) {
                photo = data.getStringExtra("headPicture");
                // The avatar reply is resolved through Session.getResourceBaseUrl, not through the
                // "https:" prefixing used in getData.
                Glide.with(mDataBind.ivHead.getContext())
                        .load(Session.getInstance().getResourceBaseUrl(photo))
                        .into(mDataBind.ivHead);
            } else if (requestCode == REQUEST_NAME) {
                // Name and mail both arrive under the "info" key, so only the request code decides
                // which field and which view are updated.
                name = data.getStringExtra("info");
               mDataBind.tvName.setText(name);
            }
            else if (requestCode == REQUEST_MAIL) {
                mail = data.getStringExtra("info");
                mDataBind.tvMail.setText(mail);
            }
        }
    }
}
