/*
 * Shows one patient-tab configuration read from the fragment arguments and builds a paged list of
 * patient views for one of its children. When the fragment starts or a child is picked in a
 * dialog, initSelectPosTab clears the old pages and adds one page and one tab title per header of
 * that child. It also saves the child's id, workroom id and workroom type. The add-patient button
 * reads that saved workroom id to choose and start an activity. titles and fragmentList are always
 * cleared and filled together, so TabAdapter's count and its pages stay aligned.
 */
package com.dorratro.studio.ui.fragment.hometab

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.growingio.android.sdk.collection.GrowingIO
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.entity.PatientRefreshDataEvent
import com.dorratro.doctor.view.dialog.DoctorSelectDialog
import com.dorratro.doctor.view.dialog.HopFragmentDialog
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.activity.DepartmentPersonalQrcodeActivity
import com.dorratro.studio.ui.activity.NStudioAddPatientActivity
import com.dorratro.studio.ui.fragment.GroupPatientFragment
import com.dorratro.studio.ui.fragment.IHECPatientFragment
import com.dorratro.studio.ui.fragment.patientmanage.PatientManageFragment
import com.dorratro.studio.ui.view.SlidingTabLayoutPatientManage

import java.util.ArrayList

import kotlin.collections.toTypedArray

import org.json.JSONObject
import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.singleClick

class NewHopFragment() : BaseNewFragment() {

    companion object {

        const val CONFIG  = "config"

        /**
         * Stores dataBean under CONFIG, which is where datum reads it back. datum's cast fails
         * when first read if the fragment was built without these arguments.
         */
        fun newInstance(dataBean : PatientTabConfig.DataBean): NewHopFragment {
            val homeFragment = NewHopFragment()
            val args = Bundle()
            args.putSerializable(CONFIG,dataBean);
            homeFragment.arguments = args
            return homeFragment
        }
    }

    /**
     * Index into datum.children picked in the dialog. againLoadData rebuilds the pages from it,
     * while initEventAndData and lazyLoadData always start from child 0.
     */
    var selectPos :Int =0

    /**
     * Last tab tapped. It is not reset when the child changes, so a rebuilt pager opens at the
     * same tab index.
     */
    private var selectTabPos = 0//选中tab左右切换
    private var titles: MutableList<String> = java.util.ArrayList()
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Read from the arguments once, on first access, and reused by every rebuild and click handler
     * after that.
     */
    val datum: PatientTabConfig.DataBean by lazy {
        arguments?.getSerializable(CONFIG) as PatientTabConfig.DataBean
    }

