/*
 * Shows each saved bank card as a row with a background image, bank logo, card name, card type and
 * last digits.
 */
package com.dorratro.studio.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.BankCardListResponse
import com.dorratro.doctor.utils.GlideUtils

/**
 * 卡包列表Adapter
 */
class BankCardListAdapter:BaseQuickAdapter<BankCardListResponse.BankCard,BaseViewHolder>(R.layout.item_bank_card) {
    override fun convert(holder: BaseViewHolder, item: BankCardListResponse.BankCard) {

        // The background and the logo use different drawable pairs. The logo passes the same
        // placeholder drawable for both resource arguments, and 0 where the background passes 6.
        GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.iv_bg_bank_card),item.background_img,6,R.mipmap.bg_bank_card_placeholder,R.mipmap.bg_bank_card)
        GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.iv_bank_logo),item.logo_img,0,R.mipmap.icon_bank_logo_placeholder,R.mipmap.icon_bank_logo_placeholder)

        holder.setText(R.id.tv_bank_name,item.bank_card_name)
        holder.setText(R.id.tv_bank_style,item.bank_card_type)
        holder.setText(R.id.tv_bank_last_num,item.last_bank_card_no)
    }
}
