/*
 * Shows one comment and its reply thread in a dialog pinned to the bottom of the screen, and lets
 * the user reply to or delete comments. onCreate binds the main comment, turns http(s) links in
 * its text into clickable spans, wires the reply list, pull-to-refresh, paging, the send and more
 * buttons, then loads the first page. getData, publishComment and deleteComment share the page
 * counter and operateId, the comment a new reply is sent against. operateId falls back to the main
 * comment whenever the soft keyboard hides. Successful posts and deletes reload page one and post
 * a refresh event tagged for the dynamic list.
 */
package com.dorratro.doctor.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Checkable
import android.widget.EditText

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.prinozo.libcommon.utils.CommonUtil
import com.prinozo.util.ToastUtil
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.databinding.DialogCommentDetailBinding
import com.dorratro.doctor.entity.CommentCreateResponse
import com.dorratro.doctor.entity.CommentListResponse
import com.dorratro.doctor.entity.Item
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.network.NetworkUtil
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.adapter.CommentAdapter
import com.dorratro.studio.ui.activity.dynamic.DynamicDetailActivity

import java.util.regex.Pattern

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

/**
 * listenedItem holds view ids whose clicks are forwarded to the registered listener; item is the
 * main comment and postId the post its thread belongs to. The context is cast to Activity and to
 * DynamicDetailActivity, so it must be a DynamicDetailActivity.
 */
