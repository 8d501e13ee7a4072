/*
 * Shows glucose history as date groups using the GroupedRecyclerViewAdapter library. Every group
 * has a header showing its date. Children are counted only while the group's expand flag is set.
 * Each child shows the reading, a deviation badge colored by setBgStatus, meal status, upload way,
 * time and reason fields. A grid of photos opens in one ImageWatcherHelper viewer that the adapter
 * shares. The expand and collapse methods set the group flag first and then notify, so the
 * library's next count call sees the new state.
 */
package com.dorratro.studio.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.GridAdapter;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.model.HistoryBgListData;

import java.util.ArrayList;
import java.util.List;

public class ExpandableBgAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The owner fills this list. Each DataBean supplies the header date, the child items and the
     * expand flag.
     */
    public ArrayList<HistoryBgListData.DataBean> mGroups = new ArrayList<>();

    Context context;
    public ExpandableBgAdapter(Activity context) {
        super(context);

        this.context=context;
        // On Lollipop and above fullScreen is true, so translucent status gets 0. Only older
        // versions pass the status_bar_height id.
        boolean fullScreen = false;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            fullScreen = true;
        }
        // getIdentifier returns 0 when the system dimension is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // One viewer is built per adapter and reused by every child's photo clicks.
        iwHelper = ImageWatcherHelper.with(context, ImageWatcherUtil.INSTANCE.getGlideSimpleLoader())
                .setTranslucentStatus(!fullScreen ? resourceId : 0)
                .setErrorImageRes(R.mipmap.error_picture);

    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports zero children, so only its header is laid out.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        List<HistoryBgListData.DataBean.ListBean> items = mGroups.get(groupPosition).items;
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header and none has a footer, so getFooterLayout's 0 is never used for
        // inflation.
        return true;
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
    public int getChildLayout(int viewType) {
        return R.layout.item_history_bg_list;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.header, mGroups.get(groupPosition).date);
    }

    private ImageWatcherHelper iwHelper;
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // The library only asks for child positions below getChildrenCount, so items is non-null
        // here for expanded groups.
        HistoryBgListData.DataBean.ListBean entity = mGroups.get(groupPosition).items.get(childPosition);
        CommonShapeButton commonShapeButton = holder.get(R.id.csb_1);
        setBgStatus(commonShapeButton,entity.deviation_status);
        commonShapeButton.setText(entity.deviation);
        holder.setText(R.id.tv_bg, entity.bg)
        		.setVisible(R.id.bottom, entity.deviation_status != 1);
        holder.setText(R.id.mv_status, entity.dinner_status_desc);
        holder.setText(R.id.tv_desc,entity.upload_way);
        // Keeps the first five characters, so "08:30:15" shows as "08:30". measure_time needs at
        // least five characters or substring throws.
        holder.setText(R.id.tv_time, entity.measure_time.substring(0,5));
        GridView mGridView= holder.get(R.id.gridView);
        // The text is shown in color_303133 only when it is non-empty and user_id is not -1.
        // Otherwise the placeholder is shown in color_909399.
        if(!TextUtils.isEmpty(entity.deviant_bg.reason_type_desc)&&entity.deviant_bg.user_id!=-1){
            holder.setText(R.id.text2, entity.deviant_bg.reason_type_desc).setTextColor(R.id.text2,context.getResources().getColor(R.color.color_303133));
        }else {
            holder.setText(R.id.text2, "未填写").setTextColor(R.id.text2,context.getResources().getColor(R.color.color_909399));
        }

        if(!TextUtils.isEmpty(entity.deviant_bg.reason)&&entity.deviant_bg.user_id!=-1){
            holder.setText(R.id.text4, entity.deviant_bg.reason).setTextColor(R.id.text4,context.getResources().getColor(R.color.color_303133));
        }else {
            holder.setText(R.id.text4, "无").setTextColor(R.id.text4,context.getResources().getColor(R.color.color_909399));
        }
        if (entity.deviant_bg.img_url != null && entity.deviant_bg.img_url.size() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            // The cast needs img_url to be an ArrayList at runtime. A new GridAdapter is created
            // on every bind.
            mGridView.setAdapter(new GridAdapter<HistoryBgListData.DataBean.ListBean.ImgBean>((ArrayList<HistoryBgListData.DataBean.ListBean.ImgBean>) entity.deviant_bg.img_url, R.layout.item_fb_list_image) {
                @Override
                public void bindView(GridAdapter.ViewHolder viewHolder, HistoryBgListData.DataBean.ListBean.ImgBean o) {
                    ImageView iv = (ImageView) viewHolder.getView(R.id.img1);
                    viewHolder.setImageResource(R.id.img1, o.url);
                    iv.setOnClickListener((view) -> {
                        SparseArray<ImageView> mimageWatchers = new SparseArray<>();
                        List<Uri> urisList = new ArrayList<>();


                        // All image URLs go into urisList in order. Each index whose URL equals
                        // the tapped one is mapped to the tapped view. For example, with images a,
                        // b, c and a tap on b, the map is {1: iv} and the list is [a, b, c].
                        for (int j = 0; j <entity.deviant_bg.img_url.size(); j++) {
                            urisList.add(Uri.parse(entity.deviant_bg.img_url.get(j).url));
                            if (o.url.equals(entity.deviant_bg.img_url.get(j).url)) {
                                mimageWatchers.put(j, iv);
                            }
                        }
                        iwHelper.show(iv, mimageWatchers, urisList);

                    });


                }
            });
        }else {
            mGridView.setVisibility(View.GONE);
        }
    }

    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    /**
     * 展开一个组
     *
     * @param groupPosition
     */
    public void expandGroup(int groupPosition) {
        // Uses the non-animated path, which refreshes the whole adapter.
        expandGroup(groupPosition, false);
    }

    /**
     * 展开一个组
     *
     * @param groupPosition
     * @param animate
     */

    public void expandGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            // With animate, only this group's children are reported as inserted. Without it,
            // notifyDataChanged rebuilds everything.
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 收起一个组
     *
     * @param groupPosition
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 收起一个组
     *
     * @param groupPosition
     * @param animate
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
     * Collapses every group except index 0 and leaves the first group's state unchanged. Each
     * collapse does a full refresh, so n groups cause n - 1 refreshes.
     */
    public void collapseAllGroup(){
        for (int i = 0; i < mGroups.size(); i++) {
            if (i > 0) {
                collapseGroup(i,false);
            }
        }
    }

    /**
     * Status 6 uses color_e30000, 3 and 4 use color_517DFF, 2 uses color_7B62FF and 5 uses
     * color_F5222D. Any other value, including 1, uses color_07C160. Text and fill always get the
     * same color, followed by a redraw.
     */
    public static void setBgStatus(CommonShapeButton indicator,int status) {
        Context context = indicator.getContext();
        if (status == 6) {
            indicator.setTextColor(context.getResources().getColor(R.color.color_e30000));
            indicator.setFillColor(0,context.getResources().getColor(R.color.color_e30000));
            indicator.redraw();
        } else if (status == 3) {
            indicator.setTextColor(context.getResources().getColor(R.color.color_517DFF));
            indicator.setFillColor(0,context.getResources().getColor(R.color.color_517DFF));
            indicator.redraw();
        }else if (status == 4) {
            indicator.setTextColor(context.getResources().getColor(R.color.color_517DFF));
            indicator.setFillColor(0,context.getResources().getColor(R.color.color_517DFF));
            indicator.redraw();
        } else if (status == 2) {
            indicator.setTextColor(context.getResources().getColor(R.color.color_7B62FF));
            indicator.setFillColor(0,context.getResources().getColor(R.color.color_7B62FF));
            indicator.redraw();
        }else if (status == 5) {
            indicator.setTextColor(context.getResources().getColor(R.color.color_F5222D));
            indicator.setFillColor(0,context.getResources().getColor(R.color.color_F5222D));
            indicator.redraw();
        } else {
            indicator.setTextColor(context.getResources().getColor(R.color.color_07C160));
            indicator.setFillColor(0,context.getResources().getColor(R.color.color_07C160));
            indicator.redraw();
        }


    }
}
