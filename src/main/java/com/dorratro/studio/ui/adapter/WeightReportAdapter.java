/*
 * Binds each weight report item into an item_weight_report row of a BaseQuickAdapter list, filling
 * title, hospital, department and submission time, then setting the icon from reportType. No child
 * click ids are registered, so only whole-row clicks reach a listener.
 */
package com.dorratro.studio.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.studio.model.WeightReportListResponse;

import java.util.List;

public class WeightReportAdapter extends BaseQuickAdapter<WeightReportListResponse.DataBean.ItemBean, BaseViewHolder> {
    public WeightReportAdapter(List<WeightReportListResponse.DataBean.ItemBean> data) {
        super(R.layout.item_weight_report, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeightReportListResponse.DataBean.ItemBean item) {
        holder.setText(R.id.tv_title, item.reportTitle)//报告标题
                .setText(R.id.tv_hospital, item.hospitalName)//就诊医院
                .setText(R.id.tv_dept, item.deptName)//门诊科室
                .setText(R.id.tv_time, item.createdAt);//提交时间
        // The icon is set on every bind, because a recycled row otherwise keeps the image from its
        // previous item.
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
