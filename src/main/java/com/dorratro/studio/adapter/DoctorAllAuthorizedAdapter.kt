/*
 * Binds the rows of a fixed list of authorization options, choosing the title, logo, description
 * and right-hand select icon by item.type from 1 to 4. Holders are recycled, so each branch sets
 * every view it shows. Only a selected type-4 row expands its embedded project list. That list is
 * driven by one shared DoctorAllAuthorizedChildAdapter, whose click handler ignores rapid repeat
 * taps and keeps exactly one project selected.
 */
package com.dorratro.studio.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.doctor.DoctorAllAuthorizedResponse
import com.dorratro.studio.ext.vertical

import com.dorratro.studio.ext.lastItemClickTime

class DoctorAllAuthorizedAdapter : BaseQuickAdapter<DoctorAllAuthorizedResponse, BaseViewHolder>(
    R.layout.doctor_all_authorized_list_item
) {
    /**
     * Created on first use and shared by every type-4 row this adapter binds; each bind of such a
     * row replaces its data and its click listener.
     */
    private val doctorAllAuthorizedChildAdapter by lazy { DoctorAllAuthorizedChildAdapter() }

    override fun convert(holder: BaseViewHolder, item: DoctorAllAuthorizedResponse) {
        // A type outside 1 to 4 matches no branch and leaves every view as the recycled holder
        // last showed it.
        if (item.type == 1) {
            // 职业认证
            holder.getView<TextView>(R.id.tv_doctor_all_authorized_list_item_name).text = "职业认证"
            holder.getView<ImageView>(R.id.img_doctor_all_authorized_list_item_logo)
                .setImageResource(R.drawable.icon_all_authorized_professional_auth)

            holder.getView<LinearLayout>(R.id.ll_doctor_all_authorized_list_item_project)
                .visibility = View.GONE

            // Type 1 always shows the must-select marker and the selected icon, whatever
            // item.isSelect holds.
            holder.setVisible(R.id.tv_doctor_all_authorized_list_is_must_select_status, true)

            holder.getView<ImageView>(R.id.iv_right_select_status)
                .setImageResource(R.drawable.icon_doctor_all_authorized_select)

            holder.getView<TextView>(R.id.tv_doctor_all_authorized_list_desc).text =
                "职业认证后方可开通科室工作室，加入项目，开通互联网医院"

        } else if (item.type == 2) {
            // 开通科室工作室
            holder.getView<TextView>(R.id.tv_doctor_all_authorized_list_item_name).text =
                "开通科室工作室"
            holder.getView<ImageView>(R.id.img_doctor_all_authorized_list_item_logo)
                .setImageResource(R.drawable.icon_all_authorized_department_studio)

            holder.getView<LinearLayout>(R.id.ll_doctor_all_authorized_list_item_project)
                .visibility = View.GONE

            holder.setVisible(R.id.tv_doctor_all_authorized_list_is_must_select_status, false)


            // Types 2 and 3 take their right-hand icon from item.isSelect and keep the project
            // list hidden.
            if (item.isSelect) {
                holder.getView<ImageView>(R.id.iv_right_select_status)
                    .setImageResource(R.drawable.icon_doctor_all_authorized_select)
            } else {
                holder.getView<ImageView>(R.id.iv_right_select_status)
                    .setImageResource(R.drawable.icon_doctor_all_authorized_unselect)
            }

            holder.getView<TextView>(R.id.tv_doctor_all_authorized_list_desc).text = "科室主任可开通科室工作室"

        } else if (item.type == 3) {
            // 互联网医院
            holder.getView<TextView>(R.id.tv_doctor_all_authorized_list_item_name).text =
                "开通互联网医院"
            holder.getView<ImageView>(R.id.img_doctor_all_authorized_list_item_logo)
                .setImageResource(R.drawable.icon_all_authorized_online_service)


            holder.getView<LinearLayout>(R.id.ll_doctor_all_authorized_list_item_project)
                .visibility = View.GONE
            holder.setVisible(R.id.tv_doctor_all_authorized_list_is_must_select_status, false)
            if (item.isSelect) {
                holder.getView<ImageView>(R.id.iv_right_select_status)
                    .setImageResource(R.drawable.icon_doctor_all_authorized_select)
            } else {
                holder.getView<ImageView>(R.id.iv_right_select_status)
                    .setImageResource(R.drawable.icon_doctor_all_authorized_unselect)
            }


            holder.getView<TextView>(R.id.tv_doctor_all_authorized_list_desc).text =
                "开通互联网医院后，你可以使用线上问诊等服务"

        } else if (item.type == 4) {
            // 申请项目权限
            holder.getView<TextView>(R.id.tv_doctor_all_authorized_list_item_name).text =
                "申请项目权限"
            holder.getView<ImageView>(R.id.img_doctor_all_authorized_list_item_logo)
                .setImageResource(R.drawable.icon_all_authorized_project)
            holder.setVisible(R.id.tv_doctor_all_authorized_list_is_must_select_status, false)

            // For type 4, isSelect also decides whether the embedded project list is shown; the
            // list is only wired up when the row is selected.
            if (item.isSelect) {
                holder.getView<ImageView>(R.id.iv_right_select_status)
                    .setImageResource(R.drawable.icon_doctor_all_authorized_select)

                holder.getView<LinearLayout>(R.id.ll_doctor_all_authorized_list_item_project)
                    .visibility = View.VISIBLE
                holder.getView<RecyclerView>(R.id.rcv_doctor_all_authorized_c_item).vertical()
                holder.getView<RecyclerView>(R.id.rcv_doctor_all_authorized_c_item).adapter =
                    doctorAllAuthorizedChildAdapter
                // Selection changes made below are written onto these Project objects, so they are
                // still there if this row is bound again.
                doctorAllAuthorizedChildAdapter.setNewInstance(item.projects)
                doctorAllAuthorizedChildAdapter.setOnItemClickListener { adapter, view, position ->
                    // 防止重复点击，间隔 800ms
                    val clickTime: Long = System.currentTimeMillis()
                    // Taps closer than 800 ms to the last accepted tap are dropped, and only
                    // accepted taps move lastItemClickTime. With the last at 1000, a tap at 1500
                    // (gap 500) is ignored and one at 1900 (gap 900) is accepted.
                    if (clickTime - lastItemClickTime > 800L) {
                        lastItemClickTime = clickTime

                        // 显示单选
                        if (doctorAllAuthorizedChildAdapter.data.size > 0) {
                            val dataSize = doctorAllAuthorizedChildAdapter.data.size
                            for (i in 0 until dataSize) {
                                // Marks only the tapped position and clears all others, giving
                                // single choice; tapping the selected project again leaves it
                                // selected.
                                doctorAllAuthorizedChildAdapter.data[i].isSelect = i == position
                            }
                        }
                        // Redraws every child row so each radio icon matches its new flag.
                        doctorAllAuthorizedChildAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                holder.getView<ImageView>(R.id.iv_right_select_status)
                    .setImageResource(R.drawable.icon_doctor_all_authorized_unselect)
                // Hiding the list here stops a recycled holder from still showing projects from an
                // earlier selected type-4 row.
                holder.getView<LinearLayout>(R.id.ll_doctor_all_authorized_list_item_project)
                    .visibility = View.GONE
            }
            holder.getView<TextView>(R.id.tv_doctor_all_authorized_list_desc).text =
                "您的科室已经部署对应的项目，才可申请项目权限"
        }
    }
}
