/*
 * Log-in flow in four stages, each started only from the success callback of the one before: login
 * checks the fields and calls tokenLogined, loginSuccess stores the result, queryCommonDatas loads
 * shared data, and queryWorkroomStatus saves the workroom flags before opening the main screen.
 * SmsCaptchaFlowHelper handles code requests and calls back into startCodeCountDown. codeMode
 * decides which credential login sends, and onDestroy cancels codeTimer and releases the helper.
 */
package com.dorratro.studio.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.application.GlobalData;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.AppUtils;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.SmsCaptchaFlowHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.LoginEditTextView;
import com.dorratro.studio.model.WorkroomStatus;
import com.prinozo.libcommon.utils.FastCheckUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Login screen: mobile number with a password, or with an SMS code (a first SMS log-in registers
 * the number). On success the token and user are stored, the common data and the doctor's
 * workroom status are loaded, and the main screen opens; a new registration goes on to the
 * profile screens instead. Extras "phone" and "password" prefill the fields.
 */
public class LoginActivity extends BaseActivity {

    // Opened by name, like LogOutUtils opens this screen: the main screen and the profile chain
    // sit above the login screen.
    static final String MAIN_ACTIVITY = "com.dorratro.studio.ui.activity.StudioMainActivity";
    static final String PROFILE_ACTIVITY = "com.dorratro.studio.ui.activity.login.BaseProfileActivity";

    private LoginEditTextView etPhone;
    private LoginEditTextView etPassword;
    private LoginEditTextView etCode;
    private ImageView ivPwdVisibility;
    private TextView tvSendCode;
    private TextView tvMode;
    private CheckBox cbAgreement;
    private View llPassword;
    private View llCode;
    /**
     * false means the password row; only setCodeMode changes it. It is never set in onCreate, so
     * the rows shown at first come from the layout.
     */
    private boolean codeMode;
    /**
     * togglePasswordVisible flips this before using it, so the first tap shows the password.
     */
    private boolean pwdVisible;
    private SmsCaptchaFlowHelper smsCaptchaFlowHelper;
    /**
     * Holds the latest countdown so onDestroy can cancel it; each new countdown replaces the
     * reference.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_login_phone);
        etPassword = findViewById(R.id.et_login_password);
        etCode = findViewById(R.id.et_login_code);
        ivPwdVisibility = findViewById(R.id.iv_login_pwd_visibity);
        tvSendCode = findViewById(R.id.tv_login_send_code);
        tvMode = findViewById(R.id.tv_login_mode);
        cbAgreement = findViewById(R.id.cb_login_agreement);
        llPassword = findViewById(R.id.ll_login_password);
        llCode = findViewById(R.id.ll_login_code);
        Button btnLogin = findViewById(R.id.btn_login);

        // Empty or missing extras leave the fields as the layout has them.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }
        String password = getIntent().getStringExtra("password");
        if (!TextUtils.isEmpty(password)) {
            etPassword.setText(password);
        }

        // "1": the SMS code type of the log-in scene.
        smsCaptchaFlowHelper = new SmsCaptchaFlowHelper(this, fromNetwork, "1",
                new SmsCaptchaFlowHelper.SmsCodeRequestSender() {
                    @Override
                    public Observable<CommonReturn> send(RequestBody body) {
                        // The body is built by the helper; this sender only chooses the endpoint
                        // it goes to.
                        return fromNetwork.sendDocMobileCodeJson(body);
                    }
                }, new SmsCaptchaFlowHelper.Callback() {
                    @Override
                    public String getMobile() {
                        // Read when the helper asks, so the number in the field at request time is
                        // used.
                        return etPhone.getPhoneText();
                    }

                    @Override
                    public void onCodeSent() {
                        // The send button is disabled only here, so it stays usable until the
                        // helper reports the code as sent.
                        startCodeCountDown();
                        showToast("验证码发送成功");
                    }
                });

        btnLogin.setOnClickListener(v -> {
            // login runs only when FastCheckUtil.isFastClick returns true; the same gate guards
            // the code request, but the mode switch and the eye icon have none.
            if (FastCheckUtil.isFastClick()) {
                login();
            }
        });
        tvMode.setOnClickListener(v -> setCodeMode(!codeMode));
        tvSendCode.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                smsCaptchaFlowHelper.requestSmsCode();
            }
        });
        ivPwdVisibility.setOnClickListener(v -> togglePasswordVisible());
        findViewById(R.id.tv_forget_password).setOnClickListener(v -> {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            intent.putExtra("phone", etPhone.getPhoneText());
            JumpHelper.jump(this, intent);
        });
    }

    /**
     * Keeps codeMode, the two rows and the switch label in step: code mode shows the code row and
     * labels the switch with the password mode, and the reverse. Neither field is cleared, so
     * switching back shows what was typed.
     */
    private void setCodeMode(boolean codeMode) {
        this.codeMode = codeMode;
        llCode.setVisibility(codeMode ? View.VISIBLE : View.GONE);
        llPassword.setVisibility(codeMode ? View.GONE : View.VISIBLE);
        tvMode.setText(codeMode ? R.string.login_mode_password : R.string.login_mode_code);
    }

