/*
 * Adapts a list of height and weight history records to list rows, inflating each row once and
 * reusing it through a ViewHolder kept in the view's tag. Each row shows its date, height, weight
 * and time. A row whose date equals the previous row's date hides its date header, so equal dates
 * must sit next to each other in the list for the grouping to show. ButterKnife.bind fills the
 * holder's fields.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.messagemanagement.AlarmSysReturn;
import com.dorratro.doctor.entity.messagemanagement.RecordHistoryReturn;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShenGaoTiZhongLiShiJiLuAdapter extends BaseAdapter {
    private List<RecordHistoryReturn.DataBeanX.DataBean> dataList = new ArrayList<>();
    private AlarmSysReturn.DataBean dataBean = new AlarmSysReturn.DataBean();
    private Context context;
    private MyClickListener myClickListener;

    /**
     * The caller's list is stored by reference, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public ShenGaoTiZhongLiShiJiLuAdapter(Context context, List<RecordHistoryReturn.DataBeanX.DataBean> list) {
        this.context = context;
        this.dataList = list;
    }
    public void setDataBean(AlarmSysReturn.DataBean mDataBean) {
        this.dataBean = mDataBean; }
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
        // The id is just the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflating with a null root drops the layout parameters declared on the row's root
            // element.
            view = LayoutInflater.from(context).inflate(R.layout.item_shengaotizhonglishijilu, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled view carries the holder set on first inflation, so views are looked up
            // only once per row view.
            viewHolder = (ViewHolder) view.getTag();
        }

        if (dataList != null) {
            // Show the date only on the first row of each date group
            if (position == 0) {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tvDate, View.VISIBLE);
            } else {
                // Both dates must be non-empty and equal to hide the header. For example, if rows
                // 3 and 4 carry the same date string, row 4 hides its date; an empty date on
                // either side keeps it visible.
                if (!TextUtils.isEmpty(dataList.get(position - 1).date) && !TextUtils.isEmpty(dataList.get(position).date) &&
                        dataList.get(position - 1).date.equals(dataList.get(position).date)) {
                    // Visibility is set in every branch because a recycled row may still carry
                    // GONE or VISIBLE from its previous position.
                    viewHolder.tvDate.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.tvDate, View.GONE);
                } else {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.tvDate, View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(dataList.get(position).date)) {
                viewHolder.tvDate.setText(dataList.get(position).date);
            } else {
                // Empty values are written as "" rather than skipped, so a reused row does not
                // show the previous record's text.
                viewHolder.tvDate.setText("");
            }
            if (!TextUtils.isEmpty(dataList.get(position).height)) {
                // Height and weight pass through Utils.getOneDecimalPoint, while date and time are
                // shown as given.
                viewHolder.tv1.setText(Utils.getOneDecimalPoint(dataList.get(position).height));
            } else {
                viewHolder.tv1.setText("");
            }
            if (!TextUtils.isEmpty(dataList.get(position).weight)) {
                viewHolder.tv2.setText(Utils.getOneDecimalPoint(dataList.get(position).weight));
            } else {
                viewHolder.tv2.setText("");
            }
            if (!TextUtils.isEmpty(dataList.get(position).time)) {
                viewHolder.tvTime.setText(dataList.get(position).time);
            } else {
                viewHolder.tvTime.setText("");
            }
        }
        return view;
    }

    /**
     * The fields are package-private so the ViewBinder in the same package can assign them
     * directly.
     */
    static
    class ViewHolder {
        TextView tvDate;
        TextView tv1;
        ImageView iv1;
        TextView tv2;
        ImageView iv2;
        TextView tvTime;
        View divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public void setMyClickListener(MyClickListener mMyClickListener) {
        this.myClickListener = mMyClickListener;
    }
    public interface MyClickListener {
        void onMyClick(int position);
    }
}
