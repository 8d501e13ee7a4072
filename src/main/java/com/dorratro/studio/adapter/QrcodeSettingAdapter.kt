/*
 * Binds one project row in the QR code settings list: its name, a description tip, a logo and a
 * radio button that mirrors the item's select flag.
 */
package com.dorratro.studio.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.home.QrcodeSetListResponse
import com.dorratro.doctor.utils.GlideUtils

class QrcodeSettingAdapter: BaseQuickAdapter<QrcodeSetListResponse.DataDTO.DataChildDTO.ProjectWorkroomDataDTO, BaseViewHolder>(R.layout.qrcode_setting_pro_item) {

    override fun convert(holder: BaseViewHolder, item: QrcodeSetListResponse.DataDTO.DataChildDTO.ProjectWorkroomDataDTO) {

        holder.setText(R.id.tv_project_name, item.name)
            .setText(R.id.tv_tip, item.desc)
        // TextUtils.isEmpty treats both null and "" as empty. In that case the image is cleared,
        // so a recycled row does not keep the previous project's logo.
        if (!TextUtils.isEmpty(item.logo)) {
            GlideUtils.loadImage(context, holder.getView(R.id.img_project_logo), item.logo, 6)
        } else {
            holder.getView<ImageView>(R.id.img_project_logo).setImageDrawable(null)

        }
        // The radio button only reflects item.select; nothing here writes a change back to the
        // item.
        holder.getView<RadioButton>(R.id.rb_yes_department_director).isChecked = item.select

        // The tip view is hidden whenever desc is null or empty, and is shown again otherwise,
        // which covers recycled holders.
        if(!TextUtils.isEmpty( item.desc)){
            holder.getView<TextView>(R.id.tv_tip).isVisible=true
        }else{
            holder.getView<TextView>(R.id.tv_tip).isVisible=false
        }

    }
}
