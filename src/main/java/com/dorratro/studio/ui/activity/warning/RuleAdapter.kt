/*
 * Draws each template as a row with its name and a check icon. The template named "default" is
 * shown under a fixed label. The icon is checked only on the row whose index equals the activity's
 * pos.
 */
package com.dorratro.studio.ui.activity.warning

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.WarningListResponse

class RuleAdapter(private val activity: SelectRuleActivity,list:List<WarningListResponse.DataBean.TemplatesBean>):CommonAdapter<WarningListResponse.DataBean.TemplatesBean>(activity,R.layout.item_select_rule,list) {
    override fun convert(holder: ViewHolder, t: WarningListResponse.DataBean.TemplatesBean, position: Int) {
        holder.setText(R.id.tv_rule_name,if (t.name=="default")"默认预警提醒" else t.name)
            .setImageResource(R.id.iv_state,if (activity.pos!=position) R.mipmap.ic_common_off else R.mipmap.ic_oval_check )
    }
}
