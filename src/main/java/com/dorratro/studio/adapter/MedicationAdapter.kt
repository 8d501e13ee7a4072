/*
 * Shows each medication record as one styled line: generic name, maker in parentheses, then
 * strength. The part before the strength is 15dp in a darker color, and the strength is 14dp in a
 * lighter gray.
 */
package com.dorratro.studio.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.DensityUtil
import com.dorratro.studio.model.familydata.FamilyRecordListResponse

class MedicationAdapter : BaseQuickAdapter<FamilyRecordListResponse.DataDTO.ListDTO, BaseViewHolder>(R.layout.item_yongyao) {


    override fun convert(holder: BaseViewHolder, item: FamilyRecordListResponse.DataDTO.ListDTO) {
        // The brand name is preferred; the company name is used only when the brand is empty.
        val name = if (!TextUtils.isEmpty(item.trade_brand_name)) item.trade_brand_name else item.company_name
        // Example: generic "A", name "B", strength "5mg" gives "A (B) 5mg", length 9. The first
        // style covers 0..6, which is "A (B) ", and the second covers 6..9. With an empty name the
        // text has two spaces in a row.
        val text = item.generic_name + " " + getCompanyName(name) + " " + item.strength
        val spannableStringBuilder = SpannableStringBuilder(text)
        // The split point `text.length - item.strength.length` works because the strength is
        // always the last part of the text.
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(com.dorratro.doctor.utils.DensityUtil.dip2px(context, 15f)), 0, text.length - item.strength.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#5A6266")), 0, text.length - item.strength.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(DensityUtil.dip2px(context, 14f)), text.length - item.strength.length, text.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#878F99")), text.length - item.strength.length, text.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        holder.setText(R.id.tv_medic_unit, spannableStringBuilder)
    }

    private fun getCompanyName(company_name: String): String {
        // An empty name gives an empty string, so no empty parentheses appear.
        return if (!TextUtils.isEmpty(company_name)) ("(" + company_name + ")") else ""
    }
}
