/*
 * Lists the projects the user has applied to in a RecyclerView with pull-to-refresh, and on a tap
 * opens a different screen depending on the item's status. onCreateView inflates the binding and
 * wires up the list and the click listener. The first request waits for lazyLoadData, which also
 * installs the refresh listener, and againLoadData repeats it. Each response shows either the list
 * or the empty group, and a running header refresh is closed on success or on error.
 */
package com.dorratro.studio.ui.activity.applyproject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.prinozo.libcommon.view.CommonItemDivider
import com.dorratro.doctor.databinding.FragmentProjectAppliedBinding
import com.dorratro.doctor.entity.ProjectAppliedResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.ui.activity.applyproject.adapter.ProjectAppliedAdapter
import com.dorratro.studio.ext.lastItemClickTime

class ProjectAppliedFragment: BaseFragment() {

    /**
     * Assigned in onCreateView; initList, the refresh setup and initData's callbacks all read it,
     * so touching it before the view exists throws.
     */
    lateinit var mDataBind: FragmentProjectAppliedBinding
    /**
     * Created on first access, which happens in initList, and kept for the fragment's lifetime so
     * every refresh reuses the same adapter.
     */
    val adapter by lazy { ProjectAppliedAdapter() }

    companion object {
        /**
         * Passes an empty argument Bundle; nothing in the fragment reads arguments.
         */
        fun newInstance(): ProjectAppliedFragment {
            val args = Bundle()
            val fragment = ProjectAppliedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mDataBind = FragmentProjectAppliedBinding.inflate(inflater, container, false)
        initList()
        initListener()
        return mDataBind.root
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        initData()
        // Load more is off because initData replaces the whole list rather than appending a page,
        // so pulling down just repeats initData.
        mDataBind.smartRefreshLayout.setEnableLoadMore(false)
        mDataBind.smartRefreshLayout.setOnRefreshListener { initData() }
    }

    override fun againLoadData() {
        super.againLoadData()
        // Reloads only when BaseFragment's network helper exists, since initData dereferences it
        // directly.
        if (fromNetwork != null) {
            initData()
        }
    }

    private fun initListener() {
        // Ignores item clicks that follow the previous one within 800 ms
        adapter.setOnItemClickListener { _, _, position ->
            val nowTime = System.currentTimeMillis()
            // Timing is measured from the last accepted click, because ignored taps do not update
            // the stamp: after a click accepted at 1000 ms, a tap at 1500 (500 elapsed) is dropped
            // and one at 1900 (900 elapsed) opens a screen.
            if (nowTime - lastItemClickTime > 800L) {
                lastItemClickTime = nowTime
                // The cast assumes the adapter holds only ProjectAppliedResponse.Data items; a
                // status other than 0, 1 or 2 matches no branch and the tap does nothing.
                val data = adapter.data[position] as ProjectAppliedResponse.Data
                when(data.status){
                    //审核中
                    0 ->{
                        // Passes the business id and name on; the checking screen uses that id to
                        // request its review result.
                        ProjectJoinCheckingActivity.startFromProject(requireActivity(),data.bu_id,data.business_name)
                    }
                    //成功
                    1 ->{
                        ProjectJoinSuccessActivity.start(requireActivity(),data.business_name)
                    }
                    //失败->获取认证用户数据
                    2 ->{
                        // Only bu_id is passed here, not the business name.
                        ProjectUserInfoActivity.start(requireActivity(),data.bu_id)
                    }
                }
            }
        }
    }

    private fun initList(){
        mDataBind.rvProjectApplied.layoutManager = LinearLayoutManager(activity)
        mDataBind.rvProjectApplied.addItemDecoration(CommonItemDivider(0, 30))
        mDataBind.rvProjectApplied.adapter = adapter
    }

    private fun initData() {
        fromNetwork.projectApplied
            .compose(RxFragmentHelper<ProjectAppliedResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<ProjectAppliedResponse?>(activity, false) {
                override fun success(t: ProjectAppliedResponse?) {
                    // A null body leaves the list, the empty view and any running refresh
                    // untouched.
                    when(t){
                        null ->{
                            //没有认证过项目
                        }
                        else ->{
                            //刷新关闭
                            if (mDataBind.smartRefreshLayout.state.isOpening &&
                                mDataBind.smartRefreshLayout.state.isHeader)
                                mDataBind.smartRefreshLayout.finishRefresh()
                            // Null and empty data both show the empty group and hide the list; the
                            // adapter's previous items stay but are hidden.
                            if (t.data.isNullOrEmpty()){
                                mDataBind.groupEmpty.visibility = View.VISIBLE
                                mDataBind.rvProjectApplied.visibility = View.GONE
                            }else{
                                mDataBind.groupEmpty.visibility = View.GONE
                                mDataBind.rvProjectApplied.visibility = View.VISIBLE
                                // Replaces the adapter's list instead of appending, so after a
                                // pull-to-refresh it shows exactly the latest response.
                                adapter.setNewInstance(t.data)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    // Only the refresh header is closed; whatever list or empty view was showing
                    // before stays as it was.
                    super.onError(e)
                    //刷新关闭
                    if (mDataBind.smartRefreshLayout.state.isOpening &&
                        mDataBind.smartRefreshLayout.state.isHeader)
                        mDataBind.smartRefreshLayout.finishRefresh()
                }
            })
    }
}
