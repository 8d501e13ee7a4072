/*
 * Handles taps on child views of the activity list in PersonalCenterNewFragment; only the show-QR
 * view reacts, opening BenefitActivityQrcodeActivity with the item's opened id and activity name.
 */
package com.dorratro.studio.ui.fragment

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.studio.ui.activity.me.BenefitActivityQrcodeActivity
import com.dorratro.studio.ext.lastItemClickTime

/**
 * 专家参加活动 item 子 View 点击：仅「查看二维码」
 */
class DocOpenActivityItemChildClickListener(
    private val time: Long,
    private val fragment: PersonalCenterNewFragment,
) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // The timestamp is not read from the tapped view, so an accepted tap on one child blocks
        // taps on every item for time milliseconds, and unlike the view listeners there is no
        // Checkable bypass.
        if (currentTime - lastItemClickTime <= time) {
            return
        }
        lastItemClickTime = currentTime

        when (view.id) {
            R.id.ll_doc_open_activity_show_qr -> {
                val item = fragment.docOpenActivityAdapter.data[position]
                // Items lacking an opened id or a name open nothing, but the timer has already
                // been reset.
                val openedId = item.workroom_opened_id ?: return
                val name = item.activity_name
                if (TextUtils.isEmpty(name)) return
                BenefitActivityQrcodeActivity.start(fragment.requireActivity(), openedId, name)
            }
            else -> {}
        }
    }
}
