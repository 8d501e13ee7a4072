/*
 * Shows a paged, filterable list of member orders with a two-tile filter bar (month and service
 * status) and a status panel of tags. Filter state lives in the tile models: select_value_01 is
 * the value sent to the server, and select_value_02 is the text that decides whether the filter
 * applies. The listener and subscriber classes in this package read and write the fragment's
 * public fields directly. Any filter change resets page to 1, re-enables load-more and calls
 * initData, whose response MemberOrderDataSubscriber applies.
 */
package com.dorratro.studio.ui.activity.reference

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.decoration.DefaultDecoration
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.adapter.order.MemberOrderAdapter
import com.dorratro.studio.adapter.order.OrderFilterAdapter
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.init
import com.dorratro.studio.model.order.MemberOrderFilterResponse
import com.dorratro.studio.model.order.MemberOrderFilterResponse.DataDTO
import com.dorratro.studio.model.order.MemberOrderResponse
import com.dorratro.studio.model.order.OrderFilterModel
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import kotlinx.android.synthetic.main.fragment_member_order.*
import java.util.Calendar
import java.util.LinkedHashMap

class MemberOrderFragment: BaseNewFragment(),OnLoadMoreListener,OnRefreshListener {

    companion object {
        /**
         * A tabId of -1 means no preset status; any other value is looked up among the fetched
         * status options and preselected.
         */
        fun newInstance(title:String,tabId:Int): MemberOrderFragment{
            val memberOrderFragment=MemberOrderFragment()
            memberOrderFragment.arguments = Bundle().apply {
                putString("title", title)
                putInt("tabId", tabId)
            }
            return memberOrderFragment
        }
    }
    /**
     * 1-based page number sent as page_no; onLoadMore raises it and a failed later page lowers it
     * again.
     */
    var page:Int=1
    val memberOrderAdapter by lazy { MemberOrderAdapter() }
    val orderFilterAdapter by lazy { OrderFilterAdapter() }
    private var pvTime: TimePickerView? = null
    /**
     * Index of the filter tile tapped last, set by FilterItemClickListener. It is -1 until the
     * first tap, and while it is -1 the picker, reset and submit handlers leave the tiles alone.
     */
    var layPosition:Int=-1
    /**
     * Status options currently shown in the panel. The tag adapter is built on this same list, so
     * tag taps change the select flags that SubmitFilterClickListener reads.
     */
    var optionsPackageStatus:MutableList<DataDTO.ServiceStatusDTO> = mutableListOf()
    var tagAdapter: TagAdapter<DataDTO.ServiceStatusDTO>? = null
    /**
     * Options last applied to the list, kept across panel reopenings so that
     * PackageOrderFilterSubscriber can mark them selected again.
     */
    var selectOptionsPackageStatus:MutableList<DataDTO.ServiceStatusDTO> = mutableListOf()
    override fun initEventAndData() {
        initViews()
        val tabId=requireArguments().getInt("tabId")
        // A preset tab must first fetch the status options so its status is in the filter before
        // the first load; FilterTabSubscriber calls initData afterwards.
        if(tabId==-1){
            initData()
        }else{
            val observable = fromNetworks
                .memberOrderFilter()
                .compose(RxFragmentHelper<MemberOrderFilterResponse>().ioMain(activity, this, false))
            observable.subscribe(FilterTabSubscriber(this, tabId, activity))
        }
    }

