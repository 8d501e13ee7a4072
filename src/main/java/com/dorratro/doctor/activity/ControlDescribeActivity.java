/*
 * Shows a fixed description screen: onCreate binds views, sets the header title and hides the
 * right icon, and the back button closes it through JumpHelper.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;

public class ControlDescribeActivity extends BaseActivity {

    ImageView iv_gif;
    TextView title;
    ImageView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_control_describe);
        // Binding must happen after setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        title.setText("管家端显示控制");
        right.setVisibility(View.INVISIBLE);
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(this);
                break;
        }
    }
}
