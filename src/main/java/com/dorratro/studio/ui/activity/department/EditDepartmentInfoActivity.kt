/*
 * Lets the user edit a department's map location, street address, phone, image and description,
 * starting from a DTO passed in the intent, then submits them in one request. initEventAndData
 * fills the views from the DTO, wires the click and text listeners, and registers with EventBus;
 * onDestroy unregisters. Picking a location asks for location permissions and opens a web page.
 * That page's result comes back through the tagged EventBus subscriber, which writes it into the
 * DTO for deptStorage to read. A picked image is uploaded first, and the returned url and path are
 * kept in frontUri and path_file until submit.
 */
package com.dorratro.studio.ui.activity.department

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.network.GlobalUrl
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.util.PictureSelectorUtils
import com.prinozo.util.ToastUtil
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.department.DepartmentLocationInfo
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.doctor.utils.setShapeParam
import com.dorratro.doctor.view.CommonQueDingDialog
import com.dorratro.studio.model.workroom.RequestDeptStorage
import com.dorratro.studio.model.workroom.WorkRoomDeptDetailResponse
import com.dorratro.studio.ui.activity.webview.LocationCommonWebActivity

import kotlinx.android.synthetic.main.activity_edit_department_info.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import java.io.File
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import com.dorratro.studio.ext.singleClick

class EditDepartmentInfoActivity :BaseNewActivity() {


    /**
     * Recomputed by initSendBtn; it only picks the submit button's colour and does not block the
     * submit click.
     */
    private var hasInputContent : Boolean = false
    /**
     * Read lazily from the "DEPT_INFO" extra. getLocationInfo also changes this object, so a
     * picked location stays here until deptStorage sends it.
     */
    private val workRoomDeptDetailResponse_DataDTO : WorkRoomDeptDetailResponse.DataDTO by lazy{
        intent.getSerializableExtra("DEPT_INFO") as WorkRoomDeptDetailResponse.DataDTO
    }

    /**
     * Falls back to 0 when the extra is missing; it is sent as the first field of
     * RequestDeptStorage.
     */
    private val workroomId: Int by lazy {
        intent.getIntExtra("workroomId",0)
    }




    override fun getLayout(): Int {
        return R.layout.activity_edit_department_info
    }

    override fun onListen() {}

    override fun initEventAndData() {
        EventBus.getDefault().register(this)
        workRoomDeptDetailResponse_DataDTO?.let {
            initLocationAds()
            et_house_ads.setText(it.house_addr)
            // tel is stored as "extension-number", matching how deptStorage joins the two fields.
            // For example "010-12345678" puts "010" in et_extension_cell and "12345678" in
            // et_cell. A tel with no dash leaves both fields empty.
            if(!TextUtils.isEmpty(it.tel)&& it.tel.contains("-")){
                val temp = it.tel.toString().split("-")
                et_extension_cell.setText(temp[0])
                et_cell.setText(temp[1])
            }

            // Must be set before initDeptImg, which picks which image views to show from frontUri.
            frontUri = it.dept_img
            initDeptImg()
            et_department_desc.setText(it.about)

            // Called directly because the text listeners are attached further down, so the setText
            // calls above do not trigger them.
            initSendBtn()
        }
        //绑定
        ll_location_text.singleClick {
            // Both location permissions are requested; the web page opens only when every one is
            // granted.
            XXPermissions.with(this@EditDepartmentInfoActivity)
                    .permission( Permission.ACCESS_COARSE_LOCATION)
                    .permission( Permission.ACCESS_FINE_LOCATION)
                    .interceptor(PermissionInterceptor())
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all){
                                gotoWebLocation()
                            }

                        }

