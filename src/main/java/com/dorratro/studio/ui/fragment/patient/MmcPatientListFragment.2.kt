package com.dorratro.studio.ui.fragment.patient

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.simple.eventbus.EventBus
import rx.Subscriber

class MmcPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {

    lateinit var config: PatientTabConfig.DataBean

    var page: Int = 1

    private var perPage: Int = 20

    var request: PatientListRequest = PatientListRequest()

    var select_value_01: String ? = null

    private var keyWork:String ? = null

    private var jsonMap: MutableMap<String, Any>? = null

    private val exculedAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()
    private val selectAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()

    var isShowSelect: Boolean = false

    var isAllSelected: Boolean = false

    var tagStrId: String? = null

    override fun onListen() {
        iv_all.setOnClickListener {
            // The select-all state only toggles when the list has items, but the queues are
            // cleared and setAllSelected runs either way.
            if (commonAdapter.data.size > 0) {
                isAllSelected = !isAllSelected
                when (isAllSelected) {
                    true -> iv_all.setImageResource(R.mipmap.warning_hook_selected)
                    false -> iv_all.setImageResource(R.mipmap.group_invite_unselected)
                }
            }
            exculedAdapterData.clear()
            selectAdapterData.clear()
            Log.d(
                "TAG",
                "onListen: " + commonAdapter.data.size
            )
            setAllSelected(isAllSelected)
        }
        // selectData is filled before it is posted, and the activity is closed right after, so the
        // posted object is what the receiver gets.
        csb_add.setOnClickListener {
            selectData()
            EventBus.getDefault().post(selectData, "NoticeReleaseActivity.Refresh");
            activity?.finish()
        }
        initDoctorTagFilter()
    }

