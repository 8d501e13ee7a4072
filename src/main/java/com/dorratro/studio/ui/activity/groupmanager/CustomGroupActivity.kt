/*
 * Shows a refreshable list of patient groups for the tab and workroom id taken from the launching
 * intent, and opens an editor to add a group or edit one. getData is the only load path. onCreate,
 * pull-to-refresh through onRefresh, and any event-bus message tagged
 * "WarningSettingListActivity.refresh" all call it. Its success callback copies the groups from
 * the response into the shared list that backs the adapter. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.dorratro.studio.ui.activity.groupmanager

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.GroupResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.doctor.view.TitlebarView
import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import com.dorratro.studio.ext.singleClick

/**
 * 自定义分组页
 */
class CustomGroupActivity : BaseActivity(), OnRefreshListener {

    /**
     * Both ids fall back to 0 when the intent lacks them. They are read once, on first use, and
     * then sent unchanged with every load and every editor launch.
     */
    private val tab by lazy { intent.getIntExtra("tab", 0) }
    private val workroomId by lazy { intent.getIntExtra("workroomId", 0) }

    /**
     * The adapter is built over this same list instance, so getData changes it in place and
     * notifies the adapter rather than replacing it.
     */
    val list = mutableListOf<GroupResponse.DataBean.GroupsBean>()
    private val adapter: CommonAdapter<GroupResponse.DataBean.GroupsBean> by lazy {
        object : CommonAdapter<GroupResponse.DataBean.GroupsBean>(this, R.layout.item_warning_rule, list) {
            override fun convert(holder: ViewHolder, t: GroupResponse.DataBean.GroupsBean, position: Int) {
                // Each row shows the group name and its user count with a "人" suffix, so a count
                // of 12 shows as "12人".
                holder.setText(R.id.tv_rule_name, t.name).setText(R.id.tv_use_number, t.user_count.toString() + "人")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_group)
        // Registration must happen before any event can reach refreshData, and onDestroy undoes
        // it.
        EventBus.getDefault().register(this)
        //titleBar
        val tbv = findViewById<TitlebarView>(R.id.tbv)
        tbv.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                finish()
            }

            override fun rightClick() {

            }
        })

        findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.rv_rules).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_rules).adapter = adapter
        // The first load runs straight away, and its completion or error handler stops the refresh
        // indicator.
        getData()
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // datas is the list behind the adapter, so the position maps to the group shown in
                // the tapped row.
                val bean = adapter.datas[position];
                // The editor gets the ids under the "workroom_id" and "group_id" keys. Passing
                // group_id marks an existing group, while the csb_add button below leaves it out.
                startActivity<AddOrEditGroupActivity>(
                    "tab" to tab,
                    "workroom_id" to workroomId,
                    "group_id" to bean.id
                )
            }

            override fun onItemLongClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int
            ): Boolean {
                // Returning false leaves long presses unhandled.
                return false
            }

        })
        findViewById<CommonShapeButton>(R.id.csb_add).singleClick {
            startActivity<AddOrEditGroupActivity>(
                "tab" to tab,
                "workroom_id" to workroomId,
            )
        }
    }

    private fun getData() {
        // The query parameters are the two intent values, for example {tab=0, workroom_id=0} when
        // the intent carried neither.
        val map = mapOf("tab" to tab, "workroom_id" to workroomId)
        fromNetwork.patientGroups(map)
            .compose(RxActivityHelper<GroupResponse>().ioMain(this, false))
            .doOnError { findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh() }
            .subscribe(object : MySubscribe<GroupResponse>(this, false) {
                override fun success(groupReturn: GroupResponse) {
                    // An empty or null group list shows the no-data layout and clears the
                    // previously loaded rows.
                    val groups = groupReturn.data.groups
                    if (groups == null || groups.size == 0) {
                        findViewById<RelativeLayout>(R.id.rl_nodata).visibility = View.VISIBLE
                        list.clear()
                        adapter.notifyDataSetChanged()
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_nodata).visibility = View.GONE
                        // The != check compares contents through equals, so a reload that returns
                        // the same groups in the same order leaves the rows untouched.
                        if (list != groups) {
                            list.clear()
                            list.addAll(groups)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                // finishRefresh runs here and, for a failed load, in doOnError, so the indicator
                // stops after every load, including ones started from onCreate or the event bus.
                override fun onCompleted() {
                    findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
                }
            })
    }


    /**
     * Pull-to-refresh repeats getData, and the load's completion or error handler stops the
     * indicator.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    /**
     * The Boolean payload is ignored, so any event with this tag triggers a reload.
     */
    @Subscriber(tag = "WarningSettingListActivity.refresh")
    fun refreshData(b: Boolean) {
        getData()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering refreshData to an
        // activity that is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
