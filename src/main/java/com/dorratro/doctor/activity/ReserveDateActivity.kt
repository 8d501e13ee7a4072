/*
 * Shows one month of per-day reservation statistics and returns the day the user picks to the
 * calling screen. The shared currentDate string, always in yyyy-MM-dd form, drives everything: the
 * previous and next buttons and the date picker rewrite it to the first day of a month, update the
 * header, and call getReserveData. getReserveData fetches that month's rows, refills lists, and
 * refreshes the adapter. Tapping a row puts its date into the result under "currentDate" and
 * finishes the activity.
 */
package com.dorratro.doctor.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.DatePicker

import androidx.recyclerview.widget.LinearLayoutManager

import com.mcxtzhang.commonadapter.rv.CommonAdapter
import com.mcxtzhang.commonadapter.rv.ViewHolder
import com.prinozo.libcommon.base.RxActivity
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.ReserveData
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.MyDatePickerDialog

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_reserve_date.*
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 预约时间
 */

class ReserveDateActivity : BaseActivity() {

    /**
     * Must stay in yyyy-MM-dd form, because the substring calls below read the year, month and day
     * from fixed positions.
     */
    var currentDate = ""

    /**
     * Device-local today in yyyy-MM-dd, compared with each row's date to mark the current day.
     */
    private var todayDate = ""

    /**
     * Backing list the adapter reads; getReserveData replaces its whole contents.
     */
    private  val lists : MutableList<ReserveData.DataBean?> = mutableListOf()

