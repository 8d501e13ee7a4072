/*
 * Shows the paged list of users from noticeUsers for the notice id in the fragment arguments, and
 * lets the user send that notice again. Its request passes 0 as the second argument, where the
 * read list passes 1. onViewCreated sets up the layout, the adapter, the refresh listener and the
 * resend button. The first request comes from lazyLoadData and later ones from the refresh and
 * load-more gestures, all through initData. The page counter is shared by the listener, initData
 * and its callbacks: it picks the requested page, and success uses it to replace or extend
 * dataList. An empty reply clears the list, shows the placeholder image and disables both
 * gestures.
 */
package com.dorratro.studio.ui.fragment.notifyannouncement

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.NoticeUserResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.ext.singleClick

class SendStatsUnreadFragment : BaseFragment() {

    /**
     * Read on first use; arguments!! throws if the fragment has no arguments, and a missing
     * noticeId key gives 0 from Bundle.getInt.
     */
    private val notice by lazy { arguments!!.getInt("noticeId") }

    /**
     * One-based page number sent with each request; refresh sets it to 1 and load more raises it.
     */
    private var page = 1

    lateinit var noticeUserAdapter:CommonAdapter<NoticeUserResponse.DataBean.ItemsBean>

    private var dataList: MutableList<NoticeUserResponse.DataBean.ItemsBean> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_unread, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before any reply can be used because it assigns the lateinit
        // noticeUserAdapter that success calls.
        initView()
        initListener()
    }

    override fun lazyLoadData() {
        initData()
    }

    private fun initListener(){
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page=1
                initData()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, and it is put back if the request
                // fails, so a later load more asks for that page again.
                page++
                initData()
            }
        })
        // Asks the server to send this notice again and shows a toast only on success; no error
        // handler is overridden here, so failures go to MySubscribe's own handling.
        requireView().findViewById<ImageView>(R.id.ivResend).singleClick {
            fromNetwork.noticeSendAgain(notice)
                .compose(RxFragmentHelper<CommonReturn>().ioMain(activity,this,true))
                .subscribe(object :MySubscribe<CommonReturn>(activity,true){
                    override fun success(t: CommonReturn) {
                        showToast("发送成功")
                    }
                })
        }
    }

    private fun initData() {
        fromNetwork.noticeUsers(notice, 0, 10, page)
            .compose(RxFragmentHelper<NoticeUserResponse>().ioMain(activity,this,false))
            .subscribe(object :MySubscribe<NoticeUserResponse>(activity,false){
                override fun onMyError(code: Int, msg: String?) {
                    super.onMyError(code, msg)
                    // view may already be gone when the error arrives, so the lookup is null-safe;
                    // both finish calls are made without checking which gesture is open.
                    view?.findViewById<SmartRefreshLayout>(R.id.srlRefresh)?.run {
                        finishRefresh(false)
                        finishLoadMore(false)
                    }
                    // The guard keeps page at least 1, so a failed refresh at page 1 stays at 1,
                    // while a failed load more at page 3 goes back to 2 and is retried next time.
                    if (page > 1) page--
                }
                override fun success(t: NoticeUserResponse) {
                    requireView().findViewById<TextView>(R.id.tvUnread).text = "未读（${t.data.paginate_info.total}人)"
                    val state= requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).getState()
                    // Closes only the gesture that is currently open: header for refresh, footer
                    // for load more.
                    if (state.isOpening && state.isHeader)
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
                    else if (state.isOpening && state.isFooter ){
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishLoadMore()
                    }
                    // With no users, the list is emptied and the adapter is notified, so rows from
                    // an earlier reply are removed before the placeholder is shown.
                    if (t.data.paginate_info.total==0){
                        requireView().findViewById<ImageView>(R.id.iv_nodata).visibility=View.VISIBLE
                        dataList.clear()
                        noticeUserAdapter.notifyDataSetChanged()
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setEnableRefresh(false)
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setEnableLoadMore(false)
                    }else{
                        // Page 1 means a first load or a refresh, so the old rows are replaced; on
                        // page 2 or later the new items are appended after the existing ones.
                        if (page==1){
                            dataList.clear()
                        }
                        dataList.addAll(t.data.items)
                        noticeUserAdapter.notifyDataSetChanged()
                        // Equal current and last pages, e.g. 2 and 2, mark no more data so further
                        // load more is not offered.
                        if (t.data.paginate_info.current==t.data.paginate_info.last){
                            requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setNoMoreData(true)
                        }
                    }
                }
            })
    }

    private fun initView(){
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPerson).layoutManager= LinearLayoutManager(activity)
         noticeUserAdapter=object :
            CommonAdapter<NoticeUserResponse.DataBean.ItemsBean>(activity, R.layout.item_send_stats,dataList){
             override fun convert(
                 holder: ViewHolder,
                 t: NoticeUserResponse.DataBean.ItemsBean,
                 position: Int
             ) {
                 // An empty name shows a placeholder label in a lighter grey; otherwise the name
                 // is drawn in the darker colour.
                 holder.setText(R.id.tv_name,if (t.name.isEmpty()) "(未完善信息)" else t.name)
                     .setTextColor(R.id.tv_name,Color.parseColor(if (t.name.isEmpty()) "#A7A7A7" else "#333333"))
                     .setText(R.id.tv_phone,t.cell)
             }
        }
        requireView().findViewById<RecyclerView>(R.id.rvPerson).adapter=noticeUserAdapter
    }

}
