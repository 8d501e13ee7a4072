/*
 * Handles the QR code response for BenefitActivityQrcodeDefFragment by filling the fragment's card
 * views. Only a response with non-null data is stored on the fragment and bound to the photo,
 * name, hospital, department and QR image. A response with null data leaves qrcodeGetResponses
 * null, so the download click keeps refusing.
 */
package com.dorratro.studio.ui.activity.me

import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.BenefitActivityQrcodeGetResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.utils.GlideUtils

class BenefitActivityQrcodeDefFragmentQrcodeGetSubscriber(
    private val fragment: BenefitActivityQrcodeDefFragment,
    activity: FragmentActivity?
) : MySubscribe<BenefitActivityQrcodeGetResponse>(activity, false) {
    override fun success(qrcodeGetResponse: BenefitActivityQrcodeGetResponse) {
        qrcodeGetResponse.data?.let {
            // Storing the response here is what lets the fragment's download click go on to the
            // permission request.
            fragment.qrcodeGetResponses = qrcodeGetResponse
            // The default head icon is used both while the photo loads and if it fails.
            GlideUtils.loadImage(
                fragment.activity, fragment.requireView().findViewById(R.id.img_personal_photo),
                qrcodeGetResponse.data.photo,
                6, R.mipmap.icon_head_default, R.mipmap.icon_head_default
            )
            // requireView throws if the fragment's view is gone when the response arrives.
            fragment.requireView().findViewById<TextView>(R.id.tv_personal_qrcode_name).text = qrcodeGetResponse.data.user_name
            fragment.requireView().findViewById<TextView>(R.id.tv_personal_qrcode_hop_name).text =
                qrcodeGetResponse.data.hospital_name
            fragment.requireView().findViewById<TextView>(R.id.tv_personal_qrcode_dept_name).text =
                qrcodeGetResponse.data.dept_name
            // Glide fills the QR image view asynchronously from qrcode_url.
            Glide.with(fragment.requireActivity())
                .load(qrcodeGetResponse.data.qrcode_url)
                .into(fragment.requireView().findViewById(R.id.iv_personal_qrcode))
        }
    }
}
