/*
 * Binds one row per patient group, showing the group name and a count followed by 人. The group
 * keyed abnormal_patients also shows an extra block. Its counts come from
 * MmcGroupFragment.getUserCountByKey for the keys abnormal_patients_in_hospital,
 * abnormal_patients_home and abnormal_patients_no_intervene, looked up among its children.
 */
package com.dorratro.studio.adapter.home

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.GroupBean
import com.dorratro.studio.ui.fragment.MmcGroupFragment

class MmcGroupAdapter :
    BaseQuickAdapter<GroupBean.DataBean.GroupsBean, BaseViewHolder>(R.layout.layout_saas_mmc_all_group) {
    override fun convert(holder: BaseViewHolder, groupReturn: GroupBean.DataBean.GroupsBean) {
        if (groupReturn.key == "abnormal_patients"){
            holder.getView<View>(R.id.tv_abnormal_patients_no_intervene_text).visibility = View.VISIBLE
            holder.getView<View>(R.id.ll_abnormal_patients_info).visibility = View.VISIBLE

            // The name and counts are set only when children has entries. A null or empty list
            // leaves whatever text the holder already showed.
            if ((groupReturn.children?.size ?: 0) > 0) {
                holder.setText(R.id.tv_name, groupReturn.name)
                    .setText(R.id.tv_abnormal_patients_in_hospital_user_count,
                        MmcGroupFragment.getUserCountByKey(groupReturn.children,"abnormal_patients_in_hospital"))
                    .setText(R.id.tv_abnormal_patients_home_user_count,
                        MmcGroupFragment.getUserCountByKey(groupReturn.children,"abnormal_patients_home"))
                    .setText(R.id.tv_count, (MmcGroupFragment.getUserCountByKey(groupReturn.children,"abnormal_patients_no_intervene").toString() + "人"))
            }
        } else {
            // Other groups hide the extra block and show their own user_count, for example 12
            // becomes "12人".
            holder.getView<View>(R.id.tv_abnormal_patients_no_intervene_text).visibility = View.GONE
            holder.getView<View>(R.id.ll_abnormal_patients_info).visibility = View.GONE
            holder.setText(R.id.tv_name, groupReturn.name)
                .setText(R.id.tv_count, (groupReturn.user_count.toString() + "人"))
        }
    }
}
