/*
 * Binds each peak-flow abnormal-status entry to one list row. It uses the same label rule as the
 * blood-pressure adapter: status text, count and "次", with only the count enlarged. It then sets a
 * dot colour from the status id. Each call to convert handles one row and shares nothing with
 * other rows.
 */
package com.dorratro.studio.adapter.patient

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.DensityUtil
import com.dorratro.studio.model.FamilyInfo

class FamilyInfoPefAdapter :
    BaseQuickAdapter<FamilyInfo.DataBean.PefDataBean.PefAbnormal.AbnormalListDTO, BaseViewHolder>(
        R.layout.item_family_info_pef
    ) {

    override fun convert(
        holder: BaseViewHolder,
        item: FamilyInfo.DataBean.PefDataBean.PefAbnormal.AbnormalListDTO
    ) {
        holder.setText(R.id.tv_name,"${item.status_display}${item.count}次").also {
            val sizeSpan= AbsoluteSizeSpan(DensityUtil.dip2px(context,18f))
            val tvGuideSignData = "${item.status_display}${item.count}次"
            val spanStr = SpannableStringBuilder(tvGuideSignData)
            // Span start is the status text length (0 when empty) and the end is length−1, which
            // leaves "次" unscaled. For example, "正常12次" has length 5, and the span is [2,4), which
            // covers "12".
            spanStr.setSpan(sizeSpan, if (TextUtils.isEmpty(item.status_display))0 else item.status_display.length,
                tvGuideSignData.length-1, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE)
            it.getView<TextView>(R.id.tv_name).text =spanStr
        }


        // Only ids 233, 234 and 235 change the dot background; for any other id this method leaves
        // the dot as it already is.
        when(item.status_id){
            233->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_color_b12323)
            }

            234->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_color_fc6161)
            }

            235->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_color_07c060)
            }
        }


    }

}
