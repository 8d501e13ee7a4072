/*
 * Shows a doctor's patient statistics: counts for a visit category chosen by radio buttons, a list
 * of reservations for one Monday-to-Sunday week, and an ECharts line chart in a WebView comparing
 * that week with the week before. The shown week is kept in the year and month.day strings below.
 * calculateDate rewrites them from today, from a picked date or by a one-week step, and updates
 * the range labels. refresh then requests the reservations and the trend for that week. Statistics
 * are requested per category only when dataMap has no entry, and every network result goes to a
 * subscriber class that receives this activity.
 */
package com.dorratro.doctor.activity

import android.app.DatePickerDialog
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.mcxtzhang.commonadapter.rv.CommonAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.ReserveData
import com.dorratro.doctor.entity.patient.VisitStatistics
import com.dorratro.doctor.entity.patient.PatientTrend
import com.dorratro.doctor.rx.RxActivityHelper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_patient_analysis.*

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * @des 患者分析统计
 */
class PatientAnalysisActivity : BaseActivity() {
    /**
     * Radio position last chosen, set by judgeRequest before it reads the cache or makes a
     * request.
     */
    private var qualityIndex = 0
    /**
     * Today as yyyy-MM-dd. initView fills it before calculateDate reads it, because reading a
     * lateinit property earlier throws.
     */
    internal lateinit var todayDate: String
    private val thisMonth: Int by lazy {
        // Month number passed by the caller for the two labels; it is 0 when the extra is absent.
        intent.getIntExtra("thisMonth", 0)
    }
    /**
     * Maps radio position to the is_quality value sent to the server: position 0 gives 1, 1 gives
     * 0 and 2 gives 2.
     */
    private val qualities = arrayOf(1, 0, 2)
    /**
     * Statistics keyed by is_quality value. Any present key, even one holding null, stops
     * judgeRequest from requesting that category again.
     */
    internal val dataMap = HashMap<Int, VisitStatistics.DataBean?>()

    /**
     * startDate and endDate hold MM.dd and startYear and endYear hold yyyy for the shown week; the
     * navigation handlers and getReserveData rebuild full dates by joining them.
     */
    private var startDate = ""
    private var endDate = ""
    private var startYear = ""
    private var endYear = ""
    /**
     * Monday of the first week computed, as yyyy-MM-dd. calculateDate sets it only while it is
     * empty, so later navigation leaves it unchanged.
     */
    internal var currentMonday = ""
    /**
     * Sunday of the shown week as yyyy-MM-dd, used for the trend request.
     */
    private var currentDate = ""

    //Recycler view

    internal val lists = ArrayList<ReserveData.DataBean>()
    internal var isLoadDone = true
    private var lastWeekData = ""
    private var thisWeekData = ""
    /**
     * One week in milliseconds, 604,800,000, which fits in an Int; arithmetic with Long timestamps
     * widens the result.
     */
    private val weekInterval = 7 * 24 * 60 * 60 * 1000

    internal val adapter: CommonAdapter<ReserveData.DataBean> by lazy { ReserveAdapter(this, lists) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isWhiteStatus = false
        setContentView(R.layout.activity_patient_analysis)
        // initView sets todayDate and the first week, and the click handlers build their dates
        // from those strings.
        initView()
        initListener()
    }

    private fun initView() {
        //设置当前日期
        todayDate = stampToDate(System.currentTimeMillis(), "yyyy-MM-dd")

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        addMonth.text = "${thisMonth}月新增"
        jiuText.text = "${thisMonth}月就诊"
        //设置 Web
        eChartWebView.webViewClient = EChartWebClient()
        eChartWebView.loadUrl("file:///android_asset/echart/echart.html")

        // Called without arguments, this takes the today branch and makes the first reservation
        // and trend requests.
        calculateDate()
    }

    private fun initListener() {
        //标题
        back.onClick {
            finish()
        }
        //Go Back
        go_back.onClick {
            // One day before the shown Monday is the previous Sunday, which becomes the end of the
            // new week.
            val startTimeStamp = dateToStamp(startYear + "." + startDate) - 24 * 60 * 60 * 1000
            calculateDate(startTimeStamp, true)
        }
        //Go Ahead
        go_ahead.onClick {
            // Adding a week to the shown Sunday gives the next Sunday, and calculateDate then
            // counts six days back to its Monday.
            val endTimeStamp = dateToStamp(endYear + "." + endDate) + weekInterval
            calculateDate(endTimeStamp, false)
        }
        //各个就诊请求
        radioGroup.setOnCheckedChangeListener { _, _ ->
            when {
                radio.isChecked -> judgeRequest(0)
                radio1.isChecked -> judgeRequest(1)
                radio2.isChecked -> judgeRequest(2)
            }
        }

        //选择时间
        dateRl.onClick {
            // The picker opens on the shown Sunday. endDate is MM.dd, so characters 0 to 2 give
            // the month, minus one because the picker counts months from 0, and characters 3 to 5
            // give the day.
            DatePickerDialog(this@PatientAnalysisActivity,
                DatePickerDialog.OnDateSetListener { datePicker, _, _, _ ->
                    val date = "${datePicker.year}-${datePicker.month + 1}-${datePicker.dayOfMonth}"
                    calculateDate(0, false, date)
                },
                endYear.toInt(),
                endDate.substring(0, 2).toInt() - 1,
                endDate.substring(3, 5).toInt()
            ).show()
        }
    }

