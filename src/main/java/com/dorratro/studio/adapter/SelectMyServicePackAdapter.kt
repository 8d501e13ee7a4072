/*
 * Binds service package rows for a picker whose behaviour depends on source_status, and marks the
 * row whose doc_package_id equals selectedPackageId. Both values are constructor vals, so one
 * adapter instance cannot change its mode or its marked row. Each bind sets the name and price
 * line. It then picks the action label, the label's color and the visibility of the
 * release-template view by mode, and rebuilds the nested list of product rights, with touches
 * passed on to the outer row.
 */
package com.dorratro.studio.adapter

import android.graphics.Color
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

/**
 *    @description : 我的服务包列表适配器
 */
class SelectMyServicePackAdapter(val source_status:Int,val selectedPackageId:String?) : BaseQuickAdapter<ServicePackageListResponse.ServicePackage, BaseViewHolder>(R.layout.item_select_my_service_pack) {
    override fun convert(holder: BaseViewHolder, item: ServicePackageListResponse.ServicePackage) {
        holder.setText(R.id.tv_service_pack_name, item.package_name)
            .setText(R.id.tv_service_pack_price_market_price, "市场价¥${item.market_price}，现价¥${item.price}")
        // Mode 0 shows one fixed label on every row, whatever the selection, and hides the
        // release-template view. A value outside 0 to 4 matches no branch, so the label and that
        // view keep whatever the holder last showed.
        if (source_status==0){
            holder.getView<AppCompatTextView>(R.id.tv_select_service_pack).text="推荐给患者"
            holder.getView<AppCompatTextView>(R.id.tv_sp_doctor_release_template).isVisible=false
        }else if (source_status==4){
            // Modes 4, 1, 3 and 2 give the row whose doc_package_id equals selectedPackageId one
            // label and every other row another. A null selectedPackageId matches only an item
            // whose id is also null.
            holder.getView<AppCompatTextView>(R.id.tv_select_service_pack).text=if (item.doc_package_id == selectedPackageId)"已选" else "选择"
            holder.getView<AppCompatTextView>(R.id.tv_sp_doctor_release_template).isVisible=false
        }else if (source_status==1){
            holder.getView<AppCompatTextView>(R.id.tv_select_service_pack).text=if (item.doc_package_id == selectedPackageId)"已选" else "选择"

            // Mode 1 also sets the label color: the selected row gets F7830D at alpha 66 and the
            // others get it at alpha FF. Mode 1 is the only mode that shows the release-template
            // view.
            holder.setTextColor(R.id.tv_select_service_pack, if (item.doc_package_id==selectedPackageId)Color.parseColor("#66F7830D")else Color.parseColor("#FFF7830D"))

            holder.getView<AppCompatTextView>(R.id.tv_sp_doctor_release_template).isVisible=true
        }else if (source_status==3){
            holder.getView<AppCompatTextView>(R.id.tv_select_service_pack).text=if (item.doc_package_id == selectedPackageId)"已选" else "选择"
            // Mode 3 uses the same two colors as mode 1 but keeps the release-template view
            // hidden.
            holder.setTextColor(R.id.tv_select_service_pack, if (item.doc_package_id==selectedPackageId)Color.parseColor("#66F7830D")else Color.parseColor("#FFF7830D"))
            holder.getView<AppCompatTextView>(R.id.tv_sp_doctor_release_template).isVisible=false
        }else if (source_status==2){
            holder.getView<AppCompatTextView>(R.id.tv_select_service_pack).text=if (item.doc_package_id == selectedPackageId)"已选" else "选择"
            holder.getView<AppCompatTextView>(R.id.tv_sp_doctor_release_template).isVisible=false
        }
        // The nested list gets a new adapter over item.product_info on each bind, with one
        // rights_desc text per product.
        holder.getView<RecyclerView>(com.jalravo.imcommon.R.id.rcv_select_service_pack_content)
            .apply {
                vertical()
                adapter = object :
                    CommonAdapter<ServicePackageListResponse.ServicePackage.ProductInfoDTO>(
                        this@SelectMyServicePackAdapter.context,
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
                // Touch events on the nested list are handed to the outer row's itemView, and that
                // call's result decides whether the event counts as consumed.
                setOnTouchListener { v, event ->
                    holder.itemView.onTouchEvent(event)

                }
            }

    }
}
