/*
 * Shows a list of group members in a RecyclerView, each row with an avatar, name, job rank name
 * and an optional business role label. When the list is null or empty, getItemCount and
 * getItemViewType together produce one placeholder row of the empty type instead of member rows.
 * setMembers replaces the list and redraws every row.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.prinozo.libcommon.bean.GropInfoBean;
import com.prinozo.libcommon.view.EmptyViewHolder;

import java.util.List;

public class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int EMPTY = 1;

    /**
     * Held by reference exactly as passed in; null and empty both mean the single placeholder row
     * is shown.
     */
    private List<GropInfoBean.MemberBean> mMembers;

    public void setMembers(List<GropInfoBean.MemberBean> members) {
        mMembers = members;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            return new SelectedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_contact_selector_item, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_common_empty_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder has nothing to bind, so only member rows are filled. The position
        // indexes mMembers directly because member mode adds no extra rows.
        if (holder instanceof SelectedViewHolder) {
            SelectedViewHolder viewHolder = ((SelectedViewHolder) holder);
            GlideEngine.loadImage(viewHolder.userIconView, mMembers.get(position).photo);
            viewHolder.tvName.setText(mMembers.get(position).name);
            viewHolder.tvJobName.setText(mMembers.get(position).job_rank_name);
            // Visibility is set in both branches because holders are recycled. A row that hid the
            // label for one member must show it again when rebound to a member who has a role.
            if(TextUtils.isEmpty(mMembers.get(position).biz_role_name)) {
                viewHolder.tvBizRoleName.setVisibility(View.GONE);
            }else {
                viewHolder.tvBizRoleName.setVisibility(View.VISIBLE);
                viewHolder.tvBizRoleName.setText(mMembers.get(position).biz_role_name);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: null or 0 members gives 1 (the placeholder row), and 3 members gives 3.
        return mMembers == null || mMembers.size() == 0 ? 1 : mMembers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, so all rows share
        // one type at any moment.
        return mMembers == null || mMembers.size() == 0 ? EMPTY : ITEM;
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        public ImageView userIconView;
        public TextView tvName;
        public TextView tvJobName;
        public TextView tvBizRoleName;

        public SelectedViewHolder(View itemView) {
            super(itemView);
            userIconView = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvJobName = itemView.findViewById(R.id.tvJobName);
            tvBizRoleName = itemView.findViewById(R.id.tv_biz_role_name);
        }
    }
}
