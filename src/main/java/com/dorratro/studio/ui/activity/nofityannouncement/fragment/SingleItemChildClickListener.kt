/*
 * Routes child-view clicks in the patient list to the fragment. After a debounce, it dispatches by
 * the child's id to openServiceGroup or imGroupCreateShow.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ext.lastItemClickTime

class SingleItemChildClickListener(
    private val wrapperInterval: Long,
    private val patientListActivity: SaasNotifySelectPatientFragment
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // lastItemClickTime is a top-level value shared by every user. It is updated before the id
        // check, so clicks on other children also start a new window.
        val currentClickTime = System.currentTimeMillis()
        // 判断当前点击时间与上次点击时间的间隔是否大于指定间隔
        if (currentClickTime - lastItemClickTime > wrapperInterval) {
            // 更新上次点击时间
            lastItemClickTime = currentClickTime

            // The adapter must hold ItemsBean rows, or this cast throws.
            val item = adapter.getItem(position) as StudioPatientListReturn.DataBean.ItemsBean
            when (view.id) {

                R.id.tv_read_group -> {
                    //进入服务群
                    patientListActivity.openServiceGroup(item)

                }
                //创建群聊
                R.id.tv_create_group -> {
                    patientListActivity.imGroupCreateShow(item)
                }
            }

        }
    }
}
