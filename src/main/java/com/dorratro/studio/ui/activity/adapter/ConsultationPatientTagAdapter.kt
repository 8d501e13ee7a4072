/*
 * Binds rows of filter options, drawing each row's list as a multi-line tag flow in which tapping
 * leaves one option picked. The state is the select flag on each OptionsDTO. getView highlights
 * the flagged options and remembers one of them, and the tap listener clears the remembered
 * option's flag and look before it picks the tapped one. selectView and unselectView apply the two
 * looks to a tag view inflated from layout_tag_text.
 */
package com.dorratro.studio.ui.activity.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class ConsultationPatientTagAdapter :
    BaseQuickAdapter<List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, BaseViewHolder>(R.layout.item_filter_select_label_tag_child) {
    /**
     * Text color for a picked tag, applied by getView and selectView.
     */
    private val selectedColor = Color.parseColor("#EE7800")

    private var currentSelectView: View? = null

    private val unSelectedColor = Color.parseColor("#000000")
    private var currentSelectIndex = -1 //当前第几个选中了

    /**
     * Shared by every row, so it always refers to the adapter of the row bound most recently.
     */
    private var tagAdapter: TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>? = null

    override fun convert(holder: BaseViewHolder, items: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>) {
        holder.setVisible(R.id.tv_label, false)
        initSelectLabel(holder, items)
    }

    fun initSelectLabel(
        helper: BaseViewHolder, options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>
    ) {
        val flow_patient_tag_label = helper.getView<TagFlowLayout>(R.id.fl_label)

        flow_patient_tag_label.setSingleLine(false)  //允许多行

        // Selection state of this row only; these locals take the place of the fields here.
        var currentSelectView: View? = null
        var currentSelectIndex = -1

        // Each bind replaces this shared field, while this row's tap listener keeps using its own
        // locals and this row's options list.
        tagAdapter =
            object : TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>(options) {

                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    data: PatientSearchConfigResponse.DataDTO.OptionsDTO
                ): View {
                    val convertView = LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_tag_text,
                        parent as ViewGroup,
                        false
                    )
                    val tv_name = convertView.findViewById<TextView>(R.id.tv_name)
                    val cl_bg = convertView.findViewById<View>(R.id.cl_bg) as ConstraintLayout
                    tv_name.text = data.name
                    if (data.select) {
                        //选中
                        tv_name.setTextColor(selectedColor)
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        // If several options arrive with select set to true, the last one drawn is
                        // the one remembered and later cleared.
                        currentSelectIndex = position
                        currentSelectView = convertView
                    }
                    return convertView
                }
            }
        flow_patient_tag_label.adapter = tagAdapter!!

        // Example: with options A, B and C where B is selected, getView highlights B and remembers
        // index 1. Tapping C sets B.select to false, greys B, then picks C and remembers index 2.
        // Tapping the already picked tag unselects and reselects it, so it stays picked.
        flow_patient_tag_label.setOnTagClickListener { view, position, parent ->
            if (currentSelectView != null) {
                // currentSelectIndex is usable here because getView and this listener always set
                // it together with currentSelectView.
                options[currentSelectIndex].select = false

                //取消上一个的选中状态
                unselectView(currentSelectView!!)
            }
            currentSelectView = view
            currentSelectIndex = position

            //选中
            options[position].select = true
            selectView(currentSelectView!!)

            false
        }
    }

    /**
     * 选中
     */
    fun selectView(rootView: View) {
        // Expects a view that contains tv_name and a ConstraintLayout with id cl_bg; the cast
        // throws if cl_bg is of another type.
        val tv_name = rootView.findViewById<TextView>(R.id.tv_name)
        val cl_bg = rootView.findViewById<View>(R.id.cl_bg) as ConstraintLayout
        tv_name.setTextColor(selectedColor)
        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
    }

    /**
     * 取消选中
     */
    fun unselectView(rootView: View) {
        val tv_name = rootView.findViewById<TextView>(R.id.tv_name)
        val cl_bg = rootView.findViewById<View>(R.id.cl_bg) as ConstraintLayout
        // Unlike getView, which leaves an unselected tag with the layout's defaults, this sets the
        // grey background and the unselected text color explicitly.
        tv_name.setTextColor(unSelectedColor)
        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
    }
}
