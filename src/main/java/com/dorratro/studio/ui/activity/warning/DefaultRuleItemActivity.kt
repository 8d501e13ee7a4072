/*
 * Shows one default warning rule received under the intent extra "data": its name and tips as
 * text, then its glucose and blood pressure ranges as two lists. Each entry of the rule's list is
 * picked by its exact name: "血糖范围" fills rv_sugar and "血压范围" fills rv_pressure, with rows giving
 * each range's name, min and max. Entries with other names are skipped, and a repeated name
 * replaces the adapter set by the earlier entry. The title bar's left button closes the screen.
 */
package com.dorratro.studio.ui.activity.warning

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.WarningListResponse
import com.dorratro.doctor.view.TitlebarView
import kotlinx.android.synthetic.main.activity_default_rule_item.*

class DefaultRuleItemActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_rule_item)
        // Null when the intent has no extras or no such key; then both texts are cleared and
        // neither list gets an adapter.
        val data =
                intent.extras?.getParcelable<WarningListResponse.DataBean.DefaultBean>("data")
        tv_type.text = data?.name
        tv_tip.text = data?.tips
        data?.list?.let {list->
            for (i in list) {
                // Exact string match, so a name spelled any other way leaves this list without an
                // adapter.
                if (i.name == "血糖范围") {
                    rv_sugar.layoutManager = LinearLayoutManager(this)
                    rv_sugar.adapter =
                            object : CommonAdapter<WarningListResponse.DataBean.DefaultBean.ListBean.ListBeanX>(
                                this,
                                R.layout.item_rule_area,
                                i.list
                            ) {
                                override fun convert(
                                    holder: ViewHolder,
                                    t: WarningListResponse.DataBean.DefaultBean.ListBean.ListBeanX,
                                    position: Int
                                ) {
                                    // min and max are shown as the server sends them ("无限"
                                    // for an open-ended bound); a missing one shows empty.
                                    holder.setText(R.id.tv_name, t.name)
                                        .setText(R.id.tv_min, t.min)
                                        .setText(R.id.tv_max, t.max)
                                }
                            }
                }
                // A separate if rather than else-if, though one name cannot match both.
                if (i.name == "血压范围") {
                    rv_pressure.layoutManager = LinearLayoutManager(this)
                    rv_pressure.adapter =
                            object : CommonAdapter<WarningListResponse.DataBean.DefaultBean.ListBean.ListBeanX>(
                                this,
                                R.layout.item_rule_area,
                                i.list
                            ) {
                                override fun convert(
                                    holder: ViewHolder,
                                    t: WarningListResponse.DataBean.DefaultBean.ListBean.ListBeanX,
                                    position: Int
                                ) {
                                    // Same binding as the glucose rows; both lists share the
                                    // item_rule_area layout.
                                    holder.setText(R.id.tv_name, t.name)
                                        .setText(R.id.tv_min, t.min)
                                        .setText(R.id.tv_max, t.max)
                                }
                            }
                }
            }

        }

        tbv.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                finish()
            }

            // The right button does nothing here.
            override fun rightClick() {}
        })
    }
}
