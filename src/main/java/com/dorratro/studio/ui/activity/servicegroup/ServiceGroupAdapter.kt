/*
 * Binds each ServiceGroupItem to a row with a title, a setting label and an on/off switch. Switch
 * toggles and taps on the setting label are sent to the two callbacks the activity assigns. Each
 * bind replaces the row's listeners, so a recycled row reports only the item it currently shows.
 */
package com.dorratro.studio.ui.activity.servicegroup

import android.widget.Switch
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.ui.activity.adapter.ServiceGroupItem

import com.dorratro.studio.ext.singleClick

class ServiceGroupAdapter : BaseQuickAdapter<ServiceGroupItem, BaseViewHolder>(R.layout.item_service_group) {

    /**
     * Receives the service id, the new checked state and the row position read when the event
     * happens; while null, toggles are dropped.
     */
    var onSwitchChangeListener: ((serviceId: Int, isChecked: Boolean, position: Int) -> Unit)? = null
    var onSettingClickListener: ((serviceId: Int, title: String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ServiceGroupItem) {
        holder.setText(com.jalravo.imres.R.id.tv_title, item.title)
        holder.setText(R.id.tv_setting, item.settingText)

        val switchGroup = holder.getView<Switch>(R.id.switch_group)
        // The checked state is set in code here, which can fire the listener still attached from
        // the row's previous bind; the isPressed check below filters that out.
        switchGroup.isChecked = item.isEnabled

        // 设置开关状态变化监听
        switchGroup.setOnCheckedChangeListener { buttonView, isChecked ->
            // 只有当开关被用户操作时才触发
            if (buttonView.isPressed) {
                // bindingAdapterPosition is read at toggle time, not at bind time, so it reflects
                // any moves since the row was bound.
                onSwitchChangeListener?.invoke(item.serviceGroupType.id, isChecked, holder.bindingAdapterPosition)
            }
        }

        // 设置设置按钮点击监听
        holder.getView<TextView>(R.id.tv_setting).singleClick {
            onSettingClickListener?.invoke(item.serviceGroupType.id, item.title)
        }
    }

}
