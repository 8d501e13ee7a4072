/*
 * Lets the user edit the doctor's name in a text-input dialog. A throttled click reads the
 * activity's docInfo and opens CommonInputDialog with the name title and hint. On confirmation it
 * writes the new value into doc_info, re-runs the activity's completeness check and updates the
 * name label through the view binding.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.studio.ui.view.CommonInputDialog
import com.dorratro.studio.ext.lastClickTime

class DoctorNameClickListener (
    private val singleClickView: View,
    private val clickTime: Long,
    private val activity: ProfessionalAuthIHospitalActivity
): View.OnClickListener {

    override fun onClick(v: View){
        VdsAgent.onClick(this, v)
        val now: Long = System.currentTimeMillis()
        // Throttled like the other listeners: more than clickTime ms since the last click on this
        // view, unless it is Checkable.
        if(now - (singleClickView.lastClickTime ?: 0) > clickTime || singleClickView is Checkable) {
            singleClickView.lastClickTime = now
            // docInfo is read once into a local, so after the null check below the dialog callback
            // can use it without !!.
            val docInfo = activity.docInfo
            // The dialog opens only once the doctor info has loaded, and it is prefilled with the
            // current name.
            if(docInfo!=null){
                CommonInputDialog(activity,"姓名","填写姓名",docInfo.data.doc_info.name, object:
                    iResult1ParamDialogCallback<String> {
                    // When success is false, the result is ignored entirely.
                    override fun result(success: Boolean, result: String?) {
                        if (success){
                            // A null or empty result leaves the stored name and the label
                            // unchanged.
                            if(result.isNullOrEmpty()) return
                            // This writes into the docInfo captured when the click happened, not
                            // into whatever activity.docInfo holds later.
                            docInfo.data.doc_info.name = result
                            // The completeness check runs after the model is updated, so it sees
                            // the new name.
                            activity.checkInputComplete()
                            // The label is set from result directly, not reread from the model, so
                            // it shows exactly what was entered.
                            activity.mBinding.tvDoctorName.text = result
                        }
                    }
                }).show()
            }

        }
    }

}
