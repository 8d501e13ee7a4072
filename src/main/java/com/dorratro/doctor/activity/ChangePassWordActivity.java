/*
 * Lets a user set a new login password by entering a phone number, an SMS code and the new
 * password. onCreate binds the views, fills in and locks the phone field from the stored user
 * name, and builds an SmsCaptchaFlowHelper. That helper reads the phone from the field and starts
 * the resend countdown once a code is sent. A shared TextWatcher enables the submit button only
 * while all three fields are non-empty. onClick sends clicks to back, password visibility, code
 * request or updatePassword, which validates input, calls findPassword and, on success, posts a
 * logout event and finishes; onDestroy releases the helper.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.login.FindPasswordReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.SmsCaptchaFlowHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.LoginEditTextView;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rx.Subscriber;

/**
 * 修改登录密码
 */
public class ChangePassWordActivity extends BaseActivity {

    /**
     * These fields are package-private so the generated view binder can assign them; they are null
     * before ButterKnife.bind and after unbinding.
     */
    TextView title;
    EditText etPhone;
    LoginEditTextView etCode;
    TextView tvGetCode;
    LoginEditTextView etLogPass;
    Button btnLogin;
    ImageView ivLoginPwdVisibity;
    private SmsCaptchaFlowHelper smsCaptchaFlowHelper;
    /**
     * Tracks whether the password field shows plain text; onClick flips it after each toggle, and
     * false matches the masked starting state.
     */
    private boolean isPwdVisible = false;//密码是否可见 默认不可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
        // bind must run before any field is used, since title and the edit texts are only set
        // here.
        ButterKnife.bind(this);
        title.setText("修改密码");

        String username = SharePreUtils.getUserName(this);
        // Only a stored name of exactly 11 characters is shown and locked; a shorter, longer or
        // empty one leaves the phone field blank and editable.
        if (!TextUtils.isEmpty(username) && username.length() == 11) {
            etPhone.setEnabled(false);
            etPhone.setText(username);
        }

        // 实例化 SmsCaptchaFlow 发送短信
        smsCaptchaFlowHelper = new SmsCaptchaFlowHelper(this, fromNetwork, "2",
                json -> fromNetwork.sendMobileCodeJson(json),
                new SmsCaptchaFlowHelper.Callback() {
                    @Override
                    public String getMobile() {
                        return etPhone.getText().toString();
                    }

                    @Override
                    public void onCodeSent() {
                        // The countdown disables the code button until it completes, and only then
                        // is the success toast shown.
                        refreshSendMobileCodeBtn();
                        showToast("验证码发送成功");
                    }
                });
        EditText editTextPhoneNum = etPhone;
        // The same watcher class goes on all three fields, so an edit to any one of them rechecks
        // the submit button.
        editTextPhoneNum.addTextChangedListener(new SimpleWatcher());
        LoginEditTextView editTextVCode = etCode;
        editTextVCode.addTextChangedListener(new SimpleWatcher());
        LoginEditTextView editTextVPass = etLogPass;
        editTextVPass.addTextChangedListener(new SimpleWatcher());
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The whole switch runs only when isFastClick() returns true; any other click is ignored.
        if (FastCheckUtil.isFastClick()) {
            switch (view.getId()) {
                case com.jalravo.imcommon.R.id.back:
                    Utils.hideSoftKeyboard(this, title);
                    JumpHelper.finish(this);
                    break;
                case R.id.iv_login_pwd_visibity:
                    // When the password is visible it is masked again and the off icon shown;
                    // otherwise HideReturnsTransformationMethod shows plain text. In both cases
                    // the cursor is put after the last character.
                    if (isPwdVisible) {//可见
                        ivLoginPwdVisibity.setImageResource(R.mipmap.visibility_off);
                        etLogPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        etLogPass.setSelection(etLogPass.getText().toString().length());
                    } else {//不可见
                        ivLoginPwdVisibity.setImageResource(R.mipmap.visibility_on);
                        etLogPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        etLogPass.setSelection(etLogPass.getText().toString().length());
                    }
                    isPwdVisible = !isPwdVisible;
                    break;
                case R.id.tv_login_get_verify_code:
                    smsCaptchaFlowHelper.requestSmsCode();
                    break;
                case R.id.btn_login:
                    updatePassword();
                    break;
            }
        }


    }

    /**
     * 刷新发送手机号验证码按钮
     */
    private void refreshSendMobileCodeBtn() {

        // countDown(60)'s values are shown as "<n>s后重新获取". doOnSubscribe disables the button
        // before the first value, and onCompleted restores the label and enables it again; onError
        // does nothing.
        Utils.countDown(60)
                .doOnSubscribe(() -> tvGetCode.setEnabled(false))
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        tvGetCode.setText(integer + "s后重新获取");
                    }
                });


    }

    private void updatePassword() {
        String phone = etPhone.getText().toString();
        String password = etLogPass.getText().toString();
        String verifyCode = etCode.getText().toString();
        // The checks run in order and the first failure shows a toast and returns. For example, an
        // 11-digit phone with password "abc12" stops at the length check, because 5 < 6.
        if (phone.length() != 11) {
            showToast("请输入11位手机号码");
            return;
        }
        if (password.length() < 6) {
            showToast("密码长度不能小于6位");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("验证码不能为空");
            return;
        }
        // The request sends the phone as mobile, the SMS code as valicode and the new password as
        // new_pass.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("valicode", verifyCode);
        params
                .put("new_pass", password);
        fromNetwork
                .findPassword(params)
                .compose(new RxActivityHelper<FindPasswordReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<FindPasswordReturn>(this, true) {
                    @Override
                    protected void success(FindPasswordReturn fpr) {
                        showToast("修改成功");
                        Utils.hideSoftKeyboard(ChangePassWordActivity.this, title);
                        // Posts true under the tag "MainActivity.logout" for whatever subscriber
                        // listens on that tag, then closes this screen.
                        EventBus.getDefault().post(true, "MainActivity.logout");

                        finish();
                    }
                });
    }

    /**
     * Ignores the changed text s and re-reads all three fields on each change: the button is
     * enabled only when none is empty, so clearing any one field disables it again.
     */
    public class SimpleWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //三个输入框都不为空时按钮才可点击
            boolean isEmpty = TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils
                    .isEmpty(etCode.getText().toString()) || TextUtils.isEmpty(etLogPass.getText()
                    .toString());
            btnLogin.setEnabled(!isEmpty);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }

    @Override
    protected void onDestroy() {
        // The helper is still null if onCreate stopped before creating it; it is released before
        // super.onDestroy.
        if (smsCaptchaFlowHelper != null) {
            smsCaptchaFlowHelper.release();
        }
        super.onDestroy();
    }

}
