/*
 * Shows a paged list of notices whose source, title and click target all follow the isSystemNotice
 * intent flag. The refresh and load-more listeners set up in initData change the shared page,
 * noMoreLoad and noticeList state, then call requestData. That call picks systemNotification or
 * fileNotification, and each asks for the current page with a page size of 10. Each success
 * handler replaces the list on page 1 or appends to it otherwise, then refreshes the adapter. The
 * adapter fills each row according to the notice type, and a click on a row opens a web activity
 * with a URL built from the notice content and the stored token.
 */
package com.dorratro.doctor.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.mcxtzhang.commonadapter.rv.CommonAdapter
import com.mcxtzhang.commonadapter.rv.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.notification.NoticeListReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import kotlinx.android.synthetic.main.activity_notice_list.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class NoticeListActivity : BaseActivity() {
    /**
     * Read lazily so the intent is available on first use; when the extra is missing the value is
     * false, which selects the market branch everywhere.
     */
    private val isSystemNotice:Boolean by lazy { intent.getBooleanExtra("isSystemNotice",false) }

    /**
     * Backing list handed to the adapter and changed in place by the listeners and success
     * handlers, so each change is followed by notifyDataSetChanged.
     */
    private val noticeList:ArrayList<NoticeListReturn.DataBean.NoticeBean> = ArrayList()

    /**
     * Lazy because the adapter captures this activity and noticeList; it is first created when
     * initViews attaches it to the RecyclerView.
     */
    private val adapter:CommonAdapter<NoticeListReturn.DataBean.NoticeBean> by lazy { object : CommonAdapter<NoticeListReturn.DataBean.NoticeBean>(this, noticeList, R.layout.item_notice) {
        override fun convert(viewHolder: ViewHolder, noticeBean: NoticeListReturn.DataBean.NoticeBean) {
            // Type 1 shows the cover image and abstract, type 2 hides the cover but keeps the
            // abstract, and type 3 hides both, leaving only title and time; any other type sets
            // nothing on the row.
            when(noticeBean.type){
                1->{
                    viewHolder.setText(R.id.tv_notice,noticeBean.abstractX)
                            .setText(com.jalravo.imres.R.id.tv_title, noticeBean.title)
                            .setText(com.jalravo.imcommon.R.id.tv_time, Utils.getFormatTime(Utils.parseDateToLong(noticeBean.publish_time)))
                            .setVisible(R.id.iv_notice,true)
                            .setVisible(R.id.tv_notice,true)
                    // The cover URL is built by Utils.getRqstUrl from the notice's cover path and
                    // a map holding the saved token.
                    val cover = HashMap<String, String>()
                    cover["token"] = SharePreUtils.getToken(this@NoticeListActivity)
                    val coverPath = Utils.getRqstUrl(noticeBean.cover_img,cover)
                    var coverImg =  viewHolder.getView<ImageView>(R.id.iv_notice)
                    Glide.with(viewHolder.getView<View>(R.id.iv_notice)!!.context).load(coverPath)
                            .into(coverImg!!)
                }
                2->{
                    viewHolder.setText(R.id.tv_notice,noticeBean.abstractX)
                            .setText(com.jalravo.imres.R.id.tv_title, noticeBean.title)
                            .setText(com.jalravo.imcommon.R.id.tv_time, Utils.getFormatTime(Utils.parseDateToLong(noticeBean.publish_time)))
                            .setVisible(R.id.iv_notice,false)
                            .setVisible(R.id.tv_notice,true)

                }
                3->{
                    viewHolder.setText(R.id.tv_notice,noticeBean.abstractX)
                            .setText(com.jalravo.imres.R.id.tv_title, noticeBean.title)
                            .setText(com.jalravo.imcommon.R.id.tv_time, Utils.getFormatTime(Utils.parseDateToLong(noticeBean.publish_time)))
                            .setVisible(R.id.iv_notice,false)
                            .setVisible(R.id.tv_notice,false)
                }
            }
            // The click is set on the row container, and the URL is built only when the row is
            // tapped, from the notice content plus the token; isSystemNotice decides whether
            // JsWebActivity or JsForbidScreenShootActivity opens.
            viewHolder.setOnClickListener(R.id.mLinearLayout,{
                val pathToNetwork = HashMap<String, String>()
                pathToNetwork["token"] = SharePreUtils.getToken(this@NoticeListActivity)
                val path =  Utils.getRqstUrl(noticeBean.content, pathToNetwork)
                if (isSystemNotice){
                    //系统通知 跳转web
                    startActivity<JsWebActivity>("title" to "运营通知","url" to path)
                }else{
                    //市场通知
                    startActivity<JsForbidScreenShootActivity>("title" to "市场通知","url" to path)
                }
            })
        }
    }}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice_list)
        // Old-style ButterKnife looks up NoticeListActivity$$ViewBinder by name, and that binder
        // attaches a debounced back click that calls onClick below.
        ButterKnife.bind(this)
        // Views and the adapter are attached before initData sends its first request, so results
        // have a list and refreshLayout to land in.
        initViews()
        initData()
    }
    private  fun initViews(){
        findViewById<ImageView>(R.id.right).visibility = View.GONE
        findViewById<TextView>(R.id.title).text = if (isSystemNotice) "运营通知" else "市场通知"
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = LinearLayoutManager(this@NoticeListActivity)
            adapter = this@NoticeListActivity.adapter
        }
        // The back view also gets an Anko click handler here that simply finishes the activity.
        back.onClick {
            finish()
        }
    }
    private  fun  initData(){
        refreshLayout.setEnableAutoLoadMore(true)
        // A pull-to-refresh resets to page 1 and empties the list before requesting, so the
        // page==1 branch of the success handler is the one that ends the refresh.
        refreshLayout.setOnRefreshListener {
            page = 1
            noMoreLoad = false
            noticeList.clear()
            adapter.notifyDataSetChanged()
            requestData()
        }
        // page only advances while noMoreLoad is false; for example, after page 2 returned 10
        // items the next load-more asks for page 3.
        refreshLayout.setOnLoadMoreListener {
            if (!noMoreLoad){
                page++
            }
            requestData()
        }
        // The first page is requested directly, and autoRefresh then shows the header and, through
        // the refresh listener, runs the reset-and-request path.
        requestData()
        refreshLayout.autoRefresh()
    }
    /**
     * One-based page number shared by both request methods; noMoreLoad becomes true once a page
     * returns fewer than 10 items.
     */
    var page:Int = 1
    var noMoreLoad:Boolean = false
   /**
    * Target of the generated binder's back click; only the imcommon back id is handled.
    */
   fun onClick(view:View){
        when(view.id){
            com.jalravo.imcommon.R.id.back -> JumpHelper.finish(this)
        }
    }

    /**
     * 调用网络请求
     */
    private  fun requestData(){
        // Both branches share page, noticeList and refreshLayout, differing only in the endpoint
        // they call.
        if (isSystemNotice){
            //系统通知
            systemNotification()
        }else{
            //市场通知
             fileNotification()
        }
    }
    /**
     *市场通知网络请求 异步
     */
    private  fun  fileNotification(){
        // Requests the current page with 10 items per page; the RxActivityHelper transformer is
        // applied before subscribing with a MySubscribe whose success and error handlers are
        // overridden here.
        fromNetwork.fileNotice(page, 10).compose(RxActivityHelper<NoticeListReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<NoticeListReturn>(this,false){
                    override fun success(nlr: NoticeListReturn) {
                        // Page 1 replaces the list and ends the pull-to-refresh; resetNoMoreData
                        // re-enables loading after an earlier last-page state.
                        if (page==1){
                            noticeList.clear()
                            refreshLayout.finishRefresh()
                            refreshLayout.resetNoMoreData()
                        }
                        noticeList.addAll(nlr.data.notice)
                        adapter.notifyDataSetChanged()
                        // A short page marks the end: 7 items set noMoreLoad and show the no-more
                        // footer. A full page of 10 closes the load-more footer only when page is
                        // not 1, because page 1 was already closed by finishRefresh.
                        if (nlr.data.notice.size<10){
                            noMoreLoad = true
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }else{
                            if (page!=1){
                                refreshLayout.finishLoadMore()
                            }
                        }
                    }

                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    override fun onMyError(code: Int, errorMessage: String) {
                        super.onMyError(code, errorMessage)
                        // For example, if page 3 fails, page drops to 2 and the next load-more
                        // raises it back to 3; an error on page 1 leaves page at 1.
                        if (page > 1) {
                            page--
                            refreshLayout.finishLoadMore()
                        }
                    }
                })
    }
    /**
     *系统通知网络请求 异步
     */
    private  fun  systemNotification(){
        // Same flow as fileNotification, against the systemNotice endpoint.
        fromNetwork.systemNotice(page, 10).compose(RxActivityHelper<NoticeListReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<NoticeListReturn>(this,false){
                    override fun success(systemNotificationReturn: NoticeListReturn) {
                        if (page==1){
                            noticeList.clear()
                            refreshLayout.finishRefresh()
                            refreshLayout.resetNoMoreData()
                        }
                        noticeList.addAll(systemNotificationReturn.data.notice)
                        adapter.notifyDataSetChanged()
                        // Same last-page rule: fewer than 10 items ends loading, and a full later
                        // page just closes the footer.
                        if (systemNotificationReturn.data.notice.size<10){
                            noMoreLoad = true
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }else{
                            if (page!=1){
                                refreshLayout.finishLoadMore()
                            }
                        }
                    }

                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    override fun onMyError(code: Int, errorMessage: String) {
                        super.onMyError(code, errorMessage)
                        if (page > 1) {
                            page--
                            refreshLayout.finishLoadMore()
                        }
                    }
                })
    }
}
