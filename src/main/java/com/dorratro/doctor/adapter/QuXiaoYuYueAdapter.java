/*
 * Shows one row per ReservePatientReturn DataBean with a doctor name, a reservation date and time
 * span, and a button whose tap is passed back by position. getView reuses recycled rows through a
 * ViewHolder kept in the view tag and rebinds the shown fields on each call. Taps reach the owner
 * only through the MyClickListener given to setMyClickListener, which must be set before any
 * button is tapped.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.zhinengyujing.ReservePatientReturn;

import java.util.ArrayList;
import java.util.List;

public class QuXiaoYuYueAdapter extends BaseAdapter {

    private Context context;
    private List<ReservePatientReturn.DataBean> listData = new ArrayList<>();

    private QuXiaoYuYueAdapter.MyClickListener myClickListener;
    public interface MyClickListener{
        void onMyClick(int position);
    }

    /**
     * The listener field is read when a button is clicked, not when the row is bound, so setting
     * it later still applies to rows already shown.
     */
    public void setMyClickListener(QuXiaoYuYueAdapter.MyClickListener myClickListener){
        this.myClickListener = myClickListener;
    }


    public QuXiaoYuYueAdapter(Context context, List<ReservePatientReturn.DataBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        QuXiaoYuYueAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quxiaoyuyue, null);
            viewHolder = new QuXiaoYuYueAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuXiaoYuYueAdapter.ViewHolder) convertView.getTag();
        }
        if (listData != null) {
            // Empty values are written as empty text, so a reused row never shows the previous
            // entry's data.
            if (!TextUtils.isEmpty(listData.get(position).doc_name)){

                viewHolder.tvYisheng.setText(listData.get(position).doc_name);
            }else{
                viewHolder.tvYisheng.setText("");
            }
            if (!TextUtils.isEmpty(listData.get(position).reserve_date)){
                
                // Times are cut to their first five characters, e.g. "09:30:00" and "10:00:00"
                // give "09:30 - 10:00". A value shorter than five characters makes substring
                // throw, and an empty one leaves its side blank.
                String startTime = "";
                String endTime = "";
                if(!TextUtils.isEmpty(listData.get(position).time_from)){
                    startTime = listData.get(position).time_from.substring(0,5);
                }
                if(!TextUtils.isEmpty(listData.get(position).time_to)){
                    endTime = listData.get(position).time_to.substring(0,5);
                }
                viewHolder.tvRiqi.setText("时间: " + listData.get(position).reserve_date + " " + startTime + " - " + endTime);
            }else{
                viewHolder.tvRiqi.setText("");
            }

            // A new listener is set on each bind, so the captured position matches the row's
            // current entry even after recycling.
            viewHolder.btnQuxiaoyuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    myClickListener.onMyClick(position);
                }
            });

        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_yisheng)     TextView tvYisheng;
        @BindView(R.id.tv_juese)     TextView tvJuese;
        @BindView(R.id.tv_riqi)    TextView tvRiqi;
        @BindView(R.id.btn_quxiaoyuyue)     Button btnQuxiaoyuyue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
