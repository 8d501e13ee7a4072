/*
 * Reserves a fixed gap beside each RecyclerView item and, when the paint colour is not 0, fills
 * that gap with a rectangle. Callers chain the setters to set size, margins, edge flags and
 * colour. getItemOffsets reserves the space and onDraw paints into it, both using the same
 * first/last tests on the adapter position. With VERTICAL the gap sits to the right of each item,
 * and with any other orientation it sits below. A grid layout gets a gap to the right of and below
 * every cell.
 */
package com.dorratro.doctor.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider between RecyclerView items: a gap of [setDivider] width (dp or px) in the list's
 * [orientation], painted in [setColor] (transparent by default).
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Only VERTICAL and GRID are tested; any other value takes the below-the-item path.
     */
    var orientation = DividerOrientation.HORIZONTAL
    private var size = 1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0 }
    /** A divider before the first item too. */
    var startVisible = false
    /** A divider after the last item too. */
    var endVisible = false
        /**
         * Renames the JVM setter so it does not clash with setEndVisible, which takes the same
         * parameter but returns this.
         */
        @JvmName("endVisibleProperty") set

    /** Sets the gap; [dp] true reads [width] as dp. Returns this for chaining. */
    fun setDivider(width: Int = 1, dp: Boolean = false): DefaultDecoration {
        // Rounds to the nearest pixel: width 1 in dp at a density of 2.75 gives (2.75 +
        // 0.5).toInt() = 3 px.
        size = if (dp) (width * context.resources.displayMetrics.density + 0.5f).toInt() else width
        return this
    }

    /** Dividers at both edges, as a property (same as [setIncludeVisible]). */
    var includeVisible: Boolean
        get() = startVisible && endVisible
        @JvmName("includeVisibleProperty") set(visible) { setIncludeVisible(visible) }

    /** The divider colour, as a property (same as [setColor]). */
    var color: Int
        get() = paint.color
        @JvmName("colorProperty") set(value) { setColor(value) }

    private var marginStart = 0
    private var marginEnd = 0

    /** Insets each divider line by [start] and [end] from the item's edges ([dp] true: in dp). */
    fun setMargin(start: Int = 0, end: Int = 0, dp: Boolean = false): DefaultDecoration {
        val scale = if (dp) context.resources.displayMetrics.density else 1f
        marginStart = (start * scale + 0.5f).toInt()
        // Margins only shorten the painted rectangle along the item's edge; they leave the
        // reserved offsets unchanged. At density 2, a start of 16 dp gives (32 + 0.5).toInt() = 32
        // px.
        marginEnd = (end * scale + 0.5f).toInt()
        return this
    }

    fun setStartVisible(visible: Boolean): DefaultDecoration {
        startVisible = visible
        return this
    }

    fun setEndVisible(visible: Boolean): DefaultDecoration {
        endVisible = visible
        return this
    }

    /** Dividers at both edges (before the first and after the last item), or at neither. */
    fun setIncludeVisible(visible: Boolean): DefaultDecoration {
        startVisible = visible
        endVisible = visible
        return this
    }

    fun setColor(color: Int): DefaultDecoration {
        paint.color = color
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // A list of one item makes that item both first and last, so it gets an after gap only
        // with endVisible and a before gap only with startVisible.
        val last = position == state.itemCount - 1
        val first = position == 0
        when {
            // Any GridLayoutManager takes this branch whatever orientation says. Every cell gets
            // size on its right and bottom, and the start and end flags are ignored.
            orientation == DividerOrientation.GRID || parent.layoutManager is GridLayoutManager -> {
                outRect.set(0, 0, size, size)
            }
            orientation == DividerOrientation.VERTICAL -> {
                if (!last || endVisible) outRect.right = size
                if (first && startVisible) outRect.left = size
            }
            else -> {
                if (!last || endVisible) outRect.bottom = size
                if (first && startVisible) outRect.top = size
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Colour 0, the default, means nothing is drawn, though the gaps are still reserved and
        // show whatever lies behind the list.
        if (paint.color == 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Follows the same rule as getItemOffsets: an after rectangle for every item but the
            // last, and for the last one too when endVisible is set.
            val after = position != state.itemCount - 1 || endVisible
            val before = position == 0 && startVisible
            // GRID is not tested here, so grid items are painted by the else branch, below each
            // child.
            if (orientation == DividerOrientation.VERTICAL) {
                val top = (child.top + marginStart).toFloat()
                val bottom = (child.bottom - marginEnd).toFloat()
                // Rectangles are measured from the child's bounds, so they fill exactly the
                // size-wide strip reserved on that side.
                if (after) canvas.drawRect(child.right.toFloat(), top, (child.right + size).toFloat(), bottom, paint)
                if (before) canvas.drawRect((child.left - size).toFloat(), top, child.left.toFloat(), bottom, paint)
            } else {
                val left = (child.left + marginStart).toFloat()
                val right = (child.right - marginEnd).toFloat()
                if (after) canvas.drawRect(left, child.bottom.toFloat(), right, (child.bottom + size).toFloat(), paint)
                if (before) canvas.drawRect(left, (child.top - size).toFloat(), right, child.top.toFloat(), paint)
            }
        }
    }
}
