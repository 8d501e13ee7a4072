package com.dorratro.studio.ui.fragment.patient

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.model.NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean
import com.dorratro.studio.ui.activity.patient.InterventionPatientNoticeReleaseActivity
import com.dorratro.studio.ui.view.dialog.InterventionPatientChannelsDialog
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_filter_mmc_patient_list.*
import org.simple.eventbus.Subscriber

class MmcPatientListFragment : BaseNewFragment(), OnRefreshListener, OnLoadMoreListener {
    // region 常量、变量定义
    private lateinit var config: PatientTabConfig.DataBean
    private var isShowSelect: Boolean = false
    private var jsonMap: Map<String, Any>? = null
    private var sendType: String = ""
    private var selectAdapterData: MutableList<ItemsBean> = ArrayList()
    private var exculedAdapterData: MutableList<ItemsBean> = ArrayList()
    private var isFromPatientNotice = false
    private var isAllSelected = false
    private var totalCountPerson = 0

    @Subscriber(tag = "isShowSelect")
    fun onMessageEvent(event: Boolean) {
        // The event's value is ignored, so this subscriber only ever turns selection mode on. Only
        // cancel() turns it off.
        this.isShowSelect = true
        commonAdapter.setEidtStatus(this.isShowSelect)
        commonAdapter.notifyDataSetChanged()
        cl_bottom.visibility = if (this.isShowSelect) View.VISIBLE else View.GONE
        // The click handler is installed again on every event, so each call replaces the previous
        // one on the adapter.
        commonAdapter.singleOnItemClick { _, _, position ->
            // In selection mode a click toggles the patient's selection
            if (isShowSelect) {
                val item = commonAdapter.data[position]
                item.isSelected = !item.isSelected
                commonAdapter.notifyItemChanged(position)
                changeSelectNumber(item.isSelected, position, item)
            }
        }
        csb_cancel.setOnClickListener{cancel()}
        csb_add.setOnClickListener {
            Log.d("TAG", "mapRequest::: ${jsonMap}")
            // Selected rows are merged into selectAdapterData before the empty check, and
            // contains() skips rows that are already there. This covers rows marked selected
            // without a click passing through changeSelectNumber.
            for (position in commonAdapter.data) {
                if (position.isSelected&&!selectAdapterData.contains(position)) {
                    selectAdapterData.add(position)
                }
            }
            if (selectAdapterData.isEmpty()) {
                ToastUtil.showCommonToast("请选择患者")
                return@setOnClickListener
            }
            Log.d(
                "TAG",
                "onMessageEvent: patientListFilterAdapter.data:${commonAdapter.data}type:$sendType" + "totalCountPerson:$totalCountPerson"
            )
            if (!isFromPatientNotice) {
                //展示选择发布渠道
                InterventionPatientChannelsDialog(
                    requireActivity(),
                    isAllSelected,
                    extractNumber(csb_add.text.toString())!!,
                    jsonMap,
                    selectAdapterData,
                    exculedAdapterData,
                    workroom_id,
                    config.workroom_type,
                    groupKey,
                    scene
                ).show()

            } else {
                // jsonMap must already be set on this path, because the non-null assertion throws
                // if it is still null.
                jumpToAct(sendType,extractNumber(csb_add.text.toString())!!, jsonMap!!)
            }
        }


    }

    /**
     * Leaves selection mode and clears both the selected and excluded lists, so the next selection
     * starts empty and the button label returns to "确定".
     */
    private fun cancel() {
        isShowSelect = false
        isAllSelected = false
        setAllSelected(isAllSelected)
        iv_all.setImageResource(R.mipmap.group_invite_unselected)
        csb_add.text = "确定"
        exculedAdapterData.clear()
        selectAdapterData.clear()
        commonAdapter.setEidtStatus(isShowSelect)
        commonAdapter.notifyDataSetChanged()
        cl_bottom.visibility = if (isShowSelect) View.VISIBLE else View.GONE
        // The handler is installed again here as well. Because isShowSelect is now false, clicks
        // do nothing until the next "isShowSelect" event.
        commonAdapter.singleOnItemClick { _, _, position ->
            // In selection mode a click toggles the patient's selection
            if (isShowSelect) {
                val item = commonAdapter.data[position]
                item.isSelected = !item.isSelected
                commonAdapter.notifyItemChanged(position)
                changeSelectNumber(item.isSelected, position, item)
            }
        }
    }

