/*
 * Inflates the layout for exercise figures and fills each line from its own entry in data.
 * Duration and "exercise_day_total_met" are read as longs. Heart-rate and "fatigue" values are
 * read as text, and none of them get deflection styling.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.Map;

public class MeasureYundongHandler {
    public void handle(Context context, ViewGroup root, Map<String,Object> data){
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.message_holder_custom_measure_yundong, root,true);

        TextView tv_yundongshichang = (TextView)customView.findViewById(R.id.tv_yundongshichang);
        TextView tv_xiaohaoreliang = (TextView)customView.findViewById(R.id.tv_xiaohaoreliang);
        TextView tv_fengzhixinxlv = (TextView)customView.findViewById(R.id.tv_fengzhixinxlv);
        TextView tv_pingjunxinlv = (TextView)customView.findViewById(R.id.tv_pingjunxinlv);
        TextView tv_ganshou = (TextView)customView.findViewById(R.id.tv_ganshou);

        // getLong turns a missing, non-Map or non-numeric entry into 0, and a Double such as 30.7
        // into 30. A result of "0" therefore hides the duration line. The isEmpty check never
        // matches, because the concatenated long always has digits.
        String value = ""+MeasureUtil.getLong(data.get("exercise_day_total_duration"),"value");
        if(TextUtils.isEmpty(value)||value.equals("0")){
            tv_yundongshichang.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_yundongshichang, View.GONE);
        }else {
            // setTextLong re-reads the same entry, and it can still hide the line when "name" is
            // empty.
            MeasureUtil.setTextLong(tv_yundongshichang, data.get("exercise_day_total_duration"), "分钟");
        }
        // Through setTextLong a fractional "exercise_day_total_met" is truncated, and an absent
        // value displays as "0Kcal" as long as a name exists.
        MeasureUtil.setTextLong(tv_xiaohaoreliang,data.get("exercise_day_total_met"), "Kcal");
        MeasureUtil.setTextString(tv_fengzhixinxlv,data.get("peak_heart_rate"), "次/分钟");
        MeasureUtil.setTextString(tv_pingjunxinlv,data.get("end_heart_rate"), "次/分钟");
        MeasureUtil.setTextString(tv_ganshou,data.get("fatigue"), "");
    }
}
