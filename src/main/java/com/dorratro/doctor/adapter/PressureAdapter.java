/*
 * Lists blood pressure readings, one row per SugarBpReturn ListBean, showing time, the pressure
 * pair, pulse, origin, upload way, an upload icon and a high or low marker. getView caches the
 * text views in a ViewHolder on the row tag and rebinds them on every call, while the two image
 * views are looked up again each time.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.answer.SugarBpReturn;

import java.util.List;

/**
 * 血压计
 */

public class PressureAdapter extends BaseAdapter {
    /**
     * Held by reference; a null list gives zero rows in getCount.
     */
    private List<SugarBpReturn.DataBean.ListBean> data;
    private Context mContext;

    public PressureAdapter(Context context, List<SugarBpReturn.DataBean.ListBean> mData) {
        this.data = mData;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of the row; getView reads each reading straight from data by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This local shadows the list field, so from here on data means the single reading at this
        // position.
        final SugarBpReturn.DataBean.ListBean data = this.data.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pressure, null, false);

            viewHolder = new ViewHolder();
            viewHolder.tv_time = (TextView) convertView.findViewById(com.jalravo.imcommon.R.id.tv_time);
            viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            viewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            viewHolder.ll_1 = (LinearLayout) convertView.findViewById(R.id.ll_1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Bind on every call so recycled rows show the current item
        viewHolder.tv_time.setText(data.getCreate_at());
        // Systolic and diastolic values are joined by a slash, e.g. 120 and 80 give "120/80"; the
        // pulse is appended to an empty string to make it text.
        viewHolder.tv_1.setText(data.getSbp() + "/" + data.getDbp());
        viewHolder.tv_2.setText(data.getPulse() + "");
        viewHolder.tv_3.setText(data.getOrigin());
        viewHolder.tv_4.setText(data.getUpload_way());

        ImageView arrow = (ImageView) convertView.findViewById(com.tencent.qcloud.tuikit.tuigroup.R.id.iv);
        String type = data.getUpload_way();
        // The icon is chosen by comparing upload_way, the same value shown in tv_4, with two fixed
        // texts; other values set no image.
        if (type.equals("自动上传")) {
            arrow.setImageResource(R.mipmap.transport);
        } else if (type.equals("手动上传")) {
            arrow.setImageResource(R.mipmap.group122);
        }
        ImageView ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
        int status = data.getPoint();
        // A point of 0 hides the marker, 1 shows the up icon, and any other value, e.g. 2 or -1,
        // shows the low icon. Visibility is set in every branch, so a recycled row is reset.
        if (status == 0) {
            ivStatus.setVisibility(View.GONE);
        } else if (status == 1) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.answer_up);
        } else {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.answer_low);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_time, tv_1, tv_2, tv_3, tv_4;
        LinearLayout ll_1;
    }
}
