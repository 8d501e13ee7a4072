/*
 * Fills a RecyclerView with one row per item of blood glucose readings: a date plus eight values,
 * each colored by its type flag. onBindViewHolder reads the date and the eight data slots of the
 * row's item, then hands each type/value pair to settext. settext sets the text and picks one of
 * three color resources. Rows come from the public list, which callers fill or replace directly.
 * Apart from that list, the adapter keeps only the Context used to look up colors.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.BloodTInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖adapter
 **/
public class BloodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Public and mutable; callers change it directly and must notify the adapter themselves, and
     * getItemCount reads its size on every call.
     */
    public List<BloodTInfo.DataBean.BgDataBean> list = new ArrayList<>();

    public BloodAdapter(Context context) {
        // Used only in settext, to resolve color resources.
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the layout params come from the
        // parent and the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blood_sugar, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this ViewHolder and there is a
        // single view type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_date.setText(list.get(position).getM_date());
        int type = list.get(position).getData_1().getType();
        TextView tv_2 = viewHolder.tv_2;
        String bg2 = list.get(position).getData_1().getBg();
        settext(type, tv_2, bg2);
        // Every data slot must be non-null; a missing slot throws while the row is being bound.
        settext(list.get(position).getData_2().getType(), viewHolder.tv_3, list.get(position).getData_2().getBg());
        settext(list.get(position).getData_3().getType(), viewHolder.tv_4, list.get(position).getData_3().getBg());
        settext(list.get(position).getData_4().getType(), viewHolder.tv_5, list.get(position).getData_4().getBg());
        settext(list.get(position).getData_5().getType(), viewHolder.tv_6, list.get(position).getData_5().getBg());
        settext(list.get(position).getData_6().getType(), viewHolder.tv_7, list.get(position).getData_6().getBg());
        settext(list.get(position).getData_7().getType(), viewHolder.tv_8, list.get(position).getData_7().getBg());
        // Slot 8 fills tv_1, while slots 1 to 7 fill tv_2 to tv_8 in order; for example, getData_3
        // goes to tv_4.
        settext(list.get(position).getData_8().getType(), viewHolder.tv_1, list.get(position).getData_8().getBg());

    }

    /**
     * @param type 字体颜色标记
     * @param tv   每个时间段的文本框
     * @param bg   值
     */
    public void settext(int type, TextView tv, String bg) {
        // Types -1, 0 and 1 get their own colors. Any other type shows the value in the type 0 color,
        // so a recycled view never keeps the previous row's value and color.
        switch (type) {
            // Each case sets both text and color so a recycled view never keeps the previous row's
            // values.
            case -1:
                tv.setText(bg);
                tv.setTextColor(context.getResources().getColor(R.color.color_7ED321));
                break;
            case 0:
                tv.setText(bg);
                tv.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case 1:
                tv.setText(bg);
                tv.setTextColor(context.getResources().getColor(R.color.color_D0021B));
                break;
            default:
                tv.setText(bg);
                tv.setTextColor(context.getResources().getColor(R.color.black));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return list.size();
    }

    /**
     * Caches the date view and the eight value views once per inflated row, so binding does no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;
        TextView tv_5;
        TextView tv_6;
        TextView tv_7;
        TextView tv_8;

        public ViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            tv_1 = view.findViewById(R.id.tv_1);
            tv_2 = view.findViewById(R.id.tv_2);
            tv_3 = view.findViewById(R.id.tv_3);
            tv_4 = view.findViewById(R.id.tv_4);
            tv_5 = view.findViewById(R.id.tv_5);
            tv_6 = view.findViewById(R.id.tv_6);
            tv_7 = view.findViewById(R.id.tv_7);
            tv_8 = view.findViewById(R.id.tv_8);
        }
    }
}
