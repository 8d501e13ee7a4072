/*
 * Binds report rows in one of two layouts, chosen by business_tag. Health monthly reports hide the
 * place and name rows and may use the report description as their title. Every other report shows
 * those rows and uses its report name. Time, hospital and department texts are set in every case,
 * and the report icon is loaded last.
 */
package com.dorratro.studio.adapter

import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ReportsResponse
import com.dorratro.doctor.utils.GlideUtils

class ReportsAdapter :
    BaseQuickAdapter<ReportsResponse.DataBean.FollowListBean, BaseViewHolder>(R.layout.item_report) {

    override fun convert(
        holder: BaseViewHolder,
        item: ReportsResponse.DataBean.FollowListBean
    ) {
        // Only the exact tag health_monthly_report takes this path; a null or any other tag goes
        // to the else branch.
        if (item.business_tag!=null&&item.business_tag=="health_monthly_report"){
            holder.getView<LinearLayout>(R.id.ll_place).isVisible=false
            holder.getView<LinearLayout>(R.id.ll_name).isVisible=false
            // The title falls back to report_name when report_description is null or has length 0.
            // For example, an empty description shows report_name, while a description of "Sleep
            // summary" shows that text.
            if(item.report_description==null||item.report_description.length==0){
                holder
                    .setText(com.jalravo.imcommon.R.id.tv_time, item.report_date)
                    .setText(com.jalravo.imcommon.R.id.tv_name, item.hosp_name)
                    .setText(R.id.tv_place, item.dept_name)
                    .setText(R.id.tv_report_name, item.report_name)
            }else{
                holder
                    .setText(com.jalravo.imcommon.R.id.tv_time, item.report_date)
                    .setText(com.jalravo.imcommon.R.id.tv_name, item.hosp_name)
                    .setText(R.id.tv_place, item.dept_name)
                    .setText(R.id.tv_report_name, item.report_description)
            }


        }else{
            // Visibility is set back to true here because a holder recycled from a monthly report
            // row would otherwise keep both rows hidden.
            holder.getView<LinearLayout>(R.id.ll_place).isVisible=true
            holder.getView<LinearLayout>(R.id.ll_name).isVisible=true
            holder
                .setText(com.jalravo.imcommon.R.id.tv_time, item.report_date)
                .setText(com.jalravo.imcommon.R.id.tv_name, item.hosp_name)
                .setText(R.id.tv_place, item.dept_name)
                .setText(R.id.tv_report_name, item.report_name)
        }

        GlideUtils.loadImage(context, holder.getView(R.id.img_report), item.icon, 6)
    }
}
