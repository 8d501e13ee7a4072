/*
 * Lists the service packs that a workroom can redeem and opens the pack list for a tapped item.
 * The workroom id comes from the intent. servicePackageRedeemPackageList is called on every
 * onResume and on every pull-to-refresh, and it replaces the whole adapter data with the server
 * list. Load-more is off, so one request returns all items. A non-empty result shows the
 * RecyclerView, and an empty one shows rl_nodata instead. Item taps are throttled to one per 800
 * ms and forward the item's ids, name and the workroom id.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.adapter.servicepack.ExchangServicePackAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.servicepack.ServicePackageRedeemPackageListResponse
import kotlinx.android.synthetic.main.activity_exchang_service_pack.*
import com.dorratro.studio.ext.lastItemClickTime

//兑换的服务包界面 的列表
class ExchangeServicePackActivity : BaseNewActivity(), OnRefreshListener {


    /**
     * A missing "workroomId" extra gives 0, which is then used in the request and forwarded to the
     * next screen.
     */
    private val workroomId by lazy {
        intent.getIntExtra("workroomId", 0)
    }

    private val exchangServicePackAdapter: ExchangServicePackAdapter by lazy {
        ExchangServicePackAdapter()
    }

    override fun initEventAndData() {
        rcv_exchang_service_pack.vertical()
        // Draws a divider of 1 with color #F3F6F9 between rows; setDivider is given true as its
        // second argument.
        rcv_exchang_service_pack.divider {
            setColor(Color.parseColor("#F3F6F9"))
            setDivider(1,true)
            setIncludeVisible(false)
            setEndVisible(false)

        }
        rcv_exchang_service_pack.adapter = exchangServicePackAdapter
        //点击
        exchangServicePackAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val currentTimeMillis = System.currentTimeMillis()
                // Throttles item taps: a tap within 800 ms of the last accepted one does not start
                // a second screen.
                if (currentTimeMillis - lastItemClickTime > 800) {
                    lastItemClickTime = currentTimeMillis
                    // The extras are read from the adapter row at the tapped position, so they
                    // match the list as last set by setNewInstance.
                    val intent = Intent(this@ExchangeServicePackActivity,ExchangeServicePackListActivity::class.java)
                    intent.putExtra(
                        "dept_id",
                        exchangServicePackAdapter.data[position].dept_id
                    )
                    intent.putExtra(
                        "service_package_id",
                        exchangServicePackAdapter.data[position].service_package_id
                    )
                    intent.putExtra(
                        "service_package_name",
                        exchangServicePackAdapter.data[position].service_package_name
                    )
                    // Passes on the same workroom id that this screen used for its own request.
                    intent.putExtra("workroomId",workroomId)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onListen() {
        smartRefreshLayout.setEnableRefresh(true)
        // With load-more and auto load-more turned off, refresh is the only gesture that triggers
        // a request.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener(this)
        smartRefreshLayout.setEnableAutoLoadMore(false)
    }

    /**
     * Reloading on each resume refreshes the list after returning from
     * ExchangeServicePackListActivity, and it also covers the first display.
     */
    override fun onResume() {
        super.onResume()
        servicePackageRedeemPackageList(workroomId)
    }

    /**
     * Pull-to-refresh runs the same request as onResume; the header is closed in success.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        servicePackageRedeemPackageList(workroomId)
    }


    /**
     * 套餐兑换码-兑换列表列举
     */
    private fun servicePackageRedeemPackageList(workroom_id: Int) {
        fromNetwork.servicePackageRedeemPackageList(workroom_id)
            .compose(
                RxActivityHelper<ServicePackageRedeemPackageListResponse>().ioMain(
                    this, false
                )
            )
            .subscribe(
                object : MySubscribe<ServicePackageRedeemPackageListResponse>(this,false) {
                    override fun success(servicePackageListResponse: ServicePackageRedeemPackageListResponse) {
                        val state: RefreshState = smartRefreshLayout.getState()
                        // finishRefresh is called only while the header is open. A load started by
                        // onResume has no open header, so it skips this call.
                        if (state.isOpening && state.isHeader) {
                            //刷新完成
                            smartRefreshLayout.finishRefresh()
                        }
                        // A non-empty list replaces the adapter data. An empty list only swaps
                        // visibility, so the adapter keeps its previous rows while they are
                        // hidden.
                        if (servicePackageListResponse.data.list.size>0){
                            exchangServicePackAdapter.setNewInstance(servicePackageListResponse.data.list)
                            rcv_exchang_service_pack.visibility = View.VISIBLE
                            rl_nodata.visibility = View.GONE
                        }else{
                            rcv_exchang_service_pack.visibility = View.GONE
                            rl_nodata.visibility = View.VISIBLE
                        }

                    }
                }
            )
    }

    override fun getLayout(): Int {
        return R.layout.activity_exchang_service_pack
    }
}
