/*
 * Lists department entries in a ListView, binding only each entry's name into the
 * item_studio_business_hospitals layout. No click handling is set on rows here, so any selection
 * comes from the host list's own listeners. The list is held by reference from the constructor and
 * must not be null, because getCount calls size on it.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.login.DeptReturn;

import java.util.ArrayList;
import java.util.List;

public class DeptAdapter extends BaseAdapter {

    private Context context;
    private List<DeptReturn.DataBean> listData = new ArrayList<>();
    private MyClickListener myClickListener; // 自定义点击监听器对象

    public DeptAdapter(Context context, List<DeptReturn.DataBean> listData) {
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
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated without a parent, and the ids looked up next must exist in this
            // layout, or the holder fields are null.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_studio_business_hospitals, null);
            holder = new ViewHolder();
            holder.bgLL = convertView.findViewById(R.id.ll_contact_list);
            holder.nameTv = convertView.findViewById(R.id.tv_contact_list_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (listData != null) {
            // A null or empty name shows as blank rather than keeping text from a recycled row.
            if (!TextUtils.isEmpty(listData.get(position).name)) {
                holder.nameTv.setText(listData.get(position).name);
            } else {
                holder.nameTv.setText("");
            }
        }
        return convertView;
    }

    public interface MyClickListener {
        /**
         * 自定义的点击事件
         *
         * @param position 模拟参数
         */
        void onMyClick(int position);
    }

    /**
     * Kept in the row's tag so that findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        public LinearLayout bgLL;
        public TextView nameTv;
    }

    public void setMyClickListener(MyClickListener listener) {
        this.myClickListener = listener;
    }
}