    /**
     * Swaps the icon and the transformation together, then puts the cursor at the end of the text.
     */
    private void togglePasswordVisible() {
        pwdVisible = !pwdVisible;
        ivPwdVisibility.setImageResource(pwdVisible ? R.mipmap.visibility_on : R.mipmap.visibility_off);
        etPassword.setTransformationMethod(pwdVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        etPassword.setSelection(etPassword.getText().length());
    }

    private void startCodeCountDown() {
        tvSendCode.setEnabled(false);
        // The label shows the whole seconds left, so 59 999 ms reads "59s"; after 60 000 ms
        // onFinish re-enables the button and restores its text.
        codeTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvSendCode.setEnabled(true);
                tvSendCode.setText(R.string.login_send_code);
            }
        }.start();
    }

    /** Checks the fields in order (the first missing one gets the toast), then logs in. */
    private void login() {
        // Every field, including the code and the password, is read through getPhoneText.
        String mobile = etPhone.getPhoneText();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (!Utils.isTruePhone(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        // The map carries mobile and either valicode or password, never both; device_id is added
        // only after the agreement check passes.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        if (codeMode) {
            if (TextUtils.isEmpty(etCode.getPhoneText())) {
                showToast("请输入验证码");
                return;
            }
            params.put("valicode", etCode.getPhoneText());
        } else {
            if (TextUtils.isEmpty(etPassword.getPhoneText())) {
                showToast("请输入密码");
                return;
            }
            params.put("password", etPassword.getPhoneText());
        }
        // The agreement comes after the field checks, so an empty field is reported before an
        // unticked box.
        if (!cbAgreement.isChecked()) {
            showToast("请先阅读并同意用户协议和隐私政策");
            return;
        }
        params.put("device_id", AppUtils.getIMEIDeviceId(this));
        fromNetwork.tokenLogined(params)
                .compose(new RxActivityHelper<TokenLoginedReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<TokenLoginedReturn>(this, true) {
                    @Override
                    protected void success(TokenLoginedReturn tlr) {
                        // A response without data or with an empty token counts as a failure and
                        // stores nothing.
                        if (tlr.data == null || TextUtils.isEmpty(tlr.data.token)) {
                            showToast("登录失败，请稍后重试");
                            return;
                        }
                        loginSuccess(tlr.data);
                    }

                    @Override
                    protected void onMyError(int errorCode, String error) {
                        showToast(error);
                    }
                });
    }

    private void loginSuccess(TokenLoginedReturn.DataBean data) {
        // Only the exact string "1" stores true; any other value, null included, stores false.
        SharePreUtils.setHasJoinedMmc(this, "1".equals(data.has_joined_mmc));
        SharePreUtils.setToken(this, data.token);
        SharePreUtils.setLoginStatus(this, true);
        // When current_user or docinfo is null, the session keeps whatever it already held, and
        // the flow still goes on.
        if (data.current_user != null) {
            Session.getInstance().setCurrentUser(data.current_user);
            if (data.current_user.docinfo != null) {
                Session.getInstance().setUserInfo(data.current_user.docinfo);
            }
        }
        queryCommonDatas(data.is_new_register);
    }

    /** The common data (titles and the like) first; a number registered by this log-in then fills in the doctor's profile. */
    private void queryCommonDatas(boolean newRegister) {
        fromNetwork.queryCommonDatas()
                .compose(new RxActivityHelper<CommonDatasReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonDatasReturn>(this, true) {
                    @Override
                    protected void success(CommonDatasReturn cdr) {
                        // Null data leaves the session's common data unchanged, and the flow still
                        // continues.
                        if (cdr.data != null) {
                            Session.getInstance().setCommonDatas(cdr.data);
                        }
                        if (newRegister) {
                            // A new registration never reaches the workroom query; it opens the
                            // profile chain with role 1 and firstRegister set.
                            Intent intent = new Intent().setClassName(LoginActivity.this, PROFILE_ACTIVITY);
                            intent.putExtra("role", 1);
                            intent.putExtra("firstRegister", true);
                            JumpHelper.jump(LoginActivity.this, intent, true);
                            return;
                        }
                        queryWorkroomStatus();
                    }
                });
    }

    private void queryWorkroomStatus() {
        fromNetwork.studioUserChannel()
                .compose(new RxActivityHelper<WorkroomStatus>().ioMain(this, true))
                .subscribe(new MySubscribe<WorkroomStatus>(this, true) {
                    @Override
                    protected void success(WorkroomStatus workroomStatus) {
                        // The whole response is kept globally even when its data is null.
                        GlobalData.workroomStatus = workroomStatus;
                        WorkroomStatus.DataBean status = workroomStatus.getData();
                        if (status != null) {
                            if (status.getApply() != null) {
                                SharePreUtils.setDocLoginStatus(LoginActivity.this, status.getApply().getWorkroom_apply_status());
                            }
                            if (status.getExtra() != null) {
                                SharePreUtils.setAuthV(LoginActivity.this, status.getExtra().getAuth_v());
                            }
                            if (status.getOpened() != null) {
                                for (WorkroomStatus.DataBean.OpenedBean bean : status.getOpened()) {
                                    // Only workrooms of type 2 are saved; with several, the last
                                    // one in the list wins, and with none the stored id is left as
                                    // it was.
                                    if (bean.getWorkroom_type() == 2) {
                                        SharePreUtils.setWorkroomId(LoginActivity.this, "" + bean.getId());
                                    }
                                }
                            }
                        }
                        // The main screen opens whether or not any status data was present.
                        JumpHelper.jump(LoginActivity.this, new Intent().setClassName(LoginActivity.this, MAIN_ACTIVITY), true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The timer is null until a code has been sent once.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        smsCaptchaFlowHelper.release();
        super.onDestroy();
    }
}
