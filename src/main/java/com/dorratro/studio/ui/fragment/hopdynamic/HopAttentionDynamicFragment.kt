/*
 * Loads the "followed" dynamic feed ten items per page through fromNetwork.postAllList, scoped by
 * workroomId and teamworkroomId, into the inherited dataList shown by the adapter. The page field
 * drives paging: refresh and follow changes reset it to 1, so a successful response clears the
 * list, and load-more raises it, so the response is appended. A failed later page steps the
 * counter back. Like and comment events patch the matching post in place and notify only its row.
 */
package com.dorratro.studio.ui.fragment.hopdynamic

import android.util.Log

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.model.DynamicListResponse
import com.dorratro.studio.model.bean.AttentionBus
import com.dorratro.studio.model.bean.CommentBus
import com.dorratro.studio.model.bean.LikeBus
import com.dorratro.studio.ui.fragment.doctordynamic.AbsDynamicListFragment
import org.simple.eventbus.Subscriber

/**
 * 跳转到动态的默认type为attention的fragment
 */
class HopAttentionDynamicFragment : AbsDynamicListFragment() {
    /**
     * Number of the page last requested; reset to 1 by refresh and follow events, raised by
     * load-more.
     */
    private var page = 1
    override fun againLoadData() {
    }

    override fun lazyLoadData() {
        Log.e("TAG", "lazyLoadData: AttentionDynamicFragment")
        fromNetwork.postAllList(
            "followed",
            10,
            page,
            workroomId,
            teamworkroomId
        )
            .compose(RxFragmentHelper<DynamicListResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<DynamicListResponse>(activity, false) {

                override fun success(t: DynamicListResponse) {
                    // Gets whether the server reported a nonzero total, and is called before the
                    // list is touched.
                    finishRefresh(t.data.pager.total != 0)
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
        page++
        lazyLoadData()
    }

    @Subscriber(tag = "AbsDynamicListFragment.attention")
    fun getRefreshAttention(id: AttentionBus) {
        // A follow change rebuilds the followed list from page 1 instead of editing posts in
        // place; the event's contents are not read.
        page = 1
        lazyLoadData()
    }

    @Subscriber(tag = "AbsDynamicListFragment.praise")
    fun getRefreshPraise(likeBus: LikeBus) {
        var i = 0
        for (g in dataList) {
            if (likeBus.id == g.id) {
                // The break sits inside the mismatch check, so a post already in the event's state
                // is passed over and the scan goes on.
                if (g.is_like != likeBus.like) {
                    g.is_like = !g.is_like
                    // With is_like true and like_cnt 3, an unlike event sets is_like false and
                    // like_cnt 2.
                    g.like_cnt = g.like_cnt + if (!g.is_like) -1 else 1
                    adapter.notifyItemChanged(i)
                    break
                }
            }
            i++
        }
    }

    /**
     * 刷新评论的数量
     */
    @Subscriber(tag = "AbsDynamicListFragment.comment")
    fun getRefreshComment(commentBus: CommentBus) {
        var i = 0
        for (g in dataList) {
            if (commentBus.id == g.id) {
                // Overwritten with the absolute count carried by the event, not incremented.
                g.comment_cnt = commentBus.comment
                adapter.notifyItemChanged(i)
                break
            }
            i++
        }

    }
}
