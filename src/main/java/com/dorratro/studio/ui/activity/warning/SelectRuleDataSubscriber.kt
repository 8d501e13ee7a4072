/*
 * Rebuilds the activity's list from the template response and adds a "default" entry when the
 * response has one. It then resets pos to the row whose id matches the intent's templateId.
 */
package com.dorratro.studio.ui.activity.warning

import com.dorratro.doctor.entity.WarningListResponse
import com.dorratro.doctor.network.MySubscribe

import kotlinx.android.synthetic.main.activity_select_rule.*

class SelectRuleDataSubscriber(private val activity: SelectRuleActivity):MySubscribe<WarningListResponse>(activity,false){
    override fun success(t: WarningListResponse) {
        activity.list.clear()
        activity.list.addAll(t.data.templates)
        // The default entry goes last with id 0. For example, with three templates it gets index
        // 3, and a templateId of 0 selects it.
        if(!t.data.defaultX.isNullOrEmpty()){
            val bean = WarningListResponse.DataBean.TemplatesBean()
            bean.name = "default"
            bean.id = 0
            activity.list.add(bean)
        }
        // If no id matches, find returns null and indexOf gives -1, so no row is checked.
        val any = activity.list.find {
            it.id == activity.intent.extras?.getInt("templateId", -1) }
        activity.pos = activity.list.indexOf(any)
        activity.adapter.notifyDataSetChanged()
    }

    override fun onCompleted() {
        // Stops the pull-to-refresh animation.
        activity.srl_refresh.finishRefresh()
    }
}