    /**
     * Lazy, so the adapter is built on first use in onCreate, once the activity can serve as its
     * context.
     */
    private val adapter : CommonAdapter<ReserveData.DataBean> by lazy {
        object :
            CommonAdapter<ReserveData.DataBean>(this, lists,  R.layout.item_patient_analysis) {
            @SuppressLint("SetTextI18n")
            override fun convert(viewHolder: ViewHolder, bean: ReserveData.DataBean) {
                viewHolder.setText(R.id.text4, bean.reserve_num.toString())
                    .setText(R.id.text5, bean.not_visit_num.toString())
                    .setText(R.id.text6, bean.visit_num.toString())
                    .setText(R.id.date, sloveDate(bean.date))
                // Today's row gets a red "今天" label; other rows get a grey weekday label from
                // Utils.dateToWeek.
                if (bean.date == todayDate){
                    viewHolder.setText(R.id.date1,"今天").setBackgroundColor(R.id.date1, Color.parseColor("#EB6048"))
                }else{
                    val week = Utils.dateToWeek(bean.date)
                    viewHolder.setText(R.id.date1,week).setBackgroundColor(R.id.date1, Color.parseColor("#a7a7a7"))
                }
                // The reserve_num check stops a division by zero below; with no visits, the ratio
                // shows 0% either way.
                if (bean.reserve_num == 0 || bean.visit_num == 0){
                    viewHolder.setText(R.id.bili,"0%")
                    viewHolder.setProgress(R.id.progressBar,0)
                }else{
                    // Integer percent truncates, for example 3 visits of 4 reservations gives 75.
                    // A tiny ratio such as 1 of 150 gives 0, so it is raised to 1 to show that
                    // visits exist.
                    var i = bean.visit_num * 100 / bean.reserve_num
                    if (i == 0)
                        i = 1
                    viewHolder.setText(R.id.bili,"$i%")
                    viewHolder.setProgress(R.id.progressBar,i)
                }
                // Returns the row's own date, not the month start, to the caller.
                viewHolder.setOnClickListener(R.id.relativeLayout) {
                    val intent = Intent()
                    intent.putExtra("currentDate", bean.date)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isWhiteStatus = false
        setContentView(R.layout.activity_reserve_date)

        // The extra must be at least ten characters in yyyy-MM-dd form, or the substring calls
        // here and in the listeners throw.
        currentDate = intent.getStringExtra("currentDate").toString()
        todayDate = stampToDate(System.currentTimeMillis(), "yyyy-MM-dd")

        // Header shows year and month only: yyyy-03-15 becomes yyyy/03.
        date.text = currentDate.replace("-", "/").substring(0, 7)
        recyclerView.layoutManager = LinearLayoutManager(this@ReserveDateActivity)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        initListener()

        getReserveData()
    }

    private fun initListener() {
        back.onClick {
            finish()
        }
        go_back.setOnClickListener {
            val year: String = Utils.getDateYear(currentDate)
            val y: Int = year.toInt()
            val month: String = Utils.getDateMonth(currentDate)
            val m: Int = month.toInt()
            // January wraps to December of the previous year; the day is reset to 01.
            if (m == 1) {
                date.text =(y - 1).toString() + "/12"
                currentDate =(y - 1).toString() + "-12-01"
            } else {
                var mstring = ""
                val i = m - 1
                // Zero-pads single-digit months so currentDate keeps its fixed-width layout.
                if (i < 10) {
                    mstring = "0$i"
                } else {
                    mstring = i.toString()
                }
                date.text =(y).toString() + "/" + mstring
                currentDate =(y).toString() + "-" + mstring + "-01"
            }
            getReserveData()
        }
        go_ahead.setOnClickListener {
            val year: String = Utils.getDateYear(currentDate)
            val y: Int = year.toInt()
            val month: String = Utils.getDateMonth(currentDate)
            var m: Int = month.toInt()
            // December wraps to January of the next year.
            if (m == 12) {
                date.text =(y + 1).toString() + "/01"
                currentDate =(y + 1).toString() + "-01-01"
            } else {
                var mstring = ""
                val i = m + 1
                if (i < 10) {
                    mstring = "0$i"
                } else {
                    mstring = i.toString()
                }
                date.text =(y).toString() + "/" + mstring
                currentDate =(y).toString() + "-" + mstring + "-01"
            }
            getReserveData()
        }
        dateRl.onClick {
            val year = currentDate.substring(0, 4).toInt()
            // Month is 1-based here; the dialog receives monthOfYear - 1 because DatePicker months
            // are zero-based, and onDateSet adds 1 back.
            val monthOfYear = currentDate.substring(5, 7).toInt()
            val dayOfMonth = currentDate.substring(8, 10).toInt()
//选择日期
            MyDatePickerDialog(this@ReserveDateActivity, 0, object : MyDatePickerDialog.OnDateSetListener {
                override fun onDateSet(startDatePicker: DatePicker, startYear: Int, startMonthOfYear: Int, startDayOfMonth: Int) {
                    val month = startMonthOfYear + 1
                    // Only the year and month picked are kept; the day is always set to 01.
                    currentDate = if (month < 10) {
                        "$startYear-0$month-01"
                    } else {
                        "$startYear-$month-01"
                    }
                    date.text = currentDate.replace("-", "/").substring(0, 7)
                    getReserveData()
                }

            }, year, monthOfYear - 1, dayOfMonth).show()
        }
    }

    fun getReserveData(){
        // Query range runs from the first to the last day of currentDate's month;
        // Utils.getLastDayOfMonth supplies the end.
        val start_time = currentDate.substring(0, 7) + "-01"
        val end_time = Utils.getLastDayOfMonth(currentDate)
        // The helper receives this activity and runs the request off the main thread, delivering
        // the result on the main thread.
        fromNetwork.reserveData(start_time,end_time).compose(RxActivityHelper<ReserveData>().ioMain(this as RxActivity, false))
            .subscribe(object : MySubscribe<ReserveData>(this, true) {
                override fun success(result: ReserveData) {
                    // Cleared first so switching months replaces the rows rather than appending.
                    lists.clear()
                    lists.addAll(result.data)
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * 时间戳转时间字符串
     */
    fun stampToDate(time: Long, format: String = "yyyy.MM.dd"): String {
        // Uses the default locale and time zone, so todayDate follows the device clock.
        val simpleDateFormat = SimpleDateFormat(format)
        val date = Date(time)
        return simpleDateFormat.format(date)
    }

    /**
     * Drops the year, turns dashes into 月, and appends 日. yyyy-03-05 becomes 03月05日, then 3月05日;
     * only the month's leading zero is removed.
     */
    fun sloveDate(date : String) : String{
        var substring = date.substring(5)
        substring = substring.replace("-","月") + "日"
        if (substring.startsWith("0")){
            substring = substring.substring(1)
        }
        return substring
    }
}
