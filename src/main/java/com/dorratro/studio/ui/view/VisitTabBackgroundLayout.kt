/*
 * The same tab strip as the plain-title version, but each chip stands for a visit record and is
 * labelled "V" followed by its visit_level. Tapping a chip sets the pager's page, and the pager's
 * onPageSelected moves the highlight back to match. Both paths store the index in the adapter's
 * select, redraw all chips and scroll the row to that chip. Chips take one of three styles:
 * selected, created, or not created.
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
import com.dorratro.doctor.entity.patient.PatientVisitHisResponse
import com.dorratro.doctor.utils.setShapeSolidStrokeParam

import kotlinx.android.synthetic.main.layout_visit_tab_background.view.rv_tab

class VisitTabBackgroundLayout : LinearLayout, ViewPager.OnPageChangeListener {

    private val tabAdapter by lazy { TabAdapter() }
    private val layoutManager by lazy { CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }
    private var mViewPager: ViewPager? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflate(context, R.layout.layout_visit_tab_background, this)
        rv_tab.layoutManager = layoutManager
        rv_tab.addItemDecoration(DefaultDecoration(context).setDivider(12, true))
        rv_tab.adapter = tabAdapter
        // Taps on the selected chip do nothing. For any other chip, setting currentItem makes the
        // pager report onPageSelected with the same index, which repeats the redraw and scroll.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            if (tabAdapter.select != position) {
                tabAdapter.select = position
                tabAdapter.notifyDataSetChanged()
                layoutManager.smoothScrollToPosition(rv_tab, position)
                mViewPager?.currentItem = position
            }
        }
    }

    fun setViewPager(vp: ViewPager, titles: List<PatientVisitHisResponse.DataDTO.VisitHisDTO>, select: Int = 0) {
        if (titles.isEmpty())
            throw IllegalStateException("Titles can not be EMPTY !")
        // Each visit record pairs with the page at the same index, so the list size must equal the
        // adapter count, and the adapter must not be null.
        if (titles.size != vp.adapter!!.count)
            throw IllegalStateException("Titles length must be the same as the page count !")

        mViewPager = vp
        tabAdapter.select = select
        tabAdapter.setList(titles)
        layoutManager.smoothScrollToPosition(rv_tab, select)
        // The page is set before the listener is registered, so the first highlight comes from
        // select rather than from onPageSelected.
        mViewPager?.currentItem = select
        mViewPager?.addOnPageChangeListener(this)
    }

    class TabAdapter : BaseQuickAdapter<PatientVisitHisResponse.DataDTO.VisitHisDTO, BaseViewHolder>(R.layout.item_visit_tab_background) {

        var select: Int = 0

        override fun convert(holder: BaseViewHolder, item: PatientVisitHisResponse.DataDTO.VisitHisDTO) {
            // layoutPosition is compared with select on every bind, so the full rebind after a
            // selection change moves the highlight.
            val isSelect: Boolean = holder.layoutPosition == select
            holder.getView<ShapeTextView>(R.id.tv_tab_title).apply {
                text = "V" + item.visit_level
                paint.isFakeBoldText = isSelect
                // Selection takes priority over isIs_created: a selected chip gets the selected
                // style whether or not its visit was created.
                if (isSelect) {
                    setTextColor(Color.parseColor("#ffffff"))
                    setShapeSolidStrokeParam(this, "#f7830d", "#FFFFFF", 16, 0, true)
                } else {
                    if (item.isIs_created) {
                        setTextColor(Color.parseColor("#5A6266"))
                        setShapeSolidStrokeParam(this, "#EEEEEE", "#FFFFFF", 16, 0, true)
                    } else {
                        setTextColor(Color.parseColor("#66C0C6CC"))
                        setShapeSolidStrokeParam(this, "#FFFFFF", "#66C0C6CC", 16, 3, true)
                    }
                }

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
