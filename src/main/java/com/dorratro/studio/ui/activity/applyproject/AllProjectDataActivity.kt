/*
 * Shows a list of applied projects that the user can narrow with server-provided filters and
 * refresh by pulling down. Setup fills a two-column grid of filter categories through
 * appliedProjectSearch and loads the projects through appliedProjectList. Tapping a category opens
 * an overlay listing its options, and picking an option writes that option's id and name back into
 * the category and reloads the list. The filter adapter's data is the state shared by filtering
 * and loading, because appliedProjectList builds its query from every category's key and current
 * id.
 */
package com.dorratro.studio.ui.activity.applyproject

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity
import com.dorratro.doctor.entity.project.AppliedProjectListResponse
import com.dorratro.doctor.entity.project.AppliedProjectSearchResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.applyproject.adapter.AllProjectDataAdapter
import com.dorratro.studio.ui.activity.applyproject.adapter.AllProjectDataFilterAdapter
import com.dorratro.studio.ui.activity.applyproject.adapter.AllProjectDataFilterContentAdapter
import kotlinx.android.synthetic.main.activity_all_project_data.*
import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

/**
 * Implementing OnRefreshListener lets the pull-down gesture on smartRefreshLayout call onRefresh.
 */
class AllProjectDataActivity : BaseNewActivity(), OnRefreshListener {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AllProjectDataActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Recomputed on every category tap: true when some category in the filter adapter has
     * is_select set after the toggle.
     */
    private var is_Select_filter = false
    private val allProjectDataFilterAdapter by lazy { AllProjectDataFilterAdapter() }
    private val allProjectDataFilterContentAdapter by lazy { AllProjectDataFilterContentAdapter() }
    /**
     * Index of the open category in allProjectDataFilterAdapter.data. It starts at -1 and keeps
     * its last value when every category is closed. Option clicks write into the category at this
     * index, and the option list only gets content after a category tap has set it.
     */
    private var filterIndex = -1
    private val allProjectDataAdapter by lazy { AllProjectDataAdapter() }

    /**
     * 获取布局
     */
    override fun getLayout(): Int {
        return R.layout.activity_all_project_data
    }

