/*
 * Takes the number and password this screen was started with and hands them on to the login
 * screen, under the keys phone and password.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.studio.ui.activity.login.LoginActivity;

/**
 * Shown after a password reset: "log in now" opens the login screen with the number and the new
 * password filled in (extras "mobile" and "password" from ForgetPasswordActivity).
 */
public class ResetSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_success);
        findViewById(R.id.btn_reset_success_login).setOnClickListener(v -> {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("phone", getIntent().getStringExtra("mobile"));
            intent.putExtra("password", getIntent().getStringExtra("password"));
            // With CLEAR_TOP, if a login screen is already in the task, the screens above it are
            // closed instead of a new one being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            JumpHelper.jump(this, intent, true);
        });
    }
}
