/*
 * Shows BMI history as a grouped, collapsible list. Each element of mGroups is one group whose
 * header shows its date and whose children are rows of height, weight and measure time. A group's
 * own expand flag alone decides whether its children are counted, so the expand and collapse
 * methods change that flag first and then tell the base GroupedRecyclerViewAdapter to refresh.
 * That refresh covers either the one group, with animation, or the whole list. Callers fill
 * mGroups directly and must refresh the adapter themselves.
 */
package com.dorratro.studio.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.studio.model.HistoryBmiListData;

import java.util.ArrayList;

public class ExpandableBmiAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Public and filled by callers. getGroupCount treats null as no groups, but the other methods
     * index into it directly.
     */
    public ArrayList<HistoryBmiListData.DataBeanXX.DataBeanX> mGroups = new ArrayList<>();
    Context context;
    private ImageWatcherHelper iwHelper;

    public ExpandableBmiAdapter(Activity context) {
        super(context);
        this.context = context;
        // On Lollipop and later, 0 goes to setTranslucentStatus; on older versions the value
        // returned by getIdentifier is passed instead.
        boolean useSpring = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        int statusBarH = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        // init ImageWatcher

        iwHelper = ImageWatcherHelper.with(context, ImageWatcherUtil.INSTANCE.getGlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(useSpring ? 0 : statusBarH) // 如果是透明状态栏，需要设置状态栏高度
                .setErrorImageRes(R.mipmap.error_picture); // 配置error图片，如果不介意使用lib自带的图片，可以不设置这个

    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports zero children, so only its header row is laid out. An expanded
        // group whose data is null also reports zero.
        if (isExpand(groupPosition))
            return mGroups.get(groupPosition).getData() == null ? 0 : mGroups.get(groupPosition).getData().size();
        return 0; //否则返回0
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
        return 0;
    }




    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.header, mGroups.get(groupPosition).getDate());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_history_bmi_list;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        HistoryBmiListData.DataBeanXX.DataBeanX.DataBean entity = mGroups.get(groupPosition).getData().get(childPosition);

        holder.setText(R.id.tv_bg, entity.getHeight());
        holder.setText(R.id.tv_xl, entity.getWeight());
        holder.setText(com.jalravo.imcommon.R.id.tv_time, entity.getMeasure_time());
    }


    /**
     * 判断组是否处于展开状态
     *
     * @param groupPosition 组的位置
     * @return true已展开
     */
    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    /**
     * 展开组
     *
     * @param groupPosition
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * 展开组
     *
     * @param groupPosition
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying so that getChildrenCount already returns the new count
        // when the base adapter asks for it. With animate true only this group's children are
        // inserted; with false the whole list is refreshed.
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 收起组
     *
     * @param groupPosition
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 收起组
     *
     * @param groupPosition
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // Same order as expandGroup: clear the flag, then remove this group's children or refresh
        // the whole list.
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseAllGroup() {
        // The check skips index 0, so the first group keeps its expand state while every later
        // group is collapsed, each with a full refresh. With five groups that is four refreshes.
        for (int i = 0; i < mGroups.size(); i++) {
            if (i > 0) {
                collapseGroup(i, false);
            }
        }
    }


}