    /**
     * 获取统计
     */
    private fun getVisitStatistics(is_quality: Int) {
        fromNetwork.visitStatistics(is_quality).compose(RxActivityHelper<VisitStatistics>().ioMain(this, false)).subscribe(VisitStatisticsSubscriber(this, is_quality))

    }

    /**
     * 获取趋势
     */
    private fun getPatientTrend(currentDate: String) {
        fromNetwork.patientTrend(currentDate).compose(RxActivityHelper<PatientTrend>().ioMain(this, false)).subscribe(PatientTrendSubscriber(this, currentDate))
    }

    /**
     *  未来就诊
     */
    private fun getReserveData() {
        // Joining the year with MM.dd, after the dots become dashes, gives the yyyy-MM-dd form
        // sent in the reservation request.
        val startTime = "$startYear-${startDate.replace(".", "-")}"
        val endTime = "$endYear-${endDate.replace(".", "-")}"

        fromNetwork.reserveData(startTime, endTime).compose(RxActivityHelper<ReserveData>().ioMain(this, false)).subscribe(ReserveDataSubscriber(this))
    }


    /**
     * 判断选择请求
     */
    private fun judgeRequest(position: Int) {
        qualityIndex = position
        // A cached category fills all four counts without a request; otherwise the statistics are
        // fetched for it.
        if (dataMap.containsKey(qualities[position])) {
            val dataBean = dataMap[qualities[position]]
            num5.text = dataBean?.today.toString()
            num6.text = dataBean?.week.toString()
            num7.text = dataBean?.month.toString()
            num8.text = dataBean?.lou_num.toString()
        } else {
            getVisitStatistics(qualities[position])
        }
    }

    /**
     * 计算方法
     */
    private fun calculateDate(endTime: Long = 0, isGoBack: Boolean = false, chooseDate: String = "") {
        // An endTime of 0 means there is no end timestamp, so the week comes from today or from
        // chooseDate.
        if (endTime == 0.toLong()) {
            //首次进入或选择日期

            var lastMonday: String
            val thisWeek: List<String>
            if (chooseDate.isEmpty()) {
                // 上周 获取此日 的一个星期的开始时间
                lastMonday = stampToDate(dateToStamp(todayDate, "yyyy-MM-dd") - weekInterval, "yyyy/MM/dd")
                thisWeek = getFirstAndLastOfWeek(todayDate)
            } else {
                // 上周 获取此日 的一个星期的开始时间
                lastMonday = stampToDate(dateToStamp(chooseDate, "yyyy-MM-dd") - weekInterval, "yyyy/MM/dd")
                thisWeek = getFirstAndLastOfWeek(chooseDate)
            }

            val lastWeek = getFirstAndLastOfWeek(lastMonday, "yyyy/MM/dd")

            // thisWeek entries are yyyy-MM-dd, so characters 0 to 4 are the year and the rest is
            // MM-dd, stored with dots.
            startYear = thisWeek[0].substring(0, 4)
            startDate = thisWeek[0].substring(5).replace("-", ".")
            endYear = thisWeek[1].substring(0, 4)
            endDate = thisWeek[1].substring(5).replace("-", ".")
            currentDate = thisWeek[1]

            dText1.text = "$startDate-$endDate".replace(".", "/")
            // lastWeek uses yyyy/MM/dd, so substring(5) already gives MM/dd labels.
            dText2.text = lastWeek[0].substring(5) + "-" + lastWeek[1].substring(5)
            if (currentMonday.isEmpty()) {
                currentMonday = thisWeek[0]
            }

        } else {
            //按结束时间计算
            //开始时间为结束时间往前推6天
            val startTimeStamp = endTime - 6 * 24 * 60 * 60 * 1000
            // The default yyyy.MM.dd format makes substring(5) return MM.dd directly.
            startYear = stampToDate(startTimeStamp).substring(0, 4)
            startDate = stampToDate(startTimeStamp).substring(5)
            endYear = stampToDate(endTime).substring(0, 4)
            endDate = stampToDate(endTime).substring(5)
            currentDate = stampToDate(endTime).replace(".", "-")

            //计算周
            if (isGoBack) {
                // When going back, the old previous-week label becomes the current one, and the
                // week before the new end is worked out for the previous label. When going
                // forward, the labels shift the other way.
                dText1.text = dText2.text

                val lastTimeStamp = endTime - weekInterval

                val monday = stampToDate(lastTimeStamp, "yyyy/MM/dd")
                val thisWeek = getFirstAndLastOfWeek(monday, "yyyy/MM/dd")
                dText2.text = thisWeek[0].substring(5) + "-" + thisWeek[1].substring(5)

            } else {
                dText2.text = dText1.text
                dText1.text = "$startDate-$endDate".replace(".", "/")
            }
            //计算周结束
        }

        date.text = "$startDate-$endDate"
        // A picked date is sent to the trend request as it was picked, not as the week's Sunday.
        if (chooseDate.isEmpty()) {
            refresh(currentDate)
        } else {
            refresh(chooseDate)
        }
    }

