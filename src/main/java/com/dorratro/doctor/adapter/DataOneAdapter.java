/*
 * Drives a single-choice menu in a RecyclerView. Each MenuArrBean's title is shown, and the entry
 * whose falg flag is true gets a grey background and a visible marker view. A tap notifies the
 * optional listener, clears falg on every entry, sets it on the tapped one and redraws the list,
 * so at most one entry is marked after a tap. The caller fills menuArrBeanList directly and must
 * notify the adapter after doing so.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.data.DatumBase;

import java.util.ArrayList;
import java.util.List;

public class DataOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and filled by the caller; onBindViewHolder reads entries by adapter position.
     */
    public List<DatumBase.DataBean.MenuArrBean> menuArrBeanList = new ArrayList<>();
    Context context;
    OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int pos, int menuId);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DataOneAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.mTextView.setText(menuArrBeanList.get(position).getTitle());
        // Both branches set the background and the marker visibility, because holders are reused
        // and would otherwise keep the previous row's look.
        if(menuArrBeanList.get(position).isFalg()){
            holder.ll_1.setBackgroundColor(context.getResources().getColor(R.color.color_F7F7F7));
          holder.view.setVisibility(View.VISIBLE);
          // Reports the visibility change to VdsAgent alongside the real change.
          VdsAgent.onSetViewVisibility(holder.view, View.VISIBLE);

        }else {
            holder.ll_1.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view, View.GONE);
        }
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is optional and runs before the selection changes; it gets the
                // tapped entry's getId value in both int arguments.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, menuArrBeanList.get(position).getId(),menuArrBeanList.get(position).getId());
                }
               // Every flag is cleared before the tapped one is set. This keeps a single marked
               // entry even if several were flagged by the data.
               for (int i=0;i<menuArrBeanList.size();i++){
                   menuArrBeanList.get(i).setFalg(false);

               }
               menuArrBeanList.get(position).setFalg(true);
                // A full refresh is used because both the old and the new marked rows must be
                // redrawn, and the old row's position is not tracked.
                DataOneAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuArrBeanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        LinearLayout ll_1;
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_1=itemView.findViewById(R.id.ll_1);
            mTextView = (TextView) itemView.findViewById(R.id.tv_text);
            view=itemView.findViewById(R.id.view);

        }
    }


}
