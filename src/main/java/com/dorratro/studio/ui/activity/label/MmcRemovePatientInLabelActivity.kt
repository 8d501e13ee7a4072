/*
 * Shows a paged, searchable list of one workroom's patients so the user can tick patients and add
 * them to, or remove them from, the label passed in the intent. Every filter widget writes into
 * one shared PatientListRequest. initData copies the remaining state into that request and posts
 * it. page goes back to 1 whenever a filter or search is applied and rises on load-more. Row taps,
 * select-all and event-bus posts keep selectSet in step with the rows' isSelected flags, and
 * removePatient sends that set. The abnormal-status panel packs four option lists into one comma
 * string, select_value_01, which parseAbnomalAndGroup splits back into groups.
 */
package com.dorratro.studio.ui.activity.label

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.decoration.DividerOrientation
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.NewUpdatePatientLabelRequest
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.model.patient.tag.PatientTagList
import com.dorratro.studio.ui.activity.adapter.SelectAbnomalStatusAdapter
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus
import org.simple.eventbus.ThreadMode
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse
import android.util.Log
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.studio.ext.lastClickTime
import android.text.TextUtils.isEmpty
import cn.qqtheme.framework.picker.OptionPicker

/**
 * Registers itself as the refresh layout's load-more listener in initViews. Refresh is disabled
 * there, so onLoadMore is the only pull action that reaches the network.
 */
class MmcRemovePatientInLabelActivity : BaseNewActivity(), OnLoadMoreListener {
    val tagsBeanList: MutableList<LabelListReturn.DataBean.TagsBean> = ArrayList()
    /**
     * Doctor options that the manage-doctor submit and reset handlers scan for the select flag.
     * Only the first flagged entry becomes the filter, so several flags never produce a
     * multi-doctor filter.
     */
    var optionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = ArrayList() //管理医生List
    var selectoptionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = ArrayList() //管理医生List

    /**
     * Tag groups, each holding options with an isSelect flag. The tag panel's submit flattens all
     * groups and keeps the flagged options, and its reset clears every flag.
     */
    var optionsTag: MutableList<PatientSearchTag.DataDTO> = ArrayList() //标签List
    /**
     * Replaced, not appended to, on each tag submit with the flagged options in group order. Its
     * labels and values build tagStr and tagStrId.
     */
    var selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> = ArrayList() //标签List
    /**
     * Display name of the submitted manage doctor. Empty means no doctor filter, and the
     * visibility helpers use that emptiness to choose orange text with the active icon or the
     * default grey.
     */
    var manageDoctorStr:String = "" //管理医生str
    var manageDoctorStrId: String = "" //管理医生strid
    /**
     * Comma-joined labels of the submitted tag options, shown as the tag button title. Empty
     * restores the default title and grey colour.
     */
    var tagStr:String = "" //标签str
    /**
     * Comma-joined values of the submitted tag options. initData sends it as mark in both add and
     * remove mode, or an empty string when nothing is submitted.
     */
    var tagStrId: String = "" //标签strid
    /**
     * Comma-joined abnormal option ids built by AbnomalConfirmClickListener from the four abnomal
     * adapters in order, and sent by initData as abnormal_status. Its shape is one group-0 id,
     * then the group-1 ids, then one group-2 id and one group-3 id, for example 3,7,8,2,5, which
     * is what parseAbnomalAndGroup expects.
     */
    var select_value_01: String = ""
    /**
     * Title for the abnormal filter button. On confirm it is set to the picked names, or to a
     * fixed default when every picked id is 0. Empty shows the built-in label.
     */
    var select_value_02: String = ""
    val screenTags: MutableList<PatientListRequest.tagBean> = ArrayList() //标签
    /**
     * Chip labels for the sort row. The chip at position i sets sort to sort[i], so the two arrays
     * must keep the same length and order.
     */
    private val times = arrayOf("加入时间", "异常时间")
    private val sort = arrayOf("add_time", "abnormal_time")
    /**
     * Age preset labels, parallel to age_min and age_max. Tapping the chip at position 1 sets
     * min_age 19 and max_age 59.
     */
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    /**
     * Missed-visit preset labels, parallel to miss_treat_min and miss_treat_max. Position 2 writes
     * 90 and 180 as the over-visit-day bounds, and position 4 writes 365 and 0.
     */
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")
    /**
     * Sex chip labels. The click handler compares the tapped text with the first label, sending 0
     * for it and 1 for anything else.
     */
    private val sex = arrayOf("男", "女")
    /**
     * Blood-sample chip labels. The click handler maps the second label to 1, the third to 2, and
     * anything else, including the first, to 3.
     */
    private val blood_sample = arrayOf("未留", "留全", "未留全")
    private val age_min = intArrayOf(0, 19, 60)
    private val age_max = intArrayOf(18, 59, 200)
    private val miss_treat_min = intArrayOf(0, 30, 90, 180, 365)
    private val miss_treat_max = intArrayOf(30, 90, 180, 365, 0)
    /**
     * Text colour doubles as selection state. The preset chip handlers treat a chip as selected
     * exactly when its text has this colour, and a tap then deselects it instead of selecting it.
     */
    val selectedColor = Color.parseColor("#EE7800")
    val unSelectedColor = Color.parseColor("#000000")
    /**
     * Created in initEventAndData only when a workroom config matches. Most handlers dereference
     * it with !!, so they assume that setup ran.
     */
    var patientListRequest : PatientListRequest? = null
    /**
     * User ids of ticked patients, kept in step with the rows' isSelected flags. Its size drives
     * the button label and its contents become the add or remove id list. Being a set, ticking the
     * same id twice keeps one entry.
     */
    val selectSet = HashSet<Int>() //选择的成员
    /**
     * Overwritten in initEventAndData from the int extra, which defaults to 0. After setup it is a
     * decimal string that the toInt() calls in this class parse back.
     */
    var workroomId = "-1"
    /**
     * Mode switch read from the intent. Exactly "1" means remove mode; any other value, including
     * null, means add mode, in initViews, removePatient and initData alike.
     */
    private var include: String? = null
    /**
     * Label being edited. Its tag_id and tag_type go into the update request, and its tag_id also
     * goes into every list query.
     */
    private var tagsBean: PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO? = null
    var dataBean: PatientTabConfig.DataBean? = null
    var docList: List<DoctorGroupResponse.DataBean.ListBean>? = null
    var manageDoctorAdapter: TagAdapter<DoctorGroupResponse.DataBean.ListBean>? = null
    var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>? = null
    var selectLabelTagAdapter: SelectLabelTagAdapter? = null
    var selectAbnomalStatusAdapter0: SelectAbnomalStatusAdapter? = null
    var selectAbnomalStatusAdapter1: SelectAbnomalStatusAdapter? = null
    var selectAbnomalStatusAdapter2: SelectAbnomalStatusAdapter? = null
    var selectAbnomalStatusAdapter3: SelectAbnomalStatusAdapter? = null
    /**
     * Set by an age preset tap when both age boxes held text. CustomTextWatcher then skips its
     * max-age update once and clears the flag, so clearing the two boxes does not write max_age
     * twice.
     */
    private var isAllClear = false
    /**
     * Same one-shot skip as isAllClear, for the missed-visit boxes and CustomMissTreatTextWatcher.
     */
    private var isAllClearMissTreat = false
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? = null
    /**
     * Patient row adapter, created on first use with an empty list. Row selection lives in each
     * item's isSelected flag, which selectSet mirrors.
     */
    val commonAdapter: CommonChoosePatientListNewAdapter by lazy {
        CommonChoosePatientListNewAdapter(true, false).apply {
            setNewInstance(ArrayList())
        }
    }
    private val datas: MutableList<StudioPatientListReturn.DataBean.ItemsBean> =
        ArrayList()
    /**
     * 1-based page sent with each list query. Every filter apply, search and reset sets it to 1,
     * and onLoadMore increments it before requesting.
     */
    var page = 1
    private val perPage = 10
    private var text: String? = null
    private val disposables = CompositeSubscription()
    /**
     * Receives every change of the search box text. The pipeline in onListen thins these to one
     * query per pause in typing.
     */
    private val queryPublisher = PublishSubject.create<String>()
    /**
     * Current search text, copied into keywords by initData. It changes only when the debounced
     * pipeline delivers a new value.
     */
    var keyWork = ""
    override fun getLayout(): Int {
        return R.layout.activity_mmc_remove_patient_to_label
    }

    /**
     * Registers with the event bus, undone in onDestroy. It then reads the workroom id, label and
     * mode from the intent and finds the workroom's config before any view setup.
     */
    override fun initEventAndData() {
        EventBus.getDefault().register(this)
        // A missing extra yields 0, giving workroomId "0" rather than the field's initial "-1".
        intent.getIntExtra("workroomId", 0).also { workroomId = it.toString() }
        // The cast is to a non-null type, so starting this screen without this extra throws here.
        tagsBean =
            intent.getSerializableExtra("tagsBean") as PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO
        include = intent.getStringExtra("include")
        // Scans every project entry and its children. A later match overwrites an earlier one, so
        // when the same id appears twice the last one visited wins.
        SharePreUtils.getProjectPermission(this).data.forEach {
            if (workroomId == it.workroom_id.toString()) {
                dataBean = it
            }
            if (it.has_children) {
                it.children.forEach { itt ->
                    if (workroomId == itt.workroom_id.toString()) {
                        dataBean = itt
                    }
                }
            }
        }

        // Without a matching config nothing below runs: no request object, none of these
        // listeners, no data loaded.
        if (dataBean != null) {
            // The request must exist before initScreen, because the chip and box handlers
            // installed there write into it.
            patientListRequest = PatientListRequest()
            initScreen()
            initViews()
            // First list query, with page 1 and whatever the filter fields hold by default.
            initData()
            // 管理医生
            getDocList()
            initDoctorTagFilter();
            patientSearchConfigWithScene()
        }
    }

