/*
 * Shows a list of group members in a RecyclerView, one row per MemberBean with avatar, name and
 * job rank, and passes taps on a row to a listener. setMembers replaces the list and rebinds every
 * row; getItemCount treats a null list as empty, so the adapter can be attached before any data
 * arrives. Each holder calls the listener from setClickListener directly, so a listener must be
 * set before a row can be tapped.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.prinozo.libcommon.bean.GropInfoBean;

import java.util.List;

public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedViewHolder> {
    private List<GropInfoBean.MemberBean> mMembers;
    private OnItemClickListener clickListener;

    public void setMembers(List<GropInfoBean.MemberBean> members) {
        // Keeps the caller's list reference. Later changes to that list only show after another
        // notify call.
        this.mMembers = members;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.forward_contact_selector_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedViewHolder selectedViewHolder, int position) {
        // The avatar is loaded through GlideEngine into the row's image view, and text fields are
        // filled from the same list entry.
        GlideEngine.loadImage(selectedViewHolder.userIconView, mMembers.get(position).photo);
        selectedViewHolder.tvName.setText(mMembers.get(position).name);
        selectedViewHolder.tvJobName.setText(mMembers.get(position).job_rank_name);
    }

    @Override
    public int getItemCount() {
        if (mMembers == null) {
            return 0;
        }
        return mMembers.size();
    }

    /**
     * Non-static inner class, so the click handler reads the adapter's current clickListener at
     * tap time rather than when the holder was built.
     */
    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        public ImageView userIconView;
        public TextView tvName, tvJobName;
        public LinearLayout mLinearLayout;

        public SelectedViewHolder(View itemView) {
            super(itemView);
            userIconView = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvJobName = itemView.findViewById(R.id.tvJobName);
            mLinearLayout = itemView.findViewById(R.id.mLinearLayout);
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passes the whole row view and the position at tap time;
                    // getAbsoluteAdapterPosition returns NO_POSITION (-1) while the row is being
                    // removed.
                    clickListener.onClick(itemView, getAbsoluteAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }
}
