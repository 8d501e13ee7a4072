package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Dialog
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse
import com.dorratro.studio.model.patient.SearchManagePlanResponse
import com.dorratro.studio.model.patient.SearchWarningPlanResponse
import com.dorratro.studio.ui.view.dialog.filter.CommonGroupOrganizationDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonManagePlanDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchDiagnosisDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonWarningPlanDialog

// Holds the filter-reset logic and the helpers that load options from the network and open the
// selection dialogs for each filter kind (manage plan, diagnosis, group organization,
// warning plan, project and manage doctor).
class SaasNotifySelectPatientFragment : BaseNewFragment() ,OnLoadMoreListener, OnRefreshListener {

    /**
     * Set by the host before a dialog opens; the dialog callbacks write the picked value into this
     * adapter row.
     */
    protected var filterLayoutAdapter: FilterLayoutAdapter? = null
    /**
     * Index of the filter row a dialog is editing; -1 means no row, and then dialog callbacks
     * write nothing.
     */
    protected var layPosition = -1

    fun resetFilterKeyValue(filterLayoutType:FilterLayoutType){
        // A type of "title" or "input" matches neither this branch nor any later one, so those
        // rows are left unchanged by a reset.
        if(filterLayoutType.data.type=="title" && filterLayoutType.data.type=="input"){

        }else if(filterLayoutType.data.type=="select_label"){
            // The "mark" row keeps its choices in nested tag groups, so every option in every
            // group is cleared, not just the top-level options list.
            if(filterLayoutType.data.name=="mark"){
                // Index ranges run from 0 to size - 1; an empty list gives 0..-1, which is empty,
                // so nothing is touched.
                val size = filterLayoutType.data.tagOptions.size - 1
                for (i in 0..size) {
                    val size1 = filterLayoutType.data.tagOptions[i].options.size - 1
                    for (j in 0..size1) {
                        if (filterLayoutType.data.tagOptions[i].options[j].select) {
                            filterLayoutType.data.tagOptions[i].options[j].select = false
                        }
                    }
                }
            }
            else if(filterLayoutType.data.name=="manage_doctor"){
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02=""
            }
            else{
                val size = filterLayoutType.data.options.size - 1
                for (i in 0..size) {
                    if (filterLayoutType.data.options[i].select) {
                        filterLayoutType.data.options[i].select = false
                    }
                }
            }
        }else if(filterLayoutType.data.type== "select") {
            // Both values are cleared before the options are looked at, so a reset always empties
            // the stored key and name even when the options loop is skipped.
            filterLayoutType.data.select_value_01 = ""
            filterLayoutType.data.select_value_02=""

            // When is_api is set the choices come from the network and live only in
            // select_value_01/02, so the options list is not walked. The null and empty checks
            // keep the loop away from a missing list.
            if(filterLayoutType.data.is_api || filterLayoutType.data.options==null || filterLayoutType.data.options.size<=0){

            }
            else{
                val size = filterLayoutType.data.options.size - 1
                for (i in 0..size) {
                    if (filterLayoutType.data.options[i].select) {
                        filterLayoutType.data.options[i].select = false
                    }
                }
            }
        }else if(filterLayoutType.data.type=="range"){
            // Every range name, including age, join_date and visit_date, clears the same two
            // bounds, so a new range name needs no extra branch here.
            if (filterLayoutType.data.name == "age") {
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            } else if (filterLayoutType.data.name == "join_date") {
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            } else if (filterLayoutType.data.name == "visit_date") {
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            }
            else{
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            }
        }

    }
    ///管理计划
    fun searchManagePlan(type: Int, strTilte: String) {

        // The result goes to SearchManagePlanSubscriber, which receives this fragment and the
        // title, so the dialog is opened from there once the list arrives.
        fromNetworks.searchManagePlan(type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(SearchManagePlanSubscriber(this,strTilte,mActivity))
    }
    /**
     * Each pick stores the key in select_value_01 and the display name in select_value_02 of the
     * row at layPosition, then redraws only that row.
     */
    fun commonCommonManagePlanDialog(data: List<SearchManagePlanResponse.DataDTO>?, strTilte: String) {
        val dialog=CommonManagePlanDialog(data,mActivity,strTilte)
        dialog.setClicklistener (object :CommonManagePlanDialog.ClickListenerInterface{
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                // The adapter or its data can be absent when the dialog fires, so the write is
                // skipped instead of failing.
                if (filterLayoutAdapter!=null && filterLayoutAdapter!!.data!=null){
                    val list=filterLayoutAdapter!!.data
                    if (layPosition!=-1){
                        list[layPosition].data.select_value_01 = type_key
                        list[layPosition].data.select_value_02=type_name
                        filterLayoutAdapter!!.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }
    //查询诊断
    fun patientSearchDiagnosisDef(type: Int, strTilte: String,selectValue:String="",selectPos:Int=-1) {
        fromNetworks.patientSearchDiagnosis(type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(PatientSearchDiagnosisDefSubscriber(selectValue,this,selectPos,mActivity))
    }
    fun patientSearchDiagnosis(type: Int, strTilte: String,selectId:String) {
        fromNetworks.patientSearchDiagnosis(type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(PatientSearchDiagnosisSubscriber(this,strTilte,selectId,mActivity))
    }
    fun commonSearchDiagnosisDialog( options: List<PatientSearchDiagnosisResponse.DataDTO>, strTilte: String,selectId:String) {
        // The options are copied into a mutable list because the dialog takes a MutableList while
        // callers pass a read-only List.
        val dialog=CommonSearchDiagnosisDialog(mActivity,strTilte,options.toMutableList(),object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, value01: String, value02: String) {
                if (filterLayoutAdapter!=null && filterLayoutAdapter!!.data!=null){
                    val list=filterLayoutAdapter!!.data
                    if (layPosition!=-1){
                        list[layPosition].data.select_value_01 = value01
                        list[layPosition].data.select_value_02=value02
                        filterLayoutAdapter!!.notifyItemChanged(layPosition)
                    }
                }
                // This dialog is closed from the callback; the other dialogs here are left to
                // close themselves.
                dialog.dismiss()
            }

        },selectId)
        dialog.show()
    }
    //随访管家
    fun searchGroupOrganizationDef(type: Int, strTilte: String,selectValue:String="",selectPos:Int=-1) {
        fromNetworks.searchGroupOrganization(type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(SearchGroupOrganizationDefSubscriber(selectValue,this,selectPos,mActivity))
    }
    fun searchGroupOrganization(type: Int, strTilte: String) {
        fromNetworks.searchGroupOrganization(type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(SearchGroupOrganizationSubscriber(this,strTilte,mActivity))
    }
    fun commonGroupOrganizationDialog(data: List<SearchGroupOrganizationResponse.DataDTO>?, strTilte: String) {
        val dialog=CommonGroupOrganizationDialog(data,mActivity,strTilte)
        dialog.setClicklistener (object :CommonGroupOrganizationDialog.ClickListenerInterface{
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                if (filterLayoutAdapter!=null && filterLayoutAdapter!!.data!=null){
                    val list=filterLayoutAdapter!!.data
                    if (layPosition!=-1){
                        list[layPosition].data.select_value_01 = type_key
                        list[layPosition].data.select_value_02=type_name
                        filterLayoutAdapter!!.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }

    //预警计划
    fun searchWarningPlanDef(type: Int, strTilte: String,selectValue:String="",selectPos:Int=-1) {
        fromNetworks.searchWarningPlan(type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(SearchWarningPlanDefSubscriber(selectValue,this,selectPos,mActivity))
    }
    fun searchWarningPlan(type: Int, strTilte: String) {
        fromNetworks.searchWarningPlan(type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(SearchWarningPlanSubscriber(this,strTilte,mActivity))
    }
    fun commonWarningPlanDialog(data: List<SearchWarningPlanResponse.DataDTO>?, strTilte: String) {
        val dialog=CommonWarningPlanDialog(data,mActivity,strTilte)
        dialog.setClicklistener (object :CommonWarningPlanDialog.ClickListenerInterface{
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                if (filterLayoutAdapter!=null && filterLayoutAdapter!!.data!=null){
                    val list=filterLayoutAdapter!!.data
                    if (layPosition!=-1){
                        list[layPosition].data.select_value_01 = type_key
                        list[layPosition].data.select_value_02=type_name
                        filterLayoutAdapter!!.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }
    //项目
    fun patientSearchProjectDef(type: Int, strTilte: String,selectValue:String="",selectPos:Int=-1) {
        fromNetworks.patientSearchProject(type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(PatientSearchProjectDefSubscriber(selectValue,this,selectPos,mActivity))
    }

    /**
     * Unlike the other loaders, the manage doctor lookup passes selectId on to its subscriber
     * along with the title.
     */
    fun patientSearchManageDoctor(type: Int, strTilte: String, selectId:String) {
        fromNetworks.searchManageDoctor(type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(PatientSearchManageDoctorSubscriber(this,strTilte,selectId,mActivity))
    }

}
