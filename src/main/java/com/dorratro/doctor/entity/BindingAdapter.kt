/*
 * Lets data-binding layouts bind an Int to android:src on an ImageView.
 */
package com.dorratro.doctor.entity

import android.widget.ImageView

object BindingAdapter {
    /**
     * Matches only ImageView targets, and the bound Int is passed straight through as a resource
     * id.
     */
    @androidx.databinding.BindingAdapter("android:src")
    fun setImageViewResource(imageView: ImageView, resource: Int) {
        imageView.setImageResource(resource)
    }
}
