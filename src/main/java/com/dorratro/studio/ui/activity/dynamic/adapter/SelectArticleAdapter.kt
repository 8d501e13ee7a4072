/*
 * Lists service articles with a title, a cover picture and a select label. The label's text and
 * colour come only from each item's selected flag, so a change to that flag shows only after the
 * item is bound again.
 */
package com.dorratro.studio.ui.activity.dynamic.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.servicepack.ServicePackageArticlesResponse.ServiceArticle
import com.dorratro.doctor.utils.GlideUtils

class SelectArticleAdapter(data: MutableList<ServiceArticle>) :
    BaseQuickAdapter<ServiceArticle, BaseViewHolder>(R.layout.item_select_article, data) {
    override fun convert(holder: BaseViewHolder, item: ServiceArticle) {
        // The selected colour has the same RGB as the unselected one, with alpha 0x66 in front,
        // which makes it translucent.
        holder.setText(R.id.tv_title, item.title)
            .setTextColor(
                R.id.tv_select,
                Color.parseColor(if (item.selected) "#66f7830d" else "#f7830d")
            )
            .setText(R.id.tv_select, if (item.selected) "已选" else "选择")
        GlideUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.iv_cover),
            item.picture,
            4
        )
    }
}
