/*
 * Shows a paged order list that can be filtered by month and by service status, and lets the user
 * refund an order or open the patient's file. Two filter rows in orderFilterAdapter hold the
 * state. select_value_01 is the value sent to the server, and select_value_02 is the display text.
 * initData reads both rows on every request. The shared page counter is reset to 1, together with
 * setNoMoreData(false), before each filter change or refresh, and only load-more raises it.
 * initViews must run before any filter row is written, because the rows are created there. The
 * service-status choices come from the server and are picked in a tag panel whose submit button
 * writes the chosen ids into row 1.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnDismissListener
import com.bigkoo.pickerview.view.TimePickerView
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.view.dialog.CommonTipDialog
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.decoration.DefaultDecoration
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.adapter.order.MemberOrderAdapter
import com.dorratro.studio.adapter.order.OrderFilterAdapter
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.init
import com.dorratro.studio.model.order.MemberOrderResponse
import com.dorratro.studio.model.order.OrderFilterModel
import com.dorratro.studio.model.order.OrderPackageOrderFilterResponse
import com.dorratro.studio.ui.activity.PatientFileActivity
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_member_order.*

import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

/**
 * 订单列表，可按时间和服务状态筛选
 */
class CCOrderFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Rebuilt on each selectTimeDialog call and kept here so the picker's own cancel and confirm
     * buttons can reach it.
     */
    private var pvTime: TimePickerView? = null


    /**
     * Current page sent as page_no. Refresh and filter changes reset it to 1, onLoadMore raises it
     * before the request, and onMyError lowers it again when a later page fails.
     */
    var page = 1
    private val memberOrderAdapter: MemberOrderAdapter by lazy { MemberOrderAdapter() }
    private val orderFilterAdapter: OrderFilterAdapter by lazy { OrderFilterAdapter() }

    /**
     * Index of the filter row tapped last: 0 for the month row, 1 for the status row. It stays -1
     * until the first tap. The time callback and the panel's reset and submit buttons only write
     * filter values while it is not -1.
     */
    private var layPosition = -1
    //套餐服务状态
    private val OptionsPackageStatus: MutableList<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO> = ArrayList()
    private val selectOptionsPackageStatus: MutableList<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO> = ArrayList()


    /**
     * Recreated each time initManageDoctor runs, so it always wraps the latest option list.
     */
    private var tagAdapter: TagAdapter<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO>? =
        null

    override fun getLayoutId(): Int = R.layout.fragment_member_order

    /**
     * Auto load-more is off, so the next page is requested only when the user pulls up.
     */
    override fun onListen() {
        smartRefreshLayout.setOnLoadMoreListener(this) // 加载更多
        smartRefreshLayout.setOnRefreshListener(this) // 下拉刷新
        smartRefreshLayout.setEnableAutoLoadMore(false)
    }

    /**
     * initViews runs first because the preset below writes into orderFilterAdapter.data[1], which
     * exists only after initViews has filled the adapter. A tabId of -1 loads the list at once
     * with no filter. Any other tabId first fetches the status options to preset the status row.
     */
    override fun initEventAndData() {
        initViews()
        val tabId = requireArguments().getInt("tabId")
        if (tabId == -1) {
            initData()
        } else {
            fromNetworks.cCOrderFilter()
                .compose(RxFragmentHelper<OrderPackageOrderFilterResponse>().ioMain(activity, this, false))
                .subscribe(object :
                    MySubscribe<OrderPackageOrderFilterResponse>(activity, false) {
                    override fun success(orderPackageOrderFilterResponse: OrderPackageOrderFilterResponse) {
                        // When the response has no data, initData is not called here and the list
                        // is not loaded.
                        orderPackageOrderFilterResponse.data?.let { data ->
                            OptionsPackageStatus.clear()
                            OptionsPackageStatus.addAll(data.service_status)

                            selectOptionsPackageStatus.clear()
                            // The first option whose status equals tabId fills row 1. For example,
                            // tabId 3 matching status 3 gives select_value_01 "3" and sends
                            // service_status=3. If nothing matches, row 1 stays empty and the list
                            // loads unfiltered.
                            for (dto in data.service_status) {
                                if (dto.status == tabId) {
                                    orderFilterAdapter.data[1].select_value_01 = dto.status.toString()
                                    orderFilterAdapter.data[1].select_value_02 = dto.text
                                    selectOptionsPackageStatus.add(dto)
                                    orderFilterAdapter.notifyDataSetChanged()
                                    smartRefreshLayout.setNoMoreData(false)
                                    page = 1
                                    break
                                }
                            }
                            initData()
                        }
                    }
                })
        }
    }

    /**
     * Also called after a refund succeeds, so the list restarts from page 1 and shows the new
     * order state.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        smartRefreshLayout.setNoMoreData(false)
        initData()
    }

    /**
     * The counter is raised before the request; a failed request lowers it again in initData's
     * error handler.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    private fun initViews() {
        rcv_inquiry_order.init(
            LinearLayoutManager(activity),
            memberOrderAdapter
        )
        rcv_inquiry_order.addItemDecoration(
            DefaultDecoration(requireActivity()).setDivider(10, true)
        )

        // Only these two child views report taps to the listener below.
        memberOrderAdapter.addChildClickViewIds(R.id.tv_refund, R.id.ll_user_info)

        memberOrderAdapter.setOnItemChildClickListener { adapter, view, position ->
            // 800ms 内的重复点击忽略
            val currentTimeMillis = System.currentTimeMillis()
            // Taps within 800 ms of the previous accepted tap are ignored. The same
            // lastItemClickTime is read by the filter-row listener, so one accepted tap also
            // blocks the other list for that window.
            if (currentTimeMillis - lastItemClickTime > 800) {
                lastItemClickTime = currentTimeMillis
                val data = memberOrderAdapter.getItem(position)
                data?.let { data ->
                    if (view.id == R.id.tv_refund) {

                        // The refund is sent only after the right-hand confirm button is pressed.
                        // It uses this order's order_no, and on success it shows a toast and
                        // reloads from page 1.
                        CommonTipDialog.Build(requireContext())
                            .isShowTitle(false)
                            .setContent("是否将订单费用退给患者？")
                            .setContentSize(18f)
                            .setContentColor(
                                Color.parseColor(
                                    "#000000"
                                )
                            )
                            .setLeftButtonListener("取消退费") { dialog, _ -> dialog.dismiss() }
                            .setRightButtonListener("确定退费") { dialog, _ ->
                                dialog.dismiss()
                                fromNetworks.applyOrderRefund2(data.order_no.toString())
                                    .compose(
                                        RxFragmentHelper<CommonReturn>().ioMain(
                                            activity,
                                            this@CCOrderFragment,
                                            true
                                        )
                                    )
                                    .subscribe(object :
                                        MySubscribe<CommonReturn>(activity, true) {
                                        override fun success(commonReturn: CommonReturn) {
                                            ToastUtil.showCommonToast("退款成功")
                                            onRefresh(smartRefreshLayout)
                                        }
                                    })

                            }
                            .create().show()
                    }
                    if (view.id == R.id.ll_user_info) {
                        // A user_id of 0 is treated as having no patient, so the tap does nothing.
                        if (data.user_info.user_id != 0) {
                            val intent = Intent(context, PatientFileActivity::class.java)
                            intent.putExtra("id", data.user_info.user_id)
                            context?.startActivity(intent)
                        }
                    }
                }
            }
        }

        // The row order matters. initData maps index 0 to search_date and every other index to
        // service_status, and the click handler opens the picker for position 0 and the panel for
        // position 1.
        val dialogList: MutableList<OrderFilterModel> = ArrayList()
        dialogList.add(
            OrderFilterModel(
                0,
                "时间筛选",
                "", "", false
            )
        )
        dialogList.add(
            OrderFilterModel(
                1,
                "服务状态",
                "", "", false
            )
        )
        // Two columns, so the two filter rows sit side by side.
        rcv_filter_view.grid(2)
        rcv_filter_view.adapter = orderFilterAdapter
        orderFilterAdapter.setNewInstance(dialogList)
        orderFilterAdapter.addChildClickViewIds(R.id.ll_item_filter)

        // Tapping a row flips its highlight and clears the other. For example, with row 0 lit, a
        // tap on row 1 leaves only row 1 lit. Tapping a lit row again turns every row off, so
        // isSelected is false and no picker or panel opens.
        orderFilterAdapter.setOnItemChildClickListener { adapter, view, position ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastItemClickTime > 800) {
                lastItemClickTime = currentTimeMillis
                // The status panel is hidden on every accepted tap and shown again only when the
                // status row is opened.
                ll_patient_list_manage_doctor_filter.visibility = View.GONE
                layPosition = position
                for (item in orderFilterAdapter.data) {
                    if (orderFilterAdapter.data[position].type == item.type) {
                        item.isIs_selected = !item.isIs_selected
                    } else {
                        item.isIs_selected = false
                    }
                }
                orderFilterAdapter.notifyDataSetChanged()
                var isSelected =false
                for (item in orderFilterAdapter.data) {
                    if (item.isIs_selected){
                        isSelected=true
                        break
                    }
                }
                if (isSelected){
                    // Position 0 opens the month picker, whose result is written to row
                    // layPosition. Position 1 shows the panel and fetches the options again.
                    when (position) {
                        0 -> {
                            //时间筛选
                            selectTimeDialog(0, "选择开始时间")
                        }
                        1 -> {
                            //服务状态
                            ll_patient_list_manage_doctor_filter.visibility = View.VISIBLE
                            orderPackageOrderFilter()
                        }
                    }
                }
            }
        }
        // Connects the panel's reset, submit and close views once, when the views are built.
        initDoctorTagFilter()
    }

    /**
     * A filter is sent only when its display text select_value_02 is non-empty, and the value sent
     * is select_value_01. Clearing both strings is enough to drop a filter from the request.
     */
    private fun initData() {
        val networkParms = LinkedHashMap<String, Any>()
        networkParms["page_no"] = page
        networkParms["page_size"] = pageSize
        orderFilterAdapter.data?.forEachIndexed { index, filterModel ->
            if (!TextUtils.isEmpty(filterModel.select_value_02)){
                if (index==0){
                    networkParms["search_date"]=filterModel.select_value_01
                }else{
                    networkParms["service_status"]=filterModel.select_value_01
                }
            }
        }
        fromNetworks.ccOrder(networkParms)
            .compose(RxFragmentHelper<MemberOrderResponse>().ioMain(activity, this, false))
            .subscribe(object :
                MySubscribe<MemberOrderResponse>(
                    activity,
                    false
                ) {
                override fun success(memberOrderPackageResponse: MemberOrderResponse) {
                    // Both finish calls are made because the request may come from either a
                    // pull-down or a pull-up. Once has_next is false, further load-more gestures
                    // are blocked until a refresh or filter change resets the flag.
                    val list = memberOrderPackageResponse.data.list
                    val pagex = memberOrderPackageResponse.data.pager
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                    if (!pagex.has_next) {
                        smartRefreshLayout.setNoMoreData(true)
                    }
                    // Page 1 replaces the list and later pages append to it. The empty view below
                    // therefore depends on the whole adapter, not only this page.
                    if (page == 1) {
                        memberOrderAdapter.setNewInstance(list)
                    } else {
                        memberOrderAdapter.addData(list)
                    }
                    if (memberOrderAdapter.data.size == 0) {
                        ll_nodata.visibility = View.VISIBLE
                    } else {
                        ll_nodata.visibility = View.GONE
                    }
                }

                // A failed refresh leaves page at 1. The guard below keeps the counter from
                // dropping to 0.
                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                    if (page > 1) {
                        page--
                    }
                }
            })
    }
    /**
     * Opens a year-and-month picker limited to 1 Jan 1970 through now. It starts at
     * selectStartTime when that is given, and at the current date otherwise.
     */
    private fun selectTimeDialog(start_end_time: Int, titleStr: String, selectStartTime: String = "") {
        //时间选择器
        val selectedDate = Calendar.getInstance() //系统当前时间
        val startDate = Calendar.getInstance()
        // Calendar.set(year, month, date) with a zero-based month, giving 1 January 1970 as the
        // earliest pickable date.
        startDate[1970, 0] = 1
        // On confirm, the chosen date is stored in row layPosition in two formats: select_value_01
        // for the request and select_value_02 for display. The list then reloads from page 1. The
        // reload happens even when layPosition is -1 and nothing was stored.
        pvTime = TimePickerBuilder(activity) { date, v ->
            orderFilterAdapter?.data?.let { data ->
                if (layPosition != -1) {
                    data[layPosition].select_value_01 = StringsUtil.getTimeY_m(date)
                    data[layPosition].select_value_02 = StringsUtil.getTimeYYMM(date)
                    orderFilterAdapter?.notifyItemChanged(layPosition)
                }
            }
            smartRefreshLayout.setNoMoreData(false)
            page = 1
            initData()
        }
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val tv_cancel =
                    v.findViewById<TextView>(R.id.tv_cancel) //取消
                val tv_finish =
                    v.findViewById<TextView>(R.id.tv_finish) //确定
                val title = v.findViewById<TextView>(R.id.tv_title)
                title.text = titleStr
                // returnData fires the selection callback above before the picker closes. pvTime
                // is assigned by then, since these listeners run only after build() returns.
                tv_finish.setOnClickListener {
                    pvTime!!.returnData()
                    pvTime!!.dismiss()
                }
                tv_cancel.setOnClickListener { pvTime!!.dismiss() }
            }

            .setRangDate(startDate, selectedDate)
            .setDate(if (!TextUtils.isEmpty(selectStartTime)) Utils.getDateStringOfCalendar(
                selectStartTime
            ) else selectedDate)
            .setDecorView(activity?.window?.decorView?.findViewById<View>(android.R.id.content) as ViewGroup?)
            .setType(booleanArrayOf(true, true, false, false, false, false)).build()
        pvTime?.show()
        // Runs on both confirm and cancel, so both filter rows lose their highlight whenever the
        // picker closes.
        pvTime?.setOnDismissListener(OnDismissListener {
            if (orderFilterAdapter != null && orderFilterAdapter.data.size > 0) {
                for (item in orderFilterAdapter.data) {
                    item.isIs_selected = false
                }
                orderFilterAdapter.notifyDataSetChanged()
            }
        })
    }

    companion object {
        /**
         * The host passes -1 as tabId for an unfiltered start, or a service status code to preset
         * the status row. The title is stored in the arguments but is not read in this class.
         */
        fun newInstance(title: String, tabId: Int): CCOrderFragment {
            val memberOrderFragment = CCOrderFragment()
            val argument = Bundle()
            argument.putString("title", title)
            argument.putInt("tabId", tabId)
            memberOrderFragment.arguments = argument
            return memberOrderFragment
        }
    }

    //套餐状态筛选
    private fun orderPackageOrderFilter(){
        // The options are fetched each time the panel opens. Entries whose status matches a
        // previously submitted choice get select=true. Panel taps that were never submitted are
        // lost, because the new response objects replace the old list.
        fromNetworks.cCOrderFilter()
            .compose(RxFragmentHelper<OrderPackageOrderFilterResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<OrderPackageOrderFilterResponse>(activity, false) {
                override fun success(orderPackageOrderFilterResponse: OrderPackageOrderFilterResponse) {
                    val data = orderPackageOrderFilterResponse.data
                    if (data != null) {
                        if (OptionsPackageStatus.size > 0)
                            OptionsPackageStatus.clear()
                        if (selectOptionsPackageStatus.size > 0) {
                            for (i in 0 until selectOptionsPackageStatus.size) {
                                for (j in data.service_status.indices) {
                                    if (selectOptionsPackageStatus[i].status == data.service_status.get(
                                            j
                                        ).status
                                    ) {
                                        data.service_status.get(j).select =
                                            true
                                    }
                                }
                            }
                        }
                        OptionsPackageStatus.addAll(data.service_status)
                        initManageDoctor(OptionsPackageStatus)
                        // With no options, the tag layout is hidden and a placeholder message is
                        // shown in its place.
                        if (data.service_status.size > 0) {
                            requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility =
                                View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility =
                                View.GONE
                            requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_manage_doctor_nodata_str).text =
                                "暂无服务状态可选"
                        }
                    }
                }
            })
    }


    /**
     * The tag adapter wraps the given list directly, so tag taps change the same
     * OptionsPackageStatus objects that submit reads later.
     */
    fun initManageDoctor(options: List<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO>) {
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setSingleLine(false)
        tagAdapter = object :
            TagAdapter<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO>(
                options
            ) {
            // Each tag's colour and background follow its select flag, so notifyDataChanged
            // redraws the current choice.
            override fun getView(
                parent: FlowLayout,
                position: Int,
                label: OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO
            ): View {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_tag_text,
                    parent,
                    false
                )
                val tv = view.findViewById<TextView>(R.id.tv_name)
                val llBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                tv.text = label.text
                if (label.select) {
                    tv.setTextColor(Constants.selectedColor)
                    llBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                } else {
                    tv.setTextColor(Constants.unSelectedColor)
                    llBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
                return view
            }
        }
        // Single choice: the tapped option becomes selected and every other one is cleared.
        // Tapping a selected tag leaves it selected, and only reset clears all of them.
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setOnTagClickListener { view, position, parent ->
                for (i in options.indices) {
                    if (i == position) {
                        options[i].select = true
                    } else {
                        options[i].select = false
                    }
                }
                tagAdapter?.notifyDataChanged()
                false
            }
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .adapter = tagAdapter
    }


    /**
     * Connects the panel's three actions. Reset clears the status filter and reloads, submit
     * applies the chosen statuses and reloads, and the close area only hides the panel. Each view
     * keeps its own lastClickTime, so an 800 ms throttle applies per view. A view that is
     * Checkable skips the throttle.
     */
    fun initDoctorTagFilter() {
        val resetView = requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset)
        resetView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - resetView.lastClickTime > 800 || resetView is Checkable) {
                        resetView.lastClickTime = currentTimeMillis
                        requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                            View.GONE
                        for (item in orderFilterAdapter.data) {
                            item.isIs_selected = false
                        }
                        orderFilterAdapter.notifyDataSetChanged()
                        // Row layPosition is cleared to empty strings, so initData leaves
                        // service_status out. All tag flags and the saved selection are also
                        // cleared before the list reloads from page 1.
                        if (layPosition!=-1){
                            for (i in OptionsPackageStatus.indices) {
                                if (OptionsPackageStatus[i].select) {
                                    OptionsPackageStatus[i].select = false
                                }
                            }
                            tagAdapter?.notifyDataChanged()

                            if (selectOptionsPackageStatus.size>0){
                                selectOptionsPackageStatus.clear()
                            }
                            orderFilterAdapter?.data?.get(layPosition)!!.select_value_01 = ""
                            orderFilterAdapter?.data?.get(layPosition)!!.select_value_02 = ""
                            smartRefreshLayout.setNoMoreData(false)
                            page = 1
                            initData()
                        }
                    }
                }
            })

        val submitView = requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit)
        submitView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - submitView.lastClickTime > 800 || submitView is Checkable) {
                        submitView.lastClickTime = currentTimeMillis
                        requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                            View.GONE
                        for (item in orderFilterAdapter.data) {
                            item.isIs_selected = false
                        }
                        orderFilterAdapter.notifyDataSetChanged()
                        if (layPosition!=-1){
                                if (selectOptionsPackageStatus.size>0){
                                    selectOptionsPackageStatus.clear()
                                }
                                // The selected options are joined with commas, and the trailing
                                // comma is removed. For example, statuses 2 and 5 give "2,5" for
                                // the request and their texts joined the same way for display.
                                // With nothing selected, both strings end up empty and the filter
                                // is dropped.
                                val subTagStr = StringBuffer()
                                val subTagId = StringBuffer()
                                for (i in OptionsPackageStatus.indices) {
                                    if (OptionsPackageStatus[i].select) {
                                        subTagStr.append(OptionsPackageStatus[i].text).append(",")
                                        subTagId.append(OptionsPackageStatus[i].status).append(",")
                                        selectOptionsPackageStatus.add(OptionsPackageStatus[i])
                                    }
                                }

                                if (subTagStr.isNotEmpty() && subTagStr.lastIndexOf(",") == subTagStr.length - 1) {
                                    subTagStr.deleteCharAt(subTagStr.length - 1)
                                }
                                if (subTagId.isNotEmpty() && subTagId.lastIndexOf(",") == subTagId.length - 1) {
                                    subTagId.deleteCharAt(subTagId.length - 1)
                                }

                            orderFilterAdapter?.data?.get(layPosition)!!.select_value_01 = subTagId.toString()
                            orderFilterAdapter?.data?.get(layPosition)!!.select_value_02 = subTagStr.toString()
                            smartRefreshLayout.setNoMoreData(false)
                            page = 1
                            initData()
                        }
                    }
                }
            })

        // Closes the panel and clears row highlights without changing any filter value or
        // reloading the list.
        val noView = requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_no)
        noView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - noView.lastClickTime > 800 || noView is Checkable) {
                        noView.lastClickTime = currentTimeMillis
                        requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                            View.GONE
                        for (item in orderFilterAdapter.data) {
                            item.isIs_selected = false
                        }
                        orderFilterAdapter.notifyDataSetChanged()
                    }
                }
            })

    }
}
