/*
 * Inflates the layout for three measurements, "waist_circumference", "hip_circumference" and
 * "waist_to_hip_ratio", into root. For each, setTextStringWithDeflection writes the styled
 * "name：value" line and fillDisplay the badge, so a missing entry hides both views.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.Map;

public class MeasureYaoweiHandler {
    public void handle(Context context, ViewGroup root, Map<String,Object> data){
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.message_holder_custom_measure_yaowei, root,true);

        TextView tv_yaowei = (TextView)customView.findViewById(R.id.tv_yaowei);
        TextView tv_yaowei_desc = (TextView)customView.findViewById(R.id.tv_yaowei_desc);
        TextView tv_tunwei = (TextView)customView.findViewById(R.id.tv_tunwei);
        TextView tv_tunwei_desc = (TextView)customView.findViewById(R.id.tv_tunwei_desc);
        TextView tv_yaotunbi = (TextView)customView.findViewById(R.id.tv_yaotunbi);
        TextView tv_yaotunbi_desc = (TextView)customView.findViewById(R.id.tv_yaotunbi_desc);

        MeasureUtil.setTextStringWithDeflection(tv_yaowei,data.get("waist_circumference")," cm");
        MeasureUtil.fillDisplay(tv_yaowei_desc,data.get("waist_circumference"));

        MeasureUtil.setTextStringWithDeflection(tv_tunwei,data.get("hip_circumference")," cm");
        MeasureUtil.fillDisplay(tv_tunwei_desc,data.get("hip_circumference"));

        // The ratio passes an empty suffix, so no unit segment is appended after its value.
        MeasureUtil.setTextStringWithDeflection(tv_yaotunbi,data.get("waist_to_hip_ratio"),"");
        MeasureUtil.fillDisplay(tv_yaotunbi_desc,data.get("waist_to_hip_ratio"));
    }
}
