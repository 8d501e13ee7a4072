/*
 * Shows certificate images with an add slot. An item whose url is the literal "add" is drawn as a
 * placeholder, and every other item loads its image and shows a delete label. Head mode hides the
 * delete labels, and ID-card mode swaps the add slot for a sample image chosen by position.
 */
package com.dorratro.studio.ui.activity.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinozo.util.ScreenUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.ImgData

class ProfessionAuthCertAdapter(
    val activity: BaseActivity,
    val deleteButtonText: String = "删除",
    val isIdCard: Boolean = false
) : BaseQuickAdapter<ImgData,BaseViewHolder>(R.layout.item_profession_auth_cert) {
    /** Read-only display: uploaded images show without their delete button. */
    private var headMode = false

    /**
     * Rebinds every item because convert computes the delete label's visibility from headMode.
     */
    fun setHeadMode(headMode: Boolean) {
        this.headMode = headMode
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ImgData) {
        val cerImg = holder.getView<ImageView>(R.id.iv_cert)
        val lp = cerImg.layoutParams
        // Height is half the screen width minus 70dp, and width is 1.2 times the height. For
        // example, a 1080px screen at 3x density gives a height of 540 - 210 = 330 and a width of
        // 396.
        lp.height = ScreenUtil.getScreenWidth(activity) / 2 - Utils.dp2px(context, 70f)
        lp.width = (lp.height * 1.2).toInt()
        cerImg.layoutParams = lp
        val groupAddCert = holder.getView<Group>(R.id.group_add_cert)
        val tvDelete = holder.getView<TextView>(R.id.tv_delete)
        if (item.url != "add") {
            groupAddCert.visibility = View.GONE
            tvDelete.visibility = if (headMode) View.GONE else View.VISIBLE
            tvDelete.text = deleteButtonText
            GlideUtils.loadImage(activity, cerImg, item.url, 6)
        } else {
            groupAddCert.visibility = View.VISIBLE
            tvDelete.visibility = View.GONE
            // Clearing the drawable stops a recycled view from still showing a certificate loaded
            // for another item.
            cerImg.setImageDrawable(null)
            if (isIdCard) {
                groupAddCert.visibility = View.GONE
                // Only positions 0 and 1 get a sample image, so an ID-card add slot at any later
                // position stays blank.
                if (holder.layoutPosition == 0) {
                    cerImg.setImageResource(R.drawable.ic_front_bg_new)
                } else if (holder.layoutPosition == 1) {
                    cerImg.setImageResource(R.drawable.ic_back_bg_new)
                }
            }

        }
    }
}
