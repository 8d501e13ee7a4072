/*
 * Shows or hides the fragment's invitation code entry from the QR code response: with a QR code it
 * adds the entry using jump_h5_url, otherwise it removes it.
 */
package com.dorratro.studio.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.entity.user.DocIntroQrcodeResponse
import com.dorratro.doctor.network.MySubscribe

/**
 * [PersonalCenterNewFragment.docIntroQrcode] 的回调。
 */
class DocIntroQrcodeSubscriber(
    private val fragment: PersonalCenterNewFragment,
    activity: FragmentActivity,
) : MySubscribe<DocIntroQrcodeResponse>(activity, false) {

    override fun success(docIntroQrcodeResponse: DocIntroQrcodeResponse) {
        // A response without data changes nothing, and the entry stays as it was.
        val data = docIntroQrcodeResponse.data ?: return
        if (data.has_qrcode) {
            fragment.addInvitationCode(data.jump_h5_url)
        } else {
            fragment.removeInvitationCode()
        }
    }
}
