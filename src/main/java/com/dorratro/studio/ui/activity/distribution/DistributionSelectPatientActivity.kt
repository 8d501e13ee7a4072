/*
 * Hosts three patient-list fragments in a pager controlled by a tab bar, and every fragment gets
 * the workroomId in its arguments. initTab builds tab entries from mTitles, creates the fragments
 * in the same order, maps each selected tab index straight to a pager index and then selects tab
 * 0. A "DistributionSuccess" event on EventBus finishes this screen, and
 * DistributionPatientActivity reloads on the same event.
 */
package com.dorratro.studio.ui.activity.distribution

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.prinozo.libcommon.base.BaseActivity
import com.dorratro.doctor.R
import com.dorratro.doctor.databinding.ActivityDistributionSelectPatientBinding
import com.dorratro.studio.ui.fragment.dist.AllocatedPatientFragment
import com.dorratro.studio.ui.fragment.dist.AllocationPatientFragment
import com.dorratro.studio.ui.fragment.dist.UnAllocatedPatientFragment

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class DistributionSelectPatientActivity:BaseActivity() {

    private lateinit var  mDataBind: ActivityDistributionSelectPatientBinding

    /**
     * The order must match the order in which fragments are added, because a tab position is used
     * directly as the pager position.
     */
    private val mTitles = arrayOf("未分配", "已分配", "全部患者")
    /**
     * Filled only by initTab, so calling it twice would duplicate the tabs.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()

    var fragments = mutableListOf<Fragment>()

    private val workroomId by lazy { intent.getIntExtra("workroomId",7396) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_distribution_select_patient)
        EventBus.getDefault().register(this)
        initTab()
    }

    private fun initTab(){
        // repeat supplies indices 0 to 2, so each entry returns the title at its own index. The
        // icon methods return 0 because these tabs have no icons.
        repeat(mTitles.size){
            mTabEntities.add(object :CustomTabEntity{
                override fun getTabTitle(): String {
                    return mTitles[it]
                }

                override fun getTabSelectedIcon(): Int {
                    return 0
                }

                override fun getTabUnselectedIcon(): Int {
                    return 0
                }
            })
        }
        mDataBind.ctLayout.setTabData(mTabEntities)
        mDataBind.ctLayout.setIndicatorWidth(33f)
        // A limit of 3 keeps every page of the three alive, so switching tabs does not rebuild the
        // lists.
        mDataBind.noScrollVp.offscreenPageLimit = 3


        val fra1 = UnAllocatedPatientFragment()
        val fra2 = AllocatedPatientFragment()
        val fra3 = AllocationPatientFragment()
        // The same Bundle, holding only workroomId, is set as the arguments of all three
        // fragments.
        val bundle = Bundle()
        bundle.putInt("workroomId" , workroomId)
        fra1.arguments = bundle
        fra2.arguments = bundle
        fra3.arguments = bundle
        fragments.add(fra1)
        fragments.add(fra2)
        fragments.add(fra3)
        // getItem returns the instances created above instead of new ones, and the count follows
        // the list size, which is 3.
        mDataBind.noScrollVp.adapter = object :FragmentPagerAdapter(supportFragmentManager){
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        mDataBind.ctLayout.setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                mDataBind.noScrollVp.currentItem = position
            }
            // Reselecting the current tab does nothing.
            override fun onTabReselect(position: Int) {

            }

        })
        mDataBind.ctLayout.setCurrentTab(0)
    }

    /**
     * Once an allocation succeeds this screen closes, and the flag is unused.
     */
    @Subscriber(tag = "DistributionSuccess")
    fun closePage(flag: Boolean){
        if(!isFinishing) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


}