class CommentDetailDialog constructor(
    context: Context,
    private val layoutResID: Int,
    private val listenedItem: IntArray,
    var item: Item,
    private val postId: Int
) :
    Dialog(context, R.style.MyDialog), View.OnClickListener {

    /**
     * Must be set before any listenedItem view is clicked, because onClick dereferences it with
     * !!.
     */
    private var listener: OnCenterItemClickListener? = null
    lateinit var mDataBind: DialogCommentDetailBinding
    /**
     * Holds the input text while the keyboard is hidden: the field is emptied on hide and refilled
     * from here on show.
     */
    private var draft = ""
    /**
     * Page number sent by the next getData call; reset to 1 by refresh, post and delete, and
     * raised by load-more.
     */
    var page = 1
    private val commonAdapter by lazy { CommentAdapter(2) }

    private val ctx = context

    /**
     * Sent as comment_id by publishComment; starts as the main comment and is switched to a list
     * comment when that comment's more button is tapped.
     */
    var operateId = item.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogWindow = window
        setCanceledOnTouchOutside(true)
        dialogWindow?.setGravity(Gravity.BOTTOM)
        val inflate = LayoutInflater.from(context)
        mDataBind = DataBindingUtil.inflate(inflate, layoutResID, null, false)
        setContentView(mDataBind.root)

        GlideEngine.loadCircleHead(
            mDataBind.ivHead,
            CommonUtil.getResourceBaseUrl(item.user_info.photo)
        )
        mDataBind.item = item

        val content = item.content
        val spannableString = SpannableString(content)
        val matcher = Pattern.compile("https?://[^\\s\u4e00-\u9fa5]+", Pattern.CASE_INSENSITIVE)
            .matcher(content)
        while (matcher.find()) {
            val start = matcher.start()
            var end = matcher.end()
            var url = content.substring(start, end)
            if (!URLUtil.isValidUrl(url)) {
                // Drop trailing characters until what is left is a valid URL
                for (i in url.length - 1 downTo 0) {
                    val temp = url.substring(0, i)
                    if (URLUtil.isValidUrl(temp)) {
                        url = temp
                        end = start + i
                        break
                    }
                }
                // If no prefix is valid either, this match gets no span and the loop moves on.
                if (!URLUtil.isValidUrl(url))
                    continue
            }
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        // URLs containing this fragment only show a toast; any other URL opens in
                        // H5Activity with the URL as the "url" extra.
                        if (url.contains("portal.example")){
                            ToastUtil.showCommonToast("此链接仅支持患者端打开")
                        }else{
                            val intent = Intent(context, H5Activity::class.java)
                            intent.putExtra("url", url)
                            context.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The link colour and underline are forced here, so they do not follow the
                    // theme's link colour.
                    ds.color = Color.parseColor("#0000FF")
                    ds.isUnderlineText = true
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mDataBind.tvContent.text = spannableString
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        mDataBind.tvContent.movementMethod = LinkMovementMethod.getInstance()

        mDataBind.rvComment.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = commonAdapter
        }
        // Pull-to-refresh restarts from page 1 and replaces the list once the response arrives.
        mDataBind.srlRefresh.setOnRefreshListener {
            page = 1
            getData(item.id, false)
        }
        commonAdapter.loadMoreModule.apply {
            // Auto load-more is off, so the next page is fetched only when the load-more view asks
            // for it; page is bumped before the request and stepped back if it fails.
            isAutoLoadMore = false
            setOnLoadMoreListener {
                page++
                getData(item.id, false)
            }
        }
        commonAdapter.addChildClickViewIds(R.id.iv_more)
        // Taps within 800 ms of the previous item-child tap are ignored; for example, taps at 1000
        // ms and 1500 ms differ by 500, so the second is dropped.
        commonAdapter.setOnItemChildClickListener { _, view, i ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastItemClickTime > 800) {
                lastItemClickTime = currentTimeMillis
                when (view.id) {
                    R.id.iv_more -> {
                        // This local item is the tapped list comment, shadowing the main comment,
                        // so the reply target becomes that list comment.
                        val item = commonAdapter.data[i] as Item
                        operateId = item.id
                        showReplyAndDelDialog(item.id, item.is_my, false)
                    }
                }
            }
        }
        mDataBind.etContent.textChangedListener {
            afterTextChanged {
                // inputNum follows the current text length, and is null if the editable is null.
                mDataBind.inputNum = it?.length
            }
        }
        val tvSend = mDataBind.tvSend
        tvSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // The click passes when more than 800 ms have gone since this view's last accepted
                // click, or whenever the view is Checkable.
                if (currentTimeMillis - tvSend.lastClickTime > 800 ||
                    tvSend is Checkable
                ) {
                    tvSend.lastClickTime = currentTimeMillis
                    // Only an empty field is rejected; text made only of spaces is sent.
                    if (mDataBind.etContent.text.isEmpty()) {
                        ToastUtil.showCommonToast("请输入评论内容")
                    } else {
                        KeyBoardUtils.closeKeybord(mDataBind.etContent, context)
                        publishComment()
                    }
                }
            }
        })
        val ivMore = mDataBind.ivMore
        ivMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ivMore.lastClickTime > 800 ||
                    ivMore is Checkable
                ) {
                    ivMore.lastClickTime = currentTimeMillis
                    operateId = item.id
                    // The header button always targets the main comment with isMain true, so
                    // deleting it closes the whole dialog.
                    showReplyAndDelDialog(item.id, item.is_my, true)
                }
            }
        })

        // Each id is looked up in the dialog's content view and routed to onClick.
        for (i in listenedItem) {
            findViewById<View>(i).setOnClickListener(this)
        }
        // A height of 0 means the keyboard closed: the text is stashed in draft, the field cleared
        // and the reply target reset to the main comment. So a reply aimed at a list comment lasts
        // only while the keyboard stays open.
        KeyBoardUtils.registerSoftInputChangedListener(ctx as Activity, object :
            KeyBoardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                if (height == 0) {
                    operateId = item.id
                    draft = mDataBind.etContent.text.toString()
                    mDataBind.etContent.text.clear()
                } else {
                    mDataBind.etContent.setText(draft)
                    mDataBind.etContent.setSelection(draft.length)
                }
            }
        })
        // First load, with page still 1 so the adapter's list is replaced.
        getData(item.id, true)
    }

    /**
     * i is the id of the comment acted on, isMy is handed to ReplyAndDelDialog, and isMain decides
     * whether a delete closes this dialog or reloads it. Reply relies on the caller having already
     * set operateId.
     */
    fun showReplyAndDelDialog(i: Int, isMy: Boolean, isMain: Boolean) {
        val replyAndDelDialog = ReplyAndDelDialog(
            context, R.layout.dialog_comment_operate,
            intArrayOf(R.id.tv_reply, R.id.tv_del, com.jalravo.imcommon.R.id.tv_cancel), isMy
        )
        replyAndDelDialog.setOnCenterItemClickListener(object : ReplyAndDelDialog.OnCenterItemClickListener{
            override fun OnCenterItemClick(dialog: ReplyAndDelDialog, view: View) {
                when (view.id) {
                    R.id.tv_reply -> {
                        mDataBind.etContent.requestFocus()
                        KeyBoardUtils.openKeybord(mDataBind.etContent, context)
                        dialog.dismiss()
                    }
                    R.id.tv_del -> {
                        // The delete runs only when confirmDel returns 1, and this branch leaves
                        // the dialog open.
                        if (dialog.confirmDel() == 1) {
                            deleteComment(i, isMain)
                        }
                    }
                    com.jalravo.imcommon.R.id.tv_cancel -> {
                        dialog.dismiss()
                    }
                }
            }

        })
        replyAndDelDialog.show()
    }

    /**
     * Requests one page of replies under commentId. current_page "1" replaces the adapter data,
     * and any later page is appended.
     */
    fun getData(commentId: Int, isRefresh: Boolean) {
        val param = mutableMapOf<String, Any>()
        param["post_id"] = postId
        param["page"] = page
        param["comment_id"] = commentId
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java)
            .commentList(param)
            .compose(RxActivityHelper<CommentListResponse>().ioMain(ctx as DynamicDetailActivity, isRefresh))
            .subscribe(object : MySubscribe<CommentListResponse>(context, isRefresh) {
                override fun success(t: CommentListResponse) {
                    mDataBind.commentNum = t.data.pager.total
                    // finishRefresh is called only while the header is refreshing, so load-more
                    // responses leave it alone.
                    if (mDataBind.srlRefresh.state.isOpening && mDataBind.srlRefresh.state.isHeader)
                        mDataBind.srlRefresh.finishRefresh()
                    if (t.data.pager.current_page == "1") {
                        commonAdapter.setNewInstance(t.data.items)
                    } else {
                        commonAdapter.addData(t.data.items)
                    }
                    // Pages are compared as strings. For example, current_page "3" with last_page
                    // 3 gives "3" == "3", which ends load-more; "2" with last_page 3 re-arms it.
                    if (t.data.pager.current_page == t.data.pager.last_page.toString()) {
                        commonAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        commonAdapter.loadMoreModule.loadMoreComplete()
                    }
                }

                // A failed later page is stepped back and its footer freed, so the next load-more
                // asks for it again.
                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed first page leaves page at 1, so no step back is needed.
                    if (page > 1) {
                        page--
                        commonAdapter.loadMoreModule.loadMoreComplete()
                    }
                }

            })
    }

    /**
     * Posts the raw input text as a reply to operateId, which is the main comment unless a list
     * comment's more button set it and the keyboard has not closed since.
     */
    private fun publishComment() {
        val param = mutableMapOf<String, Any>()
        param["post_id"] = postId
        param["content"] = mDataBind.etContent.text.toString()
        param["comment_id"] = operateId
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java)
            .commentCreate(param)
            .compose(RxActivityHelper<CommentCreateResponse>().ioMain(ctx as DynamicDetailActivity, false))
            .subscribe(object : MySubscribe<CommentCreateResponse>(context, false) {
                override fun success(t: CommentCreateResponse) {
                    ToastUtil.showCommonToast("发表成功")
                    findViewById<EditText>(R.id.et_content).text.clear()
                    // Clearing draft too stops the next keyboard opening from putting the sent
                    // text back.
                    draft = ""
                    page = 1
                    getData(item.id, true)
                    // The tag string must match the subscriber's tag for the list to refresh.
                    EventBus.getDefault().post(true, "AbsDynamicListFragment.refresh")
                }
            })

    }

    private fun deleteComment(i: Int, isMain: Boolean) {
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java)
            .commentDelete(i)
            .compose(RxActivityHelper<CommonReturn>().ioMain(ctx as DynamicDetailActivity, false))
            .subscribe(object : MySubscribe<CommonReturn>(context, false) {
                override fun success(t: CommonReturn) {
                    // Deleting the main comment closes this dialog, and deleting a reply reloads
                    // page 1 of the thread.
                    if (isMain) {
                        this@CommentDetailDialog.dismiss()
                    } else {
                        page = 1
                        getData(item.id, true)
                    }
                    EventBus.getDefault().post(true, "AbsDynamicListFragment.refresh")
                }
            })
    }

    fun setOnCenterItemClickListener(listener: OnCenterItemClickListener) {
        this.listener = listener
    }

    /**
     * Forwards clicks on the listenedItem views, with this dialog passed as the source.
     */
    override fun onClick(v: View) {
        listener!!.OnCenterItemClick(this, v)
    }

    interface OnCenterItemClickListener {
        fun OnCenterItemClick(dialog: CommentDetailDialog, view: View)
    }

    override fun show() { //设置宽度为屏幕的宽度
        super.show()
        // Attributes are changed after super.show, when the window is in place, and applied by
        // assigning them back at the end.
        val window = window
        val wl = window?.attributes
        wl?.gravity = Gravity.BOTTOM //设置重力
        setCanceledOnTouchOutside(true)
        wl?.width = WindowManager.LayoutParams.MATCH_PARENT
        wl?.height = WindowManager.LayoutParams.MATCH_PARENT
        // The 100-pixel top padding on the full-height window leaves a strip of the screen above
        // the dialog content.
        window?.decorView?.setPadding(0, 100, 0, 0)
        window?.attributes = wl
    }
}
