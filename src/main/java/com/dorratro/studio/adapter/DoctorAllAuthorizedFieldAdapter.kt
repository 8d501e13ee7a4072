/*
 * Binds each field of a project-application form, choosing the row layout by card_type. The five
 * photo card types hide the text row and show a vertical list driven by a new
 * DoctorAllAuthorizedFieldPhotoAdapter. That adapter receives the form item, the image-viewer
 * helper and both callbacks given to this adapter, which are only passed through here. Any other
 * card_type shows a label and value row with an optional required mark.
 */
package com.dorratro.studio.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.applyproject.callback.ChoosePicListeners

/**
 * 描述:项目申请
 */
class DoctorAllAuthorizedFieldAdapter(
    val iwHelper: ImageWatcherHelper,
    private val dataChangeListener: iResultCallback,
    private val choosePicListener: ChoosePicListeners
) :
    BaseQuickAdapter<IntegrateApplyFromResponse.DataDTO.FormInfoDTO, BaseViewHolder>(R.layout.doctor_all_authorized_field_item) {

    override fun convert(holder: BaseViewHolder, item: IntegrateApplyFromResponse.DataDTO.FormInfoDTO) {
        // Matching is by string equality, so a null or unlisted card_type falls through to the
        // text-row branch. Every branch sets the visibility of both the text row and the photo
        // list because holders are recycled between field kinds.
        if (item.card_type == "id_licenses") {
            holder.getView<ConstraintLayout>(R.id.csl_all_authorized_field).visibility = View.GONE
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).visibility =
                View.VISIBLE
            // 如果是身份证件，需要展示图片添加
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).vertical()
            // A new photo adapter is built on every bind, so the nested list is rebuilt each time
            // this row is bound.
            val adapter = DoctorAllAuthorizedFieldPhotoAdapter(item, iwHelper, dataChangeListener, choosePicListener)
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).adapter = adapter
            // The nested list is seeded with a one-element list holding an empty string, not with
            // data taken from item.
            adapter.setNewInstance(arrayListOf(""))

        } else if (item.card_type == "pc_licenses") {
            holder.getView<ConstraintLayout>(R.id.csl_all_authorized_field).visibility = View.GONE
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).visibility =
                View.VISIBLE
            // 需要展示图片添加
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).vertical()
            val adapter = DoctorAllAuthorizedFieldPhotoAdapter(item, iwHelper, dataChangeListener, choosePicListener)
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).adapter = adapter
            adapter.setNewInstance(arrayListOf(""))
        } else if (item.card_type == "qc_licenses") {
            holder.getView<ConstraintLayout>(R.id.csl_all_authorized_field).visibility = View.GONE
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).visibility =
                View.VISIBLE
            // 需要展示图片添加
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).vertical()
            val adapter = DoctorAllAuthorizedFieldPhotoAdapter(item, iwHelper, dataChangeListener, choosePicListener)
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).adapter = adapter
            adapter.setNewInstance(arrayListOf(""))
        } else if (item.card_type == "tc_licenses") {
            holder.getView<ConstraintLayout>(R.id.csl_all_authorized_field).visibility = View.GONE
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).visibility =
                View.VISIBLE
            // 需要展示图片添加
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).vertical()
            val adapter = DoctorAllAuthorizedFieldPhotoAdapter(item, iwHelper, dataChangeListener, choosePicListener)
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).adapter = adapter
            adapter.setNewInstance(arrayListOf(""))
        } else if (item.card_type == "work_photos") {
            holder.getView<ConstraintLayout>(R.id.csl_all_authorized_field).visibility = View.GONE
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).visibility =
                View.VISIBLE
            // 如果是工作照片，需要展示图片添加
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).vertical()
            val adapter = DoctorAllAuthorizedFieldPhotoAdapter(item, iwHelper, dataChangeListener, choosePicListener)
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).adapter = adapter
            adapter.setNewInstance(arrayListOf(""))
        } else {
            // 其他
            holder.getView<ConstraintLayout>(R.id.csl_all_authorized_field).visibility = View.VISIBLE
            // The text row is shown and the photo list removed from layout, undoing what a photo
            // branch may have left on a recycled holder.
            holder.getView<RecyclerView>(R.id.rcv_all_authorized_field_photo_list).visibility =
                View.GONE
            // When item.value is null or empty, the value cell shows item.placeholder in grey
            // #b6b6b6; otherwise it shows the value in #5F5F5F. For example, value "" shows the
            // placeholder in grey. The required mark follows item.isRequired, and
            // BaseViewHolder.setVisible hides it as INVISIBLE, so it keeps its space.
            holder.setText(R.id.tv_name, item.label)
                .setText(
                    R.id.tv_value,
                    if (TextUtils.isEmpty(item.value)) item.placeholder else item.value
                )
                .setTextColor(
                    R.id.tv_value,
                    Color.parseColor(if (TextUtils.isEmpty(item.value)) "#b6b6b6" else "#5F5F5F")
                ) // 默认提示信息颜色
                .setVisible(R.id.tv_important_mark, item.isRequired)
        }


    }
}
