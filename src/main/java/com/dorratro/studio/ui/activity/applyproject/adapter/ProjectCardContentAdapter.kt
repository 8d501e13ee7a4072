/*
 * Binds the slots of an image-upload card using item_project_card_content. A slot whose url is the
 * literal "add" is empty and invites an upload. Any other url is loaded as an image with a delete
 * label. When cardType is "id_licenses", empty slots show the ID-card group, labelled and given a
 * placeholder by position. Otherwise they show the add-cert group. Every bind resizes the image
 * view from the screen width before choosing the slot's look.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ScreenUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.ImgData

/**
 * urls becomes the adapter's initial data, one slot per entry in list order.
 */
class ProjectCardContentAdapter(
    val activity: BaseActivity,
    val cardType: String,
    urls: MutableList<ImgData>
) : BaseQuickAdapter<ImgData, BaseViewHolder>(R.layout.item_project_card_content, urls) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseViewHolder,
        item: ImgData
    ) {
        val img = holder.getView<ImageView>(R.id.iv_cert)
        val layoutParams = img.layoutParams
        // Height is half the screen width minus 70dp converted to pixels, and width is 1.2 times
        // that. On a 720px screen at density 2 this gives 360 − 140 = 220px high and 264px wide.
        layoutParams.height = ScreenUtil.getScreenWidth(activity) / 2 - Utils.dp2px(context, 70f)
        layoutParams.width = (layoutParams.height * 1.2).toInt()
        img.layoutParams = layoutParams
        val group = holder.getView<Group>(R.id.group_add_id_card)
        val addCert = holder.getView<Group>(R.id.group_add_cert)
        val tvDelete = holder.getView<TextView>(R.id.tv_delete)
        val vAddClick = holder.getView<View>(R.id.v_add_click)
        val ivIDCardPlaceholder = holder.getView<ImageView>(R.id.iv_id_card_placeholder)


        // An item whose url is "add" is the placeholder slot for adding a new image
        if (cardType == "id_licenses") {
            // In ID-card mode the generic add-cert group stays hidden for both slot kinds.
            addCert.visibility = View.GONE
            if (item.url != "add") {
                group.visibility = View.GONE
                tvDelete.visibility = View.VISIBLE
                // Every visibility change on tvDelete and vAddClick is mirrored to VdsAgent. Group
                // visibility changes are not.
                VdsAgent.onSetViewVisibility(tvDelete, View.VISIBLE)
                vAddClick.visibility = View.GONE
                VdsAgent.onSetViewVisibility(vAddClick, View.GONE)
                GlideUtils.loadImage(activity, img, item.url, 6)
            } else {
                // The image is cleared so a recycled holder does not carry an earlier image into
                // an empty slot.
                img.setImageDrawable(null)
                group.visibility = View.VISIBLE
                tvDelete.visibility = View.GONE
                VdsAgent.onSetViewVisibility(tvDelete, View.GONE)
                vAddClick.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(vAddClick, View.VISIBLE)
                // Only positions 0 and 1 set a label text and placeholder drawable, each its own
                // pair.
                when (holder.layoutPosition) {

                    0 -> {
                        holder.setText(R.id.tv_id_card_name, "身份证正面")
                        GlideUtils.loadResImage(activity, ivIDCardPlaceholder, R.drawable.ic_front_bg, 6)
                    }

                    1 -> {
                        holder.setText(R.id.tv_id_card_name, "身份证反面")
                        GlideUtils.loadResImage(activity, ivIDCardPlaceholder, R.drawable.ic_back_bg, 6)
                    }

                    else -> {
                    }
                }
            }
        } else {

            // The ID-card group is hidden for every slot outside ID-card mode; addCert shows only
            // for the "add" slot.
            group.visibility = View.GONE
            if (item.url != "add") {
                addCert.visibility = View.GONE
                tvDelete.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tvDelete, View.VISIBLE)
                vAddClick.visibility = View.GONE
                VdsAgent.onSetViewVisibility(vAddClick, View.GONE)
                GlideUtils.loadImage(activity, img, item.url, 6)
            } else {
                addCert.visibility = View.VISIBLE
                vAddClick.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(vAddClick, View.VISIBLE)
                tvDelete.visibility = View.GONE
                VdsAgent.onSetViewVisibility(tvDelete, View.GONE)
                img.setImageDrawable(null)
            }
        }

    }
}
