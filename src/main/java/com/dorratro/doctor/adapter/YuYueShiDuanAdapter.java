/*
 * Draws appointment time slots from a list the caller owns and marks each slot whose isSelected is
 * set. The adapter never changes the flags itself. To move the mark the caller updates the beans
 * and refreshes the list, and each bind then sets both the text and the mark again.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.zhinengyujing.ScheduleTimestrReturn;

import java.util.List;

/**
 * Rows of the appointment time-slot popup: "time_from - time_to" per slot, with a mark on the
 * slot whose isSelected is set. The list is shared with the caller, which sets the flags.
 */
public class YuYueShiDuanAdapter extends BaseAdapter {

    private Context context;
    private List<ScheduleTimestrReturn.DataBean> dataList;

    public YuYueShiDuanAdapter(Context context, List<ScheduleTimestrReturn.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // dataList must not be null; an empty list shows no slots.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yuyueshiduan, parent, false);
        }
        ScheduleTimestrReturn.DataBean bean = dataList.get(position);
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        ImageView ivSelected = convertView.findViewById(R.id.iv_selected);
        // For example, time_from "09:00" and time_to "09:30" show as "09:00 - 09:30".
        tvTime.setText(bean.time_from + " - " + bean.time_to);
        // INVISIBLE rather than GONE keeps the mark's space, so the time text stays in the same
        // place whether or not the slot is selected.
        ivSelected.setVisibility(bean.isSelected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
