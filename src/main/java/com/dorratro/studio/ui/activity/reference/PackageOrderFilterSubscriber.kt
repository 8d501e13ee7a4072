/*
 * Fills the status panel from freshly fetched options. Earlier options are dropped, and options
 * whose status matches one in selectOptionsPackageStatus are marked selected. The list then goes
 * to initManageDoctor, and an empty result hides the tags and shows the no-data message instead.
 */
package com.dorratro.studio.ui.activity.reference

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.order.MemberOrderFilterResponse
import kotlinx.android.synthetic.main.fragment_member_order.*

open class PackageOrderFilterSubscriber(
    val fragment: MemberOrderFragment,
    activity: FragmentActivity?
) : MySubscribe<MemberOrderFilterResponse>(activity, false) {
    override fun success(orderPackageOrderFilterResponse: MemberOrderFilterResponse) {
        orderPackageOrderFilterResponse.data?.let { dataDTO->
            if(fragment.optionsPackageStatus.size>0){
                //重复过滤时刷新集合
                fragment.optionsPackageStatus.clear()
            }
            if(fragment.selectOptionsPackageStatus.size>0){
                // Example: if status 2 was submitted earlier, the new option with status 2 comes
                // back selected, so reopening the panel shows the filter in use.
                for (i in 0 until fragment.selectOptionsPackageStatus.size) {
                    for (j in 0 until dataDTO.service_status.size) {
                        if(fragment.selectOptionsPackageStatus[i].status==dataDTO.service_status[j].status){
                            dataDTO.service_status[j].select=true
                        }
                    }
                }
            }
            fragment.optionsPackageStatus.addAll( dataDTO.service_status )
            // initManageDoctor receives optionsPackageStatus itself, so tag taps write into the
            // list that Submit reads.
            fragment.initManageDoctor(fragment.optionsPackageStatus)
            if(dataDTO.service_status.isNotEmpty()){
                fragment.manage_doctor_tag_flowlayout.visibility = View.VISIBLE
                fragment.rl_manage_doctor_nodata_n_layout.visibility = View.GONE
            }else{
                fragment.manage_doctor_tag_flowlayout.visibility = View.GONE
                fragment.rl_manage_doctor_nodata_n_layout.visibility = View.VISIBLE
                fragment.tv_manage_doctor_nodata_str.setText("暂无服务状态可选")
            }
        }
    }
}
