package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.text.TextUtils
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.utils.Constants
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

class SaasNotifySelectPatientFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Must be initialised before restoring project, warning plan, diagnosis or tag filters,
     * because workroom_id is read from it there. Otherwise a lateinit access exception is thrown.
     */
    private lateinit var config:PatientTabConfig.DataBean
    /**
     * The saved filter request. Values are read through toString(), so numbers and strings are
     * matched alike.
     */
    private var mapRequestFilter:MutableMap<String, Any>? = null
    //筛选相关数据
    var filterLayoutAdapter: FilterLayoutAdapter? = null
    var strSelectableProject:String = ""
    var isSelectSaasFilter:Boolean = false



    /**
     * 初始化本地的常用筛选项参数选项 数据
     */
    private fun initDefLocalFilterLayoutAdapterData(){
        // The lambda parameter and the nullable field point to the same adapter. The field is
        // re-read with ?. for each notify call.
        filterLayoutAdapter?.let { filerLayoutAdapter ->
            for (index in 0 until filerLayoutAdapter.data.size){
                mapRequestFilter?.let {
                    for (item in it){
                        // Only rows whose name equals the map key are restored here. Range filters
                        // further down use a different row name ("age", "join_date", "visit_date")
                        // with a _from/_to or min_/max_ key pair.
                        if (item.key == "attribute_group" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                // Matching is by substring, not by exact id: a stored value "12"
                                // also selects options whose ids are "1" or "2", and several
                                // options can end up selected. The single-value fields keep only
                                // the last matching option.
                                if (item.value.toString().contains(filerLayoutAdapter.data[index].data.options[filterIndex].id.toString()) ){
                                    isSelectSaasFilter = true
                                    filerLayoutAdapter.data[index].data.options[filterIndex].select = true
                                    filerLayoutAdapter.data[index].data.select_value_01 = filerLayoutAdapter.data[index].data.options[filterIndex].id.toString()
                                    filerLayoutAdapter.data[index].data.select_value_02 = filerLayoutAdapter.data[index].data.options[filterIndex].name.toString()


                                }
                            }
                            // Each row is refreshed only for an entry whose key matches it, so
                            // rows with no saved value are not redrawn.
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }


                        if (item.key == "sex" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                if (item.value.toString().contains(filerLayoutAdapter.data[index].data.options[filterIndex].id.toString()) ){
                                    isSelectSaasFilter = true
                                    filerLayoutAdapter.data[index].data.options[filterIndex].select = true
                                    filerLayoutAdapter.data[index].data.select_value_01 = filerLayoutAdapter.data[index].data.options[filterIndex].id.toString()
                                    filerLayoutAdapter.data[index].data.select_value_02 = filerLayoutAdapter.data[index].data.options[filterIndex].name.toString()


                                }
                            }
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }


                        // min_age and max_age fill the two halves of the same "age" row, and
                        // either half can be restored without the other. The date ranges below
                        // work the same way.
                        if (item.key == "min_age" && filerLayoutAdapter.data[index].data.name == "age" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_01 = item.value.toString()

                            filterLayoutAdapter?.notifyItemChanged(index)

                        }

                        if (item.key == "max_age" && filerLayoutAdapter.data[index].data.name == "age" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_02 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }

                        if (item.key == "join_date_from" && filerLayoutAdapter.data[index].data.name == "join_date" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_01 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }
                        if (item.key == "join_date_to" && filerLayoutAdapter.data[index].data.name == "join_date" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_02 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }
                        if (item.key == "last_visit_date_from" && filerLayoutAdapter.data[index].data.name == "visit_date" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_01 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }
                        if (item.key == "last_visit_date_to" && filerLayoutAdapter.data[index].data.name == "visit_date" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_02 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }
                        //inner bp status
                        if (item.key == "inner_bp_status" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            // This repeats the emptiness check already made in the outer
                            // condition, so it always passes.
                            if (!TextUtils.isEmpty(item.value.toString())){
                                val sbName = StringBuffer()
                                val sbValue = StringBuffer()
                                // The stored value is a comma-separated id list and ids are
                                // compared exactly. Ids with no matching option are dropped, so
                                // the restored value can be shorter than the stored one. Example:
                                // "1,9" with options 1 and 2 gives select_value_01 "1".
                                val aryValueIds:List<String> = item.value.toString().split(",")
                                for (filterVIndex in aryValueIds.indices){
                                    for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                        // Output order follows the stored id order, not the option
                                        // order, because the outer loop walks the stored ids.
                                        if (aryValueIds[filterVIndex] == filerLayoutAdapter.data[index].data.options[filterIndex].id.toString() ){
                                            sbName.append(filerLayoutAdapter.data[index].data.options[filterIndex].name)
                                            sbName.append(",")
                                            sbValue.append(filerLayoutAdapter.data[index].data.options[filterIndex].id)
                                            sbValue.append(",")
                                        }
                                    }
                                }
                                // Each match appends a trailing comma, so at most one is trimmed.
                                // Example: names "A,B," become "A,B". If nothing matched, both
                                // values become empty strings.
                                if (sbName.isNotEmpty() && sbName.lastIndexOf(",") == sbName.length - 1){
                                    sbName.deleteCharAt(sbName.length - 1)
                                }
                                if (sbValue.isNotEmpty() && sbValue.lastIndexOf(",") == sbValue.length - 1){
                                    sbValue.deleteCharAt(sbValue.length - 1)
                                }
                                filerLayoutAdapter.data[index].data.select_value_01 = sbValue.toString()
                                filerLayoutAdapter.data[index].data.select_value_02 = sbName.toString()
                                filterLayoutAdapter?.notifyItemChanged(index)
                            }


                        }
                        //outer bp status
                        if (item.key == "outer_bp_status" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            if (!TextUtils.isEmpty(item.value.toString())){
                                val sbName = StringBuffer()
                                val sbValue = StringBuffer()
                                val aryValueIds:List<String> = item.value.toString().split(",")
                                for (filterVIndex in aryValueIds.indices){
                                    for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                        if (aryValueIds[filterVIndex] == filerLayoutAdapter.data[index].data.options[filterIndex].id.toString() ){
                                            sbName.append(filerLayoutAdapter.data[index].data.options[filterIndex].name)
                                            sbName.append(",")
                                            sbValue.append(filerLayoutAdapter.data[index].data.options[filterIndex].id)
                                            sbValue.append(",")
                                        }
                                    }
                                }
                                if (sbName.isNotEmpty() && sbName.lastIndexOf(",") == sbName.length - 1){
                                    sbName.deleteCharAt(sbName.length - 1)
                                }
                                if (sbValue.isNotEmpty() && sbValue.lastIndexOf(",") == sbValue.length - 1){
                                    sbValue.deleteCharAt(sbValue.length - 1)
                                }
                                filerLayoutAdapter.data[index].data.select_value_01 = sbValue.toString()
                                filerLayoutAdapter.data[index].data.select_value_02 = sbName.toString()
                                filterLayoutAdapter?.notifyItemChanged(index)
                            }


                        }
                        if (item.key == "project_ids" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            // Project, warning plan, diagnosis and tag labels are not in the local
                            // options, so they are resolved through separate lookups that receive
                            // the row index to refresh. Only the flag is set at this point.
                            patientSearchProjectDef(config.workroom_id, filerLayoutAdapter.data[index].data.label, item.value.toString(),index)
                        }
                        if (item.key == "warning_plan_id" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            searchWarningPlanDef(config.workroom_id, filerLayoutAdapter.data[index].data.label, item.value.toString(),index)
                        }
                        if (item.key == "bp_rhythm" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            if (!TextUtils.isEmpty(item.value.toString())){
                                val sbName = StringBuffer()
                                val sbValue = StringBuffer()
                                for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                    // bp_rhythm holds a single id and needs an exact match. With
                                    // no match, the row's selection is cleared to empty strings
                                    // rather than left unchanged.
                                    if (item.value.toString() == filerLayoutAdapter.data[index].data.options[filterIndex].id.toString() ){
                                        sbName.append(filerLayoutAdapter.data[index].data.options[filterIndex].name)
                                        sbValue.append(filerLayoutAdapter.data[index].data.options[filterIndex].id)
                                    }
                                }
                                filerLayoutAdapter.data[index].data.select_value_01 = sbValue.toString()
                                filerLayoutAdapter.data[index].data.select_value_02 = sbName.toString()
                                filterLayoutAdapter?.notifyItemChanged(index)
                            }
                        }
                        if (item.key == "diagnosis_id" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            patientSearchDiagnosisDef(config.workroom_id, filerLayoutAdapter.data[index].data.label, item.value.toString(),index)
                        }
                        if (item.key == "tag_id" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            searchGroupOrganizationDef(config.workroom_id, filerLayoutAdapter.data[index].data.label, item.value.toString(),index)
                        }
                        // This block sits inside the per-entry loop, so the summary row is
                        // rewritten and the whole list redrawn once for every map entry on every
                        // row. Its state depends only on isSelectSaasFilter.
                        getPatientListFilterAdapter()?.data?.let {
                            if (it.size > 0){
                                for (indexFilter in it.indices){
                                    if (it[indexFilter].name == Constants.filterKey){
                                        it[indexFilter].is_selected = false
                                        // isSelectSaasFilter is only ever set to true here and
                                        // never reset, so once any entry restores a value, the
                                        // summary row keeps showing its label.
                                        if (isSelectSaasFilter){
                                            it[indexFilter].select_value_01 = it[indexFilter].label
                                            it[indexFilter].select_value_02 = it[indexFilter].label

                                        }else{
                                            it[indexFilter].select_value_01 = ""
                                            it[indexFilter].select_value_02 = ""

                                        }

                                    }
                                }
                                getPatientListFilterAdapter()?.notifyDataSetChanged()
                            }
                        }

                    }

                }

            }
        }
    }

}
