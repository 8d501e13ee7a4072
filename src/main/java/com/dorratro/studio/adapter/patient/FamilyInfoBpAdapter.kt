/*
 * Binds each blood-pressure abnormal-status entry to one list row. The row label is the status
 * text, then the count, then "次", with only the count drawn larger. A coloured dot background is
 * picked from the entry's status id. The library calls convert once for each bound row, and no
 * state is carried between rows.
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

class FamilyInfoBpAdapter :
    BaseQuickAdapter<FamilyInfo.DataBean.BpDataBean.BpAbnormal.AbnormalListDTO, BaseViewHolder>(
        R.layout.item_family_info_bp
    ) {

    override fun convert(
        holder: BaseViewHolder,
        item: FamilyInfo.DataBean.BpDataBean.BpAbnormal.AbnormalListDTO
    ) {
        // setText returns the holder, so the also block gets the same holder as `it` and replaces
        // the plain text it just wrote with a spanned copy of the same string.
        holder.setText(R.id.tv_name,"${item.status_display}${item.count}次").also {
            val sizeSpan= AbsoluteSizeSpan(DensityUtil.dip2px(context,18f))
            val tvGuideSignData = "${item.status_display}${item.count}次"
            val spanStr = SpannableStringBuilder(tvGuideSignData)
            // The span runs from the end of the status text (0 when it is empty) to one character
            // before the end, so the trailing "次" stays at the layout size. For example, "偏高" with
            // count 3 gives "偏高3次", length 4, and the span covers [2,3), which is only the "3".
            spanStr.setSpan(sizeSpan, if (TextUtils.isEmpty(item.status_display))0 else item.status_display.length,
                tvGuideSignData.length-1, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE)
            it.getView<TextView>(R.id.tv_name).text =spanStr
        }
        // Ids 30, 33 and 0 share their drawable with the else branch, so any unlisted id also gets
        // that dot. Every path sets a background, so a recycled row never keeps the previous
        // item's colour.
        when(item.status_id){
            30,33,0->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_zhenghchang)
            }

            31,34->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_color_3388ff)
            }

            32->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_color_fc6161)
            }

            27->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_ca4e4e)
            }

            28->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_973a3a)
            }

            29->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_652727)
            }
            else->{
                holder.setBackgroundResource(R.id.view_line_round, R.drawable.shape_yuan_zhenghchang)
            }
        }

    }

}
