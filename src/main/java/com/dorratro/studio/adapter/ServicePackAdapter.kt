/*
 * Renders a service package list: each row shows the package name, market and current price, a
 * service-fee tip, a nested list of the package's product_info entries, and an add or failure
 * label chosen by doc_status and isDept_limit. Whether the tip shows is stored on the item as
 * isPriceTipsVisible. toggleServicePackOrderPriceTips changes that flag and rebinds the row, and
 * convert reads it back for both the tip and the eye icon. Each branch of the status logic sets
 * both label views, so a recycled row never keeps the previous package's state.
 */
package com.dorratro.studio.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.studio.ext.vertical

class ServicePackAdapter : BaseQuickAdapter<ServicePackageListResponse.ServicePackage, BaseViewHolder>(R.layout.item_service_pack) {

    /**
     * Requires position to be a valid index into data, since data[position] throws otherwise.
     * Example: toggling position 2 to true sets the flag, and notifyItemChanged(2) reruns convert
     * for that row, which shows the tip and the my_income_show icon.
     */
    fun toggleServicePackOrderPriceTips(position: Int, isVisible: Boolean) {
        val item = data[position]
        item.isPriceTipsVisible = isVisible
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: ServicePackageListResponse.ServicePackage) {
        holder.setText(com.jalravo.imcommon.R.id.tv_service_pack_name, item.package_name)
                .setText(R.id.tv_service_pack_price_market_price, "市场价¥${item.market_price}，现价¥${item.price}")
                .setText(R.id.tv_service_pack_order_price_tips, "患者购买且完成履约服务后，您可获得劳务服务费￥${item.service_fee}")


        // 处理价格提示显示需求
        val priceTips = holder.getView<AppCompatTextView>(R.id.tv_service_pack_order_price_tips)
        priceTips.visibility = if (item.isPriceTipsVisible) View.VISIBLE else View.GONE

        // 处理眼睛图标的显示状态
        val showToggle = holder.getView<ImageView>(R.id.tv_service_pack_show)
        // The eye icon appears only when doc_career_status is 3. Its image follows the same flag
        // as the tip, so the icon and the tip always agree.
        showToggle.visibility = if (item.doc_career_status == 3) View.VISIBLE else View.GONE
        showToggle.setImageResource(if (item.isPriceTipsVisible) R.drawable.my_income_show else R.drawable.my_income_hide)


        val packContent = holder.getView<RecyclerView>(com.jalravo.imcommon.R.id.rcv_select_service_pack_content)
        packContent.vertical()
        // A new inner adapter is built on every bind from item.product_info and shows only
        // rights_desc on each line. isEnabled reports false for every view type, and the touch
        // listener below hands touches to the outer row.
        packContent.adapter = object : CommonAdapter<ServicePackageListResponse.ServicePackage.ProductInfoDTO>(context, com.jalravo.imres.R.layout.item_my_service_pack_content, item.product_info) {
            override fun convert(holder: ViewHolder, dataBean: ServicePackageListResponse.ServicePackage.ProductInfoDTO, position: Int) {
                holder.setText(com.jalravo.imres.R.id.tv_service_product_name, dataBean.rights_desc)
            }

            override fun isEnabled(viewType: Int): Boolean {
                return false
            }
        }
        // 将内容列表的触摸事件交给条目处理
        packContent.setOnTouchListener { _, event ->
            holder.itemView.onTouchEvent(event)
        }

        // Only doc_status 0 to 9 shows the add or fail view; any other status hides both.
        when (item.doc_status) {
            in 0..9 -> {
                if (item.isDept_limit) {
                    holder.getView<AppCompatTextView>(R.id.tv_add_my_service_pack).visibility = View.GONE
                    holder.getView<AppCompatTextView>(R.id.tv_fail_add_my_service_pack).visibility = View.VISIBLE
                    holder.getView<AppCompatTextView>(R.id.tv_fail_add_my_service_pack).text = item.dept_support_content
                    // setCompoundDrawables uses the bounds already on the drawable, so they are
                    // set to its minimum size first. A null drawable leaves the label without an
                    // icon.
                    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_fail_l_add_my_service_pack)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        holder.getView<AppCompatTextView>(R.id.tv_fail_add_my_service_pack).setCompoundDrawables(drawable, null, null, null)
                    }
                } else {
                    holder.getView<AppCompatTextView>(R.id.tv_add_my_service_pack).visibility = View.VISIBLE
                    holder.getView<AppCompatTextView>(R.id.tv_fail_add_my_service_pack).visibility = View.GONE
                    holder.getView<AppCompatTextView>(R.id.tv_fail_add_my_service_pack).text = item.dept_support_content
                }

            }
            else -> {
                holder.getView<AppCompatTextView>(R.id.tv_add_my_service_pack).visibility = View.GONE
                holder.getView<AppCompatTextView>(R.id.tv_fail_add_my_service_pack).visibility = View.GONE
                holder.getView<AppCompatTextView>(R.id.tv_fail_add_my_service_pack).text = item.dept_support_content
            }
        }
    }
}
