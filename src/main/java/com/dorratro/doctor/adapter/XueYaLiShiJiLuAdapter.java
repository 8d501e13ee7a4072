/*
 * Turns a list of history records into list rows showing date, sbp and dbp values with up or down
 * icons, time and pulse. getView reuses a recycled row through the ViewHolder stored as its tag.
 * It shows the date only where it differs from the row above. Each sbp and dbp reading is checked
 * against the min and max strings of the AlarmSysReturn.DataBean given to setDataBean. The
 * constructor keeps the caller's list itself, so changes to it appear the next time rows are
 * bound.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 血压历史记录
 */
public class XueYaLiShiJiLuAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list. getCount reads it without a
     * null check, so that list must not be null.
     */
    private List<RecordHistoryReturn.DataBeanX.DataBean> dataList = new ArrayList<RecordHistoryReturn.DataBeanX.DataBean>();
    private MyClickListener myClickListener;
    /**
     * Starts as an empty bean, and while its min and max strings are empty no icon is shown.
     * setDataBean may also store null, which the checks in getView allow.
     */
    private AlarmSysReturn.DataBean dataBean = new AlarmSysReturn.DataBean();

    public XueYaLiShiJiLuAdapter(Context context, List<RecordHistoryReturn.DataBeanX.DataBean> dataList) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xueyalishijilu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataList != null) {
            // The date shows on the first row, and on any row whose date is empty, whose previous
            // date is empty, or whose date differs from the previous one. For example, dates A, A,
            // B show it on rows 0 and 2 only.
            if (position == 0) {
                holder.tvDate.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvDate, View.VISIBLE);
            } else {
                //日期
                if (TextUtils.isEmpty(dataList.get(position - 1).date) || TextUtils.isEmpty(dataList.get(position).date)) {
                    holder.tvDate.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tvDate, View.VISIBLE);
                } else {
                    if (dataList.get(position - 1).date.equals(dataList.get(position).date)) {
                        // GONE removes the space, so rows that share a date sit together under the
                        // first row's date.
                        holder.tvDate.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tvDate, View.GONE);
                    } else {
                        holder.tvDate.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.tvDate, View.VISIBLE);
                    }
                }
            }

            if (!TextUtils.isEmpty(dataList.get(position).date)) {
                holder.tvDate.setText(dataList.get(position).date);
            } else {
                holder.tvDate.setText("");
            }
            //收缩压
            if (!TextUtils.isEmpty(dataList.get(position).sbp)) {
                holder.tvShousuoya.setText(dataList.get(position).sbp);
                // Values are parsed with Double.valueOf, so sbp and any non-empty sbp_min or
                // sbp_max must be numeric text or a NumberFormatException leaves getView. The
                // below-min test runs first. With sbp_min 90 and sbp_max 140, a reading of 85
                // shows the down icon, 150 shows the up icon and 120 hides it.
                if (dataBean != null && !TextUtils.isEmpty(dataBean.sbp_min) && Double.valueOf(dataList.get(position).sbp) < Double.valueOf(dataBean.sbp_min)) {
                    holder.ivShousuoya.setVisibility(View.VISIBLE);
                    holder.ivShousuoya.setImageResource(R.mipmap.down);
                } else if (dataBean != null && !TextUtils.isEmpty(dataBean.sbp_max) && Double.valueOf(dataList.get(position).sbp) > Double.valueOf(dataBean.sbp_max)) {
                    holder.ivShousuoya.setVisibility(View.VISIBLE);
                    holder.ivShousuoya.setImageResource(R.mipmap.ic_yichanggao_up);
                }else {
                    // Every branch sets the icon's visibility because a recycled row may still
                    // show the icon from its previous item. INVISIBLE keeps the icon's space in
                    // the layout.
                    holder.ivShousuoya.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tvShousuoya.setText("");
                holder.ivShousuoya.setVisibility(View.INVISIBLE);
            }
            //舒张压
            if (!TextUtils.isEmpty(dataList.get(position).dbp)) {
                holder.tvShuzhangya.setText(dataList.get(position).dbp);
                // Same rule as the sbp column, using dbp_min and dbp_max.
                if (dataBean != null && !TextUtils.isEmpty(dataBean.dbp_min) && Double.valueOf(dataList.get(position).dbp) < Double.valueOf(dataBean.dbp_min)) {
                    holder.ivShuzhangya.setVisibility(View.VISIBLE);
                    holder.ivShuzhangya.setImageResource(R.mipmap.down);
                } else if (dataBean != null && !TextUtils.isEmpty(dataBean.dbp_max) && Double.valueOf(dataList.get(position).dbp) > Double.valueOf(dataBean.dbp_max)) {
                    holder.ivShuzhangya.setVisibility(View.VISIBLE);
                    holder.ivShuzhangya.setImageResource(R.mipmap.ic_yichanggao_up);
                } else {
                    holder.ivShuzhangya.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tvShuzhangya.setText("");
                holder.ivShuzhangya.setVisibility(View.INVISIBLE);
            }
            //时间
            if (!TextUtils.isEmpty(dataList.get(position).time)) {
                holder.tvTime.setText(dataList.get(position).time);
            } else {
                holder.tvTime.setText("");
            }

            //脉搏
            if (!TextUtils.isEmpty(dataList.get(position).pulse)) {
                // Pulse is set as text only; no threshold check or icon change is made for it.
                holder.tv_pulse.setText(dataList.get(position).pulse+"");
            } else {
                holder.tv_pulse.setText("");
            }
        }
        return convertView;
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onMyClick(int pos);
    }

    /**
     * Holds the row views that ButterKnife.bind fills through the matching ViewBinder. The fields
     * stay package-private so that binder can assign them.
     */
    static class ViewHolder {
        TextView tvDate;
        TextView tvShousuoya;
        ImageView ivShousuoya;
        TextView tvShuzhangya;
        TextView tvTime;
        ImageView ivShuzhangya;
        TextView tv_pulse;
        ImageView iv_pulse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
