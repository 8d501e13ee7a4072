/*
 * Binds each patient row in the chooser list: name, cell, a check icon, a circular avatar and a
 * single-line strip of the patient's labels. The check state comes from the activity's selectSet
 * of user ids or from the item's own isSelected flag, so either one marks the row as chosen.
 */
package com.dorratro.studio.ui.activity.label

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

/**
 *选择患者列表适配器
 */
class PatientChooseAdapter(
    private val activity: RemovePatientInLabelActivity,
    data: MutableList<StudioPatientListReturn.DataBean.ItemsBean>
) : CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(
    activity, R.layout.layout_recyclerview_choose_patient, data
) {
    override fun convert(
        holder: ViewHolder,
        item: StudioPatientListReturn.DataBean.ItemsBean,
        position: Int
    ) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_cell, item.cell)
            .setImageResource(
                com.tencent.qcloud.tuikit.tuigroup.R.id.iv,
                if (activity.selectSet.contains(item.user_id)||item.isSelected) R.mipmap.warning_hook_selected
                else R.mipmap.group_invite_unselected
            )
        // The avatar is cropped to a circle, ic_wrong_head shows until the image loads, and
        // dontAnimate drops the transition.
        Glide.with(activity).load(item.head_image).transform(CropCircleTransformation())
            .placeholder(R.mipmap.ic_wrong_head).dontAnimate().into(holder.getView<ImageView>(R.id.iv_head))
        // 标签流布局
        val flowlayout = holder.getView<TagFlowLayout>(R.id.flowlayout)
        // 无标签时的提示
        val tvEmpty = holder.getView<TextView>(R.id.tv_empty)
        val dataList = item.labels
        if (dataList.size > 0) {
            flowlayout.visibility = View.VISIBLE
            tvEmpty.visibility = View.GONE
        } else {
            flowlayout.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        }
        // Repeats the visibility choice of the block above, then, for a non-empty list, attaches a
        // new LabelChipAdapter limited to one line.
        if (dataList.size > 0) {
            flowlayout.visibility = View.VISIBLE
            flowlayout.setSingleLine(true)
            flowlayout.adapter = LabelChipAdapter(dataList)
        } else {
            flowlayout.visibility = View.GONE
        }

    }
}
