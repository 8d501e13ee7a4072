/*
 * Opens the visibility dialog once its options have loaded, and does nothing when the list is
 * null.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.DynamicVisibleResponse
import com.dorratro.studio.ui.view.DynamicVisibleDialog

import java.util.ArrayList

class PublishDynamicNewActivityVisibleDataCallback(
    private val activity: PublishDynamicNewActivity
) : iResult1ParamCallback<MutableList<DynamicVisibleResponse.DynamicVisible>> {
    override fun callback(result: MutableList<DynamicVisibleResponse.DynamicVisible>?) {
        if (result != null) {
            //拷贝一份数据再交给弹窗
            val dataList: MutableList<DynamicVisibleResponse.DynamicVisible> = ArrayList<DynamicVisibleResponse.DynamicVisible>()
            for (i in result.indices) {
                dataList.add(result[i].newInstance())
            }
            DynamicVisibleDialog(activity,dataList, PublishDynamicNewActivityVisibleCallback(activity)).show()
        }
    }
}
