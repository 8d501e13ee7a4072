/*
 * Handles the confirm button. Clicks that come within time ms of the last accepted one are
 * dropped. If pos is -1, the user is asked to pick a rule. Otherwise it sends addPatient with the
 * selected template id, the workroom id and the intent's user_id, and RuleUpdateSubscriber handles
 * the reply.
 */
package com.dorratro.studio.ui.activity.warning

import android.view.View
import android.widget.Checkable

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.view.CommonShapeButton

import org.jetbrains.anko.toast
import com.dorratro.studio.ext.lastClickTime

class SelectRuleClickListener(private val target: View,
                              private val time: Long,
                              private val activity: SelectRuleActivity) :View.OnClickListener{

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable targets skip the throttle. The stored time is updated only for accepted
        // clicks, so ignored taps do not extend the wait.
        if (now - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = now
            val button = target as CommonShapeButton
            if (activity.pos == -1){
              activity.toast("请选择规则")
            }else{

                activity.fromNetwork.addPatient(activity.adapter.datas[activity.pos].id, SharePreUtils.getWorkroomId(activity),
                    activity.intent.extras?.getInt("user_id").toString()).compose(RxActivityHelper<CommonReturn>().ioMain(activity, true))
                    .subscribe(RuleUpdateSubscriber(activity))
            }


        }
    }
}
