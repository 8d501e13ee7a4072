/*
 * Glide listener for the front card image. It records on the activity's frontUri whether the load
 * failed, and shows the tv_change_front view only after a successful load. Both callbacks return
 * false, so Glide still puts the image or the error drawable on the target itself.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorratro.doctor.R

class FrontCardLoadListener( private val activity: ProfessionalAuthIHospitalActivity) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // This is skipped when frontUri is null, but the view is still hidden.
        activity.frontUri?.loadFailed = true
        activity.findViewById<TextView>(R.id.tv_change_front).run {
            visibility=View.GONE
            this
        }
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
       // This clears a failure flag left by an earlier attempt, so a reload that works undoes it.
       activity.frontUri?.loadFailed = false
        activity.findViewById<TextView>(R.id.tv_change_front).run {
            visibility=View.VISIBLE
            this
        }
        return false
    }
}
