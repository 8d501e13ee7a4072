/*
 * Shows blood-pressure history as a grouped, collapsible list, where each ItemsBean in mGroups is
 * a group with a date header and its readings as children. Each child row shows the reading,
 * pulse, upload way and time, and colors a status tag from bp_status. It also adds an
 * abnormal-rhythm tag from af_flg or ihb_flg, fills the deviation reason fields, and builds an
 * image grid whose taps open the shared ImageWatcherHelper at the tapped picture. Expansion uses a
 * per-group flag that decides the child count, and the expand and collapse methods set that flag
 * before notifying. setBpStatus and setAbnormalStatus are static and need only the button they
 * color.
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
import com.dorratro.studio.model.HistoryBpListData;

import java.util.ArrayList;
import java.util.List;

public class ExpandableBpAdapter extends GroupedRecyclerViewAdapter {

    public ArrayList<HistoryBpListData.DataBean.ItemsBean> mGroups = new ArrayList<>();
    Context context;
    /**
     * Created once per adapter and shared by the click handler of every image grid, so all rows
     * open the same viewer.
     */
    private ImageWatcherHelper iwHelper;

    public ExpandableBpAdapter(Activity context) {
        super(context);
        this.context = context;
        boolean useSpring = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        // On Lollipop and later, 0 goes to setTranslucentStatus; on older versions the value
        // returned by getIdentifier is passed instead.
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
        // Collapsed groups report no children, so only the header row shows. A null list also
        // counts as zero.
        if (isExpand(groupPosition))
            return mGroups.get(groupPosition).list == null ? 0 : mGroups.get(groupPosition).list.size();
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
        holder.setText(R.id.header, mGroups.get(groupPosition).date);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_history_bp_list;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        HistoryBpListData.DataBean.ItemsBean.ListBean entity = mGroups.get(groupPosition).list.get(childPosition);

        CommonShapeButton btn1 = (CommonShapeButton) holder.get(R.id.csb_1);
        // The status tag is always colored from bp_status first. The branch below decides whether
        // the tag is shown and what text it gets.
        setBpStatus(btn1, entity.bp_status);

        //异常标签信息展示
        CommonShapeButton abnormalBtn = (CommonShapeButton) holder.get(R.id.csb_abnormal_status);
        // If either flag is 1, the abnormal tag is shown, and a bp_status of 1 then hides the
        // status tag so only the abnormal tag remains. With neither flag set, the status tag shows
        // bp_status_text and the abnormal tag is hidden.
        if (entity.af_flg == 1 || entity.ihb_flg == 1) {
            if (entity.bp_status == 1) {
                btn1.setVisibility(View.GONE);
            } else {
                btn1.setVisibility(View.VISIBLE);
                btn1.setText(entity.bp_status_text);
            }
            abnormalBtn.setVisibility(View.VISIBLE);
            // af_flg takes precedence over ihb_flg: with both flags at 1, the tag gets the first
            // text and the color for status 0.
            if (entity.af_flg == 1) {   //有无心律不齐
                abnormalBtn.setText("疑似房颤");
                setAbnormalStatus(abnormalBtn, 0);
            } else if (entity.ihb_flg == 1) {
                abnormalBtn.setText("不规则脉波");
                setAbnormalStatus(abnormalBtn, 1);
            }
        } else {
            btn1.setText(entity.bp_status_text);
            btn1.setVisibility(View.VISIBLE);
            abnormalBtn.setVisibility(View.GONE);
        }

        // The bottom section is hidden for bp_status 1 and shown for any other value. sbp and dbp
        // are joined with a slash, e.g. 120 and 80 give 120/80.
        holder.setVisible(com.lihang.R.id.bottom, entity.bp_status == 1 ? false : true).
                setText(R.id.tv_bg, entity.sbp + "/" + entity.dbp).
                setText(com.jalravo.imcommon.R.id.tv_desc, entity.upload_way).
                setText(R.id.tv_xl, entity.pulse).
                setText(com.jalravo.imcommon.R.id.tv_time, entity.measure_time);
        GridView gridView = (GridView) holder.get(R.id.gridView);

        // The grey placeholder in color_909399 appears when the description is empty or the
        // deviant user_id is -1; otherwise the description shows in color_303133. The reason field
        // below follows the same rule. entity.deviant itself is read without a null check, so each
        // reading needs one.
        if (TextUtils.isEmpty(entity.deviant.reason_type_desc) || entity.deviant.user_id == -1) {
            holder.setText(com.lihang.R.id.text2, "未填写").setTextColor(com.lihang.R.id.text2, context.getResources().getColor(R.color.color_909399));
        } else {
            holder.setText(com.lihang.R.id.text2, entity.deviant.reason_type_desc).setTextColor(com.lihang.R.id.text2, context.getResources().getColor(R.color.color_303133));
        }
        if (TextUtils.isEmpty(entity.deviant.reason) || entity.deviant.user_id == -1) {
            holder.setText(R.id.text4, "无").setTextColor(R.id.text4, context.getResources().getColor(R.color.color_909399));
        } else {
            holder.setText(R.id.text4, entity.deviant.reason).setTextColor(R.id.text4, context.getResources().getColor(R.color.color_303133));
        }
        // A new GridAdapter is built on every bind. The cast requires img_url to be an ArrayList
        // at runtime, otherwise binding throws ClassCastException.
        if (null != entity.deviant.img_url && entity.deviant.img_url.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            GridAdapter<HistoryBpListData.DataBean.ItemsBean.ListBean.ImgBean> gridAdapter = new GridAdapter<HistoryBpListData.DataBean.ItemsBean.ListBean.ImgBean>((ArrayList<HistoryBpListData.DataBean.ItemsBean.ListBean.ImgBean>) entity.deviant.img_url, R.layout.item_fb_list_image) {
                @Override
                public void bindView(ViewHolder holder, HistoryBpListData.DataBean.ItemsBean.ListBean.ImgBean bean) {
                    ImageView image = (ImageView) holder.getView(R.id.img1);
                    holder.setImageResource(R.id.img1, bean.url);
                    image.setOnClickListener(view -> {

                        // The viewer gets the Uri of every image in this reading, plus a map from
                        // index to the view to animate from. Only indexes whose url equals the
                        // tapped one are mapped, all to the tapped view. For three images with the
                        // second tapped, imageList has three entries and contrastViews holds only
                        // index 1.
                        SparseArray<ImageView> contrastViews = new SparseArray<>();
                        List<Uri> imageList = new ArrayList<>();

                        for (int i = 0; i < entity.deviant.img_url.size(); i++) {
                            String imgUrl = entity.deviant.img_url.get(i).url;
                            imageList.add(Uri.parse(imgUrl));
                            if (bean.url.equals(entity.deviant.img_url.get(i).url)) {
                                contrastViews.put(i, image);    //点击判断哪一个图片
                            }
                        }
                        iwHelper.show(image, contrastViews, imageList);

                    });
                }

            };
            gridView.setAdapter(gridAdapter);
        } else {
            // Visibility is set on every bind, so a recycled row never keeps the grid of an
            // earlier reading that had images.
            gridView.setVisibility(View.GONE);
        }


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
        // The flag is set first and the notify comes after, so the base adapter reads the new
        // child count. With animate true only this group's children are inserted; with false the
        // whole list is refreshed.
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
        // The check skips index 0, so the first group keeps its current state while every later
        // group is collapsed, each with a full refresh.
        for (int i = 0; i < mGroups.size(); i++) {
            if (i > 0) {
                collapseGroup(i, false);
            }
        }
    }


    /**
     * Sets text and fill to one color and redraws: 0 uses color_D25F00 and 1 uses color_3388FF.
     * Any other value leaves the button as it is.
     */
    public static void setAbnormalStatus(CommonShapeButton btn, int status) {
        Context context = btn.getContext();
        switch (status) {
            case 0:
                btn.setTextColor(context.getResources().getColor(R.color.color_D25F00));
                btn.setFillColor(0, context.getResources().getColor(R.color.color_D25F00));
                btn.redraw();
                break;
            case 1:
                btn.setTextColor(context.getResources().getColor(R.color.color_3388FF));
                btn.setFillColor(0, context.getResources().getColor(R.color.color_3388FF));
                btn.redraw();
                break;
            default:
                break;
        }
    }

    /**
     * Sets text and fill to one color and redraws. 3 and 4 share color_e30000 and 2 uses
     * color_7B62FF. Every other value, including 1 and negatives, falls back to color_07C160.
     */
    public static void setBpStatus(CommonShapeButton btn, int status) {
        Context context = btn.getContext();
        if (status == 3) {
            btn.setTextColor(context.getResources().getColor(R.color.color_e30000));
            btn.setFillColor(0, context.getResources().getColor(R.color.color_e30000));
            btn.redraw();
        } else if (status == 2) {
            btn.setTextColor(context.getResources().getColor(R.color.color_7B62FF));
            btn.setFillColor(0, context.getResources().getColor(R.color.color_7B62FF));
            btn.redraw();
        } else if (status == 4) {
            btn.setTextColor(context.getResources().getColor(R.color.color_e30000));
            btn.setFillColor(0, context.getResources().getColor(R.color.color_e30000));
            btn.redraw();
        } else {
            btn.setTextColor(context.getResources().getColor(R.color.color_07C160));
            btn.setFillColor(0, context.getResources().getColor(R.color.color_07C160));
            btn.redraw();
        }
    }


}
