/*
 * Applies the visibility choices that the dialog returns. It dismisses the dialog, stores the list
 * as patientVisibleData, builds the current selection from it and redraws the visibility view.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.app.Dialog

import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.DynamicVisibleResponse

class PublishDynamicNewActivityVisibleCallback(private val activity:PublishDynamicNewActivity):
        iResult1ParamDialogCallback<MutableList<DynamicVisibleResponse.DynamicVisible>> {
    override fun callback(dialog: Dialog, result: MutableList<DynamicVisibleResponse.DynamicVisible>) {
        dialog.dismiss()
        activity.patientVisibleData = result
        activity.initCurrentVisibleData()
        // The !! throws if currentSelectVisibleData is still null after initCurrentVisibleData.
        activity.initVisibleView(activity.currentSelectVisibleData!!)
    }
}
