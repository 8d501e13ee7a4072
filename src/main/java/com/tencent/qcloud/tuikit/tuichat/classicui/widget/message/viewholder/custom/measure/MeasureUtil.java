/*
 * Turns measurement entries from chat message data into text for Android TextViews. Each entry is
 * expected to be a Map with keys such as "name", "value", "deflection" and "status_display".
 * getString and getLong read those keys loosely. The set* and fill* methods then either fill a
 * TextView or set it GONE, reporting each visibility change to VdsAgent with the same value.
 * fillValue and fillDisplay share one rule: deflection 2 or 4 gets the up style, 1 or 3 the down
 * style, and any other value (including 0 for a missing key) the neutral style.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeasureUtil {
    /**
     * Reparses a "yyyy-MM-dd HH:mm" string and returns only the date part as "yyyy/MM/dd",
     * dropping the hour and minute. Input in any other shape makes LocalDateTime.parse throw
     * DateTimeParseException, and a null argument throws as well; neither is caught here, so
     * callers must pass the exact pattern.
     */
    public static String formatDate(String dateTimeString) {

        // 定义输入的日期格式
        DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

        // 定义输出的日期格式
        DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");

        // 解析日期字符串
        LocalDateTime dateTime = LocalDateTime.parse(dateTimeString, inputFormatter);

        // 格式化日期为目标格式
        String formattedDate = dateTime.format(outputFormatter);

        return formattedDate;
    }


    /**
     * Same parse as formatDate, but the "yyyy/MM/dd HH:mm" output keeps the time, so only the
     * separators change.
     */
    public static String formatMeasureDate(String dateTimeString) {

        // 定义输入的日期格式
        DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

        // 定义输出的日期格式
        DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

        // 解析日期字符串
        LocalDateTime dateTime = LocalDateTime.parse(dateTimeString, inputFormatter);

        // 格式化日期为目标格式
        String formattedDate = dateTime.format(outputFormatter);

        return formattedDate;
    }

    /**
     * Returns the entry under key as text, or null when object is not a Map, the key is absent, or
     * the value is some other type such as Boolean or Float. Numbers are converted by string
     * concatenation, so Long 120 gives "120" and Double 7.0 gives "7.0", not "7". The Map cast is
     * unchecked, and only the value's runtime type is tested.
     */
    public static String getString(Object object,String key){
        String str = null;
        if (object instanceof Map){
            Map<String,Object> map = (Map<String, Object>) object;
            Object value = map.get(key);
            if (value instanceof String){
                 str = (String) value;
            }else if (value instanceof Long){
                str = ""+(Long)value;
            }else if(value instanceof Integer){
                str = ""+(Integer)value;
            }else if(value instanceof Double){
                str = ""+(Double)value;
            }
        }
        return str;
    }

    /**
     * Reads key as a long, returning 0 when object is not a Map, the key is missing, or the value
     * is not a Long, Integer or Double. A String such as "12" therefore yields 0. A Double is
     * truncated toward zero, so 5.9 becomes 5.
     */
    public static long getLong(Object object,String key){
        long value= 0L;
        if (object instanceof Map){
            Map<String,Object> map = (Map) object;
            Object obj =map.get(key);
            if(obj instanceof Long){
                value = (long)obj;
            }else if(obj instanceof Integer){
                value =(Integer)obj;
            }else if(obj instanceof Double){
                value=((Double) obj).longValue();
            }
        }
        return value;
    }

    /**
     * Any parse failure returns 0, including null input (Double.parseDouble throws on null and the
     * catch takes Exception), so 0 cannot be told apart from bad input.
     */
    public static double getDouble(String value){
        double dValue = 0;
        try{
            dValue = Double.parseDouble(value);
        }catch (Exception e){
            // unparsable input falls back to 0
        }
        return dValue;
    }


    /**
     * Builds "name：" plus the caller's value, coloured by o's "deflection"; o's own "value" key is
     * ignored. On success the view's visibility is left as it is. If o is not a Map, or either
     * name or value is empty, the view is set GONE.
     */
    public static void setTextStringWithDeflection(TextView tv,Object o,String value,String format){
        if (o instanceof Map){
            String name = getString(o,"name");
            long deflection = getLong(o,"deflection");
            if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(value)) {
                List<MeasureTextHelper.TextItem> list = new ArrayList<>();
                MeasureTextHelper.TextItem item1 = new MeasureTextHelper.TextItem();
                item1.text = name + "：";
                item1.color = Color.parseColor("#333333");
                list.add(item1);

                fillValue(deflection,value,list);
                tv.setText(MeasureTextHelper.make(list));
            }else{
                tv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv, View.GONE);
            }
        }else{
            tv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv, View.GONE);
        }
    }

    /**
     * Like the other overload, but takes the value from o's "value" key and appends suffix as a
     * neutral segment. The segments go to MeasureTextHelper.make in order: label, value with its
     * arrow, suffix.
     */
    public static void setTextStringWithDeflection(TextView tv,Object o,String suffix){
        if (o instanceof Map) {
            String name = getString(o, "name");
            String value = getString(o, "value");
            long deflection = getLong(o,"deflection");

            if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(value)) {
                List<MeasureTextHelper.TextItem> list = new ArrayList<>();
                MeasureTextHelper.TextItem item1 = new MeasureTextHelper.TextItem();
                item1.text = name + "：";
                item1.color = Color.parseColor("#333333");
                list.add(item1);

                fillValue(deflection,value,list);

                // An empty or null suffix adds no trailing segment, so unitless values end right
                // after the value.
                if(!TextUtils.isEmpty(suffix)) {
                    MeasureTextHelper.TextItem item2 = new MeasureTextHelper.TextItem();
                    item2.text = suffix;
                    item2.color = Color.parseColor("#333333");
                    list.add(item2);
                }

                tv.setText(MeasureTextHelper.make(list));
            }else{
                tv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv, View.GONE);
            }
        } else{
            tv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv, View.GONE);
        }
    }

    /**
     * Plain-text version with no deflection styling. It sets the view VISIBLE before writing, so a
     * view that an earlier bind hid is shown again. suffix is concatenated directly, so passing
     * null would print "null".
     */
    public static void setTextString(TextView tv,Object o,String suffix){
        if (o instanceof Map){
            String name = getString(o,"name");
            String value = getString(o,"value");
            if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(value)) {
                tv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv, View.VISIBLE);
                tv.setText(name + "：" + value + suffix);
            }else{
                tv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv, View.GONE);
            }
        }else{
            tv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv, View.GONE);
        }
    }

    public static void setTextLong(TextView tv,Object o,String suffix){
        if (o instanceof Map){
            String name = getString(o,"name");
            // A long always formats to digits, so this value is never empty and only name decides
            // visibility. A missing or non-numeric value shows as "0".
            String value = ""+getLong(o,"value");
            if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(value)) {
                tv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv, View.VISIBLE);
                tv.setText(name + "：" + value + suffix);
            }else{
                tv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv, View.GONE);
            }
        }else{
            tv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv, View.GONE);
        }
    }

    /**
     * Appends one value segment to list. Deflection 2 or 4 adds "↑" in #F23616, 1 or 3 adds "↓" in
     * #49A0EC, and anything else leaves the value bare in #333333. Example: deflection 3 and "85"
     * add "85↓".
     */
    public static void fillValue(long deflection,String value,List<MeasureTextHelper.TextItem> list){
        MeasureTextHelper.TextItem item = new MeasureTextHelper.TextItem();
        if(deflection==2||deflection==4) {
            item.text = value+"↑";
            item.color = Color.parseColor("#F23616");
        }else if(deflection==1||deflection==3){
            item.text = value+"↓";
            item.color = Color.parseColor("#49A0EC");
        }else{
            item.text = value;
            item.color = Color.parseColor("#333333");
        }
        list.add(item);
    }

    /**
     * Shows object's "status_display" as a badge, or hides the view when it is empty or object is
     * not a Map. The badge background follows the deflection grouping used by fillValue, so badge
     * and value colours agree for the same entry.
     */
    public static void fillDisplay(TextView tv,Object object){
        if (object instanceof Map){
            String status_display = getString(object,"status_display");
            long deflection = getLong(object,"deflection");
            if(TextUtils.isEmpty(status_display)){
                tv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv, View.GONE);
            }else{
                tv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv, View.VISIBLE);
                tv.setText(status_display);
                // A missing deflection reads as 0 and falls to the third drawable.
                if(deflection==2||deflection==4) {
                    tv.setBackgroundResource(R.drawable.shape_radius_4_color_f23616);
                }else if(deflection==1||deflection==3){
                    tv.setBackgroundResource(R.drawable.shape_radius_4_color_49a0ec);
                }else{
                    tv.setBackgroundResource(R.drawable.shape_radius_4_color_00c381);
                }
            }
        }else{
            tv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv, View.GONE);
        }
    }
}
