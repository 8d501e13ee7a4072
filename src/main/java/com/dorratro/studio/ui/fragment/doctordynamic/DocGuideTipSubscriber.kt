/*
 * Takes the guide tip response and either shows the guide dialog, wired to a
 * DocGuideDialogCallback holding the same response and fragment, or opens the publishing screen
 * directly; a null response does nothing.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.entity.DocGuideTipResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.studio.ui.activity.dynamic.PublishDynamicNewActivity
import com.dorratro.studio.ui.view.DocGuideDialog

class DocGuideTipSubscriber(
    private val doctorFragment: DoctorDynamicFragment,
    activity: FragmentActivity?
) :
    MySubscribe<DocGuideTipResponse?>(activity, true) {

    override fun success(personalProfile: DocGuideTipResponse?) {
        personalProfile?.run {
            doctorFragment.run {

                // Here activity is the fragment's own activity. The shown flag is written only
                // after the dialog appears, so with status 2 the dialog still shows the first time
                // and later calls go straight to publishing.
                if (personalProfile.data.status == 2 && SharePreUtils.getDocGuideHasShow(activity)) {
                    PublishDynamicNewActivity.start(requireActivity())
                } else {
                    DocGuideDialog(
                        requireActivity(), personalProfile.data, DocGuideDialogCallback(
                            personalProfile,
                            doctorFragment
                        )
                    ).show()
                    SharePreUtils.setDocGuideHasShow(activity, true)
                }

            }
        }
    }


}
