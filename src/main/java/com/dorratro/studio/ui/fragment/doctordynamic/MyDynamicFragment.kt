/*
 * Lists the user's own dynamics page by page and keeps the list in step with event-bus notices.
 * page is shared with MyDynamicListSubscriber, which clears the list when page is 1 and steps page
 * back when a later page fails. Refresh, delete, publish and edit reset page to 1 and reload,
 * while like and comment notices patch one row in place.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.util.Log
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.model.DynamicListResponse
import com.dorratro.studio.model.bean.CommentBus
import com.dorratro.studio.model.bean.LikeBus
import org.simple.eventbus.Subscriber

class MyDynamicFragment : AbsDynamicListFragment() {

    /**分页页码*/
    var page = 1

    override fun lazyLoadData() {
        Log.e("TAG", "lazyLoadData: MyDynamicFragment")

        // Asks for the "myself" list, 10 items per page, at the current page number.
        fromNetwork
            .postAllList("myself", 10, page)
            .compose(RxFragmentHelper<DynamicListResponse>().ioMain(activity, this, false))
            .subscribe(MyDynamicListSubscriber(this, activity))

    }

    override fun againLoadData() {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.page = 1
        lazyLoadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Page is bumped before the request and is rolled back if it fails.
        page++
        lazyLoadData()
    }

    @Subscriber(tag = "AbsDynamicListFragment.praise")
    fun getRefreshPraise(bean: LikeBus) {
        for ((i, item: DynamicListResponse.DataBean.ItemsBean) in dataList.withIndex()) {
            // Acts only when the stored like state differs from the notice. For example, is_like
            // false with like_cnt 5 and a like of true gives is_like true and like_cnt 6, and a
            // repeated notice changes nothing.
            if (bean.id == item.id && item.is_like != bean.like) {
                item.run {
                    item.is_like = !item.is_like
                    if (!item.is_like) like_cnt -= 1 else like_cnt += 1
                }
                adapter.notifyItemChanged(i)
                break
            }
        }

    }

    @Subscriber(tag = "AbsDynamicListFragment.delete")
    fun deleteDynamic(id: Int) {
        page = 1
        lazyLoadData()
    }

    //跳转发布动态页面返回回调（发布成功刷新列表）
    @Subscriber(tag = "AbsDynamicListFragment.publish")
    fun getRefreshData(boolean: Boolean) {
        //发布动态成功后刷新列表
        page = 1
        lazyLoadData()
    }

    //编辑动态，刷新列表
    @Subscriber(tag = "AbsDynamicListFragment.edit")
    private fun refreshDynamic(dynamicId: Int) {
        page = 1
        lazyLoadData()
    }

    //评论返回结果
    @Subscriber(tag = "AbsDynamicListFragment.comment")
    fun getRefreshComment(bean: CommentBus) {
        for ((i, item: DynamicListResponse.DataBean.ItemsBean) in dataList.withIndex()) {
            if (bean.id == item.id) {
                item.run {
                    // The count from the notice replaces the stored one rather than being added to
                    // it, and only this row is redrawn.
                    this.comment_cnt = bean.comment
                    adapter.notifyItemChanged(i)
                }
                break
            }
        }
    }

}
