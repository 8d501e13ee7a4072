/*
 * Renders the weight body: the current weight, a comparison line against the last reading, BMI,
 * and body-fat percentage with its description. All weight values come from the weight entry of
 * the indicator map through MeasureUtil. The comparison line is assembled from coloured segments
 * with MeasureTextHelper.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeasureTizhongHandler {

    public void handle(Context context, ViewGroup mFlMessage, Map<String, Object> indicator) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_holder_custom_measure_tizhong, mFlMessage, true);
        TextView tvTizhong = view.findViewById(R.id.tv_tizhong);
        TextView tvLast = view.findViewById(R.id.tv_last);
        TextView tvBmi = view.findViewById(R.id.tv_bmi);
        TextView tvBmiDesc = view.findViewById(R.id.tv_bmi_desc);
        TextView tvTizhilv = view.findViewById(R.id.tv_tizhilv);
        TextView tvTizhilvDesc = view.findViewById(R.id.tv_tizhilv_desc);

        String tizhong = MeasureUtil.getString(indicator.get("weight"), "value");
        tvTizhong.setText(tizhong);
        String lastValue = MeasureUtil.getString(indicator.get("weight"), "last_value");
        String lastMeasure = MeasureUtil.getString(indicator.get("weight"), "last_measure_at");


        // The comparison appears only when both the last value and its date are non-empty;
        // otherwise the line is hidden.
        if (!TextUtils.isEmpty(lastValue) && !TextUtils.isEmpty(lastMeasure)) {
            tvLast.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvLast, View.VISIBLE);
            String lastDate = MeasureUtil.formatDate(lastMeasure);
            double currentValue = MeasureUtil.getDouble(tizhong);
            double lastValue1 = MeasureUtil.getDouble(lastValue);

            // Compares the parsed doubles exactly, so 60.5 against 60.5 gives the same-value
            // sentence that includes the date.
            if (currentValue == lastValue1) {
                tvLast.setText("和上次" + lastDate + "一样");
            } else {
                List<MeasureTextHelper.TextItem> items = new ArrayList<>();
                MeasureTextHelper.TextItem item = new MeasureTextHelper.TextItem();
                item.text = "比上次";
                item.color = Color.parseColor("#999999");
                items.add(item);

                // The date segment is skipped when formatDate returns an empty string, so the line
                // goes directly from the prefix to the arrow.
                if (!TextUtils.isEmpty(lastDate)) {
                    MeasureTextHelper.TextItem item1 = new MeasureTextHelper.TextItem();
                    item1.text = lastDate;
                    item1.color = Color.parseColor("#999999");
                    items.add(item1);
                }

                // The difference is always printed as a positive number, with the arrow showing
                // direction. For example, 61.2 against 60.0 gives " ↑1.20kg" in the rise colour,
                // and 59.5 against 60.0 gives " ↓0.50kg" in the fall colour.
                if (currentValue > lastValue1) {
                    MeasureTextHelper.TextItem item1 = new MeasureTextHelper.TextItem();
                    item1.text = String.format(" ↑%.2fkg", currentValue - lastValue1);
                    item1.color = Color.parseColor("#F23616");
                    items.add(item1);
                } else {
                    MeasureTextHelper.TextItem item1 = new MeasureTextHelper.TextItem();
                    item1.text = String.format(" ↓%.2fkg", lastValue1 - currentValue);
                    item1.color = Color.parseColor("#49A0EC");
                    items.add(item1);
                }

                SpannableString span = MeasureTextHelper.make(items);

                tvLast.setText(span);
            }
        } else {
            tvLast.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvLast, View.GONE);
        }

        // Both the BMI value and its description come from the bmi entry.
        MeasureUtil.setTextStringWithDeflection(tvBmi, indicator.get("bmi"), "");
        MeasureUtil.fillDisplay(tvBmiDesc, indicator.get("bmi"));

        String ppFatValue = MeasureUtil.getString(indicator.get("ppFat"), "value");
        // The body-fat view is hidden when there is no value. Otherwise a percent sign is
        // appended, so "25.3" is shown as "25.3%".
        if (TextUtils.isEmpty(ppFatValue)) {
            tvTizhilv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvTizhilv, View.GONE);
        } else {
            tvTizhilv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTizhilv, View.VISIBLE);
            String ppFat = ppFatValue + "%";
            MeasureUtil.setTextStringWithDeflection(tvTizhilv, indicator.get("ppFat"), ppFat, "");
        }

        // The description is filled whether or not tvTizhilv was hidden above.
        MeasureUtil.fillDisplay(tvTizhilvDesc, indicator.get("ppFat"));
    }

}
