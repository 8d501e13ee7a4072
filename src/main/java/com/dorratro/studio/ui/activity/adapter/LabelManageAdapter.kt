/*
 * Shows a three-level tag list. Each top-level group gets its own header and a nested RecyclerView
 * of categories, and each category lays out its tags in a flow layout. Tapping a tag opens
 * EditLabelActivity with that tag and the category's workroom data. The category's add button
 * opens CreateLabelActivity for that category. Each category can collapse or expand its content
 * area, and the toggle's own text holds that state.
 */
package com.dorratro.studio.ui.activity.adapter

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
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
import com.dorratro.doctor.view.CommonShapeLinearLayout
import com.dorratro.studio.model.patient.tag.PatientTagList
import com.dorratro.studio.ui.activity.CreateLabelActivity
import com.dorratro.studio.ui.activity.label.EditLabelActivity
import java.io.Serializable

class LabelManageAdapter : BaseQuickAdapter<PatientTagList.DataDTO, BaseViewHolder>(R.layout.item_label_manage) {
    override fun convert(holder: BaseViewHolder, item: PatientTagList.DataDTO) {
        // The group header shows only when show_label is 1, and any other value hides it.
        holder.setText(R.id.tv_tag_label, item.label)
            .setText(R.id.tv_tag_label_desc, item.desc)
            .setVisible(R.id.ll_title_lable, item.show_label == 1)
        val rcvChildrenManageLabel = holder.getView<RecyclerView>(R.id.rcv_children_manage_label)
        val childrenDTOS: List<PatientTagList.DataDTO.ChildrenSDTO> = item.children
        // A new CommonAdapter over item.children is built on every bind, so the inner list always
        // matches the bound group. Inside its convert, position is the category's index within
        // this group, not the outer row's position.
        val adapter = object :
            CommonAdapter<PatientTagList.DataDTO.ChildrenSDTO>(context, R.layout.layout_recyclerview_label_manage, childrenDTOS) {
            override fun convert(holder: ViewHolder, dataBean: PatientTagList.DataDTO.ChildrenSDTO, position: Int) {
                holder.setText(R.id.tv_title, dataBean.label)
                    .setVisible(R.id.ll_lable_title, dataBean.show_label == 1)

                val tags = dataBean.children
                val tagFlLabel = holder.getView<TagFlowLayout>(R.id.tfl_label)
                // Each tag is inflated from layout_tag_text and shows its tag_name. The captured
                // tags list is the same one the click handler indexes, so index i always points at
                // the tapped tag.
                tagFlLabel.adapter = object : TagAdapter<PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO>(tags) {
                    override fun getView(
                        parent: FlowLayout,
                        i: Int,
                        tagsBean: PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO
                    ): View {
                        val tvLabelL2L: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                        val tvName = tvLabelL2L.findViewById<TextView>(R.id.tv_name)
                        tvName.text = tagsBean.tag_name
                        return tvLabelL2L
                    }
                }
                // The intent carries the category's index within this group. The workroom id and
                // type come from the category rather than from the tag.
                tagFlLabel.setOnTagClickListener { view, i, parent ->
                    val tagsBean = tags[i]
                    val intent = Intent(context, EditLabelActivity::class.java)
                    intent.putExtra("position", position)
                    // The cast throws ClassCastException unless the tag's class implements
                    // Serializable.
                    intent.putExtra("tagsBean", tagsBean as Serializable)
                    intent.putExtra("workroom_id", dataBean.workroom_id)
                    intent.putExtra("workroom_type", dataBean.workroom_type)
                    intent.putExtra("editable", tagsBean.editable)
                    context.startActivity(intent)
                    // The listener's boolean result is false, so it reports the click to
                    // TagFlowLayout as not consumed.
                    false
                }
                val ll_open_close = holder.getView<LinearLayout>(R.id.ll_open_close)
                val ll_content = holder.getView<LinearLayout>(R.id.ll_content)
                val tv_open_close = holder.getView<TextView>(R.id.tv_open_close)
                val iv_open_close = holder.getView<ImageView>(R.id.iv_open_close)
                val iv_tip = holder.getView<ImageView>(R.id.iv_tip)
                val csl_add = holder.getView<CommonShapeLinearLayout>(R.id.csl_add)
                // The toggle's current text is the only record of expanded state. If it reads
                // "收起", a tap collapses ll_content and switches the text to "展开". Any other text
                // expands the content. convert never resets this text, so a reused row keeps the
                // state it last had.
                ll_open_close.setOnClickListener { view: View? ->
                    if (tv_open_close.text.toString() == "收起") {
                        run {
                            iv_open_close.setImageResource(R.mipmap.screen_down)
                            tv_open_close.text = "展开"
                            ll_content.visibility = View.GONE
                        }
                    } else {
                        run {
                            iv_open_close.setImageResource(R.mipmap.screen_up)
                            tv_open_close.text = "收起"
                            ll_content.visibility = View.VISIBLE
                        }
                    }
                }
                iv_tip.setOnClickListener { v ->
                }
                // Passes the category's label as the title, along with its key, value and workroom
                // fields, so the new tag is created under this category.
                csl_add.setOnClickListener { view: View? ->
                    val intent = Intent(context, CreateLabelActivity::class.java)
                    intent.putExtra("position", position)
                    intent.putExtra("title", dataBean.label)
                    intent.putExtra("key", dataBean.key)
                    intent.putExtra("value", dataBean.value)
                    intent.putExtra("workroom_id", dataBean.workroom_id)
                    intent.putExtra("workroom_type", dataBean.workroom_type)
                    context.startActivity(intent)
                }
            }
        }
        // A fresh LinearLayoutManager and adapter are set on every bind, replacing whatever the
        // reused inner RecyclerView showed before.
        rcvChildrenManageLabel.setLayoutManager(LinearLayoutManager(context))
        rcvChildrenManageLabel.setAdapter(adapter)
    }

    /**
     * Shows tips in a wrap-content popup to the right of iv_tip. The x offset is the icon width
     * plus 3dp. The y offset is minus half the icon height, which lifts the popup from the icon's
     * bottom edge to its middle; for example, a 40px icon gives y = -20. The popup is neither
     * focusable nor touchable from outside, so the handler closes it after 1000 ms if it is still
     * showing.
     */
    private fun showTip(tips: String, iv_tip: ImageView) {
        val contentView = PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val popupView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_tag_tip, null)
        val tv_tip = popupView.findViewById<TextView>(R.id.tv_tip)
        tv_tip.text = tips
        contentView.contentView = popupView
        contentView.setBackgroundDrawable(ColorDrawable())
        contentView.isOutsideTouchable = false
        contentView.isFocusable = false
        contentView.showAsDropDown(iv_tip, iv_tip.measuredWidth + Utils.dp2px(context, 3f), -iv_tip.measuredHeight / 2)
        val handler = Handler()
        handler.postDelayed({
            if (contentView.isShowing) {
                contentView.dismiss()
            }
        }, 1000)
    }
}
