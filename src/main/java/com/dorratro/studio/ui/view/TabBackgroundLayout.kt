/*
 * Draws a horizontal, scrollable row of title chips that stays in step with a ViewPager. Tapping a
 * chip changes the pager's page, and a page change reported through onPageSelected moves the
 * highlight. Both paths store the index in the adapter's select, redraw every chip and scroll the
 * row so that chip is in view. Call setViewPager once the pager has its adapter; it fixes the
 * titles and the starting page.
 */
package com.dorratro.studio.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.decoration.DefaultDecoration
import com.dorratro.doctor.utils.setShapeParam

import kotlinx.android.synthetic.main.layout_tab_background.view.rv_tab

class TabBackgroundLayout : LinearLayout, ViewPager.OnPageChangeListener {

    private val tabAdapter by lazy { TabAdapter() }
    private val layoutManager by lazy { CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }
    private var mViewPager: ViewPager? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflate(context, R.layout.layout_tab_background, this)
        rv_tab.layoutManager = layoutManager
        rv_tab.addItemDecoration(DefaultDecoration(context).setDivider(12, true))
        rv_tab.adapter = tabAdapter
        // A tap on the chip that is already selected is ignored. For any other chip, setting
        // currentItem makes the pager call onPageSelected with the same index, which repeats the
        // redraw and scroll.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            if (tabAdapter.select != position) {
                tabAdapter.select = position
                tabAdapter.notifyDataSetChanged()
                layoutManager.smoothScrollToPosition(rv_tab, position)
                mViewPager?.currentItem = position
            }
        }
    }

    fun setViewPager(vp: ViewPager, titles: List<String>, select: Int = 0) {
        if (titles.isEmpty())
            throw IllegalStateException("Titles can not be EMPTY !")
        // The pager's adapter must already be set, or the !! throws. For example, three titles
        // need an adapter count of three.
        if (titles.size != vp.adapter!!.count)
            throw IllegalStateException("Titles length must be the same as the page count !")

        mViewPager = vp
        tabAdapter.select = select
        tabAdapter.setList(titles)
        layoutManager.smoothScrollToPosition(rv_tab, select)
        mViewPager?.currentItem = select
        // The listener is added after currentItem is set, so the starting highlight comes from
        // select here rather than from onPageSelected.
        mViewPager?.addOnPageChangeListener(this)
    }

    class TabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tab_background) {

        var select: Int = 0

        override fun convert(holder: BaseViewHolder, item: String) {
            // notifyDataSetChanged rebinds every row, so only the row whose position equals select
            // gets bold text and the highlight colors.
            val isSelect: Boolean = holder.layoutPosition == select
            holder.getView<ShapeTextView>(R.id.tv_tab_title).apply {
                text = item
                paint.isFakeBoldText = isSelect
                setTextColor(Color.parseColor(if (isSelect) "#ffffff" else "#666666"))
                setShapeParam(this, if (isSelect) "#f7830d" else "#f0f0f0", 16, true)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        tabAdapter.select = position
        tabAdapter.notifyDataSetChanged()
        layoutManager.smoothScrollToPosition(rv_tab, position)
    }
}
