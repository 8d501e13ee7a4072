/*
 * Shows one blood sugar measurement result whose value, level type, level name and detail text all
 * arrive as intent extras set by jump. initEventAndData fills the texts, styles the level label
 * from type, and makes both exit views finish the activity, so onListen has nothing left to wire.
 */
package com.dorratro.studio.ui.activity.bp;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;

public class BloodSugarResultActivity extends BaseNewActivity {

    public static void jump(FragmentActivity activity, String value, int type, String name, String result) {
        Intent intent = new Intent(activity, BloodSugarResultActivity.class);
        intent.putExtra("value", value);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("result", result);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_blood_sugar_result;
    }

    @Override
    protected void initEventAndData() {
        String value = getIntent().getStringExtra("value");
        int type = getIntent().getIntExtra("type", 0);
        String name = getIntent().getStringExtra("name");
        String result = getIntent().getStringExtra("result");

        TextView tvResult = findViewById(R.id.tv_result);
        // The value string is shown as given, with mmol/L appended.
        tvResult.setText("本次测量结果 " + value + "mmol/L");

        TextView tvLevel = findViewById(R.id.tv_level);
        TextView tvResultDetail = findViewById(R.id.tv_result_detail);

        // Type 1 uses shape_eaffed_35 with #4CCE5F, and types 3, 5 and 6 use shape_eaf6ff_35 with
        // #6BADE8. Any other value, including the default 0 when the extra is missing, falls
        // through to shape_ffeaea_35 with #F05E5E.
        if (type == 1) {
            tvLevel.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_eaffed_35));
            tvLevel.setTextColor(Color.parseColor("#4CCE5F"));
        } else if (type == 3 || type == 5 || type == 6) {
            tvLevel.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_eaf6ff_35));
            tvLevel.setTextColor(Color.parseColor("#6BADE8"));
        } else {
            tvLevel.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_ffeaea_35));
            tvLevel.setTextColor(Color.parseColor("#F05E5E"));
        }

        tvLevel.setText(name);
        tvResultDetail.setText(result);

        findViewById(R.id.imageview_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_know).setOnClickListener(v -> finish());
    }

    @Override
    protected void onListen() {

    }
}
