/*
 * Entry screen for opening a team, with no data loading and two buttons wired in onListen. csbOpen
 * moves on to StudioOpenDetailActivity, while csbMore opens JsWebActivity on the
 * /common/gj_introduce page under GlobalUrl.SERVICE2_URL through JumpHelper and keeps this screen
 * open.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.activity.JsWebActivity;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.CommonShapeButton;

public class StudioOpenGroupActivity extends BaseNewActivity {
    CommonShapeButton csbOpen;
    CommonShapeButton csbMore;

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_open_group;
    }

    @Override
    protected void onListen() {
        csbOpen.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            startActivity(new Intent(this, StudioOpenDetailActivity.class));
            // Finishing here means that going back from the detail screen skips past this one.
            finish();
        });
        csbMore.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            Intent intent = new Intent(this, JsWebActivity.class);
            intent.putExtra("url", GlobalUrl.SERVICE2_URL + "/common/gj_introduce");
            intent.putExtra("title", "医护团队");
            JumpHelper.jump(this, intent, false);
        });
    }
}
