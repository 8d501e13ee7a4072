/*
 * Binds each agreement entry to a checkbox row, showing the title inside 《》 brackets and choosing
 * the checkbox image from the entry's isCheck flag.
 */
package com.dorratro.doctor.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AgreementListInfo

/**
 * 阅读并同意《*****协议》
 */
class AgreementAdapter() :
    BaseQuickAdapter<AgreementListInfo.DataBean.AgreementInfo, BaseViewHolder>(R.layout.item_check_xiey) {


    override fun convert(holder: BaseViewHolder, item: AgreementListInfo.DataBean.AgreementInfo) {
        holder.setText(R.id.xie_tv, "《" + item.title + "》")
        val iv = holder.getView<ImageView>(R.id.checkbox)
        // Both branches set the icon, so a recycled holder never keeps the previous row's image.
        if (item.isCheck) {
            iv.setImageResource(R.mipmap.ic_oval_check)
        } else {
            iv.setImageResource(R.mipmap.ic_oval)
        }
    }
}
