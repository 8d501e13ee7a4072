/*
 * Serves a fixed list of fragments to a ViewPager, with page titles read from a parallel titles
 * list by the same index.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter

class MyPageAdapter(
    val activity: FragmentActivity,
    val fragments: List<Fragment>,
    val titles: List<String>
) : FragmentStatePagerAdapter(activity.supportFragmentManager) {


    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * titles must have at least as many entries as fragments, or asking for the last pages' titles
     * goes out of range.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }


    /**
     * Returning null stores no pager state for restoring later.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
