/*
 * Adapts survey records to list rows that show the survey name and visit date, reusing rows
 * through a ButterKnife-bound ViewHolder kept in the view tag. The divider is hidden on the final
 * row. Tapping a row's background layout opens WenJuanDiaoChaDetailActivity with the record's
 * user_id, visit_level and visit_name as extras.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.WenJuanDiaoChaDetailActivity;
import com.dorratro.doctor.entity.messagemanagement.SurveyReturn;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WenJuanDiaoChaAdapter extends BaseAdapter{
    private List<SurveyReturn.DataBean> listData = new ArrayList<>();
    private Context context;

    public WenJuanDiaoChaAdapter(Context context, List<SurveyReturn.DataBean> list) {
        this.context = context;
        // The caller's list is stored by reference, and getCount and getView read it live.
        this.listData = list;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflating with a null root drops the layout parameters of the row's root element.
            view = LayoutInflater.from(context).inflate(R.layout.item_wenjuandiaocha, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (listData != null) {
            // Hide the divider under the last row
            if (position==listData.size()-1){
                // INVISIBLE keeps the divider's space, so the last row stays the same height as
                // the others. For example, with 5 items only position 4 hides it.
                viewHolder.tvDivider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tvDivider, View.INVISIBLE);
            }else {
                // The divider is restored on other positions because a view recycled from the last
                // row may come back at a middle position.
                viewHolder.tvDivider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tvDivider, View.VISIBLE);
            }

            if (!TextUtils.isEmpty(listData.get(position).visit_name)){
                viewHolder.tvContent.setText(listData.get(position).visit_name);
            }else {
                // Writing "" clears the text left by the row's previous record.
                viewHolder.tvContent.setText("");
            }

            // visit_at goes to Utils.getDateYearMonthDay without the empty check used for
            // visit_name.
            viewHolder.tvRiqi.setText(Utils.getDateYearMonthDay(listData.get(position).visit_at));

            // The listener is replaced on every bind, so the position it captures belongs to the
            // current row.
            viewHolder.llBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(v.getContext(), WenJuanDiaoChaDetailActivity.class);
                    // The extra named "id" carries the record's user_id.
                    intent.putExtra("id", listData.get(position).user_id);
                    intent.putExtra("visit_level", listData.get(position).visit_level);
                    intent.putExtra("title", listData.get(position).visit_name);
                    v.getContext().startActivity(intent);
                }
            });

        }
        return view;
    }

    /**
     * The fields are package-private so the ViewBinder in the same package can assign them.
     */
    static
    class ViewHolder {
        TextView tvDivider;
        TextView tvContent;
        TextView tvRiqi;
        LinearLayout llBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
