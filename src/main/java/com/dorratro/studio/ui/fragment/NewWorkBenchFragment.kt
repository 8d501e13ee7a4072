/*
 * Shows a workbench for the chosen workroom: the workroom list loads first, then that workroom's
 * function entries and data panels, with invitation and group data loaded alongside. getHopList
 * picks the selected workroom and stores it in the binding's hop. If any workroom carries the
 * doctor tag it goes through getTeam, otherwise straight to getFun. getFun fills funAdapter and
 * starts getData, which requests each panel in turn into the shared dataList before handing it to
 * dataAdapter. Picking another workroom from the popup, pull-to-refresh and the Invite.refresh
 * event all re-enter this chain, and mDataBind.hop must be set before getFun, getData or getCode
 * run, since each dereferences it with !!.
 */
package com.dorratro.studio.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.content.Intent

import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.databinding.FragmentNewWorkbenchBinding
import com.dorratro.doctor.entity.DocConfigResponse
import com.dorratro.doctor.entity.HopCodeResponse
import com.dorratro.doctor.entity.StationMmcResponse
import com.dorratro.doctor.entity.WorkBenchDataResponse
import com.dorratro.doctor.entity.WorkroomActionResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.doctor.view.CommonQueDingDialog
import com.dorratro.studio.adapter.HopAdapter
import com.dorratro.studio.adapter.WorkBenchDataAdapter
import com.dorratro.studio.adapter.WorkBenchFunAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.Common
import com.dorratro.studio.model.GroupListItem
import com.dorratro.studio.model.StudioGroupInviteList
import com.dorratro.studio.model.StudioTeamApplyStatusReturn
import com.dorratro.studio.ui.activity.WorkLaoutPatientListActivity
import com.dorratro.studio.ui.activity.workbench.DataCenterActivity
import com.dorratro.studio.ui.view.HopCodeDialog

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import okhttp3.ResponseBody

import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick

/**
 * The selected workroom lives in two places that are always updated together: hopAdapter.selectPos
 * holds its index and mDataBind.hop holds its entry.
 */
