/*
 * Row binder for a group's patient list. CommonAdapter calls convert for each row as it is shown,
 * and convert rewrites every view in the row from one ItemsBean. Name, phone and VIP mark go
 * through the holder's chained setters, the avatar loads through Glide cropped to a circle, the
 * status icon comes from warning_info, and labels fill a single-line tag strip. Because each bind
 * sets both the shown and the hidden state of every view, a recycled row keeps nothing from its
 * previous patient.
 */
package com.dorratro.studio.ui.activity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.flyco.tablayout.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import jp.wasabeef.glide.transformations.CropCircleTransformation

/**
 * Binds one patient row: name, phone, avatar, warning icon and label tags.
 */
class GroupPatientAdapter internal constructor(private val activity: GroupPatientListActivity, context: Context, layoutId: Int, data: MutableList<StudioPatientListReturn.DataBean.ItemsBean>) : CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(context, layoutId, data) {

    override fun convert(holder: ViewHolder, itemsBean: StudioPatientListReturn.DataBean.ItemsBean, position: Int) {
        // An empty name shows a grey placeholder text instead of a blank line.
        holder.setText(R.id.tv_name, if (itemsBean.name.isEmpty()) "(未完善信息)" else itemsBean.name)
                .setTextColor(R.id.tv_name, Color.parseColor(if (itemsBean.name.isEmpty()) "#A7A7A7" else "#333333"))
                .setText(com.dorratro.doctor.R.id.tv_cell, itemsBean.cell)
                .setVisible(com.dorratro.doctor.R.id.iv_vip, itemsBean.isIs_service)
        // Glide loads are tied to the activity's lifecycle; the placeholder head image shows while
        // the avatar loads.
        Glide.with(activity)
                .load(itemsBean.head_image)
                .transform(CropCircleTransformation())
                .placeholder(com.dorratro.doctor.R.mipmap.ic_wrong_head)
                .dontAnimate()
                .into(holder.getView<ImageView>(com.tencent.qcloud.tim.uikit.R.id.iv_head))
        // The status icon is shown when either reading has a warning; a blood pressure warning overrides the glucose icon
        itemsBean.warning_info.apply {
            // Worked cases: with both dates set the icon is visible and shows blood pressure; with
            // only bg set it shows glucose; with neither set it is hidden.
            if (bp.measure_date != null || bg.measure_date != null) {
                holder.setVisible(com.dorratro.doctor.R.id.iv_status, true)
                // Order matters: the glucose icon is set first so a later blood pressure icon
                // replaces it.
                if (bg.measure_date != null) {
                    holder.setImageResource(com.dorratro.doctor.R.id.iv_status, com.dorratro.doctor.R.mipmap.ic_bg_exception)
                }
                if (bp.measure_date != null) {
                    holder.setImageResource(com.dorratro.doctor.R.id.iv_status, com.dorratro.doctor.R.mipmap.ic_bp_exception)
                }
            } else  {
                // Hiding the icon here keeps a recycled row from still showing the previous
                // patient's warning icon.
                holder.setVisible(com.dorratro.doctor.R.id.iv_status, false)
            }
        }

        // Rows are recycled, so both the tag layout and the empty text get their visibility set on
        // every bind.
        val tagsLayout = holder.getView<TagFlowLayout>(com.dorratro.doctor.R.id.tag_flow_ayout)
        val tvEmpty = holder.getView<TextView>(com.dorratro.doctor.R.id.tv_empty)
        // The labels list is used as returned; an empty list takes the else branch and shows
        // tv_empty.
        val labels = itemsBean.labels
        if (labels.size > 0) {
            tagsLayout.visibility = View.VISIBLE
            tvEmpty.visibility = View.GONE
            // Single line keeps the row height fixed however many labels a patient has.
            tagsLayout.setSingleLine(true)
            // A new adapter per bind avoids showing tags from the row this view held before.
            tagsLayout.setAdapter(object : TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(labels) {
                override fun getView(parent: FlowLayout, position: Int, label: StudioPatientListReturn.DataBean.ItemsBean.LabelsBean): View {
                    // Each call inflates a new label view without attaching it to parent, and the
                    // label's name is its only content.
                    val tv = LayoutInflater.from(activity).inflate(com.dorratro.doctor.R.layout.layout_label, parent, false)
                    val tvName = tv.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                    tvName.text = with(label) {
                        name
                    }
                    return tv
                }
            })
        } else {
            // No labels shows the empty text in place of the tag strip.
            tagsLayout.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        }

    }
}
