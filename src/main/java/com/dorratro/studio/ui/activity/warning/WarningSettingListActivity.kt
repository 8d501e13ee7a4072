/*
 * Shows a pull-to-refresh list of warning rule templates loaded from the network, with one extra
 * row at the end that opens the default rules. onCreate sets up the title bar, add button, adapter
 * and refresh listener, then loads once. getData refills the shared list in place and notifies the
 * adapter. A tagged EventBus subscriber lets other screens trigger a reload while the activity is
 * registered, from onCreate to onDestroy.
 */
package com.dorratro.studio.ui.activity.warning

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityWarningSettingListBinding
import com.dorratro.doctor.entity.WarningListResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper

import kotlinx.android.synthetic.main.activity_warning_setting_list.*

import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

open class WarningSettingListActivity : BaseActivity() {
    lateinit var binding: ActivityWarningSettingListBinding
    /**
     * This same instance is handed to the adapter, so it is changed in place and never reassigned.
     * A new list object would leave the adapter showing the old rows.
     */
    var list: MutableList<WarningListResponse.DataBean.TemplatesBean> = arrayListOf()
    lateinit var adapter: CommonAdapter<WarningListResponse.DataBean.TemplatesBean>
    /**
     * Default rules from the last successful load, passed whole to DefaultRuleActivity. It stays
     * empty until the first response arrives.
     */
    var defaultData: List<WarningListResponse.DataBean.DefaultBean> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_warning_setting_list)
        EventBus.getDefault().register(this)
        common_title.findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        common_title.findViewById<TextView>(R.id.title).text = "预警设置"
        srl_refresh.setEnableLoadMore(false)
        srl_refresh.setEnableRefresh(true)
        csb_add.singleClick {
            startActivity<WarningAddAndChangeActivity>()
        }
        adapter = object : CommonAdapter<WarningListResponse.DataBean.TemplatesBean>(this, R.layout.item_warning_rule, list) {
            override fun convert(holder: ViewHolder, t: WarningListResponse.DataBean.TemplatesBean, position: Int) {
                // The synthetic "default" row gets a fixed label and no usage text. Other rows
                // show their name and a count, so user_count 3 becomes "3人使用中". A real template
                // named "default" would be shown the same way.
                holder.setText(R.id.tv_rule_name, if (t.name == "default") "默认预警提醒" else t.name)
                        .setText(R.id.tv_use_number, if (t.name == "default") "" else t.user_count.toString() + "人使用中")
            }
        }
        rv_rules.layoutManager = LinearLayoutManager(this)
        rv_rules.adapter = adapter
        adapter.onItemClickListener = object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Rows are told apart only by name. The default row opens the default rules with
                // defaultData, and every other row opens the editor with that template's id.
                if (adapter.datas[position].name == "default") {
                    startActivity<DefaultRuleActivity>("data" to defaultData)
                } else {
                    var bean = adapter.datas[position]
                    startActivity<WarningAddAndChangeActivity>("id" to bean.id)
                }
            }

            // Returning false leaves long presses unhandled.
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

        }

        srl_refresh.setOnRefreshListener {
            getData()
        }
        getData()
    }

    private fun getData() {
        fromNetwork.warningTemplate()
                .compose(RxActivityHelper<WarningListResponse>().ioMain(this, false))
                .subscribe(object : MySubscribe<WarningListResponse>(this, false) {
                    override fun success(t: WarningListResponse) {
                        defaultData = t.data.defaultX
                        // Clearing and then adding keeps the adapter's list instance.
                        list.clear()
                        list.addAll(t.data.templates)
                        // placeholder row that opens the default rules
                        if (!t.data.defaultX.isNullOrEmpty()) {
                            // The row is added after the templates, so it is always last. When
                            // defaultX is null or empty, no default row appears.
                            val bean = WarningListResponse.DataBean.TemplatesBean()
                            bean.name = "default"
                            list.add(bean)
                        }
                        adapter.notifyDataSetChanged()
                    }


                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The spinner is stopped here as well as in onCompleted, so a failed
                        // request does not leave it spinning.
                        srl_refresh.finishRefresh()
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        srl_refresh.finishRefresh()

                    }
                })
    }

    /**
     * Posters must use this exact tag. The Boolean payload is ignored, and any event with this tag
     * reloads the list.
     */
    @Subscriber(tag = "WarningSettingListActivity.refresh")
    fun refreshData(b: Boolean) {
        getData()
    }

    override fun onDestroy() {
        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
