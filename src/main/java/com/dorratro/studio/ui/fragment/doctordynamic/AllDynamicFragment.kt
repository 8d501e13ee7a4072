/*
 * Shows the paged feed of all posts, ten per page, in a refreshable list. Pull-to-refresh and
 * publish events reset `page` to 1 and replace the list; load-more raises `page` and appends the
 * result. `onMyError` steps a failed later page back. Event-bus handlers keep rows in step with
 * follow, like and comment changes made elsewhere by patching only the matching items.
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

import org.simple.eventbus.Subscriber

class AllDynamicFragment : AbsDynamicListFragment() {


    /**
     * 1-based page number. Refresh, load-more, publish and the error rollback all read or change
     * it, so it must match the page being requested.
     */
    private var page = 1


    override fun lazyLoadData() {
        Log.e("TAG", "lazyLoadData: AllDynamicFragment")
        // Asks the "all" feed for page `page` with a page size of 10.
        fromNetwork.postAllList("all", 10, page)
            .compose(RxFragmentHelper<DynamicListResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<DynamicListResponse>(activity, false) {


                override fun success(t: DynamicListResponse) {
                    // finishRefresh is told whether the server's pager total is non-zero, so an
                    // empty feed (total 0) passes false.
                    finishRefresh(t.data.pager.total!=0)
                    // Page 1 replaces the list and later pages append. For example, a refresh
                    // after three loaded pages clears the 30 items before adding the first 10
                    // again.
                    if (page == 1) dataList.clear()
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
            }
            )

    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        lazyLoadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is raised before the request and rolled back on failure, so a failed load is asked
        // for again.
        page++
        lazyLoadData()
    }

    override fun againLoadData() {
    }


    @org.simple.eventbus.Subscriber(tag = "AbsDynamicListFragment.attention")
    fun getRefreshAttention(attentionBus: AttentionBus) {


        // The loop does not stop at the first match. Every post by that doctor whose follow state
        // differs is toggled, because one doctor can appear in several posts.
        dataList.forEachIndexed { index, dynamicListBean ->
            if (attentionBus.id == dynamicListBean.doc_info.id && dynamicListBean.is_follow != attentionBus.attention) {
                dynamicListBean.is_follow=!dynamicListBean.is_follow
                adapter.notifyItemChanged(index)
            }
        }

    }


    @Subscriber(tag = "AbsDynamicListFragment.praise")
    fun getRefreshPraise(likeBus: LikeBus) {

        for ((index, value) in dataList.withIndex()) {
            // A post changes only when its like state differs. A repeated LikeBus, such as the one
            // PraiseSubscriber posts after it has already updated the row, leaves the count alone.
            if (likeBus.id == value.id && value.is_like != likeBus.like) {
                value.is_like = !value.is_like

                // The count follows the new state: a post with 5 likes shows 6 once liked and 4
                // once unliked.
                value.like_cnt= when(value.is_like){
                     true->value.like_cnt+1
                    else->value.like_cnt-1
                }

                adapter.notifyItemChanged(index)

                // Only the first post with this id is updated.
                break
            }
        }

    }

    @Subscriber(tag = "AbsDynamicListFragment.comment")
    fun getRefreshComment(commentBus: CommentBus) {

        for ((index, value) in dataList.withIndex()) {
            if (commentBus.id == value.id) {
                // The count is replaced with the event's value rather than incremented, so a
                // repeated event with the same total changes nothing.
                value.comment_cnt=commentBus.comment
                adapter.notifyItemChanged(index)
                break
            }
        }

    }


    @Subscriber(tag = "AbsDynamicListFragment.publish")
    fun getRefreshData(publish: Boolean) {
         // The Boolean is not read; any publish event reloads the feed from page one.
         page=1
        lazyLoadData()
    }

}
