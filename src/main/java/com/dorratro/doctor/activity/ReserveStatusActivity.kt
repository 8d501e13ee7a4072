/*
 * Shows one day's reservations, split across two tabs, and can narrow them by time of day.
 * onCreate reads the date, builds the pager and its tabs, and calls reserveList. reserveList is
 * called again whenever the time segment or the date changes. reserveList sorts each record into
 * one of two shared ReverseFragment instances by its status and sets each tab's badge count. A new
 * date comes back from ReserveDateActivity through onActivityResult.
 */
package com.dorratro.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.ReverseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.CommonShapeRelativeLayout
import com.dorratro.doctor.entity.patient.PatientInformation
import com.dorratro.doctor.entity.patient.ReserveInfo

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivityForResult

/**
 *   预约管理
 */
class ReserveStatusActivity : BaseActivity() {
    /**
     * This date string is sent to reserveList and handed to the date picker. It is shown with its
     * hyphens replaced by slashes.
     */
    private lateinit var currentDate: String
    private var typePosition = 0
    private val times = arrayOf("全部", "上午", "下午")
    private val mTitles = arrayOf("未到访", "已到诊")
    /**
     * This array runs parallel to times, so segment 0 queries "0", segment 1 queries "am" and
     * segment 2 queries "pm". typePosition holds the index of the selected segment.
     */
    private val types = arrayOf("0", "am", "pm")
    /**
     * These are the same lazy instances that reserveList fills, so the pages the adapter shows are
     * the ones that receive the data.
     */
    private val mFragments by lazy {
        arrayOf(
            reverseFragment1,
            reverseFragment2
        )
    }
    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". After the
     * activity is recreated, the restored fragment is found and reused, so data is not sent to a
     * new instance that is never shown.
     */
    internal val reverseFragment1 by lazy {
        supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0") as? ReverseFragment
            ?: ReverseFragment()
    }
    internal val reverseFragment2 by lazy {
        supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":1") as? ReverseFragment
            ?: ReverseFragment()
    }
    /**
     * This is half the screen width in dp, minus 0.5. For example, 1080 px at density 3 gives
     * px2dp = 360.5, half of that is 180.25, and the result is 179.75.
     */
    private val tabWidth by lazy {
        val dm = DisplayMetrics();
        windowManager.defaultDisplay.getMetrics(dm);
        px2dp(dm.widthPixels) / 2 - 0.5f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isWhiteStatus = false
        setContentView(R.layout.activity_reserve_status)
        // If the "date" extra is absent, toString() on null yields the text "null".
        currentDate = intent.getStringExtra("date").toString()
        findViewById<TextView>(R.id.date).text = currentDate.replace("-", "/")


        findViewById<SegmentTabLayout>(R.id.tl2).setTabData(times)
        findViewById<SlidingTabLayout>(R.id.tl).tabWidth = tabWidth
        // This keeps both pages alive, so each fragment stays attached while reserveList updates
        // it.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.viewPager).adapter = MyPagerAdapter(supportFragmentManager)
        findViewById<SlidingTabLayout>(R.id.tl).setViewPager(findViewById(R.id.viewPager))
        initListener()
        reserveList()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.back).onClick {
            finish()
        }
        findViewById<CommonShapeRelativeLayout>(R.id.dateRl).onClick {
            // Request code 273 must match the check in onActivityResult.
            startActivityForResult<ReserveDateActivity>(
                273,
                "currentDate" to currentDate
            )
        }
        findViewById<SegmentTabLayout>(R.id.tl2).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            // This reloads the list for the current date with the new time filter. Reselecting the
            // same segment does nothing.
            override fun onTabSelect(position: Int) {
                typePosition = position
                reserveList()
            }
        })
    }

    private fun reserveList() {
        fromNetwork.reserveList(currentDate, types[typePosition])
            .compose(RxActivityHelper<ReserveInfo>().ioMain(this, false))
            .subscribe(object : MySubscribe<ReserveInfo>(this, false) {
                override fun success(info: ReserveInfo) {
                    // An empty result clears both badges and puts both fragments into their
                    // no-data state.
                    if (info.data.isEmpty()) {
                        findViewById<SlidingTabLayout>(R.id.tl).hideMsg(0)
                        findViewById<SlidingTabLayout>(R.id.tl).hideMsg(1)
                        reverseFragment1.setNoData(true)
                        reverseFragment2.setNoData(true)
                    } else {
                        val listPending = ArrayList<PatientInformation>()
                        for (patientInformation in info.data) {
                            // Status "1" or "3" goes to the first tab and status "2" goes to the
                            // second. Any other status appears in neither tab. For example,
                            // statuses 1, 2, 3 and 4 give the first tab a badge of 2 and the
                            // second tab a badge of 1.
                            if (patientInformation.status == "1"|| patientInformation.status == "3") {
                                listPending.add(patientInformation)
                            }
                        }
                        if (listPending.isEmpty()) {
                            reverseFragment1.setNoData(true)
                            findViewById<SlidingTabLayout>(R.id.tl).hideMsg(0)
                        } else {
                            reverseFragment1.setDataList(listPending)
                            findViewById<SlidingTabLayout>(R.id.tl).showMsg(0, listPending.size)
                        }

                        val listPend = ArrayList<PatientInformation>()
                        for (patientInformation in info.data) {
                            if (patientInformation.status == "2") {
                                listPend.add(patientInformation)
                            }
                        }
                        if (listPend.isEmpty()) {
                            reverseFragment2.setNoData(true)
                            findViewById<SlidingTabLayout>(R.id.tl).hideMsg(1)
                        } else {
                            reverseFragment2.setDataList(listPend)
                            findViewById<SlidingTabLayout>(R.id.tl).showMsg(1, listPend.size)
                        }
                    }
                }
            })
    }

    /**
     * This divides pixels by the screen density. The added 0.5 stays in the Float result and is
     * not rounded away.
     */
    private fun px2dp(pxValue: Int): Float {
        val scale = resources.displayMetrics.density
        return pxValue / scale + 0.5f
    }

    private inner class MyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        /**
         * The titles are indexed in the same order as mFragments.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request 273 changes the date. A null intent leaves the date and
        // the list unchanged.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            currentDate = data.getStringExtra("currentDate").toString()
            findViewById<TextView>(R.id.date).text = currentDate.replace("-", "/")
            // The list reloads with the new date but keeps the selected time filter.
            reserveList()
        }
    }
}
