/*
 * Shows a doctor's QR code card (personal card or channel code) fetched from the network and lets
 * the user save the card view to the gallery. The factory puts its parameters into the arguments,
 * which the lazy fields read back. lazyLoadData requests the card and, when type is 1, the list of
 * switchable channels. The selected list item sets qrcode_type_temp and qrcode_type_pos; picking
 * another entry in the dialog changes both and fetches the card again. Saving needs a loaded card
 * and a granted storage permission.
 */
package com.dorratro.studio.ui.activity.doctorqrcode

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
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
import com.dorratro.studio.ext.lastClickTime

/**
 * 功    能：我的名片(二维码)
 */
class DoctorPersonalQrcodeOldFragment :  BaseNewFragment() {
    var qrcodeGetResponses: QrcodeGetResponse? = null
    /**
     * Read once from the arguments; missing arguments give 0.
     */
    private val workroom_id: Int by lazy {
        arguments?.getInt("workroom_id", 0) ?: 0
    }
    private val type: Int by lazy { //type: 0个人名片 1微信渠道h5二维码
        arguments?.getInt("type", 0) ?: 0
    }

    private val show_mode: Int by lazy {
        arguments?.getInt("show_mode", 0) ?: 0
    }

    /**
     * -1 means no channel was passed, and qrcodeGet then leaves qrcode_type out of the request.
     */
    private val qrcode_type: Int by lazy { //页面进来二维码渠道,不传传-1
        arguments?.getInt("qrcode_type", -1) ?: -1
    }
    /**
     * Channel sent with the next card request. It is seeded from qrcode_type and later replaced by
     * the selected list item or by the dialog choice.
     */
    var qrcode_type_temp = -1 //编辑的二维码渠道

    var qrcodeListInfoResponse: QrcodeListInfoResponse? = null
    /**
     * Index into show_qrcode of the current channel, passed to the dialog as its preselected row.
     */
    var qrcode_type_pos: Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_doctor_personal_qrcode_old


