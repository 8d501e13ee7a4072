/*
 * Binds a patient row for CenterPatientActivity: name, cell, VIP mark, round avatar, one warning
 * icon and a one-line strip of labels. CommonAdapter calls convert for each visible row. Each call
 * builds a fresh TagAdapter from that patient's labels for the row's TagFlowLayout.
 */
package com.dorratro.studio.ui.activity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dorratro.doctor.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import jp.wasabeef.glide.transformations.CropCircleTransformation

/**
 * Binds one patient row, and any state set here must be reset in each branch because row views are
 * recycled.
 */
class StudioGroupPatientAdapter(private val activity: CenterPatientActivity, context: Context, layoutId: Int, datas: MutableList<StudioPatientListReturn.DataBean.ItemsBean>?): CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(context,layoutId,datas){
    /**
     * Takes its data only from itemsBean and ignores position, so the row looks the same wherever
     * the patient sits in the list.
     */
    override fun convert(holder: ViewHolder, itemsBean: StudioPatientListReturn.DataBean.ItemsBean, position: Int) {
        // An empty name gets placeholder text in grey instead of a blank row.
        holder
            .setText(R.id.tv_name,if(itemsBean.name.isEmpty()) "(未完善信息)" else itemsBean.name)
            .setTextColor(R.id.tv_name,Color.parseColor(if(itemsBean.name.isEmpty()) "#A7A7A7" else "#333333"))
            .setText(R.id.tv_cell,itemsBean.cell)
            .setVisible(R.id.iv_vip,itemsBean.isIs_service)

        // Glide.with(activity) ties the request to the activity's lifecycle. The avatar is cropped
        // to a circle, ic_wrong_head shows while it loads, and dontAnimate drops the fade so a
        // reused row swaps images at once.
        Glide.with(activity).load(itemsBean.head_image)
            .transform(CropCircleTransformation())
            .placeholder(R.mipmap.ic_wrong_head)
            .dontAnimate()
            .into(holder.getView<View>(R.id.iv_head) as ImageView)

        // Worked cases: only a pressure date gives ic_bp_exception, only a glucose date gives
        // ic_bg_exception, both give ic_bp_exception, and neither hides the icon.
        when {
            // The status icon shows when either reading has a measure date, and is hidden
            // otherwise so recycled rows drop stale icons.
            itemsBean.warning_info.bp.measure_date != null || itemsBean.warning_info.bg.measure_date != null -> {
                holder.setVisible(R.id.iv_status,true)
                // a blood pressure warning takes precedence over a blood glucose one
                if (itemsBean.warning_info.bg.measure_date != null){
                    holder.setImageResource(R.id.iv_status,R.mipmap.ic_bg_exception)
                }
                // This runs after the glucose check so the pressure icon overwrites it when both
                // are present.
                if (itemsBean.warning_info.bp.measure_date != null){
                    holder.setImageResource(R.id.iv_status,R.mipmap.ic_bp_exception)
                }
            }
            else -> holder.setVisible(R.id.iv_status,false)
        }

        // Both views are toggled in each branch so a recycled row never shows both the tag list
        // and the empty text.
        val tagFlowLayout = holder.getView<TagFlowLayout>(R.id.tag_flow_ayout)
        val tvEmpty = holder.getView<TextView>(R.id.tv_empty)
        if (itemsBean.labels.size > 0) {
            tagFlowLayout.visibility = View.VISIBLE
            tvEmpty.visibility = View.GONE
            // Labels are kept to one line so every row keeps the same height.
            tagFlowLayout.setSingleLine(true)
            // A new adapter is set on every bind, so a reused row always lists this patient's
            // labels and never the previous occupant's.
            tagFlowLayout.adapter = object : TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(itemsBean.labels){
                override fun getView(flowLayout: FlowLayout, position: Int, label: StudioPatientListReturn.DataBean.ItemsBean.LabelsBean): View {
                    // Each tag is inflated from layout_label with the activity's inflater against
                    // flowLayout, without attaching it, so its layout params come from the strip.
                    val tag = LayoutInflater.from(activity).inflate(R.layout.layout_label, flowLayout, false)

                    val tvName = tag.findViewById<TextView>(R.id.tv_name)
                    tvName.text = label.name
                    return tag
                }
            }
        }else{
            tagFlowLayout.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        }
    }
}
