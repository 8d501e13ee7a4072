/*
 * Backs a ListView of history records, each row showing a date, a value and a time. Rows are
 * grouped by date: a row's date header shows only when its date differs from the previous row's,
 * so consecutive records for the same day share one header. Views are recycled through a
 * ButterKnife-bound ViewHolder kept in the row's tag. Every field is reset on each bind, so no
 * stale text or visibility survives recycling.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.messagemanagement.AlarmSysReturn;
import com.dorratro.doctor.entity.messagemanagement.RecordHistoryReturn;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BuShuLiShiJiLuAdapter extends BaseAdapter {
    private Context context;
    private List<RecordHistoryReturn.DataBeanX.DataBean> dataList = new ArrayList<RecordHistoryReturn.DataBeanX.DataBean>();
    private AlarmSysReturn.DataBean dataBean = new AlarmSysReturn.DataBean();

    public BuShuLiShiJiLuAdapter(Context context, List<RecordHistoryReturn.DataBeanX.DataBean> dataList) {
        this.context = context;
        // The list is held by reference, so the caller's later changes show once the adapter is
        // notified.
        this.dataList = dataList;
    }

    public void setDataBean(AlarmSysReturn.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bushulishijilu, null);
            viewHolder = new ViewHolder(view);
            // The tag carries the holder, so a recycled view skips inflation and binding.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (dataList != null) {
            // The first row always shows its date. For dates A, A, B the rows show, hide, show.
            if (position == 0) {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                // Each visibility change is also reported to the GrowingIO SDK's VdsAgent.
                VdsAgent.onSetViewVisibility(viewHolder.tvDate, View.VISIBLE);
            } else {
                // If either date is empty, the two rows count as different and the header stays
                // visible.
                if (!TextUtils.isEmpty(dataList.get(position - 1).date) && !TextUtils.isEmpty(dataList.get(position).date)
                        && dataList.get(position - 1).date.equals(dataList.get(position).date)) {
                    viewHolder.tvDate.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.tvDate, View.GONE);
                } else {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.tvDate, View.VISIBLE);
                }
            }
            // Setting empty text for a missing date clears whatever a recycled view last showed;
            // the value and time below do the same.
            if (!TextUtils.isEmpty(dataList.get(position).date)) {
                viewHolder.tvDate.setText(dataList.get(position).date);
            } else {
                viewHolder.tvDate.setText("");
            }
            if (!TextUtils.isEmpty(dataList.get(position).num)) {
                // The value is formatted through Utils.getOneDecimalPointNew before display.
                viewHolder.tv1.setText(Utils.getOneDecimalPointNew(dataList.get(position).num));
            } else {
                viewHolder.tv1.setText("");
            }
            if (!TextUtils.isEmpty(dataList.get(position).time)) {
                viewHolder.tvTime.setText(dataList.get(position).time);
            } else {
                viewHolder.tvTime.setText("");
            }
        }
        return view;
    }

    static class ViewHolder {
        TextView tvDate;
        TextView tv1;
        TextView tvTime;
        View divider;

        ViewHolder(View view) {
            // ButterKnife fills the fields through BuShuLiShiJiLuAdapter$ViewHolder$$ViewBinder;
            // all four views must be present in item_bushulishijilu.
            ButterKnife.bind(this, view);
        }
    }

    private MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onMyClick(int position);
    }
}
