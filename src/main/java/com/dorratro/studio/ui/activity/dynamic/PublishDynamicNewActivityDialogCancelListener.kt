/*
 * Handles the dialog's cancel button: it reports the click to the GrowingIO agent, dismisses the
 * dialog and sets isCanSumbit back to true.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.content.DialogInterface

import com.growingio.android.sdk.autoburry.VdsAgent

class PublishDynamicNewActivityDialogCancelListener(private val activity:PublishDynamicNewActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        VdsAgent.onClick(this, dialog, which)
        dialog?.dismiss()
        activity.isCanSumbit = true
    }
}
