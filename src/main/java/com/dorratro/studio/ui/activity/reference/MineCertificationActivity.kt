/*
 * Shows a certification record fetched through licenseLatest: two ID-card images plus four
 * three-column grids of license and work-photo thumbnails. onCreate binds the layout, registers
 * with EventBus, builds the adapters and click handlers, then calls getData, which refills the
 * four activity-owned lists in place and notifies their adapters. Each ImgData carries a
 * loadFailed flag written by Glide listeners, and every image tap reads it to choose between
 * retrying the load and opening the full-screen viewer. An "updateCertification" event re-runs
 * getData, and the bottom button hands the current data as JSON to DoctorAuthActivity.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.google.gson.Gson
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.databinding.ActivityMineCertificationBinding
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.LicenseLatestResponse
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import com.dorratro.studio.ext.singleClick

//资质认证
class MineCertificationActivity: BaseActivity() {
    /**
     * Its data variable holds the last response; click handlers null-check it because taps can
     * arrive before the first response or after a response whose data was null.
     */
    lateinit var mDataBind: ActivityMineCertificationBinding
    private lateinit var practiceAdapter:CommonAdapter<ImgData>
    private lateinit var workAdapter:CommonAdapter<ImgData>
    private lateinit var tcAdapter:CommonAdapter<ImgData>
    private lateinit var qcAdapter:CommonAdapter<ImgData>
    /**
     * These lists are handed by reference to the adapters in initView, so getData must clear and
     * refill them in place; assigning new lists would leave the adapters showing stale items.
     */
    private val licenses: MutableList<ImgData> = ArrayList()
    private val qclicense: MutableList<ImgData> = ArrayList()
    private val workPhotos: MutableList<ImgData> = ArrayList()
    private val tcLicenses: MutableList<ImgData> = ArrayList()

    /**
     * initView runs before getData so that the lateinit adapters exist before success calls
     * notifyDataSetChanged on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(
            this,
            R.layout.activity_mine_certification
        )
        // Paired with unregister in onDestroy; updateSign only receives events while registered.
        EventBus.getDefault().register(this)
        initView()
        initListener()
        getData()
    }

    private fun getData() {
        fromNetwork.licenseLatest()
            .compose(RxActivityHelper<LicenseLatestResponse>().ioMain(this, true))
            .subscribe(object : MySubscribe<LicenseLatestResponse>(this, true) {
                protected override fun success(t: LicenseLatestResponse) {
                    // Set before the loads below, because loadIvCardFront and loadIvCardBack read
                    // mDataBind.data!! rather than t.data.
                    mDataBind.setData(t.data)
                    if(t.data != null) {
                        // The lists are refreshed only when is_exist_ehosp is 1; for any other
                        // value, or null data, the grids keep whatever they held before.
                        if(t.data!!.is_exist_ehosp == 1) {
                            // Clearing first keeps a repeat fetch, such as one triggered by
                            // updateSign, from appending duplicates to the grids.
                            tcLicenses.clear()
                            workPhotos.clear()
                            licenses.clear()
                            qclicense.clear()
                            // These two loads expect id_licenses to have at least two entries,
                            // using index 0 for the front and index 1 for the back.
                            loadIvCardFront()
                            loadIvCardBack()
                            // pc_licenses and qc_licenses are added without a null or size check,
                            // while tc_licenses and work_photos are guarded below and their
                            // adapters notified only when non-empty.
                            licenses.addAll(t.data!!.pc_licenses)
                            practiceAdapter.notifyDataSetChanged()
                            qclicense.addAll(t.data!!.qc_licenses)
                            qcAdapter.notifyDataSetChanged()
                            if (t.data!!.tc_licenses != null && t.data!!.tc_licenses.size > 0) {
                                tcLicenses.addAll(t.data!!.tc_licenses)
                                tcAdapter.notifyDataSetChanged()
                            }
                            if (t.data!!.work_photos != null && t.data!!.work_photos.size > 0) {
                                workPhotos.addAll(t.data!!.work_photos)
                                workAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                    // Same condition as the isUpdate extra in initListener: true only when data
                    // exists and is_exist_ehosp is 1.
                    mDataBind.isUpdate = (t.data != null && t.data!!.is_exist_ehosp == 1)
                }
            })
    }

    /**
     * Built lazily on the first viewer tap or back press; on API levels below 21 the viewer gets
     * the status bar height as its translucent offset, otherwise 0.
     */
    private val iwHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
            .setTranslucentStatus(if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(this) else 0)
            .setErrorImageRes(R.mipmap.error_picture)
    }

    /**
     * Loads the small thumbnail of id_licenses[0] into the front view and records the outcome on
     * that item, so a later tap knows whether to retry or open the viewer.
     */
    private fun loadIvCardFront() {
        GlideUtils.loadImage(this,mDataBind.ivCardFront,mDataBind.data!!.id_licenses[0].url_thumb_s,4,object :
            RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                mDataBind.data!!.id_licenses[0].loadFailed = true
                // Returning false lets Glide carry on with its normal handling of the target, so
                // the listener only records state.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                mDataBind.data!!.id_licenses[0].loadFailed = false
                return false
            }

        })
    }

    /**
     * Mirror of loadIvCardFront for id_licenses[1] and the back view.
     */
    private fun loadIvCardBack() {
        GlideUtils.loadImage(this,mDataBind.ivCardBack,mDataBind.data!!.id_licenses[1].url_thumb_s,4,object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                mDataBind.data!!.id_licenses[1].loadFailed = true
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                mDataBind.data!!.id_licenses[1].loadFailed = false
                return false
            }

        })
    }

    /**
     * Shared by all four grids; the flag is written on the ImgData object itself, so it survives
     * view recycling and is what the click handler checks.
     */
    private fun loadAdapterImg(iv:ImageView,t: ImgData){
        GlideUtils.loadImage(this,iv,t.url_thumb_s,4,object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                t.loadFailed = true
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                t.loadFailed = false
                return false
            }

        })
    }

    private fun initView() {
        // A tap on a failed image retries the load; otherwise the viewer opens with this single
        // image at position 0, anchored to the tapped view.
        mDataBind.ivCardFront.singleClick {
            if(mDataBind.data != null) {
                if(mDataBind.data!!.id_licenses[0].loadFailed) {
                    loadIvCardFront()
                } else {
                    val imgList: MutableList<Uri?> = ArrayList()
                    // The ID-card viewer uses the raw url, while the grid viewers pass each url
                    // through getResourceBaseUrl first.
                    imgList.add(Uri.parse(mDataBind.data!!.id_licenses[0].url))
                    val imgAddressList = SparseArray<ImageView?>()
                    imgAddressList.put(0, mDataBind.ivCardFront)
                    iwHelper.show(mDataBind.ivCardFront, imgAddressList, imgList)
                }
            }
        }
        mDataBind.ivCardBack.singleClick {
            if(mDataBind.data != null) {
                if(mDataBind.data!!.id_licenses[1].loadFailed) {
                    loadIvCardBack()
                } else {
                    val imgList: MutableList<Uri?> = ArrayList()
                    imgList.add(Uri.parse(mDataBind.data!!.id_licenses[1].url))
                    val imgAddressList = SparseArray<ImageView?>()
                    imgAddressList.put(0, mDataBind.ivCardBack)
                    iwHelper.show(mDataBind.ivCardBack, imgAddressList, imgList)
                }
            }
        }
        // Every bind sets the click handler and then starts a fresh load, which resets loadFailed
        // according to the new result.
        practiceAdapter = object :CommonAdapter<ImgData>(this,R.layout.item_auth,licenses){
            override fun convert(holder: ViewHolder, t: ImgData, position: Int) {
                holder.setOnClickListener(R.id.iv_img,View.OnClickListener {
                    if (t.loadFailed){
                        loadAdapterImg((holder.getView(R.id.iv_img) as ImageView),t)
                    }else {
                        val imageView = holder.getView<ImageView>(R.id.iv_img)
                        val imgAddressList = SparseArray<ImageView?>()
                        val imgList: MutableList<Uri?> = ArrayList()
                        // Builds the URI list for every item so the viewer can swipe through the
                        // whole grid, while only the tapped item's index maps to a view. Example:
                        // with three items and the second tapped, imgList holds three URIs and
                        // imgAddressList holds {1: imageView}.
                        for (i in 0 until practiceAdapter.datas.size) {
                            imgList.add(Uri.parse(Session.getInstance().getResourceBaseUrl(practiceAdapter.datas[i].url)))
                            // Items are matched by url, so if two items share a url, both indices
                            // map to the same tapped view.
                            if (t.url == practiceAdapter.datas[i].url) {
                                imgAddressList.put(i, imageView)
                            }
                        }
                        iwHelper.show(imageView, imgAddressList, imgList)
                    }
                })
                // The thumbnail is reloaded on each bind, not only on the first one.
                loadAdapterImg((holder.getView(R.id.iv_img) as ImageView),t)
            }

        }
        // Same tap and load behaviour as practiceAdapter, applied to the qualification list.
        qcAdapter = object :CommonAdapter<ImgData>(this,R.layout.item_auth,qclicense){
            override fun convert(holder: ViewHolder, t: ImgData, position: Int) {
                holder.setOnClickListener(R.id.iv_img,View.OnClickListener {
                    if (t.loadFailed){
                        loadAdapterImg((holder.getView(R.id.iv_img) as ImageView),t)
                    }else {
                        val imageView = holder.getView<ImageView>(R.id.iv_img)
                        val imgAddressList = SparseArray<ImageView?>()
                        val imgList: MutableList<Uri?> = ArrayList()
                        for (i in 0 until qcAdapter.datas.size) {
                            imgList.add(Uri.parse(Session.getInstance().getResourceBaseUrl(qcAdapter.datas[i].url)))
                            if (t.url == qcAdapter.datas[i].url) {
                                imgAddressList.put(i, imageView)
                            }
                        }
                        iwHelper.show(imageView, imgAddressList, imgList)
                    }
                })
                loadAdapterImg((holder.getView(R.id.iv_img) as ImageView),t)
            }

        }
        // Same behaviour again, but the loop walks the workPhotos field directly rather than the
        // adapter's datas.
        workAdapter = object :CommonAdapter<ImgData>(this,R.layout.item_auth,workPhotos){
            override fun convert(holder: ViewHolder, t: ImgData, position: Int) {
                holder.setOnClickListener(R.id.iv_img,View.OnClickListener {
                    if (t.loadFailed){
                        loadAdapterImg((holder.getView(R.id.iv_img) as ImageView),t)
                    }else {
                        val imageView = holder.getView<ImageView>(R.id.iv_img)
                        val imgAddressList = SparseArray<ImageView?>()
                        val imgList: MutableList<Uri?> = ArrayList()
                        for (i in 0 until workPhotos.size) {
                            imgList.add(Uri.parse(Session.getInstance().getResourceBaseUrl(workPhotos[i].url)))
                            if (t.url == workPhotos[i].url) {
                                imgAddressList.put(i, imageView)
                            }
                        }
                        iwHelper.show(imageView, imgAddressList, imgList)
                    }
                })
                loadAdapterImg((holder.getView(R.id.iv_img) as ImageView),t)
            }

        }
        // Handler for the tc_licenses list, which is shown in rvProfessional.
        tcAdapter =  object :CommonAdapter<ImgData>(this,R.layout.item_auth,tcLicenses){
            override fun convert(holder: ViewHolder, t: ImgData, position: Int) {
                holder.setOnClickListener(R.id.iv_img,View.OnClickListener {
                    if (t.loadFailed){
                        loadAdapterImg((holder.getView(R.id.iv_img) as ImageView),t)
                    }else {
                        val imageView = holder.getView<ImageView>(R.id.iv_img)
                        val imgAddressList = SparseArray<ImageView?>()
                        val imgList: MutableList<Uri?> = ArrayList()
                        for (i in 0 until tcLicenses.size) {
                            imgList.add(Uri.parse(Session.getInstance().getResourceBaseUrl(datas[i].url)))
                            if (t.url == tcLicenses[i].url) {
                                imgAddressList.put(i, imageView)
                            }
                        }
                        iwHelper.show(imageView, imgAddressList, imgList)
                    }
                })
                loadAdapterImg((holder.getView(R.id.iv_img) as ImageView),t)
            }

        }
        // Each grid uses three columns; the adapter wiring is tc to rvProfessional, work to
        // rvWork, practice to rvPractice, and qc to rvQualification.
        mDataBind.rvProfessional.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvProfessional.adapter = tcAdapter
        mDataBind.rvWork.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvWork.adapter = workAdapter
        mDataBind.rvPractice.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvPractice.adapter = practiceAdapter
        mDataBind.rvQualification.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvQualification.adapter = qcAdapter
    }

    private fun initListener() {
        // Navigation to CounselActivity happens only when data is loaded and status equals 2;
        // otherwise the tap does nothing.
        mDataBind.tvStatus.singleClick {
            if(mDataBind.data != null && mDataBind.data!!.status == 2) {
                JumpHelper.jump(this, CounselActivity::class.java, false)
            }
        }
        // Opens the edit screen with the whole current record serialized by Gson; if data is null,
        // Gson writes the string "null".
        mDataBind.csbOperate.singleClick {
            val intent = Intent(
                this@MineCertificationActivity,
                DoctorAuthActivity::class.java
            )
            // 判断是否是修改
            intent.putExtra("isUpdate", (mDataBind.data != null && mDataBind.data!!.is_exist_ehosp == 1))
            // The target screen receives the full response data as JSON, not just an id, so it can
            // prefill from it.
            intent.putExtra("data", Gson().toJson(mDataBind.data))
            JumpHelper.jump(this, intent, false)
        }
    }

    /**
     * Triggered by an event posted with this tag; the Boolean value is ignored and a full refetch
     * always follows.
     */
    @Subscriber(tag = "updateCertification")
    fun updateSign(update: Boolean) { //更新操作
        getData()
    }

    /**
     * An open image viewer consumes the back press first; only when it reports nothing to close
     * does the activity finish as usual.
     */
    override fun onBackPressed() {
        if (!iwHelper.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Unregistering before super.onDestroy stops further updateSign calls once the activity is
     * being torn down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
