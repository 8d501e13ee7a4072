package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.utils.IntegerParserUtils
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

class SaasNotifySelectPatientFragment : BaseNewFragment(),OnLoadMoreListener,OnRefreshListener{

var page = 0

var isFilterSelectPos = 0
var optionsPackageStatus = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
var selectOptionsPackageStatus = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()

lateinit var config: PatientTabConfig.DataBean

var filterLayoutAdapter: FilterLayoutAdapter? = null
var isAllSelected = false
private var mapRequestFilter: MutableMap<String, Any>? = null

fun initFilterConfig(other_search_configs: List<PatientSearchConfigResponse.DataDTO>) {
    val filterEntities = mutableListOf<FilterLayoutType<*>>()

    for (i in other_search_configs.indices) {
        // Each visible config entry maps to one layout type. Title is 0, input is 1, select is 2,
        // select_label is 3, numeric range is 4 and datetime range is 5. Entries with isIs_show
        // false, or with an unknown type, are dropped.
        if (other_search_configs[i].type == "title" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(0, other_search_configs[i])) // 标题
        } else if (other_search_configs[i].type == "input" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(1, other_search_configs[i])) // 输入框
        } else if (other_search_configs[i].type == "select" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(2, other_search_configs[i]))
        } else if (other_search_configs[i].type == "select_label" && other_search_configs[i].isIs_show) {
            // A select_label named "mark" never gets a row here. manage_doctor is shown with the
            // plain select layout (2) instead of the label layout.
            if (other_search_configs[i].name != "mark") { // 标签
                if (other_search_configs[i].name == "manage_doctor") { // 管理医生
                    filterEntities.add(FilterLayoutType(2, other_search_configs[i]))
                } else {
                    filterEntities.add(FilterLayoutType(3, other_search_configs[i]))
                }
            }
        } else if (other_search_configs[i].type == "range" && other_search_configs[i].value_type == "input" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(4, other_search_configs[i]))
        } else if (other_search_configs[i].type == "range" && other_search_configs[i].value_type == "datetime" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(5, other_search_configs[i]))
        }
    }
    val layoutManager = LinearLayoutManager(mActivity)
    layoutManager.orientation = LinearLayoutManager.VERTICAL
    // view!! requires the fragment's view to exist already. Calling this before onCreateView, or
    // after the view is destroyed, throws.
    view!!.findViewById<RecyclerView>(R.id.rcv_list).layoutManager = layoutManager
    filterLayoutAdapter = FilterLayoutAdapter(mActivity, filterEntities)
    filterLayoutAdapter!!.addChildClickViewIds(
        R.id.rl_select_item,
        R.id.ll_filter_rang, R.id.ll_filter_start_time, R.id.tv_filter_end_time
    )
    // The 800 ms value is passed to SinglePoiItemChildClickListener, so repeated taps on one child
    // view within that window arrive as a single click.
    filterLayoutAdapter?.setOnItemChildClickListener(object : SinglePoiItemChildClickListener(800L) {

        override fun onSinglePoiItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            when (view?.id) {
                R.id.rl_select_item -> {
                    // The tapped position is recorded before the null check, so it changes even
                    // when no popup opens.
                    isFilterSelectPos = position
                    if (getPatientListFilterAdapter() == null) {
                        return
                    }
                    // The multiple field picks the popup. 1 opens the single-choice popup and 2
                    // opens the multi-choice popup. Any other value does nothing.
                    when (getPatientListFilterAdapter()!!.data[position].multiple) {
                        1 -> { // 单选
                            val selectTagList = mutableListOf<SelectTagList>()
                            //解析实体类，按照id索引动态赋予value
                            val checkedCommonSingleList = mutableListOf<String>()
                            for (tag in getPatientListFilterAdapter()!!.data[position].options) {
                                val selectTag = SelectTagList()
                                selectTag.isChecked = false
                                selectTag.id = tag.id.toString()
                                selectTag.title = tag.name
                                // select_value_01 holds the currently chosen id or ids. It is
                                // added once per option, so the list can contain duplicates. The
                                // duplicates do not change which tags end up checked.
                                if (!TextUtils.isEmpty(getPatientListFilterAdapter()!!.data[position].select_value_01)) {
                                    checkedCommonSingleList.add(
                                        getPatientListFilterAdapter()!!.data[position].select_value_01
                                    )
                                }
                                selectTagList.add(selectTag)
                            }
                            // Marks each tag whose id equals a stored selection string, so the
                            // popup opens showing the current choice.
                            if (checkedCommonSingleList.isNotEmpty()) {
                                for (s in selectTagList.indices) {
                                    for (t in checkedCommonSingleList.indices) {
                                        if (checkedCommonSingleList[t].toString() == selectTagList[s].id) {
                                            selectTagList[s].isChecked = true
                                        }
                                    }
                                }
                            }

                            val popBgFilterToSingle = PopBgFilterToSingle(mActivity, selectTagList,
                                getPatientListFilterAdapter()!!.data[position].name, position)

                            popBgFilterToSingle.mOnItemClickLike =
                                object : PopBgFilterToSingle.OnItemClickLike {
                                override fun itemClickTagName(tagPos: Int, id: String, name: String,selectTagList:MutableList<SelectTagList>) {
                                    // The popup's chosen id and name are written back to the row
                                    // and only that row is redrawn. Nothing is requested here.
                                    getPatientListFilterAdapter()!!.data[position].select_value_01 = id
                                    getPatientListFilterAdapter()!!.data[position].select_value_02 = name
                                    getPatientListFilterAdapter()!!.notifyItemChanged(position)
                                }
                            }
                            popBgFilterToSingle.showPopFilterToSingle(getPatientListFilterAdapter())
                        }
                    2 -> { // 多选
                            val selectTagList = mutableListOf<SelectTagList>()
                            //解析实体类，按照id索引动态赋予value
                            val checkedCommonMoreList = mutableListOf<String>()
                            for (tag in getPatientListFilterAdapter()!!.data[position].options) {
                                val selectTag = SelectTagList()
                                selectTag.isChecked = false
                                selectTag.id = tag.id.toString()
                                selectTag.title = tag.name
                                if (!TextUtils.isEmpty(getPatientListFilterAdapter()!!.data[position].select_value_01)) {
                                    checkedCommonMoreList.add(
                                        getPatientListFilterAdapter()!!.data[position].select_value_01
                                    )
                                }
                                selectTagList.add(selectTag)
                            }
                            if (checkedCommonMoreList.isNotEmpty()) {
                                for (s in selectTagList.indices) {
                                    for (t in checkedCommonMoreList.indices) {
                                        if (checkedCommonMoreList[t].toString() == selectTagList[s].id) {
                                            selectTagList[s].isChecked = true
                                        }
                                    }
                                }
                            }
                            val popBgFilterToSingle = PopBgFilterToSingle(mActivity, selectTagList,
                                getPatientListFilterAdapter()!!.data[position].name, position)
                            popBgFilterToSingle.mOnItemClickLike =
                                object : PopBgFilterToSingle.OnItemClickLike {

                                override fun itemClickTagName(tagPos: Int, id: String, name: String, selectTagList: MutableList<SelectTagList>) {
                                    getPatientListFilterAdapter()!!.data[position].select_value_01 = id
                                    getPatientListFilterAdapter()!!.data[position].select_value_02 = name
                                    getPatientListFilterAdapter()!!.notifyItemChanged(position)
                                }
                            }
                            popBgFilterToSingle.showPopFilterToMore(filterLayoutAdapter)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    })
    view!!.findViewById<RecyclerView>(R.id.rcv_list).adapter = filterLayoutAdapter

    initDefLocalFilterLayoutAdapterData()
}



/**
 * Order matters. Default selections are written into the adapter data first, then saved values are
 * restored. After that the filter list is built, and only then is the patient request made, using
 * page 1.
 */
private fun initDefFixedSearchConfigs(other_search_configs: List<PatientSearchConfigResponse.DataDTO>) {
//其他需要在本地初始化的筛选
    if(getScene() == Constants.scene_studio_service_package_patient_list ){
        // package_status 默认选中 id 为 0 的选项
        if (getPatientListFilterAdapter() != null && getPatientListFilterAdapter()!!.data.size > 0) {
            // Every row named package_status gets the default treatment. isFilterSelectPos ends on
            // the last such row.
            for (i in getPatientListFilterAdapter()!!.data.indices) {
                if (getPatientListFilterAdapter()!!.data[i].name == "package_status") {
                    isFilterSelectPos = i
                    // Appends the server options for package_status. Any option whose id parses to
                    // 0 becomes selected. An id that is not a number parses to -1 and is left
                    // unselected.
                    optionsPackageStatus.addAll(getPatientListFilterAdapter()!!.data[isFilterSelectPos].options)
                    for (i in optionsPackageStatus.indices) {
                        // The -1 fallback can never equal 0, so an unparsable id never counts as
                        // the default option.
                        if (IntegerParserUtils.safeParseInt(optionsPackageStatus[i].id, -1) == 0) {
                            optionsPackageStatus[i].select = true
                        }
                    }
                    val sbSelectId = StringBuffer()
                    val sbSelectValue = StringBuffer()
                    for (i in optionsPackageStatus.indices) {
                        if (optionsPackageStatus[i].select) {
                            sbSelectValue.append(optionsPackageStatus[i].name).append(",")
                            sbSelectId.append(optionsPackageStatus[i].id).append(",")
                            selectOptionsPackageStatus.add(optionsPackageStatus[i])
                        }
                    }
                    // Drops only the single trailing comma left by the join loop above. With
                    // options "A" (id 0) and "B" (id 3) both selected, the buffers hold "A,B," and
                    // "0,3,", and end up as "A,B" and "0,3". With nothing selected, both buffers
                    // stay empty and both values are stored as empty strings.
                    if (sbSelectValue.isNotEmpty() && sbSelectValue.lastIndexOf(",") == sbSelectValue.length - 1) {
                        sbSelectValue.deleteCharAt(sbSelectValue.length - 1)
                    }
                    if (sbSelectId.isNotEmpty() && sbSelectId.lastIndexOf(",") == sbSelectId.length - 1) {
                        sbSelectId.deleteCharAt(sbSelectId.length - 1)
                    }
                    // select_value_01 holds the ids and select_value_02 holds the display names,
                    // each comma-joined in option order.
                    getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = sbSelectId.toString()
                    getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = sbSelectValue.toString()
                }
            }
        }
    }
    //初始化 标签 医生等
    initDefLocalData()
    //接口请求拼接配置渲染
    initFilterConfig(other_search_configs)
    //加载数据
    page = 1
    getPatientListRequestMap()
}

/**
 * Restores each filter row from mapRequestFilter. The map is checked against every row, and a key
 * only applies to the row whose name matches it. A null map restores nothing, and empty values are
 * skipped.
 */
private fun initDefLocalData() {
    // 按 mapRequestFilter 中保存的值回填各筛选项
    if (getPatientListFilterAdapter() != null && getPatientListFilterAdapter()!!.data.size > 0) {
        for (i in getPatientListFilterAdapter()!!.data.indices) {
            mapRequestFilter?.forEach {
                if (it.key == "package_status") {
                    if(getPatientListFilterAdapter()!!.data[i].name == it.key && !TextUtils.isEmpty(it.value.toString())){
                        isFilterSelectPos = i
                        // Options are appended rather than replacing the list. If this runs again,
                        // the same options appear twice in optionsPackageStatus and in
                        // selectOptionsPackageStatus.
                        optionsPackageStatus.addAll(getPatientListFilterAdapter()!!.data[isFilterSelectPos].options)
                        if(!TextUtils.isEmpty(it.value.toString())){
                            // The saved value is a comma-separated id list. Each piece is compared
                            // with each option id as a string, so an id that matches no option
                            // marks nothing. Options selected earlier keep their select flag,
                            // because this loop only ever sets it to true.
                            for (j in it.value.toString().split(",").toTypedArray().indices) {
                                for (i in optionsPackageStatus.indices) {
                                    if (it.value.toString().split(",").toTypedArray()[j].toString() == optionsPackageStatus[i].id.toString()) {
                                        optionsPackageStatus[i].select = true
                                    }
                                }
                            }
                        }
                        val sbSelectId = StringBuffer()
                        val sbSelectValue = StringBuffer()
                        for (i in optionsPackageStatus.indices) {
                            if (optionsPackageStatus[i].select) {
                                sbSelectValue.append(optionsPackageStatus[i].name).append(",")
                                sbSelectId.append(optionsPackageStatus[i].id).append(",")
                                selectOptionsPackageStatus.add(optionsPackageStatus[i])
                            }
                        }
                        // Trims the trailing comma from the joined names and ids, in the same way
                        // as the default package_status setup.
                        if (sbSelectValue.isNotEmpty() && sbSelectValue.lastIndexOf(",") == sbSelectValue.length - 1) {
                            sbSelectValue.deleteCharAt(sbSelectValue.length - 1)
                        }
                        if (sbSelectId.isNotEmpty() && sbSelectId.lastIndexOf(",") == sbSelectId.length - 1) {
                            sbSelectId.deleteCharAt(sbSelectId.length - 1)
                        }
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = sbSelectId.toString()
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = sbSelectValue.toString()
                    }
                }

                if (it.key == "manage_doctor") {
                    if (getPatientListFilterAdapter()!!.data[i].name == it.key && !TextUtils.isEmpty(it.value.toString())) {
                        isFilterSelectPos = i
                        // Doctor lookup is started with the saved value and row index. The raw
                        // saved value is stored at once as the row's selection.
                        searchManageDoctor(config.workroom_id,it.value.toString(),i)
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = it.value.toString()
                    }
                }
                if (it.key == "mark") {
                    if (getPatientListFilterAdapter()!!.data[i].name == it.key && !TextUtils.isEmpty(it.value.toString())) {
                        isFilterSelectPos = i
                        // Tag lookup works the same way as the doctor lookup: the raw saved value
                        // is stored immediately as the row's selection.
                        patientSearchTag(config.workroom_id,it.value.toString(),i)
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = it.value.toString()
                    }
                }
                if (it.key == "classify_disease") {
                    if (getPatientListFilterAdapter()!!.data[i].name == it.key && !TextUtils.isEmpty(it.value.toString())) {
                        isFilterSelectPos = i
                        patientSearchTagDisease(config.workroom_id,it.value.toString(),i)
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = it.value.toString()
                    }
                }
            }
            //这一段的判断在全选的时候就不应该存在
            if (!isAllSelected) {
                /*项目本地筛选项*/
                if (getPatientListFilterAdapter()!!.data[i].name == "abnormal_status" &&!TextUtils.isEmpty(getGroupKey()) ) {
                    isFilterSelectPos = i
                    when(getGroupKey()){
                        "abnormal_patients" ->{
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "0,0,0,1"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = "未干预"
                        }
                        "abnormal_patients_home" ->{
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "2,0,0,1"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = "家庭数据,未干预"
                        }
                        "abnormal_patients_in_hospital" -> {
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "1,0,0,1"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = "院内数据,未干预"
                        }
                    }
                }

                // For workroom type 2 the abnormal_status row is set again here, after the
                // group-key presets. This block runs second, so its values win.
                // "home_abnormal_patients" gets the home preset and every other group key gets
                // "2,0,0,0" with an empty label.
                if(getWorkroom_type() == 2){
                    if (getPatientListFilterAdapter()!!.data[i].name == "abnormal_status") {
                        if(getGroupKey() == "home_abnormal_patients"){
                            isFilterSelectPos = i
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "2,0,0,1"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = "家庭数据,未干预"
                        }else{
                            isFilterSelectPos = i
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "2,0,0,0"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = ""
                        }
                    }
                }
            }
        }
    }
}

}
