/*
 * Inflates the layout for "sbp"/"dbp", "pulse" and "heart_rate" readings into root and fills it
 * from data. The "sbp" and "dbp" values are combined into one styled line with a badge from
 * "group_bp". The other readings go through the MeasureUtil helpers, which hide any view whose
 * entry is absent. data must be non-null, since every read goes through data.get.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeasureXueYaHandler {
    public void handle(Context context, ViewGroup root, Map<String,Object> data){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns root itself, so the findViewById lookups below
        // search all of root's children.
        View customView = inflater.inflate(R.layout.message_holder_custom_measure_xueya, root,true);

        TextView tv_xueya = (TextView)customView.findViewById(R.id.tv_xueya);
        TextView tv_xueya_desc = (TextView)customView.findViewById(R.id.tv_xueya_desc);
        TextView tv_maibo = (TextView)customView.findViewById(R.id.tv_maibo);
        TextView tv_maibo_desc = (TextView)customView.findViewById(R.id.tv_maibo_desc);
        TextView tv_xinlv = (TextView)customView.findViewById(R.id.tv_xinlv);


        String sbp = MeasureUtil.getString(data.get("sbp"),"value");
        String dbp = MeasureUtil.getString(data.get("dbp"),"value");

        // The combined line is written only when both halves are non-empty. Otherwise tv_xueya and
        // tv_xueya_desc keep whatever the layout defines. Example: "sbp" 150 with deflection 2 and
        // "dbp" 85 with deflection 0 give "血压：150↑/85 mmHg".
        if(!TextUtils.isEmpty(sbp)&&!TextUtils.isEmpty(dbp)) {
            List<MeasureTextHelper.TextItem> list = new ArrayList<>();
            MeasureTextHelper.TextItem item1 = new MeasureTextHelper.TextItem();
            item1.text = "血压：";
            item1.color = Color.parseColor("#333333");
            list.add(item1);

            long sbpDeflection = MeasureUtil.getLong(data.get("sbp"),"deflection");

            MeasureUtil.fillValue(sbpDeflection,sbp,list);

            MeasureTextHelper.TextItem item2 = new MeasureTextHelper.TextItem();
            item2.text = "/";
            item2.color = Color.parseColor("#333333");
            list.add(item2);

            long dbpDeflection = MeasureUtil.getLong(data.get("dbp"),"deflection");

            MeasureUtil.fillValue(dbpDeflection,dbp,list);

            MeasureTextHelper.TextItem item3 = new MeasureTextHelper.TextItem();
            item3.text = " mmHg";
            item3.color = Color.parseColor("#333333");
            list.add(item3);

            tv_xueya.setText(MeasureTextHelper.make(list));

            // The badge text and background come from "group_bp", not from "sbp" or "dbp", so its
            // colour can differ from the arrows.
            Object o = data.get("group_bp");
            MeasureUtil.fillDisplay(tv_xueya_desc,o);
        }

        // "pulse" feeds both the coloured value and its badge. "heart_rate" goes through
        // setTextString, so it is shown without deflection styling.
        MeasureUtil.setTextStringWithDeflection(tv_maibo,data.get("pulse"), " 次/分");
        MeasureUtil.fillDisplay(tv_maibo_desc,data.get("pulse"));
        MeasureUtil.setTextString(tv_xinlv,data.get("heart_rate"), "");

    }
}
