/*
 * Binds the rows of the general patient picker. From one ItemsBean, convert fills the name
 * (optionally with a status suffix from showNameStatus), the sex/age line, phone, tick, manager
 * name, quality badge, group buttons, service-package badge, fourth line, abnormal counts and
 * membership expiry. isEidtStatus shows or hides the selection column, and showStatus turns on the
 * status suffix. The first package's service_status chooses servicePackStatus0 or
 * servicePackStatus1 to style the package badge. The two group buttons are registered as
 * child-click views.
 */
package com.dorratro.studio.adapter.patient

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.utils.DensityUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.setShapeParam
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.studio.model.StudioPatientListReturn

/** 通用选择患者列表  */
class CommonChoosePatientListNewAdapter(private var isShowSelect: Boolean, showStatus: Boolean) :
    BaseQuickAdapter<StudioPatientListReturn.DataBean.ItemsBean, BaseViewHolder>(
        R.layout.item_common_choose_patient_list_new_layout
    ) {
    /**
     * Public and mutable; convert reads it on each bind, so after a change the selection column
     * only appears or disappears once rows are rebound, for example via notifyDataSetChanged.
     */
    var isEidtStatus: Boolean = false
    /**
     * Holds the constructor's showStatus, which init copies in; when it is false, the name never
     * carries a status suffix.
     */
    private var showStatus = false

    init {
        isEidtStatus = isShowSelect
        this.showStatus = showStatus
        // Registering these ids lets a listener set with setOnItemChildClickListener receive taps
        // on either group button in any row.
        addChildClickViewIds(R.id.tv_create_group)
        addChildClickViewIds(R.id.tv_read_group)
    }


    override fun convert(
        holder: BaseViewHolder,
        itemsBean: StudioPatientListReturn.DataBean.ItemsBean
    ) {
        val tv_create_group = holder.getView<TextView>(R.id.tv_create_group)
        val tv_read_group = holder.getView<TextView>(R.id.tv_read_group)
        // Gender 0 and 1 map to the two labels and anything else to the unknown label; gender 2
        // drops the sex part. For example, gender 0 at age 30 gives "男 | 30岁", and gender 2 at age
        // 30 gives "30岁".
        val sex = if (itemsBean.gender == 0) "男" else if (itemsBean.gender == 1) " 女" else "不详"
        val numInfo: String = if (itemsBean.gender != 2) {
            sex + " | " + itemsBean.age + "岁"
        } else {
            itemsBean.age.toString() + "岁"
        }
        //第二中部
        var secondCenterSpan = ""
        // The custom field is appended with its own separator, so with secondCenterSpan "X" the
        // line becomes "男 | 30岁 | X"; a null customFields or an empty value appends nothing.
        if (itemsBean.customFields != null && !TextUtils.isEmpty(itemsBean.customFields.secondCenterSpan)) {
            secondCenterSpan =
                " | ${itemsBean.customFields.secondCenterSpan}"
        }
        // The suffix is used only when the flag is on and both status and name are non-empty;
        // otherwise an empty name shows the placeholder in the lighter color.
        if (showStatus && itemsBean.status.isNotEmpty() && itemsBean.name.isNotEmpty()) {
            showNameStatus(holder.getView(R.id.tv_name), itemsBean)
        } else {
            holder.setText(
                R.id.tv_name,
                if (itemsBean.name.isEmpty()) "(未完善信息)" else itemsBean.name
            )
            holder.setTextColor(
                R.id.tv_name,
                Color.parseColor(if (itemsBean.name.isEmpty()) "#A7A7A7" else "#333333")
            )
        }
        // Every view state is set on each call because recycled rows would otherwise keep the
        // previous patient's state. setGone(true) hides the manager text when customFields or its
        // subName is missing, and hides the quality icon when is_quality is 0. setVisible(false)
        // makes rlContainer INVISIBLE, so it keeps its space.
        holder.setText(R.id.tv_phone, itemsBean.cell)
            .setVisible(R.id.rlContainer, itemsBean.membership_flag)
            .setGone(R.id.rl_rb_select, !isEidtStatus)
            .setText(
                R.id.tv_manager,
                if (itemsBean.customFields != null) itemsBean.customFields.subName else ""
            )
            .setGone(
                R.id.tv_manager,
                itemsBean.customFields == null || TextUtils.isEmpty(itemsBean.customFields.subName)
            )
            .setText(
                R.id.tv_sex_age_info,
                "$numInfo$secondCenterSpan"
            )
            .setImageResource(
                R.id.iv,
                if (itemsBean.isSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected
            )
            .setGone(R.id.iv_quality, itemsBean.is_quality == 0)
            .setVisible(R.id.rlContainer, itemsBean.membership_flag)

        // The buttons appear only when is_show_create_service_group_btn is set; then a patient
        // with no group_id and no delay message gets the create button, and any other patient gets
        // the view button.
        if (itemsBean.is_show_create_service_group_btn) {
            if (itemsBean.group_id.isNullOrEmpty() && TextUtils.isEmpty(itemsBean.delay_create_group_msg)) {
                tv_create_group.visibility = View.VISIBLE
                tv_read_group.visibility = View.GONE
            } else {
                tv_create_group.visibility = View.GONE
                tv_read_group.visibility = View.VISIBLE
            }
        } else {
            tv_create_group.visibility = View.GONE
            tv_read_group.visibility = View.GONE
        }

        GlideUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.iv_head),
            itemsBean.head_image,
            4
        )
        // Only the first package decides the badge: status 0 uses the detailed style, 1 and 2 use
        // the plain style, and 3 builds the detailed style and then hides the badge.
        val tvPSpStatus = holder.getView<ShapeTextView>(R.id.tv_ps_status)
        if (itemsBean.service_package != null && itemsBean.service_package.size>0) {
            tvPSpStatus.visibility = View.VISIBLE
            val servicePpStatus = itemsBean.service_package[0].service_status
            if (servicePpStatus == 0) {
                servicePackStatus0(tvPSpStatus, itemsBean)
            } else if (servicePpStatus == 2) {
                servicePackStatus1(tvPSpStatus, itemsBean)
            }else if (servicePpStatus == 3) {
                servicePackStatus0(tvPSpStatus, itemsBean)
                tvPSpStatus.visibility = View.GONE
            }else if (servicePpStatus == 1) {
                servicePackStatus1(tvPSpStatus, itemsBean)
            }
        } else {
            tvPSpStatus.visibility = View.GONE
        }
        val tvFourthLine = holder.getView<ShapeTextView>(R.id.tv_fourth_line)
        val tvFourthLineSub = holder.getView<TextView>(R.id.tv_fourth_line_sub)
        var secondCenterSpan1 = ""
        // The fourth line shows only for a non-empty fourthLineSpan; the other branch clears its
        // text so a recycled row keeps no old value, and the sub line is hidden in both branches.
        if (itemsBean.customFields != null && !TextUtils.isEmpty(itemsBean.customFields.fourthLineSpan)) {
            secondCenterSpan1 = itemsBean.customFields.fourthLineSpan
            tvFourthLine.visibility = View.VISIBLE
            tvFourthLine.text = secondCenterSpan1
            tvFourthLineSub.visibility = View.GONE
        }else{
            tvFourthLine.visibility = View.GONE
            tvFourthLine.text = ""
            tvFourthLineSub.visibility = View.GONE
        }

        //异常状态
        if (itemsBean.abnormalStatus==null) {
            holder.getView<LinearLayout>(R.id.tv_abnormalStatus_info).visibility = View.GONE
        }else{
            // Each count below 1 hides its own text, so hosp_count 2 with hofamily_count 0 shows
            // only "院内异常：2".
            holder.getView<LinearLayout>(R.id.tv_abnormalStatus_info).visibility = View.VISIBLE
            if (itemsBean.abnormalStatus.hosp_count<1) {
                holder.getView<TextView>(R.id.tv_hospital_abnormal).visibility = View.GONE
            }else{
                holder.getView<TextView>(R.id.tv_hospital_abnormal).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_hospital_abnormal).text = "院内异常："+itemsBean.abnormalStatus.hosp_count
            }
            if (itemsBean.abnormalStatus.hofamily_count<1) {
                holder.getView<TextView>(R.id.tv_family_abnormal).visibility = View.GONE
            }else{
                holder.getView<TextView>(R.id.tv_family_abnormal).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_family_abnormal).text = "家庭异常："+itemsBean.abnormalStatus.hofamily_count
            }
        }

        //会员卡信息
        if (itemsBean.membership_info==null || TextUtils.isEmpty(itemsBean.membership_info.remark)) {
            // The membership block is hidden when there is no membership_info or its remark is
            // empty.
            holder.getView<LinearLayout>(R.id.ll_membership_info).visibility = View.GONE
        }else{
            holder.getView<LinearLayout>(R.id.ll_membership_info).visibility = View.VISIBLE
            val tvMembershipInfo = holder.getView<TextView>(R.id.tv_membership_info)
            // Only the three listed remark values choose an icon and text color; the text below is
            // built for any remark.
            if (itemsBean.membership_info.remark == "生效中") {
                holder.setImageResource(R.id.iv_membership_icon, R.drawable.icon_membership_enable)
                tvMembershipInfo.setTextColor(Color.parseColor("#666666"))
            } else if (itemsBean.membership_info.remark == "已失效" || itemsBean.membership_info.remark == "已退款") {
                holder.setImageResource(R.id.iv_membership_icon, R.drawable.icon_membership_disable)
                tvMembershipInfo.setTextColor(Color.parseColor("#C0C6CC"))
            }
            // Every hyphen in end_date becomes a slash, and the remark follows after a hyphen,
            // giving "会员有效期至<date with slashes>-<remark>".
            var mText: String = itemsBean.membership_info.end_date
            tvMembershipInfo.text = "会员有效期至" + mText.replace("-", "/") + "-" + itemsBean.membership_info.remark
        }
    }

    /**
     * Builds the detailed badge: the package name sized with DensityUtil.sp2px(context, 14f) in
     * one color, then the validity range at a smaller size in another color. Each part is added
     * only when its text is non-empty. It then applies the shape background, text color and left
     * icon.
     */
    private fun servicePackStatus0(tvPSpStatus: ShapeTextView, itemsBean: StudioPatientListReturn.DataBean.ItemsBean) {
        val span = SpannableStringBuilder()
        //服务包名称
        if (!TextUtils.isEmpty(itemsBean.service_package[0].name)) {
            val span1 = SpannableString(itemsBean.service_package[0].name)
            span1.setSpan(
                AbsoluteSizeSpan(DensityUtil.sp2px(context, 14f)),
                0,
                span1.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            span1.setSpan(
                ForegroundColorSpan(Color.parseColor("#825A1D")),
                0,
                span1.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            span.append(span1)
        }
        //有效期
        if (!TextUtils.isEmpty(StringsUtil.getTimeM_p_d(itemsBean.service_package[0].start_date)) && !TextUtils.isEmpty(
                StringsUtil.getTimeM_p_d(itemsBean.service_package[0].end_date)
            )
        ) {
            val str =
                " (" + StringsUtil.getTimeM_p_d(itemsBean.service_package[0].start_date) + "生效-" + StringsUtil.getTimeM_p_d(
                    itemsBean.service_package[0].end_date
                ) + "到期)"
            val span2 = SpannableString(str)
            span2.setSpan(
                AbsoluteSizeSpan(DensityUtil.sp2px(context, 12f)),
                0,
                span2.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            span2.setSpan(
                ForegroundColorSpan(Color.parseColor("#BA8F4D")),
                0,
                span2.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            span.append(span2)
        }
        // If neither part was added, the badge text is empty, but the background and icon are
        // still applied.
        tvPSpStatus.text = span
        setShapeParam(
            tvPSpStatus,
            Color.parseColor("#F9DBB0"),
            context.resources.getDimension(R.dimen.dp_4)
        )
        // This sets the view's default text color; the ForegroundColorSpans above still decide the
        // color of the spanned parts.
        tvPSpStatus.setTextColor(Color.parseColor("#825A1D"))
        val msgDraw: Drawable? = ContextCompat.getDrawable(
            context, R.drawable.icon_patient_service_package_01
        )
        if (msgDraw != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // width and height before it is placed on the left.
            msgDraw.setBounds(0, 0, msgDraw.minimumWidth, msgDraw.minimumHeight)
            tvPSpStatus.setCompoundDrawables(msgDraw, null, null, null)
        }
    }

    /**
     * Builds the plain badge: the package name and service_status_str joined by a hyphen, a white
     * shape background, a light text color and the second icon, with no spans.
     */
    private fun servicePackStatus1(tvPSpStatus: ShapeTextView, itemsBean: StudioPatientListReturn.DataBean.ItemsBean) {
        tvPSpStatus.setTextColor(Color.parseColor("#C0C6CC"))
        tvPSpStatus.text =
            itemsBean.service_package[0].name + "-" + itemsBean.service_package[0].service_status_str
        setShapeParam(
            tvPSpStatus,
            Color.parseColor("#FFFFFF"),
            context.resources.getDimension(R.dimen.dp_4)
        )
        tvPSpStatus.setTextColor(Color.parseColor("#C0C6CC"))
        val msgDraw: Drawable? = ContextCompat.getDrawable(
            context,
            R.drawable.icon_patient_service_package_02
        )
        if (msgDraw != null) {
            msgDraw.setBounds(0, 0, msgDraw.minimumWidth, msgDraw.minimumHeight)
            tvPSpStatus.setCompoundDrawables(msgDraw, null, null, null)
        }
    }

    /**
     * Writes the name sized with sp2px(17f), then two spaces and the status sized with sp2px(14f);
     * the statuses "待接诊" and "进行中" get one color, and every other status gets a second color.
     */
    private fun showNameStatus(tv_name: TextView, itemsBean: StudioPatientListReturn.DataBean.ItemsBean) {
        val span = SpannableStringBuilder()
        val span1 = SpannableString(itemsBean.name)
        span1.setSpan(
            AbsoluteSizeSpan(DensityUtil.sp2px(context, 17f)),
            0,
            span1.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        span1.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            span1.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.append(span1)

        val span2 = SpannableString("  " + itemsBean.status)
        span2.setSpan(
            AbsoluteSizeSpan(DensityUtil.sp2px(context, 14f)),
            0,
            span2.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (itemsBean.status == "待接诊" || itemsBean.status == "进行中") {
            span2.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF770F")),
                0,
                span2.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        } else {
            span2.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                0,
                span2.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        span.append(span2)
        tv_name.text = span
    }
}
