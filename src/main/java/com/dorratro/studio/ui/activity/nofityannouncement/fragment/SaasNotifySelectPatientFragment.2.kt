package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.ext.divider
import unnamed.singleClick
import unnamed.singleOnChildItemClick
import unnamed.singleOnItemClick
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.patient.InterventionPatientNoticeReleaseActivity
import com.dorratro.studio.ui.view.dialog.InterventionPatientChannelsDialog
import org.simple.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import java.io.Serializable
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeUnit

class SaasNotifySelectPatientFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    companion object {
        private var mIsFromMyHuanZhe = false
    }

    lateinit var config: PatientTabConfig.DataBean
    var isAllSelected = false
    private var isFromPatientNotice = false
    private var isShowSelect = false
    private var mapRequest: Map<String, Any>? = null
    var totalCountPerson = 0
    var page = 1
    private var tab = 0
    var exculedAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()
    var selectAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()
    private var sendType: String = ""
    private lateinit var keyWork: String //搜索框关键字
    private val disposables = CompositeSubscription()
    private val queryPublisher: PublishSubject<String> = PublishSubject.create()

    override fun initEventAndData() {
        isShowSelect = arguments?.getBoolean("isShowSelect") ?: false
        // Typed keywords are dropped while unchanged, then debounced 500 ms, so a list reload only
        // starts after typing pauses and only when the text differs from the previous emission.
        val subscribe = queryPublisher
            .distinctUntilChanged()  //只有在数据源 Observable 发送的值与后继 Observable 发送的值不同的情况下才发送值
            .debounce(500, TimeUnit.MILLISECONDS)  //延迟
            .switchMap<String> { s -> Observable.just(s) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { s ->
                keyWork = s
                resetSelectData()
                page = 1
                getPatientListRequestMap()
            }
        disposables.add(subscribe)

        // Walks the project permissions and their children; a later match overwrites an earlier
        // one, so the last entry with this workroom_id wins.
        val data = SharePreUtils.getProjectPermission(mActivity).data
        data.forEach {
            if (workroom_id == it.workroom_id) {
                config = it
            }
            if (it.has_children) {
                it.children.forEach { childit ->
                    if (workroom_id == childit.workroom_id) {
                        config = childit
                    }
                }
            }
        }
        // When no entry matches, config stays uninitialized and views, default selection and
        // search config are all skipped; later code that reads config would then throw.
        if (this::config.isInitialized) {
            tab = config.id
            initViews()
            if (isShowSelect) {
                initSelectDataDefaultData()
            }
            patientSearchConfigWithScene()
        }

    }

    override fun onListen() {
        requireView().findViewById<ImageView>(R.id.iv_all).setOnClickListener {
            // The select-all toggle only flips when the list has rows, yet both tracking lists are
            // cleared and setAllSelected is applied on every tap, even with an empty list.
            if (commonChoosePatientListAdapter.data.size > 0) {
                isAllSelected = !isAllSelected
                requireView().findViewById<ImageView>(R.id.iv_all).setImageResource(
                    when (isAllSelected) {
                        true -> {
                            R.mipmap.warning_hook_selected
                        }

                        false -> {
                            R.mipmap.group_invite_unselected
                        }
                    }
                )
            }
            // After select-all, picks start from empty lists, with the all-selected flag as the
            // baseline.
            exculedAdapterData.clear()
            selectAdapterData.clear()
            Log.d(
                "TAG", "onListen: ${commonChoosePatientListAdapter.data.size}"
            )
            setAllSelected(isAllSelected)
        }
        //确定
        requireView().findViewById<CommonShapeButton>(R.id.csb_add).setOnClickListener {
            //直接发到列表页
            selectData()
            // The selection snapshot goes to the release page under the
            // "NoticeReleaseActivity.Refresh" tag, and then this screen closes.
            EventBus.getDefault().post(selectData, "NoticeReleaseActivity.Refresh")
            activity?.finish()
        }
        //输入框发生改变
        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke is pushed to the publisher; debouncing and dedup happen
                // downstream in initEventAndData.
                queryPublisher.onNext(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    //初始化RecyclerView
    private fun initViews() {
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableAutoLoadMore(false)
        initDoctorTagFilter()
        if (isShowSelect) {
            // In selection mode, tapping a row toggles it and keeps selectAdapterData and
            // exculedAdapterData disjoint: the item goes into exactly one list, with no
            // duplicates.
            commonChoosePatientListAdapter.singleOnItemClick { adapter, view, position ->
                val item =
                    adapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean

                item.apply {
                    isSelected = !isSelected
                    if (isSelected) {
                        if (!selectAdapterData.contains(item)) {
                            selectAdapterData.add(item)
                        }
                        exculedAdapterData.remove(item)
                    } else {
                        if (!exculedAdapterData.contains(item)) {
                            exculedAdapterData.add(item)
                        }
                        selectAdapterData.remove(item)
                    }

                }
                if (selectData == null) {
                    selectData = SelectOptionsBean()
                }
                // The current filter state is copied into selectData on each tap. Tags are copied
                // one by one and the dynamic map is copied into a new LinkedHashMap, so later
                // filter edits do not change the snapshot.
                selectData.toDate = disposeSearchData.toDate
                selectData.fromDate = disposeSearchData.fromDate
                selectData.dynamicTags = mutableListOf()
                disposeSearchData.dynamicTags.forEach {
                    selectData.dynamicTags.add(it.copy())
                }

                // selectSort is stored one lower than sortType, e.g. sortType 2 is saved as 1.
                selectData.selectSort = sortType - 1
                selectData.searchText = keyWork
                selectData.dynamicData = LinkedHashMap(dynamicDataMap)

                // These are the live lists, not copies, so later toggles show up in selectData
                // without another assignment.
                selectData.selectPatients = selectAdapterData
                selectData.excludePatients = exculedAdapterData
                // Only the tapped row's check icon is updated in place; the adapter is not
                // notified.
                view.findViewById<ImageView>(R.id.iv_check).setImageResource(
                    if (item.isSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected
                )
            }
        } else {
            // Outside selection mode, a tap opens the patient detail. The name falls back to
            // username when full_name is empty, and the scene is passed URL-safe Base64 encoded.
            commonChoosePatientListAdapter.singleOnItemClick { adapter, _, position ->
                adapter.data[position].apply {
                    if (this is StudioPatientListReturn.DataBean.ItemsBean) {
                        val bundle = Bundle()
                        bundle.putInt("patientId", this.id)
                        val patientItemBus = PatientItemBus()
                        patientItemBus.name = full_name.ifEmpty { username } ?: ""
                        bundle.putSerializable("patientBus", patientItemBus as Serializable)
                        bundle.putString("sceneName", Base64.encodeUrl(scene.toByteArray()))
                        JumpHelper.jump(context,
                            InterventionPatientDetailNewActivity::class.java,
                            bundle)
                    }
                }
            }

        }
        //新建聊天
        commonChoosePatientListAdapter.addChildClickViewIds(R.id.tv_create_group)
        // The child click on tv_create_group is registered but its handler does nothing.
        commonChoosePatientListAdapter.singleOnChildItemClick { _, _, _ ->
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).vertical()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).divider {
            setColor(Color.parseColor("#80DDDDDD"))
            setDivider(1, true)
            // The divider inset is wider in selection mode (100 vs 65), presumably to clear the
            // check icon column.
            if (isShowSelect) {
                setMargin(100, 0, true)
            } else {
                setMargin(65, 0, true)
            }
            setIncludeVisible(false)
            setEndVisible(false)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .setAdapter(commonChoosePatientListAdapter)
        // The bottom confirm bar only shows when selecting.
        requireView().findViewById<LinearLayout>(R.id.cl_bottom).visibility =
            if (isShowSelect) View.VISIBLE else View.GONE
    }

    /**
     * 设置筛选选中状态
     */
    fun initDoctorTagFilter() {
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset)
            .singleClick {
                // The filter reset reloads from page 1 and empties only doctorList; the other
                // filter fields in selectData are kept.
                resetSelectData()
                page = 1
                getPatientListRequestMap()
                if (selectData == null) {
                    selectData = SelectOptionsBean()
                }

                selectData.doctorList = mutableListOf()
                initSelectData()
            }
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit).singleClick {
            initSelectData()
            Log.d("TAG", "selectData: $selectData")
            // The filter label turns blue when any filter field is non-empty, and gray otherwise.
            if (selectData != null && (selectData.doctorList.isNotEmpty() || selectData.fromDate.isNotEmpty() || selectData.toDate.isNotEmpty() || selectData.dynamicTags.isNotEmpty() || selectData.dynamicData.isNotEmpty() || selectData.fields.isNotEmpty() || selectData.patientLevel.isNotEmpty() || selectData.signal.isNotEmpty())) {
                requireView().findViewById<ShapeTextView>(R.id.include_manage_doctor_filter_tv_filter)
                    .setTextColor(Color.parseColor("#007AFF"))
                val drawable = Objects.requireNonNull(
                    ContextCompat.getDrawable(
                        requireContext(), R.mipmap.icon_screen_blue
                    )
                )
                // setCompoundDrawables needs explicit bounds, or the drawable is not drawn.
                drawable.setBounds(
                    0, 0, drawable.minimumWidth, drawable.minimumHeight
                )
                requireView().findViewById<ShapeTextView>(R.id.include_manage_doctor_filter_tv_filter).setCompoundDrawables(drawable,
                    null,
                    null,
                    null)
            } else {
                requireView().findViewById<ShapeTextView>(R.id.include_manage_doctor_filter_tv_filter)
                    .setTextColor(Color.parseColor("#363940"))
                val drawable = Objects.requireNonNull(
                    ContextCompat.getDrawable(
                        requireContext(), R.mipmap.icon_screen_gray
                    )
                )
                drawable.setBounds(
                    0, 0, drawable.minimumWidth, drawable.minimumHeight
                )
                requireView().findViewById<ShapeTextView>(R.id.include_manage_doctor_filter_tv_filter).setCompoundDrawables(drawable,
                    null,
                    null,
                    null)
            }

        }

        requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_no).singleClick {
            resetSelectData()
            page = 1
            initSelectData()
            // Unlike the other reset paths, this clears listData before reloading.
            listData.clear()
            getPatientListRequestMap()
        }
        //设置签约标签
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset).singleClick {
            // The tag and signal handlers use selectData without a null check, so they rely on it
            // having been created earlier.
            selectData.dynamicTags = mutableListOf()
            initSelectData()
            getPatientListRequestMap()
        }
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit).singleClick {
            // Submitting with no tags only shows a toast; no request is sent.
            if (selectData.dynamicTags.isNullOrEmpty()) {
                ToastUtil.showCommonToast("请设置病案类型")
            } else {
                initSelectData()
                getPatientListRequestMap()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_tag_no_data).singleClick {
            selectData.dynamicTags = mutableListOf()
            initSelectData()
            getPatientListRequestMap()
        }
        //设置异常标签
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_reset).singleClick {
            selectData.signal = mutableListOf()
            initSelectData()
            getPatientListRequestMap()
        }
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_sumbit).singleClick {
            // Submitting with no abnormal signals only shows a toast; no request is sent.
            if (selectData.signal.isNullOrEmpty()) {
                ToastUtil.showCommonToast("请设置异常标签")
            } else {
                initSelectData()
                getPatientListRequestMap()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_abnomal_no_data).singleClick {
            selectData.signal = mutableListOf()
            initSelectData()
            getPatientListRequestMap()
        }
        requireView().findViewById<ShapeTextView>(R.id.csb_confirm).singleClick {
            initSelectData()
            getPatientListRequestMap()

            if (selectData == null) {
                selectData = SelectOptionsBean()
            }
        }

        requireView().findViewById<ShapeTextView>(R.id.csb_reset).singleClick {
            // A full reset clears doctors, fields, signals and levels before reloading.
            // dynamicTags and the dates are left to resetSelectData.
            selectData.doctorList = mutableListOf()

            selectData.fields = mutableListOf()
            selectData.signal = mutableListOf()
            selectData.patientLevel = mutableListOf()
            resetSelectData()
            getPatientListRequestMap()
            initSelectData()
        }
    }

    //选择人员
    fun changeSelectNumber(isItemSelect: Boolean, i: Int, item: StudioPatientListReturn.DataBean.ItemsBean) {
        // This reads the selection state from the adapter row at index i, not from the
        // isItemSelect argument, so the caller must flip the row first.
        if ((commonChoosePatientListAdapter.data[i] as StudioPatientListReturn.DataBean.ItemsBean).isSelected) {
            if (!selectAdapterData.contains(item)) {
                selectAdapterData.add(item)
            }
            if (exculedAdapterData.contains(item)) {
                exculedAdapterData.remove(item)
            }
        } else {
            if (!exculedAdapterData.contains(item)) {
                exculedAdapterData.add(item)
            }
            if (selectAdapterData.contains(item)) {
                selectAdapterData.remove(item)
            }
        }
        Log.d("TAG", "changeSelectNumber: ${selectAdapterData.size}:::${commonChoosePatientListAdapter.data.size}")
        changeBtnSelectNumber()
    }

    //下一步：弹出发送渠道选择，或跳转到通知发布页
    private fun onMessageEventClick() {
        Log.d("TAG", "mapRequest::: $mapRequest")
        // Rows checked in the adapter but missing from selectAdapterData are merged in before the
        // emptiness check.
        commonChoosePatientListAdapter.data.forEach {
            if (it.isSelected && !selectAdapterData.contains(it)) {
                selectAdapterData.add(it)
            }
        }
        // Nothing proceeds with zero selected patients.
        if (selectAdapterData.isEmpty()) {
            ToastUtil.showCommonToast("请选择患者")
            return
        }
        Log.d("TAG", "onMessageEvent: patientListFilterAdapter.data:${patientListFilterAdapter.data}type:${sendType}totalCountPerson:$totalCountPerson")
        Log.d("TAG", "onMessageEvent: ${config.workroom_type}")
        Log.d("TAG", "groupKey: $groupKey")
        Log.d("TAG", "scene: $scene")
        if (!isFromPatientNotice) {
            // When the screen was entered from the patients list, channel type 6 is used instead
            // of the workroom type.
            val type = if (mIsFromMyHuanZhe) 6 else config.workroom_type
            InterventionPatientChannelsDialog(
                requireActivity(),
                isAllSelected,
                extractNumber(requireView().findViewById<CommonShapeButton>(R.id.csb_add).text.toString())!!,
                mapRequest!!,
                selectAdapterData,
                exculedAdapterData,
                workroom_id,
                type,
                groupKey,
                scene
            ).show()
        } else {
            jumpToAct(
                sendType,
                extractNumber(requireView().findViewById<CommonShapeButton>(R.id.csb_add).text.toString())!!,
                mapRequest!!
            )
        }
    }

    private fun jumpToAct(publishNotification: String, totalCountPerson: Int, mapRequest: Map<String, Any>) {
        val intent = Intent(activity, InterventionPatientNoticeReleaseActivity::class.java)
        intent.putExtra("type", publishNotification)
        // The request map is passed as a JSON string, and the lists are copied into ArrayLists to
        // be serializable extras.
        intent.putExtra("mapRequest", Gson().toJson(mapRequest))
        intent.putExtra("commonAdapterList", ArrayList(selectAdapterData))
        intent.putExtra("exculedAdapterData", ArrayList(exculedAdapterData))
        intent.putExtra("workroom_id", workroom_id)
        intent.putExtra("workroom_type", workroom_type)
        intent.putExtra("isAllSelected", isAllSelected)
        intent.putExtra("totalCountPerson", totalCountPerson)
        JumpHelper.jump(context, intent, false)
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_saas_notify_select_patient
    }


}
