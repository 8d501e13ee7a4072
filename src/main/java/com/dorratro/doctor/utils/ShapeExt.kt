/*
 * Each function creates a new GradientDrawable and sets it as the view's background, replacing the
 * previous one. Colour strings go through Color.parseColor, so a malformed string throws
 * IllegalArgumentException. Sizes go through size(), which converts with the view's display
 * metrics only when isDp is true.
 */
package com.dorratro.doctor.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View

/**
 * Background shapes for tags, badges and buttons: a rounded rectangle filled with a colour and/or
 * outlined. Sizes are px, or dp when isDp is true.
 */
private fun size(view: View, value: Int, isDp: Boolean): Float =
    if (isDp) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), view.resources.displayMetrics)
    else value.toFloat()

/** Fills the view's background with [color] at corner radius [radius] (px). */
fun View.setShapeParam(color: Int, radius: Float) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }
}

/** Fills the view's background with [color] at corner radius [radius] (px). */
@JvmName("setShapeParamOf")
fun setShapeParam(view: View, color: Int, radius: Float) = view.setShapeParam(color, radius)

/** Fills the view's background with the colour string (e.g. "#f7830d") at corner radius [radius]. */
fun setShapeParam(view: View, color: String, radius: Int, isDp: Boolean) {
    view.setShapeParam(Color.parseColor(color), size(view, radius, isDp))
}

/** Outlines the view in the colour string at corner radius [radius], with a 1 dp line and no fill. */
fun setShapeStrokeParam(view: View, strokeColor: String, radius: Int, isDp: Boolean) {
    view.background = GradientDrawable().apply {
        // The fill is transparent, so only the outline shows over whatever is behind the view.
        setColor(Color.TRANSPARENT)
        // At density 0.75 a 1 dp line is 0.75 px and truncates to 0. coerceAtLeast keeps it at one
        // pixel.
        setStroke(size(view, 1, true).toInt().coerceAtLeast(1), Color.parseColor(strokeColor))
        cornerRadius = size(view, radius, isDp)
    }
}

/** Fills with [solidColor] and outlines with [strokeColor] [strokeWidth] wide (0: no outline). */
fun setShapeSolidStrokeParam(
    view: View,
    solidColor: String,
    strokeColor: String,
    radius: Int,
    strokeWidth: Int,
    isDp: Boolean
) {
    view.background = GradientDrawable().apply {
        setColor(Color.parseColor(solidColor))
        if (strokeWidth > 0) {
            // Here the width follows isDp and has no one-pixel minimum. For example, 1 with isDp
            // true at density 0.75 truncates to 0.
            setStroke(size(view, strokeWidth, isDp).toInt(), Color.parseColor(strokeColor))
        }
        cornerRadius = size(view, radius, isDp)
    }
}
