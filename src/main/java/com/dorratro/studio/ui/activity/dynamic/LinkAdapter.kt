/*
 * Binds each link entry into a row that shows its title; the row's delete icon is hidden on every
 * bind, so rows bound here never show it.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.DynamicDetailResponse

class LinkAdapter(activity: DynamicDetailActivity, list: List<DynamicDetailResponse.DataBean.LinksBean>) : CommonAdapter<DynamicDetailResponse.DataBean.LinksBean>(activity, R.layout.item_link,list){
    override fun convert(holder: ViewHolder, t: DynamicDetailResponse.DataBean.LinksBean, position: Int) {
        holder.setText(R.id.tv_link,t.title).setVisible(R.id.iv_del,false)
    }
}
