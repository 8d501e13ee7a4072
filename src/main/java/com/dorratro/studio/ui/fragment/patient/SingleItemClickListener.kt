/*
 * Toggles a patient row's selection on click and ignores clicks that come within time milliseconds
 * of the previous accepted one. After a toggle it redraws that row and reports the new state to
 * the fragment.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ext.lastItemClickTime

/**
 * 患者项点击监听器,防重复点击并切换选中状态
 */
class SingleItemClickListener(
    private val time: Long,
    private val fragment: MmcPatientListFragment
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // With time 500, a click exactly 500 ms after the last accepted click is dropped, because
        // the test uses <=.
        if (currentTime - lastItemClickTime <= time) return
        // The timestamp is updated only for accepted clicks, so rapid taps cannot keep extending
        // the block.
        lastItemClickTime = currentTime

        (fragment.commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean).isSelected =
            !(fragment.commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean).isSelected

        fragment.commonAdapter.notifyItemChanged(position)
        // changeSelectNumber receives the flipped state, the row position and the item itself.
        fragment.changeSelectNumber(
            (fragment.commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean).isSelected,
            position,
            fragment.commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean
        )
    }
}
