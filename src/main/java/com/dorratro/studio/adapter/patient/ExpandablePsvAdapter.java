/*
 * Lists a patient's PEF history as collapsible groups. Each ItemsDTO in mGroups is one dated
 * group, and its header also shows that day's daily_vary_rate value. The group's list holds the
 * PEF readings shown as children. The caller fills mGroups, and each group's own expand flag
 * decides whether getChildrenCount reports its readings or zero. expandGroup and collapseGroup
 * change that flag and then refresh either the group's children or the whole list.
 */
package com.dorratro.studio.adapter.patient;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.patient.PatientPefDetailResponse;

import java.util.ArrayList;

public class ExpandablePsvAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Public and filled from outside. Nothing here watches the list, so after changing it the
     * caller has to trigger a refresh.
     */
    public ArrayList<PatientPefDetailResponse.DataDTO.ItemsDTO> mGroups = new ArrayList<>();
    Context context;
    private ImageWatcherHelper iwHelper;

    public ExpandablePsvAdapter(Activity context) {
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
        // A collapsed group shows only its header, because zero children are reported even though
        // its readings remain in the list.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        ArrayList<PatientPefDetailResponse.DataDTO.ItemsDTO.ListDTO> child = (ArrayList) mGroups.get(groupPosition).getList();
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
        return R.layout.adapter_expandable_header_psv;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 because hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_history_psv_list;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        PatientPefDetailResponse.DataDTO.ItemsDTO itemsDTO = mGroups.get(groupPosition);
        holder.setText(R.id.tv_header_time, itemsDTO.getDate());
        // The rate is joined to a fixed label by plain string concatenation, so a null value would
        // show as the text null after the label.
        holder.setText(R.id.tv_header_right_daily_vary_rate,"日变异率" + itemsDTO.getDaily_vary_rate());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // A null list already made getChildrenCount return zero, so this is reached only for
        // children that exist.
        PatientPefDetailResponse.DataDTO.ItemsDTO.ListDTO child = (PatientPefDetailResponse.DataDTO.ItemsDTO.ListDTO) (mGroups.get(groupPosition).getList().get(childPosition));
        holder.setText(R.id.csb_1, child.getStatus_text())
                .setText(R.id.tv_bg, String.valueOf(child.getPef()))
                .setText(R.id.tv_time, child.getTimeX());
        // Statuses 0, 1 and 2 each get their own color. Any other value sets no color, so a
        // recycled view keeps the color it last had.
        TextView view = holder.get(R.id.csb_1);
        if (child.getStatus() == 0) {
            view.setTextColor(Color.parseColor("#019C4B"));
        }
        else if (child.getStatus() == 1) {
            view.setTextColor(Color.parseColor("#F23616"));
        }
        else if (child.getStatus() == 2) {
            view.setTextColor(Color.parseColor("#AB0000"));
        }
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
