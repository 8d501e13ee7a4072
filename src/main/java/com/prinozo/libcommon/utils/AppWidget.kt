/*
 * Fills a ViewPager2 with one page per fragment in the given list, in list order, and returns the
 * same pager so the call can be chained.
 */
package com.prinozo.libcommon.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.bindFragment(fm: FragmentManager, lifecycle: Lifecycle, fragment: List<Fragment>):ViewPager2{
    // Keeps every other page alive, e.g. 4 fragments give a limit of 3; with 0 or 1 fragment the
    // limit falls back to 3.
    offscreenPageLimit = if (fragment.size > 1) fragment.size-1 else 3
    adapter = object : FragmentStateAdapter(fm, lifecycle){
        override fun getItemCount(): Int {
            return fragment.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragment[position]
        }
    }

    return this
}
