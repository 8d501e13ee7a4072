/*
 * Always shows exactly one row holding the main illness and its year. The row's content is visible
 * only when mainInfo has been set and its flag_illness is true. In every other case the content is
 * hidden.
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
import com.dorratro.studio.model.MainInfo;

public class DiseaseAdapter extends RecyclerView.Adapter<DiseaseAdapter.MyViewHolder> {


    /**
     * Stays null until the owner assigns it. While it is null, the single row's content stays
     * hidden.
     */
    public MainInfo mainInfo =null;

    private Context mContext;

    public DiseaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zhuyao, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {




       if(mainInfo!=null){

            if (mainInfo.getData().isFlag_illness()){
                holder.ll_1.setVisibility(View.VISIBLE);
                // The name and the formatted year are joined by one space, so "A" and "B" show as
                // "A B".
                holder.tv2.setText(mainInfo.getData().getIllness_name()+" "+mainInfo.getData().getIllness_year_format());


            }else {
                holder.ll_1.setVisibility(View.GONE);
            }
        }else {
            holder.ll_1.setVisibility(View.GONE);
       }

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1 whatever the data; showing or hiding the content is left to
        // onBindViewHolder.
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv2;
        LinearLayout ll_1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv2 = (TextView) itemView.findViewById(R.id.tv_2);

            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
        }
    }
}
