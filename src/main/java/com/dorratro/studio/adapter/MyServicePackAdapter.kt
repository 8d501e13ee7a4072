/*
 * Binds each service package row: its name, a market-versus-current price line, a service-fee tip,
 * a pinned tag, a toggle icon and a nested list of the package's product rights. The tip's
 * visibility and the icon's image both follow the item's isPriceTipsVisible flag.
 * toggleServicePackOrderPriceTips changes that flag and asks for that one row to be rebound, so
 * convert redraws the row from the flag. Touches inside the nested list are passed on to the outer
 * row.
 */
package com.dorratro.studio.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.studio.ext.vertical

class MyServicePackAdapter : BaseQuickAdapter<ServicePackageListResponse.ServicePackage, BaseViewHolder>(R.layout.item_my_service_pack) {


    override fun convert(holder: BaseViewHolder, item: ServicePackageListResponse.ServicePackage) {

        holder.setText(R.id.tv_service_pack_name, item.package_name)
            .setText(R.id.tv_service_pack_price_market_price, "市场价¥${item.market_price}，现价¥${item.price}")
            .setText(R.id.tv_service_pack_order_price_tips, "患者购买且完成履约服务后，您可获得劳务服务费￥${item.service_fee}")
        val tvServicePackOrderPriceTips = holder.getView<AppCompatTextView>(R.id.tv_service_pack_order_price_tips)
        // Shown only while isPriceTipsVisible is true; the same flag picks the icon image below,
        // so the tip and the icon always change together.
        holder.getView<AppCompatTextView>(R.id.tv_service_pack_order_price_tips).isVisible =
            item.isPriceTipsVisible
        holder.getView<AppCompatTextView>(R.id.tv_top).isVisible = item.is_top == 1
        // The toggle icon is visible only when doc_career_status equals 3. For any other value it
        // is hidden, but its image is still set.
        holder.getView<ImageView>(R.id.tv_service_pack_show).isVisible =
            item.doc_career_status == 3
        holder.getView<ImageView>(R.id.tv_service_pack_show).setImageResource(if (item.isPriceTipsVisible) R.drawable.my_income_show else R.drawable.my_income_hide)
        // A new inner adapter over item.product_info is built on every bind, so a recycled row
        // never keeps the previous package's rights.
        holder.getView<RecyclerView>(com.jalravo.imcommon.R.id.rcv_select_service_pack_content)
            .apply {
                vertical()
                adapter = object :
                    CommonAdapter<ServicePackageListResponse.ServicePackage.ProductInfoDTO>(
                        this@MyServicePackAdapter.context,
                        com.jalravo.imres.R.layout.item_my_service_pack_content,
                        item.product_info
                    ) {
                    override fun convert(
                        holder: ViewHolder,
                        dataBean: ServicePackageListResponse.ServicePackage.ProductInfoDTO,
                        position: Int
                    ) {
                        holder.setText(com.jalravo.imres.R.id.tv_service_product_name, dataBean.rights_desc)
                    }

                    override fun isEnabled(viewType: Int): Boolean {
                        return false
                    }
                }
                // Every touch on the nested list is handed to the outer row's itemView, and that
                // call's result is returned as the consumed flag.
                setOnTouchListener { v, event ->
                    holder.itemView.onTouchEvent(event)

                }
            }
        // When is_open_buy is 0, the divider and the recommend label are hidden; any other value
        // shows them. Both branches set visibility explicitly because a recycled holder keeps
        // whatever the last item left.
        if (item.is_open_buy == 0) {
            holder.getView<View>(R.id.view_line).isVisible=false
            holder.getView<AppCompatTextView>(R.id.tv_recommend_patient).isVisible=false
        } else {
            holder.getView<View>(R.id.view_line).isVisible=true
            holder.getView<AppCompatTextView>(R.id.tv_recommend_patient).isVisible=true

        }
    }

    /**
     * Stores the flag on data[position] and rebinds only that row. The position must be a valid
     * index into data, or the list access throws.
     */
    fun toggleServicePackOrderPriceTips(position: Int, isVisible: Boolean) {
        data[position].isPriceTipsVisible = isVisible
        notifyItemChanged(position)
    }

}
