/*
 * Shows one workroom's workbench tab, built from a DocConfigResponse.DataBean passed in the
 * fragment arguments. A lazy load or a pull-to-refresh runs the same sequence. It fetches the team
 * apply status and the team list. Then, for workrooms tagged Common.doctorTag, it loads team
 * invitations before the workbench; for any other workroom it loads the workbench directly.
 * workroomAction fills the function list and starts a chain of personalPatient requests, one per
 * data panel, which gathers results in dataList before they reach dataAdapter. EventBus ties the
 * fragment to a refresh event for the join entrance, and scrollToEnd posts a guide event.
 */
package com.dorratro.studio.ui.fragment.workbench

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.entity.DocConfigResponse
import com.dorratro.doctor.entity.StationMmcResponse
import com.dorratro.doctor.entity.WorkBenchDataResponse
import com.dorratro.doctor.entity.WorkroomActionResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.studio.adapter.WorkBenchDataAdapter
import com.dorratro.studio.adapter.WorkBenchFunAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.Common
import com.dorratro.studio.model.GroupListItem
import com.dorratro.studio.model.StudioGroupInviteList
import com.dorratro.studio.model.StudioTeamApplyStatusReturn
import com.dorratro.studio.ui.activity.WorkLaoutPatientListActivity
import com.dorratro.studio.ui.activity.applyproject.AllProjectDataActivity
import com.dorratro.studio.ui.activity.workbench.DataCenterActivity

import java.io.IOException

import okhttp3.ResponseBody

import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import retrofit2.Call
import retrofit2.Callback

import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

/**
 * Shared mutable state lives in hasOnlineHospital and dataList, both written by network callbacks
 * on the main thread through ioMain and read later by scrollToEnd and the adapter.
 */
