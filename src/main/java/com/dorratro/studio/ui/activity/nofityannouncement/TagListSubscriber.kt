/*
 * Handles a successful tag-list response by flattening every group's tags into
 * activity.tagsBeanList and pre-marking those whose id appears in screenTags. It then installs a
 * TagAdapter and a click listener on the tag flow layout. The adapter is built on tagsBeanList
 * itself, so a clicked position indexes that list directly. Each click flips both the view styling
 * and the bean's isSelected flag.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

// 加载标签列表并处理标签选择
class TagListSubscriber(private val activity: NotifySelectPatientActivity) : MySubscribe<LabelListReturn>(activity, false) {
    override fun success(labelListReturn: LabelListReturn) {
        // Cleared first so a repeated response replaces the tag list instead of appending to it.
        activity.tagsBeanList.clear()
        labelListReturn.data.forEach {
            activity.tagsBeanList.addAll(it.tags)
        }
        // A server tag is marked when any screen tag has the same id. Unmatched tags keep whatever
        // isSelected value the response gave them.
        if (activity.tagsBeanList.isNotEmpty() && activity.screenTags.isNotEmpty()) {
            activity.tagsBeanList.forEach { serv ->
                activity.screenTags.forEach { cli ->
                    if (serv.id == cli.id) {
                        serv.isSelected = true
                    }
                }
            }
        }
        activity.tagAdapter = object : TagAdapter<LabelListReturn.DataBean.TagsBean>(activity.tagsBeanList) {
            override fun getView(parent: FlowLayout, position: Int, s: LabelListReturn.DataBean.TagsBean): View {
                val mTabItem = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val tv_name = mTabItem.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                val cl_bg = mTabItem.findViewById<ConstraintLayout>(R.id.cl_bg)
                tv_name.text = s.name

                // 设置背景样式
                if (s.isSelected) {
                    tv_name.setTextColor(activity.selectedColor)
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                }
                return mTabItem
            }
        }

        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = activity.tagAdapter
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener { view: View, position: Int, parent: FlowLayout? ->
            val tv_name = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
            val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            // Selection is read from the text color rather than the bean, so the toggle depends on
            // the color set in getView or by an earlier click matching selectedColor exactly.
            if (tv_name.currentTextColor == activity.selectedColor) {
                tv_name.setTextColor(activity.unSelectedColor)
                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                activity.tagsBeanList[position].isSelected = false
            } else {
                tv_name.setTextColor(activity.selectedColor)
                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                activity.tagsBeanList[position].isSelected = true
            }
            false
        }

    }
}
