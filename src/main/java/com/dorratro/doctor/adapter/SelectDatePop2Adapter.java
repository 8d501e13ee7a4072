/*
 * Lists schedule entries (ScheduleListReturn.DataBean) as day rows. Each row shows the day number
 * and week day taken from the item's date, a selection icon when isSelected, and the tvYiman label
 * only when isfull is "1". Every view is set in both branches of its check, so recycled rows keep
 * nothing from earlier items. Row views are found once through a ButterKnife-bound ViewHolder kept
 * in the view tag.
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
import com.dorratro.doctor.entity.ScheduleListReturn;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectDatePop2Adapter extends BaseAdapter {
    private List<ScheduleListReturn.DataBean> dataList = new ArrayList<>();
    private Context context;

    public SelectDatePop2Adapter(Context context, List<ScheduleListReturn.DataBean> dataList) {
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
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_selectdate_pop2, null);
            // The ViewHolder constructor binds the four views through ButterKnife.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataList != null) {
            if (dataList.get(position).isSelected) {
                // INVISIBLE rather than GONE keeps the icon's space, so the day text does not
                // shift when selection changes.
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(dataList.get(position).date)) {
                // Utils.getDateDay supplies the day number, followed by 日.
                holder.tvDay.setText(Utils.getDateDay(dataList.get(position).date) + "日");
            } else {
                holder.tvDay.setText("");
            }

            if (!TextUtils.isEmpty(dataList.get(position).date)) {
                // Utils.getWeekOfDate supplies the week-day text; an empty date clears it.
                holder.tvWeek.setText(Utils.getWeekOfDate(dataList.get(position).date));
            } else {
                holder.tvWeek.setText("");
            }

            // Only the string "1" shows the label; null, empty or any other value hides it while
            // keeping its space.
            if (!TextUtils.isEmpty(dataList.get(position).isfull) && dataList.get(position).isfull.equals("1")) {
                holder.tvYiman.setVisibility(View.VISIBLE);
                // Each visibility change is passed to VdsAgent right after it is set.
                VdsAgent.onSetViewVisibility(holder.tvYiman, View.VISIBLE);
            } else {
                holder.tvYiman.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvYiman, View.INVISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivSelected;
        TextView tvDay;
        TextView tvWeek;
        TextView tvYiman;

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
