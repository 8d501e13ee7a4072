/*
 * Binds each GroupServiceTime to item_group_service_time through data binding and sets the status
 * text color: orange (#F67710) when status is 1, dark grey (#262626) otherwise.
 */
package com.dorratro.studio.ui.activity.groupmanager.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.databinding.ItemGroupServiceTimeBinding;
import com.dorratro.doctor.entity.group.GroupServiceTime;

public class GroupServiceTimeAdapter extends BaseQuickAdapter<GroupServiceTime, BaseDataBindingHolder<ItemGroupServiceTimeBinding>> {

    public GroupServiceTimeAdapter() {
        super(R.layout.item_group_service_time);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemGroupServiceTimeBinding> holder, GroupServiceTime item) {
        holder.getDataBinding().setGroup(item);
        // Both branches set the color, so a recycled row never keeps the previous row's status
        // color.
        if (item.status == 1){
            holder.getDataBinding().tvStatus.setTextColor(Color.parseColor("#F67710"));
        }else{
            holder.getDataBinding().tvStatus.setTextColor(Color.parseColor("#262626"));
        }
    }
}
