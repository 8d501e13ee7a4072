/*
 * Inflates a five-row layout and fills one row each for the "CHOL", "TG-B", "ULDL", "UHDL" and
 * "non-HDL-C" entries in data. A row's container is shown only when that entry's "value" is
 * non-empty; otherwise it is set GONE. The first two rows show deflection with text colour plus an
 * arrow ImageView and decide badge visibility here first. The last three append "↑" or "↓" to the
 * text and leave the badge entirely to fillDisplay. All rows use the same grouping: deflection 2
 * or 4 is up, 1 or 3 is down, anything else is neutral.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.Map;

public class MeasureXuezhiHandler {
    public void handle(Context context, ViewGroup root, Map<String,Object> data){
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so customView is root and all lookups search root's whole subtree.
        View customView = inflater.inflate(R.layout.message_holder_custom_measure_xuezhi, root,true);

        TextView tv_zong = (TextView)customView.findViewById(R.id.tv_zong);
        ImageView iv_zong_arrow = (ImageView)customView.findViewById(R.id.iv_zong_arrow);
        TextView tv_zong_desc = (TextView)customView.findViewById(R.id.tv_zong_desc);
        ViewGroup ll_zong = (ViewGroup)customView.findViewById(R.id.ll_zong);

        TextView tv_ganyousanzhi = (TextView)customView.findViewById(R.id.tv_ganyousanzhi);
        ImageView iv_ganyousanzhi_arrow = (ImageView)customView.findViewById(R.id.iv_ganyousanzhi_arrow);
        TextView tv_ganyousanzhi_desc = (TextView)customView.findViewById(R.id.tv_ganyousanzhi_desc);
        ViewGroup ll_ganyou = (ViewGroup)customView.findViewById(R.id.ll_ganyou);

        TextView tv_dimidu = (TextView)customView.findViewById(R.id.tv_dimidu);
        TextView tv_dimidu_desc = (TextView)customView.findViewById(R.id.tv_dimidu_desc);
        ViewGroup ll_dimidu = (ViewGroup)customView.findViewById(R.id.ll_dimidu);

        TextView tv_gaomidu = (TextView)customView.findViewById(R.id.tv_gaomidu);
        TextView tv_gaomidu_desc = (TextView)customView.findViewById(R.id.tv_gaomidu_desc);
        ViewGroup ll_gaomidu = (ViewGroup)customView.findViewById(R.id.ll_gaomidu);

        TextView tv_feigaomidu = (TextView)customView.findViewById(R.id.tv_feigaomidu);
        TextView tv_feigaomidu_desc = (TextView)customView.findViewById(R.id.tv_feigaomidu_desc);
        ViewGroup ll_feigaomidu = (ViewGroup)customView.findViewById(R.id.ll_feigaomidu);


        // Each entry is read three times from the same map. A missing "CHOL" yields a null value,
        // deflection 0 and a null status, which takes the hidden branch below.
        String CHOL_value = MeasureUtil.getString(data.get("CHOL"),"value");
        long CHOL_deflection = MeasureUtil.getLong(data.get("CHOL"),"deflection");
        String CHOL_status_display = MeasureUtil.getString(data.get("CHOL"),"status_display");
        if(!TextUtils.isEmpty(CHOL_value)) {
            ll_zong.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_zong, View.VISIBLE);
            tv_zong.setText(CHOL_value);
            // Example: a "CHOL" value of 6.2 with deflection 4 shows "6.2" in #F23616 with the up
            // arrow image. Deflection 0 shows it in #333333 and removes the arrow.
            if (CHOL_deflection == 2 || CHOL_deflection == 4) {
                tv_zong.setTextColor(Color.parseColor("#F23616"));
                iv_zong_arrow.setVisibility(View.VISIBLE);
                iv_zong_arrow.setImageResource(R.drawable.im_measure_up_arrow);
            } else if (CHOL_deflection == 1 || CHOL_deflection == 3) {
                tv_zong.setTextColor(Color.parseColor("#49A0EC"));
                iv_zong_arrow.setVisibility(View.VISIBLE);
                iv_zong_arrow.setImageResource(R.drawable.im_measure_down_arrow);
            } else {
                tv_zong.setTextColor(Color.parseColor("#333333"));
                iv_zong_arrow.setVisibility(View.GONE);
            }

            // tv_zong_desc is toggled here on the status text alone. In the visible case
            // fillDisplay then re-checks the same key and sets the background from the deflection.
            if(TextUtils.isEmpty(CHOL_status_display)){
                tv_zong_desc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_zong_desc, View.GONE);
            }else{
                tv_zong_desc.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_zong_desc, View.VISIBLE);
                MeasureUtil.fillDisplay(tv_zong_desc, data.get("CHOL"));
            }
        }else{
            ll_zong.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_zong, View.GONE);
            tv_zong_desc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_zong_desc, View.GONE);
        }

        // The "TG-B" row mirrors the "CHOL" row step for step, with the ganyou views and the same
        // arrow drawables.
        String TGB_value = MeasureUtil.getString(data.get("TG-B"),"value");
        long TGB_deflection = MeasureUtil.getLong(data.get("TG-B"),"deflection");
        String TGB_status_display = MeasureUtil.getString(data.get("TG-B"),"status_display");
        if(!TextUtils.isEmpty(TGB_value)) {
            ll_ganyou.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_ganyou, View.VISIBLE);
            tv_ganyousanzhi.setText(TGB_value);
            if (TGB_deflection == 2 || TGB_deflection == 4) {
                tv_ganyousanzhi.setTextColor(Color.parseColor("#F23616"));
                iv_ganyousanzhi_arrow.setVisibility(View.VISIBLE);
                iv_ganyousanzhi_arrow.setImageResource(R.drawable.im_measure_up_arrow);
            } else if (TGB_deflection == 1 || TGB_deflection == 3) {
                tv_ganyousanzhi.setTextColor(Color.parseColor("#49A0EC"));
                iv_ganyousanzhi_arrow.setVisibility(View.VISIBLE);
                iv_ganyousanzhi_arrow.setImageResource(R.drawable.im_measure_down_arrow);
            } else {
                tv_ganyousanzhi.setTextColor(Color.parseColor("#333333"));
                iv_ganyousanzhi_arrow.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(TGB_status_display)){
                tv_ganyousanzhi_desc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_ganyousanzhi_desc, View.GONE);
            }else {
                tv_ganyousanzhi_desc.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_ganyousanzhi_desc, View.VISIBLE);
                MeasureUtil.fillDisplay(tv_ganyousanzhi_desc, data.get("TG-B"));
            }
        }else{
            ll_ganyou.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_ganyou, View.GONE);
            tv_ganyousanzhi_desc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_ganyousanzhi_desc, View.GONE);
        }

        // From here the rows drop the arrow ImageView and put the arrow into the text instead.
        // Each row first checks the value, then picks colour and suffix from the deflection, then
        // hands the badge to fillDisplay.
        String ULDL_value = MeasureUtil.getString(data.get("ULDL"),"value");
        long ULDL_deflection = MeasureUtil.getLong(data.get("ULDL"),"deflection");
        if(!TextUtils.isEmpty(ULDL_value)) {
            ll_dimidu.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_dimidu, View.VISIBLE);
            // Example: "ULDL" 3.1 with deflection 1 reads "3.1↓" in #49A0EC.
            if (ULDL_deflection == 2 || ULDL_deflection == 4) {
                tv_dimidu.setTextColor(Color.parseColor("#F23616"));
                tv_dimidu.setText(ULDL_value+"↑");
            } else if (ULDL_deflection == 1 || ULDL_deflection == 3) {
                tv_dimidu.setTextColor(Color.parseColor("#49A0EC"));
                tv_dimidu.setText(ULDL_value+"↓");
            } else {
                tv_dimidu.setTextColor(Color.parseColor("#333333"));
                tv_dimidu.setText(ULDL_value);
            }
            // fillDisplay hides the badge itself when "status_display" is empty, so no separate
            // check is made for this row.
            MeasureUtil.fillDisplay(tv_dimidu_desc,data.get("ULDL"));
        }else{
            ll_dimidu.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_dimidu, View.GONE);
        }

        // The "UHDL" row follows the "ULDL" pattern with the gaomidu views.
        String UHDL_value = MeasureUtil.getString(data.get("UHDL"),"value");
        long UHDL_deflection = MeasureUtil.getLong(data.get("UHDL"),"deflection");
        if(!TextUtils.isEmpty(UHDL_value)) {
            ll_gaomidu.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_gaomidu, View.VISIBLE);
            if (UHDL_deflection == 2 || UHDL_deflection == 4) {
                tv_gaomidu.setTextColor(Color.parseColor("#F23616"));
                tv_gaomidu.setText(UHDL_value+"↑");
            } else if (UHDL_deflection == 1 || UHDL_deflection == 3) {
                tv_gaomidu.setTextColor(Color.parseColor("#49A0EC"));
                tv_gaomidu.setText(UHDL_value+"↓");
            } else {
                tv_gaomidu.setTextColor(Color.parseColor("#333333"));
                tv_gaomidu.setText(UHDL_value);
            }

            MeasureUtil.fillDisplay(tv_gaomidu_desc,data.get("UHDL"));
        }else{
            ll_gaomidu.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_gaomidu, View.GONE);
        }

        // The "non-HDL-C" key, hyphens included, must match the data map exactly. Any other
        // spelling leaves the row hidden.
        String NONHDLC_value = MeasureUtil.getString(data.get("non-HDL-C"),"value");
        long NONHDLC_deflection = MeasureUtil.getLong(data.get("non-HDL-C"),"deflection");
        if(!TextUtils.isEmpty(NONHDLC_value)) {
            ll_feigaomidu .setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_feigaomidu, View.VISIBLE);
            if (NONHDLC_deflection == 2 || NONHDLC_deflection == 4) {
                tv_feigaomidu.setTextColor(Color.parseColor("#F23616"));
                tv_feigaomidu.setText(NONHDLC_value+"↑");
            } else if (NONHDLC_deflection == 1 || NONHDLC_deflection == 3) {
                tv_feigaomidu.setTextColor(Color.parseColor("#49A0EC"));
                tv_feigaomidu.setText(NONHDLC_value+"↓");
            } else {
                tv_feigaomidu.setTextColor(Color.parseColor("#333333"));
                tv_feigaomidu.setText(NONHDLC_value);
            }

            MeasureUtil.fillDisplay(tv_feigaomidu_desc,data.get("non-HDL-C"));
        }else{
            ll_feigaomidu.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_feigaomidu, View.GONE);
        }
    }
}
