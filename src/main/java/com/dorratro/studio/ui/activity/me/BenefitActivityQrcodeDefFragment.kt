/*
 * Shows a workroom's benefit-activity QR code card and lets the user save the rendered card as an
 * image. newInstance packs the fragment's arguments, and the lazy properties read them back.
 * lazyLoadData calls qrcodeGet, whose subscriber fills the card views and stores the response in
 * qrcodeGetResponses. The download button only works once that field is set. It then asks for the
 * all-files storage permission and, if granted, saves the card view through ScreenshotUtil.
 */
package com.dorratro.studio.ui.activity.me

import android.os.Bundle
import android.widget.TextView

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.util.ToastUtil
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.BenefitActivityQrcodeGetResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.ScreenshotUtil

class BenefitActivityQrcodeDefFragment : BaseNewFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_benefit_activity_qrcode
    }

    override fun initEventAndData() {
    }

    /**
     * Set by the subscriber only when the response carries data, and read by the download click as
     * its gate.
     */
    var qrcodeGetResponses: BenefitActivityQrcodeGetResponse? = null

    /**
     * Read on first access. A missing bundle or key gives 0, and that 0 is still sent as a request
     * parameter.
     */
    private val workroom_id: Int by lazy { arguments?.getInt("workroom_opened_id",0) ?: 0 }
    private val show_mode: Int by lazy { arguments?.getInt("show_mode",0) ?: 0 }

    companion object {
        /**
         * The bundle keys here must match the keys the lazy properties read, or those properties
         * fall back to 0.
         */
        fun newInstance(workroom_opened_id:Int,show_mode:Int): BenefitActivityQrcodeDefFragment {
            val bundle = Bundle()
            val fragment = BenefitActivityQrcodeDefFragment()
            bundle.putInt("workroom_opened_id", workroom_opened_id)
            bundle.putInt("show_mode", show_mode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyLoadData() {
        qrcodeGet()
    }

    override fun onListen() {
        requireView().findViewById<TextView>(R.id.tv_p_download_qr_code).setOnClickListener {
            // The field is still null before the first load, or after a response with null data.
            // In either case the tap shows an empty-data toast instead of saving.
            if(qrcodeGetResponses==null) {
                ToastUtil.showCommonToast("二维码数据为空")
            }else{
                checkStoragePermissions()
            }
        }
    }
    private fun checkStoragePermissions() {
        // Saving runs only when every requested permission is granted. A denial does nothing.
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        savePic()
                    }
                }
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                }
            })
    }



    fun qrcodeGet() {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["workroom_opened_id"] = workroom_id
        params["show_mode"] = show_mode
        // The response is handled by BenefitActivityQrcodeDefFragmentQrcodeGetSubscriber, which
        // writes back into this fragment.
        fromNetworks.benefitActivityQrcodeGet(params)
            .compose(RxFragmentHelper<BenefitActivityQrcodeGetResponse>().ioMain(activity, this, false))
            .subscribe(BenefitActivityQrcodeDefFragmentQrcodeGetSubscriber(this,activity))
    }

    private fun savePic(){
        var title: String? = null
        qrcodeGetResponses?.let {
            // With hospital "A" and dept "B", the title is "benefit_activityAB". If data is null,
            // each template renders the text "null".
            title="benefit_activity${it.data?.hospital_name}${it.data?.dept_name}"
        }

        // This captures the card view as it is on screen, so the saved image shows whatever the
        // subscriber has bound so far.
        ScreenshotUtil.saveViewToGallery(requireActivity(), requireView().findViewById(R.id.cardview_personal_qrcode),title
        )
    }

}
