/*
 * Shows patients in an expandable list grouped by their time slot, and lets each row turn the care
 * flag on or off through the network. setDataList builds parallel group and child lists for the
 * adapter. A child click finds the patient's position, then calls carePost or careDelete depending
 * on the current is_care. On success the local flag is updated, the adapter is refreshed and a
 * refresh event is posted, while the care.refresh subscription keeps flags in step with changes
 * made elsewhere. The EventBus registration made in onViewCreated is undone in onDestroy.
 */
package com.dorratro.doctor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.prinozo.libcommon.base.RxFragment
import com.dorratro.doctor.R
import com.dorratro.doctor.adapter.ReverseListViewAdapter
import com.dorratro.doctor.entity.EventBusMsg
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.patient.PatientInformation
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper

import kotlinx.android.synthetic.main.fragment_reverse.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ReverseFragment : BaseFragment() {
    private val adapter: ReverseListViewAdapter by lazy { ReverseListViewAdapter() }
    /**
     * Kept parallel to groupList: childList[i] holds the patients of the slot named by
     * groupList[i], and both are rebuilt together in setDataList.
     */
    private val childList: ArrayList<ArrayList<PatientInformation>> by lazy { ArrayList<ArrayList<PatientInformation>>() }
    //延迟加载
    private val groupList: ArrayList<String> by lazy { ArrayList<String>() }
    //当前最新关注的人员
    var groupIndex = -1
    /**
     * Both indices stay -1 until a click finds its patient; a click with no match leaves them at
     * their previous values.
     */
    var childIndex = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_reverse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        adapter.setMyClickListener(object : ReverseListViewAdapter.MyClickListener {
            override fun onChildClick(childId: String, is_care:Int) {
                // Scans every group, and return@breaking leaves only the run block for the current
                // group, so later groups are still searched and the last match wins.
                // childId.toInt() throws if the id is not numeric.
                childList.forEachIndexed { _groupIndex, list ->
                    run breaking@{
                        list.forEachIndexed { _childIndex, patientInformation ->
                            if (patientInformation.user_id == childId.toInt()) {
                                groupIndex = _groupIndex
                                childIndex = _childIndex
                                return@breaking
                            }
                        }
                    }
                }
                // is_care holds the state before the click: 0 means not cared yet, so the click
                // adds care, and any other value removes it.
                if(is_care == 0){
                    carePost(childId)
                }else{
                    careDelete(childId)
                }

            }
        })
        expanableListView.setAdapter(adapter)
        // Returning true consumes group clicks, so tapping a header never collapses its group.
        expanableListView.setOnGroupClickListener { parent, v, groupPosition, id -> true }
    }
    fun setNoData(isEmpty:Boolean){
        noData.visibility = if(isEmpty) View.VISIBLE else View.GONE
        expanableListView?.visibility = if(isEmpty) View.GONE else View.VISIBLE
    }
    fun setDataList(list: List<PatientInformation>) {
        setNoData(false)
        val map = HashMap<String,ArrayList<PatientInformation>>()
        list.forEach {
            // Keys use the first five characters of each time, e.g. time_from "08:00:00" and
            // time_to "09:30:00" give "08:00~09:30"; a time shorter than five characters throws.
            val s = it.time_from.substring(0,5)
            val e = it.time_to.substring(0,5)
            val key = s+"~"+e
            if (map.containsKey(key)){
                map[key]!!.add(it)
            }else{
                map[key] = arrayListOf(it)
            }
        }
        groupList.clear()
        childList.clear()
        // This is a plain string sort, which matches time order for zero-padded HH:mm keys, so
        // "08:00~09:30" comes before "13:00~14:00".
        map.keys.sortedBy {
            it
        }.forEach {
            groupList.add(it)
            childList.add(map.getValue(it))
        }
        adapter.setData(groupList, childList)
        (0 until groupList.size).forEach {
            // Every group is expanded after the data is set, so all patients are visible at once.
            expanableListView.expandGroup(it)
        }
    }
    /**
     * 关注新动态
     */
    private fun carePost(user_id:String) {
        fromNetwork.carePost(user_id)
                .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this as RxFragment, true))
                .subscribe(object : MySubscribe<CommonReturn>(activity, true) {
                    override fun success(resultBean: CommonReturn) {
                        showToast("关注成功")
                        // The local flag is changed only once some click has set groupIndex;
                        // beyond reaching success, the response body is not inspected.
                        if(groupIndex!=-1){
                            // The patient is looked up by id, since setDataList may have rebuilt
                            // the list before the response arrives.
                            childList.forEach { list -> list.find { it.user_id == user_id.toInt() }?.is_care = 1 }
                            adapter.setData(groupList,childList)
                        }
                        // Tells subscribers of this tag to reload their own data.
                        EventBus.getDefault().post(true, "PatientManageFragment.refresh")
                    }
                })

    }
    /**
     * 取消关注新动态
     */
    private fun careDelete(user_id:String) {
        fromNetwork.careDelete(user_id)
                .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this as RxFragment, true))
                .subscribe(object : MySubscribe<CommonReturn>(activity, true) {
                    override fun success(resultBean: CommonReturn) {
                        showToast("取消关注成功")
                        if(groupIndex!=-1){
                            // Uses the same lookup by id as carePost, setting the flag back to 0.
                            childList.forEach { list -> list.find { it.user_id == user_id.toInt() }?.is_care = 0 }
                            adapter.setData(groupList,childList)
                        }
                        EventBus.getDefault().post(true, "PatientManageFragment.refresh")
                    }
                })

    }
    @Subscriber(tag = "care.refresh")
    private fun careRefresh(msg:EventBusMsg){
       childList.forEach {
           for (patientInformation in it) {
               if(patientInformation.user_id == msg.user_id){
                   patientInformation.is_care = msg.is_care
                   break
               }
           }
            // This call sits inside the forEach, so the adapter is reset once per group; break
            // stops the scan only within one group.
            adapter.setData(groupList,childList)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated so the bus stops delivering care.refresh
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

}
