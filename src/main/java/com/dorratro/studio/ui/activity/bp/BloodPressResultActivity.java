/*
 * Shows the result of one blood pressure measurement, passed in through jump as a serializable
 * BpShowResponse.DataDTO. onCreate reads the DTO and writes the averaged getSbp/getDbp values and
 * the pulse. It then colours the level panel and the two status texts from the normal and
 * is_normal_pluse codes. Both the back icon and the confirm text only finish the activity.
 */
package com.dorratro.studio.ui.activity.bp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.studio.ui.activity.bp.bean.BpShowResponse;

public class BloodPressResultActivity extends BaseActivity {

    public static void jump(FragmentActivity activity, BpShowResponse.DataDTO bpShowResponse) {
        Intent intent = new Intent(activity, BloodPressResultActivity.class);
        intent.putExtra("bpShowResponse",bpShowResponse);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_press_result);


        // The extra key must match the one used in jump.
        BpShowResponse.DataDTO bpShowResponse = (BpShowResponse.DataDTO) getIntent().getSerializableExtra("bpShowResponse");
        TextView tv_result = findViewById(R.id.tv_result);
        tv_result.setText("本次测量结果平均值 "+bpShowResponse.getSbp()+"/"+bpShowResponse.getDbp()+" "+bpShowResponse.getPulse());
        ViewGroup viewgroup_level = findViewById(R.id.viewgroup_level);
        TextView tv_xueya = findViewById(R.id.tv_xueya);
        TextView tv_xintiao = findViewById(R.id.tv_xintiao);
        TextView tv_advice_tips = findViewById(R.id.tv_advice_tips);
        // Only when both codes are 1 does the panel use shape_eaffed_35, with #4CCE5F on both
        // texts. Otherwise the panel uses shape_ffeaea_35 and each text is coloured on its own:
        // pressure codes 2–4 and pulse codes 2–3 get #F05E5E, and any other code gets #333333.
        // Example: normal 1 with pulse 2 gives #333333 pressure text and #F05E5E pulse text.
        if(bpShowResponse.getNormal() == 1 &&bpShowResponse.getIs_normal_pluse() == 1 ){
            viewgroup_level.setBackground(AppCompatResources.getDrawable(BloodPressResultActivity.this,R.drawable.shape_eaffed_35));
            tv_xueya.setTextColor(Color.parseColor("#4CCE5F"));
            tv_xintiao.setTextColor(Color.parseColor("#4CCE5F"));
        }else{
            viewgroup_level.setBackground(AppCompatResources.getDrawable(BloodPressResultActivity.this,R.drawable.shape_ffeaea_35));
            if (bpShowResponse.getNormal() == 2||bpShowResponse.getNormal() == 3||bpShowResponse.getNormal() == 4){
                tv_xueya.setTextColor(Color.parseColor("#F05E5E"));
            }else {
                tv_xueya.setTextColor(Color.parseColor("#333333"));
            }
            if (bpShowResponse.getIs_normal_pluse() == 2||bpShowResponse.getIs_normal_pluse() == 3){
                tv_xintiao.setTextColor(Color.parseColor("#F05E5E"));
            }else {
                tv_xintiao.setTextColor(Color.parseColor("#333333"));
            }
        }
        // The pressure status text is prefixed with 血压, while the pulse status text is shown as
        // received.
        tv_xueya.setText("血压"+bpShowResponse.getNormal_text());
        tv_xintiao.setText(bpShowResponse.getNormal_pluse_text());
        tv_advice_tips.setText(bpShowResponse.getAdvice_tips());
        findViewById(R.id.imageview_back).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.tv_know).setOnClickListener(v -> {
            finish();
        });

    }
}
