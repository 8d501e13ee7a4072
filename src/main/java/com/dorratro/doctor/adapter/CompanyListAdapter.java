/*
 * Feeds a two-level expandable list in which each group is one AnswerInfoBean from flist, shown
 * with a Glide-loaded icon, a name and a percent, and each child is one entry of that group's
 * answer data. Every child lookup first refills the shared zlist from the requested group's data
 * and then indexes it, so zlist holds the children of whichever group was asked about last.
 * Setting falg to false hides every group by reporting a group count of zero. Tapping a child
 * whose H5 url is non-empty opens H5Activity with that url through JumpHelper.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.entity.HospitalInfo;
import com.dorratro.doctor.utils.JumpHelper;

import java.util.ArrayList;
import java.util.List;

public   class CompanyListAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Group data, filled by callers directly since the adapter has no setter; each callback reads
     * it by position.
     */
    public List<HospitalInfo.DataBean.AnswerInfoBean> flist=new ArrayList<>();
    /**
     * Scratch list shared by getChildrenCount, getChild and getChildView, each of which overwrites
     * its contents, so it never stays tied to one group.
     */
    public List<HospitalInfo.DataBean.AnswerInfoBean.AnswerDataBean> zlist=new ArrayList<>();
    /**
     * When false, getGroupCount returns 0 and the list shows nothing even while flist has entries.
     */
    public boolean falg=true;

    public CompanyListAdapter(Context context ){
        this.context = context;
    }
    @Override
    public int getGroupCount() {
        if(falg){

            return flist.size();
        }else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Rebuild zlist from this group: a group with 3 answer entries gives 3, while null or
        // empty answer data leaves zlist empty and gives 0.
        zlist.clear();
        if (flist.get(groupPosition).getAnswer_data()!=null&&flist.get(groupPosition).getAnswer_data().size()>0){
            zlist.addAll(flist.get(groupPosition).getAnswer_data());

        }
        return  zlist.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return flist.get(groupPosition).getAnswer_name();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Refilled here because another group's count or bind may have replaced zlist's contents
        // since the last call.
        zlist.clear();
        if (flist.get(groupPosition).getAnswer_data()!=null&&flist.get(groupPosition).getAnswer_data().size()>0){
            zlist.addAll(flist.get(groupPosition).getAnswer_data());

        }
        return zlist.get(childPosition).getName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflate once and cache the child lookups in the tag, so a recycled row skips
        // findViewById and reuses its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huanzhe_two_layout, parent, false);
            holder = new GroupViewHolder();
            holder.iv_yiyaun = convertView.findViewById(R.id.iv_yiyaun);
            holder.tv_text = convertView.findViewById(R.id.tv_text);
            holder.tv_jidu = convertView.findViewById(R.id.tv_jidu);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        Glide.with(context).load(flist.get(groupPosition).getAnswer_icon()).into(holder.iv_yiyaun);
        holder.tv_text.setText(flist.get(groupPosition).getAnswer_name());
        holder.tv_jidu.setText(flist.get(groupPosition).getAnswer_percent());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huanzhe_zi, parent, false);
            holder = new ChildViewHolder();
            holder.iv_yiyaun_1 = convertView.findViewById(R.id.iv_yiyaun_1);

            holder.tv_text_1 = convertView.findViewById(R.id.tv_text_1);
            holder.tv_jidu_1 = convertView.findViewById(R.id.tv_jidu_1);
            holder.view =  convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Refill zlist for this group before indexing, as the same scratch list may still hold
        // another group's children.
        zlist.clear();
        if (flist.get(groupPosition).getAnswer_data()!=null&&flist.get(groupPosition).getAnswer_data().size()>0){
            zlist.addAll(flist.get(groupPosition).getAnswer_data());

        }
        final    HospitalInfo.DataBean.AnswerInfoBean.AnswerDataBean  bean=zlist.get(childPosition);
        // The listener is set again on every bind, so a recycled row captures the bean for its
        // current position rather than its previous one.
        convertView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // A null or empty url makes the tap do nothing.
            if(!TextUtils.isEmpty(bean.getMmc_h5_url())){
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("url", bean.getMmc_h5_url());
                JumpHelper.jump(context, intent);
            }
        });


        holder.tv_text_1.setText(bean.getName());
        holder.tv_jidu_1.setText(bean.getTotal_per());
        // State 0 hides the icon but keeps its space; any other state shows it.
        if(bean.getState()==0){
            holder.iv_yiyaun_1.setVisibility(View.INVISIBLE);
        }else {
            holder.iv_yiyaun_1.setVisibility(View.VISIBLE);
        }
        // The separator shows only under a group's last child; GONE on other rows also removes its
        // space.
        if (isLastChild) {
            holder.view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view, View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view, View.GONE);
        }
        return convertView;
    }
    static class GroupViewHolder {
        ImageView iv_yiyaun;
        TextView tv_text, tv_jidu;
    }

    static class ChildViewHolder {
        ImageView iv_yiyaun_1;
        TextView tv_text_1, tv_jidu_1;
        View view;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows be handled as selections.
        return true;
    }
}
