/*
 * Builds list rows for recorded readings. Each row shows a date header, the reading formatted
 * through Utils.getOneDecimalPoint, a meal-period label chosen from dining_status, a time, and an
 * up or down icon when the reading falls outside the thresholds given to setDataBean. getView
 * recycles rows by keeping a ViewHolder in each view's tag, and the generated binder fills that
 * holder's fields. Which threshold pair a row is checked against depends on its period code.
 * Whether the date header shows depends on the previous row's date, so rows of the same day must
 * sit next to each other in the list.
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

public class XueTangLiShiJiLuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows in display order, replaced by the constructor's list, which is held by reference and
     * not copied. getView compares each row with its neighbour, so the order matters.
     */
    private List<RecordHistoryReturn.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Threshold set whose min/max string pairs (ebg, fbg, pbg, sbg, abg) are compared against each
     * reading.
     */
    private AlarmSysReturn.DataBean dataBean = new AlarmSysReturn.DataBean();


    public XueTangLiShiJiLuAdapter(Context context, List<RecordHistoryReturn.DataBeanX.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replaces the thresholds without redrawing; rows already on screen keep their icons until the
     * list is refreshed.
     */
    public void setDataBean(AlarmSysReturn.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw DataBean row; callers cast it back.
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated and bound once; recycled rows reuse the holder stored in their
        // tag. Every field below is therefore reset on each call, so no earlier row's content
        // shows through.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_xuetanglishijilu, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (dataList != null) {
            // The date header is shown only on the first record of each day
            if (i == 0) {
                holder.tvDate.setVisibility(View.VISIBLE);
                // Reports the same visibility change to VdsAgent; each tvDate visibility change in
                // this method is paired this way.
                VdsAgent.onSetViewVisibility(holder.tvDate, View.VISIBLE);
            } else {
                // Example: dates A, A, B give header shown, hidden, shown. If either neighbour's
                // date is empty, the header stays visible.
                if (!TextUtils.isEmpty(dataList.get(i - 1).date) && !TextUtils.isEmpty(dataList.get(i).date) && dataList.get(i - 1).date.equals(dataList.get(i).date)) {
                    holder.tvDate.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tvDate, View.GONE);
                } else {
                    holder.tvDate.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tvDate, View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(dataList.get(i).date)) {
                holder.tvDate.setText(dataList.get(i).date);
            } else {
                // Clearing to empty keeps a recycled row from showing a previous row's date.
                holder.tvDate.setText("");
            }

            if (!TextUtils.isEmpty(dataList.get(i).bg)) {
                // Only the displayed text goes through getOneDecimalPoint; the threshold
                // comparisons below parse the raw bg string.
                holder.tv.setText(Utils.getOneDecimalPoint(dataList.get(i).bg));
            } else {
                holder.tv.setText("");
            }

            // Rows without a reading skip every threshold check.
            AlarmSysReturn.DataBean dataBean = TextUtils.isEmpty(dataList.get(i).bg) ? null : this.dataBean;
            // Codes pick a label and a threshold pair: 1 uses ebg, 2/4/6 use fbg, 3/5 use pbg, 7
            // uses sbg and 8 uses abg. Code 0 and any other code show a label with no icon.
            switch (dataList.get(i).dining_status) {
                case "1":
                    holder.tvStatus.setText("空腹");
                    // The reading is parsed only when both it and the threshold are non-empty;
                    // a range with no thresholds never parses it.
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.ebg_min) && Double.valueOf(dataList.get(i).bg) < Double.valueOf(dataBean.ebg_min)) {
                        // The below-minimum test runs first, so a reading under min gets the down
                        // icon and the max test is skipped.
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichangdi_down);
                    } else if (dataBean != null && !TextUtils.isEmpty(dataBean.ebg_max) && Double.valueOf(dataList.get(i).bg) > Double.valueOf(dataBean.ebg_max)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichanggao_up);
                    } else {
                        // Hiding in every branch that sets no icon clears an icon left on a
                        // recycled row.
                        holder.iv.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    holder.tvStatus.setText("早餐后");
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.fbg_min) && Double.valueOf(dataList.get(i).bg) < Double.valueOf(dataBean.fbg_min)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichangdi_down);
                    } else if (dataBean != null && !TextUtils.isEmpty(dataBean.fbg_max) && Double.valueOf(dataList.get(i).bg) >= Double.valueOf(dataBean.fbg_max)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichanggao_up);
                    } else {
                        holder.iv.setVisibility(View.GONE);
                    }
                    break;
                case "3":
                    holder.tvStatus.setText("午餐前");
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.pbg_min) && Double.valueOf(dataList.get(i).bg) < Double.valueOf(dataBean.pbg_min)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichangdi_down);
                    } else if (dataBean != null && !TextUtils.isEmpty(dataBean.pbg_max) && Double.valueOf(dataList.get(i).bg) > Double.valueOf(dataBean.pbg_max)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichanggao_up);
                    } else {
                        holder.iv.setVisibility(View.GONE);
                    }
                    break;
                case "4":
                    holder.tvStatus.setText("午餐后");
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.fbg_min) && Double.valueOf(dataList.get(i).bg) < Double.valueOf(dataBean.fbg_min)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichangdi_down);
                    } else if (dataBean != null && !TextUtils.isEmpty(dataBean.fbg_max) && Double.valueOf(dataList.get(i).bg) >= Double.valueOf(dataBean.fbg_max)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichanggao_up);
                    } else {
                        holder.iv.setVisibility(View.GONE);
                    }
                    break;
                case "5":
                    holder.tvStatus.setText("晚餐前");
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.pbg_min) && Double.valueOf(dataList.get(i).bg) < Double.valueOf(dataBean.pbg_min)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichangdi_down);
                    } else if (dataBean != null && !TextUtils.isEmpty(dataBean.pbg_max) && Double.valueOf(dataList.get(i).bg) > Double.valueOf(dataBean.pbg_max)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichanggao_up);
                    } else {
                        holder.iv.setVisibility(View.GONE);
                    }
                    break;
                case "6":
                    holder.tvStatus.setText("晚餐后");
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.fbg_min) && Double.valueOf(dataList.get(i).bg) < Double.valueOf(dataBean.fbg_min)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichangdi_down);
                    } else if (dataBean != null && !TextUtils.isEmpty(dataBean.fbg_max) && Double.valueOf(dataList.get(i).bg) >= Double.valueOf(dataBean.fbg_max)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichanggao_up);
                    } else {
                        holder.iv.setVisibility(View.GONE);
                    }
                    break;
                case "7":
                    holder.tvStatus.setText("睡前");
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.sbg_min) && Double.valueOf(dataList.get(i).bg) < Double.valueOf(dataBean.sbg_min)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichangdi_down);
                    } else if (dataBean != null && !TextUtils.isEmpty(dataBean.sbg_max) && Double.valueOf(dataList.get(i).bg) > Double.valueOf(dataBean.sbg_max)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichanggao_up);
                    } else {
                        holder.iv.setVisibility(View.GONE);
                    }
                    break;
                case "8":
                    holder.tvStatus.setText("凌晨");
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.abg_min) && Double.valueOf(dataList.get(i).bg) < Double.valueOf(dataBean.abg_min)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichangdi_down);
                    } else if (dataBean != null && !TextUtils.isEmpty(dataBean.abg_max) && Double.valueOf(dataList.get(i).bg) > Double.valueOf(dataBean.abg_max)) {
                        holder.iv.setVisibility(View.VISIBLE);
                        holder.iv.setImageResource(R.mipmap.ic_yichanggao_up);
                    } else {
                        holder.iv.setVisibility(View.GONE);
                    }
                    break;
                case "0":
                    holder.tvStatus.setText("未设置");
                    // No threshold pair belongs to code 0, so the icon is always hidden.
                    holder.iv.setVisibility(View.GONE);
                    break;
                default:
                    // Any code outside 0 to 8, including an empty string, lands here.
                    holder.tvStatus.setText("无");
                    holder.iv.setVisibility(View.GONE);
                    break;
            }

            // The time is cleared when empty, for the same recycling reason as the date.
            if (!TextUtils.isEmpty(dataList.get(i).time)) {
                holder.tvTime.setText(dataList.get(i).time);
            } else {
                holder.tvTime.setText("");
            }
        }

        return view;
    }

    /**
     * Fields are package-visible so the generated binder can assign and clear them directly.
     */
    static class ViewHolder {
        TextView tvDate;
        TextView tv;
        ImageView iv;
        TextView tvStatus;
        TextView tvTime;
        View divider;

        ViewHolder(View view) {
            // Fills all six fields from the row view through the generated binder, which fails if
            // the layout lacks any of their ids.
            ButterKnife.bind(this, view);
        }
    }

    public interface MyClickListener {
        void onMyClick(int pos);
    }

    private MyClickListener myClickListener;

    /**
     * Stores a listener whose onMyClick receives a row position.
     */
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