    /**
     * 初始化视图 绑定事件等
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initEventAndData() {
        // Only pull-to-refresh is enabled, because each load replaces the whole list with
        // setNewInstance and there is no paging.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setEnableAutoLoadMore(false)
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setOnRefreshListener(this)

        // Tapping the overlay closes it without picking an option. It clears every category's
        // is_select so none is drawn as open, and leaves the chosen ids and labels as they were.
        ll_all_project_data_filter_content.singleClick {
            ll_all_project_data_filter_content.visibility = View.GONE
            allProjectDataFilterAdapter.data?.let { data ->
                for (index in 0 until data.size) {
                    data[index].is_select = false
                }
                allProjectDataFilterAdapter.notifyDataSetChanged()
            }
        }

        rcv_all_project_data_filter_content.vertical()
        // The count check keeps the divider from being added a second time if this setup runs
        // again on the same view.
        if (rcv_all_project_data_filter_content.itemDecorationCount == 0) {
            rcv_all_project_data_filter_content.divider {
                setColor(Color.parseColor("#F8F8F8"))
                setDivider(1, true)
                setMargin(15, 0, true)
                setIncludeVisible(false)
                setEndVisible(false)
            }
        }
        rcv_all_project_data_filter_content.adapter = allProjectDataFilterContentAdapter
        allProjectDataFilterContentAdapter.setOnItemClickListener { adapter, view, position ->
            val currentTimeMillis = System.currentTimeMillis()
            // All three click listeners read and write the same lastItemClickTime, so any click
            // within 800 ms of the last accepted one is dropped. For example, clicks at 1000, 1500
            // and 1900 ms: the second is ignored (500 ms gap) and the third is accepted (900 ms
            // gap).
            if (currentTimeMillis - lastItemClickTime > 800L) {
                lastItemClickTime = currentTimeMillis
                allProjectDataFilterContentAdapter.data?.let { data ->
                    for (index in 0 until data.size) {
                        if (index == position) {
                            data[index].setSelect(true)
                            // The chosen option's id is stored as a string in the open category,
                            // together with its name as the label, so an option with id 7 leaves
                            // that category's id as "7".
                            allProjectDataFilterAdapter.data[filterIndex].id =
                                "${data[index].id}"
                            allProjectDataFilterAdapter.data[filterIndex].setSelect_label(
                                data[index].name
                            )
                            allProjectDataFilterAdapter.data[filterIndex].is_select = true
                        } else {
                            data[index].setSelect(false)
                        }
                    }
                    allProjectDataFilterContentAdapter.notifyDataSetChanged()
                    allProjectDataFilterAdapter.notifyDataSetChanged()
                }
                // After choosing, the overlay is hidden and its options are cleared. Every
                // category's is_select is reset, including the one set just above, and the list is
                // then reloaded with the new id in the query.
                ll_all_project_data_filter_content.visibility = View.GONE
                allProjectDataFilterContentAdapter.setNewInstance(null)
                allProjectDataFilterAdapter.data?.let { data ->
                    for (index in 0 until data.size) {
                        data[index].is_select = false
                    }
                    allProjectDataFilterAdapter.notifyDataSetChanged()
                }
                appliedProjectList()
            }
        }

        rcv_filter_view.grid(2)
        rcv_filter_view.adapter = allProjectDataFilterAdapter
        allProjectDataFilterAdapter.setOnItemClickListener { adapter, view, position ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastItemClickTime > 800L) {
                lastItemClickTime = currentTimeMillis
                // Tapping a category toggles it and closes all others. With three categories and
                // the second open, tapping the second again closes all three, while tapping the
                // third opens only the third.
                allProjectDataFilterAdapter.data?.let { data ->
                    for (index in 0 until data.size) {
                        if (index == position) {
                            data[index].is_select = !data[index].is_select
                        } else {
                            data[index].is_select = false
                        }
                    }
                    allProjectDataFilterAdapter.notifyDataSetChanged()
                }
                is_Select_filter = false
                // At most one category is left selected, so this loop finds its index, if there is
                // one.
                allProjectDataFilterAdapter.data?.let { data ->
                    for (index in 0 until data.size) {
                        val isScectFilter = data[index].is_select
                        if (isScectFilter) {
                            filterIndex = index
                            is_Select_filter = true
                        }
                    }
                }
                // An open category shows the overlay with that category's value list as options.
                // With nothing open, the overlay is hidden and emptied.
                if (is_Select_filter) {
                    val filterData = allProjectDataFilterAdapter.data
                    ll_all_project_data_filter_content.visibility = View.VISIBLE
                    allProjectDataFilterContentAdapter.setNewInstance(filterData[filterIndex].value)
                } else {
                    val filterData = allProjectDataFilterAdapter.data
                    ll_all_project_data_filter_content.visibility = View.GONE
                    allProjectDataFilterContentAdapter.setNewInstance(null)
                }
            }
        }

        rcv_all_project_data.vertical()
        rcv_all_project_data.adapter = allProjectDataAdapter
        allProjectDataAdapter.setOnItemClickListener { adapter, view, position ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastItemClickTime > 800L) {
                lastItemClickTime = currentTimeMillis
                val intent = Intent(
                    this@AllProjectDataActivity,
                    AllProjectDataDetailActivity::class.java
                )
                // The detail screen receives the tapped project's project_url under the "url"
                // extra.
                intent.putExtra(
                    "url",
                    allProjectDataAdapter.data[position].project_url
                )
                JumpHelper.jump(this@AllProjectDataActivity, intent, false)
            }
        }

        // Both requests start only after the adapters are attached, so their results can be shown
        // right away.
        appliedProjectSearch()
        appliedProjectList()
    }

    /**
     * 筛选信息
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun appliedProjectSearch() {
        fromNetwork.appliedProjectSearch()
            .compose(RxActivityHelper<AppliedProjectSearchResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<AppliedProjectSearchResponse>(this, false) {
                override fun success(response: AppliedProjectSearchResponse) {
                    response.data?.let { data ->
                        if (data.size > 0) {
                            ll_filter_view.visibility = View.VISIBLE
                            allProjectDataFilterAdapter.setNewInstance(data)
                        } else {
                            ll_filter_view.visibility = View.GONE
                        }
                    }
                }

                override fun onMyError(code: Int, message: String) {
                    super.onMyError(code, message)
                }
            })
    }

    /**
     * 人组列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun appliedProjectList() {
        // Each category adds its key with its current id. If two categories share a key, the later
        // one's id wins.
        val map = mutableMapOf<String, Any>()
        allProjectDataFilterAdapter.data?.let { data ->
            for (index in 0 until data.size) {
                map[data[index].key] = data[index].id
            }
        }
        fromNetwork.appliedProjectList(map)
            .compose(RxActivityHelper<AppliedProjectListResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<AppliedProjectListResponse>(this, false) {
                override fun success(response: AppliedProjectListResponse) {
                    // The refresh animation is finished only when a pull-down is in progress.
                    // Loads started during setup or by a filter choice leave the layout alone.
                    if (smartRefreshLayout.state.isOpening && smartRefreshLayout.state.isHeader) {
                        smartRefreshLayout.finishRefresh()
                    }
                    response.data?.let { data ->
                        if (data.project_list != null && data.project_list.size > 0) {
                            rcv_all_project_data.visibility = View.VISIBLE
                            rl_nodata.visibility = View.GONE
                            runOnUiThread {
                                allProjectDataAdapter.setNewInstance(data.project_list)
                            }
                        } else {
                            rcv_all_project_data.visibility = View.GONE
                            rl_nodata.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onMyError(code: Int, message: String) {
                    super.onMyError(code, message)
                    // On failure the pull-down indicator is still closed, so it does not stay
                    // spinning. The list keeps its previous contents.
                    if (smartRefreshLayout.state.isOpening && smartRefreshLayout.state.isHeader) {
                        smartRefreshLayout.finishRefresh()
                    }
                }
            })
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-down reloads only the project list, using the filter ids already chosen. The filter
        // categories are not fetched again.
        appliedProjectList()
    }

    override fun onListen() {}


}
