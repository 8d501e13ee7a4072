/*
 * On a tap, starts the activity named by a string, with the url and the title as extras, and draws
 * the span without an underline.
 */
package com.dorratro.doctor.view.agreement

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A tappable agreement title: opens the agreement's url with its title in the app's web screen
 * (H5Activity, named here so the views don't need the screen at compile time).
 */
class MyAgreementClickableSpan(
    private val context: Context,
    private val url: String?,
    private val title: String?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent().setClassName(context, "com.dorratro.doctor.activity.H5Activity")
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Super keeps the link colour; only the underline is turned off.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
