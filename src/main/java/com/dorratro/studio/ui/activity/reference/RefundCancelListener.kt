/*
 * Closes the refund confirmation and does nothing else.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.DialogInterface

object RefundCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