class NewWorkBenchFragment : BaseFragment() {
    /**
     * Written by getFun from the latest function list and read by scrollToEnd, so it must be
     * assigned before scrollToEnd runs for the same workroom.
     */
    private var hasOnlineHospital: Boolean = false
    private lateinit var mDataBind: FragmentNewWorkbenchBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        mDataBind = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_new_workbench,
            container,
            false
        )
        // Registered here and unregistered in onDestroy, so Invite.refresh events reach
        // refreshReserve from view creation until the fragment is destroyed.
        EventBus.getDefault().register(this)
        // initViews attaches the lazily created adapters to their RecyclerViews; initListener then
        // adds click handlers to those same adapter instances.
        initViews()
        initListener()
        return mDataBind.root
    }

    /**
     * Both requests start together with no ordering between them; the invite and group data land
     * on funAdapter whenever they arrive.
     */
    override fun lazyLoadData() {
        getInviteList()
        getHopList(true)
    }

    /**
     * 获取工作室列表
     */
    private fun getHopList(isRefresh: Boolean) {
        // isRefresh is passed down only to getFun. The first load passes true and pull-to-refresh
        // and Invite.refresh pass false, and each value goes on to ioMain and MySubscribe.
        fromNetwork.workroomType()
            .compose(RxFragmentHelper<DocConfigResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<DocConfigResponse>(activity, false) {
                override fun success(data: DocConfigResponse) {
                    // Ends the pull animation only when a header refresh is actually open, so the
                    // first lazy load, which has no pull gesture, leaves the refresh layout alone.
                    if (mDataBind.srlRefresh.state.isOpening && mDataBind.srlRefresh.state.isHeader) {
                        mDataBind.srlRefresh.finishRefresh()
                    }
                    // Keeps the earlier selection only while it is still in range. If index 3 was
                    // selected and the list now has 2 entries, 2 - 1 < 3 holds and the selection
                    // falls back to index 0.
                    if (hopAdapter.selectPos == 0
                        || data.data.size - 1 < hopAdapter.selectPos
                    ) {
                        // 默认选中第一个
                        hopAdapter.selectPos = 0
                        mDataBind.hop = data.data[0]
                        dataAdapter.workroomId = data.data[0].workroom_id
                    } else {
                        mDataBind.hop = data.data[hopAdapter.selectPos]
                        dataAdapter.workroomId = data.data[hopAdapter.selectPos].workroom_id
                    }
                    // True only for a single workroom tagged personal_doc or personal_non_doc; two
                    // workrooms give false even if both carry those tags.
                    mDataBind.isPerson =
                        data.data.size == 1 && data.data.any { it.workroom_tag == "personal_doc" || it.workroom_tag == "personal_non_doc" }
                    hopAdapter.setNewInstance(data.data)

                    // A doctor-tagged workroom needs invitation data first, so getTeam sets
                    // hasOperateInvite and then calls getFun itself.
                    if (data.data.any {
                            it.workroom_tag == Common.doctorTag
                        }) {
                        getTeam()
                    } else {
                        // Reset explicitly so a true left over from an earlier load with a
                        // doctor-tagged workroom does not carry over.
                        funAdapter.hasOperateInvite = false
                        getFun(isRefresh)
                    }

                }

                // On failure only the refresh animation is stopped; the selection, binding and
                // lists keep their previous contents.
                override fun onMyError(code: Int, errorMessage: String?) {
                    super.onMyError(code, errorMessage)
                    mDataBind.srlRefresh.finishRefresh()
                }
            })
    }

    private fun getTeam() {
        // Sent with an empty parameter map.
        fromNetwork.teamInvitations(LinkedHashMap())
            .compose(RxFragmentHelper<StudioGroupInviteList>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<StudioGroupInviteList>(activity, false) {
                override fun success(inviteHistoryResponse: StudioGroupInviteList) {
                    // True as soon as one invitation has status 1; an empty list gives false.
                    funAdapter.hasOperateInvite = inviteHistoryResponse.data.any {
                        it.invitation_status == 1
                    }
                    // Always passes false here, whatever isRefresh the caller of getHopList used.
                    getFun(false)
                }
            })
    }

    /**
     * Null-safe at both levels: a null list gives false and null items never match.
     */
    fun hasOnlineHospital(func: List<WorkroomActionResponse.DataBean.FuncBean?>?): Boolean {
        return func?.any { it?.func_name == "互联网医院/服务包" } ?: false
    }

    private fun getFun(isRefresh: Boolean) {
        // Requires mDataBind.hop to be set, which getHopList's success and the workroom item click
        // both do before calling here.
        fromNetwork.workroomAction(mDataBind.hop!!.workroom_id)
            .compose(
                RxFragmentHelper<WorkroomActionResponse>().ioMain(
                    activity,
                    this,
                    isRefresh
                )
            ).subscribe(object : MySubscribe<WorkroomActionResponse>(activity, isRefresh) {
                override fun success(data: WorkroomActionResponse) {
                    // Updated before any scrollToEnd call below so the guide check sees this
                    // workroom's functions.
                    hasOnlineHospital = hasOnlineHospital(data.data.func)
                    // The empty view shows only when both the function list and the panel list are
                    // empty; either one non-empty hides it.
                    mDataBind.llEmpty.visibility =
                        if (data.data.func.size == 0 && data.data.data.size == 0) View.VISIBLE else View.GONE
                    funAdapter.setList(data.data.func)
                    // Cleared before the panel chain so panels of the previously shown workroom
                    // are not mixed into the new list.
                    dataList.clear()
                    if (data.data.data.size > 0) {
                        mDataBind.showDataCenter = true
                        getData(0, data.data.data)
                    } else {
                        // With no panels there is no chain to wait for, so the guide check runs
                        // immediately.
                        scrollToEnd()
                        mDataBind.showDataCenter = false
                    }
                }
            })
    }

    fun scrollToEnd() {
        // Fires at most until the guide is marked as shown; the flag is read from SharePreUtils
        // each time.
        if (hasOnlineHospital && !SharePreUtils.getOnlineHospitalGuideShow(activity)) {
            EventBus.getDefault().post(true, "showOnlineHospitalGuide")
            // Posting defers the scroll until after the pending layout pass, so fullScroll sees
            // the height of the newly bound content.
            mDataBind.svRoot.post(object : Runnable {
                override fun run() {
                    mDataBind.svRoot.fullScroll(View.FOCUS_DOWN)
                }
            })
        }
    }

    /**
     * Loads the panels one at a time by recursion: the request for position + 1 is sent only from
     * the success of position, so dataList ends up in the same order as workBenchDatas.
     */
    private fun getData(
        position: Int,
        workBenchDatas: List<WorkroomActionResponse.DataBean.DataBeanX>
    ) {
        fromNetwork.personalPatient(
            workBenchDatas[position].action_key,
            mDataBind.hop!!.workroom_id
        )
            .compose(RxFragmentHelper<WorkBenchDataResponse>().ioMain(activity, this, false))
            .subscribe(object :
                MySubscribe<WorkBenchDataResponse>(activity, false) {
                override fun success(patientMonthInfo: WorkBenchDataResponse) {
                    // The panel response carries no title or key of its own; both are copied from
                    // the panel definition, and action_key later routes the more button and the
                    // MMC merge.
                    patientMonthInfo.title = workBenchDatas[position].show_name
                    patientMonthInfo.action_key = workBenchDatas[position].action_key
                    dataList.add(patientMonthInfo)
                    // With 3 panels, positions 0 and 1 recurse, and position 2 gives 3 - 1 > 2 as
                    // false, so the final branch runs once after the last panel.
                    if (workBenchDatas.size - 1 > position) {
                        getData(position + 1, workBenchDatas)
                    } else {
                        if (workBenchDatas.any {
                                it.action_key == Common.KANBAN_MMC
                            }) {
                            // this@NewWorkBenchFragment is needed because plain this inside the
                            // anonymous subscriber refers to the subscriber itself.
                            fromNetwork.stationMmc(mDataBind.hop!!.workroom_id)
                                .compose(
                                    RxFragmentHelper<StationMmcResponse>().ioMain(
                                        activity,
                                        this@NewWorkBenchFragment,
                                        false
                                    )
                                )
                                .subscribe(object :
                                    MySubscribe<StationMmcResponse>(
                                        activity,
                                        false
                                    ) {
                                    override fun success(stationResponse: StationMmcResponse) {
                                        // Every item with the MMC key receives the same station
                                        // data, and setList and scrollToEnd run once per matching
                                        // item.
                                        dataList.forEachIndexed { i, item ->
                                            if (item.action_key == Common.KANBAN_MMC) {
                                                dataList[i].other = stationResponse.data
                                                dataAdapter.setList(dataList)
                                                scrollToEnd()
                                            }
                                        }
                                    }

                                    // On failure the panels are still shown, without station data
                                    // and without the guide scroll.
                                    override fun onMyError(code: Int, errorMessage: String?) {
                                        super.onMyError(code, errorMessage)
                                        dataAdapter.setList(dataList)
                                    }
                                })
                        } else {
                            dataAdapter.setList(dataList)
                            scrollToEnd()
                        }
                    }
                }
            })
    }

    /**
     * Lazy delegates create each adapter on first access, which happens in initViews or the first
     * listener setup, after the fragment is attached.
     */
    val hopAdapter: HopAdapter by lazy {
        HopAdapter()
    }

    val funAdapter: WorkBenchFunAdapter by lazy {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException on first access.
        WorkBenchFunAdapter(activity as BaseActivity)
    }

    val dataAdapter: WorkBenchDataAdapter by lazy {
        WorkBenchDataAdapter(requireActivity())
    }
    /**
     * Shared between getFun, which clears it, getData, which appends to it, and
     * dataAdapter.setList, which receives the same list instance.
     */
    val dataList: MutableList<WorkBenchDataResponse> = ArrayList()

    private fun initViews() {
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        mDataBind.srlRefresh.setEnableLoadMore(false)
        mDataBind.rvData.vertical()
        mDataBind.rvData.adapter = dataAdapter
        mDataBind.rvFunction.vertical()
        mDataBind.rvFunction.adapter = funAdapter
        // Clicks go through the singleClick extension with 800, the same value used for the other
        // clickable views here.
        mDataBind.ivCode.singleClick(800) {
            getCode()
        }

    }

    private fun getCode() {
        fromNetwork.getHopCode(mDataBind.hop!!.workroom_id)
            .compose(
                RxFragmentHelper<HopCodeResponse>().ioMain(
                    context,
                    this,
                    false
                )
            )
            .subscribe(object : MySubscribe<HopCodeResponse>(context, false) {
                override fun success(statusReturn: HopCodeResponse) {
                    // A new dialog is built on each successful request and replaces the previous
                    // codeDialog, which onRequestPermissionsResult later uses.
                    codeDialog = HopCodeDialog(
                        activity,
                        R.layout.dialog_hop_code,
                        intArrayOf(com.tencent.qcloud.tim.uikit.R.id.iv_close, R.id.tv_download),
                        statusReturn.data
                    )
                    codeDialog.setOnCenterItemClickListener(object :
                        HopCodeDialog.OnCenterItemClickListener {
                        override fun OnCenterItemClick(
                            dialog: HopCodeDialog,
                            view: View
                        ) {
                            when (view.id) {
                                com.tencent.qcloud.tim.uikit.R.id.iv_close -> dialog.dismiss()
                                R.id.tv_download -> {
                                    // Below API 23 storage permission is granted at install time,
                                    // so the image is saved directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (ActivityCompat.checkSelfPermission(
                                                activity!!,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            // Requests both read and write storage permission with
                                            // request code 2, which onRequestPermissionsResult
                                            // matches; returning here defers saving until the
                                            // result arrives.
                                            requestPermissions(
                                                PERMISSIONS_STORAGE,
                                                2
                                            )
                                            return
                                        }
                                    }
                                    codeDialog.saveCode()
                                }
                            }
                        }

                    })
                    codeDialog.show()
                }
            })
    }

    /**
     * The order matters: onRequestPermissionsResult checks only grantResults[0], which corresponds
     * to READ_EXTERNAL_STORAGE.
     */
    private val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Assigned only in getCode's success. The permission request is made only from that dialog, so
     * it is set before onRequestPermissionsResult can use it.
     */
    lateinit var codeDialog: HopCodeDialog

    private fun initListener() {
        // Both the workroom name and its arrow open the same popup.
        mDataBind.tvHop.singleClick(800) {
            showHop()
        }

        mDataBind.ivArrow.singleClick(800) {
            showHop()
        }
        // Clicking the already selected workroom does nothing; any other position updates the
        // binding, the selection and dataAdapter's workroom before reloading functions and panels.
        hopAdapter.setOnItemClickListener { adapter, _, position ->
            if (hopAdapter.selectPos != position) {
                mDataBind.hop = hopAdapter.data[position]
                hopAdapter.selectPos = position
                dataAdapter.workroomId = hopAdapter.data[position].workroom_id
                // The whole list is redrawn so both the old and the new selected rows update.
                adapter.notifyDataSetChanged()
                getFun(true)
                popup?.dismiss()
            }
        }
        mDataBind.srlRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Re-fetches the workroom list while keeping the current selection if it is still
                // in range.
                getHopList(false)
            }
        })
        // Only these three child views raise the child click handler below.
        dataAdapter.addChildClickViewIds(R.id.tv_today_treat, R.id.tv_today_appointment, R.id.tv_hop_more)
        dataAdapter.singleOnChildItemClick(800) { _, view, position ->
            val other = dataAdapter.data[position].other
            val response = dataAdapter.data[position]
            when (view.id) {
                R.id.tv_today_treat -> {
                    // A tab of 0 means no jump; any other value sends the params to the patient
                    // list as JSON.
                    if (other[0].params.tab != 0) {
                        val intent = Intent(activity, WorkLaoutPatientListActivity::class.java)
                        intent.putExtra("params", Gson().toJson(other[0].params))
                        intent.putExtra("showMore", true)
                        intent.putExtra("name", other[0].name)
                        JumpHelper.jump(activity, intent, false)
                    }
                }
                R.id.tv_today_appointment -> {
                    if (other[1].params.tab != 0) {
                        val intent = Intent(activity, WorkLaoutPatientListActivity::class.java)
                        intent.putExtra("params", Gson().toJson(other[1].params))
                        intent.putExtra("showMore", true)
                        intent.putExtra("name", other[1].name)
                        JumpHelper.jump(activity, intent, false)
                    }
                }
                R.id.tv_hop_more -> {
                    when (response.action_key) {
                        Common.KANBAN_PATIENT -> {
                        }
                        Common.KANBAN_YIZHAN -> {
                            val intent = Intent(activity, DataCenterActivity::class.java)
                            // Reads the workroom through hopAdapter.selectPos, which the item
                            // click keeps in step with mDataBind.hop.
                            intent.putExtra("workroomId", hopAdapter.data[hopAdapter.selectPos].workroom_id)
                            JumpHelper.jump(activity, intent, false)
                        }
                        Common.KANBAN_IHEC -> {
                            // LinkedHashMap keeps insertion order, so the query parameters appear
                            // in the order they are put.
                            val params = LinkedHashMap<String, String>().apply {
                                put("panel_key", response.action_key)
                                val authorization =
                                    SharePreUtils.getToken(BaseApplication.appContext)
                                put("authorization", authorization)
                                put("workroom_id", hopAdapter.data[hopAdapter.selectPos].workroom_id.toString())
                            }
                            val url =
                                UrlCreator.createUrlFromParams(
                                    GlobalUrl.SERVICE2_URL + "/dataCenter/ihecDataCenter",
                                    params
                                )
                            activity?.startActivity<H5Activity>("url" to url)
                        }
                        Common.KANBAN_MMC -> {
                            val params = LinkedHashMap<String, String>().apply {
                                put("workroom_id", hopAdapter.data[hopAdapter.selectPos].workroom_id.toString())
                                put("panel_key", response.action_key)
                                val authorization =
                                    SharePreUtils.getToken(BaseApplication.appContext)
                                put("authorization", authorization)
                            }
// 创建完整的 URL
                            val url =
                                UrlCreator.createUrlFromParams(
                                    GlobalUrl.SERVICE2_URL + "/dataCenter/mmcDataCenter",
                                    params
                                )
                            activity?.startActivity<H5Activity>("url" to url)
                        }
                        else -> {

                        }
                    }

                }
            }
        }
    }

    private var popup: PopupWindow? = null
    private fun showHop() {
        // The popup is built once and reused; its list shares hopAdapter, so selection changes
        // made elsewhere show up the next time it opens.
        if (popup == null) {
            val popHopView = LayoutInflater.from(activity).inflate(R.layout.popwindow_hop, null, false)
            val rvHop = popHopView.findViewById<RecyclerView>(R.id.rv_hop)
            rvHop.layoutManager = LinearLayoutManager(context)
            rvHop.adapter = hopAdapter
            // 初始化弹出框
            // 设置宽度为全屏宽
            val screenWidth = ViewGroup.LayoutParams.MATCH_PARENT
            // MATCH_PARENT is the layout-params constant, not a pixel width, so the popup spans
            // the available width.
            popup = PopupWindow(popHopView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            popup?.apply {
                // Being both focusable and outside-touchable, the popup closes on a tap outside
                // it, and that dismissal restores the normal arrow.
                isOutsideTouchable = true
                setOnDismissListener {
                    mDataBind.ivArrow.setImageResource(R.drawable.ic_arrow_normal)
                }
                isFocusable = true
            }
        }
        // The arrow switches to its open state on each show and back to normal in the dismiss
        // listener.
        mDataBind.ivArrow.setImageResource(R.drawable.ic_arrow_more)
        popup?.showAsDropDown(mDataBind.tvHop)
    }

    /**
     * 获取邀约列表
     */
    private fun getInviteList() {
        // Two independent requests: this one sets the group-open status on funAdapter, and the
        // teamList call below fills its group items.
        fromNetwork.teamApplyStatus()
            .compose(RxFragmentHelper<StudioTeamApplyStatusReturn>().ioMain(context, this, false))
            .subscribe(object : MySubscribe<StudioTeamApplyStatusReturn>(context, false) {
                override fun success(statusReturn: StudioTeamApplyStatusReturn) {
                    funAdapter.openGroupStatus = statusReturn.getData().getStatus()
                }
            })
        val params = HashMap<String, Any>()
        // Uses a Retrofit Callback on the raw body instead of the Rx chain, so the JSON is parsed
        // by hand.
        fromNetwork.teamList(params).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                try {
                    // A null body throws a NullPointerException here, which the handler below
                    // catches. The same applies to malformed JSON.
                    val json = response.body()!!.string()
                    val parser = JsonParser()
                    val element = parser.parse(json)
                    // Only the data array of the top-level object is read; anything else in the
                    // response is ignored.
                    val localJsonArray = element.asJsonObject.getAsJsonArray("data")
                    val data = Gson()
                        .fromJson<List<GroupListItem>>(
                            localJsonArray,
                            object : TypeToken<List<GroupListItem?>?>() {}.type
                        )
                    // groupListItems is cleared first, so each call to getInviteList, including
                    // one from the Invite.refresh event, rebuilds the whole tree.
                    funAdapter.groupListItems.clear()
                    getJsonData(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A network failure is ignored, and funAdapter keeps whatever group items it already
            // had.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {}
        })
    }

    /**
     * Flattens the group tree depth-first, adding each parent before its children. A with children
     * B and C, where B has child D, gives A, B, D, C. A null or empty children list ends that
     * branch.
     */
    private fun getJsonData(list: List<GroupListItem>) {
        for (item in list) {
            funAdapter.groupListItems.add(item)
            val children = item.children
            if (children != null && children.size > 0) {
                getJsonData(children)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 2 is the value used in getCode's permission request.
        if (requestCode == 2) {
            // An empty result array, which can happen when the request is interrupted, falls to
            // the dialog explaining how to allow storage access.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                codeDialog.saveCode()
            } else {
                CommonQueDingDialog(
                    activity,
                    "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。"
                ).show()
            }
        }
    }

    /**
     * Handles Invite.refresh posts: the workroom list reloads with the same selection rule, and
     * the group data is rebuilt.
     */
    @Subscriber(tag = "Invite.refresh")
    private fun refreshReserve(refresh: Boolean) {
        getHopList(false)
        getInviteList()
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreateView so the bus stops delivering to this
        // fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
