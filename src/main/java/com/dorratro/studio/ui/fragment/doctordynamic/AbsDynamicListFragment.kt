/*
 * Puts a SmartRefreshLayout around a RecyclerView whose DynamicListAdapter is built over the same
 * dataList instance, so subclasses change that list and notify the adapter rather than replacing
 * it. onViewCreated registers the fragment on the default EventBus, and onDestroyView unregisters
 * it and closes any open share popup, so the two stay paired. Like and follow taps go to praise
 * and attention, which pick the network call from the state before the tap and pass the row
 * position to a subscriber. Sharing reads mPosition, which must point at the row before
 * sharePopWindow opens the popup whose buttons lead on.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.prinozo.libcommon.network.GlobalUrl
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.utils.UMengShareUtil
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import org.simple.eventbus.EventBus

/**
 * Base of the dynamic feeds (all / followed / mine, doctor and hospital variants): a refreshable list
 * of posts with like, follow and share. Subclasses load pages into dataList in lazyLoadData and call
 * finishRefresh; they receive the "AbsDynamicListFragment.*" bus events.
 */
abstract class AbsDynamicListFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Passed to the adapter by reference, so changes here appear once the adapter is notified.
     */
    val dataList: MutableList<ItemsBean> = ArrayList()
    lateinit var adapter: DynamicListAdapter
    /**
     * Set in onViewCreated, and finishRefresh checks isInitialized, so a load that ends before the
     * view exists is ignored.
     */
    lateinit var refreshLayout: SmartRefreshLayout

    /** 0 when the host passes no workroom (the doctor's own square). */
    val workroomId by lazy { arguments?.getInt("workroomId", 0) ?: 0 }
    /**
     * Like workroomId, it is read once from the arguments on first access and is 0 when missing.
     */
    val teamworkroomId by lazy { arguments?.getInt("teamWorkroomId", 0) ?: 0 }

    /** Cleared when an image grid opens the detail screen, set again on resume. */
    var canJump = true

    /** Row whose share popup is open. */
    var mPosition = 0
    /**
     * Kept so onDestroyView can dismiss a popup that is still showing.
     */
    var mPopupWindow: PopupWindow? = null

    /**
     * Created on first use, which needs an attached fragment because requireActivity throws
     * otherwise.
     */
    val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(requireActivity(), ImageWatcherUtil.glideSimpleLoader)
            .setErrorImageRes(R.mipmap.error_picture)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_dynamic_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here so that each view lifetime pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        refreshLayout = view.findViewById(R.id.smartRefreshLayout)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        refreshLayout.setEnableLoadMore(true)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = DynamicListAdapter(this, requireActivity(), dataList)
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        canJump = true
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        mPopupWindow?.dismiss()
        super.onDestroyView()
    }

    /** Ends the refresh/load-more animation; hasData false shows the empty hint. */
    fun finishRefresh(hasData: Boolean) {
        if (!::refreshLayout.isInitialized) return
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // view is null after onDestroyView, and the safe calls then skip the empty hint.
        view?.findViewById<View>(R.id.tv_empty)?.visibility = if (hasData) View.GONE else View.VISIBLE
    }

    /**
     * Likes or unlikes post id (isLike is its state before the tap). change true updates this row on
     * success (text button); the LikeButton has already animated itself, so it passes false.
     */
    fun praise(isLike: Boolean, id: Int, position: Int, change: Boolean) {
        if (isLike) {
            fromNetwork.postLikeDelete(id)
                .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this, false))
                .subscribe(CancelPraiseSubscriber(change, this, position, id, activity))
        } else {
            fromNetwork.postLike(id)
                .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this, false))
                .subscribe(PraiseSubscriber(change, this, position, id, activity))
        }
    }

    /** Follows or unfollows doctor docId (isFollow is the state before the tap). */
    fun attention(isFollow: Boolean, docId: Int, position: Int) {
        if (isFollow) {
            // The subscribers here get requireActivity(), which throws if the fragment is
            // detached, while praise passes activity as it is.
            fromNetwork.followCancel(docId)
                .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this, false))
                .subscribe(UnfollowSubscriber(this, position, docId, requireActivity()))
        } else {
            fromNetwork.follow(docId)
                .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this, false))
                .subscribe(FollowSubscriber(this, position, docId, requireActivity()))
        }
    }

    /** Opens the WeChat share popup for the row at mPosition. */
    fun sharePopWindow() {
        // Inflated with a null parent because the PopupWindow supplies its own container.
        val content = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_popwindow_share_wx, null)
        // The last argument makes the popup focusable, so it takes touches and the back press.
        val popupWindow = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A background drawable, here fully transparent, lets touches outside dismiss the popup
        // together with isOutsideTouchable.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true
        val friend = content.findViewById<TextView>(R.id.tv_wx_friend)
        friend.setOnClickListener(ShareWxFalseClickListener(friend, 800, this))
        val circle = content.findViewById<TextView>(R.id.tv_friend_circle)
        circle.setOnClickListener(ShareWxTrueClickListener(circle, 800, this))
        val cancel = content.findViewById<TextView>(R.id.tv_cancel)
        cancel.setOnClickListener(DismissClickListener(cancel, 800, this))
        // Stored before showing so onDestroyView can dismiss it.
        mPopupWindow = popupWindow
        popupWindow.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
    }

    /** Shares the post at mPosition to a WeChat friend, or to the moments when isCircle. */
    fun shareWx(isCircle: Boolean) {
        // If mPosition is past the end of the list, the share does nothing.
        val item = dataList.getOrNull(mPosition) ?: return
        val content = item.content
        // Empty content falls back to the fixed title; over 100 characters is cut to the first 50.
        val title = if (content.isNullOrEmpty()) "分享医生动态" else if (content.length > 100) content.substring(0, 50) else content
        val name = item.doc_info?.name
        // Only the first character of the doctor's name goes into the summary.
        val summary = if (!TextUtils.isEmpty(name)) "来自[医生工作室]" + name!![0] + "医生的文章动态" else "来自[医生工作室]医生的文章动态"
        // Only the first image is shared, and the session's resource base turns its path into a
        // full URL.
        val image = if (item.images.isNullOrEmpty()) UMImage(activity, R.drawable.ic_logo)
        else UMImage(activity, Session.getInstance().getResourceBaseUrl(item.images[0]))
        // The shared link carries the post id as activity_id.
        UMengShareUtil.shareUrl(
            requireActivity(),
            GlobalUrl.SERVICE2_URL + "/common/publish/activity/shareActivityDetail" + "?activity_id=" + item.id + "&source_type=2",
            title, summary, image,
            if (isCircle) SHARE_MEDIA.WEIXIN_CIRCLE else SHARE_MEDIA.WEIXIN
        )
    }
}
