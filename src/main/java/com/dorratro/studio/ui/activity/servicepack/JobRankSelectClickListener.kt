/*
 * Opens the professional title choice, which depends on the career already picked. A throttled
 * click checks that docInfo has loaded and has a career_name. It then requests the professions for
 * career_id from the activity's fromNetwork and passes the result to
 * ProfessionalAuthIHospitalActivityInitListener18Subscriber. The check uses career_name, while the
 * request is keyed by career_id.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ext.lastClickTime

class JobRankSelectClickListener (
    private val singleClickView: View,
    private val clickTime: Long,
    private val activity: ProfessionalAuthIHospitalActivity
): View.OnClickListener {

    override fun onClick(v: View){
        VdsAgent.onClick(this, v)
        val now: Long = System.currentTimeMillis()
        // A click passes only if more than clickTime ms have passed since the last recorded click
        // on this view. A missing timestamp counts as 0, so the first click always passes.
        // Checkable views are never throttled.
        if(now - (singleClickView.lastClickTime ?: 0) > clickTime || singleClickView is Checkable) {
            // The time is stored before the work runs, so a repeat click inside the window is
            // dropped even if the work below returns early.
            singleClickView.lastClickTime = now
            // Nothing happens until the doctor info has loaded.
            if(activity.docInfo==null) return
            // The profession lookup needs a chosen career, so an empty career_name stops here with
            // a toast.
            if(TextUtils.isEmpty(activity.docInfo!!.data.doc_info.career_name)){
                // The message is shown with ToastUtil's common toast, and the click ends without
                // any network request.
                ToastUtil.showCommonToast("请先选择一个职业")
                return
            }
            // A fresh subscriber is made for each request, and the only thing it receives is the
            // activity.
            val subscriber = ProfessionalAuthIHospitalActivityInitListener18Subscriber(activity)
            // Runs on IO and delivers the result on the main thread to the subscriber, which holds
            // the activity.
            activity.fromNetwork.getProfession(activity.docInfo!!.data.doc_info.career_id)
                .compose(RxActivityHelper().ioMain(activity, false))
                .subscribe(subscriber)
        }
    }

}
