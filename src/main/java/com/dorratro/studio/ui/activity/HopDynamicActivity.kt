/*
 * Reads two workroom ids from the launching intent, hands them to three dynamic-feed fragments
 * through argument bundles, and shows those fragments as swipeable pages under a tab strip. The
 * titles list and fragmentList are read by index in parallel by the inner adapter, so entry 0 of
 * each must describe the same page. A release button opens the publish screen with the same two
 * ids.
 */
package com.dorratro.studio.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityHopDynamicBinding
import com.dorratro.studio.ui.activity.dynamic.PublishDynamicNewActivity
import com.dorratro.studio.ui.fragment.hopdynamic.HopAllDynamicFragment
import com.dorratro.studio.ui.fragment.hopdynamic.HopAttentionDynamicFragment
import com.dorratro.studio.ui.fragment.hopdynamic.MyHopDynamicFragment
import com.dorratro.studio.ext.singleClick

class HopDynamicActivity : BaseActivity() {
    private lateinit var mDataBind: ActivityHopDynamicBinding
    /**
     * Must keep the same order and count as fragmentList, because TabAdapter takes its page count
     * from titles but fetches pages from fragmentList; an extra title would index past the list.
     */
    private val titles = mutableListOf("全部动态", "关注", "我的动态")

    private val fragmentList: ArrayList<Fragment> = ArrayList()
    /**
     * Read lazily so the intent is only touched after the activity has it; a missing extra yields
     * 0.
     */
    val workroomId by lazy {
        intent.getIntExtra("workroomId",0)
    }
    val teamWorkroomId by lazy {
        intent.getIntExtra("teamWorkroomId", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_hop_dynamic)

        // Each fragment gets its own Bundle carrying both ids under the same keys the activity
        // read them with.
        val ranklistFragment: HopAllDynamicFragment = HopAllDynamicFragment()
        val bundle = Bundle()
        bundle.putInt("workroomId",workroomId)
        bundle.putInt("teamWorkroomId",teamWorkroomId)
        ranklistFragment.arguments = bundle

        val ranklistFragment1: HopAttentionDynamicFragment = HopAttentionDynamicFragment()
        val bundle1 = Bundle()
        bundle1.putInt("workroomId",workroomId)
        bundle1.putInt("teamWorkroomId",teamWorkroomId)
        ranklistFragment1.arguments = bundle1

        val ranklistFragment2: MyHopDynamicFragment = MyHopDynamicFragment()
        val bundle2 = Bundle()
        bundle2.putInt("workroomId",workroomId)
        bundle2.putInt("teamWorkroomId",teamWorkroomId)
        ranklistFragment2.arguments = bundle2

        //添加到 Fragment 队列中
        fragmentList.add(ranklistFragment)
        fragmentList.add(ranklistFragment1)
        fragmentList.add(ranklistFragment2)

        //设置适配器
        val tabAdapter = TabAdapter(supportFragmentManager)
        mDataBind.viewpager.adapter = tabAdapter
        // With a limit of 3, all three pages stay alive, so switching tabs does not rebuild their
        // views.
        mDataBind.viewpager.offscreenPageLimit = fragmentList.size

        /*设置Tab对应要显示的ViewPager*/
        mDataBind.tabLayoutBg.setViewPager(mDataBind.viewpager, titles.toTypedArray())
        mDataBind.ivRelease.singleClick {
            PublishDynamicNewActivity.start(this, workroomId, teamWorkroomId)
        }
    }
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * Returns a pre-built instance; FragmentPagerAdapter asks for it only when no fragment is
         * already stored for that position.
         */
        override fun getItem(i: Int): Fragment = fragmentList[i]
    }
}
