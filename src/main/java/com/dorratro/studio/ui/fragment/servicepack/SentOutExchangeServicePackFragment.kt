/*
 * Shows a paged list of service-package redeem codes for one department, package, status group and
 * workroom, using the fragment arguments written by newInstance. group_id picks one of two
 * adapters. In group 1, a row's enable button opens a confirmation dialog, and confirming
 * activates the code and then opens its detail screen. In other groups, tapping a row opens the
 * detail screen only for eligible codes. Refresh, load-more, lazyLoadData and againLoadData all
 * call servicePackageRedeemList and share the page field with it, so page 1 replaces the adapter
 * data, later pages append, and a failed later page steps page back.
 */
package com.dorratro.studio.ui.fragment.servicepack

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.event.ExchangeServicePackListPosCountEvent
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.studio.adapter.servicepack.NotEnableExchangeServicePackAdapter
import com.dorratro.studio.adapter.servicepack.SentOutExchangeServicePackAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.servicepack.ServicePackageRedeemDetailResponse
import com.dorratro.studio.model.servicepack.ServicePackageRedeemListResponse
import com.dorratro.studio.ui.activity.servicepack.ExchangeCodeDetailServicePackActivity

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.lastItemClickTime

/**
 * Implementing both SmartRefreshLayout listeners lets onListen register this fragment itself, so
 * pull-down and load-more callbacks arrive in onRefresh and onLoadMore below.
 */
class SentOutExchangeServicePackFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Each argument falls back to 0 when the arguments bundle or its key is missing, and lazy
     * reads it only once, on first use.
     */
    private val dept_id by lazy { arguments?.getInt("dept_id", 0) ?: 0 }
    private val service_package_id by lazy { arguments?.getInt("service_package_id", 0) ?: 0 }
    private val group_id by lazy { arguments?.getInt("group_id", 0) ?: 0 }
    private val workroomId by lazy { arguments?.getInt("workroomId", 0) ?: 0 }
    /**
     * Holds the page number of the latest list request and starts at 1, so the first lazyLoadData
     * call asks for the first page.
     */
    private var page = 1
    /**
     * Set by the enable-button click before the dialog opens, and read by the dialog's confirm
     * handler; -1 means no code has been chosen, and confirming is then ignored.
     */
    internal var redeem_code_id: Int = -1
    /**
     * Built on the first showTipsDialog call and reused afterwards, so its click listener is
     * registered only once and reads redeem_code_id at click time.
     */
    private var baseTipDialog: BaseTipDialog? = null

    companion object {
        fun newInstance(
            dept_id: Int,
            service_package_id: Int,
            group_id: Int,
            workroomId:Int
        ): SentOutExchangeServicePackFragment {
            // The keys written here must match the keys read by the lazy properties above, or
            // those properties silently read 0.
            val args = Bundle()
            val fragment = SentOutExchangeServicePackFragment()
            args.putInt("dept_id", dept_id)
            args.putInt("service_package_id", service_package_id)
            args.putInt("group_id", group_id)
            args.putInt("workroomId", workroomId)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_sent_out_exchange_service_pack

    /**
     * initEventAndData and success branch on the same group_id, so within this class only the
     * matching adapter is ever touched, and the other lazy adapter is never built.
     */
    internal val notEnableExchangeServicePackAdapter by lazy { NotEnableExchangeServicePackAdapter() }
    internal val sentOutExchangeServicePackAdapter by lazy { SentOutExchangeServicePackAdapter() }
    override fun initEventAndData() {
        // Both groups share this one RecyclerView; only its adapter and its click handling differ.
        requireView().findViewById<RecyclerView>(R.id.rcv_sent_out_exchange_service_pack).vertical()
        if (group_id == 1) {//未启用
            requireView().findViewById<RecyclerView>(R.id.rcv_sent_out_exchange_service_pack).adapter =
                notEnableExchangeServicePackAdapter
            // Child-click callbacks fire only for view ids registered on the adapter, so without
            // this line the enable button would never reach the listener below.
            notEnableExchangeServicePackAdapter.addChildClickViewIds(R.id.tv_enable_exchange_service_pack)
            notEnableExchangeServicePackAdapter.setOnItemChildClickListener { adapter, view, position ->
                val time = System.currentTimeMillis()
                // 800ms 内的重复点击忽略
                if (time - lastItemClickTime > 800L) {
                    // The time is stored only for accepted clicks: for taps at 0, 500 and 900 ms,
                    // the 500 ms tap is dropped (500 ≤ 800) and the 900 ms tap is accepted (900 >
                    // 800).
                    lastItemClickTime = time
                    when (view.id) {
                        R.id.tv_enable_exchange_service_pack -> {
                            // The id is stored in the field because the dialog's confirm handler
                            // reads redeem_code_id rather than the row.
                            redeem_code_id =
                                this.notEnableExchangeServicePackAdapter.data[position].redeem_code_id
                            showTipsDialog(this.notEnableExchangeServicePackAdapter.data[position].name)
                        }
                        else -> {
                        }
                    }
                }

            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_sent_out_exchange_service_pack).adapter =
                sentOutExchangeServicePackAdapter
            sentOutExchangeServicePackAdapter.setOnItemClickListener { adapter, view, position ->
                val time = System.currentTimeMillis()
                // 800ms 内的重复点击忽略
                if (time - lastItemClickTime > 800L) {
                    lastItemClickTime = time
                    // Only rows with redeem_status 2 that are neither cancelled nor expired open
                    // the detail screen; other taps still pass the debounce and update
                    // lastItemClickTime, but do nothing else.
                    if (sentOutExchangeServicePackAdapter.data[position].redeem_status == 2 && !sentOutExchangeServicePackAdapter.data[position].isIs_cancel && !sentOutExchangeServicePackAdapter.data[position].isIs_expired) {
                        startActivity(
                            Intent(activity, ExchangeCodeDetailServicePackActivity::class.java).putExtra(
                                "redeem_code_id",
                                sentOutExchangeServicePackAdapter.data[position].redeem_code_id
                            )
                        )
                    }
                }
            }
        }

    }

    override fun onListen() {
        // Auto load-more is turned off below, so the next page loads only when the user pulls the
        // footer; setNoMoreData(false) starts the footer in its active state.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(
            this
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(
            true
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clears the no-more-data flag left by an earlier last page, so load-more works again
        // after a refresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        page = 1;
        servicePackageRedeemList(
            dept_id,
            service_package_id,
            group_id,
            page,
            10,
            workroomId
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter is raised before the request and lowered if it fails, so a failed load-more
        // asks for that page again on the next try.
        page++
        servicePackageRedeemList(
            dept_id,
            service_package_id,
            group_id,
            page,
            10,
            workroomId
        )
    }

    override fun againLoadData() {
        super.againLoadData()
        // The request runs only when fromNetworks is present; page is reset before the call
        // because success compares page with 1 to decide whether to show the empty view.
        if (fromNetworks != null) {
            page = 1
            servicePackageRedeemList(
                dept_id,
                service_package_id,
                group_id,
                page,
                10,
                workroomId
            )
            // Posted right after the list request starts, not when it returns; only subscribers
            // registered for this tag string receive it.
            EventBus.getDefault().post(
                ExchangeServicePackListPosCountEvent(),
                "SentOutExchangeServicePackFragment.Refresh.count"
            )
        }
    }

    /**
     * Uses the current page without resetting it, so on the first load it asks for page 1.
     */
    override fun lazyLoadData() {
        servicePackageRedeemList(
            dept_id,
            service_package_id,
            group_id,
            page,
            10,
            workroomId
        )
    }

    /**
     * 兑换码列表（服务包）
     * @param dept_id Int 科室ID
     * @param service_package_id Int 服务包ID
     * @param group_id Int 状态分组：1=未启用
     * @param page Int 页码
     * @param page_size Int 每页数量
     * @param workroom_id Int 工作室id
     */
    private fun servicePackageRedeemList(
        dept_id: Int,
        service_package_id: Int,
        group_id: Int,
        page: Int,
        page_size: Int,
        workroom_id: Int,
    ) {
        fromNetworks.servicePackageRedeemList(
            dept_id,
            service_package_id,
            group_id,
            page,
            page_size,
            workroom_id
        )
            .compose(RxFragmentHelper<ServicePackageRedeemListResponse>().ioMain(mActivity, this, false))
            .subscribe(object :
                MySubscribe<ServicePackageRedeemListResponse>(mActivity, false) {
                override fun success(t: ServicePackageRedeemListResponse) {
                    // The layout state shows which indicator to close; a response started by
                    // lazyLoadData or againLoadData, with neither header nor footer open, closes
                    // nothing.
                    val refrenshState =
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
                    if (refrenshState.isOpening && refrenshState.isFooter)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                            .finishLoadMore()
                    else if (refrenshState.isOpening && refrenshState.isHeader)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                            .finishRefresh()
                    // For example, current_page 3 of total_pages 3 disables further load-more,
                    // while page 2 of 3 leaves the footer active.
                    if (t.data.pager.current_page == t.data.pager.total_pages) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                            .setNoMoreData(true)
                    }
                    // An empty first page hides the list and shows the empty view; an empty
                    // load-more past page 1 keeps the rows already loaded.
                    if (t.data.items.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.rcv_sent_out_exchange_service_pack).visibility =
                            View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.rl_nodata).visibility = View.GONE
                        // Whether rows replace or append depends on the server's current_page, not
                        // on the page field, so a page-1 response from any caller resets the list.
                        if (group_id == 1) {
                            if (t.data.pager.current_page == 1)
                                notEnableExchangeServicePackAdapter.setNewInstance(
                                    t.data.items
                                )
                            else
                                notEnableExchangeServicePackAdapter.addData(
                                    t.data.items
                                )
                        } else {
                            if (t.data.pager.current_page == 1)
                                sentOutExchangeServicePackAdapter.setNewInstance(
                                    t.data.items
                                )
                            else
                                sentOutExchangeServicePackAdapter.addData(
                                    t.data.items
                                )
                        }
                    } else if (page == 1) {
                        requireView().findViewById<RecyclerView>(R.id.rcv_sent_out_exchange_service_pack).visibility =
                            View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rl_nodata).visibility = View.VISIBLE
                    }
                }

                // A failed later page is stepped back and its footer closed, so the next load-more
                // asks for it again.
                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    if (page > 1) {
                        // The qualified this is needed inside the anonymous subscriber to reach
                        // the fragment's page field; for example, a failed page 3 sets page back
                        // to 2, and the next load-more asks for 3 again.
                        this@SentOutExchangeServicePackFragment.page--
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                            .finishLoadMore()
                    }
                }
            })
    }

    /**
     * 兑换码启用（服务包）
     * @param redeem_code_id Int 兑换码ID
     */
    private fun servicePackageRedeemActivate(
        redeem_code_id: Int,
    ) {
        // Activation uses the id passed in; on success the detail screen opens with that same id,
        // and the list itself is not reloaded here.
        fromNetworks.servicePackageRedeemActivate(redeem_code_id)
            .compose(RxFragmentHelper<ServicePackageRedeemDetailResponse>().ioMain(mActivity, this, true))
            .subscribe(object :
                MySubscribe<ServicePackageRedeemDetailResponse>(mActivity, true) {
                override fun success(t: ServicePackageRedeemDetailResponse) {
                    startActivity(
                        Intent(
                            mActivity,
                            ExchangeCodeDetailServicePackActivity::class.java
                        ).putExtra(
                            "redeem_code_id",
                            redeem_code_id
                        )
                    )
                }
            })
    }


    /**
     * 启用卡券确认弹层
     */
    internal fun showTipsDialog(descString: String) {
        // The dialog is built once, and later calls only show it again and rewrite its title and
        // content.
        if (baseTipDialog == null) {
            baseTipDialog =
                BaseTipDialog(
                    mActivity,
                    R.layout.dialog_base_submit_tip,
                    intArrayOf(R.id.tv_opt1, R.id.tv_opt2),
                    true
                )
            // Only tv_opt2 triggers activation; a click on tv_opt1 falls through the when and does
            // nothing here.
            baseTipDialog?.setOnCenterItemClickListener { view, options ->
                when (options.id) {
                    R.id.tv_opt2 -> {
                        if (redeem_code_id != -1) {
                            servicePackageRedeemActivate(redeem_code_id)
                        }
                    }
                }
            }
        }
        baseTipDialog?.let {
            it.show()
        }
        // The title view is looked up after show() and made visible on every call, before the
        // title and content are set.
        val tvTitle = baseTipDialog?.findViewById<TextView>(R.id.tv_title)
        tvTitle?.visibility = View.VISIBLE
        baseTipDialog?.setTitle("温馨提示")
        // The message embeds the tapped row's name, which the enable-button click passes in as
        // descString.
        baseTipDialog?.setContent("确定启用${descString}卡券")
    }

}
