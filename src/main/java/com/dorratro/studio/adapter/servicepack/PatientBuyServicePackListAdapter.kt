/*
 * Binds each purchased service package to one row with its name, its status text and its effective
 * period. The period text appears only when both start and end dates are present.
 */
package com.dorratro.studio.adapter.servicepack

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.studio.model.servicepack.ServicePackInfo

/**
 * des：用户购买服务包列表
 */

class PatientBuyServicePackListAdapter: BaseQuickAdapter<ServicePackInfo, BaseViewHolder>(R.layout.item_patient_buy_service_pack_list){

    override fun convert(holder: BaseViewHolder, item: ServicePackInfo) {
        holder.setText(R.id.tv_sp_name,item.name)
            .setText(R.id.tv_sp_status,item.service_status_str)
            .setText(R.id.tv_sp_effective_time,
                if (!TextUtils.isEmpty(item.start_date) && !TextUtils.isEmpty(item.end_date)){
                    // Both dates pass through the same StringsUtil formatter and are joined as
                    // "start购买-end到期". If either date is empty, the text is set to "", which
                    // clears anything left from a recycled row.
                    StringsUtil.getTimY_M_p_d(item.start_date)+"购买-"+StringsUtil.getTimY_M_p_d(item.end_date)+"到期"
                }else{
                    ""
                }
            )
    }
}
