/*
 * Lists job-rank choices from a list the caller owns, one row per bean showing its name coloured
 * by isSelected. The adapter keeps no selection of its own, so to move the highlight the caller
 * sets the flags and calls notifyDataSetChanged.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.common.CommonDatasReturn;

import java.util.List;

/**
 * Job-title (job rank) list of the profile screens: one row per title, the selected one
 * (isSelected) highlighted.
 */
public class PerfectInfomationAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommonDatasReturn.DataBean.JobRankBean> listData;

    public PerfectInfomationAdapter(Context context, List<CommonDatasReturn.DataBean.JobRankBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty one instead of failing.
        return listData == null ? 0 : listData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_perfect_infomation, parent, false);
        }
        CommonDatasReturn.DataBean.JobRankBean bean = listData.get(position);
        TextView name = convertView.findViewById(R.id.tv_perfect_info_name);
        // A null name is written as blank text, so a recycled row never keeps the name of the row
        // it showed before.
        name.setText(bean.name == null ? "" : bean.name);
        // Both branches set a colour, which keeps a recycled row from carrying over the highlight
        // of an earlier row.
        name.setTextColor(bean.isSelected ? Color.parseColor("#1A73E8") : Color.parseColor("#333333"));
        return convertView;
    }
}
