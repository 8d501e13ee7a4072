/*
 * Feeds an Android expandable list in which each group is one answer entry from flist, labelled
 * with its answer name, and each child is one item of that entry's answer data. getChildrenCount
 * and getChild both rebuild the shared zlist from the requested group's answer data on every call,
 * so zlist only holds the children of the group asked about last. flist and falg are public and
 * are set from outside. Group and child rows reuse inflated views through holder objects kept in
 * each view's tag.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.HospitalInfo;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class WarningPatientAdapter extends BaseExpandableListAdapter {

    Context context;

    public  WarningPatientAdapter(Context context) {
        this.context = context;
    }

    /**
     * Group data: every groupPosition passed in by the list view indexes straight into this list,
     * so its size must match what getGroupCount last reported.
     */
    public List<HospitalInfo.DataBean.AnswerInfoBean> flist= new ArrayList<>();
    public List<HospitalInfo.DataBean.AnswerInfoBean.AnswerDataBean> zlist= new ArrayList<>();
    /**
     * When false, getGroupCount reports zero groups while flist keeps its entries, which hides the
     * whole list.
     */
    public boolean falg=true;

    @Override
    public int getGroupCount() {
        if(falg){
            return flist.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Clearing first keeps the children of a previously asked group from being counted; a null
        // or empty answer data list leaves zlist empty, giving zero children.
        zlist.clear();
        if(flist.get(groupPosition).getAnswer_data()!=null &&
                flist.get(groupPosition).getAnswer_data().size()>0){
            zlist.addAll(flist.get(groupPosition).getAnswer_data());
        }
        return zlist.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return flist.get(groupPosition).getAnswer_name();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same rebuild as getChildrenCount, so childPosition indexes this group's items and not
        // those of the last group counted.
        zlist.clear();
        if(flist.get(groupPosition).getAnswer_data()!=null &&
                flist.get(groupPosition).getAnswer_data().size()>0){
            zlist.addAll(flist.get(groupPosition).getAnswer_data());
        }
        // Returns the item's name string rather than the item itself.
        return zlist.get(childPosition).getName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child 0 of every group shares id 0; returning false from
        // hasStableIds is consistent with that.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params,
            // while the expandable list view adds the row itself.
            convertView= (LayoutInflater.from(parent.getContext())).inflate(R.layout.item_parent_project, parent, false);
            holder = new GroupViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.ivState =  convertView.findViewById(R.id.iv_state);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Only the name is bound here; ivState is looked up but not changed, so it shows whatever
        // the layout defines.
        holder.tvName.setText(flist.get(groupPosition).getAnswer_name());

        return convertView;
    }



    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView=(LayoutInflater.from(parent.getContext())).inflate(R.layout.item_child_patient, parent, false);
            holder = new ChildViewHolder();
            holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
            holder.tvCell = (TextView)convertView.findViewById(R.id.tv_cell);
            holder.ivVip = (ImageView)convertView.findViewById(R.id.iv_vip);
            holder.ivHead = (ImageView)convertView.findViewById(R.id.iv_head);
            holder.tagFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.tagFlowLayout);
            convertView.setTag(holder);
        } else {
            holder =(ChildViewHolder) convertView.getTag();
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * rebind.
     */
    static class GroupViewHolder {
        ImageView ivState;
        TextView tvName;
    }


    static class ChildViewHolder {
        ImageView ivHead;
        ImageView ivVip;
        TextView tvName;
        TextView tvCell;
        TagFlowLayout tagFlowLayout;
    }
}
