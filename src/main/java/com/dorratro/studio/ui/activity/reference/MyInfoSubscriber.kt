/*
 * Receives the doctor's MyInfo, copies is_need_tc_license into the activity and shows tvCert2Tips
 * for any value other than 0. A null data field leaves both the flag and the tip's visibility
 * unchanged.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Context
import android.view.View

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.MyInfo

class MyInfoSubscriber(private val activity: DoctorAuthActivity) : MySubscribe<MyInfo>(activity as Context, false) {
        override fun success(baseModel: MyInfo) {
            if (baseModel.data != null) {
                activity.isNeedTcLicense = baseModel.data!!.doctor.is_need_tc_license
                if (baseModel.data!!.doctor.is_need_tc_license == 0) {
                    activity.mDataBind.tvCert2Tips.visibility = View.GONE
                } else {
                    activity.mDataBind.tvCert2Tips.visibility = View.VISIBLE
                }
            }
        }
    }
