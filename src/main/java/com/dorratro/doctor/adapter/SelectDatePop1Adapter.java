/*
 * Lists schedule entries (ScheduleListReturn.DataBean) as month rows. Each row shows the month
 * from the item's date, a white background when isSelected and a grey one otherwise. A year label
 * appears on the first row and on every row whose year differs from the row before it. Because the
 * year check reads the neighbouring item, the list has to be in date order for the year labels to
 * group correctly. Row views are found once through the ButterKnife-bound ViewHolder kept in the
 * view tag.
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
import com.dorratro.doctor.entity.ScheduleListReturn;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectDatePop1Adapter extends BaseAdapter {
    private List<ScheduleListReturn.DataBean> dataList = new ArrayList<>();
    private Context context;

    public SelectDatePop1Adapter(Context context, List<ScheduleListReturn.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_selectdate_pop1, null);
            // The ViewHolder constructor binds tvYear and tvMonth through ButterKnife.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataList != null) {
            // Both branches set the background, so a recycled row does not keep the previous
            // selection colour.
            if (dataList.get(position).isSelected) {
                holder.tvMonth.setBackgroundColor(context.getResources().getColor(R.color.common_white));
            } else {
                holder.tvMonth.setBackgroundColor(context.getResources().getColor(R.color.color_DADADA));
            }

            if (!TextUtils.isEmpty(dataList.get(position).date)) {
                // The year text is set on every row even when it is hidden below, so it is ready
                // whenever the label shows.
                holder.tvYear.setText(Utils.getDateYear(dataList.get(position).date) + "年");
            } else {
                holder.tvYear.setText("");
            }
            // Show the year only where it changes from the previous item
            if (position == 0) {
                holder.tvYear.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvYear, View.VISIBLE);
            } else {
                // For years Y, Y, Y+1 in rows 0 to 2, row 1 matches row 0 and hides its label,
                // while row 2 differs and shows it.
                String year = Utils.getDateYear(dataList.get(position).date);
                String yearLast = Utils.getDateYear(dataList.get(position - 1).date);
                if (year.equals(yearLast)) {
                    // GONE removes the label's space, so rows within the same year sit together.
                    holder.tvYear.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tvYear, View.GONE);
                } else {
                    holder.tvYear.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tvYear, View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(dataList.get(position).date)) {
                // Utils.getDateMonth supplies the month number, followed by 月; an empty date
                // clears the text.
                holder.tvMonth.setText(Utils.getDateMonth(dataList.get(position).date) + "月");
            } else {
                holder.tvMonth.setText("");
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvYear;
        TextView tvMonth;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The callback receives the row position; it stays null until setMyClickListener is called.
     */
    public interface MyClickListener {
        void onMyClick(int position);
    }
}
