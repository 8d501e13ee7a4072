/*
 * Lists articles from listArrBeans in a RecyclerView, with one placeholder row when the list is
 * empty. getItemCount and getItemViewType work together: no entries gives a count of 1 with type
 * 1, inflated from item_ondata; otherwise every row is type 0 and shows a title and an abstract.
 * Tapping an article notifies the optional listener, then opens VideoWebviewActivity when
 * has_video is 1, or WebDataActivity otherwise, passing the content as "url". The caller fills the
 * public list and must notify the adapter itself.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.VideoWebviewActivity;
import com.dorratro.doctor.activity.WebDataActivity;
import com.dorratro.doctor.entity.data.DatumBase;

import java.util.ArrayList;
import java.util.List;

public class DataTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<DatumBase.DataBean.ListArrBean> listArrBeans = new ArrayList<>();
    Context context;
    OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Leaves context null. The click handler builds intents and starts activities from context, so
     * tapping an article needs the other constructor.
     */
    public DataTwoAdapter() {
    }

    public DataTwoAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, not on the position. An empty list makes the
        // single row type 1; any entries make every row type 0.
        if(listArrBeans.size()==0){
            return 1;
        }else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType produces only 0 and 1, so both cases are covered here.
        switch (type) {
            case 0:
                View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text2, viewGroup, false);
                viewHolder = new ViewHolder(view1);
                break;
            case 1:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ondata, viewGroup, false);
                viewHolder = new ViewHolder2(view2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The type 1 placeholder has no data to bind, so only article rows are handled.
        if (getItemViewType(position) == 0) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tv_title.setText(listArrBeans.get(position).getTitle());
            holder.tv_text.setText(listArrBeans.get(position).getAbstractX());
            holder.ll_data2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemClickListener != null) {
                        // The listener gets the adapter position and runs before the activity is
                        // started.
                        onItemClickListener.onItemClick(v, position);
                    }
                  // Only a has_video value of exactly 1 opens the video screen, which also
                  // receives video_source as "videoUrl". Any other value opens the plain web
                  // screen.
                  if(listArrBeans.get(position).getHas_video()==1){
                      Intent intent = new Intent(context, VideoWebviewActivity.class);
                      intent.putExtra("url",listArrBeans.get(position).getContent());
                      intent.putExtra("videoUrl",listArrBeans.get(position).getVideo_source());
                      context.startActivity(intent);
                  }else {
                      Intent intent = new Intent(context, WebDataActivity.class);
                      intent.putExtra("url",listArrBeans.get(position).getContent());
                      context.startActivity(intent);
                  }

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Counting one row for an empty list makes room for the placeholder. For example, 0
        // entries give 1 row of type 1, and 3 entries give 3 rows of type 0.
        if(listArrBeans.size()==0){
            return 1;
        }else {
            return listArrBeans.size();
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_data2;
        public TextView tv_title;
        public TextView tv_text;
        public ImageView ivNodata;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_data2 = (LinearLayout) itemView.findViewById(R.id.ll_data2);
            // tv_title and ivNodata use ids from other modules' R classes; findViewById returns
            // null for any id that item_text2 does not contain.
            tv_title = (TextView) itemView.findViewById(com.jalravo.imres.R.id.tv_title);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            ivNodata = itemView.findViewById(com.jalravo.imcommon.R.id.iv_nodata);
        }
    }

    /**
     * Holder for the empty-list placeholder; it keeps no views because nothing is bound to it.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        public ViewHolder2(View itemView) {
            super(itemView);
            }
    }

}
