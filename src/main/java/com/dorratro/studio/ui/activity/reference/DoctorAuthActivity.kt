/*
 * Runs the doctor authentication form: ID card number and email fields, front and back ID card
 * images, and four photo grids (licenses, certs, cert2s, works) each limited to maxPic photos.
 * Photos are picked with PictureSelectorUtils and uploaded one multipart request each through
 * uploadSingleImg. The subscriber that upLoadImgs chooses by request code then writes the returned
 * result into the matching list or ID card field. Grid lists mix real ImgData entries with an
 * ImgData whose url is "add", and the click, limit and save code all test for that marker. A page
 * opened without isUpdate saves its input as a Gson draft through SharePreUtils on back press, and
 * reloads it on the next open if it is under three days old.
 */
package com.dorratro.studio.ui.activity.reference

import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.studio.model.MyInfo
import com.prinozo.util.ToastUtil
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.studio.ext.singleClick
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.util.PictureSelectorUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityDoctorAuthenticationBinding
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.AppUtils
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.studio.model.Data
import com.dorratro.studio.model.DoctorAuthSaveRequestLocalData
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.SingleFileUploadResponse
import com.dorratro.studio.viewmodel.DoctorAuthViewModel

import java.io.File
import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the whole form state. The adapters, subscribers and listeners built below are handed this
 * activity and read or change its lists and fields.
 */
class DoctorAuthActivity : BaseActivity() {
    /**
     * Set first in onCreate; every view access in this class goes through it, so no init step may
     * run before setContentView.
     */
    lateinit var mDataBind: ActivityDoctorAuthenticationBinding
    /**
     * Created on first use through ViewModelProvider, so it survives configuration changes. It is
     * bound to the layout in onCreate and handles submit.
     */
    private val mViewModel: DoctorAuthViewModel by lazy {
        ViewModelProvider(this).get(DoctorAuthViewModel::class.java)
    }
    /**
     * Photo limit per grid. The add tile is one extra entry, so a full grid that still holds its
     * tile has maxPic + 1 = 5 entries, which upLoadImgs checks for.
     */
    var maxPic = 4

    //执业证书
    internal val licenses: MutableList<ImgData> = ArrayList()

    //资格证1
    internal val certs: MutableList<ImgData> = ArrayList()

    //资格证2
    internal val cert2s: MutableList<ImgData> = ArrayList()

    //院校工作照
    internal val works: MutableList<ImgData> = ArrayList()

    //执业证书
    internal lateinit var licenseAdapter: CommonAdapter<ImgData>

    //资格证1
    internal lateinit var certAdapter: CommonAdapter<ImgData>

    //资格证2
    internal lateinit var cert2Adapter: CommonAdapter<ImgData>

    /**
     * True only when the page was opened without isUpdate; onBackPressed then stores a draft
     * before finishing.
     */
    private var isBackSave = false

    /**
     * Branch selectors for upLoadImgs. choosePic carries them through its picker callback, and no
     * activity result is read with them here. ADD codes go to the grid's add subscribers, CHANGE
     * codes to the replace or update subscribers, and ID_CARD codes to the front or back card
     * subscribers.
     */
    internal val REQUEST_CODE_LICENSE_ADD = 1001
    internal val REQUEST_CODE_LICENSE_CHANGE = 1002
    internal val REQUEST_CODE_ID_CARD_FRONT = 1003
    internal val REQUEST_CODE_ID_CARD_BACK = 1004
    internal val REQUEST_CODE_CERT_ADD = 1005
    internal val REQUEST_CODE_CERT_CHANGE = 1006
    internal val REQUEST_CODE_CERT2_ADD = 1007
    internal val REQUEST_CODE_CERT2_CHANGE = 1008
    internal val REQUEST_CODE_WORK_ADD = 1009
    internal val REQUEST_CODE_WORK_CHANGE = 1010

    internal var isNeedTcLicense = 0

    /**
     * Front ID card image. It stays null until intent data, a draft or an upload sets it, and
     * loadIvCardFront shows whatever url it holds.
     */
    internal var frontUri: ImgData? = null

    internal var backUri: ImgData? = null

    //院校工作照
    internal lateinit var workAdapter: CommonAdapter<ImgData>

