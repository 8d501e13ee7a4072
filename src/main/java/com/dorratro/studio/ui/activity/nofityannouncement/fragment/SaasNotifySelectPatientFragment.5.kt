package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchProjectResponse
import com.dorratro.studio.ui.view.dialog.filter.CommonBpRhythmDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonPatientSearchDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSaasManageDoctorDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchTagDiseaseDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSelectFilterDialog
import java.util.Calendar
import java.util.Date

/**
 * Builds the patient filter list for a notice. Every picker writes its result back into the
 * FilterLayoutAdapter row at layPosition: select_value_01 holds the id or start value and
 * select_value_02 holds the label or end value. notifyItemChanged then redraws only that row.
 */
class SaasNotifySelectPatientFragment : BaseNewFragment(),
    OnRefreshListener, OnLoadMoreListener {

    private var pvTime: TimePickerView? = null

    /**
     * 当前选择的位置
     */
    var layPosition = -1

    //数据适配器
    var filterLayoutAdapter: FilterLayoutAdapter? = null


    /**
     * 选择管理医生
     */
    fun commonSearchManageDoctorCheckbox(
        options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
        strTilte: String,
        selectId: String
    ) {
        CommonSaasManageDoctorDialog(mActivity, strTilte, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                     // The result goes to the row at layPosition. It is dropped when layPosition
                     // is -1 or the adapter has no data, but the dialog is still dismissed. The
                     // caller must set layPosition before the dialog opens. An index past the data
                     // size would throw.
                     filterLayoutAdapter?.data?.let {
                        if (layPosition != -1) {
                            it[layPosition].data.apply {
                                select_value_01 = resultId
                                select_value_02 = resultStr
                            }
                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                    dialog.dismiss()
                }
            }, selectId
        ).show()
    }

    /**
     * 获取周期管理数据
     *
     * @param project_id
     * @param strTilte
     * @param selectId
     */
    fun patientSearchProject(project_id: Int, strTilte: String, selectId: String) {
        // The response is handed to PatientSearchProjectSubscriber together with the title and the
        // current selection, ready to open the project picker. The ioMain helper is bound to this
        // fragment and called with false.
        fromNetworks.patientSearchProject(project_id)
            .compose(RxFragmentHelper<Any>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(PatientSearchProjectSubscriber(this, strTilte, selectId, mActivity))
    }


    /**
     * 选择
     */
    fun commonSearchProjectCheckbox(
        options: List<PatientSearchProjectResponse.DataDTO>,
        strTilte: String,
        selectId: String
    ) {
        CommonPatientSearchDialog(mActivity, strTilte, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                     filterLayoutAdapter?.data?.let {
                        if (layPosition != -1) {
                            it[layPosition].data.apply {
                                select_value_01 = resultId
                                select_value_02 = resultStr
                            }
                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                    dialog.dismiss()
                }
            }, selectId
        ).show()
    }


    /**
     * 获取标签配置信息静默传值
     */
    fun patientSearchTagDisease(food_chain_key: Int, strTilte: String, selectId: String) {
        // This overload keeps the dialog's title and selected id, while the other overload takes a
        // selected value and position.
        fromNetworks.searchTagDisease(food_chain_key)
            .compose(RxFragmentHelper<Any>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(SaasNotifySelectPatientFragmentPatientSearchTagDiseaseSubscriber(this, strTilte, selectId, mActivity))
    }

    /**
     * 获取异常分组信息
     */
    fun searchAbnormalGroup(food_chain_key: Int, dimensionality: Int, isDef: Boolean = false) {
        // isDef and dimensionality are passed through to the subscriber, which decides how the
        // result is used.
        fromNetworks.searchAbnormalGroup(food_chain_key, dimensionality)
            .compose(RxFragmentHelper<Any>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false)).
             subscribe(SearchAbnormalGroupSubscriber(isDef, this, dimensionality , mActivity))

    }

    /**
     * 获取标签配置信息
     */
    @JvmOverloads
    fun patientSearchTagDisease(food_chain_key: Int, selectValue: String = "", selectPos: Int = -1) {
        fromNetworks.searchTagDisease(food_chain_key)
            .compose(RxFragmentHelper<Any>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(PatientSearchTagDiseaseIndexSubscriber(this, selectValue, selectPos, mActivity))
    }

    /**
     * 选择
     *
     * @param options
     */
    fun commonSearchTagDisease(
        options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
        strTilte: String,
        selectId: String
    ) {
        CommonSearchTagDiseaseDialog(mActivity, strTilte, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                     filterLayoutAdapter?.data?.let {
                        if (layPosition != -1) {
                            it[layPosition].data.apply {
                                select_value_01 = resultId
                                select_value_02 = resultStr
                            }
                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                    dialog.dismiss()
                }
            }, selectId
        ).show()
    }


    /**
     * 血压心律
     */
    fun commonCommonBpRhythmDialog(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String) {
        // This dialog reports through a click listener, not through the shared result callback.
        // onSelect does not dismiss the dialog, and onDismiss does nothing.
        val dialog = CommonBpRhythmDialog(options, mActivity, strTilte)
        dialog.setClicklistener(object : CommonBpRhythmDialog.ClickListenerInterface {
            override fun onSelect(type_key: Int, type_name: String, position: Int) {
                 filterLayoutAdapter?.data?.let {
                    if (layPosition != -1) {
                        it[layPosition].data.apply {
                            // A type_key of -1 is stored as an empty id, not "-1", while the name
                            // is still stored.
                            select_value_01 = if (type_key != -1) type_key.toString() else ""
                            select_value_02 = type_name
                        }
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }


    /**
     * 选择
     */
    fun commonFilterCheckbox(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTitle: String) {
        // No id is preselected, because this dialog always opens with an empty selection.
        CommonSelectFilterDialog(mActivity, strTitle, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                     filterLayoutAdapter?.data?.let {
                        if (layPosition != -1) {
                            it[layPosition].data.apply {
                                select_value_01 = resultId
                                select_value_02 = resultStr
                            }
                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                    dialog.dismiss()
                }
            }, ""
        ).show()
    }

    /**
     * 选择时间
     * start_end_time 0 开始 1 结束
     */
    fun selectTimeDialog(start_end_time: Int, titleStr: String, selectStartTime: String = "") {
        // Hides the soft keyboard before the picker opens, since the picker is attached to the
        // content view and the keyboard could cover it.
        KeyBoardUtils.hideInputForce(mActivity)
        val calendarNow = Calendar.getInstance()
        val calendarMin = Calendar.getInstance()
        // Calendar's set operator takes year, month, day, and months count from 0, so this is 1
        // January 1970, the earliest date the picker allows.
        calendarMin[1970, 0] = 1
        pvTime = TimePickerBuilder(mActivity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                // The chosen date is formatted by StringsUtil.getTimeYm and stored as text. The
                // picker shows only year, month and day, because the type array turns off hour,
                // minute and second.
                val format = StringsUtil.getTimeYm(date)
                // start_end_time 0 writes the start into select_value_01 and 1 writes the end into
                // select_value_02 of the same row. Any other value is ignored, so the adapter is
                // not refreshed.
                when (start_end_time) {
                    0 -> {
                         filterLayoutAdapter?.data?.let {
                            if (layPosition != -1) {
                                it[layPosition].data.select_value_01 = format
                                filterLayoutAdapter?.notifyItemChanged(layPosition)
                            }
                        }
                    }
                    1 -> {
                         filterLayoutAdapter?.data?.let {
                            if (layPosition != -1) {
                                it[layPosition].data.select_value_02 = format
                                filterLayoutAdapter?.notifyItemChanged(layPosition)
                            }
                        }
                    }
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_time) { v: View ->
            val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
            val tvFinish = v.findViewById<TextView>(R.id.tv_suer)
            v.findViewById<TextView>(R.id.tv_title).text = titleStr
            tvFinish.setOnClickListener {
                // returnData sends the current wheel value to onTimeSelect. The picker does not
                // dismiss itself from this custom layout, so dismiss is called by hand. pvTime is
                // set once build() returns and before show(), so it is non-null when these buttons
                // can be tapped.
                pvTime!!.returnData()
                pvTime!!.dismiss()
            }
            tvCancel.setOnClickListener { pvTime!!.dismiss() }
        }.setRangDate(calendarMin, calendarNow).setDate(if (!TextUtils.isEmpty(selectStartTime)) Utils.getDateStringOfCalendar(selectStartTime) else calendarNow)
            .setDecorView(mActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        pvTime?.show()
    }

    /**
     * 获取标签
     *
     * @param project_id
     */
    @JvmOverloads
    fun patientSearchTag(project_id: Int, selectValue: String = "", selectPos: Int = -1) {
        fromNetworks.patientSearchTag(project_id)
            .compose(RxFragmentHelper<Any>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(PatientSearchTagSubscriber(this, selectValue, selectPos, mActivity))
    }

    /**
     * 获取管理医生信息
     */
    @JvmOverloads
    fun searchManageDoctor(food_chain_key: Int, selectValue: String = "", selectPos: Int = -1) {
        fromNetworks.searchManageDoctor(food_chain_key)
            .compose(RxFragmentHelper<Any>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(SearchManageDoctorSubscriber(this, selectValue, selectPos, mActivity))
    }

}
