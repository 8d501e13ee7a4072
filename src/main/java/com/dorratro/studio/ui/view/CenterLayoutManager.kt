/*
 * Makes smooth scrolls end with the target item centred. Both smoothScrollToPosition methods start
 * a CenterSmoothScroller, which aligns the item's centre with the list's centre at a slower pace.
 */
package com.dorratro.studio.ui.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout whose smooth scroll brings the chosen item to the middle of the list (tab
 * strips keep the selected tab centred).
 */
class CenterLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    fun smoothScrollToPosition(recyclerView: RecyclerView, position: Int) {
        if (position < 0) return
        // The fresh State goes unused, because the override below ignores its state argument.
        smoothScrollToPosition(recyclerView, RecyclerView.State(), position)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Example: box 0..1000 and view 100..300 give 500 - 200 = 300, so the view shifts by +300
         * and its centre lands at 500; snapPreference is ignored.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
            (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

        /**
         * One inch of scroll takes 100 ms, so at 480 dpi each pixel takes about 0.21 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            100f / displayMetrics.densityDpi
    }
}
