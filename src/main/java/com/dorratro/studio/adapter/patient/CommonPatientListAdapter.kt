/*
 * Binds each patient list entry to a reusable row, filling in the name, phone, membership badge,
 * round avatar, one warning icon, a one-line label strip or its empty text, and two optional
 * areas. The constructor flags decide which optional areas convert touches.
 * showServiceGroupActions enables the create and read group buttons, whose taps reach the
 * adapter's child-click listener through the ids registered in init. A source of "mmc" enables the
 * centre-name line. convert runs on every bind, including recycled rows, so the status icon and
 * label strip set their visibility both ways.
 */
package com.dorratro.studio.adapter.patient

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean.LabelsBean
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import jp.wasabeef.glide.transformations.CropCircleTransformation

class CommonPatientListAdapter @JvmOverloads constructor(
    val source: String = "",
    private val showServiceGroupActions: Boolean = false,
    itemLayoutResId: Int = R.layout.item_common_patient_list_layout,
) :
    BaseQuickAdapter<StudioPatientListReturn.DataBean.ItemsBean, BaseViewHolder>(itemLayoutResId) {

    init {
        // Registering these ids sends taps on the two buttons to the adapter's
        // OnItemChildClickListener together with the row position, so the caller handles them
        // rather than the row itself.
        addChildClickViewIds(
            R.id.tv_create_group,
            R.id.tv_read_group
        )
    }

    override fun convert(
        holder: BaseViewHolder,
        itemsBean: StudioPatientListReturn.DataBean.ItemsBean
    ) {
        // An empty name shows the placeholder in #A7A7A7. For example, name "" renders "(未完善信息)",
        // while any non-empty name keeps its own text in #333333.
        holder.setText(
            R.id.tv_name,
            if (itemsBean.name.isEmpty()) "(未完善信息)" else itemsBean.name
        )
            .setTextColor(
                R.id.tv_name,
                Color.parseColor(if (itemsBean.name.isEmpty()) "#A7A7A7" else "#333333")
            )
            .setText(
                R.id.tv_mobile,
                itemsBean.cell
            )
            .setVisible(
                R.id.iv_member,
                itemsBean.membership_flag
            )
        // The avatar is cropped to a circle, and the placeholder drawable stays shown until
        // head_image loads.
        Glide.with(context)
            .load(itemsBean.head_image)
            .transform(CropCircleTransformation())
            .placeholder(R.mipmap.ic_wrong_head)
            .dontAnimate()
            .into(holder.getView<ImageView>(R.id.iv_head))
        val warning_info = itemsBean.warning_info
        // Either warning having a non-null measure_date shows the single status icon. The
        // blood-pressure image is applied second, so when both dates are set the row shows
        // ic_bp_exception, not ic_bg_exception.
        if (warning_info.bp.measure_date != null || warning_info.bg.measure_date != null) {
            holder.setVisible(R.id.iv_status, true)
            if (warning_info.bg.measure_date != null) {
                holder.setImageResource(R.id.iv_status, R.mipmap.ic_bg_exception)
            }
            if (warning_info.bp.measure_date != null) {
                holder.setImageResource(R.id.iv_status, R.mipmap.ic_bp_exception)
            }
        } else {
            holder.setVisible(R.id.iv_status, false)
        }
        val tagFlowLayout = holder.getView<TagFlowLayout>(R.id.flow_layout)
        val tvEmpty = holder.getView<TextView>(R.id.tv_empty)
        val labels = itemsBean.labels
        // Each bind gives the flow layout a new TagAdapter over this row's labels, with
        // single-line mode set before the adapter. An empty list hides the strip and shows
        // tv_empty instead.
        if (labels.size > 0) {
            tagFlowLayout.visibility = View.VISIBLE
            tvEmpty.visibility = View.GONE
            tagFlowLayout.setSingleLine(true)
            tagFlowLayout.setAdapter(object : TagAdapter<LabelsBean>(labels) {
                override fun getView(flowLayout: FlowLayout, i: Int, labelsBean: LabelsBean): View {
                    // attachToRoot is false so the flow layout adds the tag view itself. The label
                    // name goes into the tv_name inside layout_label, not the row's own tv_name.
                    val tab_view = LayoutInflater.from(flowLayout.context)
                        .inflate(R.layout.layout_label, flowLayout, false)
                    (tab_view.findViewById<TextView>(R.id.tv_name)).text =
                        labelsBean.name
                    return tab_view
                }
            })
        } else {
            tagFlowLayout.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        }
        // When the flag is off, these views are left as inflated. When it is on, the block shows
        // only if the item allows it, and exactly one button is shown: create when there is
        // neither a group_id nor a delay_create_group_msg, otherwise read.
        if (showServiceGroupActions) {
            val llServiceGroupActions = holder.getView<LinearLayout>(R.id.ll_service_group_actions)
            val tvCreateGroup = holder.getView<TextView>(R.id.tv_create_group)
            val tvReadGroup = holder.getView<TextView>(R.id.tv_read_group)
            if (itemsBean.is_show_create_service_group_btn) {
                llServiceGroupActions.visibility = View.VISIBLE
                if (itemsBean.group_id.isNullOrEmpty() && TextUtils.isEmpty(itemsBean.delay_create_group_msg)) {
                    tvCreateGroup.visibility = View.VISIBLE
                    tvReadGroup.visibility = View.GONE
                } else {
                    tvCreateGroup.visibility = View.GONE
                    tvReadGroup.visibility = View.VISIBLE
                }
            } else {
                llServiceGroupActions.visibility = View.GONE
                tvCreateGroup.visibility = View.GONE
                tvReadGroup.visibility = View.GONE
            }
        }

        //来源为 mmc 时展示中心名称及分隔线
        if ("mmc" == source){
            // The divider and the centre name are shown or hidden together, depending only on
            // whether onex_center_name is empty.
            val tvOnexCenterNameLine = holder.getView<View>(R.id.tv_onex_center_name_line)
            val tvOnexCenterName = holder.getView<TextView>(R.id.tv_onex_center_name)
            if (!TextUtils.isEmpty(itemsBean.onex_center_name)) {
                tvOnexCenterNameLine.visibility = View.VISIBLE
                tvOnexCenterName.visibility = View.VISIBLE
                tvOnexCenterName.text = itemsBean.onex_center_name
            } else {
                tvOnexCenterNameLine.visibility = View.GONE
                tvOnexCenterName.visibility = View.GONE
            }
        }
    }
}
