/*
 * Loads the "myself" dynamic feed ten items per page through fromNetwork.postAllList, scoped by
 * workroomId and teamworkroomId, into the inherited dataList that the adapter displays. The page
 * field is shared by refresh, load-more and the response callbacks. Page 1 replaces the list and
 * later pages append to it. A failed later page moves the counter back. Publish, edit and delete
 * events reload from page 1, while like and comment events patch the matching post and notify only
 * its row.
 */
package com.dorratro.studio.ui.fragment.hopdynamic

import android.util.Log

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.model.DynamicListResponse
import com.dorratro.studio.model.bean.CommentBus
import com.dorratro.studio.model.bean.LikeBus
import com.dorratro.studio.ui.fragment.doctordynamic.AbsDynamicListFragment
import org.simple.eventbus.Subscriber

/**
 * 跳转到动态，默认type为myself的fragment
 */
class MyHopDynamicFragment : AbsDynamicListFragment() {
    /**
     * Number of the page last requested; several bus events and refresh reset it to 1.
     */
    private var page = 1
    override fun againLoadData() {
    }

    override fun lazyLoadData() {
        Log.e("TAG", "lazyLoadData: MyDynamicFragment")
        fromNetwork.postAllList(
            "myself",
            10,
            page,
            workroomId,
            teamworkroomId
        )
            .compose(RxFragmentHelper<DynamicListResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<DynamicListResponse>(activity, false) {

                override fun success(t: DynamicListResponse) {
                    // Gets whether the server reported a nonzero total, and is called before the
                    // list contents change.
                    finishRefresh(t.data.pager.total != 0)
                    // The first page replaces the list; any later page is appended after the items
                    // already held.
                    if (page == 1) {
                        // 重新刷新数据
                        dataList.clear()
                    }
                    dataList.addAll(t.data.items)
                    adapter.notifyDataSetChanged()
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    if (page > 1) {
                        page--
                        finishRefresh(true)
                    }
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        lazyLoadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request so lazyLoadData fetches the next page; onMyError lowers it
        // again if that page fails.
        page++
        lazyLoadData()
    }

    @Subscriber(tag = "AbsDynamicListFragment.praise")
    fun getRefreshPraise(likeBus: LikeBus) {
        var i = 0
        for (g in dataList) {
            if (likeBus.id == g.id) {
                if (g.is_like != likeBus.like) {
                    g.is_like = !g.is_like
                    // The count follows the new state: with like_cnt 0 and is_like false, a like
                    // event gives is_like true and like_cnt 1.
                    g.like_cnt = g.like_cnt + if (!g.is_like) -1 else 1
                    adapter.notifyItemChanged(i)
                    break
                }
            }
            i++
        }
    }

    /**
     * 删除动态信息，需要重新刷新
     */
    @Subscriber(tag = "AbsDynamicListFragment.delete")
    fun deleteDynamic(id: Int) {
        // Deleting, like publishing and editing below, rebuilds the whole list from page 1 rather
        // than only the affected item.
        page = 1
        lazyLoadData()
    }

    /**
     * 动态发布信息，并刷新
     */
    @Subscriber(tag = "AbsDynamicListFragment.publish")
    fun getRefreshData(value: Boolean) {
        page = 1
        lazyLoadData()
    }

    /**
     * 编辑动态信息，需要重新刷新数据
     */
    @Subscriber(tag = "AbsDynamicListFragment.edit")
    private fun refreshDynamic(id: Int) {
        page = 1
        lazyLoadData()
    }

    /**
     * 刷新评论的数量
     */
    @Subscriber(tag = "AbsDynamicListFragment.comment")
    fun getRefreshComment(commentBus: CommentBus) {
        var i = 0
        for (g in dataList) {
            if (commentBus.id == g.id) {
                // The event's absolute comment count replaces the stored value.
                g.comment_cnt = commentBus.comment
                adapter.notifyItemChanged(i)
                break
            }
            i++
        }

    }
}
