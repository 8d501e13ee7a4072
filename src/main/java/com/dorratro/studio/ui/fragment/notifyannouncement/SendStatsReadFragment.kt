/*
 * Shows a paged list of users returned by noticeUsers for the notice id in the fragment arguments,
 * with pull-to-refresh and load more on a SmartRefreshLayout. onViewCreated builds the list and
 * its adapter, then wires the refresh listener. The first request comes from lazyLoadData, and
 * later ones come from the listener; all of them go through initData. The shared page counter
 * picks which page is requested, and in success it decides whether the reply replaces or extends
 * dataList. Each reply also sets the count label and closes whichever refresh or load-more
 * animation is open; when the total is zero it shows the empty image and turns both gestures off.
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
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper

class SendStatsReadFragment : BaseFragment() {

    /**
     * Read on first use; arguments!! throws if the fragment was created without arguments, and a
     * missing noticeId key gives 0 from Bundle.getInt.
     */
    private val notice by lazy { arguments!!.getInt("noticeId") }

    /**
     * One-based page number sent with each request; refresh resets it to 1 and load more raises
     * it.
     */
    private var page = 1

    lateinit var noticeUserAdapter:CommonAdapter<NoticeUserResponse.DataBean.ItemsBean>

    /**
     * Rows for the list; success clears this list on page 1 and appends to it on later pages, then
     * notifies the adapter.
     */
    private var dataList: MutableList<NoticeUserResponse.DataBean.ItemsBean> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_read, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first because it assigns noticeUserAdapter, which success calls; a
        // reply arriving before that would hit an uninitialized lateinit property.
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
    }

    private fun initData() {
        fromNetwork.noticeUsers(notice, 1, 10, page)
            .compose(RxFragmentHelper<NoticeUserResponse>().ioMain(activity,this,false))
            .subscribe(object :MySubscribe<NoticeUserResponse>(activity,false){
                override fun onMyError(code: Int, msg: String?) {
                    super.onMyError(code, msg)
                    val srl = requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
                    val state = srl.getState()
                    // Only the gesture that is open is closed as failed; on a failed load more the
                    // page goes back by one, e.g. 3 becomes 2, while a failed refresh leaves it at
                    // 1.
                    if (state.isOpening && state.isHeader)
                        srl.finishRefresh(false)
                    else if (state.isOpening && state.isFooter) {
                        srl.finishLoadMore(false)
                        page--
                    }
                }
                override fun success(t: NoticeUserResponse) {
                    requireView().findViewById<TextView>(R.id.tvUnread).text = "已读（${t.data.paginate_info.total}人)"
                    val state= requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).getState()
                    if (state.isOpening && state.isHeader)
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
                    else if (state.isOpening && state.isFooter ){
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishLoadMore()
                    }
                    // An empty result shows the placeholder and disables both gestures, so no
                    // further refresh or load more can start here; dataList is not touched in this
                    // branch.
                    if (t.data.paginate_info.total==0){
                        requireView().findViewById<ImageView>(R.id.iv_nodata).visibility=View.VISIBLE
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setEnableRefresh(false)
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setEnableLoadMore(false)
                    }else{
                        // Page 1 means a first load or a refresh, so the old rows are replaced;
                        // higher pages are appended, e.g. page 2 adds its items after those of
                        // page 1.
                        if (page==1){
                            dataList.clear()
                        }
                        dataList.addAll(t.data.items)
                        noticeUserAdapter.notifyDataSetChanged()
                        // When the current page equals the last page, e.g. current 3 and last 3,
                        // no more data is marked so the footer stops offering load more.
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
              // An empty name is replaced by a placeholder label drawn in a lighter grey; a real
              // name uses the darker colour.
              holder.setText(R.id.tv_name,if (t.name.isEmpty()) "(未完善信息)" else t.name)
                  .setTextColor(R.id.tv_name, Color.parseColor(if (t.name.isEmpty()) "#A7A7A7" else "#333333"))
                  .setText(R.id.tv_phone,t.cell)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvPerson).adapter=noticeUserAdapter
    }

}
