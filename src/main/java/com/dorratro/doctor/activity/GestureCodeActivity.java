/*
 * Lets the signed-in user confirm a verification code sent to their phone before moving on to
 * gesture password setup. The phone number comes from the session and is later read back from the
 * view, so the code is both requested for and checked against the displayed number. The get-code
 * button fires the send request and at once starts a countdown that disables it. The check button
 * sends the typed code and then either opens GestureSettingActivity or shows the error line.
 */
package com.dorratro.doctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 校验手机验证码后进入手势密码设置
 */
public class GestureCodeActivity extends BaseActivity {
    /**
     * These fields are package-private so the view binder can assign them, and they stay null
     * until ButterKnife.bind runs.
     */
    ImageView back;
    TextView title;
    ImageView right;
    TextView tv_phone;
    TextView tv_get_verify_code;
    EditText et_valicode;
    TextView tv_wrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_gesture_code);
        // Binding must come after setContentView and before initViews, which dereferences the
        // bound views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("设置手势密码");
        right.setVisibility(View.INVISIBLE);
        // getValicode and checkVailcode read this text back, so it is the number sent to the
        // server.
        tv_phone.setText(Session.getInstance().getCurrentUser().cell);
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                JumpHelper.finish(this);
                break;
            // The countdown starts right after the request is issued and does not wait for the
            // send result.
            case R.id.tv_get_verify_code:
                getValicode();
                refreshSendMobileCodeBtn();
                break;
            case R.id.btn_check_valicode:
                String valicode = et_valicode.getText().toString().trim();
                // The input is trimmed first, so a code made only of spaces counts as empty and no
                // request is made.
                if (TextUtils.isEmpty(valicode)) {
                    showToast("请输入验证码");
                    return;
                }
                checkVailcode(valicode);
                break;
        }
    }

    private void refreshSendMobileCodeBtn() {
        tv_get_verify_code.setBackgroundResource(R.drawable.shape_gesture_btn_press);
        // The button is disabled as soon as the countdown is subscribed. It is re-enabled with the
        // shape_gesture_btn background only on completion. Each emitted value is shown with an "s"
        // suffix, so 42 becomes "42s".
        Utils.countDown(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        tv_get_verify_code.setEnabled(false);
                        tv_get_verify_code.setTextColor(Color.WHITE);
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        tv_get_verify_code.setText("验证码");
                        tv_get_verify_code.setEnabled(true);
                        tv_get_verify_code.setBackgroundResource(R.drawable.shape_gesture_btn);
                        tv_get_verify_code.setTextColor(Color.parseColor("#F28B05"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        tv_get_verify_code.setText(integer + "s");
                    }
                });
    }

    // 校验验证码
    private void checkVailcode(String vailcode) {
        fromNetwork.checkValicode(tv_phone.getText().toString().trim(), vailcode)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        // On success the error line is hidden before moving on to the gesture
                        // setup screen.
                        tv_wrong.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tv_wrong, View.GONE);
                        JumpHelper.jump(GestureCodeActivity.this, GestureSettingActivity.class, true);
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        // Any reported failure only reveals the fixed error line; code and msg are
                        // not displayed.
                        tv_wrong.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_wrong, View.VISIBLE);
                    }
                });
    }

    // 获取验证码
    private void getValicode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", tv_phone.getText().toString().trim());
        // The request carries the displayed phone under "mobile" and a fixed "type" value.
        params.put("type", "4");
        fromNetwork.sendDocMobileCode(params).compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        GestureCodeActivity.this.showToast("验证码发送成功");
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        GestureCodeActivity.this.showToast("验证码发送失败");
                    }
                });
    }
}
