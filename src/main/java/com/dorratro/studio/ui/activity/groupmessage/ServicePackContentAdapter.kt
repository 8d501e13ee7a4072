/*
 * Binds each service-package product entry to a row that shows its `rights_desc` text in a fixed
 * grey colour; the rows cannot be clicked.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.graphics.Color
import android.widget.TextView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.jalravo.imres.R
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import kotlin.jvm.internal.Ref

/**
 * Only `list.element` is read, once, at construction, so assigning a new list to the ref later
 * does not change what this adapter shows.
 */
class ServicePackContentAdapter(activity: GroupSendMessageActivity,list: Ref.ObjectRef<MutableList<ServicePackageListResponse.ServicePackage.ProductInfoDTO>>) :
        CommonAdapter<ServicePackageListResponse.ServicePackage.ProductInfoDTO>(
            activity,
            R.layout.item_my_service_pack_content,
            list.element
        ) {
    // Rows are display-only
    override fun isEnabled(viewType: Int): Boolean {
        return false
    }
    override fun convert(
            holder: ViewHolder,
            dataBean: ServicePackageListResponse.ServicePackage.ProductInfoDTO,
            position: Int
    ) {
        holder.setText(R.id.tv_service_product_name, dataBean.rights_desc)
        // The colour is set on every bind, so recycled rows never keep a colour from some other
        // use of the layout.
        holder.getView<TextView>(R.id.tv_service_product_name)
                .setTextColor(Color.parseColor("#65625D"))
    }
}
