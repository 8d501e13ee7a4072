/*
 * Turns a service package list response into tabs for SelectArticleActivity, with one title and
 * one SelectArticleFragment per package. It then binds the ViewPager and the tab strip. It writes
 * directly into the activity's titles and fragmentList and reads selectedServicePackageId and
 * selectedArticleId, so those must be set before the request is made.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.text.TextUtils
import android.view.View
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.network.MySubscribe

/**
 * success needs the activity to be non-null when a response arrives. The second MySubscribe
 * argument is passed as false.
 */
internal class ServicePackageTabsSubscriber(private val activity: SelectArticleActivity?) :
    MySubscribe<ServicePackageListResponse?>(activity, false) {

    protected override fun success(servicePackageListResponse: ServicePackageListResponse?) {
        val list = servicePackageListResponse?.data
        if (list != null && list.size != 0) {
            // groupEmpty and rlTab are shown in turn: whenever one is VISIBLE the other is GONE.
            activity!!.mDataBind.groupEmpty.visibility =
                View.GONE
            activity.mDataBind.rlTab.visibility =
                View.VISIBLE

            // Example: with package ids a, b and c and a selected id of b, the loop leaves
            // selectPosition at 1.
            var selectPosition = 0
            for (i in list.indices) {
                val servicePackage = list[i]
                // The last package whose id matches wins; with no match or an empty id the first
                // tab stays selected.
                if(!TextUtils.isEmpty(activity.selectedServicePackageId) && servicePackage.doc_package_id == activity?.selectedServicePackageId ){
                    selectPosition = i
                }

                // The lists are appended to, not replaced, so a second successful response would
                // add duplicate tabs.
                activity.titles.add(servicePackage.package_name)
                // Each fragment gets its own package and the shared selectedArticleId, so titles,
                // fragmentList and list stay aligned by index.
                activity.fragmentList.add(
                    SelectArticleFragment.newInstance(
                        servicePackage,
                        activity.selectedArticleId

                    )
                )
            }

            // The adapter is created from the activity's supportFragmentManager only after both
            // lists are fully filled.
            activity.mDataBind.viewpager.adapter = activity.TabAdapter(activity.supportFragmentManager)
            // Keeping every page alive means each fragment keeps its selection state while tabs
            // are switched.
            activity.mDataBind.viewpager.offscreenPageLimit = activity.fragmentList.size
            // The tab strip is bound after the adapter is set, so it can read the page count and
            // jump to selectPosition.
            activity.mDataBind.tabLayoutBg.setViewPager(
                activity.mDataBind.viewpager,
                activity.titles,
                selectPosition
            )
        } else {
            // An empty or null list shows the empty view and hides the tabs instead of building an
            // adapter with zero pages.
            activity!!.mDataBind.groupEmpty.visibility =
                View.VISIBLE
            activity.mDataBind.rlTab.visibility =
                View.GONE
        }
    }

}
