/*
 * Role-change entry screen that decides the current role once in onCreate and reuses that one
 * boolean for both role labels and the role extra sent to the profile step, so what the screen
 * shows and what it forwards always match.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.utils.JumpHelper;

/**
 * 变更角色: the "isDoc" extra is the current member type (3 = doctor). Shows the current role and
 * the one it changes to; "next" opens the role-change profile step (BaseProfileActivity with
 * "changeRole"), whose licence step sends the change through NetworkUtil's changeRole.
 */
public class ChangeRoleActivity extends BaseActivity {

    /**
     * The class is named by a string and resolved only when the intent is used, so renaming or
     * moving the profile activity is not caught at compile time.
     */
    static final String PROFILE_ACTIVITY = "com.dorratro.studio.ui.activity.login.BaseProfileActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_role);
        // A missing extra gives 0 and so the staff-to-doctor case; for example, isDoc 3 shows 医生
        // as the current role and 医务人员 as the target.
        boolean isDoc = getIntent().getIntExtra("isDoc", 0) == 3;
        ((TextView) findViewById(R.id.tv_current_role)).setText(isDoc ? "医生" : "医务人员");
        ((TextView) findViewById(R.id.tv_target_role)).setText(isDoc ? "医务人员" : "医生");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.csb_next).setOnClickListener(v -> {
            Intent intent = new Intent().setClassName(this, PROFILE_ACTIVITY);
            // BaseProfileActivity: role 1 = doctor, any other value = staff.
            intent.putExtra("role", isDoc ? 2 : 1);
            intent.putExtra("changeRole", true);
            intent.putExtra("hideLogOut", true);
            JumpHelper.jump(this, intent, true);
        });
    }
}
