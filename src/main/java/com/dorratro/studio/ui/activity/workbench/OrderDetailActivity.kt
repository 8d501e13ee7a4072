/*
 * Shows one workroom's appointments as a paged list, filtered by a status code and a date, with a
 * header count of today's bookings. onCreate connects the status dialog, the date picker,
 * pull-to-refresh and load-more to a single loader, getAppointmentList. That loader reads the
 * shared page, status and date fields. The first list load starts from getConfig, once the status
 * list arrives and is non-empty. Every filter change or refresh resets page to 1, so the adapter's
 * data is replaced rather than appended.
 */
package com.dorratro.studio.ui.activity.workbench

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import cn.qqtheme.framework.picker.DatePicker

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityOrderDetailBinding
import com.dorratro.doctor.entity.AppointmentResponse
import com.dorratro.doctor.entity.OrderConfigResponse
import com.dorratro.doctor.entity.TodayAppointmentResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.dialog.ChooseStatusDialog
import com.dorratro.studio.adapter.OrderDetailAdapter

import org.joda.time.LocalDate

import com.dorratro.studio.ext.singleClick

class OrderDetailActivity : BaseActivity() {
    /**
     * Page numbers start at 1. Page 1 replaces the adapter's rows; any higher page appends to
     * them.
     */
    internal var page = 1
    internal lateinit var mDataBind: ActivityOrderDetailBinding
    lateinit var datePicker: DatePicker
    internal val orderAdapter: OrderDetailAdapter by lazy { OrderDetailAdapter() }
    /**
     * Status code sent as a string with each list request. It is set from the first config entry
     * or from the dialog's selection.
     */
    internal var status = 0
    private val workroomId: Int by lazy{
        intent.getIntExtra("workroomId", 7916)
    }
    /**
     * Starts in LocalDate.toString form, with a zero-padded month and day. After a pick it becomes
     * the picker's year-month-day strings.
     */
    private var date = LocalDate.now().toString()
    internal var configList: ArrayList<OrderConfigResponse.DataBean.StatusListBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_order_detail)
        mDataBind.rvOrder.layoutManager = LinearLayoutManager(this)
        mDataBind.rvOrder.adapter = orderAdapter
        val now: LocalDate = LocalDate.now()
        // Month and day are not padded here, so month 3, day 5 shows as "-3-5", unlike the padded
        // date field.
        mDataBind.tvTime.setText(now.year.toString() + "-" + now.monthOfYear + "-" + now.dayOfMonth)
        mDataBind.rlOrder.singleClick{
            configList?.let {
                // onSelect's first argument becomes the status code. Its position indexes
                // configList to fetch the label text.
                ChooseStatusDialog(this@OrderDetailActivity, it)
                    .apply {
                        setClicklistener(object : ChooseStatusDialog.ClickListenerInterface {
                            override fun onSelect(sex: Int, position: Int) {
                                mDataBind.tvOrder.text = configList[position].status_msg
                                this@OrderDetailActivity.status =  sex
                                page = 1
                                getAppointmentList()
                            }

                            override fun onDismiss() {
                                mDataBind.ivOrderStatus.setImageResource(R.drawable.ic_arrow_normal)
                            }
                        })
                    }.show()
                // Shows the open-arrow icon while the dialog is up; onDismiss puts back the normal
                // icon.
                mDataBind.ivOrderStatus.setImageResource(R.drawable.ic_arrow_more)
            }
        }
        mDataBind.rlTime.singleClick{
            showDataPicker()
        }
        mDataBind.srlRefresh.setOnRefreshListener {
            page = 1
            getAppointmentList()
        }
        orderAdapter.loadMoreModule.setOnLoadMoreListener {
            // Page is advanced before the request, so the loader fetches the next page and appends
            // it.
            ++page
            getAppointmentList()
        }
        getConfig()
        getAppointmentNum()
    }

    internal fun showDataPicker() {
        // The picker is built and configured only on the first tap; later taps just show the same
        // instance.
        if (!::datePicker.isInitialized) {
            datePicker = DatePicker(this)
            datePicker.setResetWhileWheel(false)
            datePicker.setUseWeight(true)
            datePicker.setContentPadding(10, 0)
            datePicker.setCancelText("取消")
            datePicker.setSubmitText("确定")
            datePicker.setTopHeight(47)
            datePicker.setCancelTextColor(Color.parseColor("#1677FF"))
            datePicker.setCancelTextSize(17)
            datePicker.setSubmitTextColor(Color.parseColor("#1677FF"))
            datePicker.setSubmitTextSize(17)
            datePicker.setTopLineColor(getResources().getColor(R.color.divider_color_80))
            datePicker.setTopLineHeight(1)
            datePicker.setLineColor(Color.parseColor("#E5E5E5"))
            datePicker.setTextColor(getResources().getColor(R.color.common_word))
            datePicker.setAnimationStyle(R.style.PopupwindowStyle)
            val currentYear = Utils.getCurrentDateYear().toInt()
            // The year wheel spans last year to next year. The start and end ranges then narrow
            // choices to 30 days back through 90 days ahead.
            datePicker.setRange(currentYear - 1, currentYear + 1)
            val now: LocalDate = LocalDate.now()
            val startDate: LocalDate = now.minusDays(30)
            val endDate: LocalDate = now.plusDays(90)
            datePicker.setRangeStart(startDate.year, startDate.monthOfYear, startDate.dayOfMonth)
            datePicker.setRangeEnd(endDate.year, endDate.monthOfYear, endDate.dayOfMonth)
            datePicker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                override fun onDatePicked(year: String, month: String, day: String) {
                    mDataBind.tvTime.text = year + "-" + month + "-" + day
                    // The query date is read back from the label, so it uses exactly the strings
                    // the picker returned.
                    this@OrderDetailActivity.date = mDataBind.tvTime.text.toString()
                    page = 1
                    getAppointmentList()
                }
            })
            datePicker.setResetWhileWheel(false)
        }
        datePicker.show()
    }

    private fun getConfig() {
        fromNetwork.apponitmentConfig()
            .compose<OrderConfigResponse>(RxActivityHelper<OrderConfigResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<OrderConfigResponse>(this, false) {
                protected override fun success(dataBeanRes: OrderConfigResponse) {
                    // addAll appends to configList. getConfig runs only once, from onCreate, so
                    // the list holds a single copy of the statuses.
                    configList!!.addAll(dataBeanRes.data.status_list)
                    // With an empty status list, no status is chosen and no appointment list is
                    // requested.
                    if (configList.size > 0) {
                        val statusListBean = configList!![0]
                        status = statusListBean.status_code
                        mDataBind.tvOrder.text = statusListBean.status_msg
                        getAppointmentList()
                    }
                }
            })
    }

    internal fun getAppointmentList() {
        fromNetwork.todayAppointmentList(workroomId, status.toString(), page, 15, date)
            .compose<AppointmentResponse>(RxActivityHelper<AppointmentResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<AppointmentResponse>(this, false) {
                protected override fun success(dataBeanRes: AppointmentResponse) {
                    // Only a pull-to-refresh that is still running in the header is finished.
                    // Load-more results leave the header alone.
                    if (mDataBind.srlRefresh.state.isOpening) {
                        if (mDataBind.srlRefresh.state.isHeader) {
                            mDataBind.srlRefresh.finishRefresh()
                        }
                    }
                    if (page == 1) {
                        orderAdapter.setNewInstance(dataBeanRes.data.list)
                    } else {
                        orderAdapter.addData(dataBeanRes.data.list as Collection<AppointmentResponse.DataBean.ListBean?>)
                    }
                    // A page shorter than the page size means there is nothing more to load
                    if (dataBeanRes.data.list.isEmpty() || dataBeanRes.data.list.size < 15) {
                        // Matches the page size of 15: a page of 15 calls loadMoreComplete, while
                        // a page of 9 calls loadMoreEnd.
                        orderAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        orderAdapter.loadMoreModule.loadMoreComplete()
                    }
                    val llEmpty = mDataBind.llEmpty
                    // The empty view appears only when page 1 comes back empty. An empty later
                    // page keeps the loaded rows visible and hides the view.
                    val visibility =
                        if (page == 1 && (dataBeanRes.data.list == null ||
                                    dataBeanRes.data.list.isEmpty())
                        ) View.VISIBLE else View.GONE
                    llEmpty.visibility = visibility
                    // Reports the same visibility change to VdsAgent right after setting it on the
                    // view.
                    VdsAgent.onSetViewVisibility(llEmpty, visibility)
                }
            })
    }

    private fun getAppointmentNum() {
        fromNetwork.todayAppointmentNum(workroomId)
            .compose<TodayAppointmentResponse>(RxActivityHelper<TodayAppointmentResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<TodayAppointmentResponse>(this, false) {
                protected override fun success(dataBeanRes: TodayAppointmentResponse) {
                    // Shows today's booking count, appointment_num, from the workroom count
                    // request inside the fixed Chinese sentence.
                    mDataBind.tvTip5.setText("今天已有 " + dataBeanRes.data.appointment_num + " 人预约检查")
                }
            })
    }
}
