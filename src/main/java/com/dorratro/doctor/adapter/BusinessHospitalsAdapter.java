/*
 * Backs a ListView of hospitals, showing each item's name in one TextView. Each inflated row does
 * its findViewById lookups once and keeps the results in a ViewHolder stored in the view's tag.
 * Later binds reuse that holder and only update the text.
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
import com.dorratro.doctor.entity.login.BusinessHospitalsReturn;

import java.util.ArrayList;
import java.util.List;

public class BusinessHospitalsAdapter extends BaseAdapter {
    private MyClickListener myClickListener;
    private Context context;
    private List<BusinessHospitalsReturn.DataBean> listData = new ArrayList<BusinessHospitalsReturn.DataBean>();

    public BusinessHospitalsAdapter(Context context, List<BusinessHospitalsReturn.DataBean> listData) {
        this.context = context;
        // The list is held by reference; the caller's changes appear after notifyDataSetChanged.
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
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_business_hospitals, null);
            viewHolder = new ViewHolder();
            viewHolder.bgLL = (LinearLayout) view.findViewById(R.id.ll_contact_list);
            viewHolder.nameTv = (TextView) view.findViewById(R.id.tv_contact_list_name);
            // The holder is stored in the tag so recycled rows skip the lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (listData != null) {
            // An empty name sets empty text, so a recycled row never shows the previous hospital's
            // name.
            if (!TextUtils.isEmpty(listData.get(position).name)) {
                viewHolder.nameTv.setText(listData.get(position).name);
            } else {
                viewHolder.nameTv.setText("");
            }
        }
        return view;
    }

    static class ViewHolder {
        public LinearLayout bgLL;
        public TextView nameTv;
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onMyClick(int position);
    }
}
