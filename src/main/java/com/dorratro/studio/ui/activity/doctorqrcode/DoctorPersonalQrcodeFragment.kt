/*
 * Shows a doctor's personal QR code card and lets the user switch channels or save the card as an
 * image. Arguments from newInstance are read lazily; lazyLoadData calls qrcodeGet to fill the card
 * and, when type is 1, calls qrcodeListInfo, which reveals the channel label. Picking a channel in
 * the dialog stores its qrcode_type in qrcode_type_temp and runs qrcodeGet again, so each request
 * carries the latest choice. The download button needs a loaded card, then asks for storage
 * permission before saving a snapshot of the card view.
 */
package com.dorratro.studio.ui.activity.doctorqrcode

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeImageView
import com.prinozo.util.ToastUtil
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.QrcodeGetResponse
import com.dorratro.doctor.entity.home.QrcodeListInfoResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.ScreenshotUtil
import com.dorratro.studio.ui.view.dialog.common.CommonSelectOneDialog
import com.dorratro.studio.ext.singleClick
import java.util.LinkedHashMap

class DoctorPersonalQrcodeFragment : BaseNewFragment() {
    /**
     * Holds the channel list. It stays null until qrcodeListInfo succeeds with a non-null
     * show_qrcode, so clicking the channel label does nothing before then.
     */
    private var qrcodeListInfoResponse: QrcodeListInfoResponse? = null

    private val workroom_id by lazy { arguments?.getInt("workroom_id", 0) ?: 0 }
    private val type by lazy { arguments?.getInt("type", 0) ?: 0 }
    private val show_mode by lazy { arguments?.getInt("show_mode", 0) ?: 0 }
    /**
     * A value of -1 means no channel type was passed, and qrcodeGet then leaves qrcode_type out of
     * the request.
     */
    private val qrcode_type by lazy { arguments?.getInt("qrcode_type", -1) ?: -1 }

    /**
     * Holds the last card response whose data was non-null. The download button checks it before
     * saving, and savePic builds the file name from it.
     */
    private var qrcodeGetResponses: QrcodeGetResponse? = null
    /**
     * Index of the chosen channel, passed to the dialog as its preselected row. It starts at 0
     * whatever qrcode_type was passed.
     */
    private var qrcode_type_pos = 0
    /**
     * Channel type sent by qrcodeGet. It is seeded from the argument and replaced by each
     * selection in the dialog.
     */
    private var qrcode_type_temp = -1

    override fun initEventAndData() {
        // qrcodeGet reads qrcode_type_temp, so the argument is copied here to seed the first
        // request.
        qrcode_type_temp = qrcode_type

        this.view!!.findViewById<TextView>(R.id.tv_qr_code_mode).singleClick {
            qrcodeListInfoResponse?.let {
                showChanelQRCodeDialog("", it.data.show_qrcode)
            }
        }
    }

    override fun lazyLoadData() {
        qrcodeGet()
        // Only type 1 loads the channel list. For other types, this code never makes the channel
        // label visible.
        if (type == 1){
            qrcodeListInfo(workroom_id)
        }
    }