    /**
     * Seeds qrcode_type_temp from the argument and wires the channel label, which opens the
     * selection dialog.
     */
    override fun initEventAndData() {
        qrcode_type_temp = qrcode_type
        val view = requireView().findViewById<TextView>(R.id.tv_qr_code_mode)
        view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // 800ms 内的重复点击不处理
                if (currentTimeMillis - view.lastClickTime > 800L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    val textView = view as TextView
                    // Does nothing until qrcodeListInfo has stored a response, so for type 0 the
                    // label never opens the dialog.
                    qrcodeListInfoResponse?.let {
                        val show_qrcode = qrcodeListInfoResponse!!.data.show_qrcode
                        showChanelQRCodeDialog("", show_qrcode)
                    }
                }
            }

        })
    }

    override fun lazyLoadData() {
        qrcodeGet()
        if(type == 1){//渠道二维码
            qrcodeListInfo(workroom_id)
        }

    }

    override fun onListen() {
        // Saving is blocked until qrcodeGet has stored a card; otherwise a toast is shown.
        requireView().findViewById<TextView>(R.id.tv_p_download_qr_code).setOnClickListener {
            if (null == qrcodeGetResponses) {
                ToastUtil.showCommonToast("二维码数据为空")
            } else {
                checkStoragePermissions()
            }
        }
    }

    private fun checkStoragePermissions(){
        // savePic runs only when every requested permission is granted; a denial does nothing.
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                    if (allGranted) {
                        savePic()
                    }
                }

                override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                }
            })
    }
    /* 名片 */
    fun qrcodeGet() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["workroom_id"] = workroom_id
        map["type"] = type
        map["show_mode"] = show_mode
        // With -1 the key is absent, so the server's default channel is used.
        if(qrcode_type_temp != -1){
            map["qrcode_type"] = qrcode_type_temp
        }
        fromNetworks.qrcodeGet(map)
            .compose(RxFragmentHelper<QrcodeGetResponse>().ioMain(getActivity(), this, false))
            .subscribe(object : MySubscribe<QrcodeGetResponse>(getActivity(), false){

                override fun success(qrcodeGetResponse: QrcodeGetResponse) {
                    // A response without data leaves qrcodeGetResponses and the views as they
                    // were, so after a failed first load the download stays blocked.
                    if (null != qrcodeGetResponse.data) {
                        qrcodeGetResponses = qrcodeGetResponse
                        GlideUtils.loadImage(activity, requireView().findViewById<ShapeImageView>(R.id.img_personal_photo), qrcodeGetResponse.data.photo, 6, R.mipmap.icon_head_default, R.mipmap.icon_head_default)
                        requireView().findViewById<TextView>(R.id.tv_personal_qrcode_name).text = qrcodeGetResponse.data.user_name
                        requireView().findViewById<TextView>(R.id.tv_personal_qrcode_hop_name).text = qrcodeGetResponse.data.hospital_name
                        requireView().findViewById<TextView>(R.id.tv_personal_qrcode_pro).text = qrcodeGetResponse.data.business_name
                        requireView().findViewById<TextView>(R.id.tv_personal_qrcode_dept_name).text = qrcodeGetResponse.data.dept_name
                        Glide.with(requireActivity()).load(qrcodeGetResponse.data.qrcode_url).into(requireView().findViewById<ImageView>(R.id.iv_personal_qrcode))
                        // The mode badge shows only for a non-empty display name; otherwise it is
                        // hidden and cleared, so a previous channel's name does not linger after a
                        // new fetch.
                        if(!TextUtils.isEmpty(qrcodeGetResponse.data.qrcode_type_show_name)){
                            requireView().findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).visibility = View.VISIBLE
                            requireView().findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).text = qrcodeGetResponse.data.qrcode_type_show_name
                        }else{
                            requireView().findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).visibility = View.GONE
                            requireView().findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).text = ""
                        }
                    }
                }

            })
    }

    /**
     * 保存截图
     */
    private fun savePic() {
        // The file name is "personal_qrcode" followed by the hospital and business names. For
        // example, "A" and "B" give "personal_qrcodeAB". A null name is written as "null", and
        // with no card the name argument is null.
        ScreenshotUtil.saveViewToGallery(requireActivity(), requireView().findViewById<LinearLayout>(R.id.cardview_personal_qrcode), qrcodeGetResponses?.let { "personal_qrcode${qrcodeGetResponses?.data?.hospital_name}${qrcodeGetResponses?.data?.business_name}" })
    }

    /*渠道二维码*/
    private fun qrcodeListInfo(workroom_id: Int) {
        fromNetworks.qrcodeListInfo(workroom_id)
            .compose(RxFragmentHelper<QrcodeListInfoResponse>().ioMain(getActivity(), this, false))
            .subscribe(object : MySubscribe<QrcodeListInfoResponse>(getActivity(), false) {

                override fun success(response: QrcodeListInfoResponse) {
                    // The response is kept only when both data and show_qrcode are present. An
                    // empty list hides the channel label.
                    if (null != response.data && null != response.data.show_qrcode) {
                        qrcodeListInfoResponse = response
                        response.data?.let {
                            if(it.show_qrcode != null && it.show_qrcode.size > 0){//多种渠道二维码可切换
                                requireView().findViewById<TextView>(R.id.tv_qr_code_mode).visibility = View.VISIBLE
                                // The loop does not stop at the first match, so if several items
                                // are selected the last one wins. If none is selected,
                                // qrcode_type_pos and qrcode_type_temp keep their earlier values.
                                for (index in it.show_qrcode.indices) {
                                    val data = it.show_qrcode[index]
                                    if(data.selected){
                                        requireView().findViewById<TextView>(R.id.tv_qr_code_mode).text = it.show_qrcode[index].tip_name
                                        qrcode_type_pos = index
                                        // No new card request is made here; the card shows
                                        // whatever the parallel qrcodeGet returned.
                                        qrcode_type_temp = it.show_qrcode[index].qrcode_type
                                    }
                                }
                            }else{
                                requireView().findViewById<TextView>(R.id.tv_qr_code_mode).visibility = View.GONE
                            }
                        }
                    }
                }

            })
    }

    /**
     * Dialog rows are the tip_name values in the same order as showQrcode, so the position from
     * onSelect indexes straight back into showQrcode.
     */
    fun showChanelQRCodeDialog(strTilte: String, showQrcode: List<QrcodeListInfoResponse.DataDTO.ShowQrcodeDTO>) {
        val dataZhuanZhuanList: MutableList<String> = ArrayList()
        for (data in showQrcode) {
            dataZhuanZhuanList.add(data.tip_name)
        }
        val dialog = CommonSelectOneDialog<String>(dataZhuanZhuanList, requireActivity(), strTilte, "#3388FF", qrcode_type_pos)
        dialog.setClicklistener(object : CommonSelectOneDialog.ClickListenerInterface<String> {
            override fun onDismiss() {

            }

            override fun onSelect(t: String, position: Int) {
                requireView().findViewById<TextView>(R.id.tv_qr_code_mode).text = t
                qrcode_type_pos = position
                // The chosen channel is stored before qrcodeGet so the new request carries it.
                qrcode_type_temp = showQrcode[position].qrcode_type
                qrcodeGet()
            }

        })
        dialog.show()
    }

    companion object {
        /**
         *
         * @param type type 0个人名片 1微信渠道h5二维码
         * @param qrcodeType 二维码渠道 传-1则默认使用后台给的二维码进行展示
         */
        fun newInstance(type: Int, workroomId: Int, showMode: Int, qrcodeType: Int): DoctorPersonalQrcodeOldFragment {
            val args = Bundle()
            val fragment = DoctorPersonalQrcodeOldFragment()
            args.putInt("type", type)
            args.putInt("workroom_id", workroomId)
            args.putInt("show_mode", showMode)
            args.putInt("qrcode_type", qrcodeType)
            fragment.arguments = args
            return fragment
        }
    }
}
