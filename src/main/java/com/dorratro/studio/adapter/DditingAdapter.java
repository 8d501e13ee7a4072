/*
 * Shows labels as toggle chips backed by the public list. Tapping a row flips that item's selected
 * flag and rebinds only that row. The rebind draws white text on shape_rectangle_lanse_big when
 * selected, or color_999999 on custom_edittext_background otherwise. The owner reads the chosen
 * labels back from the same list.
 */
package com.dorratro.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.studio.model.LabelInfo;

import java.util.ArrayList;
import java.util.List;

public class DditingAdapter extends RecyclerView.Adapter<DditingAdapter.MyViewHolder> {


    public List<LabelInfo.DataBean> list = new ArrayList<>();
    private Context mContext;

    public DditingAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_statu, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {



        holder.tv2.setText(list.get(position).getLabel());
        // Both the text color and the background are set on every bind, so a reused view never
        // keeps the previous item's style.
        if(list.get(position).isSelected()){
            holder.tv2.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_lanse_big));
        }else {
            holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tv2.setBackground(mContext.getResources().getDrawable(R.drawable.custom_edittext_background));

        }

        // The listener uses the position captured at bind time to find the item it toggles.
        holder.ll_1.setOnClickListener(view -> {

            if(list.get(position).isSelected()){
                list.get(position).setSelected(false);
            }else {
                list.get(position).setSelected(true);
            }

            // Rebinding this one position redraws the chip with its new selected style.
            notifyItemChanged(position);

        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv2;
        LinearLayout ll_1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv2 = (TextView) itemView.findViewById(R.id.csb_stu);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
        }
    }
}
