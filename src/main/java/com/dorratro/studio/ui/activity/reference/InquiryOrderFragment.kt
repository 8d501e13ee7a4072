/*
 * Shows a doctor's paged list of inquiry orders. Two filter cells narrow the list: a month picker
 * and a panel of service-status tags. The doctor can also refund an order or open a patient's
 * file. Every reload goes through initData, which reads the two OrderFilterModel cells of
 * orderFilterAdapter to build the query, then replaces or appends rows depending on page. The time
 * cell is filled by selectTimeDialog; the status cell is filled by the panel's submit button,
 * whose tags come from orderPackageOrderFilter and are drawn by initManageDoctor. Any filter
 * change, refresh or successful refund sets page back to 1 and clears the no-more-data state
 * before reloading.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.adapter.order.InquiryOrderAdapter
import com.dorratro.studio.adapter.order.OrderFilterAdapter
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.init
import com.dorratro.studio.model.DocOrderResponse
import com.dorratro.studio.model.order.OrderFilterModel
import com.dorratro.studio.model.order.OrderPackageOrderFilterResponse
import com.dorratro.studio.ui.activity.PatientFileActivity
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import java.util.Calendar
import java.util.Date
import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

class InquiryOrderFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {

    companion object {
        /**
         * tabId is read in initEventAndData: -1 loads the list unfiltered, and any other value is
         * matched against the service statuses to preselect one.
         */
        fun newInstance(title: String, tabId: Int): InquiryOrderFragment {
            val inquiryOrderFragment = InquiryOrderFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putInt("tabId", tabId)
            inquiryOrderFragment.arguments = bundle
            return inquiryOrderFragment
        }
    }

    /**
     * Built anew on every call to selectTimeDialog; the picker's own submit and cancel buttons
     * reach the picker through this field.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Replaced on each initManageDoctor call; tag taps and reset use it to redraw the tags and
     * skip the redraw while it is still null.
     */
    var tagAdapter: TagAdapter<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO>? = null
    /**
     * Page number sent as page_no; onLoadMore raises it, a failed later page lowers it again, and
     * every filter change resets it to 1.
     */
    var page = 1
    private val inquiryOrderAdapter: InquiryOrderAdapter by lazy { InquiryOrderAdapter() }
    private val orderFilterAdapter: OrderFilterAdapter by lazy { OrderFilterAdapter() }
    /**
     * Stays -1 until a filter cell is tapped; the picker, reset and submit only write into
     * orderFilterAdapter.data[layPosition] once it is set.
     */
    var layPosition: Int = -1 //点击条件的位置

    // 问诊订单筛选的服务状态
    val optionsPackageStatus: MutableList<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO> =
        ArrayList()
    /**
     * Committed status picks. Submit or the tabId preset fills it, and reset clears it.
     * orderPackageOrderFilter reads it to mark matching options when the panel reopens.
     * optionsPackageStatus holds the options on screen, and their select flags stay tentative
     * until submit.
     */
    var selectOptionsPackageStatus = ArrayList<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO?>()


    /**
     * initViews must run first because the preset branch writes into orderFilterAdapter.data[1],
     * which initViews creates. That branch fetches the status options, takes the first whose
     * status equals tabId and records it as committed, then loads page 1; with no match the list
     * loads unfiltered.
     */
    override fun initEventAndData() {
        initViews()
        // requireArguments throws if the fragment was created without the bundle that newInstance
        // sets.
        val tabId = requireArguments().getInt("tabId")
        if (tabId == -1) {
            initData()
        } else {
            fromNetworks.orderDiagnosisFilter()
                .compose(RxFragmentHelper<OrderPackageOrderFilterResponse>().ioMain(activity, this, false))
                .subscribe(object: MySubscribe<OrderPackageOrderFilterResponse>(activity, false) {
                    override fun success(data: OrderPackageOrderFilterResponse) {
                        if (data.data != null) {
                            optionsPackageStatus.clear()
                            optionsPackageStatus.addAll(data.data!!.service_status)
                            selectOptionsPackageStatus.clear()
                            for (datum in data.data!!.service_status) {
                                if (datum.status == tabId) {
                                    // select_value_01 is the value sent to the server as
                                    // service_status, select_value_02 the text shown in the cell;
                                    // initData only sends a cell whose text is non-empty.
                                    orderFilterAdapter.data[1].select_value_01 = datum.status.toString()
                                    orderFilterAdapter.data[1].select_value_02 = datum.text
                                    selectOptionsPackageStatus.add(datum)
                                    orderFilterAdapter.notifyDataSetChanged()
                                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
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
     * With auto load-more off, the next page is requested only when the user pulls up past the
     * end, not as soon as the list reaches the bottom.
     */
    override fun onListen() {
        //刷新、加载更多监听
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(false)
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing no-more-data before the request lets load-more work again after an earlier last
        // page had switched it off.
        page = 1
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        initData()
    }

    /**
     * 加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // If this request fails, onMyError steps page back; on success the rows are appended.
        page += 1
        initData()
    }

    /**
     * 初始化各种View
     */
    private fun initViews() {
        //订单列表
        requireView().findViewById<RecyclerView>(R.id.rcv_inquiry_order).init(LinearLayoutManager(activity), inquiryOrderAdapter)
        requireView().findViewById<RecyclerView>(R.id.rcv_inquiry_order)
            .addItemDecoration(DefaultDecoration(requireActivity()).setDivider(10, true))
        // Only taps on the refund button and on the patient-info area reach the child-click
        // listener below.
        inquiryOrderAdapter.addChildClickViewIds(R.id.tv_refund, R.id.ll_user_info)
        inquiryOrderAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val currentClickTime = System.currentTimeMillis()
            // Taps within 800 ms of the last accepted one are ignored, so a double tap does not
            // open two dialogs or two screens.
            if (currentClickTime - lastItemClickTime > 800) {
                lastItemClickTime = currentClickTime
                val item = inquiryOrderAdapter.getItem(position) as DocOrderResponse.DataDTO.ItemsDTO.DataDTOChild?
                if (item != null) {
                    if (view.id == R.id.tv_refund) {
                        // The refund request is sent only from the right-hand button; the
                        // left-hand button just closes the dialog.
                        CommonTipDialog.Build(requireContext())
                            .isShowTitle(false)
                            .setContent("是否将订单费用退给患者？")
                            .setContentSize(18f)
                            .setContentColor(Color.parseColor("#000000"))
                            .setLeftButtonListener(
                                "取消退费"
                            ) { di: DialogInterface, which: Int ->
                                di.dismiss()
                            }
                            .setRightButtonListener(
                                "确定退费"
                            ) { di: DialogInterface, which: Int ->
                                di.dismiss()
                                // order_no is passed as a string; on success a toast is shown and
                                // onRefresh reloads from page 1 so the refunded order's new state
                                // is fetched.
                                fromNetworks.applyOrderRefund2(item.order_no.toString())
                                    .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this@InquiryOrderFragment, true))
                                    .subscribe(object : MySubscribe<CommonReturn>(activity, true) {
                                        override fun success(data: CommonReturn) {
                                            ToastUtil.showCommonToast("退款成功")
                                            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
                                        }
                                    })
                            }
                            .create().show()
                    }
                    // A user_id of 0 is treated as no patient, so no file screen opens.
                    if (view.id == R.id.ll_user_info && item.user_id != 0) {
                        val intent = Intent(context, PatientFileActivity::class.java)
                        intent.putExtra("id", item.user_id)
                        context?.startActivity(intent)
                    }
                }
            }
        }
        //初始化筛选
        val filter: MutableList<OrderFilterModel> = ArrayList<OrderFilterModel>()
        // The cells are addressed by position elsewhere: 0 is time and feeds search_date, 1 is
        // service status and feeds service_status. This order must match initData and the preset
        // in initEventAndData.
        filter.add(OrderFilterModel(0, "时间筛选", "", "", false))
        filter.add(OrderFilterModel(1, "服务状态", "", "", false))
        requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).grid(2)
        requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).adapter = orderFilterAdapter
        orderFilterAdapter.setNewInstance(filter)
        orderFilterAdapter.addChildClickViewIds(R.id.ll_item_filter)
        orderFilterAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastItemClickTime > 800) {
                lastItemClickTime = currentClickTime
                // Every accepted tap first hides the status panel; it is shown again below only if
                // the tapped cell ends up selected and is the status cell.
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                layPosition = position
                for (model in orderFilterAdapter.data) {
                    // Toggles the tapped cell and clears the other. With both unselected, tapping
                    // cell 0 sets it true and cell 1 false; tapping cell 0 again sets it false,
                    // since its old flag is negated. Matching by type relies on the two cells
                    // having distinct types 0 and 1.
                    model.is_selected = orderFilterAdapter.data[position].type == model.type && !model.isIs_selected
                }
                orderFilterAdapter.notifyDataSetChanged()
                var isSelected = false
                for (i in orderFilterAdapter.data.indices) {
                    if (orderFilterAdapter.data[i].isIs_selected) {
                        isSelected = true
                        break
                    }
                }
                // If the tap only deselected a cell, nothing opens. Otherwise cell 0 opens the
                // month picker, and cell 1 shows the panel and refetches its options.
                if (isSelected) {
                    when (position) {
                        0 -> {
                            selectTimeDialog(0, "选择开始时间")
                        }
                        1 -> {
                            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                            orderPackageOrderFilter()
                        }
                    }
                }
            }
        }

        //初始化服务状态筛选
        initDoctorTagFilter()
    }

    /**
     * 获取问诊订单列表
     */
    fun initData() {
        // The query is built anew from the current cells on each call, so a cleared cell simply
        // drops its key.
        val map = mutableMapOf<String, Any>()
        map["page_no"] = page
        map["page_size"] = pageSize
        val data = orderFilterAdapter.data
        if (data != null) {
            for (i in data.indices) {
                // The shown text select_value_02 decides whether a filter is active, while the raw
                // select_value_01 is what gets sent; the preset, picker, reset and submit each set
                // both together.
                if (!TextUtils.isEmpty(data[i].select_value_02)) {
                    when (i) {
                        0 -> map["search_date"] = data[i].select_value_01 //搜索时间日期
                        else -> map["service_status"] = data[i].select_value_01 //条件 服务状态
                    }
                }
            }
        }
        fromNetworks.docOrder(map)
            .compose(RxFragmentHelper<DocOrderResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<DocOrderResponse>(activity, false) {
                override fun success(data: DocOrderResponse) {
                    val list = data.data.items.data
                    val pager = data.data.pager

                    // Both finish calls run whichever of refresh or load-more started the request,
                    // so its spinner stops either way.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()

                    // When the server reports the current page as the last one, the footer
                    // switches to no-more-data until a refresh or filter change clears it.
                    if (pager.current_page == pager.last_page) requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
                    // Page 1 replaces all rows, so results from an older filter never mix with new
                    // ones; later pages append.
                    if (page == 1) inquiryOrderAdapter.setNewInstance(list) else inquiryOrderAdapter.addData(list)
                    // The empty view follows the adapter's total row count rather than this
                    // response alone, so an empty later page keeps earlier rows on screen.
                    if (inquiryOrderAdapter.data.size == 0) requireView().findViewById<LinearLayout>(R.id.ll_nodata).visibility = View.VISIBLE else requireView().findViewById<LinearLayout>(R.id.ll_nodata).visibility = View.GONE
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                    if (page > 1) {
                        page--
                    }
                }
            })
    }

    /**
     * @param titleStr 标题文字
     * @param selectStartTime 默认选中的时间，为空时取当前时间
     */
    private fun selectTimeDialog(start_end_time: Int, titleStr: String, selectStartTime: String = "") {
        // The picker runs from 1 January 1970 up to now, so future months cannot be chosen.
        val selectedDate = Calendar.getInstance() //系统当前时间。
        val startDate = Calendar.getInstance()
        // Kotlin's indexed assignment here calls Calendar.set(1970, 0, 1), setting year, month and
        // day at once.
        startDate[1970, 0] = 1 //年月 月份是从0开始的，0代表1月。
        pvTime = TimePickerBuilder(activity,
            OnTimeSelectListener { date: Date?, v: View? ->
                if (orderFilterAdapter != null && orderFilterAdapter!!.data != null && layPosition != -1) {
                    // Writes into the cell at layPosition, which is 0 when this dialog is opened
                    // from the filter grid; the sent value and the shown text come from two
                    // StringsUtil formatters of the same date.
                    orderFilterAdapter!!.data[layPosition].select_value_01 = StringsUtil.getTimeY_m(date!!)
                    orderFilterAdapter!!.data[layPosition].select_value_02 = StringsUtil.getTimeYYMM(date)
                    orderFilterAdapter!!.notifyItemChanged(layPosition)
                }
                // A newly chosen month resets paging and reloads at once.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                page = 1
                initData()
            })
            .setLayoutRes(
                R.layout.pickerview_custom_time
            ) { v: View ->
                val tvCancel = v.findViewById<TextView>(
                    R.id.tv_cancel
                )
                val tvSubmit = v.findViewById<TextView>(
                    R.id.tv_finish
                )
                v.findViewById<TextView>(
                    R.id.tv_title
                ).text = titleStr
                tvSubmit.setOnClickListener {
                    // returnData passes the wheels' current date to the OnTimeSelectListener above
                    // before the picker closes; cancel closes without it, so the filter stays
                    // unchanged.
                    pvTime!!.returnData()
                    pvTime!!.dismiss()
                }
                tvCancel.setOnClickListener { pvTime!!.dismiss() }
            }
            .setRangDate(startDate, selectedDate)
            .setDate(if (TextUtils.isEmpty(selectStartTime)) selectedDate else Utils.getDateStringOfCalendar(selectStartTime))
            .setDecorView(activity?.window?.decorView?.findViewById(android.R.id.content))
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .build()
        pvTime?.show()
        // However the picker closes, this clears the cell highlight set by the tap in initViews,
        // so the time cell no longer looks open.
        pvTime?.setOnDismissListener { o: Any? ->
            if (!(orderFilterAdapter == null || orderFilterAdapter!!.data.size <= 0)) {
                for (model in orderFilterAdapter!!.data) {
                    model.is_selected = false
                }
                orderFilterAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取 问诊筛选 服务状态  的项
     */
    private fun orderPackageOrderFilter() {
        // Refetched each time the status cell opens the panel. The options are replaced with the
        // fresh objects, so tag taps that were never submitted are dropped.
        fromNetworks.orderDiagnosisFilter()
            .compose(RxFragmentHelper<OrderPackageOrderFilterResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<OrderPackageOrderFilterResponse>(activity, false) {
                override fun success(data: OrderPackageOrderFilterResponse) {
                    if (data.data != null) {
                        if (optionsPackageStatus.size > 0) {
                            optionsPackageStatus.clear()
                        }
                        if (selectOptionsPackageStatus.size>0) {
                            for (i in 0 until selectOptionsPackageStatus.size) {
                                for (j in 0 until data.data!!.service_status.size) {
                                    // Matching is by status value, not object, because the
                                    // committed entries come from an earlier response; for example
                                    // a committed status 3 marks the fresh option with status 3 as
                                    // selected.
                                    if (selectOptionsPackageStatus[i]!!.status == data.data!!.service_status[j].status) {
                                            data.data!!.service_status[j].select = true
                                    }
                                }
                            }
                        }
                        optionsPackageStatus.addAll(data.data!!.service_status)
                        initManageDoctor(optionsPackageStatus)
                        // An empty option list swaps the tag layout for a placeholder message.
                        if (data.data!!.service_status.size > 0) {
                            requireView().findViewById<TagFlowLayout>(
                                R.id.manage_doctor_tag_flowlayout
                            ).visibility = View.VISIBLE
                            requireView().findViewById<RelativeLayout>(
                                R.id.rl_manage_doctor_nodata_n_layout
                            ).visibility = View.GONE
                        } else {
                            requireView().findViewById<TagFlowLayout>(
                                R.id.manage_doctor_tag_flowlayout
                            ).visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(
                                R.id.rl_manage_doctor_nodata_n_layout
                            ).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(
                                R.id.tv_manage_doctor_nodata_str
                            ).text = "暂无服务状态可选"
                        }
                    }
                }
            })
    }

    /**
     * 设置服务状态标签，单选
     */
    fun initManageDoctor(options: List<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO>) {
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setSingleLine(false)
        // Each tag's text colour and background are taken from its select flag when the view is
        // built, so a redraw through notifyDataChanged is needed after flags change.
        tagAdapter = object : TagAdapter<OrderPackageOrderFilterResponse.DataDTO.ServiceStatusDTO>(options) {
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
                val tvTag = view.findViewById<TextView>(R.id.tv_name)
                val cl_bg = view.findViewById<View>(R.id.cl_bg) as ConstraintLayout
                tvTag.text = label.text
                if (label.select) {
                    tvTag.setTextColor(Constants.selectedColor)
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                } else {
                    tvTag.setTextColor(Constants.unSelectedColor)
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
                return view
            }
        }
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setOnTagClickListener { view, position, parent ->
            for (i in options.indices) {
                options[i].select = i == position
            }
            if (tagAdapter != null) tagAdapter!!.notifyDataChanged()
            false
        }
        requireView().findViewById<TagFlowLayout>(
            R.id.manage_doctor_tag_flowlayout
        ).adapter = tagAdapter
    }

    //    筛选的tagflowlayout的点击事件监听
    fun initDoctorTagFilter() {
        // Reset hides the panel, clears the cell highlight, every tag flag and the committed
        // picks, empties the cell at layPosition and reloads from page 1.
        val tv_manage_doctor_filter_reset = requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset)
        tv_manage_doctor_filter_reset.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            // Clicks within 800 ms of the last accepted one are ignored unless the view is
            // Checkable.
            if (currentClickTime - tv_manage_doctor_filter_reset.lastClickTime > 800 || tv_manage_doctor_filter_reset is Checkable) {
                tv_manage_doctor_filter_reset.lastClickTime = currentClickTime
                //重置
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                for (model in orderFilterAdapter.data) {
                    model.is_selected = false
                }
                orderFilterAdapter.notifyDataSetChanged()
                // layPosition is the last tapped filter cell; the panel is only made visible from
                // cell 1, so this normally clears the status cell.
                if (layPosition != -1) {
                    for (i in optionsPackageStatus.indices) {
                        if (optionsPackageStatus[i].select) {
                            optionsPackageStatus[i].select = false
                        }
                    }
                    if (tagAdapter != null) tagAdapter!!.notifyDataChanged()
                    if (selectOptionsPackageStatus.size > 0) selectOptionsPackageStatus.clear()
                    //清除条件item的文字
                    orderFilterAdapter.data[layPosition].select_value_01 = ""
                    orderFilterAdapter.data[layPosition].select_value_02 = ""
                    //刷新数据
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                    page = 1
                    initData()
                }
            }
        }
        val tv_manage_doctor_filter_sumbit = requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit)
        tv_manage_doctor_filter_sumbit.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - tv_manage_doctor_filter_sumbit.lastClickTime > 800
                || tv_manage_doctor_filter_sumbit is Checkable
            ) {
                tv_manage_doctor_filter_sumbit.lastClickTime = currentClickTime
                //完成
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                for (model in orderFilterAdapter.data) {
                    model.is_selected = false
                }
                orderFilterAdapter.notifyDataSetChanged()
                if (layPosition != -1) {
                    if (selectOptionsPackageStatus.size > 0) selectOptionsPackageStatus.clear()
                    // builder collects the shown texts and builder1 the status values, each
                    // comma-joined: picks with statuses 2 and 5 would give "2,5,", though
                    // single-choice tags usually leave one value such as "2,".
                    val builder = StringBuffer()
                    val builder1 = StringBuffer()
                    for (i in optionsPackageStatus.indices) {
                        if (optionsPackageStatus[i].select) {
                            builder.append(optionsPackageStatus[i].text).append(",")
                            builder1.append(optionsPackageStatus[i].status).append(",")
                            selectOptionsPackageStatus.add(optionsPackageStatus[i])
                        }
                    }
                    // Removes the one trailing comma, e.g. "2," becomes "2"; with no pick both
                    // stay empty, so initData then sends no service_status.
                    if (builder.isNotEmpty() && builder.lastIndexOf(",") == builder.length - 1) builder.deleteCharAt(
                        builder.length - 1
                    )
                    if (builder1.isNotEmpty() && builder1.lastIndexOf(",") == builder1.length - 1) builder1.deleteCharAt(
                        builder1.length - 1
                    )
                    orderFilterAdapter.data[layPosition].select_value_01 = builder1.toString()
                    orderFilterAdapter.data[layPosition].select_value_02 = builder.toString()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                    page = 1
                    initData()
                }
            }
        }
//        点击空白隐藏
        val ll_manage_doctor_no = requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_no)
        // Tapping the blank area only hides the panel and clears the cell highlight; filters,
        // committed picks and the list stay as they were.
        ll_manage_doctor_no.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - ll_manage_doctor_no.lastClickTime > 800 || ll_manage_doctor_no is Checkable) {
                ll_manage_doctor_no.lastClickTime = currentClickTime
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                for (model in orderFilterAdapter!!.data) {
                    model.is_selected = false
                }
                orderFilterAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_inquiry_order
    }

}
