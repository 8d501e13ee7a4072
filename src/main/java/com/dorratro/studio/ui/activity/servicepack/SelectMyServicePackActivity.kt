/*
 * Lets the user pick a service package from tabbed groups: once data setup runs it fetches the
 * service package groups, then builds one tab title and one SelectMyServicePackFragement per group
 * and binds them to a ViewPager and SlidingTabLayout. Launch options travel only through Intent
 * extras written by start and read lazily by the properties. fragmentList and mTitles are filled
 * in the same loop, so each list index ties a tab title to its page.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.servicepack.ServicePackageDocGroupResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.ui.fragment.servicepack.SelectMyServicePackFragement
import com.dorratro.studio.ui.view.SlidingTabLayout

import com.dorratro.studio.ext.lastClickTime

class SelectMyServicePackActivity : BaseNewActivity() {
    /**
     * Missing extras fall back to -1, empty strings, false or 0. start never writes user_id or
     * isGroup, so a launch through it leaves userId empty and isGroup false.
     */
    private val sourceStatus by lazy { intent.getIntExtra(intent_source_status, -1) }
    private val userId by lazy { intent.getStringExtra(intent_user_id) ?: "" }
    private val isGroup by lazy { intent.getBooleanExtra(intent_group_id, false) }
    private val isFromWork by lazy { intent.getBooleanExtra(intent_is_from_work, false) }
    private val selectedPackageId by lazy { intent.getStringExtra(intent_selected_package_id) ?: "" }
    private val workroomId by lazy { intent.getIntExtra(intent_workroomId_key, 0) }
    private val teamWorkroomId by lazy { intent.getIntExtra(intent_team_workroomId_key, 0) }
    private val isFromWorkTeam by lazy { intent.getBooleanExtra(intent_is_from_work_team, false) }
    private val fragmentList = mutableListOf<Fragment>()
    private val mTitles = mutableListOf<String>()

    companion object {
        const val intent_source_status = "source_status"
        const val intent_source_status_im = 0
        const val intent_source_status_dynamic = 1
        const val intent_source_status_notify = 2
        const val intent_source_status_intervention_patient = 3
        const val intent_source_status_im_group_message = 4

        const val intent_user_id = "user_id"
        const val intent_group_id = "isGroup"
        const val intent_is_from_work = "isFromWork"
        const val intent_workroomId_key = "workroomId"
        const val intent_team_workroomId_key = "teamWorkroomId"
        const val intent_is_from_work_team = "isFromWorkTeam"
        const val intent_selected_package_id = "selectedPackageId"
        // Opens the picker for a result with request code 999 unless the caller passes another
        // one.
        fun start(
            context: Activity,
            source_status: Int,
            requestCode: Int = 999,
            selectedPackageId: String = "",
            isFromWork: Boolean = false,
            isWorkTeam: Boolean = false,
            workroomId: Int = 0,
            teamWorkroomId: Int = 0
        ) {
            val intent = Intent(context, SelectMyServicePackActivity::class.java)
            intent.putExtra(intent_source_status, source_status)
            intent.putExtra(intent_selected_package_id, selectedPackageId)
            intent.putExtra(intent_is_from_work, isFromWork)
            intent.putExtra(intent_is_from_work_team, isWorkTeam)
            intent.putExtra(intent_workroomId_key, workroomId)
            intent.putExtra(intent_team_workroomId_key, teamWorkroomId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_select_my_service_pack
    }

    override fun initEventAndData() {

        servicePackageDocGroup()
    }

    override fun onListen() {
        // Hides the title bar's left icon and sets the left text to 17sp; that text is what closes
        // the screen.
        findViewById<TitlebarView>(R.id.tbv).findViewById<View>(com.jalravo.imcommon.R.id.iv_left).visibility = View.GONE
        findViewById<TitlebarView>(R.id.tbv).findViewById<TextView>(R.id.tv_left).textSize = 17F
        findViewById<TitlebarView>(R.id.tbv).findViewById<View>(R.id.tv_left)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentMillis = System.currentTimeMillis()
                    // A click counts only when more than 800 ms have passed since the last
                    // accepted click on the same view: taps at 1000 and 1500 ms finish only once.
                    // Checkable views skip this check.
                    if (currentMillis - v.lastClickTime > 800 || v is Checkable) {
                        v.lastClickTime = currentMillis
                        finish()
                    }
                }
            })
    }

    private fun servicePackageDocGroup() {
        // On success the groups go to loadTab; a response whose data is null leaves the pager
        // without tabs.
        fromNetwork.servicePackageDocGroup()
            .compose(RxActivityHelper<ServicePackageDocGroupResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ServicePackageDocGroupResponse>(this, false) {
                override fun success(servicePackageListResponse: ServicePackageDocGroupResponse) {
                    servicePackageListResponse.data?.let {
                        loadTab(it.groups)
                    }

                }
            })
    }

    fun loadTab(databean: List<ServicePackageDocGroupResponse.DataDTO.GroupsDTO>) {//加载tab
        val ct = findViewById<SlidingTabLayout>(R.id.ct)
        ct.setIndicatorCornerRadius(2f)
        ct.setIndicatorWidth(33f)
        ct.setIndicatorHeight(4f)

        // Both lists are cleared together so a repeated load starts again at index 0 with titles
        // aligned to fragments.
        if (fragmentList.isNotEmpty()) {
            fragmentList.clear()
            mTitles.clear()
        }

        databean.forEachIndexed { index, groupsDTO ->
            mTitles.add(StringsUtil.subStrEllipsis(groupsDTO.name, 15).toString())
            fragmentList.add(
                SelectMyServicePackFragement.newInstance(
                    sourceStatus,
                    selectedPackageId,
                    userId,
                    isGroup,
                    groupsDTO.doc_id,
                    groupsDTO.isIs_self,
                    workroomId,
                )
            )
        }
        findViewById<ViewPager>(R.id.viewpager).adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }

                override fun getItemPosition(`object`: Any): Int {
                    // POSITION_NONE makes the pager drop and request every page again whenever the
                    // adapter reports a data change.
                    return POSITION_NONE
                }

            }

        // The titles array follows fragmentList order. After the tab strip is attached,
        // updateTabSelection(0) marks the first tab, which matches the new adapter's starting
        // page.
        ct.setViewPager(findViewById<ViewPager>(R.id.viewpager), mTitles.toTypedArray())
        ct.updateTabSelection(0)
    }


}
