/*
 * Binds each pending-review report item into an item_pending_review_report row of a
 * BaseQuickAdapter list. Title, patient name, phone and submission time go into text views, and
 * the report icon is set from reportType. tv_review is registered as a child click target, so taps
 * on it reach the adapter's child-click listener rather than only the row click.
 */
package com.dorratro.studio.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.studio.model.PendingReviewListResponse;

import java.util.List;

public class PendingReviewReportAdapter extends BaseQuickAdapter<PendingReviewListResponse.DataBean.ItemBean, BaseViewHolder> {
    public PendingReviewReportAdapter(List<PendingReviewListResponse.DataBean.ItemBean> data) {
        super(R.layout.item_pending_review_report, data);
        addChildClickViewIds(R.id.tv_review);
    }

    @Override
    protected void convert(BaseViewHolder holder, PendingReviewListResponse.DataBean.ItemBean item) {
        holder.setText(R.id.tv_title, item.reportTitle)//报告标题
                .setText(R.id.tv_name, item.userName)//患者名称
                .setText(R.id.tv_phone, item.cell)//联系电话
                .setText(R.id.tv_time, item.createdAt);//提交时间
        // The icon is set on every bind, because a recycled row otherwise keeps the image from the
        // item it showed before.
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        if (item.reportType == 2) {
            ivIcon.setImageResource(R.mipmap.icon_report);
        } else if (item.reportType == 3) {
            ivIcon.setImageResource(R.mipmap.icon_report);
        } else {
            ivIcon.setImageResource(R.mipmap.icon_report);
        }
    }
}
