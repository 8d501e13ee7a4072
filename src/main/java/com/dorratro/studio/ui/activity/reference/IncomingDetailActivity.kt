/*
 * Shows a month's account income changes as a paged list that grows by pull-up and restarts by
 * pull-down or by picking another month. onCreate binds the layout, initViews puts the current
 * month into both the tvDate label and search_month, then initData sends the docAccountChange
 * request for page 1. Refresh clears mData and resets page; load-more advances page and appends to
 * mData. The shared state is mParamMap, page and search_month, and mData is the list the adapter
 * draws from.
 */
package com.dorratro.studio.ui.activity.reference

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.DateTimePicker
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.view.shape.CommonShapeButton
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityIncomingDetailBinding
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.ext.init
import com.dorratro.studio.model.bean.AccountIncomingChange
import com.dorratro.studio.ext.singleClick

class IncomingDetailActivity : BaseActivity(),OnLoadMoreListener,OnRefreshListener {
    lateinit var mDataBind: ActivityIncomingDetailBinding
    /**
     * Backing list of mAdapter; success appends to it and only onRefresh clears it.
     */
    val mData= ArrayList<AccountIncomingChange.DataBean.ListBean>()
    private var year: String = ""
    private var month: String = ""
    private var datePicker: DatePicker? = null

    private val mParamMap = LinkedHashMap<String, String>() //请求参数
    private var search_month = ""
    /**
     * One-based page index: raised before a load-more request, reset to 1 by onRefresh, stepped
     * back when a later page fails.
     */
    private var page = 1

