/*
 * Turns a doctor list that the screen owns into rows of name and reservation count. The list is
 * kept by reference and never copied, so rows the screen appends appear once it calls
 * notifyDataSetChanged. Both texts are written on every bind, so recycled rows show nothing left
 * over from an earlier row.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.zhinengyujing.ScheduleDoctorReturn;

import java.util.List;

/**
 * Rows of the choose-a-doctor list: the doctor's name and the reservation count. The list is
 * shared with the screen, which calls notifyDataSetChanged after each page.
 */
public class XuanZeYiShengAdapter extends BaseAdapter {

    private Context context;
    private List<ScheduleDoctorReturn.DataBeanX.DataBean> dataList;

    public XuanZeYiShengAdapter(Context context, List<ScheduleDoctorReturn.DataBeanX.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // dataList must not be null here, since unlike PerfectInfomationAdapter there is no empty
        // fallback.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xuanzeyisheng, parent, false);
        }
        ScheduleDoctorReturn.DataBeanX.DataBean bean = dataList.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvNum = convertView.findViewById(R.id.tv_num);
        // A null or empty value is written as blank text, so a recycled row's old name is always
        // replaced.
        tvName.setText(TextUtils.isEmpty(bean.doc_name) ? "" : bean.doc_name);
        // reservation_count is a string here and is shown exactly as received, with no number
        // formatting.
        tvNum.setText(TextUtils.isEmpty(bean.reservation_count) ? "" : bean.reservation_count);
        return convertView;
    }
}
