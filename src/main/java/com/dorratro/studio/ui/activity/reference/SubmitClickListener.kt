/*
 * Validates the doctor authentication form held by DoctorAuthActivity and, if every check passes,
 * submits it as one JSON request. Checks run in a fixed order, and the first failure shows a toast
 * and returns, so each tap reports at most one problem. In the image lists, an entry whose url is
 * "add" is a placeholder and is skipped when photos are collected. LicenseSaveSubscriber handles
 * the save response.
 */
package com.dorratro.studio.ui.activity.reference

import com.dorratro.doctor.entity.base.CommonReturn
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.model.DoctorAuthSaveRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import com.dorratro.studio.ext.lastClickTime

class SubmitClickListener(private val singleClickView: View, private val time: Long, private val activity: DoctorAuthActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // Taps within time ms of the last accepted one are dropped, so a quick double tap cannot
        // send the request twice.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            val btn = singleClickView as CommonShapeButton
            val id_card = activity.mDataBind.etIdCardNum.text.toString()
            if (!Utils.isTrueIdCard(id_card)) {
                activity.showToast("请输入正确的身份证号码")
                return
            }
            if (activity.frontUri == null) {
                activity.showToast("请拍摄身份证正面照")
                return
            }
            if (activity.backUri == null) {
                activity.showToast("请拍摄身份证背面照")
                return
            }
            val email = activity.mDataBind.etMail.text.toString()
            // The email checks run in order: empty, then longer than 50 characters on the
            // untrimmed text, then format on the trimmed text. The request still carries the
            // untrimmed value.
            if (TextUtils.isEmpty(email)) {
                activity.showToast("请输入邮箱地址")
                return
            } else if (email.length > 50) {
                activity.showToast("邮箱不能超过50个字符")
                return
            } else if (!Utils.isTrueEmail(email.trim())) {
                activity.showToast("请输入正确的邮箱")
                return
            }
            // A list holding only the placeholder means no photo was added. For example, [add]
            // fails this check, while [photo, add] passes and later sends just the photo.
            if (activity.licenses.size == 1 && activity.licenses[0].url == "add") {
                activity.showToast("请拍摄执业证照片")
                return
            }
            if (activity.certs.size == 1 && activity.certs[0].url == "add") {
                activity.showToast("请拍摄资格证照片")
                return
            }
            // A title certificate photo is required only when isNeedTcLicense is 1. Otherwise
            // cert2Photos may end up empty and is sent as an empty list.
            if (activity.isNeedTcLicense == 1) {
                if (activity.cert2s.size == 1 && activity.cert2s[0].url == "add") {
                    activity.showToast("请拍摄职称证照片")
                    return
                }
            }
            if (!activity.mDataBind.cbAgreement.isChecked) {
                activity.showToast("请阅读并同意${activity.mDataBind.cbAgreement.agreementStringBuilder}")
                return
            }

            // Front photo first, then back. Both are non-null here because of the checks above.
            val photos = mutableListOf(activity.frontUri!!.`object`, activity.backUri!!.`object`)
            val licensePhotos = mutableListOf<String>()
            for (value in activity.licenses) {
                if (value.url != "add") {
                    licensePhotos.add(value.`object`)
                }
            }
            val certPhotos = mutableListOf<String>()
            for (value in activity.certs) {
                if (value.url != "add") {
                    certPhotos.add(value.`object`)
                }
            }
            val cert2Photos = mutableListOf<String>()
            for (value in activity.cert2s) {
                if (value.url != "add") {
                    cert2Photos.add(value.`object`)
                }
            }
            // Work photos are never validated, so this list may be empty.
            val doctorWorkPhotos = mutableListOf<String>()
            for (value in activity.works) {
                if (value.url != "add") {
                    doctorWorkPhotos.add(value.`object`)
                }
            }

            //提交证照信息
            activity.readAgreement()
            val request = DoctorAuthSaveRequest(certPhotos, id_card, email, photos, licensePhotos, doctorWorkPhotos, cert2Photos)
            val mediaType = "application/json".toMediaTypeOrNull()
            // Gson serialises the whole request into an application/json body for licenseSave.
            val body = RequestBody.create(mediaType, Gson().toJson(request))
            activity.fromNetwork.licenseSave(body)
                    .compose(RxActivityHelper<CommonReturn>().ioMain(activity, true))
                    .subscribe(LicenseSaveSubscriber(activity))
        }
    }
}