    private fun refresh(currentDate: String) {
        //刷新未来就诊
        getReserveData()
        //刷新患者趋势
        getPatientTrend(currentDate)


    }

    /**
     *  日期格式化
     *  @param format
     *  yyyy.MM.dd
     */
    fun stampToDate(time: Long, format: String = "yyyy.MM.dd"): String {
        // Formats in the default locale and time zone.
        val simpleDateFormat = SimpleDateFormat(format)
        val date = Date(time)
        return simpleDateFormat.format(date)
    }

    /**
     *  日期转时间戳
     *  @param format
     *  yyyy.MM.dd
     */
    fun dateToStamp(time: String, format: String = "yyyy.MM.dd"): Long {
        val simpleDateFormat = SimpleDateFormat(format)

        return try {
            simpleDateFormat.parse(time).time
        } catch (e: ParseException) {
            e.printStackTrace()
            // A string that cannot be parsed gives 0, the epoch, and callers add or subtract
            // offsets from it without a check.
            0
        }
    }

    /**
     *  日期解析
     *  @param date
     *  yyyy-03-05
     */
    internal fun sloveDate(date: String): String {
        // For an input ending in 03-05, the text becomes 03月05日 and then 3月05日; only the month's
        // leading zero is removed.
        val month = date.substring(5)
        var result = month.replace("-", "月") + "日"
        //去掉月份的前导0
        if (result.startsWith("0")) {
            result = result.substring(1)
        }
        return result
    }

    /**
     *  获取图表集合字符串数据
     *  @param lastWeek 上周数据
     *  @param thisWeek 本周数据
     */
    internal fun getOption(lastWeek: String, thisWeek: String): String {

        // The result is an ECharts option in JavaScript object syntax, not JSON: keys are unquoted
        // and it builds an echarts gradient, so the page must evaluate it as script. lastWeek and
        // thisWeek are inserted raw and must be array literals with seven values, Monday to
        // Sunday.
        return """{
    tooltip: {
        trigger: 'axis'
    },
    grid: {
        left: '5%',
        right: '5%',
        bottom: '0%',
        top:'5%',
        containLabel: true
    },
    xAxis: {
        type: 'category',
        boundaryGap: false,
        data: ['周一','周二','周三','周四','周五','周六','周日']
    },
    yAxis: {
        type: 'value',
        minInterval: 1,
    },
    series: [
        {
            name:'上周',
            type:'line',
            color: '#cccccc',
            stack: '总量',
            data:$lastWeek
        },
        {
           data: $thisWeek,
           type: 'line',
            name:'本周',
           color: '#FF441F',
           areaStyle: {
                normal: {
                    color: new echarts.graphic.LinearGradient(0, 0, 0, 1, [{
                        offset: 0,
                        color: '#FF441F '
                    }, {
                        offset: 1,
                        color: '#ffe'
                    }])
                }
           }
       }
    ]
}"""
    }


    /**
     * Returns the Monday and Sunday of the week containing dataStr, both in format; a string that
     * fails to parse throws ParseException out of this method.
     */
    private fun getFirstAndLastOfWeek(dataStr: String, format: String = "yyyy-MM-dd"): List<String> {
        /*主要这个来维护时间*/
        val calendar = Calendar.getInstance()
        /*设置为传入的日期*/
        calendar.time = SimpleDateFormat(format).parse(dataStr)
        // Calendar counts Sunday as 1 and Monday as 2, so Sunday moves back 6 days and any other
        // day moves by 2 minus its number. For example, Wednesday (4) moves back 2. Adding to
        // DAY_OF_WEEK shifts the date itself, crossing month and year boundaries.
        calendar.add(Calendar.DAY_OF_WEEK,
            //如果当前星期为星期天，则需要特殊处理，默认以星期天为第一天，直接-6
            if (calendar.get(Calendar.DAY_OF_WEEK) == 1) -6
            //如果不是星期天，则推到本周一
            else 2 - calendar[Calendar.DAY_OF_WEEK]
        )
        //2表示周一
        /* 格式化时间并且输出这周的第一天*/
        val firstDayOfWeek = SimpleDateFormat(format).format(calendar.time)
        // Six days after Monday is Sunday, the end of the week.
        calendar.add(Calendar.DAY_OF_WEEK, 6)
        /*格式化时间并且输出这周的最后一天*/
        val endDayOfWeek = SimpleDateFormat(format).format(calendar.time)
        return arrayListOf(firstDayOfWeek, endDayOfWeek)
    }
}
