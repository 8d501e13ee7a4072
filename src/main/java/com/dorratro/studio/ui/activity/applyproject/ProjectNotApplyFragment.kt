/*
 * Shows a list of project groups that are not yet applied for, with a horizontal tab strip kept in
 * step with the vertical list. initData fetches the response and passes the same data list to both
 * adapters, so tab i and list row i are the same entry. Scrolling the list moves the selected tab
 * through tabSelected, and tapping a tab scrolls the list through smoothMoveToPosition.
 * mShouldScroll and mToPosition carry a pending second scroll step between scroll callbacks.
 * onCreateView must run before lazyLoadData, because lazyLoadData and initData use mDataBind.
 */
package com.dorratro.studio.ui.activity.applyproject

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.R
import com.dorratro.doctor.databinding.FragmentProjectNotApplyBinding
import com.dorratro.doctor.entity.ProjectNotApplyResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.ui.activity.applyproject.adapter.ProjectListAdapter
import com.dorratro.studio.ui.activity.applyproject.adapter.ProjectTabAdapter
import com.dorratro.studio.ui.view.CenterLayoutManager
import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

class ProjectNotApplyFragment : BaseFragment() {
    lateinit var mDataBind: FragmentProjectNotApplyBinding

    private val tabAdapter by lazy { ProjectTabAdapter(requireActivity()) }
    val tabLayoutManager = CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)

    private val projectLayoutManager = LinearLayoutManager(activity)
    private val projectListAdapter by lazy { ProjectListAdapter(requireActivity()) }

    /**
     * Set only when the target row lies below the visible rows; the idle scroll callback clears it
     * and finishes the move.
     */
    private var mShouldScroll: Boolean = false

    /**
     * The list position to finish scrolling to once the first smooth scroll stops.
     */
    private var mToPosition: Int = 0

    companion object {
        fun newInstance(): ProjectNotApplyFragment {
            val args = Bundle()
            val fragment = ProjectNotApplyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mDataBind = FragmentProjectNotApplyBinding.inflate(inflater, container, false)
        initTab()
        initList()

        return mDataBind.root
    }

    //加载数据
    override fun lazyLoadData() {
        super.lazyLoadData()
        initData()
        // Load-more is off, so the only gesture is pull-to-refresh, which refetches the whole
        // list.
        mDataBind.smartRefreshLayout.setEnableLoadMore(false)
        mDataBind.smartRefreshLayout.setOnRefreshListener {
            initData()
        }
    }


    //重新请求网络数据
    override fun againLoadData() {
        super.againLoadData()
        if (fromNetwork != null)
            initData()
    }

    private fun initList() {
        mDataBind.rvProject.run {
            layoutManager = projectLayoutManager
            adapter = projectListAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The first smoothScrollToPosition stops with the target just in view at the
                    // bottom; calling again then takes the visible-row branch and lifts it to the
                    // top. Example: rows 0–4 visible, target 10; the list stops with rows 6–10
                    // visible, and the second call scrolls by the top of child 4.
                    if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mShouldScroll = false
                        smoothMoveToPosition(mDataBind.rvProject, mToPosition)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Runs on every scroll step; tabSelected ignores an unchanged position, so the
                    // tabs only redraw when the first visible row changes.
                    tabSelected(firstVisibleItemPosition)
                }
            })
        }
        // Assigning flags replaces any paint flags already set, which is why anti-aliasing is set
        // again on the next line.
        mDataBind.tvJoinProjectData.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mDataBind.tvJoinProjectData.paint.isAntiAlias = true
        mDataBind.tvJoinProjectData.singleClick {
            AllProjectDataActivity.start(requireContext())
        }

    }

    /**
     * 滑动到指定位置
     */
    internal fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(
                mRecyclerView.getChildCount() - 1
            )
        )
        // firstItem and lastItem are adapter layout positions of the first and last attached
        // children, so the three branches compare the target against the visible range.
        when {
            position < firstItem -> // 第一种可能:跳转位置在第一个可见位置之前
                mRecyclerView.smoothScrollToPosition(position)
            // Example: visible 3–8, target 5 gives movePosition 2, and scrolling by child 2's top
            // puts row 5 at the top of the list.
            position <= lastItem -> {
                // 第二种可能:跳转位置在第一个可见项之后，且在最后一个可见项之前
                val movePosition = position - firstItem
                // Guards getChildAt against an index outside the attached children.
                if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                    val top: Int = mRecyclerView.getChildAt(movePosition).top
                    mRecyclerView.smoothScrollBy(0, top)
                }
            }
            else -> {
                // 第三种可能:跳转位置在最后可见项之后
                mRecyclerView.smoothScrollToPosition(position)
                mToPosition = position
                mShouldScroll = true
            }
        }
    }

    private fun initTab() {
        mDataBind.rvTab.run {
            layoutManager = tabLayoutManager
            adapter = tabAdapter
        }
        tabAdapter.setOnItemClickListener { _, _, i ->
            val currentTimeMillis = System.currentTimeMillis()
            // Tab taps within 800 ms of the last accepted one, tracked in the imported
            // lastItemClickTime, are ignored so scrolls do not stack.
            if(currentTimeMillis -lastItemClickTime > 800){
                lastItemClickTime = currentTimeMillis
                smoothMoveToPosition(mDataBind.rvProject, i)
            }
        }
    }

    fun tabSelected(position: Int) {
        if (position != tabAdapter.selectPosition) {
            tabAdapter.selectPosition = position
            // Redraws every tab so the old and new selection both refresh, then centers the new
            // tab in the strip.
            tabAdapter.notifyDataSetChanged()
            tabLayoutManager.smoothScrollToPosition(mDataBind.rvTab,position)
        }
    }

    private fun initData() {
        fromNetwork.getProjectNotApply().compose(RxFragmentHelper<ProjectNotApplyResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<ProjectNotApplyResponse>(activity, false) {
                override fun success(t: ProjectNotApplyResponse?) {
                    if (t != null) {
                        // Ends the refresh animation only when a header pull-to-refresh is in
                        // progress, so the first load is left alone.
                        if (mDataBind.smartRefreshLayout.state.isOpening && mDataBind.smartRefreshLayout.state.isHeader) {
                            mDataBind.smartRefreshLayout.finishRefresh()
                        }

                        // Null or empty data shows the empty group and hides the tips, tab bar and
                        // list, then returns before the adapters are filled.
                        if (t.data == null || t.data.size == 0) {
                            mDataBind.groupEmpty.visibility = View.VISIBLE
                            mDataBind.sllJoinProjectDataTips.visibility = View.GONE
                            mDataBind.llTb.visibility = View.GONE
                            mDataBind.rvProject.visibility = View.GONE
                            return
                        }

                        mDataBind.groupEmpty.visibility = View.GONE
                        mDataBind.sllJoinProjectDataTips.visibility = View.VISIBLE
                        mDataBind.llTb.visibility = View.VISIBLE
                        mDataBind.rvProject.visibility = View.VISIBLE

                        projectListAdapter.setNewInstance(t.data)
                        // Posted so rv_tab has been measured; the adapter gets the strip's width
                        // before the tab data.
                        mDataBind.rvTab.post {
                            tabAdapter.width = view!!.findViewById<RecyclerView>(R.id.rv_tab).measuredWidth
                            tabAdapter.setNewInstance(t.data)
                        }

                        // The total is the sum of every group's project count. Fewer than 9 hides
                        // the tab bar, overriding the VISIBLE set above. Example: groups of 2, 3
                        // and 3 give 8, so llTb is hidden.
                        var countProject = 0
                        for (data in t.data) {
                            countProject += data.projects.size
                        }
                        when {
                            countProject < 9 -> {
                                mDataBind.llTb.visibility = View.GONE
                            }
                            else -> {
                                mDataBind.llTb.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // A failed request also ends a running header refresh, so the pull indicator
                    // does not stay open.
                    if (mDataBind.smartRefreshLayout.state.isOpening && mDataBind.smartRefreshLayout.state.isHeader) {
                        mDataBind.smartRefreshLayout.finishRefresh()
                    }
                }
            })
    }
}
