/*
 * Renders a selectable patient list. For each row, convert writes the name, phone and selection
 * tick, loads the head image through Glide cropped to a circle, and shows the patient's labels as
 * tags in a TagFlowLayout, or an empty-label text when there are none. Selection comes from each
 * item's isSelected, so the tick changes only when that flag is changed and the row is rebound.
 * The adapter keeps no state of its own.
 */
package com.dorratro.studio.adapter.patient

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import jp.wasabeef.glide.transformations.CropCircleTransformation

class CommonChoosePatientListAdapter :
    BaseQuickAdapter<StudioPatientListReturn.DataBean.ItemsBean, BaseViewHolder>(
        R.layout.layout_recyclerview_choose_patient
    ) {

    /**
     * Runs for every bind, including rebinds of recycled rows, so each visibility below is set on
     * every call.
     */
    override fun convert(
        holder: BaseViewHolder,
        itemsBean: StudioPatientListReturn.DataBean.ItemsBean
    ) {
        // A patient whose name is null or empty shows the placeholder text in the lighter color;
        // any other patient shows the name in the darker color.
        holder.setText(
            R.id.tv_name,
            if (TextUtils.isEmpty(itemsBean.name)) "(未完善信息)" else itemsBean.name
        )
            .setTextColor(
                R.id.tv_name,
                Color.parseColor(if (TextUtils.isEmpty(itemsBean.name)) "#A7A7A7" else "#333333")
            )
            .setText(R.id.tv_phone, itemsBean.cell)
            .setImageResource(
                R.id.iv,
                if (itemsBean.isSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected
            )
        // A new transformation and new options are built on every bind; the placeholder shows
        // while loading, and dontAnimate turns off Glide's transition.
        val circleCrop: Transformation<Bitmap> = CropCircleTransformation()
        val requestOptions =
            RequestOptions().transform(circleCrop).placeholder(R.mipmap.ic_wrong_head).dontAnimate()
        Glide.with(context).load(itemsBean.head_image).apply(requestOptions)
            .into(holder.getView<View>(R.id.iv_head) as ImageView)
        val mTfLabel = holder.getView<TagFlowLayout>(R.id.tf_label)
        val mTvEmpty = holder.getView<TextView>(R.id.tv_empty)
        val mTvTagLine = holder.getView<TextView>(R.id.tv_tag_line)
        val mTDates: MutableList<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean> =
            itemsBean.labels
        // Both visibilities are set on each bind so that a recycled row that had tags hides them
        // when this patient has none; the old tag adapter is not replaced, but its layout stays
        // hidden.
        mTvEmpty.visibility = if (mTDates.size > 0) View.GONE else View.VISIBLE
        mTfLabel.visibility = if (mTDates.size > 0) View.VISIBLE else View.GONE
        if (mTDates.size > 0) {
            mTfLabel.isSingleLine = true
            // A new TagAdapter is created on each bind over this patient's label list; each tag
            // inflates layout_label without attaching it and shows the label name.
            val tagFlowAdapter: TagAdapter<*> =
                object :
                    TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(mTDates) {
                    override fun getView(
                        flowLayout: FlowLayout,
                        position: Int,
                        label: StudioPatientListReturn.DataBean.ItemsBean.LabelsBean
                    ): View {
                        val labelView: View = LayoutInflater.from(flowLayout.context).inflate(
                            R.layout.layout_label,
                            flowLayout, false
                        )
                        val label_name = labelView.findViewById<TextView>(R.id.tv_name)
                        label_name.text = label.name
                        return labelView
                    }
                }
            mTfLabel.adapter = tagFlowAdapter
        }
    }
}