    internal var choosePos = -1

    /**
     * Full-screen viewer for tapped images, created on first use. onBackPressed asks it first, so
     * an open viewer gets the back press.
     */
    internal val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
                .setTranslucentStatus(5000) // 设置透明状态栏的高度
    }
    /**
     * Agreement version ids to mark as read; readAgreement sends nothing while this is empty.
     */
    internal var ids = ""

    /**
     * The order matters. initView wraps the lists that initData has filled, and initListener
     * attaches to the lateinit adapters that initView creates, so it would fail if run earlier.
     * The two network calls only start here, and their subscribers get the replies later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_doctor_authentication)
        mDataBind.viewmodel = mViewModel
        initAgreement()
        initUserStudioMe()
        initData()
        initView()
        initListener()
    }

    /**
     * Requests the agreement list for the open_internet_hospital scene with this device's id;
     * AgreementSubscriber handles the reply.
     */
    private fun initAgreement() {
        val map: MutableMap<String, String> = HashMap()
        map["scene"] = "open_internet_hospital"
        map["device_id"] = AppUtils.getIMEIDeviceId(this)
        fromNetwork.getAgreementList("open_internet_hospital", AppUtils.getIMEIDeviceId(this))
                .compose(RxActivityHelper<AgreementListInfo>().ioMain(this, false))
                .subscribe(AgreementSubscriber(this))
    }

    /**
     * Requests the studio profile with an empty parameter map; MyInfoSubscriber handles the reply.
     */
    private fun initUserStudioMe() {
        val map: MutableMap<String, String> = LinkedHashMap()
        fromNetwork.getStudio(map).compose(RxActivityHelper<MyInfo>().ioMain(this, false))
                .subscribe(MyInfoSubscriber(this))
    }

    /**
     * Fills the text fields from the intent's "data" JSON and builds the four grid lists. Gson
     * gives a null Data for a missing string, and the null-safe calls then leave the fields empty.
     * With isUpdate the grids come from that record. Without it they come from a saved draft, or
     * start as a lone add tile.
     */
    private fun initData() {
        val intent = intent
        if (intent.getBooleanExtra("isUpdate", false)) {
            //确定是显示还是更新
            val data: Data? = Gson().fromJson(intent.getStringExtra("data"), Data::class.java)
            mDataBind.etIdCardNum.setText(data?.id_no)
            // Puts the cursor after the text; with no id number the elvis gives position 0.
            mDataBind.etIdCardNum.setSelection(data?.id_no?.length
                    ?: 0)

            mDataBind.etMail.setText(data?.mail)
            mDataBind.etMail.setSelection(data?.mail?.length
                    ?: 0)

            // The record's id_licenses holds the front image at position 0 and the back image at
            // position 1.
            frontUri = data?.id_licenses?.get(0)
            backUri = data?.id_licenses?.get(1)
            GlideUtils.loadImage(this, mDataBind.ivFront, frontUri?.url)
            GlideUtils.loadImage(this, mDataBind.ivBack, backUri?.url)

            // All four grids are built this way: the record's photos, then an add tile only while
            // there are fewer than 4. For example, 2 photos give [p1, p2, add], and 4 give [p1,
            // p2, p3, p4] with no tile, so a full grid offers no add button.
            if (data?.pc_licenses == null) {
                licenses.add(ImgData("add"))
            } else {
                licenses.addAll(data.pc_licenses)
                if (data.pc_licenses.size < 4) {
                    licenses.add(ImgData("add"))
                }
                // Numbers the photos counting down from the list size. For [p1, p2, add] that
                // gives p1.index = 3 and p2.index = 2.
                if (licenses.isNotEmpty()) reSetImgsPos(licenses)
            }

            if (data?.qc_licenses == null) {
                certs.add(ImgData("add"))
            } else {
                certs.addAll(data.qc_licenses)
                if (data.qc_licenses.size < 4) {
                    certs.add(ImgData("add"))
                }
                if (certs.isNotEmpty()) reSetImgsPos(certs)
            }

            if (data?.tc_licenses == null) {
                cert2s.add(ImgData("add"))
            } else {
                cert2s.addAll(data.tc_licenses)
                if (data.tc_licenses.size < 4) {
                    cert2s.add(ImgData("add"))
                }
                if (cert2s.isNotEmpty()) reSetImgsPos(cert2s)
            }

            if (data?.work_photos == null) {
                works.add(ImgData("add"))
            } else {
                works.addAll(data.work_photos)
                if (data.work_photos.size < 4) {
                    works.add(ImgData("add"))
                }
                if (works.isNotEmpty()) reSetImgsPos(works)
            }
        } else {
            //首次进入，判断是否显示本地保存的数据
            val data: Data? = Gson().fromJson(intent.getStringExtra("data"), Data::class.java)
            mDataBind.etIdCardNum.setText(data?.id_no)
            mDataBind.etIdCardNum.setSelection(data?.id_no?.length
                    ?: 0)

            mDataBind.etMail.setText(data?.mail)
            mDataBind.etMail.setSelection(data?.mail?.length
                    ?: 0)
            // Only this branch turns on draft saving, so editing an existing record never writes a
            // draft.
            isBackSave = true

            // getInputData returns null when there is no draft or it is older than three days;
            // each grid then starts as a single add tile.
            val inputData = getInputData(System.currentTimeMillis().toString())
            if (inputData == null) {
                licenses.add(ImgData("add"))
                certs.add(ImgData("add"))
                cert2s.add(ImgData("add"))
                works.add(ImgData("add"))
            }
            // Draft lists are used exactly as stored, and no add tile is appended here.
            // saveInputData stores the live ImgData lists, so they come back with whatever entries
            // they held when saved.
            inputData?.let {
                if (!TextUtils.isEmpty(it.id_no)) {
                    mDataBind.etIdCardNum.setText(it.id_no)
                    mDataBind.etIdCardNum.setSelection(it.id_no?.length ?: 0)
                }

                if (!TextUtils.isEmpty(it.mail)) {
                    mDataBind.etMail.setText(it.mail)
                    mDataBind.etMail.setSelection(it.mail?.length ?: 0)
                }

                // Each ID card image is taken from the draft only if the draft holds one.
                if (it.localfrontUri != null) {
                    frontUri = it.localfrontUri
                    GlideUtils.loadImage(this, mDataBind.ivFront, frontUri?.url)
                }

                if (it.localbackUri != null) {
                    backUri = it.localbackUri
                    GlideUtils.loadImage(this, mDataBind.ivBack, backUri?.url)
                }

                licenses.addAll(it.pc_licenses)
                if (licenses.isNotEmpty()) reSetImgsPos(licenses)

                certs.addAll(it.qc_licenses)
                if (certs.isNotEmpty()) reSetImgsPos(certs)

                cert2s.addAll(it.tc_licenses)
                if (cert2s.isNotEmpty()) reSetImgsPos(cert2s)

                works.addAll(it.work_photos)
                if (works.isNotEmpty()) reSetImgsPos(works)
            }
        }
    }

    /**
     * Wires every tap target. A grid item is checked for the add tile: the tile opens the picker
     * for the free slots only, and any other item goes to that grid's own listener.
     */
    private fun initListener() {
        mDataBind.titleView.setOnViewClick(TitleBarClickListener(this))

        licenseAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                if (licenses[position].url == "add") {
                    // licenses.size - 1 is the photo count, because the tile is in the list while
                    // it can be tapped. For example, [p1, p2, add] allows 4 - (3 - 1) = 2 more
                    // picks.
                    choosePic(maxPic - (licenses.size - 1), REQUEST_CODE_LICENSE_ADD)
                } else {
                    LicenseItemClickListener(this@DoctorAuthActivity).onItemClick(view, holder, position) // preview, or retry a failed load
                }
            }

            // Returning true consumes the long press, so nothing else reacts to it.
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return true
            }
        })

        certAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                if (certs[position].url == "add") {
                    choosePic(maxPic - (certs.size - 1), REQUEST_CODE_CERT_ADD)
                } else {
                    CertItemClickListener(this@DoctorAuthActivity).onItemClick(view, holder, position) // preview, or retry a failed load
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return true
            }
        })

        cert2Adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                if (cert2s[position].url == "add") {
                    choosePic(maxPic - (cert2s.size - 1), REQUEST_CODE_CERT2_ADD)
                } else {
                    Cert2ItemClickListener(this@DoctorAuthActivity).onItemClick(view, holder, position) // preview, or retry a failed load
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return true
            }
        })

        workAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                if (works[position].url == "add") {
                    choosePic(maxPic - (works.size - 1), REQUEST_CODE_WORK_ADD)
                } else {
                    WorkItemClickListener(this@DoctorAuthActivity).onItemClick(view, holder, position) // preview, or retry a failed load
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return true
            }
        })

        // Each ID card side allows at most one picked image.
        mDataBind.tvChangeFront.singleClick {
            choosePic(1, REQUEST_CODE_ID_CARD_FRONT)
        }

        mDataBind.tvChangeBack.singleClick {
            choosePic(1, REQUEST_CODE_ID_CARD_BACK)
        }

        // Viewing the full-size image needs an uploaded URL. With none yet, a tap starts the
        // picker instead; a tap on an image that failed to load loads it again.
        mDataBind.ivFront.setOnClickListener(FrontImagePreviewClickListener(mDataBind.ivFront, 800, this))

        mDataBind.ivBack.setOnClickListener(BackImagePreviewClickListener(mDataBind.ivBack, 800, this))

        //直接触发保存
        mDataBind.csbSubmit.singleClick {
            //提交信息
            mViewModel.submit(this@DoctorAuthActivity)
        }

        // Each example link gets its own listener, built from its view and this activity.
        mDataBind.tvLicenseExample.setOnClickListener(ExampleDocLicenseClickListener(mDataBind.tvLicenseExample, 800, this))

        mDataBind.tvExampleCert.setOnClickListener(ExampleQualificationClickListener(mDataBind.tvExampleCert, 800, this))

        mDataBind.tvExampleCert2.setOnClickListener(ExampleTitleClickListener(mDataBind.tvExampleCert2, 800, this))

    }

    /**
     * A span that passes its clicks to a plain View.OnClickListener. It draws in the paint's link
     * colour with no underline, and it only gets clicks once the TextView uses LinkMovementMethod.
     */
    class Clickable(private val mListener: View.OnClickListener) : ClickableSpan(), View.OnClickListener {
        override fun onClick(v: View) {
            mListener.onClick(v)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false//去掉下划线
        }
    }

    /**
     * Returns true when any entry's url is exactly "add". Entries with a null or empty url are
     * skipped, and an empty list gives false. For example, [p1, add] gives true and [p1, p2, p3,
     * p4] gives false.
     */
    fun isContainsAdd(urls: List<ImgData>): Boolean {
        var isContainsAdd = false
        for (i in urls.indices) {
            if (!TextUtils.isEmpty(urls[i].url)) {
                if (urls[i].url == "add") isContainsAdd = true
            }
        }
        return isContainsAdd
    }

    /**
     * Each grid is three columns wide, so a full grid of 4 photos fills one row and one cell of
     * the next.
     */
    private fun initView() {
        // "add" rows are not loaded as images. The item layout's own content stands in as the add
        // tile.
        // Its rows change or delete a photo (the *_CHANGE picks below) and show the add tile.
        licenseAdapter = LicenseAdapter(this, licenses)
        mDataBind.rvLicense.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvLicense.adapter = licenseAdapter

        // Its rows change or delete a photo (the *_CHANGE picks below) and show the add tile.
        certAdapter = CertAdapter(this, certs)
        mDataBind.rvCert.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvCert.adapter = certAdapter

        // Its rows change or delete a photo (the *_CHANGE picks below) and show the add tile.
        cert2Adapter = Cert2Adapter(this, cert2s)
        mDataBind.rvCert2.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvCert2.adapter = cert2Adapter

        // 院校工作照
        // Its rows change or delete a photo (the *_CHANGE picks below) and show the add tile.
        workAdapter = WorkAdapter(this, works)
        mDataBind.rvWork.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvWork.adapter = workAdapter
    }

    /**
     * Loads frontUri's url into the front view. On failure it shows a toast, and both outcomes go
     * to a fresh IvCardFrontLoadListener with a null target. The Boolean it returns goes back to
     * Glide, where true means the listener handled the result and Glide leaves the view alone.
     */
    internal fun loadIvCardFront() {
        GlideUtils.loadImage(this, mDataBind.ivFront, frontUri?.url, 4, object : RequestListener<Drawable?> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                ToastUtil.showCommonToast("图片加载失败")
                return IvCardFrontLoadListener(this@DoctorAuthActivity).onLoadFailed(e, model, null, isFirstResource)
            }

            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return IvCardFrontLoadListener(this@DoctorAuthActivity).onResourceReady(resource, model, null, dataSource, isFirstResource)
            }
        })
    }

    /**
     * Same as loadIvCardFront for the back side, using backUri and IvCardBackLoadListener.
     */
    internal fun loadIvCardBack() {
        GlideUtils.loadImage(this, mDataBind.ivBack, backUri?.url, 4, object : RequestListener<Drawable?> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                ToastUtil.showCommonToast("图片加载失败")
                return IvCardBackLoadListener(this@DoctorAuthActivity).onLoadFailed(e, model, null, isFirstResource)
            }

            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return IvCardBackLoadListener(this@DoctorAuthActivity).onResourceReady(resource, model, null, dataSource, isFirstResource)
            }
        })
    }

    /**
     * Loads one grid item's url into its tile; each callback builds an AdapterImgLoadListener
     * around that same item.
     */
    internal fun loadAdapterImg(iv: ImageView, t: ImgData) {
        GlideUtils.loadImage(this@DoctorAuthActivity, iv, t.url, 4, object : RequestListener<Drawable?> {
            // The row's item records the outcome, so a tap on a failed tile loads it again.
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                return AdapterImgLoadListener(t).onLoadFailed(e, model, null, isFirstResource)
            }

            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return AdapterImgLoadListener(t).onResourceReady(resource, model, null, dataSource, isFirstResource)
            }
        })
    }

    /**
     * Opens the picker allowing up to size images. A cancel or an empty result does nothing;
     * otherwise the picks and the request code go on to upLoadImgs.
     */
    internal fun choosePic(size: Int, requestCode: Int) {
        PictureSelectorUtils.getInstance()
                .choosePicture(this, size, null, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        if (result.isNotEmpty()) {
                            upLoadImgs(result, requestCode)
                        }
                    }

                    override fun onCancel() {
                    }
                })
    }

    /**
     * Shows a progress dialog, then starts one upload per picked image. Each upload gets its own
     * waiting object from one WaitAllFinishHelper, and the finish listener is set only after every
     * upload has been started. requestCode decides which subscriber gets each reply and what the
     * finish listener does.
     */
    internal fun upLoadImgs(result: List<LocalMedia>, requestCode: Int) {
        if (result.isNotEmpty()) {
            ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
            val helper = WaitAllFinishHelper()
            if (requestCode == REQUEST_CODE_LICENSE_ADD) {
                for (i in result.indices) {
                    // A content path that the picker neither cropped nor compressed is first
                    // copied to a cache file, because uploadSingleImg opens it as a File; other
                    // results use availablePath as it is.
                    val path: Any = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val callback = helper.newWaitingObj()
                    // i is the image's place in the pick order, and size is the list length as
                    // this loop reads it; the subscriber gets both.
                    val size = licenses.size
                    uploadSingleImg(path.toString(), LicenseUploadSubscriber(this, callback, i, size))
                }
                helper.setOnFinishListener {
                    // Uploads come back in any order: the list is sorted back into pick order.
                    LicenseSortCallback(this).callback(it)
                    // After sorting, a list of maxPic + 1 entries that ends with the add tile
                    // loses that tile. For example, 4 photos plus the tile (5 entries) become 4
                    // photos, and the grid offers no more adds.
                    if (licenses.size == maxPic + 1) {
                        try {
                            if (licenses[licenses.size - 1].url == "add") {
                                licenses.removeAt(licenses.size - 1)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_LICENSE_CHANGE) {
                for (i in result.indices) {
                    val path: Any = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val callback = helper.newWaitingObj()
                    uploadSingleImg(path.toString(), LicenseReplaceSubscriber(this, callback))
                }
                // A replace only closes the progress dialog when it finishes.
                helper.setOnFinishListener {
                    ProgressDialogUtil.dismissProgress()
                }
            } else if (requestCode == REQUEST_CODE_CERT_ADD) {
                for (i in result.indices) {
                    val path = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val callback = helper.newWaitingObj()
                    val size = certs.size
                    uploadSingleImg(path.toString(), CertAddSubscriber(this, callback, i, size))
                }
                helper.setOnFinishListener {
                    // Uploads come back in any order: the list is sorted back into pick order.
                    SortCertsCallback(this).callback(it)
                    // Same limit check as the license branch.
                    if (certs.size == maxPic + 1) {
                        try {
                            if (certs[certs.size - 1].url == "add") {
                                certs.removeAt(certs.size - 1)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_CERT_CHANGE) {
                for (i in result.indices) {
                    val path = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val callback = helper.newWaitingObj()
                    uploadSingleImg(path.toString(), CertUpdateSubscriber(this, callback))
                }
                helper.setOnFinishListener {
                    ProgressDialogUtil.dismissProgress()
                }
            } else if (requestCode == REQUEST_CODE_CERT2_ADD) {
                for (i in result.indices) {
                    val path = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val size = cert2s.size
                    val callback = helper.newWaitingObj()
                    uploadSingleImg(path.toString(), Cert2AddSubscriber(this, callback, i, size))
                }
                helper.setOnFinishListener {
                    // Uploads come back in any order: the list is sorted back into pick order.
                    Cert2SortCallback(this).callback(it)
                    // Same limit check as the license branch.
                    if (cert2s.size == maxPic + 1) {
                        if (cert2s[cert2s.size - 1].url == "add") {
                            cert2s.removeAt(cert2s.size - 1)
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_CERT2_CHANGE) {
                for (i in result.indices) {
                    val path = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val callback = helper.newWaitingObj()
                    uploadSingleImg(path.toString(), Cert2ReplaceSubscriber(this, callback))
                }
                helper.setOnFinishListener {
                    ProgressDialogUtil.dismissProgress()
                }
            } else if (requestCode == REQUEST_CODE_WORK_ADD) {
                for (i in result.indices) {
                    val path = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val size = works.size
                    val callback = helper.newWaitingObj()
                    uploadSingleImg(path.toString(), WorkUploadSubscriber(this, callback, i, size))
                }
                helper.setOnFinishListener {
                    // Uploads come back in any order: the list is sorted back into pick order.
                    WorkSortCallback(this).callback(it)
                    // Same limit check as the license branch.
                    if (works.size == maxPic + 1) {
                        try {
                            if (works[works.size - 1].url == "add") {
                                works.removeAt(works.size - 1)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_WORK_CHANGE) {
                for (i in result.indices) {
                    val path = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val callback = helper.newWaitingObj()
                    uploadSingleImg(path.toString(), WorkReplaceSubscriber(this, callback))
                }
                helper.setOnFinishListener {
                    ProgressDialogUtil.dismissProgress()
                }
            } else if (requestCode == REQUEST_CODE_ID_CARD_FRONT) {
                // ID card picks come from choosePic(1, …), so this loop runs once in practice.
                for (i in result.indices) {
                    val path = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val callback = helper.newWaitingObj()
                    uploadSingleImg(path.toString(), FrontCardUploadSubscriber(this, callback))
                }
                helper.setOnFinishListener {
                    ProgressDialogUtil.dismissProgress()
                }
            } else if (requestCode == REQUEST_CODE_ID_CARD_BACK) {
                for (i in result.indices) {
                    val path = if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                        FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                    } else {
                        result[i].availablePath
                    }
                    val callback = helper.newWaitingObj()
                    uploadSingleImg(path.toString(), BackCardUploadSubscriber(this, callback))
                }
                helper.setOnFinishListener {
                    ProgressDialogUtil.dismissProgress()
                }
            }
        }
    }

    /**
     * Sends one file as a multipart form with a single part named "file" of type
     * application/octet-stream. The file name is URL-encoded as UTF-8, so non-ASCII names fit in
     * the part header. The reply goes to the given subscriber through the ioMain transformer.
     */
    private fun uploadSingleImg(file: String, subscribe: MySubscribe<SingleFileUploadResponse>) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val source = File(file)
        val requestFile: RequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), source)
        builder.addFormDataPart("file", URLEncoder.encode(source.name, "UTF-8"), requestFile)
        fromNetwork.licenseSaveSingle(builder.build())
                .compose(RxActivityHelper<SingleFileUploadResponse>().ioMain(this, false))
                .subscribe(subscribe)
    }

    /**
     * Marks the agreement versions in ids as read for this device; it sends nothing while ids is
     * empty.
     */
    internal fun readAgreement() {
        if (!TextUtils.isEmpty(ids)) {
            val map: MutableMap<String, String> = HashMap()
            map["agreement_version_ids"] = ids
            map["device_id"] = AppUtils.getIMEIDeviceId(this)
            fromNetwork.agreementRead(map).compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                    .subscribe(ReadAgreementSubscriber(this))
        }
    }

    /**
     * The image viewer gets the back press first. When it does not take it and the page was opened
     * without isUpdate, saveInputData stores the draft and then finishes the page.
     */
    override fun onBackPressed() {
        if (!iwHelper.handleBackPressed() && isBackSave) {
            saveInputData()
        } else {
            finish()
        }
    }

    /**
     * 保存输入框数据
     * */
    private fun saveInputData() {
        // Both text fields are saved as typed, even when empty.
        val idNo: String = mDataBind.etIdCardNum.text.toString()
        val email: String = mDataBind.etMail.text.toString()

        val qc_licenses = mutableListOf<String>()
        certs.forEach {
            if (it.url != "add") {
                qc_licenses.add(it.url!!)
            }
        }

        val pc_licenses = mutableListOf<String>()
        licenses.forEach {
            if (it.url != "add") {
                pc_licenses.add(it.url!!)
            }
        }

        val work_photos = mutableListOf<String>()
        works.forEach {
            if (it.url != "add") {
                work_photos.add(it.url!!)
            }
        }

        val tc_licenses = mutableListOf<String>()
        cert2s.forEach {
            if (it.url != "add") {
                tc_licenses.add(it.url!!)
            }
        }

        // The draft holds the four ImgData lists as they stand, add tiles included, plus the two
        // ID card images and the save time in milliseconds, which getInputData uses to decide
        // expiry.
        val requestData = DoctorAuthSaveRequestLocalData(
                certs,
                idNo,
                email,
                frontUri,
                backUri,
                licenses,
                works,
                cert2s,
                System.currentTimeMillis().toString())

        SharePreUtils.saveDoctorAuthActivity(this, Gson().toJson(requestData))
        finish()
    }

    /**
     * Returns the stored draft, or null when none is stored or it is too old. Age is (now -
     * timeStamp) / 1000 seconds, checked against 3 * 24 * 60 * 60 = 259200. A draft saved 4 days
     * ago is 345600 seconds old and is ignored; one saved 2 days ago (172800) is returned. An
     * empty nowTimeStamp skips the age check.
     */
    private fun getInputData(nowTimeStamp: String): DoctorAuthSaveRequestLocalData? {
        val saveData = SharePreUtils.getCurrentUserDoctorAuthActivity(this)
        if (!TextUtils.isEmpty(saveData)) {
            val requestData: DoctorAuthSaveRequestLocalData = Gson().fromJson(saveData, DoctorAuthSaveRequestLocalData::class.java)
            if (!TextUtils.isEmpty(nowTimeStamp)) {
                val time = (nowTimeStamp.toLong() - requestData.timeStamp.toLong()) / 1000
                // 本地保存的数据超过3天失效
                if (time > 3 * 24 * 60 * 60) {
                    return null
                }
            }

            return requestData
        } else {
            return null
        }
    }

    /**
     * Numbers the real photos counting down from the list size, and the add tile still counts
     * toward that size. Tiles keep their index. For example, [a, b, add] gives a = 3 and b = 2,
     * and [a, b, c, d] gives 4, 3, 2, 1.
     */
    internal fun reSetImgsPos(imgDatas: List<ImgData>) {
        for (i in imgDatas.indices) {
            if (imgDatas[i].url != "add") imgDatas[i].index = imgDatas.size - i
        }
    }
}