    /**
     * Wires the load-more control, the action button label, and the patient list with its row-tap
     * handler.
     */
    private fun initViews() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        // Pull-to-refresh and auto load-more are off, so new pages arrive only when the user
        // triggers load-more by hand.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(false)
        // Inside run, this is include. The label is chosen once here and later replaced by
        // changeBtnSelectNumber as soon as the selection changes.
        include.run {
            text = if (this == "1") {
                "移除"
            } else {
                "添加"
            }
            findViewById<CommonShapeButton>(R.id.csb_add).text = text
        }
        findViewById<RecyclerView>(R.id.recycler_view).vertical()
        findViewById<RecyclerView>(R.id.recycler_view).divider {
            orientation = DividerOrientation.HORIZONTAL
            color = ContextCompat.getColor(this@MmcRemovePatientInLabelActivity,R.color.nex_light_gray_line)
            setDivider(1, true)
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = commonAdapter
        // A row tap flips that item's isSelected and adds or removes its user_id in selectSet. It
        // then redraws only that row and refreshes the button count.
        commonAdapter.singleOnItemClick { _, _, position ->
            commonAdapter.run {
                val data = this.data as MutableList<StudioPatientListReturn.DataBean.ItemsBean>
                data[position].isSelected = !data[position].isSelected
                if (data[position].isSelected) {
                    selectSet.add(data[position].user_id)
                } else {
                    selectSet.remove(data[position].user_id)
                }
                notifyItemChanged(position)
                changeBtnSelectNumber()
            }
        }
        initAbnomalClickListener();
    }


