/*
 * Resets an account password with a phone number, an SMS code and a new password. onCreate binds
 * the views, fills the phone from the "phone" extra, and sets up an SmsCaptchaFlowHelper that
 * sends the code request. When a code is sent, it starts a countdown from 60 on the code button.
 * Text watchers recompute the next button's enabled state from all three fields on every edit.
 * onClick validates the fields in order before setPassword posts the request and opens
 * ResetSuccessActivity; the helper is released in onDestroy.
 */
package com.dorratro.studio.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.ResetSuccessActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.login.FindPasswordReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SmsCaptchaFlowHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.LoginEditTextView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Package-private rather than private, so the binder in this package can assign these fields.
     */
    ImageView back;
    Button btnForgetPasswordNext;
    LoginEditTextView etForgetPasswordTelephone;
    LoginEditTextView etForgetPasswordVerify;
    LoginEditTextView et_password;
    ImageView ivLoginPwdVisibity;
    private Context mContext;
    /**
     * Whether the password is currently shown as plain text; starts false.
     */
    private boolean isPwdVisible;
    private SmsCaptchaFlowHelper smsCaptchaFlowHelper;
    TextView tvForgetPasswordVerify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // The caller may pass a phone; setting the selection to its length puts the cursor after
        // the filled number.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etForgetPasswordTelephone.setText(phone);
            etForgetPasswordTelephone.setSelection(etForgetPasswordTelephone.getText().toString().length());
        }
        // The helper receives the network client, a sender wrapping sendMobileCodeJson, and a
        // callback that supplies the mobile number and reacts once the code is sent.
        smsCaptchaFlowHelper = new SmsCaptchaFlowHelper(this, fromNetwork, "2"
                , new SmsCaptchaFlowHelper.SmsCodeRequestSender() {
            @Override
            public Observable<CommonReturn> send(RequestBody body) {
                return fromNetwork.sendMobileCodeJson(body);
            }
        }, new SmsCaptchaFlowHelper.Callback() {
            @Override
            public String getMobile() {
                return etForgetPasswordTelephone.getPhoneText();
            }

            @Override
            public void onCodeSent() {
                // Next is enabled as soon as a code is sent, even if other fields are empty; the
                // next edit in any watched field recomputes this through changeLoginBtnStatus.
                btnForgetPasswordNext.setEnabled(true);
                btnForgetPasswordNext.setAlpha(1.0f);
                refreshSendMobileCodeBtn();
                showToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f");
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = et_password.getText().toString();
                changeLoginBtnStatus();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        etForgetPasswordTelephone.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeLoginBtnStatus();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        etForgetPasswordVerify.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeLoginBtnStatus();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The switch runs only when FastCheckUtil.isFastClick() returns true; otherwise the click is
     * ignored.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (FastCheckUtil.isFastClick()) {
            switch (view.getId()) {
                case com.jalravo.imcommon.R.id.back:
                    JumpHelper.finish(this);
                    return;
                case R.id.btn_regist_next:
                    // Checks run in order and stop at the first failure: empty phone, phone
                    // rejected by Utils.isTruePhone, empty code; the password is checked inside
                    // setPassword.
                    if (TextUtils.isEmpty(etForgetPasswordTelephone.getPhoneText())) {
                        showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                        return;
                    } else if (!Utils.isTruePhone(etForgetPasswordTelephone.getPhoneText())) {
                        showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                        return;
                    } else if (TextUtils.isEmpty(etForgetPasswordVerify.getPhoneText())) {
                        showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                        return;
                    } else {
                        setPassword();
                        return;
                    }
                case R.id.iv_login_pwd_visibity:
                    // Toggles between masked and plain text, swaps the icon to match, and moves
                    // the cursor back to the end after each switch.
                    if (isPwdVisible) {
                        ivLoginPwdVisibity.setImageResource(R.mipmap.visibility_off);
                        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        et_password.setSelection(et_password.getText().toString().length());
                    } else {
                        ivLoginPwdVisibity.setImageResource(R.mipmap.visibility_on);
                        et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        et_password.setSelection(et_password.getText().toString().length());
                    }
                    isPwdVisible = !isPwdVisible;
                    return;
                case R.id.tv_regist_verify:
                    // The press only asks the helper for a code; the countdown starts from
                    // onCodeSent once sending succeeds.
                    smsCaptchaFlowHelper.requestSmsCode();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Requires a password of at least 6 characters, e.g. "12345" shows a toast and sends nothing.
     * A valid form posts mobile, valicode and new_pass through findPassword.
     */
    private void setPassword() {
        if (TextUtils.isEmpty(et_password.getPhoneText())) {
            showToast("\u8bf7\u4e3a\u8be5\u8d26\u53f7\u8bbe\u7f6e\u5bc6\u7801");
        } else if (et_password.getPhoneText().length() < 6) {
            showToast("\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u5c0f\u4e8e6\u4f4d");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", etForgetPasswordTelephone.getPhoneText());
            map.put("valicode", etForgetPasswordVerify.getPhoneText());
            map.put("new_pass", et_password.getPhoneText());
            fromNetwork.findPassword(map)
                    .compose(new RxActivityHelper<FindPasswordReturn>().ioMain(this, true))
                    .subscribe(new MySubscribe<FindPasswordReturn>(this, true) {
                        // On success the extras take the fields' raw getText values, not
                        // getPhoneText, as mobile, mobileCode and password for
                        // ResetSuccessActivity.
                        protected void success(FindPasswordReturn findPasswordReturn) {
                            Intent intent = new Intent(ForgetPasswordActivity.this, ResetSuccessActivity.class);
                            intent.putExtra("mobile", etForgetPasswordTelephone.getText().toString());
                            intent.putExtra("mobileCode", etForgetPasswordVerify.getText().toString());
                            intent.putExtra("password", et_password.getText().toString());
                            JumpHelper.jump(ForgetPasswordActivity.this, intent, true);
                        }
                    });
        }
    }

    /**
     * Disables the code button when the countdown is subscribed and shows each emitted second.
     * When the countdown completes, it restores the original label and re-enables the button.
     */
    private void refreshSendMobileCodeBtn() {
        Utils.countDown(60)
                .doOnSubscribe(() -> tvForgetPasswordVerify.setEnabled(false))
                .subscribe(new Subscriber<Integer>() {
                    public void onCompleted() {
                        tvForgetPasswordVerify.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        tvForgetPasswordVerify.setEnabled(true);
                    }

                    public void onError(Throwable e) {
                    }

                    public void onNext(Integer second) {
                        tvForgetPasswordVerify.setText(second + "s\u540e\u91cd\u65b0\u83b7\u53d6");
                    }
                });
    }

    /**
     * Enabled only when none of the phone, code or password text is empty; e.g. clearing the code
     * field after a code was sent disables next again.
     */
    private void changeLoginBtnStatus() {
        btnForgetPasswordNext.setEnabled((
                TextUtils.isEmpty(etForgetPasswordTelephone.getText().toString())
                        || TextUtils.isEmpty(etForgetPasswordVerify.getText().toString())
                        || TextUtils.isEmpty(et_password.getText().toString())) ? false : true);
    }

    @Override
    protected void onDestroy() {
        // The null check covers onDestroy running without the helper having been created; release
        // comes before super.onDestroy.
        if (smsCaptchaFlowHelper != null) {
            smsCaptchaFlowHelper.release();
        }
        super.onDestroy();
    }
}
