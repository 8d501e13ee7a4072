/*
 * Fetches the doctor guide tip when the image is tapped, and drops taps within time milliseconds
 * of the last accepted one unless the view is Checkable. The request goes through the fragment's
 * fromNetwork with ioMain bound to the fragment. Its result goes to DocGuideTipSubscriber along
 * with the fragment and its activity.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.dorratro.doctor.entity.DocGuideTipResponse
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.ext.lastClickTime

class DocGuideTipClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val fragment: DoctorDynamicFragment
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Checkable views bypass the interval check, so every click on them goes through.
        if ((currentClickTime - singleClickView.lastClickTime > time) || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentClickTime
            (singleClickView as ImageView).run {
                fragment.fromNetwork
                    .docGuideTip
                    .compose(
                        RxFragmentHelper<DocGuideTipResponse>().ioMain(
                            fragment.activity,
                            fragment,
                            true
                        )
                    )
                    .subscribe(
                        DocGuideTipSubscriber(
                            fragment,
                            fragment.activity,
                        )
                    )
            }
        }
    }
}
