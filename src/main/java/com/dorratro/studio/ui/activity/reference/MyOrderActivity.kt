/*
 * Shows the doctor's orders as four fragments in a ViewPager tied to a tab strip. onCreate builds
 * the fragments once into fragmentList, in the same order as titles, and TabAdapter serves pages
 * and titles from those two lists. The lists must therefore keep the same length and order. Only
 * the fragment at the opening tab receives the preset status.
 */
package com.dorratro.studio.ui.activity.reference

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prinozo.libcommon.view.TitlebarView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityMyOrderBinding

/**
 * 我的订单: one tab per order kind (inquiry, service package, membership, product). Extras:
 * "position" picks the opening tab, "tabId" a service status preselected in its filter (-1: none).
 */
class MyOrderActivity : BaseActivity() {
    private lateinit var mDataBind: ActivityMyOrderBinding
    private val titles = arrayOf("问诊订单", "服务包订单", "会员订单", "商品订单")
    private val fragmentList = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_my_order)
        mDataBind.titleView.setTitle("我的订单")
        mDataBind.titleView.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                onBackPressed()
            }

            override fun rightClick() {
            }
        })
        // An out-of-range position is clamped: 7 opens the last tab (3) and -2 the first (0), so
        // titles and fragmentList are never indexed outside their range.
        val position = intent.getIntExtra("position", 0).coerceIn(0, titles.size - 1)
        // The preset status applies to the opening tab only; the other tabs load unfiltered.
        val tabId = intent.getIntExtra("tabId", -1)
        // Example: position 1 with tabId 2 gives ServicePackOrderFragment 2 and the other three
        // fragments -1.
        fun preset(index: Int) = if (index == position) tabId else -1
        fragmentList.add(InquiryOrderFragment.newInstance(titles[0], preset(0)))
        fragmentList.add(ServicePackOrderFragment.newInstance(preset(1)))
        fragmentList.add(MemberOrderFragment.newInstance(titles[2], preset(2)))
        fragmentList.add(CCOrderFragment.newInstance(titles[3], preset(3)))
        mDataBind.viewpager.adapter = TabAdapter(supportFragmentManager)
        // With the limit equal to the page count, all four pages stay attached, so each fragment
        // keeps its loaded list when the user switches tabs.
        mDataBind.viewpager.offscreenPageLimit = fragmentList.size
        mDataBind.ct.setViewPager(mDataBind.viewpager, titles)
        mDataBind.viewpager.currentItem = position
    }

    /**
     * getItem returns the prebuilt fragments; FragmentPagerAdapter calls it only for positions the
     * fragment manager has no fragment for yet.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence = titles[position]

        override fun getCount(): Int = fragmentList.size

        override fun getItem(position: Int): Fragment = fragmentList[position]
    }
}
