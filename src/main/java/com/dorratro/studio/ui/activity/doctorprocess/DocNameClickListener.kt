/*
 * Opens a name input dialog when the name row is tapped, prefilled with the current doc_info name.
 * The profile and the activity are handed to DocNameCallback for the entered value. Taps within
 * clickInterval of the last accepted one are dropped unless the target is Checkable.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.studio.ui.view.CommonInputDialog
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击，弹出填写姓名的输入框
 */
class DocNameClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: DSProfessionAuthActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        if (now - target.lastClickTime > clickInterval || target is Checkable) {
            // The stamp is set even if no dialog opens below.
            target.lastClickTime = now
            (target as ConstraintLayout).run {
                // While docInfo is not yet loaded, the tap is accepted but nothing opens.
                activity.docInfo?.let { docInfo ->
                    CommonInputDialog(activity as BaseActivity, "姓名", "填写姓名", docInfo.data.doc_info.name,
                            DocNameCallback(docInfo, activity)).show()
                }
            }
        }
    }
}
