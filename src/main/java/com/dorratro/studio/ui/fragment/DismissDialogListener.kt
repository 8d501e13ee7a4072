/*
 * Shared dialog button listener that reports the click to VdsAgent and then dismisses the dialog,
 * whichever button was pressed.
 */
package com.dorratro.studio.ui.fragment

import android.content.DialogInterface

import com.growingio.android.sdk.autoburry.VdsAgent

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        VdsAgent.onClick(this, dialog, which)
        dialog.dismiss()
    }
}
