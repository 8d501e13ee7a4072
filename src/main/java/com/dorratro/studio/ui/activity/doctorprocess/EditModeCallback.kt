/*
 * Called back when the user switches the profession-auth form to editing; it changes only the
 * activity's state and asks it to rebuild the save button.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult0Callback

/**
 * Marks the form as edited before the save button is redrawn, so the button reflects the edit.
 */
class EditModeCallback(private val activity: DSProfessionAuthActivity) : iResult0Callback {
    override fun callback() {
        // 修改
        activity.certAdapter.setHeadMode(false)
        // Switching from read-only to edit also turns on saving the draft when leaving the page.
        activity.isEdit = true
        activity.isBackSave = true
        activity.initSaveBtn()
    }

}
