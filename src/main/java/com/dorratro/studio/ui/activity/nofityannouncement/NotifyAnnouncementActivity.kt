/*
 * Shows a list of notice announcements fetched page by page from the server for the workroom id
 * saved in shared preferences. Pull-to-refresh, pull-up load-more, deleting a notice and an
 * EventBus event all change the shared `page` counter and then call initData. initData clears or
 * appends to `datas`, the list behind commonAdapter. Each row shows text, an optional
 * service-package block and a grid of thumbnails that opens a full-size viewer. Its edit icon
 * opens a reused popup with edit and delete. onCreate reads the workroom id and builds the adapter
 * before the first request, because the success callback uses commonAdapter.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.utils.FastCheckUtil
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.ScreenUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.databinding.ActivityNofifyAnnouncementBinding
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.network.NetworkUtil
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.NoticeReleaseList
import com.dorratro.studio.ui.activity.dynamic.ServicePackageHelper

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

/**
 * Implements both SmartRefreshLayout listeners itself, so initViews registers `this` for refresh
 * and load-more.
 */
class NotifyAnnouncementActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {

    lateinit var mDataBind: ActivityNofifyAnnouncementBinding
    lateinit var commonAdapter: CommonAdapter<NoticeReleaseList.DataBean.ItemsBean>
    /**
     * Set only by the EventBus refresh. The next successful load then re-attaches a layout manager
     * and the adapter instead of calling notifyDataSetChanged, and sets this back to false.
     */
    var isRefresh = false
    /**
     * One-based page number shared by every request path. Refresh, delete and the EventBus event
     * reset it to 1, load-more adds 1, and a failed load takes back that 1.
     */
    var page: Int = 1
    /**
     * The same list instance is handed to commonAdapter. Change its contents in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    val datas = ArrayList<NoticeReleaseList.DataBean.ItemsBean>()
    /**
     * Built on the first image tap. Below API 21 it passes the status bar height as the
     * translucent-status offset, otherwise 0.
     */
    internal val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
            .setTranslucentStatus(if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(this) else 0) // 若有半透明通知栏，则增加此设置
            .setErrorImageRes(R.mipmap.error_picture)
    }
    /**
     * Created once in showEditPopWindow and reused for every row. Only its content view is
     * replaced on each show.
     */
    var popupWindow: PopupWindow? = null

    /**
     * team_workroom_id   团队工作室id 未加入团队传0
     */
    private var team_workroom_id = 0
    private var isTeamMenu = false // 是否显示团队tag
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_nofify_announcement
            ) as ActivityNofifyAnnouncementBinding
        // Needed for the tagged refresh method below to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this)
        // Must run before initData so the first request already carries the team workroom id.
        getSaveTeamTagWorkroomId()
        initViews()
        initData()
    }

    fun initData() {
        // Sends the current page as a string, "10" and team_workroom_id; ioMain(this, false) is
        // used for both list and delete calls.
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java)
            .noticeReleaseList("" + page, "10", team_workroom_id)
            .compose(RxActivityHelper<NoticeReleaseList?>().ioMain(this, false))
            .subscribe(object : MySubscribe<NoticeReleaseList?>(this, false) {
                override fun success(noticeReleaseList: NoticeReleaseList?) {
                    // If the response has no data, nothing happens here and the refresh and
                    // load-more spinners are left running.
                    if (noticeReleaseList?.data != null) {
                        mDataBind.smartRefreshLayout.finishLoadMore()
                        mDataBind.smartRefreshLayout.finishRefresh()
                        val pager = noticeReleaseList.data.pager
                        // When the server reports the last page, e.g. current_page 3 with
                        // last_page 3, further load-more is blocked until a refresh clears the
                        // flag.
                        if (pager.current_page == pager.last_page) {
                            mDataBind.smartRefreshLayout.setNoMoreData(true)
                        }
                        // The empty view depends on the server's pager.total, not on the size of
                        // `datas`.
                        mDataBind.rlNodata.visibility = if (pager.total == 0) View.VISIBLE else View.GONE
                        // Page 1 replaces the list; a later page appends, e.g. page 2 adds its
                        // items after the ten already shown.
                        if(page == 1){
                            datas.clear()
                        }
                        datas.addAll(noticeReleaseList.data.items)
                        if (isRefresh) {
                            mDataBind.rv.layoutManager = LinearLayoutManager(this@NotifyAnnouncementActivity)
                            mDataBind.rv.adapter = commonAdapter
                            isRefresh = false
                        } else {
                            commonAdapter.notifyDataSetChanged()
                        }
                    }
                }

                // Errors are logged, the spinners are finished and any increment made by
                // onLoadMore is undone.
                override fun onMyError(code: Int, errorMessage: String) {
                    Log.d("bbbbbb", "NoticeReleaseFragment$errorMessage")
                    mDataBind.smartRefreshLayout.finishLoadMore()
                    mDataBind.smartRefreshLayout.finishRefresh()
                    if (page > 1) {
                        page = page - 1
                    }
                }
            })
    }


    private fun initViews() {
        val mTitlebar = findViewById<View>(R.id.tbv_hz) as TitlebarView
        mTitlebar.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                finish()
            }

            override fun rightClick() {
            }
        })
        // Opens the release screen with no item, so it starts a new notice, whereas editMyRelease
        // passes the row's item.
        findViewById<View>(R.id.iv_publish).singleClick {
            NoticeReleaseActivity.start(this@NotifyAnnouncementActivity, null, null, false, true)
        }
        mDataBind.smartRefreshLayout.setOnLoadMoreListener(this)
        mDataBind.smartRefreshLayout.setOnRefreshListener(this)
        // With auto load-more off, onLoadMore runs only when the user pulls up at the bottom, not
        // on simply scrolling there.
        mDataBind.smartRefreshLayout.setEnableAutoLoadMore(false)
        commonAdapter = object : CommonAdapter<NoticeReleaseList.DataBean.ItemsBean>(this, R.layout.item_notice_announcement, datas) {
            override fun convert(viewHolder: ViewHolder, item: NoticeReleaseList.DataBean.ItemsBean, position: Int) {
                viewHolder.setText(R.id.tv_subject, item.subject)
                        .setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_time, item.release_date)
                        .setText(R.id.tv_read_rate, "送达" + item.send_total + "人，未读" + item.unread + "人，已读" + item.read + "人")
                        .setVisible(R.id.cl_service_package,!item.isServicePackageNull())
                        .setOnClickListener(R.id.cl_service_package,View.OnClickListener {
                            // 服务包信息
                            ServicePackageHelper.openServicePackBuyHtml(
                                this@NotifyAnnouncementActivity,
                                item.service_package.doc_package_id,
                                item.service_package.package_name
                            )
                        })
                        .setOnClickListener(R.id.tv_see_read, View.OnClickListener {
                            // The stats screen opens only when FastCheckUtil.isFastClick() returns
                            // true, and receives the notice id as "noticeId".
                            if (FastCheckUtil.isFastClick()) {
                                val intent = Intent(this@NotifyAnnouncementActivity, SendStatsActivity::class.java)
                                intent.putExtra("noticeId", item.id)
                                JumpHelper.jump(this@NotifyAnnouncementActivity, intent, false)
                            }
                        }).setOnClickListener(R.id.iv_edit, View.OnClickListener {
                            val iv = viewHolder.getView<View?>(R.id.iv_edit) as ImageView
                            showEditPopWindow(iv, item)
                        })
                // The title is set only when the block is visible. A recycled holder may keep an
                // older title, but it stays hidden.
                if (!item.isServicePackageNull()) {
                    viewHolder.setText(R.id.tv_service_package_title, item.service_package.package_name)
                }
                //morePm照片
                val rcvImgs = viewHolder.getView<RecyclerView>(R.id.rcv_imgs)
                // A null or empty thumbnail list hides the grid; otherwise it shows a grid three
                // columns wide.
                if (item.thumb_images != null && item.thumb_images.size != 0) {
                    rcvImgs.visibility = View.VISIBLE
                    rcvImgs.layoutManager = GridLayoutManager(this@NotifyAnnouncementActivity, 3)
                    // Holders are recycled, so without this check every bind would add another 8dp
                    // divider to the same grid.
                    if (rcvImgs.itemDecorationCount == 0) {
                        rcvImgs.addItemDecoration(CommonItemDivider(Utils.dp2px(this@NotifyAnnouncementActivity, 8f), Utils.dp2px(this@NotifyAnnouncementActivity, 8f)))
                    }
                    // A new adapter over this row's thumb_images is created on each bind.
                    val imgAdapter: CommonAdapter<String> = object : CommonAdapter<String>(this@NotifyAnnouncementActivity, R.layout.item_base_photo, item.thumb_images) {
                        override fun convert(viewHolder: ViewHolder, url: String, mPosition: Int) {
                            val imageView = viewHolder.getView<ImageView>(R.id.iv)
                            val params = imageView.layoutParams
                            // Each cell is a third of the screen width left after 78dp. For
                            // example, on a 1080px-wide screen where dp2px gives 234px, the height
                            // is 846 / 3 = 282px.
                            params.height = (ScreenUtil.getScreenWidth(this@NotifyAnnouncementActivity) - Utils.dp2px(this@NotifyAnnouncementActivity, 78f)) /3
                            imageView.layoutParams = params

                            // Empty URLs get no load call and keep whatever the view already
                            // shows.
                            if (url.isNotEmpty()) {
                                GlideUtils.loadImage(this@NotifyAnnouncementActivity, imageView, Session.getInstance().getResourceBaseUrl(url), 4)
                            }
                        }
                    }
                    rcvImgs.adapter = imgAdapter
                    imgAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
                            val imageView = view.findViewById<View?>(R.id.iv) as ImageView
                            val imgs = item.images
                            // Turns a grid position into an index into item.images. A position at
                            // or past the end uses the last image. With exactly four images,
                            // positions above 2 move back one, e.g. position 3 reads imgs[2].
                            // Other positions are used as they are.
                            val realUrl = if (position >= imgs.size) {
                                imgs[imgs.size - 1]
                            } else if (imgs.size == 4 && position > 2) {
                                imgs[position - 1]
                            } else {
                                imgs[position]
                            }
                            // An empty chosen URL opens no viewer.
                            if (!TextUtils.isEmpty(realUrl)) {
                                val viewSparseArray = SparseArray<ImageView?>() //图片容器
                                val imageUrls: MutableList<Uri> = ArrayList() //图片地址集合
                                val thumbImages = ArrayList<String?>()
                                thumbImages.addAll(item.images)
                                // Removes "" entries so that the indexes of thumbImages match the
                                // indexes of imageUrls.
                                val it = thumbImages.iterator()
                                while (it.hasNext()) {
                                    val pic = it.next()
                                    if (pic == "") {
                                        it.remove()
                                    }
                                }
                                val thumbImagesSize = thumbImages.size
                                for (i in 0 until thumbImagesSize) {
                                    val realOriginUrl = Session.getInstance().getResourceBaseUrl(thumbImages[i]!!)//原图
                                    val imgUri = Uri.parse(realOriginUrl) //原图
                                    imageUrls.add(imgUri)
                                    // Only indexes whose URL equals the chosen one get the tapped
                                    // view. If the same URL appears twice, both indexes get that
                                    // view.
                                    if (realUrl == thumbImages[i]) {
                                        viewSparseArray.put(i, imageView)
                                    }
                                }
                                // Opens the viewer from the tapped view over every full-size URI,
                                // using the sparse array to link indexes to views.
                                iwHelper.show(imageView, viewSparseArray, imageUrls)
                            }
                        }

                        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                            return false
                        }
                    })
                } else {
                    rcvImgs.visibility = View.GONE
                }
            }
        }
        mDataBind.rv.layoutManager = LinearLayoutManager(this)
        mDataBind.rv.adapter = commonAdapter
    }


    /**
     * 编辑、删除
     *
     * @param imageView
     * @param item
     */
    fun showEditPopWindow(imageView: ImageView?, item: NoticeReleaseList.DataBean.ItemsBean) {
        // The popup is built only on first use; later calls reuse it.
        if (popupWindow == null) {
            popupWindow = PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // A fresh content view per call, so its click handlers hold the item of the row that was
        // tapped.
        val contentView = LayoutInflater.from(this).inflate(R.layout.item_notice_pop_edit, null)
        // The popup is closed at once; the delete call's success also closes it if it is still
        // showing.
        contentView.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            deleteMyRelease(item.id)
            popupWindow!!.dismiss()
        }
        contentView.findViewById<View>(R.id.ll_edit).setOnClickListener {
            if (FastCheckUtil.isFastClick()) {
             // 开启编辑页面
                editMyRelease(item)
                popupWindow!!.dismiss()
            }
        }

        popupWindow!!.contentView = contentView
        // The background together with isOutsideTouchable lets a touch outside the popup close it.
        popupWindow!!.setBackgroundDrawable(ColorDrawable())
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = false
        // Shown below the edit icon with a y offset of 0 and an x offset built from half the
        // popup's width and half the icon's width.
        popupWindow!!.showAsDropDown(imageView, -popupWindow!!.width / 2 + imageView!!.width / 2, 0)
    }

    /**
     * 编辑
     */
    private fun editMyRelease(item: NoticeReleaseList.DataBean.ItemsBean) {
        // Opens the same release screen as the publish button, but with this row's item passed in.
        NoticeReleaseActivity.start(this, item, null, false, true)
    }

    /**
     * 删除接口
     *
     * @param id
     */
    private fun deleteMyRelease(id: Int) {
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java).noticeReleaseDelete(id).compose(RxActivityHelper<CommonReturn?>().ioMain(this, false)).subscribe(object : MySubscribe<CommonReturn?>(this, false) {
            override fun success(commonReturn: CommonReturn?) {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                }
                // After a delete the list reloads from page 1 with load-more enabled again, so the
                // removed row disappears.
                mDataBind.smartRefreshLayout.setNoMoreData(false)
                page = 1
                initData()
            }
        })
    }

    /**
     * Runs when an event with this tag is posted on the default EventBus, which requires the
     * registration in onCreate.
     */
    @Subscriber(tag = "NotifyAnnouncementActivity.list.refresh")
    private fun refresh(flag: Boolean) {
        mDataBind.smartRefreshLayout.setNoMoreData(false)
        page = 1
        // Unlike onRefresh, this also sets isRefresh, so the reload re-attaches the layout manager
        // and the adapter.
        isRefresh = true
        initData()
    }

    /**
     * The page is increased before the request. A failed request moves page back, so the next
     * load-more asks for the same page again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page = page + 1
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in onCreate, so the bus keeps no reference to a destroyed activity.
        org.simple.eventbus.EventBus.getDefault().unregister(this)
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * Pull-to-refresh reloads page 1 into the existing adapter and clears any no-more-data flag.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mDataBind.smartRefreshLayout.setNoMoreData(false)
        page = 1
        initData()
    }

    /**
     * The workroom id is read only when the saved team tag equals "personal_workroom_team";
     * otherwise team_workroom_id stays 0. For example, that tag with a saved id "12" gives 12.
     */
    private fun getSaveTeamTagWorkroomId() {
        val teamTag = SharePreUtils.getTeamTag(this)
        val teamWorkroomId = SharePreUtils.getTeamWorkroomId(this)
        if (!TextUtils.isEmpty(teamTag) && "personal_workroom_team" == teamTag) {
            isTeamMenu = true
            if (!TextUtils.isEmpty(teamWorkroomId)) {
                team_workroom_id = teamWorkroomId.toInt()
            }
        }
    }
}
