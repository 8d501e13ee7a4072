/*
 * Renders each issued redeem card. First it writes the fixed text fields: name, code, validity,
 * activator, user and phone. Then redeem_status picks the status icon and bottom background
 * colour. The cancel and expired flags decide which rows are shown. Only statuses 2 and 3 touch
 * the icon, colour and visibility; any other value leaves those views as the recycled row had
 * them.
 */
package com.dorratro.studio.adapter.servicepack

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeLinearLayout
import com.dorratro.doctor.R
import com.dorratro.studio.model.servicepack.ServicePackageRedeemListResponse

/**
 * des：已兑换服务包列表adapter
 */

class SentOutExchangeServicePackAdapter:
    BaseQuickAdapter<ServicePackageRedeemListResponse.DataDTO.ItemsDTO, BaseViewHolder>(
        R.layout.item_sent_out_exchange_service_pack
    ) {

    override fun convert(holder: BaseViewHolder, item: ServicePackageRedeemListResponse.DataDTO.ItemsDTO) {

        // These text fields are written for every item, including those whose user and phone rows
        // are hidden below.
        holder.setText(com.jalravo.imcommon.R.id.tv_service_pack_name,item.name)
            .setText(R.id.tv_service_pack_card_code,"卡券编号："+item.redeem_code)
            .setText(R.id.tv_service_pack_card_validity_period,"有效期至："+item.expire_end_at)

        //开卡人
        holder.setText(R.id.tv_service_pack_card_open_person,"开卡人：${item.activator_name}（${item.activate_at}）")
        //使用人
        holder.setText(R.id.tv_service_pack_card_use_person,"使用人：${item.used_user_name}（${item.used_at}）")
        //手机号
        holder.setText(R.id.tv_service_pack_card_p_cell,"手机号：${item.used_user_cell}")

        // setGone(id, true) hides a view and setGone(id, false) makes it visible.
        when(item.redeem_status){
            2->{
                // Under status 2 the checks run from cancelled-and-expired, to cancelled only, to
                // expired only, to neither. The combined case must come first, or the
                // cancelled-only branch would catch it and hide the expired label.
                if (item.isIs_cancel && item.isIs_expired) {
                    //已作废（已过期）
                    holder.getView<ImageView>(R.id.img_service_pack_card_status).setImageResource(R.drawable.ic_sent_out_exchange_service_pack_status_02)
                    holder.getView<ShapeLinearLayout>(R.id.sll_service_pack_card_bottom_bg).setBackgroundColor(Color.parseColor("#E5E5E5"))
                    // Cancelled and expired: the validity row, the discard label and the expired
                    // label are all shown. The user and phone rows are hidden.
                    holder.setGone(R.id.ll_validity_period_is_expired,false)
                        .setGone(R.id.tv_service_pack_card_code_discard,false)
                        .setGone(R.id.tv_service_pack_card_is_expired,false)
                        //已作废没有使用人
                        .setGone(R.id.rl_service_pack_card_use_person_time,true)
                        .setGone(R.id.rl_service_pack_card_p_cell,true)
                }
                else if (item.isIs_cancel) {
                    //已作废
                    holder.getView<ImageView>(R.id.img_service_pack_card_status).setImageResource(R.drawable.ic_sent_out_exchange_service_pack_status_02)
                    holder.getView<ShapeLinearLayout>(R.id.sll_service_pack_card_bottom_bg).setBackgroundColor(Color.parseColor("#E5E5E5"))
                    // Cancelled but not expired: this branch matches the one above except that the
                    // expired label is hidden.
                    holder.setGone(R.id.ll_validity_period_is_expired,false)
                        .setGone(R.id.tv_service_pack_card_code_discard,false)
                        .setGone(R.id.tv_service_pack_card_is_expired,true)
                        //已作废没有使用人
                        .setGone(R.id.rl_service_pack_card_use_person_time,true)
                        .setGone(R.id.rl_service_pack_card_p_cell,true)
                } else if (item.isIs_expired) {
                    //未使用（已过期）
                    holder.getView<ImageView>(R.id.img_service_pack_card_status).setImageResource(R.drawable.ic_sent_out_exchange_service_pack_status_02)
                    // Expired but not cancelled uses the same grey #E5E5E5 and icon 02 as the
                    // cancelled cases.
                    holder.getView<ShapeLinearLayout>(R.id.sll_service_pack_card_bottom_bg).setBackgroundColor(Color.parseColor("#E5E5E5"))
                    // Here the discard label is hidden and the expired label is shown, while the
                    // user rows stay hidden.
                    holder.setGone(R.id.ll_validity_period_is_expired,false)
                        .setGone(R.id.tv_service_pack_card_code_discard,true)
                        .setGone(R.id.tv_service_pack_card_is_expired,false)
                        //(已过期)没有使用人
                        .setGone(R.id.rl_service_pack_card_use_person_time,true)
                        .setGone(R.id.rl_service_pack_card_p_cell,true)
                }else {
                    //未使用
                    holder.getView<ImageView>(R.id.img_service_pack_card_status).setImageResource(R.drawable.ic_sent_out_exchange_service_pack_status_01)
                    // Only the plain unused state gets icon 01 and the #FFEEE0 background. Both
                    // labels are hidden, and the validity row stays visible.
                    holder.getView<ShapeLinearLayout>(R.id.sll_service_pack_card_bottom_bg).setBackgroundColor(Color.parseColor("#FFEEE0"))
                    holder.setGone(R.id.ll_validity_period_is_expired,false)
                        .setGone(R.id.tv_service_pack_card_code_discard,true)
                        .setGone(R.id.tv_service_pack_card_is_expired,true)
                        //未使用前没有使用人
                        .setGone(R.id.rl_service_pack_card_use_person_time,true)
                        .setGone(R.id.rl_service_pack_card_p_cell,true)
                }

            }
            // Under status 3 the expired flag is not checked. The validity row is always hidden,
            // and the user and phone rows are always shown.
            3->{
                if (item.isIs_cancel){
                    //已作废
                    holder.getView<ImageView>(R.id.img_service_pack_card_status).setImageResource(R.drawable.ic_sent_out_exchange_service_pack_status_04)
                    // Cancelled under status 3: white background, icon 04, and the discard label
                    // is shown.
                    holder.getView<ShapeLinearLayout>(R.id.sll_service_pack_card_bottom_bg).setBackgroundColor(Color.parseColor("#ffffff"))
                    holder.setGone(R.id.ll_validity_period_is_expired,true)
                        .setGone(R.id.tv_service_pack_card_code_discard,false)
                        .setGone(R.id.tv_service_pack_card_is_expired,true)
                        //已作废有使用人
                        .setGone(R.id.rl_service_pack_card_use_person_time,false)
                        .setGone(R.id.rl_service_pack_card_p_cell,false)
                }else{
                    //已使用
                    holder.getView<ImageView>(R.id.img_service_pack_card_status).setImageResource(R.drawable.ic_sent_out_exchange_service_pack_status_03)
                    // Not cancelled under status 3: white background, icon 03, and both labels are
                    // hidden.
                    holder.getView<ShapeLinearLayout>(R.id.sll_service_pack_card_bottom_bg).setBackgroundColor(Color.parseColor("#ffffff"))
                    holder.setGone(R.id.ll_validity_period_is_expired,true)
                        .setGone(R.id.tv_service_pack_card_code_discard,true)
                        .setGone(R.id.tv_service_pack_card_is_expired,true)
                        //已使用有使用人
                        .setGone(R.id.rl_service_pack_card_use_person_time,false)
                        .setGone(R.id.rl_service_pack_card_p_cell,false)
                }


            }
        }







    }
}
