/*
 * Shows a service package's redeem codes as one tab and one pager page per group, each tab titled
 * with the group name and its count. onListen requests the group list once, and initTab turns the
 * result into titles, fragments and tab entities that feed both the tab strip and the ViewPager.
 * Two listeners keep the tab strip and the pager on the same position. An EventBus event triggers
 * a second request whose result only rewrites the tab titles in place, as long as the group count
 * still matches the tab count. The bus registration in initEventAndData is paired with the
 * unregister in onDestroy.
 */
package com.dorratro.studio.ui.activity.servicepack

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.event.ExchangeServicePackListPosCountEvent
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.studio.model.servicepack.ServicePackageRedeemListGroupResponse
import com.dorratro.studio.ui.activity.applyproject.adapter.MyPageAdapter
import com.dorratro.studio.ui.fragment.servicepack.SentOutExchangeServicePackFragment
import kotlinx.android.synthetic.main.activity_exchang_service_pack_list.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ExchangeServicePackListActivity : BaseNewActivity() {
    /**
     * Each launch extra is read lazily on first use, and missing integer extras fall back to 0,
     * which is sent to the requests unchanged.
     */
    private val deptId by lazy { intent.getIntExtra("dept_id", 0) }
    private val servicePackageId by lazy { intent.getIntExtra("service_package_id", 0) }
    private val servicePackageName by lazy { intent.getStringExtra("service_package_name") }
    private val workroomId by lazy { intent.getIntExtra("workroomId", 0) }
    /**
     * Holds the latest group response, and stays null until the first request succeeds;
     * refreshTabCount uses that null to skip refreshes before the tabs exist.
     */
    private var servicePackageListResponse: ServicePackageRedeemListGroupResponse? = null

    private val mTitles:MutableList<String> = arrayListOf()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    override fun initEventAndData() {
        // The activity has to be registered here for the tagged refreshTabCount subscriber to
        // fire, and it is unregistered again in onDestroy.
        EventBus.getDefault().register(this)

        // The title is only set when the name extra is present, and it is shortened by
        // subStrEllipsis to a length of 10.
        servicePackageName?.run {
            tbv.setTitle(StringsUtil.subStrEllipsis("$servicePackageName-兑换码", 10) )
        }
    }

    /**
     * Rebuilds all tab state from scratch, so a second call replaces the earlier titles, pages and
     * entities instead of appending to them.
     */
    fun initTab(list:List<ServicePackageRedeemListGroupResponse.DataDTO.GroupsDTO>){
        if (mTitles.size > 0) {
            mTitles.clear()
        }
        if (fragments.size > 0) {
            fragments.clear()
        }
        if (mTabEntities.size > 0) {
            mTabEntities.clear()
        }
        for (i in 0 until list.size) {
            // The title and the fragment at index i come from the same group, so tab i, page i and
            // group i always line up; for example, a group named A with num 5 gets the title "A
            // (5)".
            mTitles.add(list[i].group_name +" (${list[i].num})" )
            fragments.add(SentOutExchangeServicePackFragment.newInstance(deptId,servicePackageId,list[i].group_id,workroomId ))
        }
        for (i in mTitles.indices) {
            // The tab entity reads mTitles[i] each time it is asked for its title, and returns 0
            // for both icons, so the tabs show text only.
            mTabEntities.add(object : CustomTabEntity {
                override fun getTabTitle(): String {
                    return mTitles[i]
                }

                override fun getTabSelectedIcon(): Int {
                    return 0
                }

                override fun getTabUnselectedIcon(): Int {
                    return 0
                }
            })
        }

        commontabLayout_exchang_service_pack_list.setTabData(mTabEntities)
        viewpager_exchang_service_pack_list.adapter = MyPageAdapter(
            this, fragments, mTitles
        )
        // Keeps every page other than the current one alive; with 3 groups the limit is 2, and
        // with one group or none it is 0 or -1, which ViewPager raises to its minimum of 1.
        viewpager_exchang_service_pack_list.offscreenPageLimit = fragments.size - 1
        // This listener and the page-change listener below mirror each other, so tapping a tab
        // moves the pager and swiping the pager moves the tab.
        commontabLayout_exchang_service_pack_list.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewpager_exchang_service_pack_list.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        viewpager_exchang_service_pack_list.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                commontabLayout_exchang_service_pack_list.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        commontabLayout_exchang_service_pack_list.currentTab = 0

    }

    private fun servicePackageRedeemPackageList(deptId:Int,servicePackageId:Int){
        fromNetwork.servicePackageRedeemListGroup(deptId,servicePackageId)
            .compose(RxActivityHelper<ServicePackageRedeemListGroupResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<ServicePackageRedeemListGroupResponse>(this, false) {
                override fun success(servicePackageListResponse: ServicePackageRedeemListGroupResponse) {
                    // The response is saved before building tabs, which allows later count
                    // refreshes to go ahead.
                    this@ExchangeServicePackListActivity.servicePackageListResponse = servicePackageListResponse
                    initTab(servicePackageListResponse.data.groups)
                }
            })
    }

    /**
     * The event's contents are not read; any post with this tag just triggers a refetch of the
     * group counts.
     */
    @Subscriber(tag = "SentOutExchangeServicePackFragment.Refresh.count")
    private fun refreshTabCount(event: ExchangeServicePackListPosCountEvent) {
        //在tab状态更新数量
        servicePackageListResponse?.run {
            servicePackageRedeemPackageListTabNum(deptId,servicePackageId)
        }

    }

    /**
     * Refreshes only the count text of tabs that already exist, and never rebuilds pages, so open
     * fragments keep their state.
     */
    private fun servicePackageRedeemPackageListTabNum(deptId:Int,servicePackageId:Int){
        fromNetwork.servicePackageRedeemListGroup(deptId,servicePackageId)
            .compose(RxActivityHelper<ServicePackageRedeemListGroupResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<ServicePackageRedeemListGroupResponse>(this, false) {
                override fun success(servicePackageListResponse: ServicePackageRedeemListGroupResponse) {
                    this@ExchangeServicePackListActivity.servicePackageListResponse = servicePackageListResponse
                    // Titles are rewritten only when the new group count equals the tab count; for
                    // example, 3 groups and 3 tabs update all three titles, while 4 groups against
                    // 3 tabs leave the tabs unchanged.
                    if(servicePackageListResponse.data.groups.size >0
                        && commontabLayout_exchang_service_pack_list.tabCount >0
                        && servicePackageListResponse.data.groups.size == commontabLayout_exchang_service_pack_list.tabCount){
                        for (i in 0 until servicePackageListResponse.data.groups.size ) {
                            commontabLayout_exchang_service_pack_list.getTitleView(i).text = servicePackageListResponse.data.groups[i].group_name + " (${servicePackageListResponse.data.groups[i].num})"
                        }
                    }

                }
            })
    }

    /**
     * The page list is shared by initTab, which refills it, and the MyPageAdapter it is handed to.
     */
    var fragments :MutableList<Fragment> = arrayListOf()

    override fun getLayout(): Int {
        return R.layout.activity_exchang_service_pack_list
    }

    override fun onListen() {
        // Runs the first group request, whose success handler builds the tabs.
        servicePackageRedeemPackageList(deptId,servicePackageId)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
