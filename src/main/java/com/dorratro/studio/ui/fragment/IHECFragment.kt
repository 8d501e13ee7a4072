/*
 * Shows one pager tab per header in the PatientTabConfig.DataBean passed as an argument, using a
 * GroupPatientFragment for group-mode headers and an IHECPatientFragment for all others.
 * initEventAndData, againLoadData and lazyLoadData each rebuild the shared titles and fragmentList
 * together and then call initViews. initViews attaches the pager, the sliding tab strip and the
 * add-patient button. The fragment registers with EventBus during setup and unregisters in
 * onDestroy.
 */
package com.dorratro.studio.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.growingio.android.sdk.collection.GrowingIO
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.activity.DepartmentPersonalQrcodeActivity
import com.dorratro.studio.ui.activity.NStudioAddPatientActivity
import com.dorratro.studio.ui.fragment.patientmanage.PatientManageFragment
import com.dorratro.studio.ui.view.SlidingTabLayoutPatientManage
import org.json.JSONObject
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.lastClickTime

class IHECFragment : BaseNewFragment() {


    /**
     * Holds the last tab chosen in the strip, so each rebuild in initViews reopens that tab. It
     * starts at 0 and only onTabSelect changes it.
     */
    private var selectPos: Int = 0
    /**
     * Runs parallel to fragmentList: index i in both lists belongs to header i, and TabAdapter
     * reads both by position.
     */
    private val titles: MutableList<String> = ArrayList()
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Read once from the bundle that newInstance fills. If the arguments or the CONFIG entry are
     * missing, the non-null cast throws on first access.
     */
    private val datum: PatientTabConfig.DataBean by lazy {
        arguments?.getSerializable(CONFIG) as PatientTabConfig.DataBean;
    }

    companion object {

        const val CONFIG = "config"
        fun newInstance(dataBean: PatientTabConfig.DataBean): IHECFragment {
            val fragment = IHECFragment()
            val bundle = Bundle()
            bundle.putSerializable(CONFIG, dataBean)
            fragment.setArguments(bundle)
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ihec
    }

    override fun onListen() {
    }

    override fun initEventAndData() {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)

        // Setting is_show_add_patient to false hides the button, but initViews still attaches its
        // click listener.
        view!!.findViewById<ShapeTextView>(R.id.fl_add_patient).visibility = if (datum.is_show_add_patient) View.VISIBLE else View.GONE
        // With no headers nothing is rebuilt and initViews is not called, so the pager gets no
        // adapter.
        if (fromNetworks != null && datum.headers.size > 0) {
            // Clearing first keeps repeated loads from appending a second copy of every tab.
            if (fragmentList.size > 0) {
                fragmentList.clear()
                titles.clear()
            }
            val headers = datum.headers
            var index = 0
            for (headersBean in headers) {
                titles.add(headersBean.name)
                if (headersBean.is_group_mode) {
                    fragmentList.add(GroupPatientFragment.newInstance(datum, index))
                } else {
                    // The parent fragment must be a PatientManageFragment, or this cast throws.
                    fragmentList.add(IHECPatientFragment(parentFragment as PatientManageFragment, datum.id, datum, index))
                }
                index++
            }
            initViews()
        }
    }


    override fun againLoadData() {
        super.againLoadData()
        // Does the same rebuild as initEventAndData, but leaves the button visibility and the
        // EventBus registration alone.
        if (fromNetworks != null && datum.headers.size > 0) {
            if (fragmentList.size > 0) {
                fragmentList.clear()
                titles.clear()
            }

            val headers = datum.headers
            var index = 0
            for (headersBean in headers) {
                titles.add(headersBean.name)
                if (headersBean.is_group_mode) {
                    fragmentList.add(GroupPatientFragment.newInstance(datum, index))
                } else {
                    fragmentList.add(IHECPatientFragment(parentFragment as PatientManageFragment, datum.id, datum, index))
                }
                index++
            }
            initViews()
        }
    }

    override fun lazyLoadData() {
        // Unlike the other two loaders, this one does not check fromNetworks.
        if (datum.headers.size > 0) {
            if (fragmentList.size > 0) {
                fragmentList.clear()
                titles.clear()
            }
            val headers = datum.headers
            var index = 0
            for (headersBean in headers) {
                titles.add(headersBean.name)
                if (headersBean.is_group_mode) {
                    fragmentList.add(GroupPatientFragment.newInstance(datum, index))
                } else {
                    fragmentList.add(IHECPatientFragment(parentFragment as PatientManageFragment, datum.id, datum, index))
                }
                index++
            }
            initViews()
        }
    }


    private fun initViews() {
        // The view and childFragmentManager are used below, so this runs only while the fragment
        // is attached.
        if (isAdded()) {
            view!!.findViewById<ViewPager>(R.id.viewpager).adapter = TabAdapter(childFragmentManager)
            // Keeps every page alive. For example, with 3 headers the pager retains all 3
            // fragments instead of recreating them on swipe.
            view!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = fragmentList.size
            view!!.findViewById<SlidingTabLayoutPatientManage>(R.id.slidetab).setViewPager(view!!.findViewById(R.id.viewpager), titles.toTypedArray())
            view!!.findViewById<SlidingTabLayoutPatientManage>(R.id.slidetab).setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    selectPos = position
                }

                override fun onTabReselect(position: Int) {

                }
            })
            // Moves both the strip and the pager to selectPos, so the tab highlight and the
            // visible page stay in step after a rebuild.
            view!!.findViewById<SlidingTabLayoutPatientManage>(R.id.slidetab).onPageSelected(selectPos)
            view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = selectPos

            view!!.findViewById<ShapeTextView>(R.id.fl_add_patient).setOnClickListener { v ->
                val currentTimeMillis = System.currentTimeMillis()
                // Debounces taps to one per 800 ms, and Checkable views always pass. For example,
                // taps at 1000 ms and 1500 ms differ by 500, so the second tap is ignored.
                if (currentTimeMillis - v.lastClickTime > 800 || v is Checkable) {
                    //设置点击的时间
                    v.lastClickTime = currentTimeMillis
                    run {
                        // Sends a "patientadd" event with the project name and id. If building the
                        // JSON fails, the event is still tracked with whatever fields were added.
                        val json = GrowingIO.getInstance()
                        val data = JSONObject()
                        try {
                            data.put("project_name", datum.projectName)
                            data.put("project_id", datum.projectId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        json.track("patientadd", data)
                    }
                    val intent: Intent
                    // "individual" opens the QR code screen with type 1 and settings hidden; any
                    // other value opens the add-patient screen. Both screens receive workroom_id.
                    if (datum.business_sub == "individual") {
                        intent = Intent(getContext(), DepartmentPersonalQrcodeActivity::class.java)
                    } else {
                        intent = Intent(getContext(), NStudioAddPatientActivity::class.java)
                    }
                    intent.putExtra("workroom_id", datum.workroom_id)
                    if (datum.business_sub == "individual") {
                        intent.putExtra("type", 1)
                        intent.putExtra("showSetting", false)
                    }
                    startActivity(intent)
                }
            }

        }
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Reads the outer lists live, so it must be recreated after they change, as initViews does.
     * The page count comes from titles.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the instance built during the rebuild rather than creating a new one.
            return fragmentList[position]
        }

    }
}