                        // Denial is ignored on this entry point, while the no-location entry below
                        // shows a dialog instead.
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {

                        }
                    })

        }

        ll_no_location_text.singleClick {
            XXPermissions.with(this@EditDepartmentInfoActivity)
                    .permission( Permission.ACCESS_COARSE_LOCATION)
                    .permission( Permission.ACCESS_FINE_LOCATION)
                    .interceptor(PermissionInterceptor())
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all){
                                gotoWebLocation()
                            }

                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            // Tells the user to allow location for the app in the system settings
                            // page.
                            CommonQueDingDialog(
                                    this@EditDepartmentInfoActivity,
                                    "请在系统设置页面，授权管理下找到\"医生工作室\"，允许定位权限，才能使用该功能。"
                            ).show()

                        }
                    })

        }

        //添加科室图片
        img_add_department.singleClick {
            PictureSelectorUtils.getInstance().choosePicture(this@EditDepartmentInfoActivity, 1, null,
                    object : OnResultCallbackListener<LocalMedia> {
                        // The picked media list is handed straight to upLoadImgs, which does
                        // nothing when it is empty.
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            val mutableList = result.toMutableList()
                            upLoadImgs(mutableList)

                        }


                        override fun onCancel() {
                        }
                    })
        }


        //发送
        tv_submit.singleClick {
            // The two phone fields must be both filled or both empty; one without the other shows
            // a toast asking for the missing part. For example, extension "010" with an empty
            // number asks for the number. Both empty passes, and deptStorage then sends "-".
            if (!TextUtils.isEmpty(et_extension_cell.text.toString()) && TextUtils.isEmpty(et_cell.text.toString())) {
                ToastUtil.showCommonToast("请输入电话号码")
            } else if (TextUtils.isEmpty(et_extension_cell.text.toString()) && !TextUtils.isEmpty(et_cell.text.toString())) {
                ToastUtil.showCommonToast("请输入分机号")
            } else {
                deptStorage()
            }
        }



        //删除科室图片
        iv_delete_img.singleClick {
            // Both are cleared so deptStorage sends an empty image value; initDeptImg then brings
            // back the add button.
            frontUri = ""
            path_file = ""
            initDeptImg()
        }

        // Each of the four inputs recomputes the submit button state after every edit.
        et_house_ads.textChangedListener {
            afterTextChanged {
                initSendBtn()

            }
        }
        et_extension_cell.textChangedListener {
            afterTextChanged {
                initSendBtn()

            }
        }
        et_cell.textChangedListener {
            afterTextChanged {
                initSendBtn()

            }

        }

        et_department_desc.textChangedListener {
            afterTextChanged {
                initSendBtn()

            }
        }



    }



    /**
     * Starts as the DTO's dept_img and is replaced by the upload's url. path_file is only set by
     * an upload, and deptStorage sends it in preference to frontUri whenever it is non-empty.
     */
    var frontUri: String = ""
    private var path_file: String = ""

    internal fun upLoadImgs(result: List<LocalMedia>) {
        if (result.isNotEmpty()){

            // The dialog is not cancelable; it is dismissed by the helper's finish listener or by
            // an upload error.
            ProgressDialogUtil.showProgress(
                    this,
                    "图片上传中，请稍候...",
                    false
            )


            // Each image gets its own waiting object from the helper and reports true or false on
            // it, and the helper's finish listener closes the progress dialog.
            val helper = WaitAllFinishHelper()
            for (i in 0 until result.size) {
                //  这里只有在上传原图且没进行过裁剪压缩的情况下才转uri
                val path = if (PictureMimeType.isContent(result[i].availablePath)
                        && !result[i].isCut && !result[i].isCompressed
                ) {
                    copyToCache(Uri.parse(result[i].availablePath), result[i].realPath)
                } else {
                    result[i].availablePath
                }

                val callback = helper.newWaitingObj()
                uploadSingleImg(
                        path.toString(), object :
                        MySubscribe<UploadResourceReturn>(
                                this, false
                        ) {
                            override fun success(t: UploadResourceReturn) {
                                callback.callback(true)
                                // Each success overwrites both fields, so when several images are
                                // uploaded, the last response to arrive is the one kept.
                                frontUri = t.data.url
                                path_file = t.data.path_file
                                initDeptImg()
                                initSendBtn()

                            }

                            // A failed upload reports false to the helper and also closes the
                            // dialog itself.
                            override fun onError(e: Throwable?) {
                                callback.callback(false)
                                super.onError(e)
                                ProgressDialogUtil.dismiss()
                            }

                            override fun onMyError(code: Int, errorMsg: String?) {
                                super.onMyError(code, errorMsg)
                                ProgressDialogUtil.dismiss()
                            }
                        }
                )
                helper.setOnFinishListener(object : iResultCallback {
                    override fun callback(result: Boolean) {
                        ProgressDialogUtil.dismiss()
                    }
                })
            }
        }
    }

    /**
     * Sends one multipart form with a single "file" part. The file name is URL-encoded as UTF-8,
     * so "a b.jpg" goes out as "a+b.jpg". RxActivityHelper.ioMain handles the threading before the
     * caller's subscriber gets the result.
     */
    private fun uploadSingleImg(
            file: String, subscribe: MySubscribe<UploadResourceReturn>
    ) {
        //创建表单请求体
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val file1 = File(file)
        val bf = RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                file1
        )
        builder.addFormDataPart("file", URLEncoder.encode(file1.name, "UTF-8"), bf)
        val call = fromNetwork.uploadDept( builder.build())
        call.compose(
                RxActivityHelper<UploadResourceReturn>()
                        .ioMain(this, false)
        )
                .subscribe(subscribe)
    }

    /**
     * Names the copy after realPath's file name, else the URI's last path segment, else "upload".
     * The file is written into cacheDir, replacing any earlier file with the same name.
     */
    private fun copyToCache(uri: Uri, realPath: String?): String {
        val name = if (realPath.isNullOrEmpty()) uri.lastPathSegment ?: "upload" else File(realPath).name
        val target = File(cacheDir, name)
        contentResolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } }
        return target.path
    }

    /**
     *  "workroomId": 0,
     *   "dept_img": "",
     *   "about": "",
     *   "tel": "",
     *   "location_addr": "",
     *   "house_addr": "",
     *   "latitude": "",
     *   "longitude": "",
     *   "pname": "",
     *   "cityname": "",
     *   "adname": ""
     */
    //完善科室信息接口调用
    internal fun deptStorage(){
        // The image is path_file when non-empty, else frontUri, and tel is "extension-number". The
        // location fields come from the DTO, which getLocationInfo updates, not from the location
        // text views.
        val requestDataBody =  RequestDeptStorage (
                workroomId,
                if (!TextUtils.isEmpty(
                                path_file
                        )
                ) {
                    path_file
                } else frontUri, //科室图片
                et_department_desc.text.toString(),
                et_extension_cell.text.toString()+"-"+et_cell.text.toString(),
                workRoomDeptDetailResponse_DataDTO?.location_addr,
                et_house_ads.text.toString(),     //科室地址
                workRoomDeptDetailResponse_DataDTO?.latitude,
                workRoomDeptDetailResponse_DataDTO?.longitude,
                workRoomDeptDetailResponse_DataDTO?.pname,
                workRoomDeptDetailResponse_DataDTO?.cityname,
                workRoomDeptDetailResponse_DataDTO?.adname
        )
        val observable = fromNetwork.deptStorage(requestDataBody)
        observable.compose(
                RxActivityHelper<CommonReturn>()
                        .ioMain(this, false)
        ).subscribe(object :MySubscribe<CommonReturn>(this,false){
            // On success the screen shows a toast and closes; failures are left to MySubscribe.
            override fun success(workRoomDeptDetailResponse: CommonReturn) {
                ToastUtil.showCommonToastSuccess("提交成功")
                finish()
            }
        })

    }


    //地址选择界面
    fun gotoWebLocation() {
        // Passes the current addr, lat and lng as query parameters so the web page can start from
        // them. The chosen place comes back through getLocationInfo, not through an activity
        // result.
        var url :String
        val paramsMap = HashMap<String, String>()
        workRoomDeptDetailResponse_DataDTO?.let {
            val addr = it.location_addr
            paramsMap["addr"] = addr
            val lat = it.latitude
            paramsMap["lat"] = lat

            val lng = it.longitude
            paramsMap["lng"] = lng

        }

        url = GlobalUrl.SERVICE2_URL + "/docWorkRoom/workroomLocation"
        url = UrlCreator.createUrlFromParams(url, paramsMap)


        JumpHelper.jump(this, Intent(this, LocationCommonWebActivity::class.java).also {
            it.putExtra("url",url)
        }, false)


    }

    /**
     * An empty frontUri shows only the add button; otherwise the image and its delete icon are
     * shown and the add button is hidden.
     */
    fun initDeptImg() {
        if (TextUtils.isEmpty(frontUri)) {
            iv_delete_img.visibility = View.GONE

            img_department.visibility = View.GONE
            img_add_department.visibility = View.VISIBLE

        } else {
            iv_delete_img.visibility = View.VISIBLE
            img_department.visibility = View.VISIBLE
            img_add_department.visibility = View.GONE
            loadIvCardFront()

        }
    }
    private fun loadIvCardFront(){
        // frontUri is resolved through Session's resource base url before Glide loads it.
        GlideUtils.loadImagePlus(this@EditDepartmentInfoActivity, img_department, Session.getInstance().getResourceBaseUrl(frontUri),0)
    }


    internal fun initSendBtn() {
        // hasInputContent is false only when all seven sources are empty after trimming: both
        // location labels, the address, both phone fields, the image and the description. Any one
        // of them being non-empty makes it true.
        if (TextUtils.isEmpty(tv_location_addr.text.toString().trim()) && TextUtils.isEmpty(tv_location_addr01.text.toString().trim()) && TextUtils.isEmpty(et_house_ads.text.toString().trim())
                && TextUtils.isEmpty(et_extension_cell.text.toString().trim())
                && TextUtils.isEmpty(et_cell.text.toString().trim())
                && TextUtils.isEmpty(frontUri)
                && TextUtils.isEmpty(et_department_desc.text.toString().trim())

        ) {
            hasInputContent = false
        } else {
            hasInputContent = true
        }
        if (hasInputContent) {
            // Same colour in both branches, but the empty state uses alpha 0x66 instead of 0xFF so
            // the button looks dimmed; the corner radius is dp_8 either way.
            tv_submit.setShapeParam(Color.parseColor("#FFF7830D")
                    , resources.getDimension(R.dimen.dp_8))
        } else {
            tv_submit.setShapeParam(Color.parseColor("#66F7830D")
                    , resources.getDimension(R.dimen.dp_8))
        }
    }

    //返回信息

    @Subscriber(tag = "LocationCommonWebActivity.LocationInfo")
    private fun getLocationInfo(locationInfo: String) {
        // Receives the JSON posted by the location web page under this tag.
        val responseData = Gson().fromJson(locationInfo, DepartmentLocationInfo::class.java)

        // Stored as "name,address" so initLocationAds can split it on the comma. For example, name
        // "A" and address "B" become "A,B".
        workRoomDeptDetailResponse_DataDTO.location_addr = responseData.name+","+responseData.address
        workRoomDeptDetailResponse_DataDTO.pname = responseData.pname
        workRoomDeptDetailResponse_DataDTO.cityname = responseData.cityname
        workRoomDeptDetailResponse_DataDTO.adname = responseData.adname
        // lat and lng are turned into strings because the DTO and the request carry coordinates as
        // strings.
        workRoomDeptDetailResponse_DataDTO.latitude = responseData.lat.toString()
        workRoomDeptDetailResponse_DataDTO.longitude = responseData.lng.toString()
        initLocationAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initEventAndData, so the subscriber gets no events after
        // the screen is gone.
        EventBus.getDefault().unregister(this)

    }

    private fun initLocationAds(){
        workRoomDeptDetailResponse_DataDTO?.let {
            // A non-empty location_addr shows the location row and hides the "no location" row; an
            // empty one does the reverse.
            if (!TextUtils.isEmpty(it.location_addr)){
                ll_location_text.visibility = View.VISIBLE
                ll_no_location_text.visibility = View.GONE
                if(it.location_addr.contains(",")){
                    // Only the first two pieces are shown. "A,B" puts "A" in tv_location_addr and
                    // "B" in tv_location_addr01; a value with no comma fills only the first label
                    // and hides the second.
                    val temp = it.location_addr.split(",")
                    tv_location_addr01.visibility = View.VISIBLE
                    tv_location_addr.visibility = View.VISIBLE
                    tv_location_addr.text = temp[0]
                    tv_location_addr01.text = temp[1]
                }else{
                    tv_location_addr.visibility = View.VISIBLE
                    tv_location_addr01.visibility = View.GONE
                    tv_location_addr.text = it.location_addr


                }
            }else{
                ll_location_text.visibility = View.GONE
                ll_no_location_text.visibility = View.VISIBLE

            }

        }

    }



}
