/*
 * Binds a list of form groups, each with a title and a nested list of fields, and edits those
 * fields in place when a row is tapped. A tap is routed by the field's type and then its name to a
 * text input, a fixed or network-loaded choice list, a hospital search or a date picker. Every
 * successful edit writes into the shared field object, refreshes that row and fires
 * isInputComplete so the host can recheck the form. The adapter-level hospId and careerId connect
 * dependent choices: a hospital must be picked before departments load, and a profession before
 * job ranks load.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.app.Dialog
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.qqtheme.framework.picker.DatePicker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinozo.libcommon.baseinterface.iResult0Callback
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.DeptResponse
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.entity.ProjectFormResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.DateWheelUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.ui.view.CommonInputDialog
import com.dorratro.studio.ui.view.CommonSearchSelectDialog
import com.dorratro.studio.ui.view.CommonSelectDialog
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 * The outer adapter for the form; buId scopes the profession lookup, and isInputComplete is called
 * with no arguments after each accepted edit, carrying no information about which field changed.
 */
class ProjectUserInfoAdapter(
        val activity: BaseActivity,
        val buId: String,
        private val isInputComplete: iResult0Callback
) : BaseQuickAdapter<ProjectFormResponse.UserInfoField, BaseViewHolder>(R.layout.item_project_userinfo_outter) {
    /**
     * Holds the hospital chosen through the hosp_id search and gates the dept_id branch. It starts
     * null and is set only by a selection made through this adapter, so a hospital value already
     * present in the field data does not by itself enable department lookup. Because it lives on
     * the outer adapter, it is shared by every group it binds.
     */
    var hospId: String? = null
    /**
     * The profession id chosen through the career_id branch. It follows the same rules as hospId:
     * it starts null, is set only by a selection here, is shared across groups, and is required
     * before job_rank can load.
     */
    var careerId: String? = null
    /**
     * Binding is repeated whenever a row is recycled, so each bind builds a fresh layout manager,
     * content adapter and click listener for the group being shown.
     */
    override fun convert(holder: BaseViewHolder, item: ProjectFormResponse.UserInfoField) {
        holder.setText(com.jalravo.imres.R.id.tv_title, item.title)
        val rvContent = holder.getView<RecyclerView>(R.id.rv_userinfo_content)
        rvContent.layoutManager = LinearLayoutManager(context)
        // The inner adapter receives the group's own fields_content list, so every edit below
        // mutates those entries directly and the values stay in the data model rather than only in
        // the views; required is passed through to the inner adapter unchanged.
        val contentAdapter = ProjectUserinfoContentAdapter(item.fields_content, item.required)
        rvContent.adapter = contentAdapter
        rvContent.singleClick {
        }
        // Position is the index in the inner list, used both to read the field and to refresh just
        // that row after an edit.
        contentAdapter.singleOnItemClick { adapter, view, position ->
            val fieldContent = contentAdapter.data[position]
            // A field whose value_editable flag is false shows a "not editable" toast, and no
            // dialog opens.
            if (!fieldContent.value_editable) {
                ToastUtil.showCommonToast("不可编辑")
                return@singleOnItemClick
            }
            // A null type, or any type other than the four handled below, makes the tap do
            // nothing.
            if (fieldContent.type != null) {
                when (fieldContent.type) {
                    "input" -> {
                        // The placeholder is passed for both of the first two text arguments, and
                        // the current value pre-fills the dialog.
                        CommonInputDialog(activity, fieldContent.placeholder,
                                fieldContent.placeholder, fieldContent.value,
                                object : iResult1ParamDialogCallback<String> {
                                    // Each validation failure returns before dismiss, so the
                                    // dialog stays open and the user can correct the entry. Names
                                    // without a rule here are accepted as typed.
                                    override fun callback(dialog: Dialog, result: String) {
                                        //校验特定信息
                                        if (fieldContent.name != null) {
                                            when (fieldContent.name) {
                                                "name" //姓名
                                                -> {
                                                    // An empty name passes; a name of 16 or more
                                                    // characters is rejected with a toast.
                                                    if (!TextUtils.isEmpty(result)) {
                                                        if (result.length > 15) {
                                                            ToastUtil.showCommonToast("姓名不能超过15位")
                                                            return
                                                        }
                                                    }
                                                }
                                                "id_card" -> {
                                                    // An empty ID number passes; anything else must
                                                    // satisfy Utils.isTrueIdCard.
                                                    if (!TextUtils.isEmpty(result)) {//身份证
                                                        if (!Utils.isTrueIdCard(result)) {
                                                            ToastUtil.showCommonToast("请输入正确的身份证号码")
                                                            return
                                                        }
                                                    }
                                                }
                                                "mail" //邮箱
                                                -> {
                                                    if (!TextUtils.isEmpty(result)) {
                                                        // The 50-character limit is checked on the raw text,
                                                        // while the format check uses the trimmed text. The
                                                        // value stored below is still the raw result, so
                                                        // surrounding spaces are kept if the trimmed form
                                                        // passes.
                                                        if (result.length > 50) {
                                                            ToastUtil.showCommonToast("邮箱不能超过50个字符")
                                                            return
                                                        } else if (!Utils.isTrueEmail(result.trim())) {
                                                            ToastUtil.showCommonToast("请输入正确的邮箱")
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Runs only after validation: close the dialog, store the
                                        // text, redraw the row, then notify the host.
                                        dialog.dismiss()
                                        fieldContent.value = result
                                        contentAdapter.notifyItemChanged(position)
                                        isInputComplete.callback()
                                    }
                                }
                        ).show()
                    }
                    "select" -> {
                        if (fieldContent.name != null) {
                            when (fieldContent.name) {
                                "sex" -> {
                                    // Builds the label of the current choice to pass as the
                                    // dialog's preselection: id "0" becomes 男 (male), "1" becomes
                                    // 女 (female), any other non-empty id becomes 未知 (unknown), and
                                    // an empty id leaves the preselection empty.
                                    var requestContent = ""
                                    if (!TextUtils.isEmpty(fieldContent.id)) {
                                        requestContent = if (fieldContent.id == "0")
                                            "男"
                                        else if (fieldContent.id == "1")
                                            "女"
                                        else
                                            "未知"
                                    }
                                    CommonSelectDialog(activity, "选择性别",
                                            mutableListOf("男", "女"),
                                            object : iResult1ParamDialogCallback<Int> {
                                                override fun callback(dialog: Dialog, result: Int) {
                                                    dialog.dismiss()
                                                    // The chosen index is stored as the id, so picking
                                                    // the second entry gives id "1". This matches the
                                                    // mapping above, which restores the same label the
                                                    // next time the dialog opens.
                                                    fieldContent.requestUseId = true//指定需要请求ID
                                                    fieldContent.id = result.toString()
                                                    when (result) {
                                                        0 -> fieldContent.value = "男"
                                                        1 -> fieldContent.value = "女"
                                                        else -> fieldContent.value = "未知"
                                                    }
                                                    contentAdapter.notifyItemChanged(position)
                                                    isInputComplete.callback()
                                                }
                                            }, requestContent).show()
                                }
                                "career_id" -> {//选择职业
                                    // The profession list is fetched for buId each time the row is
                                    // tapped, and the dialog is built only inside success, so
                                    // nothing opens unless that call succeeds.
                                    activity.fromNetwork.getProjectProfession(buId)
                                            .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity, true))
                                            .subscribe(object : MySubscribe<ProfessionResponse>(activity, true) {
                                                override fun success(t: ProfessionResponse) {
                                                    val professions = ArrayList<String>()
                                                    // Names are added in the same order as t.data, so
                                                    // the index returned by the dialog maps straight
                                                    // back to t.data[result].
                                                    for (data in t.data) {
                                                        professions.add(data.name)
                                                    }
                                                    CommonSelectDialog(activity, fieldContent.placeholder,
                                                            professions,
                                                            object : iResult1ParamDialogCallback<Int> {
                                                                override fun callback(dialog: Dialog, result: Int) {
                                                                    dialog.dismiss()
                                                                    val data = t.data[result]
                                                                    // The condition amounts to careerId != data.value.
                                                                    // If the previous career was "3" and "5" is picked,
                                                                    // job_rank is cleared. Picking "3" again keeps it.
                                                                    // On the first pick, careerId is null, so any
                                                                    // job_rank already filled in is cleared as well.
                                                                    // Only job_rank fields in this same group are reset.
                                                                    if (careerId == null || (careerId != null && careerId != data.value)) {//设置了新的，职称就需要重置
                                                                        for (fieldContent in item.fields_content) {
                                                                            if (fieldContent.name == "job_rank") {
                                                                                fieldContent.value = ""
                                                                                fieldContent.id = ""
                                                                                // The reset changes a row other than the one tapped,
                                                                                // so the whole inner list is redrawn rather than a
                                                                                // single item.
                                                                                contentAdapter.notifyDataSetChanged()
                                                                            }
                                                                        }
                                                                    }
                                                                    // careerId is assigned only after the reset check,
                                                                    // so that check compares against the previous career
                                                                    // rather than the new one.
                                                                    fieldContent.id = data.value
                                                                    careerId = data.value
                                                                    fieldContent.requestUseId = true
                                                                    fieldContent.value = data.name
                                                                    contentAdapter.notifyItemChanged(position)
                                                                    isInputComplete.callback()
                                                                }
                                                            }, fieldContent.value).show()
                                                }
                                            })
                                }
                                "job_rank" -> {//选择职称
                                    // Without a career chosen through this adapter, the rank list
                                    // cannot be requested, so a toast asks for a profession first.
                                    if (careerId == null) {
                                        ToastUtil.showCommonToast("请先选择一个职业")
                                        return@singleOnItemClick
                                    }
                                    // Job ranks are fetched using the chosen career id, so the
                                    // list shown depends on the last career_id selection.
                                    activity.fromNetwork.getProfession(careerId)
                                            .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity, true))
                                            .subscribe(object : MySubscribe<ProfessionResponse>(activity, true) {
                                                override fun success(t: ProfessionResponse) {
                                                    val job_ranks = ArrayList<String>()
                                                    for (data in t.data) {
                                                        job_ranks.add(data.name)
                                                    }
                                                    CommonSelectDialog(activity, fieldContent.placeholder, job_ranks,
                                                            object : iResult1ParamDialogCallback<Int> {
                                                                override fun callback(dialog: Dialog, result: Int) {
                                                                    dialog.dismiss()
                                                                    // The index maps back to t.data in the same order
                                                                    // the names were added.
                                                                    val data = t.data[result]
                                                                    fieldContent.id = data.value
                                                                    fieldContent.requestUseId = true
                                                                    fieldContent.value = data.name
                                                                    contentAdapter.notifyItemChanged(position)
                                                                    isInputComplete.callback()
                                                                }
                                                            }, fieldContent.value).show()
                                                }
                                            })
                                }
                            }
                        }
                    }
                    "search" -> {
                        // Only dept_id and hosp_id are handled for the search type; other names do
                        // nothing.
                        if (fieldContent.name == "dept_id") {
                            //选择科室
                            if (hospId == null) {
                                ToastUtil.showCommonToast("请先选择医院/机构")
                                return@singleOnItemClick
                            }
                            // Departments are loaded for the hospital last picked in this adapter.
                            // Unlike the profession branches, the id stored is data.id rather than
                            // data.value.
                            activity.fromNetwork.getDeptList(hospId)
                                    .compose(RxActivityHelper<DeptResponse>().ioMain(activity, true))
                                    .subscribe(object : MySubscribe<DeptResponse>(activity, true) {
                                        override fun success(t: DeptResponse) {
                                            val depts = ArrayList<String>()
                                            for (data in t.data) {
                                                depts.add(data.name)
                                            }
                                            CommonSelectDialog(activity, fieldContent.placeholder, depts,
                                                    object : iResult1ParamDialogCallback<Int> {
                                                        override fun callback(dialog: Dialog, result: Int) {
                                                            dialog.dismiss()
                                                            val data = t.data[result]
                                                            fieldContent.id = data.id
                                                            fieldContent.requestUseId = true
                                                            fieldContent.value = data.name
                                                            contentAdapter.notifyItemChanged(position)
                                                            isInputComplete.callback()
                                                        }
                                                    }, fieldContent.value).show()
                                        }
                                    })
                        } else if (fieldContent.name == "hosp_id") {//选择医院
                            // Holds the most recent search response and is captured by both dialog
                            // callbacks, so a picked index is resolved against the list from the
                            // latest completed search.
                            var searchData: ProfessionResponse? = null
                            CommonSearchSelectDialog(activity, "选择医院/机构",
                                    "搜索医院/机构", object : iResult2OParamCallback<String, iResult1ParamCallback<List<String>>> {
                                // Called with the search text. It queries hospitals, keeps the
                                // response in searchData, and hands the names back through the
                                // callback so the dialog can list them in the same order.
                                override fun callback(result: String, callback: iResult1ParamCallback<List<String>>) {
                                    activity.fromNetwork.getHostList(result)
                                            .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity, true))
                                            .subscribe(object : MySubscribe<ProfessionResponse>(activity, true) {
                                                override fun success(t: ProfessionResponse) {
                                                    searchData = t
                                                    val hosts = ArrayList<String>()
                                                    for (data in t.data) {
                                                        hosts.add(data.name)
                                                    }
                                                    callback.callback(hosts)
                                                }
                                            })
                                }

                            }, object : iResult1ParamCallback<Int> {
                                // A pick is ignored if no search has returned yet or the last
                                // search returned nothing.
                                override fun callback(index: Int) {
                                    if (searchData != null) {
                                        if (searchData!!.data.size > 0) {
                                            val data = searchData!!.data[index]
                                            // This mirrors the career reset. Choosing a hospital
                                            // different from hospId, or choosing one while hospId
                                            // is still null, clears the dept_id fields in this
                                            // group, because departments belong to a hospital.
                                            if (hospId == null || (hospId != null && hospId != data.hosp_id)) {//设置了新的医院，科室就需要重置
                                                for (fieldContent in item.fields_content) {
                                                    if (fieldContent.name == "dept_id") {
                                                        fieldContent.value = ""
                                                        fieldContent.id = ""
                                                        contentAdapter.notifyDataSetChanged()
                                                    }
                                                }
                                            }
                                            // The hospital's hosp_id becomes both the field's id
                                            // and the adapter-wide hospId. This is assigned after
                                            // the reset check so the check sees the old hospital.
                                            fieldContent.id = data.hosp_id
                                            hospId = data.hosp_id
                                            fieldContent.requestUseId = true
                                            fieldContent.value = data.name
                                            contentAdapter.notifyItemChanged(position)
                                            isInputComplete.callback()
                                        }
                                    }
                                }

                            }, true).show()
                        }
                    }
                    "date" -> {
                        // Only the bday field is handled; other date fields do nothing.
                        if (fieldContent.name == "bday") {//出生日期
                            val picker: DatePicker
                            // With no current value, the picker opens with its default selection.
                            // Otherwise, the existing value is handed to DateWheelUtils to seed
                            // the wheels.
                            if (TextUtils.isEmpty(fieldContent.value))
                                picker = DateWheelUtils.getDatePicker(activity)
                            else
                                picker = DateWheelUtils.getDatePicker(activity, fieldContent.value)
                            picker.show()
                            // The listener is attached right after show, and it runs only when the
                            // user confirms a date, so attaching it in this order still catches
                            // the pick.
                            picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                                override fun onDatePicked(year: String, month: String, day: String) {
                                    // The picked parts are joined with hyphens in year-month-day
                                    // order. This branch sets no id or requestUseId, so only the
                                    // text value changes.
                                    fieldContent.value = "$year-$month-$day"
                                    contentAdapter.notifyItemChanged(position)
                                    isInputComplete.callback()
                                }
                            })
                        }
                    }
                }
            }
        }
    }

}
