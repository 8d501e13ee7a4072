/*
 * Shows news pages in tabs, one tab per category. onCreate requests the category list from the
 * network. On success, the list is rebuilt with a leading "全部" entry and the pager receives a new
 * TabAdapter. Each tab's title and fragment come from the matching entry in typeList, so the tabs
 * exist only after dictTableField succeeds.
 */
package com.dorratro.doctor.activity

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.dorratro.doctor.R
import com.dorratro.doctor.entity.messagemanagement.DictTableFieldReturn
import com.dorratro.doctor.fragment.YiXunFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper

class YiXunActivity : BaseActivity() {
    private var currentPosition = 0
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Index 0 is always the synthetic "全部" entry, followed by the server's categories. The
     * adapter's pages map one-to-one onto this list.
     */
    internal val typeList = ArrayList<DictTableFieldReturn.DataBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yixun)
        findViewById<TextView>(R.id.title).text = "MMC医讯"
        initView()
        initData()
    }

    internal fun initTab() {
        fragmentList.clear()
        // A new adapter is created each time, so the pager re-reads the count and titles from the
        // rebuilt typeList.
        val newAdapter = TabAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.viewpager).adapter = newAdapter
        findViewById<ViewPager>(R.id.viewpager).currentItem = currentPosition
    }

    private fun initData() {
        dictTableField()
    }

    private fun dictTableField() {
        fromNetwork.dictTableField().compose(RxActivityHelper<DictTableFieldReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<DictTableFieldReturn?>(this, false) {
                    override fun success(resultBean: DictTableFieldReturn?) {
                        // If the result or its data is null, no adapter is set and the pager stays
                        // empty.
                        if (resultBean != null) {
                            if (resultBean.data != null) {
                                // The list is cleared before refilling, so repeated calls do not
                                // duplicate tabs.
                                typeList.clear()
                                // leading "all" tab with an empty id
                                val bean = DictTableFieldReturn.DataBean()
                                bean.name = "全部"
                                bean.id = ""
                                typeList.add(bean)
                                typeList.addAll(resultBean.data)
                                initTab()
                            }
                        }
                    }
                })
    }

    private fun initView() {}

    inner class TabAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return typeList[position].name
        }

        override fun getCount(): Int {
            return typeList.size
        }

        override fun getItem(position: Int): Fragment {
            // The "全部" tab passes an empty id. FragmentPagerAdapter calls this only for a position
            // whose fragment it cannot find by tag.
            return YiXunFragment.newInstance(typeList[position].id)
        }
    }
}
