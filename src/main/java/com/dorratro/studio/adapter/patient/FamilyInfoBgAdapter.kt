/*
 * Renders each abnormal blood-glucose entry as its status_display followed by its count and "次".
 * The count is enlarged to 18dp, and a dot beside it is coloured by status_id.
 */
package com.dorratro.studio.adapter.patient

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.DensityUtil
import com.dorratro.studio.model.FamilyInfo

/**
 * 血糖异常次数列表数据
 */
class FamilyInfoBgAdapter(
    ) :
    BaseQuickAdapter<FamilyInfo.DataBean.BgDataBean.BgAbnormal.AbnormalListDTO, BaseViewHolder>(R.layout.item_family_info_bg) {
    override fun convert(
        holder: BaseViewHolder,
        item: FamilyInfo.DataBean.BgDataBean.BgAbnormal.AbnormalListDTO
    ) {
        // This plain text is replaced a few lines later by the spannable version built from the
        // same string.
        holder.setText(
                R.id.tv_name,
                item.status_display + item.count + "次"
            )

        val sizeSpan = AbsoluteSizeSpan(
            DensityUtil.dip2px(
                context,
                18f
            )
        )
        val span    = item.status_display + item.count + "次"
        val spannableString = SpannableStringBuilder(span)
        // The span runs from the end of status_display to one character before the end, which
        // covers just the count. For "AB", count 3 and text "AB3次", it covers index 2 only, the
        // "3". With an empty status_display it starts at 0.
        spannableString.setSpan(sizeSpan, if (!TextUtils.isEmpty(item.status_display)) item.status_display.length else 0, span.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        holder.getView<TextView>(R.id.tv_name).text = spannableString
        // Only status ids 49 and 1 set a dot drawable, and any other id changes nothing on
        // view_line_round during this bind.
        when (item.status_id) {
            49 -> {
                holder.setBackgroundResource(
                    R.id.view_line_round,
                    R.drawable.shape_yuan_color_07c060
                )
            }

            1 -> {
                holder.setBackgroundResource(
                    R.id.view_line_round,
                    R.drawable.shape_yuan_color_fc6161
                )
            }
        }
    }
}