class NewWorkBenchTabFragment : BaseFragment() {
    companion object {
        const val intent_docConfigResponseDataBean_key = "DocConfigResponseDataBean"
        /**
         * Stores the bean under intent_docConfigResponseDataBean_key, the same key the lazy
         * docConfigResponseDataBean property reads back, so fragments must be created here for
         * that property to resolve.
         */
        fun newInstance(docConfigResponseDataBean: DocConfigResponse.DataBean): NewWorkBenchTabFragment {
            val fragment = NewWorkBenchTabFragment()
            val bundle = Bundle()
            bundle.putSerializable(intent_docConfigResponseDataBean_key, docConfigResponseDataBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set from each workroomAction response and read only by scrollToEnd, so it reflects the most
     * recent workbench load.
     */
    var hasOnlineHospital = false

    /**
     * Casts the host activity to BaseActivity on first access, so the fragment must be attached to
     * a BaseActivity before the adapter is touched.
     */
    val funAdapter: WorkBenchFunAdapter by lazy {
        WorkBenchFunAdapter(activity as BaseActivity)
    }

    /**
     * Read and cast once on first use; later changes to arguments are not seen.
     */
    val docConfigResponseDataBean: DocConfigResponse.DataBean by lazy {
        arguments?.getSerializable(intent_docConfigResponseDataBean_key) as DocConfigResponse.DataBean
    }

    val dataAdapter: WorkBenchDataAdapter by lazy {
        WorkBenchDataAdapter(requireActivity())
    }

    /**
     * Accumulates one WorkBenchDataResponse per data panel during a personalPatient chain; it is
     * cleared at the start of every workroomAction success before the chain refills it.
     */
    val dataList = mutableListOf<WorkBenchDataResponse>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The result of super.onCreateView is discarded; only this layout is used.
        val view = inflater.inflate(R.layout.fragment_new_workbench_tab, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because initEventAndData relies on requireView().
        initEventAndData()
    }

    fun initEventAndData() {
        // Registers on every view creation and unregisters in onDestroyView, so each
        // registration lives only as long as its view.
        EventBus.getDefault().register(this)
        docConfigResponseDataBean?.run {
            dataAdapter.setWorkRoomId(workroom_id)
            funAdapter.setSaasProjectId(docConfigResponseDataBean.saas_project_id)
        }
        GlideUtils.loadResGifImage(context, requireView().findViewById<ImageView>(R.id.img_join_chronic_disease_management), R.drawable.git_join_chronic_disease_management)

        requireView().findViewById<RelativeLayout>(R.id.ll_join_chronic_disease_management).singleClick {
            AllProjectDataActivity.start(requireContext())
        }

        // Only pull-down refresh is used; load-more is switched off.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(false)
        // Pull-to-refresh passes false to workroomAction, while lazyLoadData passes true; the
        // spinner is closed later inside workroomAction's success or onError.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener {
            getInviteList()
            docConfigResponseDataBean?.let {
                if (it.workroom_tag == Common.doctorTag) {
                    teamInvitations()
                } else {
                    funAdapter.hasOperateInvite = false
                    workroomAction(false)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_data).run {
            vertical()
            adapter = dataAdapter
            // Only these three child ids reach the listener below; other taps inside an item are
            // ignored by it.
            dataAdapter.addChildClickViewIds(R.id.tv_today_treat, R.id.tv_today_appointment, R.id.tv_hop_more)
            dataAdapter.setOnItemChildClickListener { adapter, view, position ->
                if ((System.currentTimeMillis() - lastItemClickTime > 800)) {
                    lastItemClickTime = System.currentTimeMillis()
                    // The other list is positional: index 0 backs the today-treat link and index 1
                    // backs the today-appointment link.
                    val others = (dataAdapter.data[position] as WorkBenchDataResponse).other
                    val adapterData = dataAdapter.data[position] as WorkBenchDataResponse
                    when (view.id) {
                        R.id.tv_today_treat -> {
                            // A tab value of 0 leaves the tap without effect; any other value
                            // opens the patient list with the params serialized as JSON.
                            if (others!![0].params.tab != 0) {
                                var intent = Intent(activity, WorkLaoutPatientListActivity::class.java)
                                intent.putExtra("params", Gson().toJson(others!![0].params))
                                intent.putExtra("showMore", true)
                                intent.putExtra("name", others!![0].name)
                                JumpHelper.jump(activity, intent, false)
                            }
                        }
                        R.id.tv_today_appointment -> {
                            if (others!![1].params.tab != 0) {
                                var intent = Intent(activity, WorkLaoutPatientListActivity::class.java)
                                intent.putExtra("params", Gson().toJson(others!![1].params))
                                intent.putExtra("showMore", true)
                                intent.putExtra("name", others!![1].name)
                                JumpHelper.jump(activity, intent, false)
                            }

                        }
                        R.id.tv_hop_more -> {
                            // Dispatch is by the action_key that personalPatient copied onto each
                            // entry; KANBAN_PATIENT entries deliberately open nothing.
                            if (adapterData.action_key == Common.KANBAN_PATIENT) {
                                // 患者看板不跳转
                            } else if (adapterData.action_key == Common.KANBAN_IHEC) {
                                // LinkedHashMap keeps insertion order, so the parameters reach
                                // UrlCreator in the order they are put here.
                                val map = LinkedHashMap<String, Any>()
                                map["panel_key"] = adapterData.action_key
                                map["authorization"] = SharePreUtils.getToken(BaseApplication.appContext)
                                docConfigResponseDataBean?.let {
                                    map["workroom_id"] = docConfigResponseDataBean.workroom_id
                                }
                                // The H5 page receives the panel key, the stored token and the
                                // workroom id as URL parameters built onto SERVICE2_URL.
                                val url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/dataCenter/ihecDataCenter", map)
                                activity?.let { activityC -> activityC.startActivity<H5Activity>("url" to url) }
                            } else if (adapterData.action_key == Common.KANBAN_MMC) {
                                val map = LinkedHashMap<String, Any>()
                                docConfigResponseDataBean?.let {
                                    map["workroom_id"] = docConfigResponseDataBean.workroom_id
                                }
                                map["panel_key"] = adapterData.action_key
                                map["authorization"] = SharePreUtils.getToken(BaseApplication.appContext)
                                val url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/dataCenter/mmcDataCenter", map)
                                activity?.let { activityC -> activityC.startActivity<H5Activity>("url" to url) }
                            } else if (adapterData.action_key == Common.KANBAN_YIZHAN || adapterData.action_key == Common.KANBAN_SaaS) {
                                // YIZHAN and SaaS panels share one native screen, distinguished
                                // only by the workroomId extra.
                                val intent = Intent(activity, DataCenterActivity::class.java)
                                docConfigResponseDataBean?.let {
                                    intent.putExtra("workroomId", docConfigResponseDataBean.workroom_id)
                                }
                                JumpHelper.jump(activity, intent, false)
                            }
                        }
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_function).run {
            vertical()
            adapter = funAdapter
        }
    }

    /**
     * Same branching as the refresh listener, but workroomAction gets isRefresh true, which is
     * passed to ioMain and MySubscribe.
     */
    override fun lazyLoadData() {
        getInviteList()
        docConfigResponseDataBean?.let {
            if (it.workroom_tag == Common.doctorTag) {
                teamInvitations()
            } else {
                funAdapter.hasOperateInvite = false
                workroomAction(true)
            }
        }
    }

    /**
     * Returns false for a null or empty list, skips null items, and returns true at the first item
     * whose func_name equals the fixed string exactly.
     */
    fun hasOnlineHospital(func: List<WorkroomActionResponse.DataBean.FuncBean?>?): Boolean {
        func?.let {
            if (it.isNotEmpty()) {
                for (item in it) {
                    if (item?.func_name == "互联网医院/服务包") {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 工作台列表
     */
    fun workroomAction(isRefresh: Boolean) {
        // Does nothing when the config bean is null; otherwise requests the workbench for its
        // workroom_id.
        docConfigResponseDataBean?.run {
            fromNetwork.workroomAction(workroom_id)
                .compose(RxFragmentHelper<WorkroomActionResponse>().ioMain(activity, this@NewWorkBenchTabFragment, isRefresh))
                .subscribe(object : MySubscribe<WorkroomActionResponse>(activity, isRefresh) {
                    override fun success(data: WorkroomActionResponse) {
                        hasOnlineHospital = hasOnlineHospital(data.data.func)

                        // The empty view appears only when both the function list and the data
                        // list are empty; view_line6 shows in exactly the opposite case.
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = if (data.data.func.size == 0 && data.data.data.size == 0) View.VISIBLE else View.GONE
                        requireView().findViewById<View>(R.id.view_line6).visibility = if (data.data.func.size > 0 || data.data.data.size > 0) View.VISIBLE else View.GONE

                        funAdapter.setList(data.data.func)

                        // Cleared before the new chain starts so a refresh does not append panels
                        // to the previous result.
                        dataList.clear()
                        if (data.data.data.size > 0) {
                            requireView().findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.rv_data).visibility = View.VISIBLE
                            // Starts the sequential panel chain at index 0; dataAdapter is only
                            // updated when the chain ends.
                            personalPatient(workroom_id, 0, data.data.data)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.rv_data).visibility = View.GONE
                        }
                        if (data.data.func.size > 0) {
                            requireView().findViewById<TextView>(R.id.tv_tip1).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.rv_function).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_tip1).visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.rv_function).visibility = View.GONE
                        }
                        // The header is finished only when a pull refresh is actually showing, so
                        // lazy loads leave the refresh layout untouched.
                        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).state.isOpening && requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).state.isHeader) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
                        }
                    }

                    // Errors still close an open refresh header so the spinner does not stay
                    // visible.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).state.isOpening && requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).state.isHeader) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
                        }
                    }
                })
        }
    }

    /**
     * 个人诊室工作台数据
     */
    fun personalPatient(workroomId: Int, position: Int, workBenchDatas: List<WorkroomActionResponse.DataBean.DataBeanX>) {
        // Fetches panels one at a time: each success requests position + 1, so dataList keeps the
        // order of workBenchDatas. With three panels, positions 0, 1 and 2 run; at 2, size - 1
        // equals 2, so the chain finishes there.
        docConfigResponseDataBean?.run {
            fromNetwork.personalPatient(workBenchDatas[position].action_key, docConfigResponseDataBean.workroom_id)
                .compose(RxFragmentHelper<WorkBenchDataResponse>().ioMain(activity, this@NewWorkBenchTabFragment, false))
                .subscribe(object : MySubscribe<WorkBenchDataResponse>(activity, false) {
                    override fun success(patientMonthInfo: WorkBenchDataResponse) {
                        // Title and action_key come from the panel definition, not the panel
                        // response, because the click handler dispatches on action_key.
                        patientMonthInfo.title = workBenchDatas[position].show_name
                        patientMonthInfo.action_key = workBenchDatas[position].action_key
                        dataList.add(patientMonthInfo)

                        if (workBenchDatas.size - 1 > position) {
                            personalPatient(workroomId, position + 1, workBenchDatas)
                        } else {
                            // When any panel is an MMC panel, one extra stationMmc request
                            // supplies its other data before the list is shown.
                            val hasMmc = workBenchDatas.find { it.action_key == Common.KANBAN_MMC }
                            if (hasMmc != null) {
                                fromNetwork.stationMmc(workroomId)
                                    .compose(RxFragmentHelper<StationMmcResponse>().ioMain(activity, this@NewWorkBenchTabFragment, false))
                                    .subscribe(object : MySubscribe<StationMmcResponse>(activity, false) {
                                        override fun success(stationResponse: StationMmcResponse) {
                                            // Every MMC entry gets the station data, and setList
                                            // plus scrollToEnd run once per matching entry.
                                            dataList.forEachIndexed { index, workBenchDataResponse ->
                                                if (workBenchDataResponse.action_key == Common.KANBAN_MMC) {
                                                    dataList[index].other = stationResponse.data
                                                    dataAdapter.setList(dataList)
                                                    scrollToEnd()
                                                }
                                            }
                                        }

                                        // On failure the panels are still shown, without station
                                        // data and without calling scrollToEnd.
                                        override fun onMyError(code: Int, errorMessage: String?) {
                                            super.onMyError(code, errorMessage)
                                            dataAdapter.setList(dataList)
                                        }

                                    })

                            } else {
                                // Without an MMC panel the collected list is shown as soon as the
                                // last panel arrives.
                                dataAdapter.setList(dataList)
                                scrollToEnd()
                            }
                        }
                    }
                })
        }
    }

    /**
     * 团队邀请列表
     */
    private fun teamInvitations() {
        // Requests invitations with an empty parameter map; either callback continues to
        // workroomAction(false).
        fromNetwork.teamInvitations(LinkedHashMap())
            .compose(RxFragmentHelper<StudioGroupInviteList>().ioMain(activity, this, false))
            .subscribe(
                object : MySubscribe<StudioGroupInviteList>(activity, false) {
                    override fun success(inviteHistoryResponse: StudioGroupInviteList) {
                        // Flags a pending invitation when any entry has invitation_status 1, then
                        // loads the workbench. A failed invitation request still loads the
                        // workbench, keeping the current invite flag.
                        funAdapter.hasOperateInvite = inviteHistoryResponse.data.find { it.invitation_status == 1 } != null
                        workroomAction(false)
                    }

                    override fun onMyError(code: Int, msg: String?) {
                        super.onMyError(code, msg)
                        workroomAction(false)
                    }

                })
    }

    /**
     * Fires two independent requests: the apply status sets funAdapter.openGroupStatus, and the
     * team list is flattened into funAdapter.groupListItems.
     */
    private fun getInviteList() {
        fromNetwork.teamApplyStatus().compose(RxFragmentHelper<StudioTeamApplyStatusReturn>().ioMain(context, this@NewWorkBenchTabFragment, false))
            .subscribe(object : MySubscribe<StudioTeamApplyStatusReturn>(context, false) {
                override fun success(statusReturn: StudioTeamApplyStatusReturn) {
                    funAdapter.openGroupStatus = statusReturn.data.status
                }

            })
        // The team list is parsed by hand from the raw body: it takes the "data" array of the
        // top-level object. Read and parse failures, including malformed JSON or a missing
        // field, are caught and logged.
        fromNetwork.teamList(HashMap()).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                try {
                    // A null body is skipped silently; body().string() consumes the body, so it is
                    // read only once.
                    if (response.body() != null) {
                        val string: String = response.body()!!.string()
                        val jsonArray: JsonArray = JsonParser().parse(string).asJsonObject.getAsJsonArray("data")
                        val groupItem: List<GroupListItem> = Gson().fromJson(jsonArray, object : TypeToken<List<GroupListItem>>() {}.type)
                        getJsonData(groupItem)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Network failures for the team list are ignored.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }

        })
    }

