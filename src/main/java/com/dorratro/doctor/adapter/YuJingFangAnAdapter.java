/*
 * Shows a list of AlarmReturn.DataBean items as rows with a name, a label and two tappable icons,
 * passing taps to the MyClickListener given to setMyClickListener. getView reuses rows through the
 * ViewHolder tag and redraws every view for the current item. It also sets new click listeners on
 * each bind so they capture that row's position. The click handlers call the listener without a
 * null check, so setMyClickListener must be called before any tap.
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
import com.dorratro.doctor.entity.messagemanagement.AlarmReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警方案
 */
public class YuJingFangAnAdapter extends BaseAdapter {
    private Context context;

    private List<AlarmReturn.DataBean> listData = new ArrayList<>();
    private MyClickListener myClickListener;

    /**
     * Keeps the caller's list itself; getCount reads it directly, so it must not be null.
     */
    public YuJingFangAnAdapter(Context context, List<AlarmReturn.DataBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yujingfangan, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (listData != null) {
            if (!TextUtils.isEmpty(listData.get(position).name)) {
                holder.tvName.setText(listData.get(position).name);
            } else {
                holder.tvName.setText("");
            }
            // Items with status 1 show the label and hide the ivXuanzhong icon. Other items make
            // the label INVISIBLE and show the off icon. Both branches set every view because the
            // row may be recycled from another item.
            if (listData.get(position).status == 1) {
                holder.tvShiyongzhong.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvShiyongzhong, View.VISIBLE);
                holder.ivXuanzhong.setImageResource(R.mipmap.ic_tishi_on);
                holder.ivXuanzhong.setVisibility(View.GONE);
            } else {
                holder.tvShiyongzhong.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvShiyongzhong, View.INVISIBLE);
                holder.ivXuanzhong.setImageResource(R.mipmap.ic_tishi_off);
                holder.ivXuanzhong.setVisibility(View.VISIBLE);
            }
            // A new listener on each bind replaces the one from the row's previous item, so taps
            // report this row's position.
            holder.ivXuanzhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    myClickListener.onXuanZhongClick(position);
                }
            });
            holder.ivGengduo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Taps on items with is_default 1 or status 1 return here and never reach
                    // onGengDuoClick. Only an item with both values other than 1, for example 0
                    // and 0, is passed on.
                    if (listData.get(position).is_default==1||listData.get(position).status==1){
                        return;
                    }
                    myClickListener.onGengDuoClick(position);
                }
            });
        }
        return convertView;
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onXuanZhongClick(int position);

        void onGengDuoClick(int position);
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvShiyongzhong;
        ImageView ivXuanzhong;
        ImageView ivGengduo;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
