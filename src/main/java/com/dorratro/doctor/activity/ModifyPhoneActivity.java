/*
 * Lets the signed-in user change the bound phone number. The new number is typed into et_tel, a
 * code is requested for it, and the code typed into et_pwd is submitted with the number. Text
 * watchers keep the number digits-only and enable the modify button only while both fields hold
 * non-blank text. sendMobileCode validates the number, asks the server for a code and starts a
 * 60-step countdown on the code button. updateMobile submits, then updates the stored user name
 * and the session user before finishing and posting a logout event.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends BaseActivity {
    ImageView back;
    TextView title;
    ImageView right;
    TextView tv_phone;
    EditText et_tel;
    EditText et_pwd;
    Button btn_modify;
    TextView tv_code;

    /**
     * Needs only a Context; no extras are passed, since the current number is read from Session.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        // The layout must be set before ButterKnife.bind, whose binder fails on any missing view,
        // and initViews comes last because it uses the bound fields.
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("修改手机号码");
        right.setVisibility(View.INVISIBLE);
        // Shows the number currently bound to the session user, which sendMobileCode also compares
        // against.
        tv_phone.setText(Session.getInstance().getCurrentUser().getCell());
        et_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = et_tel.getText().toString();
                // Strips every non-digit: typing 138a gives editable 138a and str 138, so the
                // field is reset to 138, the cursor moves to the end and a toast is shown. The
                // reset fires this watcher again, but then editable equals str and nothing more
                // happens.
                String str = Pattern.compile("[^0-9]").matcher(editable).replaceAll("").trim();
                if (!editable.equals(str)) {
                    if (str.length() < editable.length()) {
                        et_tel.setText(str);
                        et_tel.setSelection(str.length());
                        showToast("手机号只能包含数字");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers run the same test on both fields, so whichever field changes last
                // decides the button state; whitespace-only text counts as empty.
                if (TextUtils.isEmpty(et_tel.getText().toString().trim()) || TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                    btn_modify.setEnabled(false);
                } else {
                    btn_modify.setEnabled(true);
                }
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_tel.getText().toString().trim()) || TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                    btn_modify.setEnabled(false);
                } else {
                    btn_modify.setEnabled(true);
                }
            }
        });
    }

    public void onClick(View view) {
        // Reports the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.tv_login_get_verify_code:
                sendMobileCode();
                break;
            case R.id.btn_modify:
                updateMobile();
                break;
        }
    }

    private void updateMobile() {
        // Only the code is checked here; the number is sent as it stands in et_tel.
        if (TextUtils.isEmpty(et_pwd.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        String mobile = et_tel.getText().toString();
        String code = et_pwd.getText().toString();
        fromNetwork.updateMobile(mobile, code).compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn returnBean) {
                        showToast("修改成功");
                        // The new number becomes the saved user name and the session user's cell,
                        // so later reads of the session user get the new number.
                        SharePreUtils.setUserName(ModifyPhoneActivity.this, mobile);
                        TokenLoginedReturn.DataBean.CurrentUserBean currentUser = Session.getInstance().getCurrentUser();
                        currentUser.cell = mobile;
                        Session.getInstance().setCurrentUser(currentUser);
                        Utils.hideSoftKeyboard(ModifyPhoneActivity.this, back);
                        JumpHelper.finish(ModifyPhoneActivity.this);

                        // Posted after this screen is finished, under the tag MainActivity.logout,
                        // for whichever subscriber handles that tag.
                        EventBus.getDefault().post(true, "MainActivity.logout");
                    }
                });
    }

    private void sendMobileCode() {
        // Checks run in order: blank, not accepted by Utils.isTruePhone, then equal to the current
        // cell. The first failure shows its toast and no request is sent.
        if (TextUtils.isEmpty(et_tel.getText().toString().trim())) {
            showToast("请输入手机号");
            return;
        }
        if (!Utils.isTruePhone(et_tel.getText().toString().trim())) {
            showToast("请输入正确的手机号");
            return;
        }
        if (et_tel.getText().toString().equals(Session.getInstance().getCurrentUser().getCell())) {
            showToast("该手机号与当前绑定的手机号码相同");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("mobile", et_tel.getText().toString());
        map.put("type", "3");
        fromNetwork.sendMobileCode(map)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        // The button is disabled with its pressed background as soon as the code
                        // is sent, before the countdown's own subscribe disables it as well.
                        tv_code.setEnabled(false);
                        tv_code.setBackgroundResource(R.drawable.shape_login_send_identity_bg_press);
                        tv_code.setAlpha(1.0f);

                        refreshSendMobileCodeBtn();
                    }
                });
    }

    private void refreshSendMobileCodeBtn() {
        // Each value from Utils.countDown(60) is shown as the remaining seconds. On completion the
        // text, the enabled state and the normal background are restored.
        Utils.countDown(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        //button disable
                        tv_code.setEnabled(false);
                    }
                })
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {
                        tv_code.setText("获取验证码");
                        //button enable
                        tv_code.setEnabled(true);
                        tv_code.setBackgroundResource(R.drawable.shape_login_send_identity_bg);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer aLong) {
                        tv_code.setText(aLong + "s后重新获取");
                    }
                });
    }
}
