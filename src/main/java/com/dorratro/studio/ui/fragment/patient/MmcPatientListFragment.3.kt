package com.dorratro.studio.ui.fragment.patient

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class MmcPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {

    var isShowSelect = false

    private lateinit var config: PatientTabConfig.DataBean


    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? =
        null
    private var userGroupSourcesAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.GroupSourcesBean>? =
        null


    private val selectedColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.primary)
    }
    private val unSelectedColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.grey)
    }
    private val sex: Array<String> by lazy {
        requireContext().resources.getStringArray(R.array.sex)
    }

    private val blood_sample: Array<String> by lazy {
        requireContext().resources.getStringArray(R.array.blood_sample)
    }

    private val times: Array<String> by lazy {
        requireContext().resources.getStringArray(R.array.times)
    }

    private val ages: Array<String> by lazy {
        requireContext().resources.getStringArray(R.array.age)
    }

    private val missTreat: Array<String> by lazy {
        requireContext().resources.getStringArray(R.array.miss_visit_days)
    }

    private val disposables = CompositeSubscription()

    private val queryPublisher = PublishSubject.create<String>()

    private var select_value_01: String? = null
    private var select_value_02: String? = null

    private fun initViews() {
        // The abnormal-patient filter row is shown only for the three abnormal group keys; any
        // other key, or an empty one, gets the general filter row instead.
        if (TextUtils.isEmpty(getGroupKey()) ||
            (getGroupKey() != "abnormal_patients" &&
                    getGroupKey() != "abnormal_patients_in_hospital" &&
                    getGroupKey() != "abnormal_patients_home")
        ) {
            requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter0).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter0).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter).visibility = View.GONE
            // Preset filters are applied only in browse mode. In select mode the values stay as
            // they were, and the title string is not rebuilt.
            if (!isShowSelect && !TextUtils.isEmpty(getGroupKey())) {
                when (getGroupKey()) {
                    "abnormal_patients" -> {
                        // select_value_01 is a comma-separated list of four values whose first
                        // value differs by group key (0, 1 or 2) while the other three are the
                        // same. select_value_02 is the matching label text, one label per
                        // non-default choice, so the home key yields two labels.
                        select_value_01 = "0,0,0,1"
                        select_value_02 = "未干预"
                    }

                    "abnormal_patients_in_hospital" -> {
                        select_value_01 = "1,0,0,1"
                        select_value_02 = "院内数据,未干预"
                    }

                    "abnormal_patients_home" -> {
                        select_value_01 = "2,0,0,1"
                        select_value_02 = "家庭数据,未干预"
                    }
                }
                // This builds the title from the label string just chosen. The when has no else,
                // but the outer check already limits the key to one of the three branches, so a
                // value is always set here.
                initAbnomalTitleStr(select_value_02)
            }
        }
        // The bottom bar is shown only in select mode.
        requireView().findViewById<LinearLayout>(R.id.cl_bottom)
            .visibility = if (isShowSelect) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_saas_filter).singleClick {
            baseViewModel.emit(CommonEvent(FILTER_PATIENT_LIST_SAAS))
        }
        requireView().findViewById<EditText>(R.id.et_search)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit is pushed, including an empty string when the field is cleared;
                    // the pipeline below decides which values reach searchQuery.
                    queryPublisher.onNext(s.toString())
                }

            })

        // Distinct is applied before the debounce, so a keystroke that leaves the text unchanged
        // is dropped at once and does not restart the 500 ms window. switchMap drops the result of
        // an older query when a newer one arrives, so results never show out of order.
        val d = queryPublisher
            .distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS) // 500ms防抖
            .switchMap { query ->
                searchQuery(query)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                onSearchResult(result as String) // 处理搜索结果
            }

        // The subscription is kept in disposables so it can be released together with the others;
        // while it stays subscribed, queryPublisher keeps delivering results to this fragment.
        disposables.add(d)


        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener(this)
        // Auto load-more is turned off, so the next page loads only on an explicit pull-up handled
        // by onLoadMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableAutoLoadMore(false)
        // The click behaviour is fixed once, when the views are set up. In select mode a tap
        // toggles selection and refreshes the right-hand text. In browse mode a tap opens the
        // patient detail route and waits for a result under REQUEST_JUMP_WITH_DATA.
        if (isShowSelect) {
            getCommonAdapter().singleOnItemClick { _, _, position ->
                getCommonAdapter().run {
                    // getPatient can return null for a position with no patient. The selection is
                    // then left unchanged, but the send and text update below still run.
                    getPatient(position)?.run { isSelect = !isSelect }
                    sendSelectedToCompany(true)
                    setRightTxt(getSelectItem())
                }
            }
        } else {
            getCommonAdapter().singleOnItemClick { _, _, position ->
                getCommonAdapter().getPatient(position)?.run {
                    val query = HashMap<String, Any>()
                    query["id"] = id
                    // The detail page is opened without its tab bar. The flag is passed as the
                    // string "false", not as a Boolean.
                    query["showTab"] = "false"
                    arrangeRouter("manage/hualao/patientDetail", query, req = REQUEST_JUMP_WITH_DATA)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).vertical()
            .divider {
                setColor(Color.parseColor("#80DDDDDD"))
                setDivider(1, true)
                if (isShowSelect) {
                    // The divider inset is wider in select mode, which leaves room for the
                    // selection control on each row.
                    setMargin(100, 0, true)
                } else {
                    setMargin(65, 0, true)
                }
                setIncludeVisible(false)
                setEndVisible(false)
            }.adapter = getCommonAdapter()
        //标签
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_age)
            .adapter = AgeTagAdapter(listOf(*ages))
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_age)
            .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                onAgeTagClick(view, position, parent)
            }

        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex)
            .adapter = SexTagAdapter(listOf(*sex))
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex)
            .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                onSexTagClick(
                    view,
                    position,
                    parent
                )
            }
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
            .adapter = BloodSampleTagAdapter(listOf(*blood_sample))
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
            .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                onBloodSampleTagClick(
                    view,
                    position,
                    parent
                )
            }
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_time)
            .adapter = TimeTagAdapter(listOf(*times))
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_time)
            .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                onTimeTagClick(
                    view,
                    position,
                    parent
                )
            }

        // The min/max fields react only after the text has changed and pass zeros for start,
        // before and count, so those handlers can rely only on the text. A new handler object is
        // created for every edit.
        requireView().findViewById<EditText>(R.id.et_min).textChangedListener {
            afterTextChanged {
                MinTextChanged(this@MmcPatientListFragment).onTextChanged(
                    it.toString(),
                    0,
                    0,
                    0
                )
            }
        }

        requireView().findViewById<EditText>(R.id.et_max).textChangedListener {
            afterTextChanged {
                MaxTextChanged(this@MmcPatientListFragment).onTextChanged(
                    it.toString(),
                    0,
                    0,
                    0
                )
            }
        }
        // The completion fields forward both the live onTextChanged arguments and the
        // afterTextChanged Editable. This lets their handlers look at the edit position as well as
        // change the final text.
        requireView().findViewById<EditText>(R.id.et_complete_max).textChangedListener {
            onTextChanged { text, start, before, count ->
                CompleteMaxTextChanged(this@MmcPatientListFragment).onTextChanged(
                    text.toString(),
                    start,
                    before,
                    count
                )
            }
            afterTextChanged {
                CompleteMaxAfterChanged(this@MmcPatientListFragment).afterTextChanged(it)
            }
        }
        requireView().findViewById<EditText>(R.id.et_complete_min).textChangedListener {
            onTextChanged { text, start, before, count ->
                CompleteMinTextChanged(this@MmcPatientListFragment).onTextChanged(
                    text.toString(),
                    start,
                    before,
                    count
                )
            }
            afterTextChanged {
                CompleteMinAfterChanged(this@MmcPatientListFragment).afterTextChanged(it)
            }
        }
        //标签
        if (config.filter.show_attribute_group) {
            // The attribute-group row is filled only when the config enables it and the list is
            // non-empty. Otherwise the adapter stays null and the row keeps its layout default.
            if (config.filter_data.attribute_groups != null && config.filter_data.attribute_groups.size > 0) {
                requireView().findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout)
                    .setSingleLine(true)
                userGroupAdapter = object :
                    TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(
                        config.filter_data.attribute_groups
                    ) {
                    override fun getView(
                        parent: FlowLayout,
                        position: Int,
                        attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean
                    ): View {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_tag_text, parent, false)
                        val tv_name = view.findViewById<TextView>(R.id.tv_name)
                        val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                        tv_name.text = attributeGroupsBean.name
                        // Tag colours come from isSelect on the bean itself, so the selection
                        // state lives in the config list shared with the click handler rather than
                        // in the view.
                        if (attributeGroupsBean.isSelect) {
                            tv_name.setTextColor(selectedColor)
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        } else {
                            tv_name.setTextColor(unSelectedColor)
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                        return view
                    }
                }
                requireView().findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout)
                    .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                        onGroupTagClick(view, position, parent)
                    }
                // The click listener is attached before the adapter is set, so it is already in
                // place when the tags are first shown.
                requireView().findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout)
                    .setAdapter(userGroupAdapter)
            }
        }

        // The group-sources row is hidden in every case except when it is enabled and its list is
        // non-null and non-empty. Each path sets the visibility explicitly, so none depends on the
        // layout default.
        if (config.filter.isShow_group_sources) {
            if (config.filter_data.group_sources != null) {
                if (config.filter_data.group_sources.size > 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_user_group_sources).visibility = View.VISIBLE
                    userGroupSourcesAdapter = object :
                        TagAdapter<PatientTabConfig.DataBean.FilterDataBean.GroupSourcesBean>(
                            config.filter_data.group_sources
                        ) {
                        override fun getView(
                            parent: FlowLayout,
                            position: Int,
                            groupSourcesBean: PatientTabConfig.DataBean.FilterDataBean.GroupSourcesBean
                        ): View {
                            val view = LayoutInflater.from(parent.context)
                                .inflate(R.layout.layout_tag_text, parent, false)
                            val tv_name = view.findViewById<TextView>(R.id.tv_name)
                            val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                            tv_name.text = groupSourcesBean.name
                            if (groupSourcesBean.isSelect) {
                                tv_name.setTextColor(selectedColor)
                                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                            } else {
                                tv_name.setTextColor(unSelectedColor)
                                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            }
                            return view
                        }
                    }
                    requireView().findViewById<TagFlowLayout>(R.id.tag_user_group_sources)
                        .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                            onGroupSourceTagClick(view, position, parent)
                        }
                    requireView().findViewById<TagFlowLayout>(R.id.tag_user_group_sources)
                        .setAdapter(userGroupSourcesAdapter)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_user_group_sources).visibility = View.GONE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_user_group_sources).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_user_group_sources).visibility = View.GONE
        }
        // The missed-visit inputs and tags are wired only when the config shows that filter. When
        // it is off, those views get no listeners or adapter.
        if (config.filter.show_over_visit_day) {
            requireView().findViewById<EditText>(R.id.et_min_miss).textChangedListener {
                afterTextChanged {
                    MinMissTextChanged(this@MmcPatientListFragment).onTextChanged(
                        it.toString(),
                        0,
                        0,
                        0
                    )
                }
            }

            requireView().findViewById<EditText>(R.id.et_max_miss).textChangedListener {
                afterTextChanged {
                    MaxMissTextChanged(this@MmcPatientListFragment).onTextChanged(
                        it.toString(),
                        0,
                        0,
                        0
                    )
                }
            }
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss)
                .adapter = MissTagAdapter(listOf(*missTreat))
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss)
                .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                    onMissTagClick(
                        view,
                        position,
                        parent
                    )
                }
        }
    }


}
