/*
 * Binds each data-center group row: it sets the title and a circular icon, then fills one of two
 * nested RecyclerViews with the group's children. A group keyed "disease_analysis" gets a vertical
 * list with a header row and thin dividers, using ClassifyDiseaseAdapter. Any other group gets a
 * grid using DataCenterChildAdapter, with two columns for "work_statics" and three otherwise. Each
 * bind builds a fresh child adapter and hands it item.data.
 */
package com.dorratro.studio.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DataCenterResponse
import com.dorratro.studio.adapter.workroom.ClassifyDiseaseAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.vertical

/**
 * 数据中心
 */
class DataCenterAdapter :
    BaseQuickAdapter<DataCenterResponse.DataBean, BaseViewHolder>(R.layout.item_data_center) {

    override fun convert(holder: BaseViewHolder, item: DataCenterResponse.DataBean) {
        holder.setText(com.jalravo.imres.R.id.tv_title, item.name)
        GlideEngine.loadCircleHead(holder.getView(R.id.iv_icon), item.icon)
        // Both branches set the visibility of both nested lists and the line because holders are
        // recycled. A holder last bound to the other kind of group would otherwise keep the wrong
        // list showing.
        if (item.key == "disease_analysis") {// 疾病分类数据分析
            holder.getView<RecyclerView>(R.id.rv_classify_disease_data).visibility = View.VISIBLE
            holder.getView<RecyclerView>(R.id.rv_child).visibility = View.GONE
            holder.getView<View>(R.id.view_line).visibility = View.INVISIBLE
            val adapter = ClassifyDiseaseAdapter()
            // The header is inflated against the outer list without being attached, so its layout
            // params resolve before addHeaderView places it above the rows.
            val headerView = LayoutInflater.from(context).inflate(R.layout.item_classify_disease_header_table, recyclerView, false)
            adapter.addHeaderView(headerView)
            holder.getView<RecyclerView>(R.id.rv_classify_disease_data).apply {
                vertical()
                divider {
                    setColor(Color.parseColor("#EEEEEE"))
                    setDivider(1, true)
                    setMargin(0, 0, true)
                    setIncludeVisible(false)
                    setEndVisible(false)
                }
            }.adapter = adapter
            adapter.setNewInstance(item.data)
        } else {
            holder.getView<RecyclerView>(R.id.rv_classify_disease_data).visibility = View.GONE
            holder.getView<RecyclerView>(R.id.rv_child).visibility = View.VISIBLE
            holder.getView<View>(R.id.view_line).visibility = View.VISIBLE
            val adapter = DataCenterChildAdapter()
            holder.getView<RecyclerView>(R.id.rv_child).apply {
                // For example, key "work_statics" gives grid(2), and any other key such as a
                // patient group gives grid(3).
                grid(if (item.key == "work_statics") 2 else 3)
            }.adapter = adapter
            adapter.setNewInstance(item.data)
        }

    }
}