    override fun onListen() {
        // Select-all acts only on loaded rows. If every row is already ticked it unticks them all
        // and clears selectSet; otherwise it ticks only the unticked ones, so with three rows of
        // which two are ticked, just the third id is added. An empty list does nothing.
        findViewById<ImageView>(R.id.iv_all).setOnClickListener {
                var isAllSelect = true
                if (commonAdapter.data.size > 0) {
                    commonAdapter.data.forEach {
                        if (!it.isSelected) {
                            isAllSelect = false
                            // return@forEach ends only the current lambda call, so the scan
                            // continues. Once the flag is false it stays false.
                            return@forEach
                        }
                    }
                    if (isAllSelect) {
                        for (i in commonAdapter.data.indices) {
                            commonAdapter.data[i].isSelected = false
                        }
                        // Clearing the whole set also drops ids that are not among the loaded
                        // rows, such as ones added by refreshData.
                        selectSet.clear()
                        findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.group_invite_unselected)
                    } else {
                        for (i in commonAdapter.data.indices) {
                            if (!commonAdapter.data[i].isSelected) {
                                commonAdapter.data[i].isSelected = true
                                selectSet.add(commonAdapter.data[i].user_id)
                            }
                        }
                        findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.warning_hook_selected)
                    }
                    changeBtnSelectNumber()
                    commonAdapter.notifyDataSetChanged()
                }
            }
        // Toggles the filter sheet, then closes the other drop-down panels and repaints their
        // titles through visibility03.
        findViewById<LinearLayout>(R.id.ll_saas_filter).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_screen).visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.ll_screen).visibility = View.VISIBLE;
            } else {
                findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE;
            }
            visibility03();
        }
        // Every change to the search text, typed or set in code, is pushed to queryPublisher.
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                queryPublisher.onNext(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // distinctUntilChanged drops a repeat of the previous text, and debounce passes a query
        // only after 500 ms with no newer one. So typing a, then ab, quickly yields a single ab
        // query. switchMap over Observable.just only passes the value on.
        val subscription: Subscription = queryPublisher.distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS)
            .switchMap { query ->
                Observable.just(query)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query ->
                keyWork = query;
                // A new keyword always starts again from the first page.
                page = 1;
                initData()
            }
        disposables.add(subscription)
        // The button always calls removePatient, which picks between adding and removing from
        // include.
        findViewById<CommonShapeButton>(R.id.csb_add).setOnClickListener {
            removePatient()
        }
    }

    //移除患者
    private fun removePatient() {
        // In remove mode the ticked ids go into remove_user_ids, otherwise into add_user_ids. Both
        // branches send tagsBean's tag_id, its tag_type as tag_key, and the workroom id as JSON to
        // tagUsersUpdate. selectSet is not checked for emptiness, so with no ticks an empty id
        // list is sent.
        if (include == "1") {
            //移除
            val request = NewUpdatePatientLabelRequest()
            val integers: MutableList<Int> = ArrayList()
            // Ids follow HashSet iteration order, not the order in which rows were ticked.
            for (number in selectSet) {
                integers.add(number as Int)
            }
            request.setRemove_user_ids(integers)
            val bean = NewUpdatePatientLabelRequest.LabelBean()
            bean.setTag_id(tagsBean!!.tag_id)
            bean.setTag_key(tagsBean!!.tag_type)
            // An empty workroomId becomes -1; otherwise it is parsed, which throws on non-numeric
            // text.
            val parseInt1 = if(TextUtils.isEmpty(workroomId)){
                -1
            }else{
                workroomId.toInt()
            }
            bean.setWorkroom_id(parseInt1)
            request.setTag(bean)
            val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
            val json = Gson().toJson(request)
            val body: RequestBody = RequestBody.create(mediaType, json)
            // The remove response goes to MmcRemovePatientInLabelActivityRemovePatientSubscriber.
            // The add branch below hands its response to RemovePatientSubscriber instead.
            fromNetwork.tagUsersUpdate(body).compose(
                RxActivityHelper<CommonReturn>().ioMain(this, false)
            ).subscribe(MmcRemovePatientInLabelActivityRemovePatientSubscriber(this))
        } else {
            //添加
            val request = NewUpdatePatientLabelRequest();
            val integers: MutableList<Int> = ArrayList()
            for (number in selectSet) {
                integers.add(number as Int)
            }
            // Same body shape as the remove branch, with the ids under add_user_ids.
            request.setAdd_user_ids(integers);
            val bean = NewUpdatePatientLabelRequest.LabelBean()
            bean.setTag_id(tagsBean!!.tag_id)
            bean.setTag_key(tagsBean!!.tag_type)
            val parseInt1 = if(TextUtils.isEmpty(workroomId)){
                -1
            }else{
                workroomId.toInt()
            }
            bean.setWorkroom_id(parseInt1)
            request.setTag(bean);
            val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
            val json = Gson().toJson(request)
            val body: RequestBody = RequestBody.create(mediaType, json)
            fromNetwork.tagUsersUpdate(body).compose(
                RxActivityHelper<CommonReturn>().ioMain(this, false)
            ).subscribe(RemovePatientSubscriber(this))
        }
    }

    //加载
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request is built, so initData sends the next page number.
        page++
        initData()
    }

    /**
     * Unregisters before the base teardown, matching the register call in initEventAndData.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Dispatches taps by view id. The tv_reset branch applies the filter sheet and reloads, and
     * the tv_sumbit branch clears the sheet and reloads.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_reset -> {
                // The age range is checked only when both boxes are filled. Min 60 with max 18
                // shows a toast and returns, leaving the sheet open and nothing reloaded.
                if (findViewById<EditText>(R.id.et_min).text.toString().isNotEmpty() && findViewById<EditText>(
                        R.id.et_max
                    ).text.toString().isNotEmpty()
                ) {
                    val toInt = findViewById<EditText>(R.id.et_max).text.toString()
                        .toInt();
                    val toInt1 = findViewById<EditText>(R.id.et_min).text.toString().toInt();
                    if (toInt < toInt1) {
                        showToast("年龄最大值应大于最小值");
                        return;
                    }
                }
                // After validation the sheet closes, and the filter label turns orange with the
                // active icon even if no filter was chosen.
                findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE;
                changeBtnSelectNumber();
                // Clearing the no-more-data state lets load-more work again for the new result
                // set.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false);
                findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#EE7800"));
                val drawable: Drawable? = ContextCompat.getDrawable(
                    this@MmcRemovePatientInLabelActivity,
                    R.drawable.icon_patient_list_y_filter
                )
                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                }
                findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                );

                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false);
                // The filters are already in patientListRequest, written by each widget as it
                // changed, so reloading from page 1 is all that is left.
                page = 1
                initData()
            }

            // Empties every box and date label, restores the picker labels, re-renders the chip
            // rows and writes -99 or an empty string into the filter fields. Sort and the doctor,
            // tag and abnormal drop-down filters are not written here, so those survive.
            R.id.tv_sumbit -> {
                // Emptying the age and missed-visit boxes also runs their watchers, which set the
                // matching request fields as for any edit.
                findViewById<EditText>(R.id.et_min).setText("")
                findViewById<EditText>(R.id.et_max).setText("")
                findViewById<EditText>(R.id.et_max_miss).setText("")
                findViewById<EditText>(R.id.et_min_miss).setText("")
                findViewById<EditText>(R.id.et_complete_min).setText("")
                findViewById<EditText>(R.id.et_complete_max).setText("")
                findViewById<TextView>(R.id.tv_complete_value).text = "请选择"
                findViewById<TextView>(R.id.tv_treatment_end_time).text = ""
                findViewById<TextView>(R.id.tv_treatment_start_time).text = ""
                findViewById<TextView>(R.id.tv_manager_end_time).text = ""
                findViewById<TextView>(R.id.tv_manager_start_time).text = ""
                findViewById<TextView>(R.id.tv_visit_value).text = "全部"
                // onChanged is called only for rows that exist and have an adapter. The user-group
                // row has an adapter only when attribute groups are shown.
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).onChanged()
                }
                // Attribute-group flags are cleared here. The tagGroupFlowLayout redraw below
                // reads them back through userGroupAdapter.
                if (dataBean!!.filter_data.attribute_groups != null) {
                    for (item in dataBean!!.filter_data.attribute_groups) {
                        item.isSelect = false
                    }
                }
                for (bean in tagsBeanList) {
                    bean.setSelected(false)
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_time) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_age) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout) != null && findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).onChanged()
                }
                screenTags.clear()
                // -99 is the value every handler here writes for an unset numeric filter. String
                // filters use an empty string instead.
                patientListRequest!!.setBlood_status(-99)
                patientListRequest!!.sex = -99
                patientListRequest!!.latest_visit_level = -99
                patientListRequest!!.manage_time_from = ""
                patientListRequest!!.manage_time_to = ""
                patientListRequest!!.visit_from = ""
                patientListRequest!!.visit_to = ""
                patientListRequest!!.attribute_group = ""
                patientListRequest!!.complete_visit_level = -99
                patientListRequest!!.completion_from = -99
                patientListRequest!!.completion_to = -99
                patientListRequest?.setMin_age(-99)
                patientListRequest?.setMax_age(-99)
                // The filter label goes back to grey with the plain icon, the reverse of the apply
                // branch.
                findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#666666"));
                val drawable: Drawable? = ContextCompat.getDrawable(
                    this@MmcRemovePatientInLabelActivity,
                    R.drawable.icon_patient_list_filter
                )
                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                }
                findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                );
                findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE;
                changeBtnSelectNumber();
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false);
                page = 1
                initData()
            }

            // The label text itself holds the expand state. When it shows the collapse label, the
            // row goes to one line and the label becomes the expand-all label; otherwise the
            // reverse happens.
            R.id.ll_expand -> {
                if (findViewById<TextView>(R.id.tv_expand).text.toString() == "收起") {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_expand).text = "展开全部"
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_expand).text = "收起"
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(false)
                }
                tagAdapter?.notifyDataChanged()
            }

            // Same label-driven toggle for the user-group row.
            R.id.ll_group_expand -> {
                if (findViewById<TextView>(R.id.tv_group_expand).text.toString() == "收起") {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_group_expand).text = "展开全部"
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_group_expand).text = "收起"
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(false)
                }
                // userGroupAdapter is set only in initScreen when the group row is shown. The !!
                // assumes this button is reachable only then.
                userGroupAdapter!!.notifyDataChanged()
            }
            // Both entries open the same single picker over visit levels. The type string decides
            // which request field and which label receive the pick.
            R.id.ll_visit -> showPickVisit("visit")
            R.id.rl_complete -> showPickVisit("complete")

            // Each date label opens the picker with a type string. selectDate uses it for
            // preselection and for the range check against the opposite end.
            R.id.tv_manager_end_time -> selectDate("manager_end")
            R.id.tv_manager_start_time -> selectDate("manager_start")
            R.id.tv_treatment_end_time -> selectDate("treatment_end")
            R.id.tv_treatment_start_time -> selectDate("treatment_start")
        }
    }

    /**
     * Shows the fixed next-step label, followed by the count in parentheses when any are ticked.
     * Three ticks add (3); with none the count is left off.
     */
    fun changeBtnSelectNumber(){
        findViewById<CommonShapeButton>(R.id.csb_add).text = "下一步" + if(selectSet.size == 0) "" else "(${selectSet.size})"
    }

    //判断开始日期是否大于结束日期
    private fun isDate2Bigger(
        startDate: String,
        endDate: String
    ): Boolean {
        // Returns true only when startDate is strictly later than endDate; equal days return
        // false. Both strings are parsed as year-month-day. A string that fails to parse yields a
        // null Date, and the .time access then throws.
        var isBigger = false
        val sdf =
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val dt1 = sdf.parse(startDate, ParsePosition(0))
        val dt2 = sdf.parse(endDate, ParsePosition(0))
        if (dt1.time > dt2.time) {
            isBigger = true
        }
        return isBigger
    }

    //选择浏览状况
    private fun showPickVisit(type: String) {
        // Picker rows are the visit level names in config order, so the picked index maps straight
        // back to the same level's id.
        val lists: MutableList<String> = ArrayList()
        for (bean in dataBean!!.filter_data.visit_levels) {
            lists.add(bean.name)
        }
        // 条件选择器
        val pickerComplete = SinglePicker(this@MmcRemovePatientInLabelActivity, lists)
        // A pick only updates the label and the request field. Nothing reloads until the filter
        // sheet is applied.
        pickerComplete.setOnItemPickListener(
            SinglePicker.OnItemPickListener<String> { index, item ->
                when (type) {
                    "complete" -> {
                        findViewById<TextView>(R.id.tv_complete_value).text = item
                        patientListRequest!!.complete_visit_level = dataBean!!.filter_data.visit_levels[index].id
                    }

                    "visit" -> {
                        findViewById<TextView>(R.id.tv_visit_value).text = item
                        patientListRequest!!.latest_visit_level = dataBean!!.filter_data.visit_levels[index].id
                    }
                }
            })
        pickerComplete.setSubmitTextSize(17) //顶部条目大小
        pickerComplete.setCancelTextSize(17) //顶部条目大小
        pickerComplete.setCancelTextColor(Color.parseColor("#999999")) //取消文字颜色
        pickerComplete.setSubmitTextColor(Color.parseColor("#108EE9")) //确定文字颜色
        pickerComplete.setTopHeight(47)
        pickerComplete.setTopLineColor(Color.parseColor("#EEEEEE")) //横线颜色
        pickerComplete.setContentPadding(0, 5) //内容与头部分割线的间隔
        pickerComplete.setTopLineHeight(1) //线的高度
        pickerComplete.setLineColor(Color.parseColor("#50E5E5E5")) //设置线的颜色
        pickerComplete.setAnimationStyle(R.style.PopupwindowStyle)
        pickerComplete.setTextColor(Color.parseColor("#333333")) //选项条目文字颜色
        pickerComplete.setTextSize(21)
        pickerComplete.show()
    }

    //选择日期
    private fun selectDate(type: String) {
        // Builds a date picker limited to 1900 through today, preselects the date already shown in
        // the matching label, and checks the pick against the opposite end of the same range.
        val picker = DatePicker(this@MmcRemovePatientInLabelActivity)
        picker.setResetWhileWheel(false)
        picker.setUseWeight(true)
        picker.setContentPadding(10, 0)
        picker.setCancelText("取消")
        picker.setSubmitText("确定")
        picker.setTopHeight(47)
        picker.setCancelTextColor(Color.parseColor("#999999")) //取消文字颜色
        picker.setCancelTextSize(17)
        picker.setSubmitTextColor(Color.parseColor("#108EE9"))
        picker.setSubmitTextSize(17)
        picker.setTopLineColor(Color.parseColor("#EEEEEE"))
        picker.setTopLineHeight(1)
        picker.setLineColor(Color.parseColor("#50E5E5E5")) //设置线的颜色
        picker.setTextColor(Color.parseColor("#333333"))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        picker.setRange(1900, 2100)
        val year = Integer.valueOf(Utils.getCurrentDateYear())
        val month = Integer.valueOf(Utils.getCurrentDateMonth())
        val day = Integer.valueOf(Utils.getCurrentDateDay())
        // The upper bound is today's date from Utils, so future dates cannot be picked.
        picker.setRangeEnd(year, month, day)
        when (type) {
            "manager_start" -> {
                // The label text is split on '-' into year, month and day. It is written only by
                // this picker as year-month-day, so three numeric parts are expected.
                if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_manager_start_time).text.toString())) {
                    val split =
                        findViewById<TextView>(R.id.tv_manager_start_time).text.toString()
                            .split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
            "manager_end" -> {
                if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_manager_end_time).text.toString())) {
                    val split =
                        findViewById<TextView>(R.id.tv_manager_end_time).text.toString()
                        .split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
            "treatment_start" -> {
                if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_treatment_start_time).text.toString())) {
                    val split =
                        findViewById<TextView>(R.id.tv_treatment_start_time).text.toString()
                            .split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
            "treatment_end" -> {
                if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_treatment_end_time).text.toString())) {
                    val split =
                        findViewById<TextView>(R.id.tv_treatment_end_time).text.toString()
                            .split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
        }
        // A start later than the existing end, or an end earlier than the existing start, is
        // refused with a toast, and both the label and the request stay unchanged. An empty
        // opposite label skips the check.
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                when (type) {
                    "treatment_start" -> if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_treatment_end_time).text.toString()) && isDate2Bigger(
                            year + "-" + month + "-" + day,
                            findViewById<TextView>(R.id.tv_treatment_end_time).text.toString()
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                    } else {
                        findViewById<TextView>(R.id.tv_treatment_start_time).text =
                            "$year-$month-$day"
                        // visit_from takes the treatment start. treatment_end writes visit_to, and
                        // the manager pair writes manage_time_from and manage_time_to, all with
                        // the same year-month-day string shown in the label.
                        patientListRequest!!.visit_from = "$year-$month-$day"
                    }
                    "treatment_end" -> if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_treatment_start_time).text.toString()) && isDate2Bigger(
                            findViewById<TextView>(R.id.tv_treatment_start_time).text.toString(),
                            year + "-" + month + "-" + day
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                    } else {
                        findViewById<TextView>(R.id.tv_treatment_end_time).text =
                            "$year-$month-$day"
                        patientListRequest!!.visit_to = "$year-$month-$day"
                    }
                    "manager_start" -> if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_manager_end_time).text.toString()) && isDate2Bigger(
                            year + "-" + month + "-" + day,
                            findViewById<TextView>(R.id.tv_manager_end_time).text.toString()
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                    } else {
                        findViewById<TextView>(R.id.tv_manager_start_time).text =
                            "$year-$month-$day"
                        patientListRequest!!.manage_time_from = "$year-$month-$day"
                    }
                    "manager_end" -> if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_manager_start_time).text.toString()) && isDate2Bigger(
                            findViewById<TextView>(R.id.tv_manager_start_time).text.toString(),
                            year + "-" + month + "-" + day
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                    } else {
                        findViewById<TextView>(R.id.tv_manager_end_time).text =
                            "$year-$month-$day"
                        patientListRequest!!.manage_time_to = "$year-$month-$day"
                    }
                }
            }
        })
        picker.setResetWhileWheel(false)
        picker.show()
    }

    //选择人员后返回
    @Suppress("UNCHECKED_CAST")
    @org.simple.eventbus.Subscriber(mode = ThreadMode.MAIN)
    fun refreshData(datas: java.util.ArrayList<Int?>?) {
        // Receives a list of user ids posted on the event bus, delivered on the main thread. Null
        // or empty posts are ignored.
        if (datas == null || datas.size == 0) {
            return
        }
        // Rows whose user_id matches a posted id are ticked. Rows not in the post keep whatever
        // flag they had.
        for (i in commonAdapter.getData().indices) {
            for (data in datas) {
                if (data.let { commonAdapter.getData().get(i).user_id.equals(it) }) {
                    commonAdapter.getData().get(i).setSelected(true)
                }
            }
        }
        // selectSet is replaced by the posted ids, not merged, so ids ticked before the post are
        // dropped from it.
        selectSet.clear()
        selectSet.addAll(datas as Collection<Int>)
        commonAdapter.notifyDataSetChanged()
        changeBtnSelectNumber()
    }

    /**
     * Shows or hides each filter section from the workroom's filter flags. It also installs the
     * chip rows, boxes and watchers that write into patientListRequest.
     */
    private fun initScreen() {
        if (dataBean!!.getFilter().show_latest_visit)
            findViewById<LinearLayout>(R.id.ll_visit).visibility = View.VISIBLE else findViewById<LinearLayout>(
            R.id.ll_visit
        ).visibility = View.GONE
        if (dataBean!!.getFilter().show_manage_time)
            findViewById<LinearLayout>(R.id.ll_manager_time).visibility =
                View.VISIBLE else findViewById<LinearLayout>(R.id.ll_manager_time).visibility =
            View.GONE
        if (dataBean!!.getFilter().show_visit_time)
            findViewById<LinearLayout>(R.id.ll_treatment_time).visibility = View.VISIBLE else findViewById<LinearLayout>(
            R.id.ll_treatment_time
        ).visibility = View.GONE
        if (dataBean!!.getFilter().show_visit_completion)
            findViewById<LinearLayout>(R.id.ll_complete).visibility = View.VISIBLE else findViewById<LinearLayout>(
            R.id.ll_complete
        ).visibility = View.GONE
        if (dataBean!!.getFilter().show_sex)
            findViewById<RelativeLayout>(com.dorratro.doctor.R.id.rl_sex).visibility =
                View.VISIBLE else findViewById<RelativeLayout>(com.dorratro.doctor.R.id.rl_sex).visibility =
            View.GONE
        // The tag section inside the sheet is always hidden. Tags are filtered through the
        // separate tag drop-down instead.
        findViewById<LinearLayout>(com.dorratro.doctor.R.id.ll_tag).visibility = View.GONE
        if (dataBean!!.getFilter().isShow_blood_status()) findViewById<RelativeLayout>(
            com.dorratro.doctor.R.id.rl_blood_sample
        ).visibility =
            View.VISIBLE else findViewById<RelativeLayout>(com.dorratro.doctor.R.id.rl_blood_sample).visibility =
            View.GONE
        // Age chips are plain labels. Their selection state lives only in each chip's text colour,
        // as described at selectedColor.
        findViewById<TagFlowLayout>(
            com.dorratro.doctor.R.id.tagFlowLayout_age
        ).adapter =
            object : TagAdapter<String?>(listOf(*ages)) {
                override fun getView(parent: FlowLayout, position: Int, 
                                     s: String?): View {
                    val view = LayoutInflater.from(this@MmcRemovePatientInLabelActivity)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val textView = view.findViewById<TextView>(R.id.tv_name)
                    textView.text = s
                    return view
                }
            }
        findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_age).setOnTagClickListener(
            object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    val textView = view.findViewById<TextView>(
                        R.id.tv_name
                    )
                    val constraintLayout =
                        view.findViewById<ConstraintLayout>(
                            R.id.cl_bg
                        )
                    // Tapping the highlighted chip clears both bounds to -99. Tapping another chip
                    // highlights it, greys all the others and writes its preset; position 2, for
                    // example, gives 60 to 200.
                    if (textView.currentTextColor == selectedColor) {
                        textView.setTextColor(unSelectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        patientListRequest!!.setMin_age(-99)
                        patientListRequest!!.setMax_age(-99)
                    } else {
                        textView.setTextColor(selectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        patientListRequest!!.setMin_age(age_min[position])
                            patientListRequest!!.setMax_age(age_max[position])
                        val childCount = findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_age).childCount
                        for (i in 0 until childCount) {
                            if (i == position) continue
                            val flChildAll = findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_age).getChildAt(i)
                            val flName =
                                flChildAll.findViewById<TextView>(R.id.tv_name)
                            val flBg =
                                flChildAll.findViewById<ConstraintLayout>(R.id.cl_bg)
                            flName.setTextColor(unSelectedColor)
                            flBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                        // Set only when both boxes are non-empty. With 20 and 30 typed, clearing
                        // et_min runs the watcher, which sets min_age to -99, skips max and resets
                        // the flag. Clearing et_max then runs it again and sets both to -99.
                        isAllClear =
                            findViewById<EditText>(R.id.et_min).text.toString().isNotEmpty() && 
                                    findViewById<EditText>(R.id.et_max).text.toString().isNotEmpty()
                        if (findViewById<EditText>(R.id.et_min).text.toString().isNotEmpty()) {
                            findViewById<EditText>(R.id.et_min).setText("")
                        }
                        if (findViewById<EditText>(R.id.et_max).text.toString().isNotEmpty()) {
                            findViewById<EditText>(R.id.et_max).setText("")
                        }
                        // Clearing the boxes ran the watcher, so the preset's range is written
                        // again.
                        patientListRequest!!.setMin_age(age_min[position])
                        patientListRequest!!.setMax_age(age_max[position])
                    }
                    return false
                }
            })
        findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_sex).adapter =
            object : TagAdapter<String>(listOf(*sex)) {
                override fun getView(parent: FlowLayout, position: Int,  s: String): View {
                    val view = LayoutInflater.from(this@MmcRemovePatientInLabelActivity)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val textView = view.findViewById<TextView>(R.id.tv_name)
                    textView.text = s
                    return view
                }
            }
        findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_sex).setOnTagClickListener(
            object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    val textView = view.findViewById<TextView>(
                        R.id.tv_name
                    )
                    val constraintLayout =
                        view.findViewById<ConstraintLayout>(
                            R.id.cl_bg
                        )
                    if (textView.currentTextColor == selectedColor) {
                        patientListRequest!!.sex = -99
                        textView.setTextColor(unSelectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    } else {
                        // The mapping uses the chip text, not its position.
                        patientListRequest!!.sex = if (textView.text.toString() == "男") 0 else 1
                        textView.setTextColor(selectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        val childCount = findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_sex).childCount
                        for (i in 0 until childCount) {
                            if (i == position) continue
                            val flChildAll = findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_sex).getChildAt(i)
                            val flName =
                                flChildAll.findViewById<TextView>(R.id.tv_name)
                            val flBg =
                                flChildAll.findViewById<ConstraintLayout>(R.id.cl_bg)
                            flName.setTextColor(unSelectedColor)
                            flBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    return false
                }
            })
        findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_blood_sample).adapter =
            object : TagAdapter<String?>(listOf(*blood_sample)) {
                override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                    val view = LayoutInflater.from(this@MmcRemovePatientInLabelActivity)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val textView = view.findViewById<TextView>(R.id.tv_name)
                    textView.text = s
                    return view
                }
            }
        findViewById<TagFlowLayout>(
            com.dorratro.doctor.R.id.tagFlowLayout_blood_sample
        ).setOnTagClickListener(
            object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    val textView = view.findViewById<TextView>(
                        R.id.tv_name
                    )
                    val constraintLayout =
                        view.findViewById<ConstraintLayout>(
                            R.id.cl_bg
                        )
                    if (textView.currentTextColor == selectedColor) {
                        patientListRequest!!.setBlood_status(-99)
                        textView.setTextColor(unSelectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    } else {
                        // Mapped by text: the second label sends 1, the third sends 2, and
                        // anything else sends 3.
                        patientListRequest!!.setBlood_status(
                            if (textView.text.toString() == "留全") 1 else if (textView.text.toString() == "未留全") 2 else 3
                        )
                        textView.setTextColor(selectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        val childCount =
                            findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_blood_sample).childCount
                        for (i in 0 until childCount) {
                            if (i == position) continue
                            val flChildAll =
                                findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_blood_sample).getChildAt(
                                    i
                                )
                            val flName =
                                flChildAll.findViewById<TextView>(R.id.tv_name)
                            val flBg =
                                flChildAll.findViewById<ConstraintLayout>(R.id.cl_bg)
                            flName.setTextColor(unSelectedColor)
                            flBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    return false
                }
            })
        findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_time).adapter =
            object : TagAdapter<String?>(listOf(*times)) {
                override fun getView(parent: FlowLayout, position: Int,  s: String?): View {
                    val view = LayoutInflater.from(this@MmcRemovePatientInLabelActivity)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val textView = view.findViewById<TextView>(R.id.tv_name)
                    textView.text = s
                    return view
                }
            }
        findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_time).setOnTagClickListener(
            object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    val textView = view.findViewById<TextView>(
                        R.id.tv_name
                    )
                    val constraintLayout =
                        view.findViewById<ConstraintLayout>(
                            R.id.cl_bg
                        )
                    // Sort chips: deselecting writes an empty sort, and selecting writes
                    // sort[position] and greys the other chip.
                    if (textView.currentTextColor == selectedColor) {
                        textView.setTextColor(unSelectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        patientListRequest!!.setSort("")
                    } else {
                        textView.setTextColor(selectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        patientListRequest!!.setSort(sort[position])
                        val childCount =
                            findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_time)
                                .childCount
                        for (i in 0 until childCount) {
                            if (i == position) continue
                            val flChildAll =
                                findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_time).getChildAt(
                                    i
                                )
                            val flName =
                                flChildAll.findViewById<TextView>(R.id.tv_name)
                            val flBg =
                                flChildAll.findViewById<ConstraintLayout>(R.id.cl_bg)
                            flName.setTextColor(unSelectedColor)
                            flBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    return false
                }
            })
        // One watcher instance serves both age boxes. Each run recomputes both bounds from both
        // boxes, whichever box changed.
        val watcher: TextWatcher = CustomTextWatcher()
        findViewById<EditText>(R.id.et_min).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.et_max).addTextChangedListener(watcher)
        
        // Completion maximum box. A value above 100 is cut back by removing the last character:
        // typing 101 shows a toast and leaves 10. The setText reruns this callback, which then
        // stores 10. An empty box stores -99.
        findViewById<EditText>(R.id.et_complete_max).textChangedListener {
            afterTextChanged {
                if (findViewById<EditText>(R.id.et_complete_max).text.toString().isNotEmpty()) {
                    findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_time)
                        .onChanged()
                    val text = findViewById<EditText>(R.id.et_complete_max).text.toString()

                    if (text.toFloat() > 100) {
                        showToast("最大值不能超过100")
                        findViewById<EditText>(R.id.et_complete_max).setText(text.subSequence(0, text.length -1))
                        findViewById<EditText>(R.id.et_complete_max).setSelection(text.length -1)
                        return@afterTextChanged
                    }

                    patientListRequest!!.completion_to =
                        findViewById<EditText>(com.dorratro.doctor.R.id.et_complete_max).text.toString().toInt()

                } else {
                    patientListRequest!!.completion_to = -99
                }
            }
            // On every keystroke a new ScreenCompletionMaxCheck is built and invoked with the
            // change arguments, with a null sequence replaced by an empty string.
            onTextChanged { p0, p1, p2, p3 ->
                ScreenCompletionMaxCheck(this@MmcRemovePatientInLabelActivity)(this, p0 ?: "", p1, p2, p3)
            }
        }
        // Same limit and cut-back rule for the completion minimum, stored in completion_from.
        findViewById<EditText>(R.id.et_complete_min).textChangedListener {
            afterTextChanged {
                if (findViewById<EditText>(R.id.et_complete_min).text.toString().isNotEmpty()) {
                    findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_time)
                        .onChanged()
                    val text = findViewById<EditText>(R.id.et_complete_min).text.toString()
                    if (text.toFloat() > 100) {
                        showToast("最小值不能超过100")
                        findViewById<EditText>(R.id.et_complete_min).setText(text.subSequence(0, text.length -1))
                        findViewById<EditText>(R.id.et_complete_min).setSelection(text.length -1)
                        return@afterTextChanged
                    }
                    val it1 = findViewById<EditText>(com.dorratro.doctor.R.id.et_complete_min).text.toString()
                    patientListRequest!!.completion_from = it1.toInt()

                } else {
                    patientListRequest!!.completion_from = -99
                }
            }
            // The minimum box builds a ScreenCompletionRangeCheck on each keystroke and passes the
            // sequence through as received.
            onTextChanged { p0, p1, p2, p3 ->
                ScreenCompletionRangeCheck(this@MmcRemovePatientInLabelActivity)(this, p0, p1, p2, p3)
            }
        }
        // Hides the sort row when the config does not allow time sorting.
        if (!dataBean!!.getFilter().isShow_time()) findViewById<LinearLayout>(R.id.ll_time).visibility =
            View.GONE
        if (workroomId != null) {
            // Loads the tag options for the tag drop-down. The result goes to
            // MmcRemovePatientInLabelActivityPatientSearchTagSubscriber.
            patientSearchTag(workroomId.toInt())
        }
        // The user-group row appears only when the config enables it and lists at least one group.
        // Otherwise userGroupAdapter stays null.
        if (dataBean!!.getFilter().show_attribute_group && dataBean!!.filter_data.attribute_groups != null && dataBean!!.filter_data.attribute_groups.size > 0) {
            findViewById<LinearLayout>(R.id.ll_user_group).visibility = View.VISIBLE
            //设置标签最多显示一行
            findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(true)
            // Unlike the preset rows, this adapter draws selection from each group's isSelect
            // flag, so notifyDataChanged after a click repaints from the data.
            userGroupAdapter = object :
                TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(
                    dataBean!!.filter_data.attribute_groups
                ) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean
                ): View {
                    val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_tag_text, parent,
                        false
                    )
                    val textView =
                        view.findViewById<TextView>(R.id.tv_name)
                    val constraintLayout =
                        view.findViewById<ConstraintLayout>(
                            R.id.cl_bg
                        )
                    textView.text = attributeGroupsBean.name
                    if (attributeGroupsBean.isSelect) {
                        textView.setTextColor(selectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    } else {
                        textView.setTextColor(unSelectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                    return view
                }
            }
            //选择
            findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setOnTagClickListener(
                object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(view: View, 
                                            position: Int, parent: FlowLayout): Boolean {
                        // Single choice that can be toggled off. The comparison reads the tapped
                        // group's old flag, because that group is written only when i reaches
                        // position. With B selected, tapping B clears every flag, and tapping C
                        // leaves only C set.
                        for (i in 0 until dataBean!!.filter_data.attribute_groups.size) {
                            val needClear =
                                dataBean!!.filter_data.attribute_groups[i]
                            needClear.isSelect = i == position && !dataBean!!.filter_data.attribute_groups[position].isSelect
                        }
                        val bean = dataBean!!.filter_data.attribute_groups[position]
                        // attribute_group carries the chosen group's key, or an empty string when
                        // the tap deselected it.
                        patientListRequest!!.attribute_group = if (bean.isSelect) bean.key else ""
                        if (userGroupAdapter != null) {
                            userGroupAdapter!!.notifyDataChanged()
                        }
                        return false
                    }
                })
            findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).adapter = userGroupAdapter
        } else {
            findViewById<LinearLayout>(R.id.ll_user_group).visibility = View.GONE
        }
        // The missed-visit section, with its watcher and chips, is set up only when the config
        // enables it. Otherwise the section is hidden and its request fields are left as they are.
        if (dataBean!!.getFilter().show_over_visit_day) {
            findViewById<LinearLayout>(R.id.ll_miss_treat).visibility = View.VISIBLE
            val watcherClearMissTreat: TextWatcher = CustomMissTreatTextWatcher()
            findViewById<EditText>(R.id.et_min_miss).addTextChangedListener(watcherClearMissTreat)
            findViewById<EditText>(R.id.et_max_miss).addTextChangedListener(watcherClearMissTreat)

            findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_miss).adapter =
                object : TagAdapter<String?>(listOf(*missTreat)) {
                    override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                        val view = LayoutInflater.from(this@MmcRemovePatientInLabelActivity)
                            .inflate(R.layout.layout_tag_text, parent, false)
                        val textView = view.findViewById<TextView>(R.id.tv_name)
                        textView.text = s
                        return view
                    }
                }
            findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_miss).setOnTagClickListener(
                object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(view: View, 
                                            position: Int, parent: FlowLayout
                    ): Boolean {
                        val textView = view.findViewById<TextView>(
                            R.id.tv_name
                        )
                        val constraintLayout =
                            view.findViewById<ConstraintLayout>(
                                R.id.cl_bg
                            )
                        // Same preset logic as the age chips, writing min_over_visit_day and
                        // max_over_visit_day; position 0 gives 0 and 30.
                        if (textView.currentTextColor == selectedColor) {
                            textView.setTextColor(unSelectedColor)
                            constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            patientListRequest?.min_over_visit_day = -99
                            patientListRequest?.max_over_visit_day = -99
                        } else {
                            textView.setTextColor(selectedColor)
                            constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                                patientListRequest!!.min_over_visit_day =
                                    miss_treat_min[position]
                                patientListRequest!!.max_over_visit_day =
                                    miss_treat_max[position]
                            val childCount = findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_miss).childCount
                            for (i in 0 until childCount) {
                                if (i == position) continue
                                val flChildAll = findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_miss).getChildAt(i)
                                val flName =
                                    flChildAll.findViewById<TextView>(R.id.tv_name)
                                val flBg =
                                    flChildAll.findViewById<ConstraintLayout>(R.id.cl_bg)
                                flName.setTextColor(unSelectedColor)
                                flBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            }
                            // One-shot skip flag for CustomMissTreatTextWatcher. As with
                            // isAllClear, it is set only when both missed-visit boxes had text.
                            isAllClearMissTreat =
                                findViewById<EditText>(R.id.et_min_miss).text.toString().isNotEmpty() && 
                                        findViewById<EditText>(R.id.et_max_miss).text.toString().isNotEmpty()
                            if (findViewById<EditText>(R.id.et_min_miss).text.toString().isNotEmpty()
                            ) {
                                findViewById<EditText>(R.id.et_min_miss).setText("")
                            }
                            if (findViewById<EditText>(
                                    R.id.et_max_miss
                                ).text.toString().isNotEmpty()
                            ) {
                                findViewById<EditText>(R.id.et_max_miss).setText("")
                            }
                            // The watcher runs triggered by the two setText calls overwrite these
                            // fields, so the preset must be stored last.
                            patientListRequest!!.min_over_visit_day = miss_treat_min[position]
                            patientListRequest!!.max_over_visit_day = miss_treat_max[position]
                        }
                        return false
                    }
                })
        } else {
            findViewById<LinearLayout>(R.id.ll_miss_treat).visibility = View.GONE
        }
    }

    /**
     * Requests the label list for the config's id as tab. The response goes to
     * MmcRemovePatientInLabelActivityInitTagSubscriber.
     */
    fun initTag(){
        val map: MutableMap<String?, Any?> = HashMap()
        map["tab"] = dataBean!!.getId()
        fromNetwork.labelList(map as Map<String?, Any?>?)
            .compose<LabelListReturn>(
                RxActivityHelper<LabelListReturn>().ioMain(
                    this, false
                )
            ).subscribe(MmcRemovePatientInLabelActivityInitTagSubscriber(this))
    }

    /**
     * Copies the shared state into patientListRequest and posts one page. Each call sets keywords,
     * workroom, page, a page size of 10, and abnormal_status from select_value_01. The other
     * filters were written earlier by their widgets.
     */
    fun initData(){
        patientListRequest?.setKeywords(keyWork)
        patientListRequest?.workroom_id = workroomId
        patientListRequest?.setPage(page)
        patientListRequest?.setPer_page(perPage)
        patientListRequest?.abnormal_status = select_value_01
        // In remove mode the label id goes into mark_and; otherwise it goes into tag_not_in. In
        // both modes mark carries tagStrId, or an empty string.
        if (include == "1") {
            patientListRequest?.setMark_and(if (tagsBean == null) null.toString() else tagsBean!!.tag_id.toString())
            if(!TextUtils.isEmpty(tagStrId)){
                patientListRequest?.setMark(tagStrId)
            }else{
                patientListRequest?.setMark("")
            }
        }else{
            patientListRequest?.setTag_not_in(if (tagsBean == null) null.toString() else tagsBean!!.tag_id.toString())
            if(!TextUtils.isEmpty(tagStrId)){
                patientListRequest?.setMark(tagStrId)
            }else{
                patientListRequest?.setMark("")
            }
        }
        // fastjson turns the request into a generic map so that entries can be removed before
        // sending. Map values matched by PlaceholderValueFilter are removed, and Gson writes the
        // rest as the JSON body.
        val map = JSON.parseObject(
            JSON.toJSONString(
                patientListRequest
            ), MutableMap::class.java
        ) as MutableMap<String, Any?>
        map.values.removeAll(PlaceholderValueFilter)
        val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
        val json = Gson().toJson(map)
        val body: RequestBody = RequestBody.create(mediaType, json)
        // The only request in this class that passes true to ioMain. The page result goes to
        // PatientListSubscriber.
        fromNetwork.listNew(body).compose<StudioPatientListReturn>(
            RxActivityHelper<StudioPatientListReturn>().ioMain(
                this, true
            )
        ).subscribe(PatientListSubscriber(this))
    }

    /**
     * Fetches the workroom's managing doctors, with tab fixed at 2. The result goes to
     * MmcRemovePatientInLabelDocListSubscriber.
     */
    private fun getDocList() {
        val map: MutableMap<String, Int> = LinkedHashMap()
        map["tab"] = 2
        map["workroom_id"] = workroomId.toInt()
        fromNetwork.patientManagers(map)
            .compose(RxActivityHelper<DoctorGroupResponse>().ioMain(this, false))
            .subscribe(MmcRemovePatientInLabelDocListSubscriber(this))
    }

    /**
     * Wires the manage-doctor and tag drop-downs. In each, reset only clears the pending choice,
     * submit stores it and reloads page 1, and the empty-state tap just closes the panel.
     */
    fun initDoctorTagFilter() {
        findViewById<LinearLayout>(R.id.ll_manage_doctor_filter).singleClick {
            val layout = findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
            layout.visibility = if (layout.visibility == View.GONE) View.VISIBLE else View.GONE
            // Once docList is set, the doctor tags are rebuilt from it every time the panel is
            // toggled.
            docList?.let { initManageDoctor(it) }
            visibility01()
        }
        // Reset neither closes the panel nor reloads. checked_doc_id keeps its old value until the
        // next submit.
        findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset).singleClick {
            optionsManageDoctor.forEach { item -> item.setSelect(false) }
            manageDoctorStr = ""
            manageDoctorStrId = ""
            manageDoctorAdapter?.notifyDataChanged()
        }
        findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit).singleClick {
            // Only the first flagged doctor counts. With none flagged, checked_doc_id becomes -99
            // and the title returns to its default.
            val selectDoc = optionsManageDoctor.firstOrNull { it.select }
            manageDoctorStr = selectDoc?.doc_name ?: ""
            manageDoctorStrId = selectDoc?.doc_id?.toString() ?: ""
            patientListRequest?.checked_doc_id = selectDoc?.doc_id ?: -99
            findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
            initManageDoctorTitleStr(manageDoctorStr)
            page = 1
            initData()
        }
        // Closing through the empty area keeps any flags already changed in the panel. They are
        // read at the next submit.
        findViewById<LinearLayout>(R.id.ll_manage_doctor_no).singleClick {
            findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
            initManageDoctorTitleStr(manageDoctorStr)
        }
        findViewById<LinearLayout>(R.id.ll_tag_filter).singleClick {
            val layout = findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
            layout.visibility = if (layout.visibility == View.GONE) View.VISIBLE else View.GONE
            visibility02()
        }
        // Reset clears the flags and the stored strings without reloading. The next load of any
        // kind, such as a search, already sends an empty mark.
        findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset).singleClick {
            optionsTag.forEach { dataDTO -> dataDTO.options.forEach { it.isSelect = false } }
            selectoptionsTag.clear()
            tagStr = ""
            tagStrId = ""
            selectLabelTagAdapter?.notifyDataSetChanged()
        }
        findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit).singleClick {
            // Collects flagged options across all groups, in group order. With options b and c
            // flagged in two groups, tagStr is their labels joined by a comma and tagStrId is
            // their values joined the same way.
            selectoptionsTag = optionsTag.flatMap { it.options }.filter { it.isSelect }.toMutableList()
            tagStr = selectoptionsTag.joinToString(",") { it.label }
            tagStrId = selectoptionsTag.joinToString(",") { it.value }
            findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
            initTagTitleStr(tagStr)
            page = 1
            initData()
        }
        findViewById<LinearLayout>(R.id.ll_tag_no_data).singleClick {
            findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
            initTagTitleStr(tagStr)
        }
    }

    /**
     * Builds the doctor tag row from the given list, drawing selection from each doctor's select
     * flag.
     */
    fun initManageDoctor(options: List<DoctorGroupResponse.DataBean.ListBean>) {
        findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setSingleLine(false)
        manageDoctorAdapter = object : TagAdapter<DoctorGroupResponse.DataBean.ListBean>(options) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                bean: DoctorGroupResponse.DataBean.ListBean
            ): View {
                val view = LayoutInflater.from(this@MmcRemovePatientInLabelActivity)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val textView = view.findViewById<TextView>(R.id.tv_name)
                val constraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                textView.text = bean.doc_name
                if (bean.select) {
                    textView.setTextColor(selectedColor)
                    constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                } else {
                    textView.setTextColor(unSelectedColor)
                    constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
                return view
            }
        }
        // 单选管理医生
        findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setOnTagClickListener(
            object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    // Strict single choice: the tapped doctor is always set and all others are
                    // cleared, so tapping the selected doctor again keeps it selected.
                    for (i in options.indices) {
                        options[i].setSelect(i == position)
                    }
                    manageDoctorAdapter?.notifyDataChanged()
                    return false
                }
            })
        findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).adapter = manageDoctorAdapter
    }

    /**
     * Used when the doctor panel toggles. It closes the tag, filter and abnormal panels, recolours
     * the tag title from tagStr and resets the abnormal title, leaving the doctor title alone.
     */
    fun visibility01() {
        findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02)
    }

    /**
     * Counterpart for the tag panel. It closes the doctor, filter and abnormal panels, recolours
     * the doctor title and resets the abnormal title.
     */
    fun visibility02() {
        findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02)
    }

    /**
     * Counterpart for the abnormal panel. It closes the doctor, tag and filter panels and
     * recolours the doctor and tag titles; the abnormal title is not touched.
     */
    fun visibility04() {
        findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Counterpart for the filter sheet. It closes the doctor, tag and abnormal panels and repaints
     * all three titles.
     */
    fun visibility03() {
        findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02)
    }

    /**
     * A non-empty name becomes the title in orange with the active icon. Empty restores the
     * default label in grey with the plain icon.
     */
    fun initManageDoctorTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).text = str
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).text = "管理医生"
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Same title rule for the tag button.
     */
    fun initTagTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_tag_filter).text = str
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).text = "标签"
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    fun patientSearchTag(workroom_id: Int) {
        fromNetwork.patientSearchTag(workroom_id)
            .compose(RxActivityHelper<PatientSearchTag>().ioMain(this, false))
            .subscribe(MmcRemovePatientInLabelActivityPatientSearchTagSubscriber(this))
    }

    /**
     * Installs a fresh SelectLabelTagAdapter on a copy of the list. The copy is a new list but
     * holds the same option objects.
     */
    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        selectLabelTagAdapter = SelectLabelTagAdapter()
        findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).adapter = selectLabelTagAdapter
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())
    }

    /**
     * Wires the abnormal drop-down. The toggle closes the other panels via visibility04, and reset
     * clears both stored values and the title without reloading or clearing the option flags.
     * Confirm goes through AbnomalConfirmClickListener with an 800 ms repeat guard.
     */
    fun initAbnomalClickListener() {
        findViewById<LinearLayout>(R.id.ll_abnomal_filter).singleClick {
            val layout = findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
            layout.visibility = if (layout.visibility == View.GONE) View.VISIBLE else View.GONE
            visibility04()
        }
        findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_reset).singleClick {
            select_value_01 = ""
            select_value_02 = ""
            initAbnomalTitleStr(select_value_02)
        }
        findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_sumbit).setOnClickListener(AbnomalConfirmClickListener(findViewById(R.id.tv_patient_list_abnomal_sumbit), 800, this))
        findViewById<LinearLayout>(R.id.ll_abnomal_no_data).singleClick {
            findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
            initAbnomalTitleStr(select_value_02)
        }
    }

    /**
     * Same title rule as the doctor and tag buttons.
     */
    fun initAbnomalTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_abnomal_filter).text = str
            findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_abnomal_filter).text = "异常指标"
            findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Unlike the other requests, this one is subscribed without the RxActivityHelper transformer.
     * Its result goes to MmcRemovePatientInLabelActivityPatientSearchConfigSubscriber.
     */
    private fun patientSearchConfigWithScene() {
        fromNetwork.patientSearchConfigMmcAbnormal(workroomId.toInt())
            .subscribe(MmcRemovePatientInLabelActivityPatientSearchConfigSubscriber(this))
    }

    /**
     * A null config does nothing. The four adapters are built before initselectAbnomalStatusData2,
     * which reads adapter 0's data and starts the group-1 fetch.
     */
    fun initCheckboxFilter(abnormal_config: PatientSearchConfigResponse.DataDTO? = null) {
        abnormal_config?.run {
            selectAbnomalStatusAdapter0(this);
            selectAbnomalStatusAdapter1(this);
            selectAbnomalStatusAdapter2(this);
            selectAbnomalStatusAdapter3(this);
            initselectAbnomalStatusData2();
        }
    }

    /**
     * Group 0 is a single-choice list. Choosing an entry fetches the group-1 options for that
     * entry's id.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAbnomalStatusAdapter0(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter0 = SelectAbnomalStatusAdapter(0);
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).layoutManager =
            LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).adapter =
            selectAbnomalStatusAdapter0;
        if (!TextUtils.isEmpty(select_value_01)) {
            // A stored value like 3,7,8,2,5 gives [3] as the group-0 part, so the option with id 3
            // is flagged and every other option cleared.
            val listOfLists: List<List<Int>> = parseAbnomalAndGroup(select_value_01);
            for (i in 0 until dataDto.options[0].options.size) {
                for (c in 0 until listOfLists[0].size) {
                    dataDto.options[0].options[i].isSelect =
                        (listOfLists[0][c] == dataDto.options[0].options[i].id.toInt())
                }
            }
            selectAbnomalStatusAdapter0?.setNewInstance(dataDto.options[0].options)
        } else {
            selectAbnomalStatusAdapter0?.setNewInstance(dataDto.options[0].options)
        }
        // A tap flags only the tapped entry and fetches its group-1 list. isDef is not passed, so
        // no group-1 entry is preselected unless the stored value restores it.
        selectAbnomalStatusAdapter0?.singleOnItemClick { _, _, position ->
                selectAbnomalStatusAdapter0?.let {
                    dataDto.options[0].options.forEach { item ->
                        item.isSelect = false
                    }

                    dataDto.options[0].options[position].isSelect = true
                    val parseInt = workroomId.toInt()
                    it.notifyDataSetChanged()
                    searchAbnormalGroup(parseInt, dataDto.options[0].options[position].id.toInt())
                }
            }
    }

    /**
     * Group 1 gets its data only when SearchAbnormalGroupSubscriber delivers it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAbnomalStatusAdapter1(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter1 = SelectAbnomalStatusAdapter(1);
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).layoutManager =
            LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).adapter =
            selectAbnomalStatusAdapter1;
        selectAbnomalStatusAdapter1?.singleOnItemClick { _, _, position ->
                selectAbnomalStatusAdapter1?.let {
                    it.data.forEach { item ->
                        item.isSelect = false
                    }
                    // A tap flags every entry from 0 up to the tapped one. Tapping position 2
                    // flags 0, 1 and 2 and clears the rest.
                    for (i in position downTo 0) {
                        it.data[i].isSelect = true;
                    }
                    it.notifyDataSetChanged()
                }
            }
    }

    /**
     * Group 2 is single choice. Without a stored value it starts with its first option flagged.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAbnomalStatusAdapter2(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter2 = SelectAbnomalStatusAdapter(2);
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).layoutManager =
            LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).adapter =
            selectAbnomalStatusAdapter2;
        if (!TextUtils.isEmpty(select_value_01)) {
            val listOfLists: List<List<Int>> = parseAbnomalAndGroup(select_value_01);
            for (i in 0 until dataDto.options[2].options.size) {
                for (c in 0 until listOfLists[2].size) {
                    dataDto.options[2].options[i].isSelect =
                        (listOfLists[2][c] == dataDto.options[2].options[i].id.toInt())
                }
            }
            selectAbnomalStatusAdapter2?.setNewInstance(dataDto.options[2].options)
        } else {
            if (dataDto.options[2].options.size > 0) {
                dataDto.options[2].options[0].isSelect = true;
            }
            selectAbnomalStatusAdapter2?.setNewInstance(dataDto.options[2].options)
        }

        selectAbnomalStatusAdapter2!!.singleOnItemClick { _, _, position ->
                selectAbnomalStatusAdapter2?.let {
                    dataDto.options[2].options.forEach { item ->
                        item.isSelect = false
                    }
                    dataDto.options[2].options[position].isSelect = true;
                    it.notifyDataSetChanged()
                    // Changing group 2 resets group 3 to its first option, so group 3 must hold at
                    // least one option.
                    dataDto.options[3].options.forEach { item ->
                        item.isSelect = false
                    }
                    dataDto.options[3].options[0].isSelect = true;
                    selectAbnomalStatusAdapter3?.notifyDataSetChanged()
                }
            }
    }

    /**
     * Group 3 is single choice, with its first option flagged by default.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAbnomalStatusAdapter3(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter3 = SelectAbnomalStatusAdapter(2);
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).layoutManager =
            LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).adapter =
            selectAbnomalStatusAdapter3;
        if (!TextUtils.isEmpty(select_value_01)) {
            val listOfLists: List<List<Int>> = parseAbnomalAndGroup(select_value_01);
            for (i in 0 until dataDto.options[3].options.size) {
                for (c in 0 until listOfLists[3].size) {
                    dataDto.options[3].options[i].isSelect =
                        (listOfLists[3][c] == dataDto.options[3].options[i].id.toInt())
                }
            }
            selectAbnomalStatusAdapter3?.setNewInstance(dataDto.options[3].options)
        } else {
            if (dataDto.options[3].options.size > 0) {
                dataDto.options[3].options[0].isSelect = true;
            }
            selectAbnomalStatusAdapter3?.setNewInstance(dataDto.options[3].options)
        }
        selectAbnomalStatusAdapter3!!.setNewInstance(dataDto.options[3].options)
        selectAbnomalStatusAdapter3!!.singleOnItemClick { _, _, position ->
                selectAbnomalStatusAdapter3?.let {
                    dataDto.options[3].options.forEach { item ->
                        item.isSelect = false
                    }
                    dataDto.options[3].options[position].isSelect = true;

                    it.notifyDataSetChanged()
                }
            }
    }

    /**
     * Starts the group-1 load. With a stored value it fetches for the stored group-0 id. Otherwise
     * it flags adapter 0's first entry and fetches with isDef true, so the first group-1 entry
     * comes back preselected. Adapter 0 must hold at least one entry.
     */
    fun initselectAbnomalStatusData2() {
        if (!TextUtils.isEmpty(select_value_01)) {
            val listOfLists = parseAbnomalAndGroup(select_value_01)
            searchAbnormalGroup(workroomId.toInt(), listOfLists[0][0])
        } else {
            selectAbnomalStatusAdapter0!!.data[0].isSelect = true
            selectAbnomalStatusAdapter0!!.notifyItemChanged(0)
            searchAbnormalGroup(
                workroomId.toInt(),
                selectAbnomalStatusAdapter0!!.data[0].id.toInt(),
                true
            )
        }
    }

    /**
     * Splits the stored id string into [group0], [group1 ids], [group2] and [group3]. 3,7,8,2,5
     * gives [3], [7,8], [2], [5], and 3,7,2,5 gives a one-id middle group. Fewer than four numbers
     * fail the require, and any non-integer part throws in toInt.
     */
    fun parseAbnomalAndGroup(input: String): List<List<Int>> {
        val list = input.split(",").map { it.toInt() }.toMutableList()
        require(list.size >= 4) { "Input string must contain at least 4 elements" }
        return listOf(listOf(list[0]), list.subList(1, list.size - 2), listOf(list[list.size - 2]), listOf(list[list.size - 1]));
    }

    /**
     * The group-0 type travels to the subscriber, which uses it to decide whether the stored
     * group-1 ids belong to this list.
     */
    fun searchAbnormalGroup(workroom_id: Int, type: Int, isDef: Boolean = false) {
        fromNetwork.searchAbnormalGroup(workroom_id, type)
            .compose(RxActivityHelper<PatientSearchAbnormalResponse>().ioMain(this, false))
            .subscribe(SearchAbnormalGroupSubscriber(this, isDef, type))
    }

    /**
     * Shared by et_min and et_max. Each run writes min_age from et_min, or -99 if it is empty. It
     * then writes max_age the same way, unless isAllClear asks for one skip.
     */
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (findViewById<EditText>(R.id.et_min).text.toString().isNotEmpty()) {
                // Typing a manual bound calls onChanged on the age chip row. Both bounds are then
                // rewritten from the boxes, replacing any stored preset.
                findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_age).onChanged()
                patientListRequest!!.setMin_age(
                    findViewById<EditText>(com.dorratro.doctor.R.id.et_min).text.toString().toInt()
                )
            } else {
                patientListRequest!!.setMin_age(-99)
            }
            if (!isAllClear) {
                if (findViewById<EditText>(R.id.et_max).text.toString().isNotEmpty()) {
                    findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_age).onChanged()
                    patientListRequest!!.setMax_age(
                        findViewById<EditText>(com.dorratro.doctor.R.id.et_max).text.toString().toInt()
                    )
                } else {
                    patientListRequest!!.setMax_age(-99)
                }
            } else {
                isAllClear = false
            }
        }
    }

    /**
     * Same rules as CustomTextWatcher for the missed-visit boxes and over-visit-day fields, with
     * isAllClearMissTreat as the skip flag.
     */
    inner class CustomMissTreatTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (findViewById<EditText>(R.id.et_min_miss).text.toString().isNotEmpty()) {
                findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_miss).onChanged()
                patientListRequest!!.min_over_visit_day = (findViewById<EditText>(
                    R.id.et_min_miss
                ).text.toString().toInt())
            } else {
                patientListRequest!!.min_over_visit_day = (-99)
            }
            if (!isAllClearMissTreat) {
                if (findViewById<EditText>(R.id.et_max_miss).text.toString().isNotEmpty()) {
                    findViewById<TagFlowLayout>(com.dorratro.doctor.R.id.tagFlowLayout_miss).onChanged()
                    patientListRequest!!.max_over_visit_day = (findViewById<EditText>(
                        R.id.et_max_miss
                    ).text.toString().toInt())
                } else {
                    patientListRequest!!.max_over_visit_day = (-99)
                }
            } else {
                isAllClearMissTreat = false
            }
        }
    }

    /**
     * 获取异常状态（分组查询）订阅结果
     */
    class SearchAbnormalGroupSubscriber(
        private val activity: MmcRemovePatientInLabelActivity,
        private val isDef: Boolean,
        private val type: Int
    ) : MySubscribe<PatientSearchAbnormalResponse>(activity, false) {
        /**
         * A null data leaves the adapter untouched. With isDef the first entry, if any, is
         * preselected.
         */
        override fun success(t: PatientSearchAbnormalResponse) {
            if (t.data == null) return
            if (isDef && t.data.list.isNotEmpty()) {
                t.data.list[0].select = true
            }
            // Stored group-1 ids are restored only when this list was fetched for the stored
            // group-0 id. With 3,7,8,2,5 stored and type 3, entries 7 and 8 are flagged; for type
            // 4 nothing is restored.
            if (!TextUtils.isEmpty(activity.select_value_01)) {
                //之前的标签选中状态设置选中
                val parseAbnomal = activity.parseAbnomalAndGroup(activity.select_value_01)
                if (type == parseAbnomal[0][0] as Int) {
                    for (ii in 0 until t.data.list.size) {
                        for (jj in 0 until (parseAbnomal[1] as List<*>).size) {
                            if ((parseAbnomal[1] as List<*>)[jj] as Int == t.data.list[ii].id.toInt()) {
                                t.data.list[ii].select = true
                            }
                        }
                    }
                }
            }
            // The fetched list replaces adapter 1's data, so group 1 always reflects the latest
            // group-0 choice.
            activity.selectAbnomalStatusAdapter1?.setNewInstance(t.data.list)
        }
    }

    /**
     * Confirms the abnormal panel. A click counts only when more than intervalMillis have passed
     * since the last counted click on the view, or when the view is Checkable. That time is kept
     * in the view's lastClickTime.
     */
    class AbnomalConfirmClickListener(private val singleClickView: View, private val intervalMillis: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            VdsAgent.onClick(this, v)
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
                singleClickView.lastClickTime = currentTimeMillis
                val confirm = singleClickView as ShapeTextView

                // With no group-0 pick it returns silently. A later group with data but no pick
                // shows a toast and returns. A null data list passes, because null compared with
                // true is false.
                if ((activity.selectAbnomalStatusAdapter0?.data?.none { it.select == true } ==true))return
                if (activity.selectAbnomalStatusAdapter1?.data !=null && (activity.selectAbnomalStatusAdapter1?.data?.none { it.select == true }==true)) {
                    ToastUtil.showCommonToast("请选择")
                    return
                }
                if (activity.selectAbnomalStatusAdapter2?.data !=null && (activity.selectAbnomalStatusAdapter2?.data?.none { it.select == true }==true)) {
                    ToastUtil.showCommonToast("请选择")
                    return
                }
                if (activity.selectAbnomalStatusAdapter3?.data  !=null && (activity.selectAbnomalStatusAdapter3?.data?.none { it.select == true }==true)) {
                    ToastUtil.showCommonToast("请选择")
                    return
                }

                activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE

                // Ids of all four groups are appended in order, so the string has the shape
                // parseAbnomalAndGroup expects as long as groups 0, 2 and 3 each hold exactly one
                // pick. Names skip entries with id 0 but ids do not: picks 3, 7, 8, 0 and 5 give
                // the ids 3,7,8,0,5 and four names.
                val selectorStr = StringBuffer()
                val selectorId = StringBuffer()
                activity.selectAbnomalStatusAdapter0?.data?.let {
                    for (i in it.indices) {
                        if (it[i].select) {
                            if (it[i].id.toInt() != 0) {
                                selectorStr.append(it[i].name).append(",")
                            }
                            selectorId.append(it[i].id).append(",")
                        }
                    }
                }
                activity.selectAbnomalStatusAdapter1?.data?.let {
                    for (i in it.indices) {
                        if (it[i].select) {
                            if (it[i].id.toInt() != 0) {
                                selectorStr.append(it[i].name).append(",")
                            }
                            selectorId.append(it[i].id).append(",")
                        }
                    }
                }
                activity.selectAbnomalStatusAdapter2?.data?.let {
                    for (i in it.indices) {
                        if (it[i].select) {
                            if (it[i].id.toInt() != 0) {
                                selectorStr.append(it[i].name).append(",")
                            }
                            selectorId.append(it[i].id).append(",")
                        }
                    }
                }
                activity.selectAbnomalStatusAdapter3?.data?.let {
                    for (i in it.indices) {
                        if (it[i].select) {
                            if (it[i].id.toInt() != 0) {
                                selectorStr.append(it[i].name).append(",")
                            }
                            selectorId.append(it[i].id).append(",")
                        }
                    }
                }
                if (selectorStr.isNotEmpty()) {
                    // 判断字符串是否以目标字符串结尾
                    if (selectorStr.lastIndexOf(",") == selectorStr.length - 1) {
                        // 删除结尾的目标字符串
                        selectorStr.deleteCharAt(selectorStr.length - 1)
                    }
                }

                if (selectorId.isNotEmpty()) {
                    // 判断字符串是否以目标字符串结尾
                    if (selectorId.lastIndexOf(",") == selectorId.length - 1) {
                        // 删除结尾的目标字符串
                        selectorId.deleteCharAt(selectorId.length - 1)
                    }
                }
                Log.d("ddddd", selectorId.toString())
                Log.d("ddddd", selectorStr.toString())
                activity.select_value_01 = selectorId.toString()
                // When every picked id is 0, the title becomes the fixed default instead of the
                // joined names.
                if (!TextUtils.isEmpty(selectorId.toString())){
                    // 只选中了 id 为 0 的选项时显示默认标题
                    if (selectorId.split(",").map { it.toInt() }.all { item ->
                            item==0
                        }){
                        activity.select_value_02 = "异常状态"
                    }else{
                        activity.select_value_02 = selectorStr.toString()
                    }
                }
                // Applies at once: updates the title, goes back to page 1 and reloads.
                activity.initAbnomalTitleStr(activity.select_value_02)
                activity.page = 1
                activity.initData()
            }
        }
    }

    /**
     * Clears the doctor filter in one step. It unflags all doctors, toggles the panel, closes the
     * others, sets checked_doc_id to -99 and reloads page 1. The toggle's colours are then
     * overwritten by initManageDoctorTitleStr with an empty name, which always gives the grey
     * default.
     */
    class ManageDoctorFilterResetClickListener constructor(private val target: View, private val time: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            VdsAgent.onClick(this, view)
            //快速点击防止多次点击
            val curClickTime = System.currentTimeMillis()
            // Same repeat guard as AbnomalConfirmClickListener, keyed on the target view.
            if ((curClickTime - target.lastClickTime) > time || target is Checkable) {
                target.lastClickTime = curClickTime

                val tv = target as ShapeTextView
                for (index in 0 until  activity.optionsManageDoctor.size) {
                    if( activity.optionsManageDoctor[index].select) {
                        activity.optionsManageDoctor[index].select = false
                    }
                }
                activity.manageDoctorAdapter?.notifyDataChanged()

                if (activity.selectoptionsManageDoctor.size > 0) {
                    activity.selectoptionsManageDoctor.clear()
                }
                if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                    activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                    VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter), View.GONE)
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
                    // 使用 ContextCompat.getDrawable 获取图像并设置边界
                    val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom);
                    if (icon != null) {
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                    }
                } else {
                    activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter), View.VISIBLE)
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))
                    // 使用 ContextCompat.getDrawable 获取图像并设置边界
                    val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top);
                    if (icon != null) {
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                    }

                }
                activity.visibility01()
                activity.manageDoctorStr = ""
                activity.manageDoctorStrId = ""
                activity.patientListRequest?.checked_doc_id = -99
                activity.initManageDoctorTitleStr(activity.manageDoctorStr)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                //刷新操作
                activity.page = 1
                activity.initData()
            }
        }
    }

    /**
     * Toggles the doctor panel. Closing repaints the title by whether a doctor is stored; opening
     * uses dark text and the up icon. It does not close the other panels.
     */
    class ManageDoctorFilterToggleClickListener constructor(private val target: View, private val time: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            VdsAgent.onClick(this, view)
            //快速点击防止多次点击
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - target.lastClickTime) > time || target is Checkable) {
                target.lastClickTime = curClickTime
                val ll = target as LinearLayout
                if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                    activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                    VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter), View.GONE)
                    //判断是否已选管理医生
                    if (!isEmpty(activity.manageDoctorStr)) {
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
                        val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom);
                        if (icon != null) {
                            icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                            activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                        }
                    } else {
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
                        val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom);
                        if (icon != null) {
                            icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                            activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                        }
                    }
                } else {
                    activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter), View.VISIBLE)
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))
                    val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top);
                    if (icon != null) {
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                    }
                }
            }
        }
    }

    /**
     * Same toggle for the tag panel, followed by visibility02, which closes the doctor, filter and
     * abnormal panels without touching the tag title.
     */
    class TagFilterToggleClickListener constructor(private val target: View, private val time: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            VdsAgent.onClick(this, view)
            //快速点击防止多次点击
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - target.lastClickTime) > time || target is Checkable) {
                target.lastClickTime = curClickTime
                val tv = target as LinearLayout
                if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility == View.VISIBLE) {
                    activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
                    VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter), View.GONE)
                    //判断搜索是否有标签
                    if (!isEmpty(activity.tagStr)) {
                        val icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom);
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
                        if (icon != null) {
                            icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                            activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, icon, null);
                        }
                    } else {
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
                        val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom);
                        if (icon != null) {
                            icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                            activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, icon, null);
                        }
                    }
                } else {
                    activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter), View.VISIBLE)
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#0A0A0A"))
                    val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top);
                    if (icon != null) {
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, icon, null);
                    }
                }

                activity.visibility02()
            }
        }
    }

    /**
     * Option picker callback for visit levels. Type visit writes latest_visit_level, and any other
     * type writes complete_visit_level. The index is read from visit_levels, so the picker must
     * list the levels in that same order.
     */
    class ShowPickVisitListener(
        private val type: String,
        private val activity: MmcRemovePatientInLabelActivity
    ) :
        OptionPicker.OnOptionPickListener() {
        override fun onOptionPicked(index: Int, item: String) {
            if (type == "visit") {
                activity.patientListRequest!!.latest_visit_level =
                    activity.dataBean!!.filter_data.visit_levels[index].id
                (activity.findViewById<View>(R.id.tv_visit_value) as TextView).text = item
            } else {
                (activity.findViewById<View>(R.id.tv_complete_value) as TextView).text = item
                activity.patientListRequest!!.complete_visit_level =
                    activity.dataBean!!.filter_data.visit_levels[index].id
            }
        }
    }
}
