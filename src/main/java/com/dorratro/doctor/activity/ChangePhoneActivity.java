/*
 * Changes the account's phone number in two steps: first send an SMS code to the new number, then
 * confirm with that code. onCreate binds the views and starts the confirm button disabled and
 * dimmed. sendMobileCode validates the number, requests the code and, on success, enables confirm
 * and starts a 60-step resend countdown. updateMobile submits number and code, then updates the
 * stored user name and the session user, finishes, and posts a logout event.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.LoginEditTextView;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 更换手机号
 */
public class ChangePhoneActivity extends BaseActivity {

    ImageView back;
    TextView title;
    LoginEditTextView etChangePhoneTelephone;
    EditText etChangePhoneVerify;
    TextView tvChangePhoneVerify;
    Button btnChangePhoneQueding;
    /**
     * Set to the activity itself in onCreate and used wherever a Context is needed, including the
     * network subscribers.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        title.setText("修改手机号");
        // Confirm stays disabled at half opacity until sendMobileCode succeeds; nothing here
        // disables it again.
        btnChangePhoneQueding.setEnabled(false);
        btnChangePhoneQueding.setAlpha(0.5f);
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.tv_change_phone_verify:
                sendMobileCode();
                break;
            case R.id.btn_change_phone_queding:
                updateMobile();
                break;
        }
    }

    private void sendMobileCode() {
        // The checks run in order: empty, not accepted by isTruePhone, or equal to the session's
        // current mobile. Each failure shows a toast and returns before any request.
        if (TextUtils.isEmpty(etChangePhoneTelephone.getPhoneText())) {
            showToast("请输入手机号");
            return;
        } else if (!Utils.isTruePhone(etChangePhoneTelephone.getPhoneText())) {
            showToast("请输入正确的手机号");
            return;
        }
        if (etChangePhoneTelephone.getText().toString().equals(Session.getInstance().getUserMobile())) {
            showToast("该手机号与当前绑定的手机号码相同");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", etChangePhoneTelephone.getText().toString());
        // The request carries the new number and the literal type "3" as given.
        map.put("type", "3");
        fromNetwork.sendMobileCode(map)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        // A successful send is the only place confirm becomes usable, restored to
                        // full opacity.
                        btnChangePhoneQueding.setEnabled(true);
                        btnChangePhoneQueding.setAlpha(1.f);
                        refreshSendMobileCodeBtn();
                    }
                });
    }

    /**
     * 刷新发送手机号验证码按钮
     */
    private void refreshSendMobileCodeBtn() {

        // Disables the send-code text before the first countdown value and shows each value as
        // "<n>s后重新获取". onCompleted restores the label and re-enables it; errors are ignored.
        Utils.countDown(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        tvChangePhoneVerify.setEnabled(false);
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        tvChangePhoneVerify.setText("获取验证码");
                        tvChangePhoneVerify.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        tvChangePhoneVerify.setText(integer + "s后重新获取");
                    }
                });


    }

    /**
     * 修改电话号码
     */
    private void updateMobile() {
        // Only an empty code is rejected here; the number is read from the phone field at submit
        // time.
        if (TextUtils.isEmpty(etChangePhoneVerify.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        final String mobile = etChangePhoneTelephone.getText().toString();
        String verifyCode = etChangePhoneVerify.getText().toString();
        fromNetwork.updateMobile(mobile, verifyCode)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        showToast("修改成功");
                        // The new number replaces the stored user name, which
                        // ChangePassWordActivity reads to fill in its phone field, and the session
                        // user's cell is updated and saved back.
                        SharePreUtils.setUserName(mContext, mobile);
                        TokenLoginedReturn.DataBean.CurrentUserBean currentUser = Session.getInstance().getCurrentUser();
                        currentUser.cell = mobile;
                        Session.getInstance().setCurrentUser(currentUser);
                        Utils.hideSoftKeyboard(ChangePhoneActivity.this, back);
                        JumpHelper.finish(mContext);
                        // The logout event is posted after finishing, under the same
                        // "MainActivity.logout" tag used by the password screen.
                        EventBus.getDefault().post(true, "MainActivity.logout");
                    }
                });
    }

}
