/*
 * Lets the user choose a login password in two entry fields, or skip the step. Each field has a
 * watcher that enables the confirm button only while both fields hold text, and two eye icons
 * switch masking on each field separately. On confirm, setPass requires the two entries to match
 * and be at least six characters long, then sends the password and moves to StudioMainActivity on
 * success. The later link goes to StudioMainActivity directly.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.studio.ui.activity.StudioMainActivity;

public class SetPasswordNewActivity extends com.dorratro.doctor.activity.BaseNewActivity implements View.OnClickListener {
    private EditText etPass;
    private EditText etAgainPass;
    private ImageView ivPassVisi;
    private ImageView ivPassAgainVisi;
    private Button btnTrue;
    /**
     * True while etPass shows its plain text; the eye icon's listener uses it to choose which
     * branch to take.
     */
    private boolean isPwdVisible = false;
    /**
     * 再次确认密码是否可见
     */
    private boolean isAgainPwdVisible = false;

    @Override
    protected void initEventAndData() {
        etPass = findViewById(R.id.et_login_pass);
        etAgainPass = findViewById(R.id.et_again_pass);
        btnTrue = findViewById(R.id.btn_login);
        ivPassVisi = findViewById(R.id.iv_login_pwd_visibity);
        ivPassAgainVisi = findViewById(R.id.iv_login_again_pwd_visibity);
        // Each field gets its own SimpleWatcher, but every watcher checks both fields, so typing
        // in either one updates the button.
        etPass.addTextChangedListener(new SimpleWatcher());
        etAgainPass.addTextChangedListener(new SimpleWatcher());
    }

    @Override
    protected void onListen() {
        btnTrue.setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);
        // When the text is visible, this masks it with PasswordTransformationMethod and shows the
        // off icon; when it is hidden, HideReturnsTransformationMethod reveals it.
        ivPassVisi.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (isPwdVisible) {
                ivPassVisi.setImageResource(R.mipmap.visibility_off);
                etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Puts the cursor after the last character so typing carries on at the end of the
                // text.
                etPass.setSelection(etPass.getText().toString().length());
            } else {
                ivPassVisi.setImageResource(R.mipmap.visibility_on);
                etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPass.setSelection(etPass.getText().toString().length());
            }
            // Flipped after the branch, so the branch reads the state from before this click.
            isPwdVisible = !isPwdVisible;
        });
        ivPassAgainVisi.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (isAgainPwdVisible) {
                ivPassAgainVisi.setImageResource(R.mipmap.visibility_off);
                etAgainPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etAgainPass.setSelection(etAgainPass.getText().toString().length());
            } else {
                ivPassAgainVisi.setImageResource(R.mipmap.visibility_on);
                etAgainPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etAgainPass.setSelection(etAgainPass.getText().toString().length());
            }
            isAgainPwdVisible = !isAgainPwdVisible;
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set_password_new;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A click is handled only when FastCheckUtil.isFastClick() returns true; otherwise it is
        // dropped.
        if (FastCheckUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_login://设置密码
                    setPass();
                    break;
                case R.id.tv_later://以后再说
                    JumpHelper.jump(this, new Intent(this, StudioMainActivity.class), true);
                    break;
            }
        }
    }

    private void setPass() {
        // The mismatch is checked first, so two different entries report a mismatch even when both
        // are short: "abc" against "abd" stops here, and "abcde" typed twice stops at the length
        // check.
        if (!etAgainPass.getText().toString().equals(etPass.getText().toString())) {
            showToast("两次输入密码不一致");
            return;
        }
        // The two texts are equal by now, so checking one field's length covers both: 5 characters
        // are rejected and 6 pass.
        if (etAgainPass.getText().length() < 6) {
            showToast("密码长度需大于6位");
            return;
        }
        // The confirmed text is sent, with false passed to both ioMain and MySubscribe.
        fromNetwork.setPassword(etAgainPass.getText().toString()).compose(new RxActivityHelper<CommonReturn>()
                .ioMain(SetPasswordNewActivity.this, false))
                .subscribe(new MySubscribe<CommonReturn>(SetPasswordNewActivity.this, false) {
                    @Override
                    protected void success(CommonReturn cr) {
                        showToast("密码设置成功");
                        Intent intent = new Intent(SetPasswordNewActivity.this, StudioMainActivity.class);
                        JumpHelper.jump(SetPasswordNewActivity.this, intent,true);
                    }
                });
    }

    public class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Recomputed on every change in either field. Whitespace-only text counts as filled,
            // because TextUtils.isEmpty checks only for null or zero length.
            btnTrue.setEnabled(!TextUtils.isEmpty(etPass.getText().toString()) && !TextUtils.isEmpty(etAgainPass.getText().toString()));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
