/*
 * Binds one bank per row from the list given to the constructor, loading logo_img into the logo
 * view through GlideUtils and showing the bank name.
 */
package com.dorratro.studio.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.SupportBankResponse
import com.dorratro.doctor.utils.GlideUtils

class SupportBankContentAdapter(data: MutableList<SupportBankResponse.BankInfo>) : BaseQuickAdapter<SupportBankResponse.BankInfo, BaseViewHolder>(R.layout.item_support_bank_content, data) {
    /**
     * The divider test compares layoutPosition with data.size - 1, so with three banks only the
     * row at position 2 hides its divider.
     */
    override fun convert(holder: BaseViewHolder, item: SupportBankResponse.BankInfo) {
        GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.iv_bank_content_logo), item.logo_img)
        holder.setText(R.id.tv_bank_content_name, item.name)
        // 最后一项不显示分割线
        holder.getView<View>(R.id.line_divider).visibility = if (holder.layoutPosition == data.size - 1) View.GONE else View.VISIBLE
    }
}
