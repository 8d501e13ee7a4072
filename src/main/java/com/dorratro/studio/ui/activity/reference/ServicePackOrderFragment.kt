/*
 * Shows a paged, pull-to-refresh list of service package orders that can be narrowed by a month
 * filter and a service status filter, with actions to refund an order or open the patient's file.
 * The two filter headers live in orderFilterAdapter at fixed positions 0 (time) and 1 (status). A
 * chosen header stores a request value in select_value_01 and display text in select_value_02, and
 * getData reads those back into request parameters. Every filter change, refund or refresh resets
 * page to 1 and clears the no-more-data flag before calling getData, while load-more only
 * increments page. Status options are fetched into optionsPackageStatus, which the tag layout
 * changes in place, while selectOptionsPackageStatus keeps the committed choice so highlights can
 * be restored when the options are fetched again.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.view.dialog.CommonTipDialog
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.decoration.DefaultDecoration
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.servicepack.ServicePackageOrderListResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.adapter.order.OrderFilterAdapter
import com.dorratro.studio.adapter.order.ServicePackOrderAdapter
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.order.OrderFilterModel
import com.dorratro.studio.model.order.OrderPackageOrderFilterResponse
import com.dorratro.studio.model.order.OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO
import com.dorratro.studio.ui.activity.PatientFileActivity
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import java.util.Calendar
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick

/**
 * Implements the refresh and load-more listeners itself; onListen registers this fragment on the
 * SmartRefreshLayout, so both gestures end up in getData.
 */
class ServicePackOrderFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Kept as a field so the custom layout's button listeners, which only run on a click after
     * build() has returned and show() was called, can reach the picker.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Rebuilt by initManageDoctor each time status options arrive; null until the status panel has
     * been opened once.
     */
    var tagAdapter: TagAdapter<ServiceStatusDTO>? = null

    /**
     * One-based page number sent as page_no; getData replaces the list when it is 1 and appends
     * otherwise.
     */
    var page = 1
    private val servicePackOrderAdapter by lazy {
        ServicePackOrderAdapter()
    }
    private val orderFilterAdapter by lazy {
        OrderFilterAdapter()
    }
    /**
     * Position of the last filter header tapped, or -1 before any tap; the time picker callback
     * and the reset and submit buttons write into the header at this position and do nothing while
     * it is -1.
     */
    var layPosition = -1
    /**
     * Status options currently offered; initManageDoctor is handed this same list, so tag taps set
     * select flags directly on these objects, which the submit button then reads.
     */
    var optionsPackageStatus: MutableList<ServiceStatusDTO> = ArrayList()

    /**
     * Statuses committed by the submit button or by the tabId preselection;
     * orderPackageOrderFilter matches these by status code to re-highlight tags in freshly fetched
     * options.
     */
    var selectOptionsPackageStatus: MutableList<ServiceStatusDTO> = ArrayList()

    /**
     * initList must run first so the filter headers exist at positions 0 and 1 before the
     * preselection below writes into position 1.
     */
    override fun initEventAndData() {
        initList()

        // Read from the arguments set by newInstance; getInt yields 0 when the key is absent,
        // which takes the else branch.
        val tabId = requireArguments().getInt("tabId")
        // -1 means no status preselection, so the first page loads at once without fetching status
        // options.
        if (tabId == -1) {
            getData()
        } else {
            // Fetches the status options first so the status matching tabId can be preselected
            // before the first page request.
            fromNetworks.orderPackageOrderFilter()
                .compose(
                    RxFragmentHelper<OrderPackageOrderFilterResponse>().ioMain(activity, this, false)
                )
                .subscribe(
                    object :
                        MySubscribe<OrderPackageOrderFilterResponse>(activity, false) {
                        override fun success(data: OrderPackageOrderFilterResponse) {
                            // When the response has no data object, getData is not reached and the
                            // list stays empty until the user refreshes.
                            data.data?.let {
                                optionsPackageStatus.clear()
                                optionsPackageStatus.addAll(it.service_status)

                                selectOptionsPackageStatus.clear()
                                for (vale in it.service_status) {
                                    // Only the first option whose status equals tabId is used;
                                    // with no match no filter is set and the list still loads
                                    // unfiltered. Example: tabId 2 with options of status 1, 2 and
                                    // 3 makes header 1 hold "2" and the text of status 2, so
                                    // getData sends service_status=2.
                                    if (vale.status == tabId) {
                                        (orderFilterAdapter.data[1] as OrderFilterModel).select_value_01 = vale.status.toString()
                                        (orderFilterAdapter.data[1] as OrderFilterModel).select_value_02 = vale.text
                                        selectOptionsPackageStatus.add(vale)

                                        orderFilterAdapter.notifyDataSetChanged()
                                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                            .setNoMoreData(false)
                                        page = 1
                                        break
                                    }
                                }
                                // Runs after the loop whether or not a match was found, so this
                                // path makes exactly one first-page request.
                                getData()
                            }
                        }
                    })
        }
    }

    companion object {
        /**
         * Pass -1 for an unfiltered list or a service status code to open the list already
         * filtered by that status.
         */
        fun newInstance(tabId: Int): ServicePackOrderFragment {
            val bundle = Bundle()
            val fragment = ServicePackOrderFragment()
            bundle.putInt("tabId", tabId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onListen() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        // With auto load-more off, onLoadMore fires only when the user drags past the end of the
        // list.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Clears the flag getData sets when has_next is false; without this, load-more would stay
        // disabled after a refresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The increment is undone in getData's error handler, so a failed page is requested again
        // on the next pull.
        page++
        getData()
    }

    private fun initList() {

        // Only these child views report clicks to the listener below, which tells the refund
        // button and the patient block apart by view id.
        servicePackOrderAdapter.addChildClickViewIds(R.id.tv_refund, R.id.ll_user_info)
        servicePackOrderAdapter.singleOnChildItemClick { _, view, position ->
            val item = servicePackOrderAdapter.getItem(position)
            if (item == null) return@singleOnChildItemClick
            // Asks for confirmation before refunding; only the right-hand button sends the
            // request, the left one just closes the dialog.
            if (view.id == R.id.tv_refund) {
                CommonTipDialog.Build(requireContext())
                    .isShowTitle(false)
                    .setContent("是否将订单费用退给患者？")
                    .setContentSize(18f)
                    .setContentColor(Color.parseColor("#000000"))
                    .setLeftButtonListener("取消退费") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setRightButtonListener("确定退费") { dialog, _ ->
                        dialog.dismiss()
                        // The order number is sent as text; on success a toast is shown and the
                        // list reloads from page 1 so the refunded order's new state appears.
                        fromNetworks
                            .applyOrderRefund2(item.order_no.toString())
                            .compose(
                                RxFragmentHelper<CommonReturn>().ioMain(
                                    activity,
                                    this,
                                    true
                                )
                            )
                            .subscribe(object : MySubscribe<CommonReturn>(activity, true) {
                                override fun success(data: CommonReturn) {
                                    ToastUtil.showCommonToast("退款成功")
                                    onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
                                }
                            })
                    }
                    .create().show()
            }
            if (view.id == R.id.ll_user_info) {
                // A user_id of 0 is treated as no linked patient, so no screen is opened.
                if (item.user_info.user_id != 0) {
                    val intent = Intent(context, PatientFileActivity::class.java)
                    intent.putExtra("id", item.user_info.user_id)
                    context?.startActivity(intent)
                }
            }
        }
        // Order matters: getData treats index 0 as the month filter (search_date) and every other
        // index as the status filter, and the type values 0 and 1 match these positions.
        val filterList: MutableList<OrderFilterModel> = ArrayList()
        filterList.add(OrderFilterModel(0, "时间筛选", "", "", false))
        filterList.add(OrderFilterModel(1, "服务状态", "", "", false))
        requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).apply {
            // Two columns, so the two headers sit side by side.
            grid(2)
            adapter = orderFilterAdapter
        }
        orderFilterAdapter.setNewInstance(filterList)
        orderFilterAdapter.addChildClickViewIds(R.id.ll_item_filter)
        // Hides the status panel first, then toggles the tapped header and clears the other, so
        // tapping an open header again deselects it and leaves every panel closed.
        orderFilterAdapter.singleOnChildItemClick { _, _, position ->
            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                .visibility = GONE
            layPosition = position
            for (model in orderFilterAdapter.data) {
                // Compares types rather than positions; since the two headers have distinct types
                // 0 and 1, only the tapped header is toggled.
                if ((orderFilterAdapter.data[position] as OrderFilterModel).type == model.type) {
                    model.isIs_selected = !model.isIs_selected
                } else {
                    model.isIs_selected = false
                }
            }
            orderFilterAdapter.notifyDataSetChanged()
            // After the toggle, checks whether any header is still selected; if none is, the tap
            // was a deselect and nothing opens.
            var isSelect = false
            for (i in orderFilterAdapter.data.indices) {
                if ((orderFilterAdapter.data[i] as OrderFilterModel).isIs_selected) {
                    isSelect = true
                    break
                }
            }
            if (isSelect) {
                when (position) {
                    // Opens the month picker, whose callback stores the picked month into header 0
                    // through layPosition.
                    0 -> selectTimeDialog(0, "选择开始时间")
                    // Shows the status panel and refetches the options so the tags reflect the
                    // current server list and the last committed choice.
                    1 -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                            .visibility = VISIBLE
                        orderPackageOrderFilter()
                    }
                    else -> {
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_service_pack_order).vertical()
        requireView().findViewById<RecyclerView>(R.id.rv_service_pack_order)
            .addItemDecoration(DefaultDecoration(requireActivity()).setDivider(10, true))
        requireView().findViewById<RecyclerView>(R.id.rv_service_pack_order)
            .adapter = servicePackOrderAdapter

        // Wires the status panel's reset, submit and close buttons; they index orderFilterAdapter,
        // which already holds its two headers at this point.
        initDoctorTagFilter()
    }

    /**
     * Builds the request from the current page and the filter headers, then either replaces or
     * extends the order list. A header contributes only when its display text select_value_02 is
     * non-empty, and it sends its select_value_01. Example: page 1 with a month picked in header 0
     * and status "2" committed in header 1 gives page_no=1, page_size, search_date and
     * service_status="2".
     */
    fun getData() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["page_no"] = page
        params["page_size"] = pageSize
        val orderFilterModels: MutableList<OrderFilterModel>? = orderFilterAdapter.data
        if (orderFilterModels != null) {
            for (i in orderFilterModels.indices) {
                if (!TextUtils.isEmpty(orderFilterModels[i].select_value_02)) {
                    if (i == 0) {
                        params["search_date"] = orderFilterModels[i].select_value_01
                    } else {
                        params["service_status"] = orderFilterModels[i].select_value_01
                    }
                }
            }
        }

        fromNetworks.getServicePackageOrderList(params)
            .compose(
                RxFragmentHelper<ServicePackageOrderListResponse>().ioMain(requireActivity(), this, false)
            ).subscribe(
                object :
                    MySubscribe<ServicePackageOrderListResponse>(requireActivity(), false) {
                    // Rolls page back on failure so the next load-more asks for the same page
                    // again; a failed request for page 3 leaves page at 2. Both the refresh and
                    // load-more animations are stopped since either gesture may have started this
                    // call.
                    override fun onMyError(code: Int, msg: String) {
                        super.onMyError(code, msg)
                        if (page > 1) page--
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                    }

                    override fun success(data: ServicePackageOrderListResponse) {
                        val list = data.data.list
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()

                        // Once the server reports no next page, load-more is disabled until a
                        // refresh or filter change clears the flag.
                        if (!data.data.pager.has_next) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                .setNoMoreData(true)
                        }

                        // Page 1 replaces the whole list, which is how a refresh or new filter
                        // drops stale rows; later pages are appended.
                        if (page == 1) {
                            servicePackOrderAdapter.setNewInstance(list)
                        } else {
                            servicePackOrderAdapter.addData(list)
                        }

                        // The empty-state view follows the adapter's total size after the update,
                        // not just this page, so an empty later page does not show it.
                        requireView().findViewById<LinearLayout>(R.id.ll_nodata).visibility =
                            if (servicePackOrderAdapter.data.size == 0)
                                VISIBLE
                            else
                                GONE
                    }
                })
    }

    /**
     * @param start_end_time 0 开始时间  1 结束时间
     * @param titleStr title
     */
    private fun selectTimeDialog(start_end_time: Int, titleStr: String, selectStartTime: String = "") {
        // Now serves as both the picker's upper bound and its default selection; the lower bound
        // is set on startDate below.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calls Calendar.set(year, month, date) through Kotlin's indexed set operator; the month
        // argument is zero-based.
        startDate[1970, 0] = 1
        // Runs when the submit button calls returnData; stores the picked month into the header at
        // layPosition, then reloads from page 1 so the new search_date applies.
        val builder = TimePickerBuilder(activity, OnTimeSelectListener { date, _ ->
            orderFilterAdapter?.let { adapter ->
                adapter.data?.let { data ->
                    if (layPosition != -1) {
                        (data[layPosition] as OrderFilterModel).select_value_01 = StringsUtil.getTimeY_m(date)
                        (data[layPosition] as OrderFilterModel).select_value_02 = StringsUtil.getTimeYYMM(date)
                        adapter.notifyItemChanged(layPosition)
                    }
                }
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
            page = 1
            getData()
        })

            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                // The layout's own buttons stand in for the picker's default ones, so returnData
                // has to be called explicitly to deliver the selection.
                val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
                val title = v.findViewById<TextView>(R.id.tv_title)
                title.text = titleStr
                tvSubmit.setOnClickListener {
                    // Triggers the OnTimeSelectListener above before the picker closes.
                    pvTime!!.returnData()
                    pvTime!!.dismiss()
                }
                tvCancel.setOnClickListener { pvTime!!.dismiss() }
            }
            .setRangDate(startDate, selectedDate)
            .setDate(if (TextUtils.isEmpty(selectStartTime)) selectedDate else Utils.getDateStringOfCalendar(selectStartTime))
        // The picker is attached to the activity's content view, and the setType flags show only
        // the year and month columns.
        pvTime = builder.setDecorView(
            (activity?.window?.decorView)?.findViewById<ViewGroup>(
                android.R.id.content
            )
        )
            .setType(booleanArrayOf(true, true, false, false, false, false)) //yymmddHhmm
            .build()
        pvTime?.show()
        // On any dismissal, confirmed or cancelled, every header loses its selected state so
        // neither header still looks open.
        pvTime?.setOnDismissListener {
            if (orderFilterAdapter != null && orderFilterAdapter.data.size > 0) {
                for (model in orderFilterAdapter.data) {
                    model.isIs_selected = false
                }
                orderFilterAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fetches the status options each time the status panel opens, marks those already committed,
     * and renders them as tags, or shows an empty message when there are none.
     */
    fun orderPackageOrderFilter() {
        fromNetworks.orderPackageOrderFilter()
            .compose(
                RxFragmentHelper<OrderPackageOrderFilterResponse>().ioMain(activity, this, false)
            )
            .subscribe(
                object :
                    MySubscribe<OrderPackageOrderFilterResponse>(activity, false) {
                    override fun success(data: OrderPackageOrderFilterResponse) {
                        data.data?.let {
                            if (optionsPackageStatus.size > 0)
                                optionsPackageStatus.clear()

                            // Restores highlights by status code because the fetched options are
                            // new objects; committed status 2 sets select on the fetched option
                            // whose status is 2.
                            if (selectOptionsPackageStatus.size > 0) {
                                for (i in selectOptionsPackageStatus.indices) {
                                    for (j in it.service_status.indices) {
                                        if (selectOptionsPackageStatus[i].status == it.service_status[j].status) {
                                            it.service_status[j].select = true
                                        }
                                    }
                                }
                            }

                            // optionsPackageStatus keeps the same list object, so the tag adapter
                            // built next and the submit button work on the same entries.
                            optionsPackageStatus.addAll(it.service_status)
                            initManageDoctor(optionsPackageStatus)
                            if (it.service_status.size > 0) {
                                requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                                    .visibility = VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                                    .visibility = GONE
                            } else {
                                requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                                    .visibility = GONE
                                requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                                    .visibility = VISIBLE
                                requireView().findViewById<TextView>(R.id.tv_manage_doctor_nodata_str).text =
                                    "暂无服务状态可选"
                            }
                        }

                    }
                })
    }

    /**
     * Renders options as tags whose colour and background follow each option's select flag;
     * because options is the shared optionsPackageStatus list, tag taps change the data the submit
     * button reads.
     */
    fun initManageDoctor(options: List<ServiceStatusDTO>) {
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setSingleLine(false)
        tagAdapter = object : TagAdapter<ServiceStatusDTO>(options) {
            override fun getView(parent: FlowLayout, position: Int, label: ServiceStatusDTO): View {
                val root: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_tag_text,
                    parent, false
                )
                val tv: TextView = root.findViewById(R.id.tv_name)
                val clLayout: ConstraintLayout = root.findViewById(R.id.cl_bg)
                tv.text = label.text
                if (label.select) {
                    tv.setTextColor(Constants.selectedColor)
                    clLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                } else {
                    tv.setTextColor(Constants.unSelectedColor)
                    clLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
                return root
            }
        }

        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setOnTagClickListener { _, position, _ ->
                for (i in options.indices) {
                    // Tapping a tag makes it the only selected one, so the tags allow at most one
                    // chosen status at a time.
                    options[i].select =
                        i == position // 点击了哪个，则修改哪个Tag的状态，其它Tag状态都清空
                }
                tagAdapter?.notifyDataChanged() // 最后，统一刷新整个TagFlowLayout
                false
            }
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .adapter = tagAdapter
    }

    /**
     * Wires the three controls of the status panel; each hides the panel and clears the header
     * highlight, and only reset and submit change the filter and reload.
     */
    fun initDoctorTagFilter() {
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset)
            .singleClick {
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                    .visibility = GONE
                for (model in orderFilterAdapter.data) {
                    model.isIs_selected = false
                }
                // Reset clears every tag flag, the committed statuses and both values of the
                // active header, so the reload from page 1 sends no service_status.
                if (layPosition != -1) {
                    for (i in optionsPackageStatus.indices) {
                        if (optionsPackageStatus[i].select) {
                            optionsPackageStatus[i].select = false
                        }
                    }
                    tagAdapter?.notifyDataChanged()

                    if (selectOptionsPackageStatus.size > 0) {
                        selectOptionsPackageStatus.clear()
                    }
                    (orderFilterAdapter.data[layPosition] as OrderFilterModel).select_value_01 = ""
                    (orderFilterAdapter.data[layPosition] as OrderFilterModel).select_value_02 = ""

                    orderFilterAdapter.notifyDataSetChanged()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                    page = 1
                    getData()
                }
            }

        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit)
            .singleClick {
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                    .visibility = GONE
                for (model in orderFilterAdapter.data) {
                    model.isIs_selected = false
                }
                // Submit commits the flagged options: status codes joined by commas go to
                // select_value_01 for the request and their texts to select_value_02 for display.
                // Example: status 2 selected gives "2" and its text, two flagged options 2 and 5
                // would give "2,5"; with nothing selected both stay empty and getData drops the
                // status filter.
                if (layPosition != -1) {
                    if (selectOptionsPackageStatus.size > 0) {
                        selectOptionsPackageStatus.clear()
                    }
                    val valueSB = StringBuffer()
                    val value02SB = StringBuffer()
                    for (i in optionsPackageStatus.indices) {
                        if (optionsPackageStatus[i].select) {
                            valueSB.append(optionsPackageStatus[i].text)
                            valueSB.append(",")
                            value02SB.append(optionsPackageStatus[i].status)
                            value02SB.append(",")
                            selectOptionsPackageStatus.add(optionsPackageStatus[i])
                        }
                    }
                    // Removes the trailing comma the loop leaves; the emptiness check keeps this
                    // from running when no option was selected.
                    if (valueSB.isNotEmpty() && valueSB.lastIndexOf(",") == valueSB.length - 1) {
                        valueSB.deleteCharAt(valueSB.length - 1)
                    }
                    if (value02SB.isNotEmpty() && value02SB.lastIndexOf(",") == value02SB.length - 1) {
                        value02SB.deleteCharAt(value02SB.length - 1)
                    }
                    (orderFilterAdapter.data[layPosition] as OrderFilterModel).select_value_01 =
                        value02SB.toString()
                    (orderFilterAdapter.data[layPosition] as OrderFilterModel).select_value_02 =
                        valueSB.toString()


                    orderFilterAdapter.notifyDataSetChanged()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                    page = 1
                    getData()
                }

            }

        // Closes the panel without touching any filter value or reloading.
        requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_no)
            .singleClick {
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                    .visibility = GONE
                for (model in orderFilterAdapter.data) {
                    model.isIs_selected = false
                }
                orderFilterAdapter.notifyDataSetChanged()
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_service_pack_order
    }
}
