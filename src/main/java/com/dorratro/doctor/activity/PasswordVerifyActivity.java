/*
 * Asks the user for a password before opening a patient file. The id from the launching Intent is
 * passed on to that screen after the server accepts the password. The visibility icon toggles the
 * password between masked and plain text. The gesture link goes to the gesture verification screen
 * instead.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.studio.ui.activity.PatientFileActivity;

public class PasswordVerifyActivity extends BaseActivity {

    ImageView back;
    TextView title;
    ImageView right;
    EditText et_password;
    /**
     * False at first, so the field starts masked and the first tap on the eye icon shows the text.
     */
    private boolean isVisible;
    private String id;
    private String photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the layout is inflated after the density reset.
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_password_verify);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("安全性验证");
        right.setVisibility(View.INVISIBLE);
        // id is read once here and later forwarded to PatientFileActivity after a successful
        // check.
        id = getIntent().getStringExtra("id");
        photo = getIntent().getStringExtra("photo");
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.iv_visible:
                // The transformation switches from the current state. For example, with isVisible
                // false a tap shows plain text and then sets isVisible to true.
                if (isVisible) {   //密码可见
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置密码隐藏
                } else {        //密码不可见
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 设置密码显示
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the current text.
                et_password.setSelection(et_password.getText().toString().length());//将光标移至文本末尾
                isVisible = !isVisible;
                break;
            case R.id.tv_verify_gesture:   //手势密码
                JumpHelper.jump(this, SafeVerifyActivity.class, true);
                break;
            case R.id.verify_button:
                // Sends the raw field text and composes the call with RxActivityHelper's ioMain
                // for this activity. Only the success path is handled here.
                fromNetwork.verifyPassword(et_password.getText().toString())
                        .compose(new RxActivityHelper<CommonReturn>().ioMain(this, false))
                        .subscribe(new MySubscribe<CommonReturn>(this, false) {
                            @Override
                            protected void success(CommonReturn o) {
                                PasswordVerifyActivity.this.showToast("解锁成功!");
                                // The current date is stored as the last day before leaving, and
                                // only on success. Then PatientFileActivity opens with the
                                // forwarded id.
                                SharePreUtils.setLastDay(PasswordVerifyActivity.this, Utils.getCurrentDate());
                                Intent intent = new Intent(PasswordVerifyActivity.this,PatientFileActivity.class);
                                intent.putExtra("id",id);
                                JumpHelper.jump(PasswordVerifyActivity.this,intent,true);
                            }
                        });
                break;
        }
    }


}
