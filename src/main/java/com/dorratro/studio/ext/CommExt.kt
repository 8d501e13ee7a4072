/*
 * Top-level helpers look up drawables, colors, strings, arrays and dimensions through the
 * application-wide context from BaseApplication, so callers need no Context of their own.
 */
package com.dorratro.studio.ext

import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dorratro.doctor.application.BaseApplication

/**
 * ContextCompat returns null when the drawable cannot be loaded, so callers must handle a missing
 * result.
 */
fun getDrawableExt(@DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(BaseApplication.appContext, id)

/**
 * Resolved against the application context, so any activity-specific theme is not applied to the
 * color.
 */
fun getColorExt(@ColorRes id: Int) = ContextCompat.getColor(BaseApplication.appContext, id)
fun getStringExt(@StringRes id: Int): String = BaseApplication.appContext.resources.getString(id)
fun getStringArrayExt(@ArrayRes id: Int): Array<String> = BaseApplication.appContext.resources.getStringArray(id)
fun getIntArrayExt(@ArrayRes id: Int): IntArray = BaseApplication.appContext.resources.getIntArray(id)
/**
 * getDimension returns a Float in pixels, already scaled by the display metrics.
 */
fun getDimensionExt(@DimenRes id: Int) = BaseApplication.appContext.resources.getDimension(id)

/**
 * Plain equality as an infix call, e.g. 3 isEqualIntExt 3 is true.
 */
infix fun Int.isEqualIntExt(default: Int) = this == default
