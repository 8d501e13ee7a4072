/*
 * Renders a row of tab labels that together fill a fixed width, each tab getting an equal share.
 * The tab at selectPosition gets an orange rounded background with white text, and every other tab
 * gets a transparent background with brown text. The highlight is only decided in convert, so
 * changing selectPosition shows up once items are rebound.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ScreenUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProjectNotApplyResponse

class ProjectTabAdapter(val activity: Activity) : BaseQuickAdapter<ProjectNotApplyResponse.Data, BaseViewHolder>(R.layout.item_project_tab) {

    var selectPosition: Int=0
    /**
     * Total width for all tabs: the screen width minus 64dp. For example, a 1080px screen at
     * density 3 loses 192px, which leaves 888px.
     */
    var width: Int = ScreenUtil.getScreenWidth(activity)-ScreenUtil.dp2px(activity,64)

    override fun convert(holder: BaseViewHolder, item: ProjectNotApplyResponse.Data) {
        val tv=holder.getView<ShapeTextView>(R.id.tv_tab)
        var layoutParams=tv.layoutParams
        // Splits the width evenly by item count with integer division. With the 888px example and
        // 4 tabs, each tab is 222px. Any remainder pixels are dropped.
        layoutParams.width=width/data.size
        tv.layoutParams=layoutParams
        // Compares against layoutPosition, so selectPosition must use the same adapter position
        // numbering.
        if(holder.layoutPosition==selectPosition){
            tv.shapeDrawableBuilder.setSolidColor(Color.parseColor("#FFF7830D"))
                .setRadius(context.resources!!.getDimension(com.lihang.R.dimen.dp_5)).intoBackground()
            tv.setTextColor(Color.parseColor("#FFFFFFFF"))
        }else{
            tv.shapeDrawableBuilder.setSolidColor(Color.parseColor("#00F7830D"))
                .setRadius(context.resources!!.getDimension(com.lihang.R.dimen.dp_5)).intoBackground()
            tv.setTextColor(Color.parseColor("#FF785532"))
        }
        holder.setText(R.id.tv_tab,item.name)
    }

}
