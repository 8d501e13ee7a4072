/*
 * Shows a patient's remark history in a vertical list. Each row has a time, text that collapses to
 * six lines when longer, and an optional grid of images that open in a full-screen viewer on tap.
 * The patient id comes from the launching intent and drives both the network load and the
 * add-remark screen. getData runs once in onCreate and again on every EventBus event tagged
 * "remark.refresh", refilling the shared adapter's list each time. Adding a remark goes through a
 * storage permission request before AddRemarkActivity is started.
 */
package com.dorratro.studio.ui.activity.remark

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.util.permissions.PermissionInterceptor
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.databinding.ActivityRemarkBinding
import com.dorratro.doctor.entity.RemarkListResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.getColorExt
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.vertical

import java.util.ArrayList

import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

class RemarkActivity:BaseActivity() {
    lateinit var binding: ActivityRemarkBinding
    /**
     * Built on first use, which is the first image tap. Below API level 21 it gets the status bar
     * height as a translucent offset, otherwise 0.
     */
    private val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
            .setTranslucentStatus(if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(this) else 0)
            .setErrorImageRes(R.mipmap.error_picture)
    }
    /**
     * Falls back to -1 when the intent carries no "id" extra, and that value is still passed to
     * the network call and to AddRemarkActivity.
     */
    private val patientId by lazy { intent.getIntExtra("id",-1) }
    private val remarkAdapter by lazy {
        // Starts empty; getData owns its datas list and refills it on every load.
        object :CommonAdapter<RemarkListResponse.DataBean>(this,R.layout.item_remark, arrayListOf()){
            override fun convert(
                holder: ViewHolder,
                t: RemarkListResponse.DataBean,
                position: Int
            ) {
                // Only the first row shows the section title and the two views around it, so
                // position 0 acts as a header.
                holder.setVisible(com.dorratro.doctor.R.id.tv_remark,position==0)
                    .setVisible(R.id.view3,position==0).setVisible(R.id.view4,position==0)
                holder.setText(com.jalravo.imcommon.R.id.tv_time,t.created_at)
                    .setText(com.jalravo.imcommon.R.id.tv_content,t.remark)
                val mTextView = holder.getView<TextView>(com.jalravo.imcommon.R.id.tv_content)
                // Long remarks are collapsed to six lines with an expand/collapse toggle
                mTextView.post(Runnable {
                    val tvMore = holder.getView<TextView>(R.id.tv_more)
                    // lineCount is only meaningful after layout, which is why this check runs
                    // inside post rather than directly in convert.
                    if (mTextView.lineCount > 6) {
                        mTextView.maxLines = 6
                        tvMore.visibility = View.VISIBLE
                        tvMore.singleClick {
                            // The label text itself holds the toggle state. If it reads the
                            // collapsed label, the text expands to unlimited lines and the label
                            // switches; any other label collapses the text back to six lines.
                            if (it.text.equals("…全部")) {
                                mTextView.maxLines = Int.MAX_VALUE
                                it.setText( "收起")
                            } else {
                                mTextView.maxLines = 6
                                it.text = "…全部"
                            }
                        }
                    } else {
                        // Rows of six lines or fewer hide the toggle, which matters because
                        // recycled holders may still show it from a longer remark.
                        tvMore.visibility = View.GONE
                    }
                })

                val rv = holder.getView<RecyclerView>(com.dorratro.doctor.R.id.rv_remark)
                // Remarks without images hide the nested grid entirely. Otherwise a new nested
                // adapter, backed directly by t.images, is set on each bind.
                if (t.images.size==0){
                    rv.visibility=View.GONE
                }else{
                    rv.visibility=View.VISIBLE
                    rv.grid(2)
                    rv.divider {
                        setColor(getColorExt(com.jalravo.imres.R.color.white))
                        setDivider(6,true)
                        includeVisible=false
                    }
                    rv.adapter=object :CommonAdapter<String>(this@RemarkActivity,R.layout.item_remark_img, t.images){
                        override fun convert(
                            holder: ViewHolder,
                            pic: String,
                            position: Int
                        ) {
                            // The stored image name is turned into a full URL through Session, and
                            // an empty result disables the viewer below.
                            val picBaseUrl = Session.getInstance().getResourceBaseUrl(pic)
                            val ivHead = holder.getView<ImageView>(R.id.iv_img)
                            Glide.with(this@RemarkActivity).load(picBaseUrl)
                                .error(R.mipmap.error_picture).dontAnimate()
                                .into(ivHead)
                            holder.setOnClickListener(R.id.iv_img){
                                if (picBaseUrl.isNotEmpty()) {
                                    val mSparseArray = SparseArray<ImageView>()
                                    val list: MutableList<Uri?> = ArrayList()
                                    val mavlist: MutableList<String> = ArrayList()
                                    mavlist.addAll(t.images)
                                    // Empty names are stripped from a copy, so t.images, which
                                    // backs the nested adapter, is left untouched.
                                    val it: MutableIterator<String> = mavlist.iterator()
                                    while (it.hasNext()) {
                                        val str = it.next()
                                        if (str == "") {
                                            it.remove()
                                        }
                                    }

                                    // Indices are counted in the filtered list, so they can differ
                                    // from the adapter position. For example, images ["a", "",
                                    // "b"] with "b" tapped give two URIs and map index 1 to the
                                    // tapped ImageView.
                                    for (i in  mavlist.indices) {
                                        val uri =
                                            Uri.parse(Session.getInstance().getResourceBaseUrl(mavlist[i]))
                                        list.add(uri)
                                        // Every entry equal to the tapped name maps to the same
                                        // ImageView, so duplicate names produce several keys.
                                        if (mavlist[i] == pic) {
                                            mSparseArray.put(i, ivHead)
                                        }
                                    }
                                    // Only the tapped view is registered in the sparse array;
                                    // other indices have no source view.
                                    iwHelper.show(ivHead ,mSparseArray ,list)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any load so refresh events are received, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this)
        binding=DataBindingUtil.setContentView(this,R.layout.activity_remark)
        binding.rvRemark.vertical()
        binding.rvRemark.adapter=remarkAdapter
        binding.csbAddRemark.singleClick {
            XXPermissions.with(this@RemarkActivity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // AddRemarkActivity opens only when every requested permission is granted;
                        // a partial grant or a denial does nothing.
                        if (allGranted) {
                            startActivity<AddRemarkActivity>("id" to patientId)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    }
                })

        }
        getData()

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscriber(tag = "remark.refresh")
    fun refreshList(b:Boolean){
        getData()
    }

    private fun getData(){
        fromNetwork.remark(patientId).compose(RxActivityHelper<RemarkListResponse>().ioMain(this,false))
            .subscribe(object :MySubscribe<RemarkListResponse>(this,false){
                override fun success(t: RemarkListResponse) {
                    // The list is cleared before the empty check, and both branches notify the
                    // adapter, so an empty response removes the old rows.
                    remarkAdapter.datas.clear()
                    // Null or empty data shows the empty-state layout instead of the list.
                    if (t.data==null || t.data.size==0){
                        binding.llEmpty.visibility=View.VISIBLE
                        remarkAdapter.notifyDataSetChanged()
                    }else{
                        binding.llEmpty.visibility=View.GONE
                        // Response items are appended in server order to the list that was cleared
                        // above.
                        remarkAdapter.datas.addAll(t.data)
                        remarkAdapter.notifyDataSetChanged()
                    }
                }
            })
    }

}
