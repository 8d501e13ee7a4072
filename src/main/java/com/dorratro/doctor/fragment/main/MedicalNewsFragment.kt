/*
 * Shows eight news-list pages in a swipeable pager, each a NewsListFragment created with its index
 * 0 to 7, with a tab strip labelled from titles. Once the view exists, initViews rebuilds the page
 * list, attaches the adapter and binds the tabs. An add icon opens a bottom popup listing the
 * eight categories, highlights the current one and moves the pager to whichever is tapped. The
 * pager's current index links tabs, pages and popup.
 */
package com.dorratro.doctor.fragment.main

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.fragment.NewsListFragment
import com.dorratro.doctor.view.popuplayout.PopupLayout
import kotlinx.android.synthetic.main.fragment_medical_news.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class MedicalNewsFragment : BaseFragment() {

    internal var fragments: MutableList<Fragment> = ArrayList()
    /**
     * The tab strip pairs these labels with pages by position, so there must be one label per
     * page, eight in all.
     */
    internal var titles = arrayOf("最新", "行业新知", "专家解读", "新闻动态", "洞见未来", "代谢简史", "医学期刊", "会议追踪")


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_medical_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    private fun initViews() {
        // The view can be recreated while this instance and its list survive; clearing first keeps
        // eight pages instead of sixteen.
        if (fragments.size > 0) { fragments.clear() }
        for (i in 0..7) { fragments.add(NewsListFragment.newInstance(i)) }
        viewPager.offscreenPageLimit = 3
        // With this behaviour only the visible page reaches the resumed state; the other retained
        // pages stop at started.
        viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever the
            // data set is reported changed.
            override fun getItemPosition(`object`: Any): Int {
                return PagerAdapter.POSITION_NONE
            }
        }
        common_tablayout.setViewPager(viewPager, titles)
        iv_add.onClick { categorySelect() }
    }

    private fun categorySelect(){
        val popupLayout = PopupLayout.init(activity, R.layout.layout_left)
        popupLayout.show(PopupLayout.POSITION_BOTTOM)
        popupLayout.setUseRadius(false)
        val dialogLayout = popupLayout.mPopupDialog
        dialogLayout.findViewById<ImageView>(R.id.iv_close).onClick { popupLayout.dismiss() }
        // Entry i is the category for pager position i, so this order must match the order of
        // fragments and titles.
        val list = arrayListOf(dialogLayout.findViewById<TextView>(R.id.tv0), dialogLayout.findViewById(R.id.tv1), dialogLayout.findViewById(R.id.tv2), dialogLayout.findViewById(R.id.tv3),
            dialogLayout.findViewById(R.id.tv4),dialogLayout.findViewById(R.id.tv5), dialogLayout.findViewById(R.id.tv6),dialogLayout.findViewById(R.id.tv7))

        // The current item is always 0 to 7 here, so it indexes the list directly.
        list[viewPager.currentItem].setTextColor(Color.parseColor("#F67710"))

        list.forEachIndexed { index, textView ->
            textView.onClick {
                popupLayout.dismiss()
               viewPager.currentItem = index
            }
        }
    }

    companion object {

        fun newInstance():MedicalNewsFragment{
            val fragment = MedicalNewsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
