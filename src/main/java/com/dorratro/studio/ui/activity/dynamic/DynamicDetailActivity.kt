/*
 * Shows one doctor post in detail with its paged comment list, and lets the user comment, reply,
 * like, follow the author, share to WeChat, and edit or delete the post. onCreate reads the post
 * id from the intent, wires the views and listeners, and starts two parallel requests: the post
 * detail and the first comment page. Every request goes through fromNetwork, is composed with
 * RxActivityHelper.ioMain and is handled by a separate subscriber class that receives this
 * activity. Many actions read dynamicData, so they depend on the detail response having already
 * filled it. EventBus messages from the dynamic list can reload the post or its comments, which is
 * why the activity registers in onCreate and unregisters in onDestroy.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.like.LikeButton
import com.like.OnLikeListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.prinozo.libcommon.network.GlobalUrl
import com.zxing.utils.ImageWatcherUtil
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNoInputModeActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.databinding.ActivityDynamicDetailBinding
import com.dorratro.doctor.entity.CommentCreateResponse
import com.dorratro.doctor.entity.CommentListResponse
import com.dorratro.doctor.entity.Item
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.utils.UMengShareUtil
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.doctor.view.CommentDetailDialog
import com.dorratro.doctor.view.CommentDialog
import com.dorratro.doctor.view.ReplyAndDelDialog
import com.dorratro.studio.adapter.CommentAdapter
import com.dorratro.studio.model.DynamicDetailResponse

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Holds the screen state that the click listeners, dialogs and network subscribers read and change
 * through its public fields and methods.
 */
class DynamicDetailActivity : BaseNoInputModeActivity() {

    /**
     * Taken from the "id" extra, or -1 when it is missing; every detail, comment, like and delete
     * request uses it, and the edit event can replace it.
     */
    var postId = 0
    var workroomId = 0

    var positionToComment = false

    lateinit var mDataBind: ActivityDynamicDetailBinding
    lateinit var dynamicData: DynamicDetailResponse.DataBean
    /**
     * Zero means a new top-level comment; any other value is a comment id that publishComment
     * sends as comment_id. Choosing reply in the comment dialog sets it, and the keyboard closing
     * resets it to 0.
     */
    var operateId: Int = 0
    private var shareDialog: CommentDialog? = null
    /**
     * Keeps unsent input while the keyboard is hidden, so the text can be restored when the
     * keyboard reopens.
     */
    var draft = ""

