/*
 * Handles QR code responses for BenefitActivityTaiwanCardQrcodeFragment, polling while the server
 * reports qrcode_status 1 (still generating). Each such response increments the fragment's counter
 * and schedules another qrcodeGet after 3000 ms. The fifth consecutive one resets the counter and
 * shows a failure toast instead, so there are at most four retries. A ready response closes the
 * dialog, stores the response on the fragment and loads qrcode_url into the image view.
 */
package com.dorratro.studio.ui.activity.me

import android.os.Handler

import androidx.fragment.app.FragmentActivity

import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.BenefitActivityQrcodeGetResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.ProgressDialogNewUtil

class BenefitActivityTaiwanCardQrcodeFragmentQrcodeGetSubscriber(
    private val fragment: BenefitActivityTaiwanCardQrcodeFragment,
    activity: FragmentActivity?
) : MySubscribe<BenefitActivityQrcodeGetResponse>(activity, false) {
    override fun success(qrcodeGetResponse: BenefitActivityQrcodeGetResponse) {
        // With null data, the dialog is closed and nothing else happens, so downloads stay
        // blocked.
        if (qrcodeGetResponse.data == null) ProgressDialogNewUtil.dismiss()
        qrcodeGetResponse.data?.let {
            // 1是生成中，稍后重新请求
            if(it.qrcode_status ==1) {
                // Trace: counts 1 through 4 each schedule a retry. The fifth status-1 response
                // makes the count 5, which fails the check below.
                fragment.qrcode_loading_count++
                if(fragment.qrcode_loading_count<5) {
                    // The retry goes through the fragment, so it reuses the fragment's arguments
                    // as parameters.
                    Handler().postDelayed(
                        {
                            // 这里是延迟执行的代码
                            fragment.qrcodeGet()
                        },
                        3000
                    )
                }else{
                    // Resetting lets a later reload start a new count of five.
                    fragment.qrcode_loading_count=0
                    ToastUtil.showCommonToast("二维码生成失败")
                    ProgressDialogNewUtil.dismiss()
                    return
                }

                // Returning here skips storing the still-generating response, so the download
                // click keeps ignoring taps.
                return
            }
            ProgressDialogNewUtil.dismiss()
            // Stored only for a ready code, which enables the fragment's download path.
            fragment.qrcodeGetResponses = qrcodeGetResponse

            GlideUtils.loadImagePlus(
                fragment.context,  fragment.requireView().findViewById(R.id.iv_personal_qrcode),
                qrcodeGetResponse.data.qrcode_url,
                8
            )
        }
    }

    /**
     * Closing the dialog here keeps a failed request from leaving the progress dialog open.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        ProgressDialogNewUtil.dismiss()
    }

}
