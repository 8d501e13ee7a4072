/*
 * Shows each form field as its label plus either its value or its placeholder. A required marker
 * is shown or hidden for every row at once, based on the constructor flag. Filled values are drawn
 * dark gray and placeholders light gray.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProjectFormResponse

class ProjectUserinfoContentAdapter(data: MutableList<ProjectFormResponse.FieldContent>,required:Boolean) : BaseQuickAdapter<ProjectFormResponse.FieldContent, BaseViewHolder>(R.layout.item_project_userinfo_content,data) {
    val required = required
    override fun convert(holder: BaseViewHolder, item: ProjectFormResponse.FieldContent) {
        holder.setText(R.id.tv_name,item.label)
        var tv_important_mark = holder.getView<TextView>(R.id.tv_important_mark)
        // The marker depends only on the list-wide flag, not on any per-field setting.
        if(required){
            tv_important_mark.visibility= View.VISIBLE
        }else{
            tv_important_mark.visibility= View.GONE
        }

        // For the field named "sex", the raw value is never shown. Once value is non-empty, the
        // text comes from item.id: "0" shows "男", "1" shows "女", and anything else shows "未知". An
        // empty value falls back to the placeholder.
        if(item.name=="sex"){
            var text = item.placeholder

            if (!TextUtils.isEmpty(item.value)){
                if(item.id=="0"){
                    text="男"
                }else if(item.id=="1"){
                    text="女"
                }else{
                    text="未知"
                }
            }else{
                text=item.placeholder
            }
            // The color follows whether value is empty, not which text was picked. So a filled
            // value with an unrecognised id still draws "未知" in dark gray.
            holder.setText(R.id.tv_value,text).setTextColor(
                R.id.tv_value,
                Color.parseColor(if (!TextUtils.isEmpty(item.value)) "#5F5F5F" else "#b6b6b6")
            )
        }else{
            // For all other fields, the value is shown when non-empty and the placeholder
            // otherwise, using the same gray rule.
            holder.setText(
                R.id.tv_value,
                if (TextUtils.isEmpty(item.value)) item.placeholder else item.value
            ).setTextColor(
                R.id.tv_value,
                Color.parseColor(if (!TextUtils.isEmpty(item.value)) "#5F5F5F" else "#b6b6b6")
            )
        }

    }


}
