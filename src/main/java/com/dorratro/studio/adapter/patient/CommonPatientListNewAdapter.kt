/*
 * Binds a service-package patient row: name, phone, service badge, subName, a combined
 * gender/age/centre line, avatar, a status chip for the first service package, and a fourth-line
 * tag. Optional fields live in customFields, which may be null, so each read of it is guarded and
 * the matching view is hidden or blanked. The chip's look comes from one of two private helpers
 * chosen by service_status. servicePackStatus0 builds a two-size, two-colour spannable with the
 * package dates, and servicePackStatus1 writes a flat name-and-status string. Both restyle the
 * same chip, so the visibility convert sets after calling a helper is what the row finally shows.
 */
package com.dorratro.studio.adapter.patient

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.utils.DensityUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.servicepack.ServicePackagePatientListResponse.DataDTO.ItemsDTO
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.setShapeParam
import com.dorratro.doctor.utils.StringsUtil

/**
 * Lint's SetTextI18n check is suppressed because several texts are built by concatenation in code,
 * such as the gender and age line.
 */
@SuppressLint("SetTextI18n")
class CommonPatientListNewAdapter : BaseQuickAdapter<ItemsDTO, BaseViewHolder>(R.layout.item_common_patient_list_new_layout) {

    override fun convert(
        holder: BaseViewHolder,
        itemsBean: ItemsDTO
    ) {
        //性别
        var s = when (itemsBean.gender) {
            // Codes 0 and 1 map to fixed labels, and every other code maps to "不详".
            0 -> "男"
            1 -> " 女"
            else -> "不详"
        }
        //年龄
        s = if (itemsBean.gender != 2) "$s | ${itemsBean.age}岁" else "${itemsBean.age}岁"
        // Worked example: gender 0, age 30 and secondCenterSpan "A" give "男 | 30岁 | A". Gender 2
        // drops the gender part, giving "30岁", while an unmapped code such as 5 keeps "不详 | 30岁".
        // end is empty when customFields is null or its secondCenterSpan is empty.
        val end = if (itemsBean.customFields != null && !TextUtils.isEmpty(itemsBean.customFields.secondCenterSpan)) " | "+itemsBean.customFields.secondCenterSpan else ""
        // tv_manager is filled and hidden from the same customFields check, so a missing or empty
        // subName removes the view from the layout instead of leaving a blank line.
        holder.setText(
                R.id.tv_name,
                if (itemsBean.name.isEmpty()) "(未完善信息)" else itemsBean.name
            )
            .setTextColor(
                R.id.tv_name,
                Color.parseColor(if (itemsBean.name.isEmpty()) "#A7A7A7" else "#333333")
            )
            .setText(R.id.tv_mobile, itemsBean.cell)
            .setVisible(R.id.iv_member, itemsBean.isIs_service)
            .setText(
                R.id.tv_manager,
                if (itemsBean.customFields != null) itemsBean.customFields.subName else ""
            )
            .setGone(
                R.id.tv_manager,
                itemsBean.customFields == null || TextUtils.isEmpty(itemsBean.customFields.subName)
            )
            .setText(R.id.tv_sex_age_info, "$s$end")
        GlideUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.iv_head),
            itemsBean.head_image,
            4
        )
        /***
         * 服务状态
         */
        val servicePack = holder.getView<ShapeTextView>(R.id.tv_p_sp_status)
        //只展示第一个服务包
        if (itemsBean.service_package != null && itemsBean.service_package.size>0){
            // Only index 0 of service_package is read. Status 0 and 3 use the dated style, and
            // status 1 and 2 use the flat name-and-status style.
            servicePack.visibility = View.VISIBLE
            if (itemsBean.service_package[0].service_status == 0) {
                servicePackStatus0(servicePack, itemsBean)
            } else if (itemsBean.service_package[0].service_status == 2){
                servicePackStatus1(servicePack, itemsBean)
            } else if (itemsBean.service_package[0].service_status == 3) {
                servicePackStatus0(servicePack, itemsBean)
                // Setting GONE after the helper overrides the VISIBLE set above, so a status-3 row
                // is styled but shows no chip.
                servicePack.visibility = View.GONE
            } else if (itemsBean.service_package[0].service_status == 1) {
                servicePackStatus1(servicePack, itemsBean)
            }
        } else {
            servicePack.visibility = View.GONE
        }



        /***
         * 第四行信息
         */
        val vTypeTitle = holder.getView<ShapeTextView>(R.id.tv_type_title_yellow)
        val vTypeTitleColor = holder.getView<TextView>(R.id.tv_type_title_color)
        //有第四行内容时展示 vTypeTitle，否则展示 vTypeTitleColor
        if (itemsBean.customFields != null && !TextUtils.isEmpty(itemsBean.customFields.fourthLineSpan)) {
            vTypeTitle.visibility = View.VISIBLE
            vTypeTitle.text = itemsBean.customFields.fourthLineSpan
            vTypeTitleColor.visibility = View.GONE
        } else {
            vTypeTitle.visibility = View.GONE
            // Clearing the text as well as hiding the view stops a recycled row from keeping the
            // previous item's fourth line.
            vTypeTitle.text = ""
            vTypeTitleColor.visibility = View.VISIBLE
        }

    }

    /***
     * 服务包状态0-展示逻辑：
     * 服务包名称 + " (" + 生效开始日期 + "生效-" + 结束日期 + "到期)"
     */
    @SuppressLint("ResourceAsColor")
    private fun servicePackStatus0(
        tv_p_sp_status: ShapeTextView,
        itemsBean: ItemsDTO
    ){
        //展示服务包名称及生效、到期日期
        val builder = SpannableStringBuilder()
        // AbsoluteSizeSpan's int constructor takes pixels, so 14sp is converted first. The name
        // then gets both its size and its colour span over its full length.
        if (!TextUtils.isEmpty(itemsBean.service_package[0].name)) {
            val nameSpannable = SpannableString(itemsBean.service_package[0].name)
            nameSpannable.setSpan(
                AbsoluteSizeSpan(DensityUtil.sp2px(context, 14f)),
                0,
                nameSpannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            nameSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#825A1D")), 0, nameSpannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            builder.append(nameSpannable)
        }
        // The date suffix is added only when both dates format to non-empty text. For formatted
        // dates X and Y it reads " (X生效-Y到期)" at 12sp in #BA8F4D.
        if (!TextUtils.isEmpty(StringsUtil.getTimeM_p_d(itemsBean.service_package[0].start_date))
            && !TextUtils.isEmpty(
                StringsUtil.getTimeM_p_d(itemsBean.service_package[0].end_date)
            )
        ) {
            val endSpannable = SpannableString(
                " (" + StringsUtil.getTimeM_p_d(itemsBean.service_package[0].start_date) + "生效-" + StringsUtil.getTimeM_p_d(
                    itemsBean.service_package[0].end_date
                ) + "到期)"
            )
            endSpannable.setSpan(
                AbsoluteSizeSpan(DensityUtil.sp2px(context, 12f)),
                0,
                endSpannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            endSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#BA8F4D")), 0, endSpannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            builder.append(endSpannable)
        }
        // If neither the name nor the dates qualified, the builder is empty and the chip shows
        // only its background and icon.
        tv_p_sp_status.text = builder
        tv_p_sp_status.setShapeParam(Color.parseColor("#F9DBB0"), context.resources.getDimension(R.dimen.dp_4))
        tv_p_sp_status.setTextColor(Color.parseColor("#825A1D"))
        val drawable00 = ContextCompat.getDrawable(context, R.drawable.icon_patient_service_package_01)
        if (drawable00 != null) {
            // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
            // to its minimum size first. A null drawable leaves the chip's existing icon in place.
            drawable00.setBounds(0, 0, drawable00.minimumWidth, drawable00.minimumHeight)
            tv_p_sp_status.setCompoundDrawables(drawable00, null, null, null)
        }
    }

    /***
     * 服务包状态1-展示逻辑：
     * 服务包名称 + "-" + 状态说明
     */
    private fun servicePackStatus1(
        tv_p_sp_status: ShapeTextView,
        itemsBean: ItemsDTO
    ){
        // For example, name "P" and service_status_str "S" become "P-S" in #C0C6CC on a white
        // background with a 4dp corner, without any size spans.
        tv_p_sp_status.setTextColor(Color.parseColor("#C0C6CC"))
        tv_p_sp_status.text = itemsBean.service_package[0].name + "-" + itemsBean.service_package[0].service_status_str
        tv_p_sp_status.setShapeParam(Color.parseColor("#FFFFFF"), context.resources.getDimension(R.dimen.dp_4))
        tv_p_sp_status.setTextColor(Color.parseColor("#C0C6CC"))
        val drawable00 = ContextCompat.getDrawable(context, R.drawable.icon_patient_service_package_02)
        if (drawable00 != null) {
            drawable00.setBounds(0, 0, drawable00.minimumWidth, drawable00.minimumHeight)
            tv_p_sp_status.setCompoundDrawables(drawable00, null, null, null)
        }
    }

}