    /**
     * Built on first use. Below API 21 it passes the status bar height as the translucent-status
     * offset, and from API 21 on it passes 0.
     */
    val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
                .setTranslucentStatus(if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(this) else 0)
                .setErrorImageRes(R.mipmap.error_picture)
    }

    /**
     * One-based comment page: pull-to-refresh sets it back to 1, and load-more increments it
     * before fetching, so after two load-mores it is 3.
     */
    var commentPage = 1
    val commentAdapter: CommentAdapter by lazy {
        CommentAdapterProvider()
    }

    fun showMoreComment(t: Item) {
        CommentDetailDialog(
                this,
                R.layout.dialog_comment_detail,
                intArrayOf(com.tencent.qcloud.tuikit.tuigroup.R.id.iv_close),
                t,
                postId
        ).apply {
            // Clicks inside the comment detail dialog are handled by CommentDetailCloseListener.
            // The dialog receives the current postId.
            setOnCenterItemClickListener(CommentDetailCloseListener())
        }.show()
    }

    /**
     * Order matters: the binding must exist before the listeners are attached, and the adapter
     * must be set before the first comment page arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_dynamic_detail)
        positionToComment = intent.getBooleanExtra("positionToComment", false)
        EventBus.getDefault().register(this)
        // With no "id" extra, postId stays -1 and is sent to the server as is.
        postId = intent.getIntExtra("id", -1)
        workroomId = intent.getIntExtra("workroomId", 0)
        val layoutManager = LinearLayoutManager(this)
        mDataBind.rvComment.layoutManager = layoutManager
        mDataBind.rvComment.adapter = commentAdapter
        initListener()
        getDynamicDetail(false)
        getCommentList()
    }

    /**
     * One map shared by publishComment and getCommentList. Each fills it right after clear(), so
     * only the fields of the latest call remain in it.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    fun publishComment() {
        mutableMapOf.clear()
        mutableMapOf["post_id"] = postId
        mutableMapOf["content"] = mDataBind.etContent.text.toString()
        // A reply adds comment_id; a plain comment sends only post_id and content.
        if (operateId != 0) {
            mutableMapOf["comment_id"] = operateId
        }
        fromNetwork.commentCreate(mutableMapOf).compose(
                RxActivityHelper<CommentCreateResponse>().ioMain(this, true)
        ).subscribe(PublishCommentSubscriber(this))
    }

    /**
     * Requests the page stored in commentPage; it does not reset the page, so callers that need a
     * fresh list set commentPage = 1 first.
     */
    fun getCommentList() {
        mutableMapOf.clear()
        mutableMapOf["post_id"] = postId
        mutableMapOf["page"] = commentPage
        fromNetwork.commentList(mutableMapOf).compose(
                RxActivityHelper<CommentListResponse>().ioMain(this, false)
        ).subscribe(CommentListSubscriber(this))
    }

    /**
     * The flag is not used here and is only passed on to DynamicDetailSubscriber.
     */
    fun getDynamicDetail(flag: Boolean) {
        fromNetwork.getPostDetail(postId).compose(
                RxActivityHelper<DynamicDetailResponse>().ioMain(
                        this,
                        false
                )
        ).subscribe(DynamicDetailSubscriber(this, flag))
    }

    /**
     * Nearly all view clicks go through listener classes built with the view, 800 and this
     * activity; the like button and the refresh and load-more callbacks are handled inline.
     */
    private fun initListener() {
        mDataBind.clArticle.setOnClickListener(
                ArticleClickListener(
                        mDataBind.clArticle, 800, this
                )
        )
        mDataBind.clServicePackage.setOnClickListener(
                ServicePackageClickListener(
                        mDataBind.clServicePackage, 800, this
                )
        )
        mDataBind.ivCoverVideo.setOnClickListener(
                PlayVideoClickListener(
                        mDataBind.ivCoverVideo, 800, this
                )
        )
        mDataBind.ivMore.setOnClickListener(
                ShowEditPopClickListener(
                        mDataBind.ivMore, 800, this
                )
        )
        mDataBind.ivBack.setOnClickListener(
                FinishClickListener(
                        mDataBind.ivBack, 800, this
                )
        )
        //关注
        mDataBind.tvNotAttention.setOnClickListener(
                CancelAttentionClickListener(
                        mDataBind.tvNotAttention, 800, this
                )
        )
        //取消关注
        mDataBind.tvHasAttention.setOnClickListener(
                AttentionClickListener(
                        mDataBind.tvHasAttention, 800, this
                )
        )
        mDataBind.tvShare.setOnClickListener(
                ShareClickListener(
                        mDataBind.tvShare, 800, this
                )
        )
        // The like button reports its new state, so praise is called with flag false and the
        // button's state decides between like and unlike.
        mDataBind.starButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                praise(false, true)
            }

            override fun unLiked(likeButton: LikeButton?) {
                praise(false, false)
            }
        })
        mDataBind.tvPraise.setOnClickListener(
                PraiseClickListener(
                        mDataBind.tvPraise, 800, this
                )
        )
        mDataBind.tvPraiseNum.setOnClickListener(
                PraiseClickListener(
                        mDataBind.tvPraiseNum, 800, this
                )
        )
        mDataBind.tvCommentNum.setOnClickListener(
                ReplyFocusClickListener(
                        mDataBind.tvCommentNum, 800, this
                )
        )
        mDataBind.tvComment.setOnClickListener(
                CommentFocusClickListener(
                        mDataBind.tvComment, 800, this
                )
        )
        // The callback gets a keyboard height. Any value above 0 switches the binding into input
        // mode and restores the draft with the cursor at its end. A value of 0 ends input, drops
        // any pending reply target, saves the text as the draft and empties the field.
        KeyBoardUtils.registerSoftInputChangedListener(this) {
            mDataBind.input = it > 0
            if (it == 0) {
                operateId = 0
                draft = mDataBind.etContent.text.toString()
                mDataBind.etContent.text.clear()
            } else {
                mDataBind.etContent.setText(draft)
                mDataBind.etContent.setSelection(draft.length)
            }
        }
        mDataBind.viewBg.setOnClickListener(
                HideKeyboardClickListener(
                        mDataBind.viewBg, 800, this
                )
        )
        mDataBind.tvSend.setOnClickListener(
                SendCommentClickListener(
                        mDataBind.tvSend, 800, this
                )
        )

        // Refreshing reloads only the comment list, starting again from page 1, and leaves the
        // post detail as it is.
        mDataBind.srlRefresh.setOnRefreshListener {
            commentPage = 1
            getCommentList()
        }
        // Load-more never runs on its own and never runs when a page is not full, so the next page
        // is requested only when the user triggers it.
        commentAdapter.loadMoreModule.run {
            isEnableLoadMoreIfNotFullPage = false
            isAutoLoadMore = false
            setOnLoadMoreListener {
                commentPage++
                getCommentList()

            }
        }
        // Taps on iv_more and tv_reply inside a comment row reach ChildItemClickListener, and taps
        // elsewhere on the row reach ItemClickListener.
        commentAdapter.addChildClickViewIds(R.id.iv_more, R.id.tv_reply)
        commentAdapter.setOnItemChildClickListener(
                ChildItemClickListener(800, this)
        )
        commentAdapter.setOnItemClickListener(ItemClickListener(800, this))
    }

    /**
     * Needs dynamicData to be loaded, because the menu layout depends on its status.
     */
    fun showEditPopWindow() {
        val popWindow = PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // A status of "2" selects the notice menu and any other number selects the my-release
        // menu; a status that is not a number makes parseInt throw NumberFormatException.
        val contentView =
                if (Integer.parseInt(dynamicData.status) == 2) {
                    LayoutInflater.from(this).inflate(R.layout.item_notice_pop_edit, null)
                } else {
                    LayoutInflater.from(this).inflate(R.layout.item_my_release_pop_edit, null)
                }
        contentView.findViewById<View>(R.id.ll_delete).setOnClickListener(
                DeleteReleaseClickListener(
                        contentView.findViewById(R.id.ll_delete), 800,
                        this,
                        popWindow
                )
        )
        contentView.findViewById<View>(R.id.ll_edit).setOnClickListener(
                EditReleaseClickListener(
                        contentView.findViewById(R.id.ll_edit), 800,
                        this,
                        popWindow
                )
        )
        // The delete and edit listeners receive popWindow so they can act on the open menu.
        popWindow.contentView = contentView
        // Giving the popup a background lets the outside-touch setting below dismiss it.
        popWindow.setBackgroundDrawable(ColorDrawable())
        popWindow.isOutsideTouchable = true
        popWindow.isFocusable = false
        // The popup width is still the WRAP_CONTENT value -2, so with a 48 px ivMore xOff = -1 -
        // 24 = -25, and the menu is shown 25 px to the right of the icon's left edge.
        val xOff = popWindow.width / 2 - mDataBind.ivMore.width / 2
        popWindow.showAsDropDown(mDataBind.ivMore, -xOff, 0)
    }

    fun deleteMyRelease() {
        val tipDialog = BaseTipDialog(
                this,
                R.layout.dialog_refuse,
                intArrayOf(R.id.tv_opt1, R.id.tv_opt2),
                true
        ).apply {
            setOnCenterItemClickListener(
                    object :
                            BaseTipDialog.OnCenterItemClickListener {
                        override fun OnCenterItemClick(dialog: BaseTipDialog, v: View) {
                            when (v.id) {
                                // Only the second option sends the delete request, with postId;
                                // the first option has no branch here.
                                R.id.tv_opt2 -> {
                                    fromNetwork.myReleaseDelete(postId)
                                            .compose(RxActivityHelper<CommonReturn>().ioMain(this@DynamicDetailActivity, false))
                                            .subscribe(DeleteReleaseSubscriber(this@DynamicDetailActivity))
                                }
                            }
                        }
                    }
            )
        }
        tipDialog.show()
        // The content is set after show().
        tipDialog.setContent("确认删除当前动态?", "确定")
    }

    /**
     * 关注
     */
    fun attention(hasAttention: Boolean) {
        // Uses the author id from dynamicData.doc_info. When the user already follows the author
        // this sends followCancel, otherwise follow, and each result goes to its own subscriber.
        if (hasAttention) {
            fromNetwork.followCancel(dynamicData.doc_info.id)
                    .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                    .subscribe(AttentionSubscriber(this))
        } else {
            fromNetwork.follow(dynamicData.doc_info.id)
                    .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                    .subscribe(AttentionStateSubscriber(this))
        }
    }

    /**
     * 点赞
     */
    fun praise(flag: Boolean, isLike: Boolean) {
        // With flag true the stored is_like decides, so a liked post is unliked and an unliked
        // post is liked. With flag false the isLike argument decides, so isLike false unlikes and
        // isLike true likes.
        if ((flag && dynamicData.is_like) || (!flag && !isLike)) {
            Log.e("TAG", "unpraise: ")
            postLikeDelete()
        } else {
            Log.e("TAG", "praise: ")
            postList()
        }
    }

    private fun postList() {
        fromNetwork.postLike(postId).compose(
                RxActivityHelper<CommonReturn>().ioMain(
                        this,
                        false
                )
        ).subscribe(LikeSubscriber(this))
    }

    private fun postLikeDelete() {
        fromNetwork.postLikeDelete(postId).compose(
                RxActivityHelper<CommonReturn>().ioMain(
                        this,
                        false
                )
        ).subscribe(LikeDeleteSubscriber(this))
    }

    /**
     * canDel is passed to the dialog; the dialog's handling of it is its own.
     */
    fun showReplyAndDelDialog(id: Int, canDel: Boolean) {
        ReplyAndDelDialog(
                this,
                R.layout.dialog_comment_operate,
                intArrayOf(R.id.tv_reply, R.id.tv_del, com.jalravo.imcommon.R.id.tv_cancel),
                canDel
        ).apply {
            setOnCenterItemClickListener(
                    object :
                            ReplyAndDelDialog.OnCenterItemClickListener {
                        override fun OnCenterItemClick(dialog: ReplyAndDelDialog, v: View) {
                            when (v.id) {
                                R.id.tv_reply -> {
                                    mDataBind.etContent.requestFocus()
                                    KeyBoardUtils.openKeybord(mDataBind.etContent, this@DynamicDetailActivity)
                                    // The target id is stored after the keyboard is asked to open,
                                    // and the next publishComment sends it as comment_id.
                                    operateId = id
                                    dialog.dismiss()
                                }
                                R.id.tv_del -> {
                                    val confirmDel = dialog.confirmDel()
                                    // The comment is deleted only when confirmDel() returns 1; any
                                    // other value leaves the dialog open with no request sent.
                                    if (confirmDel == 1) {
                                        deleteComment(id)
                                    }
                                }
                                com.jalravo.imcommon.R.id.tv_cancel -> {
                                    dialog.dismiss()
                                }
                            }
                        }
                    }
            )
        }.show()
    }

    private fun deleteComment(id: Int) {
        fromNetwork.commentDelete(id)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(DeleteCommentSubscriber(this))
    }

    fun showShareDialog() {
        var bitMap: Bitmap? = null
        // The dialog is built once and then reused, so its listener keeps the bitMap variable from
        // that first call.
        if (shareDialog == null) {
            if (dynamicData.images != null && dynamicData.images.size != 0) {
                // Loads the first post image in the background at size 200 and stores it in bitMap
                // when done. If a share option is tapped before the load finishes, or when the
                // post has no images, shareWx receives null and uses the app logo.
                object : AsyncTask<Void, Void, Bitmap>() {
                    override fun doInBackground(vararg params: Void?): Bitmap? {
                        return GlideEngine.loadBitmap(
                                Session.getInstance()
                                        .getResourceBaseUrl(dynamicData.images[0]), 200
                        )
                    }

                    override fun onPostExecute(result: Bitmap?) {
                        super.onPostExecute(result)
                        bitMap = result
                    }
                }.execute()
            }
            // Only the friend and moments buttons have handlers here; the cancel button has no
            // branch in this listener.
            shareDialog = CommentDialog(
                    this,
                    R.layout.layout_popwindow_share_wx,
                    intArrayOf(R.id.tv_wx_friend, R.id.tv_friend_circle, R.id.tv_cancel)
            ).apply {
                setOnCenterItemClickListener(
                        object : CommentDialog.OnCenterItemClickListener {
                            override fun OnCenterItemClick(dialog: CommentDialog, v: View) {
                                when (v.id) {
                                    R.id.tv_wx_friend -> {
                                        //微信好友
                                        shareWx(bitMap, false)
                                    }

                                    R.id.tv_friend_circle -> {
                                        //微信朋友圈
                                        shareWx(bitMap, true)
                                    }
                                }
                            }
                        }
                )
            }
        }
        shareDialog!!.show()
    }

    private fun shareWx(img: Bitmap?, icCircle: Boolean) {
        // A null bitmap falls back to the ic_logo drawable.
        val umImage: UMImage = if (img == null) {
            UMImage(this, R.drawable.ic_logo)
        } else UMImage(
                this, img
        )
        // Moments always shares the activity-detail link with the post id and source_type=2. A
        // direct WeChat share uses the mini-program form only when share_info exists with
        // link_type 3, and otherwise uses the same link share.
        if (icCircle) {
            UMengShareUtil.shareUrl(
                    this,
                    GlobalUrl.SERVICE2_URL + "/common/publish/activity/shareActivityDetail" + "?activity_id=" + dynamicData.id + "&source_type=2",
                    dynamicData.content?.run {
                        // Chooses the share title: null or empty content uses the fixed text.
                        // Content longer than 100 characters is cut to its first 50, so 120
                        // characters give 50 and 80 characters are kept whole.
                        if (isEmpty()) {
                            "分享医生动态"
                        } else {
                            if (dynamicData.content.length > 100) {
                                dynamicData.content.substring(0, 50)
                            } else {
                                dynamicData.content
                            }
                        }
                    } ?: "分享医生动态",
                    if (!TextUtils.isEmpty(dynamicData.doc_info.name)) "来自[医生工作室]" + dynamicData.doc_info.name[0] + "医生的文章动态" else "来自[医生工作室]医生的文章动态",
                    umImage,
                    SHARE_MEDIA.WEIXIN_CIRCLE
            )
        } else {
            if (dynamicData.share_info != null) {
                // Link type 3 takes the title, description, icon, link and original_id from
                // share_info rather than from the post content.
                if (dynamicData.share_info.link_type == 3) {
                    UMengShareUtil.shareUMMin(
                            this,
                            GlobalUrl.SERVICE2_URL + "/common/publish/activity/shareActivityDetail" + "?activity_id=" + dynamicData.id + "&source_type=2",
                            dynamicData.share_info.title, dynamicData.share_info.desc, UMImage(
                            this, dynamicData.share_info.icon
                    ), SHARE_MEDIA.WEIXIN, dynamicData.share_info.link, dynamicData.share_info!!.original_id
                    )
                } else {
                    UMengShareUtil.shareUrl(
                            this,
                            GlobalUrl.SERVICE2_URL + "/common/publish/activity/shareActivityDetail" + "?activity_id=" + dynamicData.id + "&source_type=2",
                            dynamicData.content?.run {
                                if (isEmpty()) {
                                    "分享医生动态"
                                } else {
                                    if (dynamicData.content.length > 100) {
                                        dynamicData.content.substring(0, 50)
                                    } else {
                                        dynamicData.content
                                    }
                                }
                            } ?: "分享医生动态",
                            if (!TextUtils.isEmpty(dynamicData.doc_info.name)) "来自[医生工作室]" + dynamicData.doc_info.name[0] + "医生的文章动态" else "来自[医生工作室]医生的文章动态",
                            umImage,
                            SHARE_MEDIA.WEIXIN
                    )
                }
            } else {
                UMengShareUtil.shareUrl(
                        this,
                        GlobalUrl.SERVICE2_URL + "/common/publish/activity/shareActivityDetail" + "?activity_id=" + dynamicData.id + "&source_type=2",
                        dynamicData.content?.run {
                            if (isEmpty()) {
                                "分享医生动态"
                            } else {
                                if (dynamicData.content.length > 100) {
                                    dynamicData.content.substring(0, 50)
                                } else {
                                    dynamicData.content
                                }
                            }
                        } ?: "分享医生动态",
                        if (!TextUtils.isEmpty(dynamicData.doc_info.name)) "来自[医生工作室]" + dynamicData.doc_info.name[0] + "医生的文章动态" else "来自[医生工作室]医生的文章动态",
                        umImage,
                        SHARE_MEDIA.WEIXIN
                )
            }
        }
    }


    /**
     * Sent when a post is edited. The screen switches to the given id and reloads the detail with
     * flag false, without reloading comments.
     */
    @Subscriber(tag = "AbsDynamicListFragment.edit")
    private fun refreshDynamic(dynamicId: Int) {
        postId = dynamicId
        getDynamicDetail(false)
    }

    /**
     * Reloads the detail with flag true and the comment list, which uses the current commentPage
     * value; the boolean argument is not read.
     */
    @Subscriber(tag = "AbsDynamicListFragment.refresh")
    private fun refreshComment(refresh: Boolean) {
        getDynamicDetail(true)
        getCommentList()
    }


    /**
     * Unregistering here matches the registration in onCreate and removes the keyboard listener
     * before the window goes away.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        KeyBoardUtils.unregisterSoftInputChangedListener(window)
        super.onDestroy()
    }
}