    /**
     * The page is advanced before fetching; initData reads it into the request.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * The no-more-data flag is cleared before reloading page 1 so load-more works again after the
     * last page was reached.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        smartRefreshLayout.setNoMoreData(false)
        page = 1
        initData()
    }

    @SuppressLint("CheckResult")
    private fun getDocList() {
        val map = mutableMapOf<String, Int>()
        map["tab"] = getTab()
        map["workroom_id"] = config.workroom_id
        fromNetworks.patientManagers(map)
            .compose(RxFragmentHelper().ioMain(mActivity,this@MmcPatientListFragment,false))
            .subscribe(object : Subscriber<BaseBean<DoctorManagersInfo>?>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {}
                override fun onNext(returnData: BaseBean<DoctorManagersInfo>?) {

                    // A failed or null response leaves the filter layout unchanged; onError is
                    // empty, so errors are ignored.
                    if (returnData != null && returnData.isSuccess) {
                        try {
                            CustomVisibilityGoneAndInvisible(doctor_filter_layout, doctor_layout, View.VISIBLE)
                            val iv_group_all: ImageView = filterLayout.findViewById(R.id.iv_group_all)
                            val group_name: TextView = filterLayout.findViewById(R.id.group_name)
                            iv_group_all.click {
                                CustomVisibilityGoneAndInvisible(doctor_layout, doctor_filter_layout, View.VISIBLE)
                            }
                            for (data in returnData.data!!.managers) {
                                val view: View =
                                    LayoutInflater.from(mActivity).inflate(R.layout.item_doctor_group, doctor_layout, false)
                                val group_all: TextView = view.findViewById(R.id.group)
                                val pic: CircleImageView = view.findViewById(R.id.pic)
                                val item_ll: LinearLayout = view.findViewById(R.id.item_ll)
                                val tgm_ll: LinearLayout = view.findViewById(R.id.tgm_ll)
                                val item_choice: ImageView = view.findViewById(R.id.item_choice)
                                group_all.text = data.user.name
                                group_name.text = data.user.name
                                MallImageLoad.getInstance()
                                    .loadGlide(view.context, PathUtils.BASE_URL + data.user.thumb, pic)
                                item_ll.click {
                                    group_all.setTextColor(R.color.red.color(mActivity))
                                    group_name.setTextColor(R.color.red.color(mActivity))
                                    select_name =  group_all.text.toString()
                                    // Choosing a manager resets paging and clears group_key, so
                                    // the list reloads from page 1 for that group.
                                    page = 1
                                    group_id = data.user.id
                                    group_key = ""
                                    initData()
                                    CustomVisibilityGoneAndInvisible(doctor_filter_layout, doctor_layout, View.VISIBLE)
                                }
                                // The check mark shows only for the current group_id when no
                                // group_key is set.
                                if (data.user.id == group_id&&group_key=="") {
                                    item_choice.visibility = View.VISIBLE
                                }
                                tgm_ll.click {
                                    // The tgm entry uses group_key "tgm" with group_id -3 instead
                                    // of a manager id.
                                    group_key = "tgm"
                                    group_id = -3
                                    group_name.text = data.user.name
                                    initData()
                                    CustomVisibilityGoneAndInvisible(doctor_filter_layout, doctor_layout, View.VISIBLE)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    internal fun initData() {
        request.keywords = keyWork
        request.tab = getTab()
        request.workroom_id = config.workroom_id.toString()
        request.page = page
        request.per_page = perPage
        request.mark = tagStrId
        request.group_id = getGroupId().toString()
        request.abnormal_status = select_value_01
        if (!getGroupKey().isNullOrEmpty()) {
            request.group_key = getGroupKey()
        }
        // The request is round-tripped through fastjson into a map so that individual fields can
        // be dropped before the body is built with Gson.
        jsonMap = JSON.parseObject(JSON.toJSONString(request), Map::class.java) as MutableMap<String, Any>
        // drop empty values before sending the request
        jsonMap?.values?.removeAll { it == "" }
        val body: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(jsonMap))

        smartRefreshLayout.setNoMoreData(false)
        fromNetworks.listNew(
            body
        )
            .compose(RxFragmentHelper().ioMain(mActivity,this,true))
            .subscribe(object : Subscriber<BaseBean<StudioPatientListReturn>?>() {
                // The select-all flag is reset once a load finishes, in onNext and again in
                // onCompleted.
                override fun onCompleted() {
                    isAllSelected = false
                }

                // Any load failure shows the toast and closes the host activity.
                override fun onError(e: Throwable) {
                    showShortToast("人数过多，导出失败，请重新选择")
                    activity?.finish()
                }

                override fun onNext(returnData: BaseBean<StudioPatientListReturn>?) {
                    isAllSelected = false
                    if (returnData != null && returnData.isSuccess) {
                        try {
                            patientNameLl.gone()
                            smartRefreshLayout.gone()
                            val totalPage = if (getTab() == 2) {
                                tv_count?.visible()
                                tv_count?.text = "共 " + returnData.data?.count + " 人"

                                // For tab 2 the page count is derived from count: count / perPage
                                // + 1, truncated. With perPage 20, count 45 gives 3.25 → 3 and
                                // count 40 gives 3.0 → 3, so an exact multiple yields one page
                                // more than the data fills.
                                returnData.data?.count?.div(perPage.toDouble())?.plus(1)?.toInt()
                            } else {
                                returnData.data?.total_page
                            }
                            // Equality, not >=, so if totalPage is null or page has already passed
                            // it, the no-more-data state is not set here.
                            if (page == totalPage) {
                                smartRefreshLayout.setNoMoreData(true)
                            }
                            // The !! on items means a success response without items throws here,
                            // and the catch turns that into a toast instead of a crash.
                            if (returnData.data?.items?.size!! > 0) {
                                // Every fetched item is sorted into the excluded or selected list
                                // by its is_selected flag; both lists are cleared only when the
                                // select-all icon is tapped, so they grow across pages.
                                for (tmp in returnData.data!!.items) {
                                    if (!tmp.is_selected) { //未选择 加入不选择队列
                                        exculedAdapterData.add(tmp)
                                    } else { //选择 加入选择队列
                                        selectAdapterData.add(tmp)
                                    }
                                }
                            }

                            // Page 1 replaces the adapter list and later pages append, so page
                            // must be reset to 1 before a new filter or refresh calls initData.
                            if (page > 1) {
                                commonAdapter.addData(returnData.data?.items!!)
                            } else {
                                commonAdapter.setList(returnData.data?.items)
                            }
                        } catch (e: Exception) {
                            showShortToast(e.toString())
                        }
                        // Selection marks are reapplied to the whole adapter list, not just the
                        // new page, because the select-all state is tracked per fragment rather
                        // than per item.
                        isShowSelestResetData(commonAdapter.data)
                        commonAdapter.notifyDataSetChanged()
                    } else {
                        if (returnData != null && !returnData.isSuccess) {
                            showShortToast(returnData.message)
                        }
                    }
                }
            })
    }

    fun isShowSelestResetData(items: List<StudioPatientListReturn.DataBean.ItemsBean>) {
        if (isShowSelect) {
            // In select-all mode every item starts selected, then any user_id found in UnSelected
            // is turned back off.
            if (items.size > 0 && isAllSelected) {
                for (i in items.indices) {
                    items[i].isSelected = true
                    //全选之后去除不需要选择的数据

                    if (selectData != null && selectData!!.UnSelected.size > 0) {
                        for (k in selectData!!.UnSelected.indices) {
                            if (items[i].user_id.toString() == selectData!!.UnSelected.get(k)) {
                                items[i].isSelected = false
                            }
                        }
                    }
                }
            } else if (items.size > 0 && !isAllSelected) {
                if (selectData != null) {
                    for (i in items.indices) {
                        for (k in selectData!!.selected.indices) {
                            if (items[i].user_id.toString() == selectData!!.selected.get(k).id) {
                                items[i].isSelected = true
                            }
                        }
                    }
                }
            }
        }
    }
}
