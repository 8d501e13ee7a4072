/*
 * Marks the activity as edited and only then rebuilds its save button, so that call sees the new
 * flag.
 */
package com.dorratro.studio.ui.activity

import com.prinozo.libcommon.baseinterface.iResult0Callback

/**
 * 回调类
 */
class SaveCallback(
    private val activity: ProfessionAuthActivity
) : iResult0Callback {
    override fun callback() {
        activity.isEdit = true
        activity.initSaveBtn()
    }
}
