/*
 * Binds filter option rows in one of three looks fixed by the abnomalstatus value given at
 * construction: 0 marks selection with a left line and white versus grey background, 1 shows a
 * checkbox image, and 2 only recolours the text. BaseQuickAdapter calls convert for each visible
 * row. convert reads item.select but never changes it, so the caller must update the items and
 * rebind the rows to show a new selection.
 */
package com.dorratro.studio.ui.activity.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

class SelectAbnomalStatusAdapter(
    val abnomalstatus: Int
) :
    BaseQuickAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO, BaseViewHolder>(R.layout.item_filter_select_label_abnomal_child) {
    override fun convert(
        holder: BaseViewHolder,
        item: PatientSearchConfigResponse.DataDTO.OptionsDTO
    ) {
        // These chained calls set the defaults for the mode first: the left line shows only in
        // mode 0 and the checkbox container shows only in mode 1. The mode 0 branch below then
        // sets the line per item.
        holder.setVisible(R.id.view_abnomal_status_left_line, abnomalstatus == 0)
            .setGone(R.id.rl_abnomal_status_rb_select, abnomalstatus != 1)
            .setText(R.id.tv_abnomal_status_text, item.name)

        if (abnomalstatus == 0) {
            if (item.select) {
                holder.getView<View>(R.id.view_abnomal_status_left_line).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_abnomal_status_item)
                    .setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                holder.getView<View>(R.id.view_abnomal_status_left_line).visibility =
                    View.INVISIBLE
                holder.getView<LinearLayout>(R.id.ll_abnomal_status_item)
                    .setBackgroundColor(Color.parseColor("#F5F5F5"))
            }
        } else if (abnomalstatus == 1) {
            holder.getView<ImageView>(R.id.iv_abnomal_status_checkbox)
                .setImageResource(if (item.select) R.drawable.icon_abnomal_status_selected else R.drawable.icon_abnomal_status_unselected)
            // Integer.parseInt throws NumberFormatException if id is not a decimal integer. An
            // option with id 0 gets no checkbox and shows its selection through orange text
            // instead.
            if (Integer.parseInt(item.id) == 0) {
                holder.getView<ImageView>(R.id.iv_abnomal_status_checkbox).visibility = View.GONE
                if (item.select) {
                    holder.getView<TextView>(R.id.tv_abnomal_status_text)
                        .setTextColor(Color.parseColor("#F7830D"))
                } else {
                    holder.getView<TextView>(R.id.tv_abnomal_status_text)
                        .setTextColor(Color.parseColor("#5A6266"))
                }
            } else {
                // The grey text is reset here because a recycled row may still carry the orange of
                // an id 0 row.
                holder.getView<ImageView>(R.id.iv_abnomal_status_checkbox).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_abnomal_status_text)
                    .setTextColor(Color.parseColor("#5A6266"))
            }

        } else if (abnomalstatus == 2) {
            // Mode 2 marks selection only through the text colour, for example orange when select
            // is true.
            if (item.select) {
                holder.getView<TextView>(R.id.tv_abnomal_status_text)
                    .setTextColor(Color.parseColor("#F7830D"))
            } else {
                holder.getView<TextView>(R.id.tv_abnomal_status_text)
                    .setTextColor(Color.parseColor("#5A6266"))
            }
        }
    }

}
