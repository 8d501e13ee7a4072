/*
 * Shows the paged "followed" feed, ten posts per page, with the same refresh, load-more and
 * error-rollback handling of `page` as the all-posts list. Like and comment events patch the
 * matching row in place. A follow or unfollow event instead resets to page one and reloads the
 * whole list rather than toggling rows.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.util.Log

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.model.DynamicListResponse
import com.dorratro.studio.model.bean.AttentionBus
import com.dorratro.studio.model.bean.CommentBus
import com.dorratro.studio.model.bean.LikeBus

class AttentionDynamicFragment: AbsDynamicListFragment() {


    /**
     * 1-based page number, shared by refresh, load-more, the follow handler and the error
     * rollback.
     */
    private var page=1

    override fun lazyLoadData() {
        Log.e("TAG", "lazyLoadData: AttentionDynamicFragment" )
        // Requests page `page` of the "followed" feed with a page size of 10.
        fromNetwork.postAllList("followed",10,page)
            .compose(RxFragmentHelper<DynamicListResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<DynamicListResponse>(activity, false) {
                override fun success(bean: DynamicListResponse) {
                    // Passes whether the pager total is non-zero; an empty followed feed passes
                    // false.
                    finishRefresh(bean.data.pager.total!=0)

                    // Page 1 replaces the list; later pages append to it.
                    if(page==1) dataList.clear()
                    dataList.addAll(bean.data.items)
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
        page=1
        lazyLoadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request, and onMyError lowers it again if that page fails.
        page++
        lazyLoadData()
    }

    override fun againLoadData() {

    }


    //取消关注、关注，刷新当前
    @org.simple.eventbus.Subscriber(tag = "AbsDynamicListFragment.attention")
    fun getRefreshAttention(id: AttentionBus) {
        // The event's id and state are not read; any follow change restarts paging at page one.
        page=1
        lazyLoadData()
    }


    @org.simple.eventbus.Subscriber(tag = "AbsDynamicListFragment.praise")
    fun getRefreshPraise(likeBus: LikeBus) {
        for ((index, value) in dataList.withIndex()) {
            // A post changes only when its like state differs, so an event repeating a state this
            // row already shows leaves its count as it is.
            if (likeBus.id == value.id && value.is_like != likeBus.like) {
                value.is_like = !value.is_like
                // Liking takes 5 to 6; unliking takes 5 to 4.
                value.like_cnt= when(value.is_like){
                    true->value.like_cnt+1
                    else->value.like_cnt-1
                }

                adapter.notifyItemChanged(index)

                break
            }
        }

    }

    @org.simple.eventbus.Subscriber(tag = "AbsDynamicListFragment.comment")
    fun getRefreshComment(commentBus: CommentBus) {

        for ((index, value) in dataList.withIndex()) {
            if (commentBus.id == value.id) {
                // The count is overwritten with the event's total, not incremented.
                value.comment_cnt=commentBus.comment
                adapter.notifyItemChanged(index)
                break
            }
        }
    }



}
