/*
 * Binds each patient entry to a layout_studio_group_patient row of a RecyclerView. For each row it
 * fills the name, phone and group badge, and loads a circle-cropped avatar through Glide with a
 * placeholder image. It picks a warning icon from the bp and bg warning data. Last, it fills a
 * single-line tag strip through a fresh LabelsTagAdapter, or shows the empty text when the patient
 * has no labels.
 */
package com.dorratro.studio.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import jp.wasabeef.glide.transformations.CropCircleTransformation

class PatientListAdapter(
    private val activity: MoreStylePatientListActivity,
    list: MutableList<StudioPatientListReturn.DataBean.ItemsBean>
) : CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(
    activity,
    R.layout.layout_studio_group_patient,
    list
) {
    override fun convert(
        holder: ViewHolder,
        item: StudioPatientListReturn.DataBean.ItemsBean,
        position: Int
    ) {
        // An empty name shows a placeholder text in grey #A7A7A7 instead of the dark #333333; the
        // group badge is visible only when membership_flag is true.
        holder.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, if (item.name.isEmpty()) "(未完善信息)" else item.name)
            .setTextColor(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, if (item.name.isEmpty()) Color.parseColor("#A7A7A7") else Color.parseColor("#333333"))
            .setText(R.id.tv_phone, item.cell)
            .setVisible(
                com.tencent.cloud.tuikit.roomkit.R.id.tv_group,
                item.membership_flag
            )
        Glide.with(activity)
            .load(item.head_image)
            .transform(CropCircleTransformation())
            .placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head)
            .dontAnimate()
            .into(holder.getView<View>(com.jalravo.imcommon.R.id.iv_head) as ImageView)
        val warningInfo = item.warning_info
        // The icon is hidden only when neither bp nor bg has a measure_date; when both are set,
        // the bp icon wins because it is applied last.
        if (warningInfo.bp.measure_date == null && warningInfo.bg.measure_date == null){
            holder.setVisible(R.id.iv_status,false)
        }else{
            holder.setVisible(R.id.iv_status,true)
            if (warningInfo.bg.measure_date != null)
                holder.setImageResource(R.id.iv_status, R.mipmap.ic_bg_exception)
            if (warningInfo.bp.measure_date != null)
                holder.setImageResource(R.id.iv_status, R.mipmap.ic_bp_exception)
        }

        val flowLayout = holder.getView<TagFlowLayout>(R.id.tag_flow_ayout)
        val tvEmpty = holder.getView<TextView>(R.id.tv_empty)
        // Each branch sets both views because rows are recycled; without this, a row that earlier
        // showed tags would keep its old visibility.
        if (item.labels.size > 0){
            flowLayout.visibility = View.VISIBLE
            tvEmpty.visibility = View.GONE
            flowLayout.setSingleLine(true)
            val labelAdapter = LabelsTagAdapter(item.labels,activity)
            flowLayout.adapter = labelAdapter
        }else{
            flowLayout.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        }
    }
}
