/*
 * Handles the dialog's confirm button: it reports the click to the GrowingIO agent, dismisses the
 * dialog, and only then calls preSubmit on the activity.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.content.DialogInterface

import com.growingio.android.sdk.autoburry.VdsAgent

class PublishDynamicNewActivityDialogConfirmListener(
    private val activity: PublishDynamicNewActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        VdsAgent.onClick(this, dialog, which)
        dialog?.dismiss()
        activity.preSubmit()
    }
}
