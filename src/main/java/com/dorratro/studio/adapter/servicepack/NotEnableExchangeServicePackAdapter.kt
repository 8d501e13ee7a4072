/*
 * Fills each row of the redeem-code list with the package name, the card code and the validity end
 * date. When the item is flagged as expired, it appends an expired marker to the date. Rows are
 * bound independently in convert.
 */
package com.dorratro.studio.adapter.servicepack

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.servicepack.ServicePackageRedeemListResponse

/**
 * des：未兑换服务包列表adapter
 */

class NotEnableExchangeServicePackAdapter:
    BaseQuickAdapter<ServicePackageRedeemListResponse.DataDTO.ItemsDTO, BaseViewHolder>(
        R.layout.item_not_enable_exchange_service_pack
    ) {

    override fun convert(holder: BaseViewHolder, item: ServicePackageRedeemListResponse.DataDTO.ItemsDTO) {
        // The name view id comes from the com.jalravo.imcommon R class, not this module's R.
        holder.setText(com.jalravo.imcommon.R.id.tv_service_pack_name,item.name)
            .setText(R.id.tv_service_pack_card_code,"卡券编号："+item.redeem_code)

        // Both branches write the validity text, so a recycled row never keeps a stale "(已过期)"
        // suffix.
        if (item.isIs_expired) {
            holder.setText(R.id.tv_service_pack_card_validity_period,"有效期至："+item.expire_end_at+" (已过期)")

        } else {
            holder.setText(R.id.tv_service_pack_card_validity_period,"有效期至："+item.expire_end_at)

        }

    }
}
