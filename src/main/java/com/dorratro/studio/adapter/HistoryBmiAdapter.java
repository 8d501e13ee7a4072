/*
 * Shows a flat list of step records, one row per item of list, using the movement-history row
 * layout. In each row the header shows the motion_at value, tv_bg shows the step count, and the
 * time view is hidden. Callers fill the public list and notify the adapter themselves.
 */
package com.dorratro.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.studio.model.HistoryMovListData;

import java.util.ArrayList;
import java.util.List;

public class HistoryBmiAdapter extends RecyclerView.Adapter<HistoryBmiAdapter.MyViewHolder> {

    public List<HistoryMovListData.DataBeanX.DataBean> list = new ArrayList<>();
    private Context mContext;

    public HistoryBmiAdapter(Context context) {
        mContext = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_mov_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.header.setText(list.get(position).getMotion_at());
        // Concatenating with an empty string turns the step value into a String before it reaches
        // setText.
        holder.tv_bg.setText(list.get(position).getStep() + "");
        // Set on every bind, so no row, recycled or new, shows the time view.
        holder.tv_time.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

         TextView header, tv_bg, tv_time;
        public MyViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            tv_bg = itemView.findViewById(R.id.tv_bg);
            tv_time = itemView.findViewById(com.jalravo.imcommon.R.id.tv_time);
        }
    }
}