    val mAdapter : CommonAdapter<AccountIncomingChange.DataBean.ListBean> by lazy {
        object : CommonAdapter<AccountIncomingChange.DataBean.ListBean>(this, R.layout.layout_incoming_detail, mData) {
            override fun convert(holder: ViewHolder, t: AccountIncomingChange.DataBean.ListBean, position: Int) {

                // Rows with type 2 and status 3 show fail_remark instead of benefit_remark. Both
                // branches set both visibilities because recycled holders keep the previous row's
                // state.
                if(t!!.type==2 && t!!.status==3) {
                    holder.setVisible(R.id.tv_fail,true)
                    holder.setText(R.id.tv_fail,t.fail_remark)
                    holder.setVisible(R.id.tv_benefit_remark,false)
                }
                else{
                    holder.setVisible(R.id.tv_fail,false)
                    holder.setVisible(R.id.tv_benefit_remark,true)
                    holder.setText(R.id.tv_benefit_remark,t.benefit_remark)
                }
                holder.setText(R.id.tv_money,t.format_amount)
                holder.setText(R.id.tv_councel_type,t.order_type_name)
                holder.setText(R.id.tv_name,t.title).setText(R.id.tv_time,t!!.timeX)
                var view= holder.getView(R.id.csb_status) as CommonShapeButton
                // status_color is parsed once per call and used for both the button fill and its
                // text colour, so it must be a string Color.parseColor accepts, such as "#RRGGBB".
                view.setFillColor(Color.WHITE,Color.parseColor(t.status_color))
                view.setText(t.status_desc)
                view.setTextColor(Color.parseColor(t.status_color))

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mDataBind has to be assigned here before initViews and initData, since both read it.
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_incoming_detail)

        // initViews must run first: it fills search_month, and initData copies it into the
        // request, so the first call would otherwise send an empty month.
        initViews()
        initData()
    }

    private fun initData() {
        mParamMap["search_month"] = search_month
        mParamMap["page"] = "${page}"
        mParamMap["search_month"] = search_month
        // mParamMap is reused for every request; each call overwrites its keys, so it only holds
        // the current month and page.
        fromNetwork.docAccountChange(mParamMap)
            .compose(RxActivityHelper<AccountIncomingChange>().ioMain(this, false))
            .subscribe(object : MySubscribe<AccountIncomingChange>(this, false) {
                override fun success(data: AccountIncomingChange) {
                    val result = data.data
                    val list = result.list
                    val info = result.paginate_info
                    // Both footer and header are closed whichever gesture started the request.
                    mDataBind.smartRefreshLayout.finishRefresh()
                    mDataBind.smartRefreshLayout.finishLoadMore()

                    // An empty page marks the end so the footer stops offering more; only
                    // onRefresh clears that flag.
                    if(list.isEmpty())
                        mDataBind.smartRefreshLayout.setNoMoreData(true)
                    // Pages are appended; onRefresh empties mData first, so page 1 starts from
                    // nothing.
                    mData.addAll(list)
                    mAdapter.notifyDataSetChanged()
                    // The empty view depends on the whole accumulated list, so an empty later page
                    // leaves earlier rows shown.
                    if(mData.size==0){
                        mDataBind.llNodata.visibility= View.VISIBLE
                    }else
                        mDataBind.llNodata.visibility= View.GONE
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    mDataBind.smartRefreshLayout.finishRefresh()
                    mDataBind.smartRefreshLayout.finishLoadMore()
                    if (page > 1) {
                        page--
                    }
                }
            })
    }
    private fun initViews() {
        mDataBind.rv.init(LinearLayoutManager(this), mAdapter)
        mDataBind.smartRefreshLayout.setOnLoadMoreListener(this)
        mDataBind.smartRefreshLayout.setOnRefreshListener(this)
        // With auto load-more off, the next page loads only when the user pulls the footer.
        mDataBind.smartRefreshLayout.setEnableAutoLoadMore(false)
        mDataBind.tvDate.singleClick {
            datePick()
        }
        // Integer.valueOf drops leading zeros, so a month of "03" becomes 3, giving a label ending
        // in "3月" and search_month ending in "-3".
        mDataBind.tvDate.text = "${Integer.valueOf(Utils.getCurrentDateYear())}年${Integer.valueOf(Utils.getCurrentDateMonth())}月"
        search_month = "${Integer.valueOf(Utils.getCurrentDateYear())}-${Integer.valueOf(Utils.getCurrentDateMonth())}"
    }
    /**
     * 日期选择器
     */
    internal fun datePick() {
        // A second tap while the picker is open just closes it.
        if (datePicker != null && datePicker!!.isShowing) {
            datePicker!!.dismiss()
            return
        }
        datePicker = DatePicker(this, DateTimePicker.YEAR_MONTH)
        datePicker?.apply {
            setResetWhileWheel(false)
            setUseWeight(true)
            setContentPadding(10, 0)
            setCancelText("取消")
            setSubmitText("确定")
            setTopHeight(47)
            setCancelTextColor(resources.getColor(R.color.app_common_green))
            setCancelTextSize(17)
            setSubmitTextColor(resources.getColor(R.color.app_common_green))
            setPressedTextColor(resources.getColor(R.color.app_common_green_80))
            setSubmitTextSize(17)
            setTopLineColor(resources.getColor(R.color.divider_color_80))
            setTopLineHeight(1)
            setLineColor(resources.getColor(R.color.common_other))
            setTextColor(resources.getColor(R.color.common_word))
            setAnimationStyle(R.style.PopupwindowStyle)
            // Years run from 1900 up to the current year, and setRangeEnd stops the range at
            // today, so future months cannot be picked.
            setRange(1900, 2100)
            setRangeEnd(
                Integer.valueOf(Utils.getCurrentDateYear()),
                Integer.valueOf(Utils.getCurrentDateMonth()),
                Integer.valueOf(Utils.getCurrentDateDay())
            )
        }
        // Parses the label back into numbers, for example "<year>年3月" loses "月" and splits on "年"
        // into the year and "3". This depends on the label format set in initViews and
        // onDatePicked.
        val temp = mDataBind.tvDate.text.toString().replace("月", "").split("年")
        year = temp[0].toInt().toString() + ""
        month = temp[1].toInt().toString() + ""

        datePicker?.setSelectedItem(temp[0].toInt(), temp[1].toInt())
        datePicker?.setOnDatePickListener(object : DatePicker.OnYearMonthPickListener {
            override fun onDatePicked(year: String, month: String) {
                mDataBind.tvDate.text = "${year}年${month}月"
               // A picked month updates the label and query, then onRefresh restarts the list from
               // page 1.
               search_month="$year-$month"
                onRefresh(mDataBind.smartRefreshLayout)
            }
        })
        datePicker?.setResetWhileWheel(false)
        datePicker?.show()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is raised before the request; if that page fails, onMyError lowers it again.
        page++
        initData()
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing and notifying before the request removes the old month's rows at once.
        mData.clear()
        mAdapter.notifyDataSetChanged()
        page = 1
        // Re-enables load-more after an empty page marked the end earlier.
        mDataBind.smartRefreshLayout.setNoMoreData(false)
        initData()
    }

}
