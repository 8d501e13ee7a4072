/*
 * Binds the list of consultation services, showing each service's name, open or closed status and
 * price. The status sentence depends on row position: row 0 uses the picture-and-text consultation
 * wording, row 1 the medication consultation wording, and every later row the report
 * interpretation wording, each in an opened or a not-opened form. updateStatus and updatePrice
 * change one item and rebind only that row.
 */
package com.dorratro.studio.ui.activity.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.studio.model.bean.CounselData

class CounselAdapter(val activity: BaseActivity) :
    BaseQuickAdapter<CounselData, BaseViewHolder>(R.layout.item_counsel) {

    /**
     * position must be a valid index into the data, because getItem reads it directly.
     * notifyItemChanged then reruns convert for that row.
     */
    fun updateStatus(position: Int, isOpen: Boolean) {
        getItem(position).isOpen = isOpen
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: CounselData) {
        val tv_counsel = holder.getView<TextView>(R.id.tv_counsel)
        val img_counsel = holder.getView<ImageView>(R.id.img_counsel)
        val tv_status = holder.getView<TextView>(R.id.tv_status)
        val iv_status = holder.getView<ImageView>(R.id.iv_status)
        val tv_price = holder.getView<TextView>(R.id.tv_price)
        val ll_price = holder.getView<ConstraintLayout>(R.id.ll_price)

        tv_counsel.text = item.counselText

        // The wording follows layoutPosition, not a field of item, so moving a service to another
        // position changes the text it gets.
        tv_status.text = when (holder.layoutPosition) {
            0 -> {
                if (item.isOpen) {
                    "已开通，患者可向您发起图文问诊"
                } else {
                    "未开通，开通后患者可发起图文问诊"
                }
            }
            1 -> {
                if (item.isOpen) {
                    "已开通，患者可向您发起用药咨询"
                } else {
                    "未开通，开通后患者可发起用药咨询"
                }
            }
            else -> {
                if (item.isOpen) {
                    "已开通，患者可向您发起报告解读"
                } else {
                    "未开通，开通后患者可发起报告解读"
                }
            }
        }
        iv_status.setImageResource(if (item.isOpen) R.drawable.ic_open else R.drawable.ic_close)
        // dPrice is shown as given, followed by a space and 元.
        tv_price.text = (item.dPrice) + " 元"
    }

    fun updatePrice(position: Int, price: String) {
        getItem(position).dPrice = price
        notifyItemChanged(position)
    }
}
