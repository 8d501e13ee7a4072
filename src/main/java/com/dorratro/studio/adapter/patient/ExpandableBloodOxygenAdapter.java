/*
 * Lists a patient's blood-oxygen history as collapsible groups. Each ItemsDTO in mGroups is one
 * dated group with a header, and its list holds the readings shown as children. The caller fills
 * mGroups, and the adapter reads each group's own expand flag, so getChildrenCount reports zero
 * for a collapsed group. expandGroup and collapseGroup flip that flag and then tell the grouped
 * adapter to refresh, either for that group's children or for the whole list.
 */
package com.dorratro.studio.adapter.patient;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.patient.PatientSpo2DetailResponse;

import java.util.ArrayList;

public class ExpandableBloodOxygenAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Public and filled from outside. Nothing here watches the list, so after changing it the
     * caller has to trigger a refresh.
     */
    public ArrayList<PatientSpo2DetailResponse.DataDTO.ItemsDTO> mGroups = new ArrayList<>();
    Context context;
    private ImageWatcherHelper iwHelper;

    public ExpandableBloodOxygenAdapter(Activity context) {
        super(context);
        this.context = context;
        boolean isTran = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        int resID = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        iwHelper = ImageWatcherHelper.with(context, ImageWatcherUtil.INSTANCE.getGlideSimpleLoader())
                .setTranslucentStatus(!isTran ? resID : 0)
                .setErrorImageRes(R.mipmap.error_picture);

    }


    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group shows only its header. Its readings stay in the list but are hidden
        // because zero is returned.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        ArrayList<PatientSpo2DetailResponse.DataDTO.ItemsDTO.ListDTO> child = (ArrayList) mGroups.get(groupPosition).getList();
        return child != null ? child.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 because hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_history_blood_oxygen_list;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

        holder.setText(R.id.header, mGroups.get(groupPosition).getDate());

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        PatientSpo2DetailResponse.DataDTO.ItemsDTO.ListDTO child = (PatientSpo2DetailResponse.DataDTO.ItemsDTO.ListDTO) (mGroups.get(groupPosition).getList().get(childPosition));
        // The status text gets the first color when status is 0 and the second color for any other
        // value. The reading is followed by a percent sign, so a value of 97 shows as 97%.
        holder.setText(R.id.csb_1, child.getStatus_text())
                .setText(R.id.tv_bg, child.getSpo2()+"%")
                .setText(R.id.tv_time, child.getTimeX())
                .setTextColor(R.id.csb_1, Color.parseColor(child.getStatus() == 0 ? "#019C4B" : "#F52229"));
    }

    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * The flag is set before notifying because the refresh calls getChildrenCount, which reads it.
     * With animate, the library is told that this group's children were inserted; otherwise the
     * whole list is redrawn.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * Clears the flag first so that getChildrenCount already returns zero when the removal is
     * reported.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * The loop acts only from index 1 on, so the first group keeps its current state while each
     * later group is collapsed, and every collapse triggers its own full refresh.
     */
    public void collapseAllGroup() {
        for (int i = 0; i < mGroups.size(); i++) {
            if (i > 0) {
                collapseGroup(i);
            }
        }
    }
}
