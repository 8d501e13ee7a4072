/*
 * Inflates the layout for the "bg" entry into root and shows its value. The deflection is
 * expressed through text colour and a separate arrow ImageView rather than an arrow character. A
 * badge is then filled by fillDisplay from the same entry.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.Map;

public class MeasureXuetangHandler {
    public void handle(Context context, ViewGroup root, Map<String,Object> data){
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.message_holder_custom_measure_xuetang, root,true);

        TextView tv_xuetang = (TextView)customView.findViewById(R.id.tv_xuetang);
        ImageView iv_xuetang_arrow = (ImageView)customView.findViewById(R.id.iv_xuetang_arrow);
        TextView tv_xuetang_desc = (TextView)customView.findViewById(R.id.tv_xuetang_desc);
        String value = MeasureUtil.getString(data.get("bg"),"value");
        // Deflection 2 or 4 selects the up arrow drawable, 1 or 3 the down arrow. Any other value,
        // including 0 from a missing "bg", hides the arrow and uses neutral text.
        long deflection = MeasureUtil.getLong(data.get("bg"),"deflection");
        // When "bg" is missing or not a Map, value is null and the TextView is still written
        // rather than hidden.
        tv_xuetang.setText(value);
        if(deflection==2||deflection==4) {
            tv_xuetang.setTextColor(Color.parseColor("#F23616"));
            iv_xuetang_arrow.setVisibility(View.VISIBLE);
            iv_xuetang_arrow.setImageResource(R.drawable.im_measure_up_arrow);
        }else if(deflection==1||deflection==3){
            tv_xuetang.setTextColor(Color.parseColor("#49A0EC"));
            iv_xuetang_arrow.setVisibility(View.VISIBLE);
            iv_xuetang_arrow.setImageResource(R.drawable.im_measure_down_arrow);
        }else{
            tv_xuetang.setTextColor(Color.parseColor("#333333"));
            iv_xuetang_arrow.setVisibility(View.GONE);
        }

        // Passing the same "bg" entry keeps the badge colour grouping consistent with the arrow
        // chosen above.
        Object o = data.get("bg");
        MeasureUtil.fillDisplay(tv_xuetang_desc,o);
    }
}
