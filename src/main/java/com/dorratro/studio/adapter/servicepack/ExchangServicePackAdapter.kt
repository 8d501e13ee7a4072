/*
 * Binds each service package from the redeem-package list reply to a row of
 * item_exchang_service_pack, showing only its service_package_name; no other field of the item is
 * read and no click handling is set here.
 */
package com.dorratro.studio.adapter.servicepack

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.servicepack.ServicePackageRedeemPackageListResponse

/**
 * des：可兑换服务包列表adapter (one row per service package that has redeem codes)
 */
class ExchangServicePackAdapter :
    BaseQuickAdapter<ServicePackageRedeemPackageListResponse.DataDTO.ListDTO, BaseViewHolder>(
        R.layout.item_exchang_service_pack
    ) {
    override fun convert(holder: BaseViewHolder, item: ServicePackageRedeemPackageListResponse.DataDTO.ListDTO) {
        holder.setText(R.id.tv_service_pack_name, item.service_package_name)
    }
}
