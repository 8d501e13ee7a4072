/*
 * Opens the personal information web page from the head of the personal centre. After the throttle
 * it marks the avatar dot read, then builds the page url from a fixed base plus the stored token
 * and workroom id. It starts the web screen with that url and a title.
 */
package com.dorratro.studio.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.studio.ext.lastClickTime

/**
 * Marks the avatar dot as read and opens the personal information web page, throttled per target
 * by time.
 */
class PersonalInfoClickListener (private val target: View, private val time: Long, private val fragment: PersonalCenterNewFragment) :
    View.OnClickListener {



    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        val lastTime: Long = target.lastClickTime
        // Repeated clicks within the interval are ignored, checkable views always pass
        if (currentTime - lastTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            // The dot is marked read before the token checks, so it clears even if the launch
            // below throws.
            fragment.readDots("avatar")
            val confidentiality = Intent(fragment.activity, H5Activity::class.java)
            // UrlCreator combines the base address and this map into the url extra.
            val params: MutableMap<String, Any> = HashMap()
            val token: String? = SharePreUtils.getToken(fragment.context)
            // Throws if no token is stored; the page is never opened without authorization.
            params["authorization"] = token!!
            val workroomId: String? = SharePreUtils.getWorkroomId(fragment.context)
            // Same as the token: a missing workroom id throws instead of building a URL without
            // it.
            params["workroom_id"] = workroomId!!
            // GlobalUrl.SERVICEPACK_TOOL is the base of the page, and the map adds authorization
            // and workroom_id to it.
            confidentiality.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICEPACK_TOOL, params))
            confidentiality.putExtra("title", "个人信息")
            // The screen receives two extras, url and title, and JumpHelper gets false as its
            // third argument.
            JumpHelper.jump(fragment.activity, confidentiality, false)
        }
    }
}
