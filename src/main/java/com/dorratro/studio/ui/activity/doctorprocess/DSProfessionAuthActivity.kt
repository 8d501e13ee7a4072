/*
 * Collects a doctor's professional-certification profile (name, career, hospital, department, job
 * rank and license images) and submits it as JSON through `fromNetwork`. On start it loads the
 * profile either normally or from a rejected application, depending on the launch extras; the
 * subscriber classes then call back into `initData`, `initCareerTypeInfo`, `updateViewData` and
 * the other internal methods. `docInfo` is the shared state: the grid adapter shows its
 * `license_img` list, uploads add to it, and `projectSava` reads it. Visibility rules and the
 * `required` flag from the career type decide which fields count toward `inputComplete`, and that
 * flag controls both the submit button's look and whether saving runs.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.PictureSelectorUtils
import com.prinozo.util.ToastUtil
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.DocInfoResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.AppUtils
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.SingleFileUploadResponse
import com.dorratro.studio.ui.activity.adapter.ProfessionAuthCertAdapter

import java.io.File
import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

class DSProfessionAuthActivity : BaseActivity() {

    /**
     * Starts true, so the submit button is drawn fully opaque until `checkInputComplete` runs on
     * loaded data; `projectSava` does nothing while it is false.
     */
    private var inputComplete = true

    /**
     * 是否保存当前的输入资料
     */
    var isBackSave = false

    /**
     * Null until a subscriber or `getInputData` fills it; most click handlers and every refresh
     * method silently do nothing while it is null.
     */
    var docInfo: DocInfoResponse? = null

    /**
     * 是否包含执照
     */
    var isCert = false
    /**
     * These three flags decide which fields `checkInputComplete` requires and which fields
     * `projectSava` sends; `initProfessionLayout` resets the first two on each refresh, and
     * `initCareerTypeInfo` sets the third.
     */
    private var roomRequire = true
    private var jobRequire = true
    private var certRequire = true

    // 调取接口返回用于上传图片的key值
    lateinit var certRequestKey: String
    lateinit var careerId: String
    /**
     * Maximum number of license images, placeholder cell included; `initData` replaces it with
     * `audit_license_num`, and `initImgs` restores 4 if that value is 0.
     */
    var maxPic = 4

    /**
     * Null when the activity was started without the page extra, for example through the `is_edit`
     * overload of `start`.
     */
    internal val page: String? by lazy { intent?.getStringExtra(intent_key_page) }

    /**
     * Read from the intent with a default of true, so the page opens in edit mode unless a caller
     * passes false explicitly.
     */
    internal var isEdit = true

    // 执照图片文件列表
    internal val certAdapter: ProfessionAuthCertAdapter by lazy {
        ProfessionAuthCertAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_departmentstudio_profession_auth)
        // Resets the scroll container to the top before any content is filled in.
        findViewById<NestedScrollView>(R.id.sv_content).scrollTo(0, 0)
        // The grid and listeners are set up right after the requests start; responses arrive
        // asynchronously on the main thread, so the adapter is already attached when `initData`
        // pushes the list.
        initIntentData()
        initList()
        initListener()
    }

    private fun initIntentData() {
        // This must be read before `initSaveBtn`, because the button text, color and mask all
        // depend on it.
        isEdit = intent?.getBooleanExtra(intent_key_is_edit, true) ?: true
        initSaveBtn()

        // 是否认证失败
        if (intent?.getBooleanExtra(intent_key_is_failed, false) == true) {
            // A rejected application is reloaded by career id, and its result goes to
            // `DocInfoSubscriber`; otherwise the current profile is fetched and handled by
            // `DocInfoRefreshSubscriber`.
            fromNetwork.getDocRefuseInfo(intent?.getStringExtra(intent_key_career_id))
                .compose(ioMain(false))
                .subscribe(DocInfoSubscriber(this))
        } else {
            fromNetwork.getDocInfo()
                .compose(ioMain(false))
                .subscribe(DocInfoRefreshSubscriber(this))
        }
    }

    /**
     * Looks up the certificate type for a career with the loading indicator on, and hands the
     * response to the caller's callback through `CertTypeSubscriber`.
     */
    fun getCertType(careerId: String, iResultCallback: iResult1ParamCallback<CareerTypeInfoResponse>) {
        fromNetwork.getCareerTypeInfo(careerId)
            .compose(ioMain(true))
            .subscribe(CertTypeSubscriber(this, iResultCallback))
    }

    /**
     * The order matters: `initImgs` must run before the list is handed to the adapter, so that the
     * grid gets its trailing "add" cell and stays within `maxPic`.
     */
    fun initData() {
        docInfo?.let {
            maxPic = it.data.audit_license_num
            initImgs()
            // 刷新资料填写页内容
            updateViewData()
            certAdapter.setNewInstance(it.data.doc_info.license_img)
        }
    }

    /**
     * 给图片集合添加默认最后一张图
     */
    fun initImgs() {
        // Makes sure the license list exists and ends with at most one "add" placeholder. Example:
        // maxPic 4 and two images gives [img, img, add]. With four images, no placeholder is
        // added.
        docInfo?.let {
            if (it.data.doc_info.license_img == null) {
                it.data.doc_info.license_img = ArrayList()
            }
            // The placeholder is appended only while there is room; a list already at `maxPic`
            // gets none.
            if (it.data.doc_info.license_img.size < maxPic) {
                if (!isContainsAdd(it.data.doc_info.license_img)) {
                    it.data.doc_info.license_img.add(ImgData("add"))
                }
            }
            // This check runs after the placeholder check, so a server value of 0 means no "add"
            // cell on this pass, and only later calls use the default of 4.
            if (maxPic == 0) {
                maxPic = 4
            }
            // Trims one trailing entry when the list is longer than the limit. Example: 5 entries
            // with maxPic 4 drops the last one.
            if (it.data.doc_info.license_img.size > maxPic) {
                it.data.doc_info.license_img.removeAt(it.data.doc_info.license_img.size - 1)
            }
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(object : QuickOnClickListener() {
            override fun click(view: View) {
                if (view.id == R.id.iv_left) {
                    onBackPressed()
                }
            }
        })
        // These three child views are the only ones that reach the item-child listener below.
        certAdapter.addChildClickViewIds(R.id.v_click_add, R.id.tv_delete, R.id.iv_cert)
        certAdapter.setOnItemChildClickListener(object : QuickOnItemChildClickListener() {
            override fun click(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    // The number still selectable excludes the placeholder cell. Example: maxPic 4
                    // with data [img, add] opens the picker for 4 − (2 − 1) = 3 images.
                    R.id.v_click_add -> choosePicture(maxPic - (certAdapter.data.size - 1))
                    R.id.tv_delete -> {
                        // After a delete, a placeholder is appended to `docInfo`'s license list if
                        // none remains, and then the whole grid is redrawn.
                        certAdapter.data.removeAt(position)
                        if (!isContainsAdd(certAdapter.data)) {
                            docInfo?.data?.doc_info?.license_img?.add(ImgData("add"))
                        }
                        certAdapter.notifyDataSetChanged()
                    }
                    R.id.iv_cert -> {
                        // 查看大图
                        if (!TextUtils.isEmpty(certAdapter.data[position].url) && "add" == certAdapter.data[position].url) {
                            // Tapping the "add" placeholder image opens no preview.
                            return
                        }
                        ArrayList<String>().apply {
                            // The preview list leaves out the last adapter item, which is taken to
                            // be the placeholder. Each entry uses the remote `url`, or `local_url`
                            // when the remote one is empty.
                            val list: MutableList<ImgData> = certAdapter.data.subList(0, certAdapter.data.size - 1)
                            list.forEach { data ->
                                this.add(if (TextUtils.isEmpty(data.url)) data.local_url else data.url)
                            }

                            // Here `this` is the URL list built by `apply`, and the tapped
                            // `position` is used as the starting image.
                            ImageWatcherUtil.ShowImgsColor(this, position, iwHelper)
                        }
                    }
                }
            }
        })
        findViewById<TextView>(R.id.tv_cert_sample).setOnClickListener(object :
            QuickOnClickListener() {
            override fun click(view: View) {
                if (view.id == R.id.tv_cert_sample) {
                    // 证书样例
                    CertExampleClickListener(view, 0, this@DSProfessionAuthActivity).onClick(view)
                }
            }
        })
        findViewById<ConstraintLayout>(R.id.cl_name).setOnClickListener(object : QuickOnClickListener() {
            override fun click(view: View) {
                if (view.id == R.id.cl_name) {
                    // The name, hospital, department and job editors open only after a profile has
                    // loaded; career selection has no such guard.
                    if (docInfo!=null){
                        // 修改姓名
                        DocNameClickListener(view, 0, this@DSProfessionAuthActivity).onClick(view)

                    }
                }
            }
        })
        findViewById<ConstraintLayout>(R.id.cl_profession).setOnClickListener(object :
            QuickOnClickListener() {
            override fun click(view: View) {
                if (view.id == R.id.cl_profession) {
                    // 选择专业
                    selectJob()
                }
            }
        })
        findViewById<ConstraintLayout>(R.id.cl_hospital).setOnClickListener(object : QuickOnClickListener() {
            override fun click(view: View) {
                if (view.id == R.id.cl_hospital) {
                    // 修改医院
                    if (docInfo!=null){
                        HospitalClickListener(view, 0, this@DSProfessionAuthActivity).onClick(view)

                    }
                }
            }
        })
        findViewById<ConstraintLayout>(R.id.cl_room).setOnClickListener(object : QuickOnClickListener() {
            override fun click(view: View) {
                if (view.id == R.id.cl_room) {
                    // 修改科室
                    if (docInfo!=null){
                        DeptListClickListener(view, 0, this@DSProfessionAuthActivity).onClick(view)

                    }
                }
            }
        })
        findViewById<ConstraintLayout>(R.id.cl_job).setOnClickListener(object : QuickOnClickListener() {
            override fun click(view: View) {
                if (view.id == R.id.cl_job) {
                    if (docInfo!=null){
                        // 修改职位
                        ProfessionClickListener(view, 0, this@DSProfessionAuthActivity).onClick(view)

                    }
                }
            }
        })
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener(object :
            QuickOnClickListener() {
            override fun click(view: View) {
                if (view.id == R.id.tv_submit) {
                    // 提交 (a director reads the agreement list first) / 修改 (warns, then
                    // EditModeCallback switches to editing)
                    AgreementClickListener(view, 0, this@DSProfessionAuthActivity).onClick(view)
                }
            }
        })
    }

    /**
     * 选择专业
     */
    internal fun selectJob() {
        // Fetches the career list without a loading indicator; `ProfessionSubscriber` handles the
        // response.
        fromNetwork.getProfession()
            .compose(ioMain(false))
            .subscribe(ProfessionSubscriber(this))
    }

    internal fun initCareerTypeInfo(data: CareerTypeInfoResponse) {
        // `certRequestKey` is assigned only here. Because it is `lateinit`, reading it in
        // `projectSava` before this method has run throws `UninitializedPropertyAccessException`.
        certRequire = data.data.required
        certRequestKey = data.data.key
        findViewById<TextView>(R.id.tv_title_cert_type).text = data.data.title
        findViewById<TextView>(R.id.tv_cert_tip).text =
            data.data.title + "仅用于职业认证，不会用于其他用途，我们将严格保护您的隐私"

        // The required star is hidden with INVISIBLE rather than GONE, so the layout does not
        // shift.
        findViewById<TextView>(R.id.tv_cert_star).visibility = if (certRequire) View.VISIBLE else View.INVISIBLE
        // The certificate-sample link appears only for the three listed keys; every other key
        // hides it.
        findViewById<TextView>(R.id.tv_cert_sample).visibility =
            if (certRequestKey == "pc_licenses" || certRequestKey == "qc_licenses" || certRequestKey == "tc_licenses") View.VISIBLE else View.INVISIBLE
    }

    /**
     * 保存
     */
    internal fun projectSava(is_department_director_agreement: Boolean) {
        docInfo?.let {
            // Saving goes ahead only when the last `checkInputComplete` passed. An incomplete form
            // does nothing here and shows no toast.
            if (inputComplete) {
                // Example: a 16-character name shows the toast and returns before any request is
                // built.
                if (it.data.doc_info.name.length > 15) {
                    ToastUtil.showCommonToast("姓名不能超过15位")
                    return
                }
                // The director question is mandatory only while its row is visible; -1 means no
                // radio button has been checked.
                if (findViewById<ConstraintLayout>(R.id.cl_is_department_director).visibility == View.VISIBLE && findViewById<RadioGroup>(
                        R.id.rg_is_department_director
                    ).checkedRadioButtonId == -1
                ) {
                    ToastUtil.showCommonToast("请选择是否为科室主任")
                    return
                }
                // `hosp_id`, `career_id` and `name` are always sent. Department and job rank are
                // sent only while `initProfessionLayout` marks them required.
                val jsonObject = JSONObject().apply {
                    put("hosp_id", it.data.doc_info.hosp_id)
                    if (roomRequire) {
                        put("dept_id", it.data.doc_info.dept_id)
                    }
                    if (jobRequire) {
                        put("job_rank", it.data.doc_info.job_rank)
                    }
                    put("career_id", it.data.doc_info.career_id)
                    put("name", it.data.doc_info.name)
                    // Images are sent only when the first entry is a real image. Each uploaded
                    // entry's `object` is placed at the same position it has in the list, under
                    // the key returned by the career-type lookup.
                    if (it.data.doc_info.license_img[0].url != "add") {
                        val img = JSONArray()
                        it.data.doc_info.license_img.forEachIndexed { index, data ->
                            if (data.url != "add" && !TextUtils.isEmpty(data.url)) {
                                img.put(index, data.`object`)
                            }
                        }
                        put(certRequestKey, img)
                    }
                   // `is_dept_chief` is sent as 1 for the "yes" button and 0 otherwise, but only
                   // while the director row is visible.
                   if (findViewById<ConstraintLayout>(R.id.cl_is_department_director).visibility == View.VISIBLE){
                       put("is_dept_chief", if (findViewById<RadioGroup>(R.id.rg_is_department_director).checkedRadioButtonId == R.id.rb_yes_department_director) 1 else 0)
                   }
                    // The agreement flag is included only when the user is a department director,
                    // which is the case where the submit flow goes through the agreement list
                    // first.
                    if (findViewById<ConstraintLayout>(R.id.cl_is_department_director).visibility == View.VISIBLE && findViewById<RadioGroup>(
                            R.id.rg_is_department_director
                        ).checkedRadioButtonId == R.id.rb_yes_department_director
                    ){
                        put("is_agree_agreement", if (is_department_director_agreement) 1 else 0)
                    }
                }
                // The JSON object becomes the raw `application/json` body. `ProjectSaveSubscriber`
                // handles the reply, with the loading indicator on.
                val requestBody = RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    jsonObject.toString()
                )
                fromNetwork.hospMemberSaveNew(requestBody)
                    .compose(ioMain(true))
                    .subscribe(
                        ProjectSaveSubscriber(this))
            }
        }
    }

    internal fun updateViewData() {
        docInfo?.let {
            val doc_info = it.data.doc_info
            // Empty or null server values are shown as blank text.
            findViewById<TextView>(R.id.tv_name_value).text = if (TextUtils.isEmpty(doc_info.name)) "" else doc_info.name
            findViewById<TextView>(R.id.tv_profession_value).text = if (TextUtils.isEmpty(doc_info.career_name)) "" else doc_info.career_name
            findViewById<TextView>(R.id.tv_hospital_value).text = if (TextUtils.isEmpty(doc_info.hosp_name)) "" else doc_info.hosp_name
            findViewById<TextView>(R.id.tv_room_value).text = if (TextUtils.isEmpty(doc_info.dept_name)) "" else doc_info.dept_name
            // When a department is already set, its workroom membership is checked asynchronously
            // through `DeptWorkroomSubscriber`.
            if (!TextUtils.isEmpty(doc_info.dept_name)) {
                hasJoinDeptWorkroom(doc_info.dept_id)
            }
            findViewById<TextView>(R.id.tv_job_value).text = if (TextUtils.isEmpty(doc_info.job_rank_name)) "" else doc_info.job_rank_name
            // The layout must be set up before `checkInputComplete`, because it resets
            // `roomRequire` and `jobRequire`, which the completeness check reads.
            initProfessionLayout(doc_info.career_name)
            checkInputComplete()
        }
    }

    /**
     * 执照和所在科室的显示和隐藏逻辑
     */
    private fun initProfessionLayout(careerName: String) {
        // The two flags are reset on every call, so each refresh starts from "required" and only
        // the non-certificate branch relaxes them.
        roomRequire = true
        jobRequire = true
        // When no career is chosen, the four rows are hidden and the flags stay true. The form
        // stays incomplete anyway, because `career_name` is empty.
        if (careerName.isEmpty()) {
            // 职业未填写
            findViewById<ConstraintLayout>(R.id.cl_hospital).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_room).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_job).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_cert).visibility = View.GONE
            return
        }
        // With `isCert` false, hospital and certificate rows stay visible, while department and
        // job rows are hidden and are no longer required or sent.
        if (isCert) {
            findViewById<ConstraintLayout>(R.id.cl_hospital).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_room).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_job).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_cert).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_hospital).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_room).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_job).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_cert).visibility = View.VISIBLE
            roomRequire = false
            jobRequire = false
        }
    }
    /**
     * 检查输入的资料是否完整
     */
    internal fun checkInputComplete() {
        docInfo?.let {
            // Example: a career without a certificate, with name, career and hospital filled in
            // and the department empty, still passes because `roomRequire` is false. A required
            // certificate fails while the first image is the "add" placeholder.
            inputComplete =
                !TextUtils.isEmpty(it.data.doc_info.name) &&
                        !TextUtils.isEmpty(it.data.doc_info.career_name) &&
                        !TextUtils.isEmpty(it.data.doc_info.hosp_name) &&
                        ((!roomRequire) || !TextUtils.isEmpty(it.data.doc_info.dept_name)) &&
                        ((!jobRequire) || !TextUtils.isEmpty(it.data.doc_info.job_rank_name)) &&
                        ((!certRequire) || it.data.doc_info.license_img[0].url != "add")
            initSaveBtn()
        }
    }

    /**
     * 初始化保存和修改按钮
     */
    internal fun initSaveBtn() {
        // In edit mode the mask is hidden and "提交" is shown. An incomplete form gets the same
        // color with reduced alpha (0x66 instead of 0xFF) as a disabled look, but the button stays
        // clickable.
        if (isEdit) {
            findViewById<View>(R.id.v_mask).visibility = View.GONE
            findViewById<TextView>(R.id.tv_submit).text = "提交"
            if (inputComplete) {
                findViewById<ShapeTextView>(R.id.tv_submit).shapeDrawableBuilder
                    .setSolidColor(Color.parseColor("#FFF7830D"))
                    .setRadius(
                        resources.getDimension(R.dimen.dp_8)
                    )
                    .intoBackground()
            } else {
                findViewById<ShapeTextView>(R.id.tv_submit).shapeDrawableBuilder
                    .setSolidColor(Color.parseColor("#66F7830D"))
                    .setRadius(
                        resources.getDimension(R.dimen.dp_8)
                    )
                    .intoBackground()
            }
        } else {
            // In read-only mode the mask view is shown and the button always uses the full color
            // and reads "修改".
            findViewById<View>(R.id.v_mask).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_submit).text = "修改"
            findViewById<ShapeTextView>(R.id.tv_submit).shapeDrawableBuilder
                .setSolidColor(Color.parseColor("#FFF7830D"))
                .setRadius(
                    resources.getDimension(R.dimen.dp_8)
                )
                .intoBackground()
        }
    }

    private fun initList() {
        // The two-column grid holds the license images plus the placeholder cell.
        findViewById<RecyclerView>(R.id.rv_cert).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_cert).addItemDecoration(CommonItemDivider(0, 30))
        findViewById<RecyclerView>(R.id.rv_cert).adapter = certAdapter
    }

    /**
     * 选择图片
     *
     * @param maxSelectNum 可选择的图片数量
     */
    internal fun choosePicture(maxSelectNum: Int) {
        // The picker is limited to `maxSelectNum`. A cancel does nothing, and each confirmed
        // selection goes straight to upload.
        PictureSelectorUtils.getInstance()
            .choosePicture(this, maxSelectNum, null, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    upLoadImgs(result.toMutableList())
                }

                override fun onCancel() {}
            })
    }

    /**
     * 上传图片
     *
     * @param result 所要上传的图片
     */
    private fun upLoadImgs(result: List<LocalMedia>) {
        // 上传图片
        if (result.isNotEmpty()) {
            // A single progress dialog covers every upload in the batch and is dismissed only when
            // the helper reports that all waiting objects have finished.
            ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
            val helper = WaitAllFinishHelper()
            for (i in result.indices) {

                var path: Any
                // 图片地址
                path = if (PictureMimeType.isContent(result[i].availablePath)
                    && !result[i].isCut && !result[i].isCompressed
                ) {
                    // Content URIs that were neither cropped nor compressed are first copied into
                    // the cache, so that a `File` can be built from the path. Any other path is
                    // used as it is.
                    FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                } else {
                    result[i].availablePath
                }

                // Each subscriber gets the adapter size at the moment it is created, plus its
                // position `i` in the picked batch.
                val index =
                    certAdapter.data.size

                uploadSingleImg(
                    path.toString(),
                    UploadImgSubscriber(
                        this,
                        helper.newWaitingObj(),
                        index,
                        i
                    )
                )
            }
            // When every upload has finished, the license list is sorted by `index`, highest
            // first, and then pushed back to the adapter.
            helper.setOnFinishListener(object : iResultCallback {
                override fun callback(success: Boolean) {
                    runOnUiThread {
                        ProgressDialogUtil.dismiss()
                        docInfo!!.let {
                            (it.data.doc_info.license_img).sortWith(object : Comparator<ImgData> {
                                // The comparison is reversed, which gives descending order.
                                // Example: indexes 1, 3, 2 become 3, 2, 1.
                                override fun compare(o1: ImgData, o2: ImgData): Int {
                                    return o2.index.compareTo(o1.index)
                                }
                            })
                            certAdapter.setList(docInfo!!.data.doc_info.license_img)
                        }
                    }
                }
            })
        }
    }

    /**
     * 上传单张图片
     *
     * @param file      上传的文件路径
     */
    private fun uploadSingleImg(
        file: String,
        subscribe: MySubscribe<SingleFileUploadResponse>
    ) {
        // Sends one file as multipart form data. The part is named "file" and its filename is
        // URL-encoded as UTF-8.
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val file1 = File(file)
        val requestBody: RequestBody =
            RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file1)
        builder.addFormDataPart("file", URLEncoder.encode(file1.name, "UTF-8"), requestBody)
        // No loading indicator is shown here, because `upLoadImgs` already shows the progress
        // dialog for the whole batch.
        fromNetwork.licenseSaveSingle(builder.build())
            .compose(ioMain(false))
            .subscribe(subscribe)
    }
    override fun onBackPressed() {
        // An open image preview takes the back press first; the page is saved or closed only when
        // the preview did not use it.
        if (!iwHelper.handleBackPressed()) {
            // With `isBackSave` set, the draft is stored before finishing. With no profile loaded,
            // `saveInputData` does nothing, so the activity stays open.
            if (isBackSave) {
                saveInputData()
            } else {
                finish()
            }
        }
    }

    /**
     * 记录当前页面数据方便返回时重新给数据赋值
     */
    private fun saveInputData() {
        docInfo?.let {
            // The timestamp is stored in milliseconds as a string; `getInputData` uses it to check
            // the draft's age.
            it.time = System.currentTimeMillis().toString()
            SharePreUtils.saveProfessionAuthActivity(this, Gson().toJson(docInfo))
            finish()
        }
    }
    /**
     * 获取当前页面记录的数据
     */
    internal fun getInputData(nowTimeStamp: String): Boolean {
        val json = SharePreUtils.getCurrentUserProfessionAuthActivity(this)
        return if (!TextUtils.isEmpty(json)) {
            // A stored draft is restored only if it is at most 3 days old: (now − time) / 1000 ≤
            // 259200 seconds. Example: a draft made 2 days earlier gives 172800 and is restored.
            // An empty `nowTimeStamp` or an empty store returns false and leaves `docInfo` as it
            // was.
            val docInfoResponse = Gson().fromJson(json, DocInfoResponse::class.java)
            // 有保存的内容且时间小于3天
            if (!TextUtils.isEmpty(nowTimeStamp) && ((nowTimeStamp.toLong() - docInfoResponse.time.toLong()) / 1000 <= 3 * 24 * 60 * 60)
            ) {
                docInfo = docInfoResponse
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    internal fun getAgreementList() {
        // Requests the agreement list for the "join_dept_workroom_project" scene, tagged with the
        // device id, and hands it to `AgreementListSubscriber`.
        fromNetwork.getAgreementList("join_dept_workroom_project",AppUtils.getIMEIDeviceId(this))
            .compose(ioMain(false))
            .subscribe(AgreementListSubscriber(this))
    }

    internal fun readAgreement(ids: String) {
        // An empty id string makes no request. Otherwise the comma-separated ids from `checkIds`
        // are reported as read for this device.
        if (!TextUtils.isEmpty(ids)) {
            val map = HashMap<String, String>()
            map["agreement_version_ids"] = ids
            map["device_id"] = AppUtils.getIMEIDeviceId(this)
            fromNetwork.agreementRead(map).compose(ioMain(false))
                .subscribe(ReadAgreementSubscriber(this))
        }
    }


    companion object{
        /**
         * Intent extra keys shared by the launchers below and by `initIntentData` and `page`.
         */
        private const val intent_key_page = "page"
        private const val intent_key_is_edit = "is_edit"
        private const val intent_key_is_failed = "is_failed"
        private const val intent_key_career_id = "career_id"

        /**
         * 启动 修改个人资料
         * @param activity Activity
         * @param page String
         */
        fun start(activity: Activity, page: String){
            // Only the page extra is set, so `initIntentData` sees is_failed as false and is_edit
            // as its default of true.
            val intent = Intent(activity, DSProfessionAuthActivity::class.java).apply {
                putExtra(intent_key_page, page)
            }
            JumpHelper.jump(activity, intent)
        }

        /**
         * 启动 修改个人资料
         * @param activity Activity
         * @param isEdit Boolean 判断只读还是编辑
         */
        fun start(activity: Activity, isEdit: Boolean = true){
            // Opens the normal profile load, in either read-only or edit mode.
            val intent = Intent(activity, DSProfessionAuthActivity::class.java).apply {
                putExtra(intent_key_is_failed, false)
                putExtra(intent_key_is_edit, isEdit)
            }
            JumpHelper.jump(activity, intent)
        }

        /**
         * 启动 查看驳回无效状态页面
         */
        fun startForAuthFailed(activity: Activity, careerId: String){
            // Opens the rejected-application view by career id, always in edit mode.
            val intent = Intent(activity, DSProfessionAuthActivity::class.java).apply {
                putExtra(intent_key_career_id, careerId)
                putExtra(intent_key_is_failed, true)
                putExtra(intent_key_is_edit, true)
            }
            JumpHelper.jump(activity, intent)
        }
    }

    internal fun checkIds(t: AgreementListInfo.DataBean): String {
        val builder = java.lang.StringBuilder()
        for (i in t.list.indices) {
            t.list[i].apply {
                // Joins the agreement version ids with commas and no trailing comma. Example: ids
                // 3 and 7 give "3,7", and an empty list gives "".
                builder.append(this.agreement_version_id.toInt())
                // 不是最后一项就拼接逗号,
                if (i != t.list.size - 1) {
                    builder.append(",")
                }
            }
        }
        val mCheckAgreementIds = builder.toString()
         return mCheckAgreementIds
    }

    private fun hasJoinDeptWorkroom(dept_id: String){
        // Result handling for the department workroom check is left to `DeptWorkroomSubscriber`.
        fromNetwork.hasJoinDeptWorkroom(dept_id)
            .compose(ioMain(false))
            .subscribe(DeptWorkroomSubscriber(this))
    }

    /**
     * 判断List中是否包含添加按钮
     */
    fun isContainsAdd(urls: List<ImgData>): Boolean {
        // True if any entry's url equals "add"; an empty list returns false. The whole list is
        // scanned even after a match.
        var isContainsAdd = false
        for (i in urls.indices) {
            if (!TextUtils.isEmpty(urls[i].url)) {
                if ("add" == urls[i].url) {
                    isContainsAdd = true
                }
            }
        }
        return isContainsAdd
    }

    /**
     * 重置集合中的索引
     */
    internal fun reSetImgsPos(imgDatas: List<ImgData>){
        for (i in imgDatas.indices) {
            // 不给添加按钮计索引
            if (imgDatas[i].url != "add"){
                // The placeholder keeps its index. Real images get descending values from the list
                // size, so [a, b, add] gives a=3 and b=2, which matches the descending sort in
                // `upLoadImgs`.
                imgDatas[i].index = imgDatas.size - i
            }
        }
    }

    // 网络请求的线程切换，showLoading 透传给 RxActivityHelper
    private fun <T> ioMain(showLoading: Boolean): Observable.Transformer<T, T> =
        RxActivityHelper<T>().ioMain(this, showLoading)

    // 放大图片工具
    internal val iwHelper: ImageWatcherHelper by lazy {
        // The preview shows images loaded by Glide with an error image. The status-bar height is
        // passed as an offset only below API 21; on newer versions the offset is 0.
        ImageWatcherHelper.with(
            this,
            ImageWatcherUtil.glideSimpleLoader
        )
            .setTranslucentStatus(
                if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(
                    this
                ) else 0
            )
            .setErrorImageRes(R.mipmap.error_picture)
    }

}