    //跳转待发布通知页面
    private fun jumpToAct(
        type: String,
        count: Int,
        result: Map<String, Any>
    ) {
        val intent = Intent(activity, InterventionPatientNoticeReleaseActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("mapRequest", Gson().toJson(result))
        // The lists are copied into ArrayLists before being put in the Intent, so the extras are
        // Serializable snapshots that later edits to the fields do not reach.
        intent.putExtra("commonAdapterList", ArrayList(selectAdapterData))
        intent.putExtra("exculedAdapterData", ArrayList(exculedAdapterData))
        intent.putExtra("workroom_id", workroom_id)
        intent.putExtra("workroom_type", workroom_type)
        // When isAllSelected is true, the receiver gets the excluded list together with the total
        // count, rather than relying only on the selected list.
        intent.putExtra("isAllSelected", isAllSelected)
        intent.putExtra("totalCountPerson", count)
        JumpHelper.jump(context, intent, false)
    }

    fun changeSelectNumber(isItemSelect: Boolean, selectNumber: Int, item: ItemsBean) {
        // The check re-reads the adapter row rather than isItemSelect, so the row at selectNumber
        // must be the same object as item. A patient is kept in at most one of the two lists:
        // selecting moves it from the excluded list to the selected list, and deselecting does the
        // reverse.
        if (commonAdapter.data[selectNumber].isSelected) {
            if (!selectAdapterData.contains(item)) selectAdapterData.add(item)
            if(exculedAdapterData.contains(item)) exculedAdapterData.remove(item)
        }
        else {
            if (!exculedAdapterData.contains(item)) exculedAdapterData.add(item)
            if(selectAdapterData.contains(item))selectAdapterData.remove(item)
        }
        Log.d("TAG", "changeSelectNumber: ${selectAdapterData.size}:::${commonAdapter.data.size}")
        changeBtnSelectNumber()
    }

    override fun onResume() {
        super.onResume()
        // The cancel button stays invisible when the list is opened from a patient notice.
        // Otherwise the isTitleMore flag decides whether it is shown.
        if (isFromPatientNotice) {
            csb_cancel.visibility = View.INVISIBLE
        }
        else {
            if(!isTitleMore){
                csb_cancel.visibility = View.INVISIBLE
            }
            else{
                csb_cancel.visibility = View.VISIBLE
            }
        }
    }

    @Subscriber(tag = "InterventionPatientNoticeReleaseActivity.cancel")
    private fun interventionPatientNoticeReleaseActivityCancel(isFromPatientNotice: Boolean) {
        this.isFromPatientNotice = isFromPatientNotice
        if (!this.isFromPatientNotice) {
            csb_cancel.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_filter_mmc_patient_list

    companion object {
        private const val WORKROOM_ID = "workroom_id"
        private const val WORKROOM_TYPE = "workroom_type"
        private const val GROUP_ID = "group_id"
        private const val GROUP_KEY = "group_key"
        private const val TAB_ID = "tab"
        private const val IS_DOCTOR_TEAM = "isDocTeam"
        private const val DATA = "data"
        private const val IS_SHOW_SELECT = "isShowSelect"
        private const val ITS_TITLE_MORE = "isTitleMore"

        /**
         * Packs every parameter into the arguments Bundle under the keys above.
         * isShowEtPatientSearch is not written to the Bundle. data may be null and is stored as
         * Serializable.
         */
        fun newInstance(
            workRoomId: Int,
            workRoomType: Int,
            group_id: Int = -1,
            group_key: String = "",
            tab: Int = 2,
            isShowEtPatientSearch: Boolean = false,
            isDoctorTeam: Boolean,
            isShowSelect: Boolean,
            data: SelectOptionsBean?,
            isTitleMore: Boolean,
        ): MmcPatientListFragment {
            val fragment = MmcPatientListFragment()
            val bundle = Bundle()
            bundle.putInt(WORKROOM_ID, workRoomId)
            bundle.putInt(WORKROOM_TYPE, workRoomType)
            bundle.putInt(GROUP_ID, group_id)
            bundle.putString(GROUP_KEY, group_key)
            bundle.putInt(TAB_ID, tab)
            bundle.putBoolean(IS_DOCTOR_TEAM, isDoctorTeam)
            bundle.putSerializable(DATA, data)
            bundle.putBoolean(IS_SHOW_SELECT, isShowSelect)
            bundle.putBoolean(ITS_TITLE_MORE, isTitleMore)
            fragment.arguments = bundle
            return fragment
        }
    }
}
