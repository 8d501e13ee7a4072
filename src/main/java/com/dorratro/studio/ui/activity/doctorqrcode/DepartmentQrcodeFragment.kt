/*
 * Loads a department QR code from the network and shows it alongside hospital, business,
 * department and user names, then lets the user save the QR card as an image. The four int
 * arguments written by newInstance are read lazily into properties and become the request
 * parameters in qrcodeGet. qrcodeGet runs from lazyLoadData, and a successful response is stored
 * in qrcodeGetResponses before the views are filled. The download click only goes on once that
 * response is present: it asks for storage permission and then calls savePic to capture the card
 * view.
 */
package com.dorratro.studio.ui.activity.doctorqrcode

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.QrcodeGetResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.ScreenshotUtil

class DepartmentQrcodeFragment : BaseNewFragment() {

    /**
     * Falls back to 0 when the fragment has no arguments or the key is missing. The same fallback
     * applies to type and show_mode below.
     */
    private val workroom_id : Int by lazy {
        arguments?.getInt("workroom_id",0)?:0
    }
    private val type : Int by lazy {
        arguments?.getInt("type",0)?:0
    }
    private val show_mode : Int by lazy {
        arguments?.getInt("show_mode",0)?:0
    }
    /**
     * Defaults to -1, which qrcodeGet treats as "not given" and leaves out of the request.
     */
    private val qrcode_type : Int by lazy {
        arguments?.getInt("qrcode_type",-1)?:-1
    }

    /**
     * Set only in success, and only when the response has non-null data. The download click and
     * savePic both check it.
     */
    var qrcodeGetResponses: QrcodeGetResponse? = null
    override fun onListen() {
        // Shows a toast instead of saving if no QR data has loaded yet, for example while the
        // request is pending or after a failure.
        requireView().findViewById<TextView>(R.id.tv_p_download_qr_code).setOnClickListener {
            if (qrcodeGetResponses == null){
                showToast("二维码数据为空")
            } else {
                // 保存
                checkStoragePermissions()
            }
        }
    }

    override fun initEventAndData() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_doctor_depart_qrcode
    /**
     * Each time the base class triggers lazy loading, the QR code is fetched again and the views
     * are refreshed.
     */
    override fun lazyLoadData() {
        qrcodeGet()
    }
    /**
     * For example, newInstance(1, 5, 0, -1) sends workroom_id=5, type=1 and show_mode=0 with no
     * qrcode_type. A qrcode_type of 2 would be sent as well.
     */
    fun qrcodeGet() {
        val map: MutableMap<String, Any> = mutableMapOf()
        map.put("workroom_id", workroom_id)
        map.put("type", type)
        map.put("show_mode", show_mode)
        if (qrcode_type != -1) map.put("qrcode_type", qrcode_type)
        fromNetworks.qrcodeGet(map)
            .compose(RxFragmentHelper<QrcodeGetResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<QrcodeGetResponse>(activity, false) {
                override fun success(qrcodeGetResponse: QrcodeGetResponse) {
                    // When data is null, nothing is displayed and qrcodeGetResponses keeps its
                    // earlier value.
                    qrcodeGetResponse.data?.let {
                        qrcodeGetResponses = qrcodeGetResponse
                        Glide.with(requireActivity())
                            .load(it.qrcode_url)
                            .into(requireView().findViewById<ImageView>(R.id.iv_department_qrcode))
                        requireView().findViewById<TextView>(R.id.tv_hop_name).setText(it.hospital_name)
                        requireView().findViewById<TextView>(R.id.tv_hop_name).getPaint().setFakeBoldText(true)
                        requireView().findViewById<TextView>(R.id.tv_hop_pro).setText(it.business_name)
                        requireView().findViewById<ShapeTextView>(R.id.tv_dept_name).setText(it.dept_name)
                        requireView().findViewById<TextView>(R.id.tv_hop_admin).setText(it.user_name)
                        // The mode label is visible only when the display name is non-empty;
                        // otherwise it is hidden and its text cleared.
                        if (!TextUtils.isEmpty(it.qrcode_type_show_name)){
                            requireView().findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).visibility = View.VISIBLE
                            requireView().findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).setText(it.qrcode_type_show_name)
                        } else {
                            requireView().findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).visibility = View.GONE
                            requireView().findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).setText("")
                        }

                    }
                }
            })
    }

    /**
     * 检查SD卡权限
     */
    private fun checkStoragePermissions() {
        // Asks for MANAGE_EXTERNAL_STORAGE through PermissionInterceptor. The image is saved only
        // when every requested permission is granted, and a denial does nothing.
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        savePic()
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}
            })
    }

    private fun savePic() {
        // Captures the QR card view into the gallery. The name is "department_qrcode" followed by
        // the hospital and business names, or null when there is no response.
        ScreenshotUtil.saveViewToGallery(requireActivity(), requireView().findViewById<CardView>(R.id.cardview_department_qrcode),
            if (qrcodeGetResponses != null){
                "department_qrcode${qrcodeGetResponses?.data?.hospital_name}${qrcodeGetResponses?.data?.business_name}"
            } else null)
    }

    companion object {
        /**
         * Note the parameter order: type comes before workroom_id. Passing -1 as qrcode_type
         * leaves it out of the request.
         */
        fun newInstance(type : Int,workroom_id : Int,show_mode : Int,qrcode_type : Int): DepartmentQrcodeFragment {
            val bundle = Bundle()
            val fragment = DepartmentQrcodeFragment()
            bundle.putInt("type",type)
            bundle.putInt("workroom_id",workroom_id)
            bundle.putInt("show_mode",show_mode)
            bundle.putInt("qrcode_type",qrcode_type)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
