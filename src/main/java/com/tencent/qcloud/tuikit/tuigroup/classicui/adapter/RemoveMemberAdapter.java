/*
 * Lists group members as checkbox rows for choosing who to remove. The selection is kept in a
 * HashSet, and its size goes to the listener on each toggle. Each bind fills the name, avatar and
 * job title, picks at most one role badge, and marks some members as locked. Locked rows show a
 * lock icon and get no click, so they cannot be selected from this list. getSelectedMembers
 * returns a new ArrayList built from the set, so callers get a separate list in no set order.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.adapter;

import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RemoveMemberAdapter extends RecyclerView.Adapter<RemoveMemberAdapter.ViewHolder> {
    private List<GropInfoBean.MemberBean> members = new ArrayList<>();
    /**
     * Being a HashSet, membership checks rely on the bean's hashCode and equals.
     */
    private Set<GropInfoBean.MemberBean> selectedMembers = new HashSet<>();
    private OnSelectionChangedListener listener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectedCount);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void setMembers(List<GropInfoBean.MemberBean> members) {
        // Stored as given; the current selection is kept across the swap.
        this.members = members;
        notifyDataSetChanged();
    }

    public List<GropInfoBean.MemberBean> getSelectedMembers() {
        // Copying means changes to the returned list leave the adapter's selection alone.
        return new ArrayList<>(selectedMembers);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_remove_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GropInfoBean.MemberBean member = members.get(position);

        holder.tvName.setText(member.name);
        // Empty photo skips loading and clears the recycled ImageView instead.
        if (!TextUtils.isEmpty(member.photo)){
            GlideEngine.loadImage(holder.ivAvatar, member.photo);
        } else {
            holder.ivAvatar.setImageDrawable(null);
        }

        holder.tvJobName.setText(member.job_rank_name);

        // Badge priority is the owner role, then the relative role, then any free-text
        // biz_role_name, otherwise hidden. For example, roles holding both "owner" and
        // "patient_relative" show only the owner badge. A null biz_roles falls through to
        // biz_role_name.
        if (member.biz_roles != null && member.biz_roles.contains("owner")) {
            holder.tvBizRoleName.setVisibility(View.VISIBLE);
            holder.tvBizRoleName.setText("群主");
            holder.tvBizRoleName.setTextColor(Color.parseColor("#FF6B6B"));
        }  else if (member.biz_roles != null && member.biz_roles.contains("patient_relative")) {
            holder.tvBizRoleName.setVisibility(View.VISIBLE);
            holder.tvBizRoleName.setText("亲友");
            holder.tvBizRoleName.setTextColor(Color.parseColor("#FF8C42"));
        } else if (!TextUtils.isEmpty(member.biz_role_name)) {
            holder.tvBizRoleName.setVisibility(View.VISIBLE);
            holder.tvBizRoleName.setText(member.biz_role_name);
            holder.tvBizRoleName.setTextColor(Color.parseColor("#FF8C42"));
        } else {
            holder.tvBizRoleName.setVisibility(View.GONE);
        }

        // 自己、患者、群主、亲友及AI健康管理师不可移除
        boolean isLocked = member.is_self || 
            (member.biz_roles != null && (member.biz_roles.contains("patient") || 
                member.biz_roles.contains("owner") || 
                member.biz_roles.contains("patient_relative") || 
                member.biz_roles.contains("ai_health_manager"))) ||
            "ai_health_manager".equals(member.biz_role) ||
            "AI健康管理师".equals(member.biz_role_name);
            
        // Any single test in the lock check is enough. For example, a null biz_roles with
        // biz_role_name equal to the AI label still locks the row. The lock is decided on every
        // bind, and the click is cleared so a recycled holder keeps no old toggle.
        if (isLocked) {
            holder.ivCheckbox.setImageResource(R.drawable.suoding);
            holder.itemView.setEnabled(false);
            holder.itemView.setOnClickListener(null);
        } else {
            // Re-enabled explicitly because a recycled holder may have been disabled for a locked
            // member.
            holder.itemView.setEnabled(true);
            
            if (selectedMembers.contains(member)) {
                holder.ivCheckbox.setImageResource(R.drawable.checked);
            } else {
                holder.ivCheckbox.setImageResource(R.drawable.unchecked);
            }

            // Each tap flips this member's membership in the set, e.g. selected becomes
            // unselected.
            holder.itemView.setOnClickListener((v)-> {
                if (selectedMembers.contains(member)) {
                    selectedMembers.remove(member);
                } else {
                    selectedMembers.add(member);
                }
                // Only this row is rebound so its checkbox matches the set again.
                notifyItemChanged(position);
                if (listener != null) {
                    // Reports the set's new size, such as 2 after picking two members.
                    listener.onSelectionChanged(selectedMembers.size());
                }
            });
        }

        // Hides the divider under the final row only, so the list ends without a trailing line.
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

    /**
     * Caches the row's child views once per holder, so binds skip repeated findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        public   TextView tvName;

        public TextView tvJobName;
        public  TextView tvBizRoleName;
        ImageView ivCheckbox;
        View line;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tvName);

            tvJobName=itemView.findViewById(R.id.tvJobName);
            tvBizRoleName = itemView.findViewById(R.id.tv_biz_role_name);
            ivCheckbox = itemView.findViewById(R.id.iv_checkbox);
            line=itemView.findViewById(R.id.line);
        }
    }
}
