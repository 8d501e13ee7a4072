/*
 * Handles the submit button by throttling clicks and checking required rows, then either saving
 * directly or requiring agreement consent first. When agreements apply and the box is unchecked, a
 * loaded agreementList opens a consent dialog whose right button submits. A null list instead
 * starts a network fetch whose result goes to AgreementSubscriber.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.AgreementListInfo
import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.doctor.view.agreement.AgreementCheckBox
import com.dorratro.studio.ui.view.CommonAgreementDialog
import com.dorratro.studio.ext.lastClickTime

class AgreementSubmitClickListener(private val target: View, private val interval: Long, private val activity: DoctorAllAuthorizedFieldActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val curTime = System.currentTimeMillis()
        // Clicks within interval milliseconds of the last accepted one are dropped, but Checkable
        // targets always pass; with interval 1000, a click 400 ms after an accepted one is
        // ignored.
        if (curTime - target.lastClickTime > this.interval || target is Checkable) {
            target.lastClickTime = curTime
            val button = target as CommonShapeButton

            val data = activity.doctorAllAuthorizedFieldAdapter.data
            // Incomplete required rows end the click here with a toast, so neither agreement
            // handling nor saving runs.
            if (!activity.checkOptionComplete(data)) {
                ToastUtil.showCommonToast("请完善必填信息")
                return
            }
            if (activity.hasAgreement) {
                //勾选
                val checkBox = activity.findViewById<AgreementCheckBox>(R.id.cb_agreement)
                if (checkBox.isChecked) {
                    activity.agressAgreement()
                } else {
                    // When no list is loaded, this click only requests the list and submits
                    // nothing.
                    if (activity.agreementList != null) {
                        CommonAgreementDialog.Build(activity)
                            .setAgreementStartString("已阅读并同意以下协议")
                            .setAgreementList(activity.agreementList)
                            .setRightButtonListener { dialog, clickedBtnId ->
                                dialog?.dismiss()
                                //点击了右侧按钮为同意并提交
                                activity.agressAgreement()
                            }
                            .create().show()
                    } else {
                        val map = HashMap<String, String>()
                        map["type"] = "${activity.type}"
                        // bu_id is sent only when non-null and non-empty, while type is always
                        // sent as its string form, which is "null" if type is null.
                        if (activity.bu_id != null && activity.bu_id!!.isNotEmpty()) {
                            map["bu_id"] = "${activity.bu_id}"
                        }
                        activity.fromNetwork
                            .getIntegrateAgreementList(map)
                            .compose(RxActivityHelper<AgreementListInfo>().ioMain(activity, false))
                            .subscribe(AgreementSubscriber(activity))
                    }
                }
            } else {
                //没有协议
                activity.projectSava(data)
            }
        }
    }

}
