// Stand-in for Anko (not served): typed findViewById that fails on a missing id, and RelativeLayout "below" rule.
package org.jetbrains.anko

import android.view.View
import android.widget.RelativeLayout

inline fun <reified T : View> View.find(id: Int): T =
    findViewById(id) ?: throw IllegalStateException("View ID $id not found.")

/**
 * A view without an id (View.NO_ID) goes straight to addRule here; Anko throws AnkoException for
 * it.
 */
fun RelativeLayout.LayoutParams.below(view: View) = addRule(RelativeLayout.BELOW, view.id)
