/*
 * Shows invite candidates as checkbox rows, keeps the rows the user has picked, and reports how
 * many are picked after each tap. setMembers swaps in the list and redraws everything. Each bind
 * picks a role badge. It locks people already in the group behind a mask with a ticked box, and
 * gives every other row a click that toggles it. The selection lives in the adapter rather than in
 * the views, so recycled holders are redrawn from it on each bind. getSelectedMembers returns that
 * same live list, not a copy.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.prinozo.libcommon.bean.TeamMemberResponse;

import java.util.ArrayList;
import java.util.List;

public class AddMemberAdapter extends RecyclerView.Adapter<AddMemberAdapter.ViewHolder> {
    private List<TeamMemberResponse.InviteListBean> members = new ArrayList<>();
    /**
     * Picks are found, toggled and removed through List.contains and remove, so matching uses the
     * bean's equals.
     */
    private List<TeamMemberResponse.InviteListBean> selectedMembers = new ArrayList<>();
    /**
     * Stays null until a listener is set; clicks check for null before calling it.
     */
    private OnSelectionChangedListener listener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectedCount);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void setMembers(List<TeamMemberResponse.InviteListBean> members) {
        // A null list becomes an empty one, so getItemCount and the last-row check still work. A
        // non-null list is kept as given, and the earlier selection is not cleared.
        this.members = members == null ? new ArrayList<>() : members;

        notifyDataSetChanged();
    }

    public List<TeamMemberResponse.InviteListBean> getSelectedMembers() {
        return selectedMembers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeamMemberResponse.InviteListBean member = members.get(position);
        holder.tvName.setText(member.name);
        holder.tvCareerName.setText(member.job_rank_name);
        GlideEngine.loadImage(holder.ivAvatar,member.photo);


        // Every branch sets visibility because holders are recycled. The manager flag wins, so a
        // member flagged as both manager and assistant gets the owner badge.
        if (member.is_manager){
            holder.tvBizRoleName.setVisibility(View.VISIBLE);
            holder.tvBizRoleName.setText("群主");
            holder.tvBizRoleName.setTextColor(Color.parseColor("#FF6B6B"));
        }
        else if (member.is_assistant || member.is_current_doc_assistant){
            holder.tvBizRoleName.setVisibility(View.VISIBLE);
            holder.tvBizRoleName.setText("在线医助");
            holder.tvBizRoleName.setTextColor(Color.parseColor("#FF8C42"));
        }
        else {
            holder.tvBizRoleName.setVisibility(View.GONE);
        }



        // 如果已经在群组中，禁用点击并显示遮罩
        if (member.is_group_member) {
            // Existing group members look ticked but are never added to selectedMembers, so they
            // do not count toward the number sent to the listener.
            holder.ivCheckbox.setImageResource(R.drawable.checked);
            holder.maskLayer.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
            // Clearing the click is needed because a recycled holder may still carry the toggle
            // from a selectable row.
            holder.itemView.setOnClickListener(null);

        } else {
            // 设置checkbox状态
            holder.itemView.setEnabled(true);
            // Hidden explicitly because this holder may last have shown a locked member.
            holder.maskLayer.setVisibility(View.GONE);
            if (selectedMembers.contains(member)) {
                holder.ivCheckbox.setImageResource(R.drawable.checked); // 选中状态
            } else {
                holder.ivCheckbox.setImageResource(R.drawable.unchecked); // 未选中状态
            }

            holder.itemView.setOnClickListener((v)-> {
                String doc_id = String.valueOf(member.doc_id);
                if (selectedMembers.contains(member)) {
                    selectedMembers.remove(member);
                } else {
                    selectedMembers.add(member);
                }
                // Rebinds only this row so its checkbox redraws from the updated selection.
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onSelectionChanged(selectedMembers.size());
                }
            });
        }

        // Hides the divider under the final row only; with 5 members, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == members.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvCareerName;
        ImageView ivCheckbox;
        View line;
        View maskLayer;
        public TextView tvBizRoleName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvCareerName = itemView.findViewById(R.id.tvJobName);
            ivCheckbox = itemView.findViewById(R.id.iv_checkbox);
            tvBizRoleName = itemView.findViewById(R.id.tv_biz_role_name);
            line=itemView.findViewById(R.id.line);
            maskLayer = itemView.findViewById(R.id.mask_layer);
        }
    }
}