    /**
     * 页面监听
     */
    override fun onListen() {
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setOnRefreshListener(this)
        // Load-more happens only on the user's pull, not when the list scrolls to its end.
        smartRefreshLayout.setEnableAutoLoadMore(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_member_order
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull to refresh restarts from page 1 and clears the no-more-data state set by a final
        // page.
        page=1
        smartRefreshLayout.setNoMoreData(false)
        initData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        rcv_inquiry_order.init(LinearLayoutManager(activity),memberOrderAdapter)
        rcv_inquiry_order.addItemDecoration(DefaultDecoration(this.requireActivity()).setDivider(10,true))
        // Only these two child views route taps to ChildItemClickListener.
        memberOrderAdapter.addChildClickViewIds(R.id.tv_refund,R.id.ll_user_info)
        memberOrderAdapter.setOnItemChildClickListener(object: ChildItemClickListener(800,this){
        })

        // Tile 0 is the month filter and tile 1 the status filter; initData,
        // FilterItemClickListener and FilterTabSubscriber rely on these positions.
        var orderFilterList= mutableListOf<OrderFilterModel>();
        orderFilterList.add( OrderFilterModel(0,"时间筛选","","",false))
        orderFilterList.add( OrderFilterModel(1,"服务状态","","",false))
        rcv_filter_view.grid(2)
        rcv_filter_view.adapter=orderFilterAdapter
        orderFilterAdapter.setNewInstance(orderFilterList)
        orderFilterAdapter.addChildClickViewIds(R.id.ll_item_filter)
        orderFilterAdapter.setOnItemChildClickListener(object:FilterItemClickListener(800,this){})
        initDoctorTagFilter()
    }

    internal fun initData() {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["page_no"] = page
        map["page_size"] = pageSize

        //时间与服务状态筛选
        orderFilterAdapter?.data?.forEachIndexed lit@{ index, orderFilterModel ->
            if(!TextUtils.isEmpty(orderFilterModel.select_value_02)){
                // Example: after a month is chosen, tile 0 holds a value and text, so search_date
                // is added; tile 1 with empty text adds nothing and membership_status is left out.
                // A non-empty text with a null value would throw at the !!.
                if(index==0){
                    map["search_date"]=orderFilterModel.select_value_01!!
                }else{
                    map["membership_status"]=orderFilterModel.select_value_01!!
                }
            }

        }

        val observable = fromNetworks
            .memberOrder(map)
            .compose(RxFragmentHelper<MemberOrderResponse>().ioMain(activity, this, false))
        observable.subscribe(object : MemberOrderDataSubscriber(this,activity){
            override fun onMyError(code: Int, errorMessage: String) {
                super.onMyError(code, errorMessage)
                // A failed later page is stepped back and its footer closed, so the next load-more
                // asks for it again.
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                if (page > 1) {
                    page--
                }
            }
        })
    }

    internal fun selectTimeDialog(start_end_time: Int, titleStr: String, selectStartTime: String = "") {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Sets 1 January 1970 as the earliest date; the latest date is now, and the picker shows
        // only year and month.
        startDate[1970, 0] = 1
        val pvTimeBuilder: TimePickerBuilder =
            TimePickerBuilder(activity){ date, _ ->
                    orderFilterAdapter?.data?.let {
                        // Confirming writes the chosen month into the last tapped tile and then
                        // reloads from page 1.
                        if(layPosition!= -1){
                            it[layPosition].select_value_01=StringsUtil.getTimeY_m(date)
                            it[layPosition].select_value_02=StringsUtil.getTimeYYMM(date)
                            orderFilterAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                smartRefreshLayout.setNoMoreData(false)

                page=1
                initData()
            }
                .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                    val tvSubmit = v.findViewById<TextView>(R.id.tv_submit)
                    val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = titleStr
                    tvSubmit.setOnClickListener {
                        // returnData delivers the picked date to the callback above before the
                        // picker closes.
                        pvTime!!.returnData()
                        pvTime!!.dismiss()

                    }
                    tvCancel.setOnClickListener { pvTime!!.dismiss() }
                }
                .setRangDate(startDate, selectedDate)
                .setDate(if (!TextUtils.isEmpty(selectStartTime)) Utils.getDateStringOfCalendar(selectStartTime) else selectedDate)
        pvTime = pvTimeBuilder
            .setDecorView(activity?.window?.decorView?.findViewById(android.R.id.content) as ViewGroup?)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .build()
        pvTime?.show()
        // Runs on both confirm and cancel, unselecting every tile so that the bar no longer looks
        // active.
        pvTime?.setOnDismissListener {
            if (orderFilterAdapter != null && orderFilterAdapter!!.data.size > 0) {
                orderFilterAdapter!!.data.forEachIndexed { index, orderFilterModel ->
                    orderFilterModel.is_selected=false
                }
                orderFilterAdapter!!.notifyDataSetChanged()
            }
        }
    }

       /**
     * 会员状态
     */
    internal fun orderPackageOrderFilter(){
        val observable = fromNetworks
            .memberOrderFilter()
            .compose(RxFragmentHelper<MemberOrderFilterResponse>().ioMain(activity, this, false))
        // The options are fetched again each time the panel opens, and
        // PackageOrderFilterSubscriber rebuilds the tags from them.
        observable.subscribe(object : PackageOrderFilterSubscriber(this,activity){})
    }

    //会员状态单选
    fun initManageDoctor( options: List<DataDTO.ServiceStatusDTO> ) {
        manage_doctor_tag_flowlayout.setSingleLine(false)
            tagAdapter = ManageDoctorTagAdapter(options)
        // Single choice: the tapped tag's option becomes selected, every other one is cleared and
        // the tags are redrawn. Nothing is sent until Submit.
        manage_doctor_tag_flowlayout.setOnTagClickListener { view: View?, position: Int, parent: FlowLayout? ->
            options.forEachIndexed{index, _ ->
                if (index==position)
                    options[index].select = true
                else
                    options[index].select = false
            }

            tagAdapter?.notifyDataChanged()
            false
        }
        manage_doctor_tag_flowlayout.adapter = tagAdapter
    }
    fun initDoctorTagFilter() {
        // All three panel buttons ignore taps repeated within 800 ms.
        tv_manage_doctor_filter_reset.setOnClickListener(ResetFilterClickListener(tv_manage_doctor_filter_reset, 800, this))
        tv_manage_doctor_filter_sumbit.setOnClickListener(SubmitFilterClickListener(tv_manage_doctor_filter_sumbit, 800, this))
        //不按条件过滤
        ll_manage_doctor_no.setOnClickListener(NoFilterClickListener(ll_manage_doctor_no, 800, this))

    }

}
