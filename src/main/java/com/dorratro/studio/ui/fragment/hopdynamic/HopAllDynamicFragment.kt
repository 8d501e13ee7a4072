/*
 * Loads the "all" dynamic feed ten items per page through fromNetwork.postAllList, scoped by
 * workroomId and teamworkroomId, and keeps the results in the inherited dataList that the adapter
 * displays. Pull-to-refresh, load-more and the response callbacks share the page field: refresh
 * and some bus events reset it to 1, so a successful response replaces the list, and load-more
 * raises it, so the response is appended. Follow, like and comment events patch matching items in
 * place and notify only their rows, while publish and delete events reload from the first page.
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
 * 跳转到动态的默认type为all的fragment
 */
class HopAllDynamicFragment : AbsDynamicListFragment() {
    /**
     * Number of the page last requested; onLoadMore raises it before the request, and a failed
     * later page lowers it back.
     */
    private var page = 1
    override fun againLoadData() {
    }

    override fun lazyLoadData() {
        Log.e("TAG", "lazyLoadData: AllDynamicFragment")
        fromNetwork.postAllList(
            "all",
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
        page++
        lazyLoadData()
    }

    @Subscriber(tag = "AbsDynamicListFragment.attention")
    fun getRefreshAttention(attentionBus: AttentionBus) {
        var i = 0
        for (g in dataList) {
            // Matched on the author's id, with no break, so every loaded post by that doctor takes
            // the new follow state.
            if (attentionBus.id == g.doc_info.id) {
                // Flipping only on a mismatch makes a repeated event a no-op instead of toggling
                // the state back.
                if (g.is_follow != attentionBus.attention) {
                    g.is_follow =  !g.is_follow
                    adapter.notifyItemChanged(i)
                }
            }
            i++
        }
    }

    @Subscriber(tag = "AbsDynamicListFragment.praise")
    fun getRefreshPraise(likeBus: LikeBus) {
        var i = 0
        for (g in dataList) {
            if (likeBus.id == g.id) {
                if (g.is_like != likeBus.like) {
                    g.is_like =  !g.is_like
                    // The count follows the new state: with like_cnt 5 and is_like false, a like
                    // event sets is_like true and like_cnt 6.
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
                // The event carries the full comment count, so it replaces the field rather than
                // adding to it.
                g.comment_cnt = commentBus.comment
                adapter.notifyItemChanged(i)
                break
            }
            i++
        }
    }

    /**
     * 接收eventBus的信息 动态发布后需要刷新全部数据
     */
    @Subscriber(tag = "AbsDynamicListFragment.publish")
    fun getRefreshData(value: Boolean) {
        page = 1
        lazyLoadData()
    }

    /**
     * 删除动态需要重新刷新动态信息
     */
    @Subscriber(tag = "AbsDynamicListFragment.delete")
    fun deleteDynamic(id: Int) {
        // Reloads from the first page instead of removing the item from dataList locally.
        page = 1
        lazyLoadData()
    }
}
