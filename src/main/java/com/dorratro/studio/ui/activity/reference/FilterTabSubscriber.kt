/*
 * Runs when a fragment opened for a specific tab has fetched the status options. It stores them in
 * optionsPackageStatus and preselects the one matching the tab's status, if any. It then triggers
 * the first order load, so the initial list is already filtered by that status.
 */
package com.dorratro.studio.ui.activity.reference

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.order.MemberOrderFilterResponse
import kotlinx.android.synthetic.main.fragment_member_order.*

open class FilterTabSubscriber(
    val fragment: MemberOrderFragment,
    val initTabId:Int,
    activity: FragmentActivity?
) : MySubscribe<MemberOrderFilterResponse>(activity, false) {
    override fun success(orderPackageOrderFilterResponse: MemberOrderFilterResponse) {
        orderPackageOrderFilterResponse.data?.let { dataDTO->
         val tabId=initTabId
                    fragment.optionsPackageStatus.clear()

                    fragment.optionsPackageStatus.addAll( dataDTO.service_status)
                    fragment.selectOptionsPackageStatus.clear()
                    for (serviceDto in dataDTO.service_status) {
                        // A match is written into tile 1 as value and text, and into
                        // selectOptionsPackageStatus so that PackageOrderFilterSubscriber shows it
                        // as selected when the panel opens. With no match, tile 1 stays empty and
                        // the load is unfiltered.
                        if(serviceDto.status==tabId){
                            //默认选中集合中会员状态
                            fragment.orderFilterAdapter.data[1].select_value_01=serviceDto.status.toString()
                            fragment.orderFilterAdapter.data[1].select_value_02=serviceDto.text

                            fragment.selectOptionsPackageStatus.add(serviceDto)

                            fragment.orderFilterAdapter.notifyDataSetChanged()
                            fragment.smartRefreshLayout.setNoMoreData(false)
                            fragment.page=1
                            break
                        }
                    }
            fragment.initData()

        }
    }
}