    /**
     * Flattens the tree depth-first, adding each parent before its children: A with children B and
     * C, where B has child D, gives A, B, D, C. Items are appended to the existing groupListItems.
     */
    private fun getJsonData(items: List<GroupListItem>) {
        for (item in items) {
            funAdapter.groupListItems.add(item)
            if (item.children != null && item.children.size > 0) {
                getJsonData(item.children)
            }
        }
    }

    /**
     * Acts only when the latest workbench had the matching function and SharePreUtils reports the
     * guide not yet shown; it posts true with the showOnlineHospitalGuide tag.
     */
    fun scrollToEnd() {
        if (hasOnlineHospital && !SharePreUtils.getOnlineHospitalGuideShow(activity)) {
            EventBus.getDefault().post(true, "showOnlineHospitalGuide")
            // Posting the scroll to the view's queue lets it run after pending layout, so the full
            // content height is known.
            requireView().findViewById<NestedScrollView>(R.id.sv_root).post {
                requireView().findViewById<NestedScrollView>(R.id.sv_root).fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    /**
     * 用于刷新是否显示报名入口
     */
    @Subscriber(tag = "refresh.join_chronic_disease_management")
    private fun refreshJoinChronicDiseaseManagement(refresh: Boolean) {
        (this.parentFragment as WorkBenchFragment)?.getDataDocConfigResponse()?.let { data ->
            for (i in data.indices) {
                // Matches this tab's workroom_id against the parent's config list and sets the
                // join entrance visibility from that entry's isShow_apply_entrance.
                if (docConfigResponseDataBean != null && data[i].workroom_id == docConfigResponseDataBean.workroom_id) {
                    if (data[i].isShow_apply_entrance) {
                        requireView().findViewById<RelativeLayout>(R.id.ll_join_chronic_disease_management).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.ll_join_chronic_disease_management).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Unregisters before the view is torn down, pairing with the registration in initEventAndData.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Calls unregister again when the fragment itself is destroyed, after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
