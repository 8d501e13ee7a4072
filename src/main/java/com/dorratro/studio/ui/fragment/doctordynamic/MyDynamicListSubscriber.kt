package com.dorratro.studio.ui.fragment.doctordynamic

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.DynamicListResponse

class MyDynamicListSubscriber(private val fragment: MyDynamicFragment, activity: FragmentActivity?) :
    MySubscribe<DynamicListResponse>(activity, false) {

    override fun success(t: DynamicListResponse) {
        fragment.run {

            // Refresh finish is told whether the server reports any items at all (total != 0).
            this.finishRefresh(t.data.pager.total != 0)
            // Clear only on page 1; other pages append, so the list is cumulative across load-more
            // calls.
            if (this.page == 1) this@run.dataList.clear()
            this@run.dataList.addAll(t.data.items)
            this@run.adapter.notifyDataSetChanged()

        }
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        if (fragment.page > 1) {
            fragment.page--
            fragment.finishRefresh(true)
        }
    }

}
