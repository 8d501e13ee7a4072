/*
 * Binds each agreement entry to a row of item_setting_agreement_content and fills only
 * tv_agreement_name with the entry's title; no click handling is set here.
 */
package com.dorratro.studio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AgreementListInfo

class SettingAgreementAdapter : BaseQuickAdapter<AgreementListInfo.DataBean.AgreementInfo, BaseViewHolder>(R.layout.item_setting_agreement_content) {
    override fun convert(holder: BaseViewHolder, item: AgreementListInfo.DataBean.AgreementInfo) {
        holder.setText(R.id.tv_agreement_name, item.title)
    }
}
