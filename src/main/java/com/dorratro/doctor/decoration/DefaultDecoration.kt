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

    var orientation = DividerOrientation.HORIZONTAL
    private var size = 1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0 }
    /** A divider before the first item too. */
    var startVisible = false
    /** A divider after the last item too. */
    var endVisible = false

    /** Sets the gap; [dp] true reads [width] as dp. Returns this for chaining. */
    fun setDivider(width: Int = 1, dp: Boolean = false): DefaultDecoration {
        size = if (dp) (width * context.resources.displayMetrics.density + 0.5f).toInt() else width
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
        if (position == RecyclerView.NO_POSITION) return
        val last = position == state.itemCount - 1
        val first = position == 0
        when {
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
        if (paint.color == 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val after = position != state.itemCount - 1 || endVisible
            val before = position == 0 && startVisible
            if (orientation == DividerOrientation.VERTICAL) {
                if (after) canvas.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
                if (before) canvas.drawRect((child.left - size).toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
            } else {
                if (after) canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
                if (before) canvas.drawRect(child.left.toFloat(), (child.top - size).toFloat(), child.right.toFloat(), child.top.toFloat(), paint)
            }
        }
    }
}
