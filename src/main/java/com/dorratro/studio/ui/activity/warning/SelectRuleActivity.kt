/*
 * Lets the user pick one warning template from a list that can be pulled to refresh, and then
 * confirm the choice. getData fetches the templates, and SelectRuleDataSubscriber fills list and
 * presets pos from the intent. Taps change pos, and RuleAdapter reads pos to draw the check. The
 * confirm button passes the choice to SelectRuleClickListener, and the request it sends ends in
 * RuleUpdateSubscriber.
 */
package com.dorratro.studio.ui.activity.warning

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.WarningListResponse
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.TitlebarView

import kotlinx.android.synthetic.main.activity_select_rule.*
import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SelectRuleActivity : BaseActivity(), OnRefreshListener {
    lateinit var adapter:CommonAdapter<WarningListResponse.DataBean.TemplatesBean>
    var list = mutableListOf<WarningListResponse.DataBean.TemplatesBean>()
    /**
     * Holds the index of the selected row in list, or -1 when nothing is selected. Taps and every
     * reload set it. The adapter, the confirm listener and the update subscriber read it.
     */
    var pos = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_rule)
        // Registers the activity so refreshData can receive tagged events. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this)
        tbv.setOnViewClick(object :TitlebarView.onViewClick{
            override fun leftClick() {
                finish()
            }

            override fun rightClick() {
                startActivity<WarningAddAndChangeActivity>()
            }

        })
        srl_refresh.setEnableAutoLoadMore(false)
        srl_refresh.setOnRefreshListener(this)
        srl_refresh.setEnableLoadMore(false)
        adapter = RuleAdapter(this, list)
        rv_rules.layoutManager = LinearLayoutManager(this)
        rv_rules.adapter = adapter
        adapter.setOnItemClickListener(object :MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Tapping the row that is already selected does nothing, so a row cannot be
                // deselected. Only the old and new rows are rebound: for example, with pos at 2, a
                // tap on row 5 redraws rows 2 and 5.
                if (pos != position) {
                    val oldPos = pos
                    pos = position
                    if (oldPos != -1) {
                        adapter.notifyItemChanged(oldPos)
                    }
                    adapter.notifyItemChanged(position)
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }

        })
        // The listener ignores any click that comes within 800 ms of the last accepted one.
        csb_confirm.setOnClickListener(SelectRuleClickListener(csb_confirm, 800,this))
        getData()
    }

    /**
     * 获取列表数据
     */
    private fun getData(){
        fromNetwork
            .warningTemplate()
            .compose(RxActivityHelper<WarningListResponse>().ioMain(this, false))
            .subscribe(SelectRuleDataSubscriber(this))

    }

    /**
     * Any event with this tag fetches the list again. The Boolean value is not used.
     */
    @Subscriber(tag = "WarningSettingListActivity.refresh")
    fun refreshData(boolean: Boolean){
        getData()
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

}
