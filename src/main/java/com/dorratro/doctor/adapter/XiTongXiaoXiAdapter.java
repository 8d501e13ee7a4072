/*
 * Shows a list of message entries, each row with a title, a date and a body text, from a list the
 * caller supplies. getView inflates a row only when no recycled view is given, keeps its views in
 * a ButterKnife-bound ViewHolder stored as the row's tag, and rebinds every field for each
 * position.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.messagemanagement.MessageReturn;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class XiTongXiaoXiAdapter extends BaseAdapter{
    private Context context;
    private List<MessageReturn.DataBeanX.DataBean> dataList = new ArrayList<>();
    private MyClickListener myClickListener;

    public XiTongXiaoXiAdapter(Context context, List<MessageReturn.DataBeanX.DataBean> dataList) {
        this.context = context;
        // Stores the caller's list by reference, not a copy, so later changes to that list are
        // what getCount and getView see.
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
        // The row id is just the position, so an entry's id shifts when entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xitongxiaoxi, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataList != null) {
            // Only the first row shows the divider, and every other row hides it with GONE so it
            // takes no space. Both branches run on each bind so that a recycled first row does not
            // keep its divider.
            if (0 == position) {
                holder.divider.setVisibility(View.VISIBLE);
                // The visibility change is also passed to VdsAgent, next to the real setVisibility
                // call.
                VdsAgent.onSetViewVisibility(holder.divider, View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.divider, View.GONE);
            }
            if (!TextUtils.isEmpty(dataList.get(position).title)) {
                holder.tvXitongtongzhiTongzhibiaoti.setText(dataList.get(position).title);
            } else {
                holder.tvXitongtongzhiTongzhibiaoti.setText("");
            }
            // create_time goes through Utils.getDateYearMonthDay for display. An empty or null
            // value clears the text so a recycled row never keeps an older date.
            if (!TextUtils.isEmpty(dataList.get(position).create_time)) {
                holder.tvXitongtongzhiShijian.setText(Utils.getDateYearMonthDay(dataList.get(position).create_time));
            } else {
                holder.tvXitongtongzhiShijian.setText("");
            }
            if (!TextUtils.isEmpty(dataList.get(position).content)) {
                holder.tvXitongtongzhiNeirong.setText(dataList.get(position).content);
            } else {
                holder.tvXitongtongzhiNeirong.setText("");
            }
        }
        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, and each id must exist in
     * item_xitongxiaoxi or binding fails.
     */
    static class ViewHolder {
        @BindView(R.id.tv_xitongtongzhi_shijian)
        TextView tvXitongtongzhiShijian;
        @BindView(R.id.tv_xitongtongzhi_neirong)
        TextView tvXitongtongzhiNeirong;
        @BindView(R.id.tv_xitongtongzhi_tongzhibiaoti)
        TextView tvXitongtongzhiTongzhibiaoti;
        @BindView(R.id.divider)
        View divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface MyClickListener {
        void onMyClick(int position);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