    companion object {
        /**
         * Each value is stored under the key its lazy field reads. A missing key defaults to 0,
         * except qrcode_type, which defaults to -1.
         */
        fun newInstance(type: Int,workroom_id :Int, show_mode: Int,qrcode_type: Int) =
            DoctorPersonalQrcodeFragment().apply {
                arguments = Bundle().apply {
                    this.putInt("type", type)
                    this.putInt("workroom_id", workroom_id)
                    this.putInt("show_mode", show_mode)
                    this.putInt("qrcode_type", qrcode_type)
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_doctor_personal_qrcode
    }

    override fun onListen() {
        this!!.view!!.findViewById<TextView>(R.id.tv_p_download_qr_code).setOnClickListener {
            // Saving is refused with a toast until a card has loaded.
            if (qrcodeGetResponses==null){
                ToastUtil.showCommonToast("二维码数据为空")
                return@setOnClickListener
            }
            checkStoragePermissions()
        }
    }
    private fun checkStoragePermissions() {
        // Requests MANAGE_EXTERNAL_STORAGE through PermissionInterceptor. The save runs only when
        // allGranted is true, and a denial does nothing here.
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
        // LinkedHashMap keeps the parameters in insertion order. For example, arguments type 1,
        // workroom 5, show_mode 0 and qrcode_type -1 send three keys; after a channel with
        // qrcode_type 2 is chosen, four are sent.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["workroom_id"] = workroom_id
        map["type"] = type
        map["show_mode"] = show_mode
        if (qrcode_type_temp!=-1){
            map["qrcode_type"] = qrcode_type_temp
        }
        fromNetworks.qrcodeGet(map).compose(
            RxFragmentHelper<QrcodeGetResponse>().ioMain(activity, this, false)
        )!!.subscribe(
            object : MySubscribe<QrcodeGetResponse>(activity, false) {
                override fun success(qrcodeGetResponse: QrcodeGetResponse) {
                    // A response with null data is ignored, so the card on screen and
                    // qrcodeGetResponses stay as they were.
                    if (qrcodeGetResponse.data != null) {
                        qrcodeGetResponses = qrcodeGetResponse;
                        GlideUtils.loadImage(
                            activity,
                            this@DoctorPersonalQrcodeFragment!!.view!!.findViewById<ShapeImageView>(R.id.img_personal_photo),
                            qrcodeGetResponse.data.photo, 6, R.mipmap.icon_head_default,
                            R.mipmap.icon_head_default
                        )
                        this@DoctorPersonalQrcodeFragment!!.view!!.findViewById<TextView>(R.id.tv_personal_qrcode_name).setText(qrcodeGetResponse.data.user_name)
                        this@DoctorPersonalQrcodeFragment!!.view!!.findViewById<TextView>(R.id.tv_personal_qrcode_pro).setText(qrcodeGetResponse.data.business_name)
                        this@DoctorPersonalQrcodeFragment!!.view!!.findViewById<TextView>(R.id.tv_personal_qrcode_hop_name).setText(qrcodeGetResponse.data.hospital_name)
                        this@DoctorPersonalQrcodeFragment!!.view!!.findViewById<TextView>(R.id.tv_personal_qrcode_dept_name).setText(qrcodeGetResponse.data.dept_name)
                        Glide.with(requireActivity())
                            .load(qrcodeGetResponse.data.qrcode_url)
                            .into(this@DoctorPersonalQrcodeFragment!!.view!!.findViewById<ImageView>(R.id.iv_personal_qrcode))
                    }
                }
            })
    }

    /**
     * 保存图片
     */
    private fun savePic() {
        // The parts are joined with no separator. Hospital "A" and business "B" give
        // "personal_qrcodeAB", and a null field adds the text "null".
        val fileName = if (qrcodeGetResponses != null) "personal_qrcode"+qrcodeGetResponses?.data?.hospital_name+qrcodeGetResponses?.data?.business_name else null
        // The card view is saved as it is drawn, so the image shows whatever the last successful
        // qrcodeGet loaded.
        ScreenshotUtil.saveViewToGallery(requireActivity(),this!!.view!!.findViewById(R.id.cardview_personal_qrcode),fileName)
    }

    private fun qrcodeListInfo(workroomId: Int) {
        fromNetworks.qrcodeListInfo(workroomId).compose(
            RxFragmentHelper<QrcodeListInfoResponse>().ioMain(activity, this, false))!!
            .subscribe(
                object :
                    MySubscribe<QrcodeListInfoResponse>(activity, false) {
                    override fun success(t: QrcodeListInfoResponse) {
                        // Only a response with a non-null channel list is stored and makes the
                        // channel label visible.
                        if (t.data != null && t.data.show_qrcode!=null) {
                            qrcodeListInfoResponse = t
                            this@DoctorPersonalQrcodeFragment.requireView().findViewById<TextView>(R.id.tv_qr_code_mode).visibility = View.VISIBLE
                            if (qrcodeListInfoResponse!!.data!=null){
                                val content = qrcodeListInfoResponse!!.data
                            }
                        }
                    }
                })
    }

    /**
     * Lists each tip_name in show_qrcode order, so the position the dialog returns indexes the
     * same entry.
     */
    private fun showChanelQRCodeDialog(strTilte: String, show_qrcode: List<QrcodeListInfoResponse.DataDTO.ShowQrcodeDTO>) {
        val list = mutableListOf<String>( )
        for (item in show_qrcode) {
            list.add(item.tip_name)
        }
        val dialog = CommonSelectOneDialog(list, requireActivity(), strTilte, "#3388FF",qrcode_type_pos)
        dialog.setClicklistener(object : CommonSelectOneDialog.ClickListenerInterface<String> {
            override fun onSelect(t: String, position: Int) {
                //选择渠道
                //tv_qr_code_mode
                this@DoctorPersonalQrcodeFragment!!.view!!.findViewById<TextView>(R.id.tv_qr_code_mode).setText(t)
                // Storing the position makes the dialog preselect this channel the next time it
                // opens.
                qrcode_type_pos=position
                qrcode_type_temp = show_qrcode.get(position).qrcode_type
                // Fetches the card again with the new channel type. The label text has already
                // changed before this response arrives.
                qrcodeGet()
            }
            override fun onDismiss() {

            }
        })
        dialog.show()
    }
}
