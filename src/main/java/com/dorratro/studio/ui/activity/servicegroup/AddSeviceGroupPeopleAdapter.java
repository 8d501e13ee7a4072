/*
 * Shows invitable team members as a checkable list and records each row's selection on the member
 * object itself through setChecked. Manager rows are locked as selected and ignore taps, while
 * other rows toggle on tap and redraw. getSelectedMembers collects the currently checked members
 * from the adapter's own copy of the list.
 */
package com.dorratro.studio.ui.activity.servicegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class AddSeviceGroupPeopleAdapter extends RecyclerView.Adapter<AddSeviceGroupPeopleAdapter.ViewHolder> {
    /**
     * The adapter's own list, filled by copying in setMembers, so the caller's list can change
     * without affecting the rows.
     */
    private List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO> members = new ArrayList<>();
    private OnSelectionChangedListener listener;
    /**
     * This one instance is cleared and refilled on every getSelectedMembers call, so a list
     * returned earlier changes when the method is called again.
     */
    private List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO> selectmembers = new ArrayList<>();

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectedCount);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows and redraws every one; passing null throws at addAll after the old rows
     * are already cleared.
     */
    public void setMembers(List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Scans the members in display order and keeps those whose checked flag is set, including
     * manager rows that binding has forced to checked.
     */
    public List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO> getSelectedMembers() {
        selectmembers.clear();
        for (WorkroomTeamInfoResponse.DataDTO.InviteListDTO member : members) {
            if (member.isChecked()) {
                selectmembers.add(member);
            }
        }
        return selectmembers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_service_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so every view state set in one branch must also be reset in the
        // other.
        WorkroomTeamInfoResponse.DataDTO.InviteListDTO member = members.get(position);
        holder.tvName.setText(member.getName());
        holder.tvCareerName.setText(member.getCareer_name());
        GlideEngine.loadImage(holder.ivAvatar, member.getPhoto());
        holder.tvBizRoleName.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tvBizRoleName, View.GONE);
        if(member.isIs_manager()){
            // Manager rows get a lock icon instead of a checkbox and are marked checked whenever
            // they are bound.
            holder.ivCheckbox.setImageResource(R.drawable.icon_group_people_suo);
            holder.maskLayer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.maskLayer, View.GONE);
            holder.itemView.setEnabled(false);
            // Clears any toggle listener this recycled holder may still carry from a non-manager
            // row.
            holder.itemView.setOnClickListener(null);
            member.setChecked(true);
        }else{
            holder.itemView.setEnabled(true);
            holder.maskLayer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.maskLayer, View.GONE);

            // 设置选中状态
            if (member.isChecked()) {
                holder.ivCheckbox.setImageResource(R.drawable.checked);
            } else {
                holder.ivCheckbox.setImageResource(R.drawable.unchecked);
            }
            // The tap flips the member's flag, then rebinds only this row so its checkbox icon
            // follows the new state.
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (member.isChecked()) {
                    member.setChecked(false);
                } else {
                    member.setChecked(true);
                }
                notifyItemChanged(position);
            });
        }
       // 最后一个成员，隐藏分隔线
        if (position == members.size() - 1) {
            holder.line.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.line, View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.line, View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Looks each child view up once when the holder is built, so binding does not search the row
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        ImageView ivCheckbox;
        View maskLayer;
        public TextView tvBizRoleName;
        TextView tvCareerName;
        View line;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvCareerName = itemView.findViewById(R.id.tvJobName);
            ivCheckbox = itemView.findViewById(R.id.iv_checkbox);
            tvBizRoleName =itemView.findViewById(R.id.tv_biz_role_name);
            // The divider id comes from the shape library's resources, not the app's R.
            line = itemView.findViewById(com.hjq.shape.R.id.line);
            maskLayer = itemView.findViewById(R.id.mask_layer);
        }
    }
}