    /**
     * Stays -1 until a child is loaded. The add-patient click does nothing while
     * childrenWorkroomId is still -1.
     */
    var childrenId = -1
        private set
    var childrenWorkroomId = -1
        private set
    var childrenWorkroomType = -1
        private set

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_hop;
    }
    override fun initEventAndData() {
        if (datum.children.size > 0) {
            initSelectPosTab(0)
        }
    }

    override fun againLoadData() {
        super.againLoadData()
        // Rebuilds only when the base class's fromNetworks is non-null and there is at least one
        // child to show.
        if (fromNetworks != null && datum.children.size > 0) {
            initSelectPosTab(selectPos)
        }
    }

    override fun lazyLoadData() {
        if (datum.children.size > 0) {
            initSelectPosTab(0)
        }
    }

    private fun initSelectPosTab(position: Int) {
        //此时要考虑有无组
        if (fragmentList.size > 0) {
            // Empties both lists and tells the current adapter, so it drops the old pages before
            // new ones are added.
            fragmentList.clear()
            titles.clear()
            requireView().findViewById<ViewPager?>(R.id.viewpager)?.adapter?.notifyDataSetChanged()
        }
        // position must be a valid index into children. Both 0 and selectPos come from this list
        // or from the dialog built on it.
        childrenId = datum.children[position].id
        childrenWorkroomId = datum.children[position].workroom_id
        childrenWorkroomType = datum.children[position].workroom_type
        requireView().findViewById<TextView?>(R.id.tv_children_name)?.text =
            datum.children[position].name
        // For a child with no headers, only the name and saved ids change. The pager, the tabs and
        // the add button keep the state they had after clearing.
        if (datum.children[position].headers.size > 0) {
            // pos counts along with the loop and is the header index passed to each page. For
            // example, the third header gets pos 2.
            var pos = 0

            for (o in datum.children[position].headers) {
                titles.add(datum.children[position].headers[pos].name)
                if (datum.children[position].headers[pos].is_group_mode) {//有组类型
                    // Headers in group mode get a GroupPatientFragment. Other headers get an
                    // IHECPatientFragment that needs the parent PatientManageFragment, so the cast
                    // fails under any other parent.
                    fragmentList.add(
                        GroupPatientFragment.newInstance(
                            datum.children[position],
                            pos
                        )
                    )
                } else {
                    fragmentList.add(
                        IHECPatientFragment(
                            parentFragment as PatientManageFragment,
                            datum.children[position].workroom_id,
                            datum.children[position],
                            pos
                        )
                    )
                }
                pos++
            }
            val tabAdapter = TabAdapter(childFragmentManager)
            requireView().findViewById<ViewPager?>(R.id.viewpager)?.adapter = tabAdapter
            // A limit equal to the page count keeps every page alive instead of recreating it on
            // each swipe.
            requireView().findViewById<ViewPager?>(R.id.viewpager)?.offscreenPageLimit =
                fragmentList.size
            requireView().findViewById<SlidingTabLayoutPatientManage?>(R.id.common_tablayout)
                ?.setViewPager(
                    requireView().findViewById(R.id.viewpager), titles.toTypedArray()
                )
            requireView().findViewById<SlidingTabLayoutPatientManage?>(R.id.common_tablayout)
                ?.setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        selectTabPos = position
                    }

                    override fun onTabReselect(position: Int) {}
                })
            // Moves both the tab strip and the pager to selectTabPos, so they match after a
            // rebuild.
            requireView().findViewById<SlidingTabLayoutPatientManage?>(R.id.common_tablayout)
                ?.onPageSelected(selectTabPos)

            requireView().findViewById<ViewPager?>(R.id.viewpager)
                ?.setCurrentItem(selectTabPos)

            //有新增患者权限才能显示新增按钮
            requireView().findViewById<ShapeTextView?>(R.id.fl_add_patient)?.visibility =
                if (datum.children[position].isIs_show_add_patient()) View.VISIBLE else View.GONE
        }
    }


    override fun onListen() {
        requireView().findViewById<LinearLayout>(R.id.ll_select_children_name)
            .singleClick {
                // The dialog lists datum.children, so the position it returns indexes that same
                // list.
                val child = HopFragmentDialog(activity, datum.name, datum.children)
                child.setClicklistener(object : DoctorSelectDialog.ClickListenerInterface {
                    override fun onSelect(string: Int, position: Int) {
                        selectPos = position
                        againLoadData()
                        // Rebuilds the pages for the chosen child first, then posts the refresh
                        // event to other subscribers.
                        EventBus.getDefault().post(PatientRefreshDataEvent())
                    }

                    override fun onDismiss() {
                    }
                })
                child.show()
            }
        requireView().findViewById<ShapeTextView>(R.id.fl_add_patient)
            .singleClick {
                //新增患者、工作室 ~！
                if (childrenWorkroomId != -1) {//任意一组
                    GrowingIO.getInstance()
                        .track("patientadd", JSONObject().apply {
                            // JSONObject.put declares a checked JSONException, so a failure here
                            // only prints the trace. The event is still tracked with whatever was
                            // put.
                            try {
                                put("project_name", datum.projectName)
                                put("project_id", datum.projectId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        })
                    // A business_sub of "individual" opens the QR code activity. Any other value
                    // opens NStudioAddPatientActivity.
                    val intent =
                        if (datum.business_sub == "individual") Intent(
                            this@NewHopFragment.context,
                            DepartmentPersonalQrcodeActivity::class.java
                        ) else Intent(
                            this@NewHopFragment.context,
                            NStudioAddPatientActivity::class.java
                        )
                    intent.putExtra("workroom_id", childrenWorkroomId)
                    // Only the individual flow gets type 1 and showSetting false. Both flows get
                    // the workroom id.
                    if (datum.business_sub == "individual") {//添加类型,个人添加患者还有指定类型
                        intent.putExtra("type", 1)
                        intent.putExtra("showSetting", false)
                    }
                    startActivity(intent)
                }
            }
    }

    /**
     * Pages and titles come from the outer lists by the same index. Any change to those lists must
     * be followed by a new adapter or notifyDataSetChanged.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }
    }
}
