/*
 * Binds a two-level list of patient tag groups. Each outer row shows a group's label and
 * description and holds a nested RecyclerView, and each inner row shows one subgroup's tags in a
 * TagFlowLayout. Every outer bind builds a fresh inner adapter from item.children, and every inner
 * bind builds a fresh tag adapter from the labels that have a tag id. Selection lives in each
 * ChildrenDTO's isSelected flag: tag views read it when drawn, and taps write it. Each inner row
 * also has an expand/collapse toggle, and showTip shows a short-lived popup beside an icon.
 */
package com.dorratro.studio.ui.activity.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.patient.tag.PatientTagList

class ChooseLabelToPatientAdapter :
    BaseQuickAdapter<PatientTagList.DataDTO, BaseViewHolder>(R.layout.item_label_manage) {

    /**
     * Text color of a selected tag. The tap listener compares a tag's current text color with this
     * value to decide whether the tag is selected, so it must differ from unSelectedColor.
     */
    private val selectedColor = Color.parseColor("#EE7800")

    /**
     * Text color set when a tap deselects a tag.
     */
    private val unSelectedColor = Color.parseColor("#000000")

    override fun convert(holder: BaseViewHolder, item: PatientTagList.DataDTO) {
        // The title row is shown only when show_label equals 1; any other value, including 0,
        // hides it.
        holder
            .setText(R.id.tv_tag_label, item.label)
            .setText(R.id.tv_tag_label_desc, item.desc)
            .setVisible(R.id.ll_title_lable, item.show_label == 1)

        val recyclerChildrenLabel: RecyclerView = holder.getView(R.id.rcv_children_manage_label)

        // A new inner adapter is created on every bind over this group's children, so a recycled
        // holder never shows the previous group's subgroups.
        val adapter: CommonAdapter<PatientTagList.DataDTO.ChildrenSDTO> =
            object : CommonAdapter<PatientTagList.DataDTO.ChildrenSDTO>(
                context,
                R.layout.layout_recyclerview_label_manage,
                item.children
            ) {
                override fun convert(
                    holder: ViewHolder,
                    dataBean: PatientTagList.DataDTO.ChildrenSDTO,
                    position: Int
                ) {
                    holder.setText(R.id.tv_title, dataBean.label)
                        .setVisible(R.id.ll_lable_title, dataBean.show_label == 1)
                    // The add control is never shown in these rows.
                    holder.setVisible(R.id.csl_add, false)

                    val labels: MutableList<PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO> =
                        dataBean.children

                    // only labels with a tag id are shown
                    val selectedLabels: MutableList<PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO> =
                        ArrayList<PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO>()

                    // For example, labels with tag_ids [0, 5, 7] give two tags in the flow, and
                    // flow position 1 then refers to the tag with id 7, not to labels[1].
                    for (i in labels.indices) {
                        if (labels[i].tag_id != 0) {
                            // The same object is added, not a copy, so setting isSelected through
                            // selectedLabels also changes the entry in dataBean.children.
                            selectedLabels.add(labels[i])
                        }
                    }

                    val tagFlow: TagFlowLayout =
                        holder.getView(R.id.fl_label)
                    tagFlow.setAdapter(object :
                        TagAdapter<PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO>(
                            selectedLabels
                        ) {
                        override fun getView(
                            parent: FlowLayout,
                            position: Int,
                            label: PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO
                        ): View {
                            val convertView = LayoutInflater.from(parent.context).inflate(
                                R.layout.layout_tag_text,
                                parent,
                                false
                            )!!

                            val tv_name: TextView = convertView.findViewById(R.id.tv_name)
                            val cl_bg: ConstraintLayout =
                                convertView.findViewById(R.id.cl_bg)
                            val iv_label: ImageView = convertView.findViewById(R.id.iv_label)

                            tv_name.text = label.tag_name
                            // Only the selected look is applied here; an unselected tag keeps the
                            // default text color, background and check image that layout_tag_text
                            // declares.
                            if (label.isSelected) {
                                //选中
                                tv_name.setTextColor(selectedColor)
                                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                                iv_label.visibility = View.VISIBLE
                            }
                            return convertView
                        }
                    })
                    tagFlow.setOnTagClickListener { view, position, parent ->

                        val tv_name: TextView = view.findViewById(R.id.tv_name)
                        val iv_label: ImageView = view.findViewById(R.id.iv_label)
                        var cl_bg: ConstraintLayout = view.findViewById(R.id.cl_bg)

                        // Selection is read from the view's text color rather than from the model,
                        // so the two stay in step only because getView and this listener always
                        // set the color and isSelected together.
                        if (tv_name.currentTextColor == selectedColor) {
                            //取消选中

                            tv_name.setTextColor(unSelectedColor)
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)

                            // position indexes selectedLabels, the list the flow adapter was built
                            // from, not dataBean.children.
                            selectedLabels[position].isSelected = false
                            iv_label.visibility = View.GONE
                        } else {
                            //选中
                            tv_name.setTextColor(selectedColor)
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)

                            selectedLabels[position].isSelected = true
                            iv_label.visibility = View.VISIBLE
                        }
                        false
                    }

                    val ll_open_selected: LinearLayout =
                        holder.getView(R.id.ll_open_close)

                    val ll_content: LinearLayout =
                        holder.getView(R.id.ll_content)

                    val tv_operator: TextView =
                        holder.getView(R.id.tv_open_close)

                    val iv_operator: ImageView = holder.getView(R.id.iv_open_close)

                    val iv_tip: ImageView = holder.getView(R.id.iv_tip)

                    // The expanded state is kept only in tv_operator's text. When the text reads
                    // 收起, the content is showing, so a click hides it and switches the text to 展开.
                    // Any other text, including whatever the layout starts with, makes the click
                    // show the content.
                    ll_open_selected.setOnClickListener { view ->
                        if (tv_operator.text.toString() == "收起") {

                            iv_operator.setImageResource(R.mipmap.screen_down)
                            tv_operator.text = "展开"
                            ll_content.visibility = View.GONE
                        } else {
                            iv_operator.setImageResource(R.mipmap.screen_up)
                            tv_operator.text = "收起"
                            ll_content.visibility = View.VISIBLE
                        }
                    }
                }
            }

        // A new LinearLayoutManager and adapter are set on every outer bind, replacing those a
        // recycled holder carried.
        recyclerChildrenLabel.layoutManager = LinearLayoutManager(context)
        recyclerChildrenLabel.adapter = adapter
    }

    /**
     * Inflates a popup that holds tips and anchors it beside iv_tip. The popup is not focusable
     * and is not dismissed by outside touches; a delayed task closes it after 1000 ms if it is
     * still showing.
     */
    private fun showTip(tips: String, iv_tip: ImageView) {
        val layout =
            LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_tag_tip, null)

        val tv_tip = layout.findViewById<TextView>(R.id.tv_tip)
        tv_tip.text = tips

        val popupWindow = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.contentView = layout;
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = false;
        popupWindow.isFocusable = false

        // The popup is placed below the anchor, then shifted right by the icon's measured width
        // plus Utils.dp2px(context, 3f) and up by half the icon's height. For example, a 40×40 px
        // icon with a 9 px gap gives offsets (49, -20).
        popupWindow.showAsDropDown(iv_tip, Utils.dp2px(context, 3f) + iv_tip.measuredWidth, -iv_tip.measuredHeight / 2)

        // Handler() binds to the calling thread's looper, so the dismissal runs on that same
        // thread one second later.
        Handler().postDelayed({
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
        }, 1000)
    }
}
