package com.dorratro.studio.ui.fragment.patient

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ui.activity.adapter.SelectAbnomalStatusAdapter
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import rx.subscriptions.CompositeSubscription

class MmcPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    private var selectAbnomalStatusAdapter0: SelectAbnomalStatusAdapter? = null
    private var selectAbnomalStatusAdapter1: SelectAbnomalStatusAdapter? = null
    private var selectAbnomalStatusAdapter2: SelectAbnomalStatusAdapter? = null
    private var selectAbnomalStatusAdapter3: SelectAbnomalStatusAdapter? = null
    private var selectAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()
    private var exculedAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()
    private var isShowSelect = false
    private var isAllSelected = false
    private val disposables: CompositeSubscription = CompositeSubscription()

    private var select_value_01: String? = null

    private fun patientSearchConfigWithScene() {
        fromNetworks.patientSearchConfigMmcAbnormal(workroom_id)
            .compose(RxFragmentHelper().ioMain(activity, this, false))
            .subscribe(
                object : NetCallback<PatientSearchConfigResponse>(
                    activity
                ) {
                    override fun success(response: PatientSearchConfigResponse) {
                        val data: PatientSearchConfigResponse.DataDTO = response.data
                        initCheckboxFilter(data)
                    }
                }
            )
    }

    /**
     * A null config leaves all four filters untouched. Adapter 0 must be built before
     * initselectAbnomalStatusData2, which reads its data. Every step calls requireView, so this
     * only works while the view exists.
     */
    fun initCheckboxFilter(abnormal_config: PatientSearchConfigResponse.DataDTO? = null) {
        abnormal_config?.let {
            selectAbnomalStatusAdapter0(it)
            selectAbnomalStatusAdapter1(it)
            selectAbnomalStatusAdapter2(it)
            selectAbnomalStatusAdapter3(it)
            initselectAbnomalStatusData2()
        }
    }

    fun selectAbnomalStatusAdapter0(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter0 = SelectAbnomalStatusAdapter(0)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).adapter =
            selectAbnomalStatusAdapter0

        // A saved selection string restores the checked state of group 0. Without one, the options
        // are shown as received.
        if (select_value_01?.isNotEmpty() == true) {
            val abnomalMsg = parseAbnomalAndGroup(select_value_01!!);
            for (index in dataDto.options[0].options.indices) {
                for (subIndex in abnomalMsg[0].indices) {
                    dataDto.options[0].options[index].setSelect(
                        abnomalMsg[0][subIndex] == dataDto.options[0].options[index].id.toInt()
                    )
                }
            }
            selectAbnomalStatusAdapter0?.setNewInstance(dataDto.options[0].options)
        } else {
            selectAbnomalStatusAdapter0?.setNewInstance(dataDto.options[0].options)
        }

        // Item 0 of this list acts as the "all" entry. Tapping it selects only itself. Tapping any
        // other entry toggles that entry instead.
        selectAbnomalStatusAdapter0?.setOnItemClickListener(
            SingleOnItemClick800 { position ->
                val dataDto = selectAbnomalStatusAdapter0?.data as List<PatientSearchConfigResponse.DataDTO.OptionsDTO>

                if (position == 0) {
                    dataDto.forEachIndexed { index, item -> item.select = index == position }
                } else {
                    // The "all" entry is taken out while toggling so that position - 1 addresses
                    // the tapped item. It is put back at index 0 afterwards, so the adapter order
                    // stays the same.
                    val allSelect = dataDto[0]
                    (dataDto as MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO>).removeAt(
                        0
                    )
                    dataDto[position - 1].select = !dataDto[position - 1].select
                    dataDto.add(0, allSelect)
                    // At least one entry always stays selected. If the last real entry is cleared,
                    // "all" is selected again.
                    if (dataDto.filter { it.select }.isEmpty()) dataDto[0].select = true
                    // This runs after "all" is back in the list. Whenever more than one entry ends
                    // up selected, "all" is cleared, so it never appears alongside a specific
                    // choice.
                    if (dataDto.filter { it.select }.size != 1) allSelect.select = false
                }



                // With one selection its own id drives the group search. With several, the second
                // selected entry's id is used. The reads from adapters 1 to 3 assume each already
                // has a selected item; otherwise [0] throws.
                if (dataDto.filter { it.select }.size == 1) {
                    val select_value_01 = dataDto.filter { it.select }[0].id.toInt()
                    val select_value_005 = selectAbnomalStatusAdapter1!!.data.filter { it.select }[0].id.toInt()
                    val select_value_006 = selectAbnomalStatusAdapter2!!.data.filter { it.select }[0].id.toInt()
                    val select_value_007 = selectAbnomalStatusAdapter3!!.data.filter { it.select }[0].id.toInt()
                    searchAbnormalGroup(workroom_id, select_value_01)
                } else {
                    val select_value_01 = dataDto.filter { it.select }
                    val select_value_005 = selectAbnomalStatusAdapter1!!.data.filter { it.select }[0].id.toInt()
                    val select_value_006 = selectAbnomalStatusAdapter2!!.data.filter { it.select }[0].id.toInt()
                    val select_value_007 = selectAbnomalStatusAdapter3!!.data.filter { it.select }[0].id.toInt()
                    searchAbnormalGroup(workroom_id, select_value_01.get(1).id.toInt())
                }
                selectAbnomalStatusAdapter0?.notifyDataSetChanged()
            }
        )
    }

    fun selectAbnomalStatusAdapter1(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter1 = SelectAbnomalStatusAdapter(1)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).adapter =
            selectAbnomalStatusAdapter1
        selectAbnomalStatusAdapter1?.setOnItemClickListener(
            SingleOnItemClick800 { _ ->
            }
        )
    }

    fun selectAbnomalStatusAdapter2(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter2 = SelectAbnomalStatusAdapter(2)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).adapter =
            selectAbnomalStatusAdapter2


        // Without a saved selection, the first option of group 2 is preselected, provided the list
        // is not empty.
        if (select_value_01?.isNotEmpty() == true) {
            val abnomalMsg = parseAbnomalAndGroup(select_value_01!!);
            for (index in dataDto.options[2].options.indices) {
                for (subIndex in abnomalMsg[2].indices) {
                    dataDto.options[2].options[index].setSelect(
                        abnomalMsg[2][subIndex] == dataDto.options[2].options[index].id.toInt()
                    )
                }
            }
            selectAbnomalStatusAdapter2?.setNewInstance(dataDto.options[2].options)
        } else {
            if (dataDto.options[2].options.size > 0)
                dataDto.options[2].options[0].setSelect(true)
            selectAbnomalStatusAdapter2?.setNewInstance(dataDto.options[2].options)
        }

        selectAbnomalStatusAdapter2!!.setOnItemClickListener(
            SingleOnItemClick800 { _ ->
            }
        )
    }


    fun selectAbnomalStatusAdapter3(dataDto: PatientSearchConfigResponse.DataDTO) {
        // Type 2 is passed here as well as for group 2, so groups 2 and 3 are built with the same
        // adapter type.
        selectAbnomalStatusAdapter3 = SelectAbnomalStatusAdapter(2)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).adapter =
            selectAbnomalStatusAdapter3

        // Group 3 follows the same rule as group 2: restore from the saved string, or else
        // preselect the first option.
        if (select_value_01?.isNotEmpty() == true) {
            val abnomalMsg = parseAbnomalAndGroup(select_value_01!!);
            for (index in dataDto.options[3].options.indices) {
                for (subIndex in abnomalMsg[3].indices) {
                    dataDto.options[3].options[index].setSelect(
                        abnomalMsg[3][subIndex] == dataDto.options[3].options[index].id.toInt()
                    )
                }
            }
            selectAbnomalStatusAdapter3?.setNewInstance(dataDto.options[3].options)
        } else {
            if (dataDto.options[3].options.size > 0)
                dataDto.options[3].options[0].setSelect(true)
            selectAbnomalStatusAdapter3?.setNewInstance(dataDto.options[3].options)
        }

        selectAbnomalStatusAdapter3!!.setNewInstance(dataDto.options[3].options)


        selectAbnomalStatusAdapter3!!.setOnItemClickListener(
            SingleOnItemClick800 { _ ->
            }
        )
    }


    // 初始化选择数据
    fun initselectAbnomalStatusData2() {
        // With a saved string, the first id of group 0 seeds the group search with isDef false.
        // Without one, the first entry of adapter 0 is selected and used with isDef true.
        if (select_value_01?.isNotEmpty() == true) {
            val abnomalMsg = parseAbnomalAndGroup(select_value_01!!);
            searchAbnormalGroup(workroom_id, abnomalMsg[0][0], false)
        } else {
            // This needs adapter 0 to hold at least one option. An empty list throws here.
            selectAbnomalStatusAdapter0!!.data[0].setSelect(true)
            selectAbnomalStatusAdapter0!!.notifyItemChanged(0)

            searchAbnormalGroup(
                workroom_id,
                selectAbnomalStatusAdapter0!!.data[0].id.toInt(),
                true
            )
        }
    }


    /**
     * Splits a comma list into four groups. The first value is group 0, the last two are groups 2
     * and 3, and everything between is group 1. For example, "3,10,11,5,7" gives
     * [[3],[10,11],[5],[7]]. With exactly four values, group 1 is empty. Any non-numeric piece
     * makes toInt throw NumberFormatException before the size check runs.
     */
    fun parseAbnomalAndGroup(input: String): List<List<Int>> {
        val list = input.split(",").map { it.toInt() }

        // Fewer than four values cannot fill the two trailing single-value groups, so this is
        // rejected outright.
        if (list.size < 4) {
            throw IllegalArgumentException("Input string must contain at least 4 elements")
        }

        return listOf(
            listOf(list[0]),
            list.subList(1, list.size - 2),
            listOf(list[list.size - 2]),
            listOf(list[list.size - 1])
        )
    }




    fun searchAbnormalGroup(workroomId: Int, type: Int, isDef: Boolean = false) {
        fromNetworks.searchAbnormalGroup(workroomId, type)
            .compose(RxFragmentHelper().ioMain(mActivity, this, false))
            .subscribe(
                object : NetCallback<StudioSearchAbnormalGroup>(
                    mActivity
                ) {
                    override fun success(response: StudioSearchAbnormalGroup) {
                        // Any status other than 200 returns early, and group list 1 is left as it
                        // was.
                        if (response.status != 200) return
                        if (isDef) {
                            if (selectAbnomalStatusAdapter1!!.data.isNotEmpty()) {
                                // When adapter 1 already holds data, the saved group-1 ids are
                                // applied to the new options. This reads select_value_01 with !!,
                                // so the string must be set on this path.
                                response.data.forEachIndexed { _, cateItem ->
                                    cateItem.options.forEachIndexed { optonsIndex, optionsItem ->
                                        val abnomalMsg =
                                            parseAbnomalAndGroup(select_value_01!!);
                                        for (subIndex in abnomalMsg[1].indices) {
                                            optionsItem.setSelect(
                                                abnomalMsg[1][subIndex] == optionsItem.id.toInt()
                                            )
                                        }
                                    }
                                }
                                selectAbnomalStatusAdapter1?.setNewInstance(response.data[0].options as MutableList<PatientSearchAbnormalGroupResponse?>)
                            } else {
                                // In the remaining cases, only the first option of each category
                                // starts selected.
                                response.data.forEachIndexed { _, cateItem ->
                                    cateItem.options.forEachIndexed { optonsIndex, optionsItem ->
                                        optionsItem.setSelect(optonsIndex == 0)
                                    }
                                }
                            }
                            selectAbnomalStatusAdapter1?.setNewInstance(response.data[0].options as MutableList<PatientSearchAbnormalGroupResponse?>)
                        } else {
                            response.data.forEachIndexed { _, cateItem ->
                                cateItem.options.forEachIndexed { optonsIndex, optionsItem ->
                                    optionsItem.setSelect(optonsIndex == 0)
                                }
                            }
                        }

                        // Only the options of the first category in the response are shown, so
                        // response.data must not be empty.
                        selectAbnomalStatusAdapter1?.setNewInstance(response.data[0].options as MutableList<PatientSearchAbnormalGroupResponse?>)
                        selectAbnomalStatusAdapter1?.notifyDataSetChanged()

                        // The click listener is attached again on every successful response. It
                        // makes group list 1 single-choice: the tapped row becomes the only
                        // selected one.
                        selectAbnomalStatusAdapter1?.setOnItemClickListener(
                            SingleOnItemClick800 { position ->
                                val dataDto = selectAbnomalStatusAdapter1?.data as List<PatientSearchAbnormalGroupResponse?>
                                dataDto.forEachIndexed { index, item -> item?.setSelect(index == position) }
                                selectAbnomalStatusAdapter1?.notifyDataSetChanged()
                            }
                        )
                    }
                }
            )
    }


    /**
     * Pending requests are dropped together with the view, so no callback touches views after they
     * are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration in onCreate pairs with unregistration in onDestroy. That keeps the
        // subscriber alive for the whole fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * On this event, multi-select mode is left, both selection lists are emptied, and the bottom
     * bar is hidden. The flag argument is not read.
     */
    @Subscriber(tag = "SaasNotifySelectPatientFragment.list.refresh")
    private fun refresh(flag: Boolean) {
        isShowSelect = false
        isAllSelected = false
        exculedAdapterData.clear()
        selectAdapterData.clear()
        commonAdapter.setEidtStatus(isShowSelect)
        commonAdapter.notifyDataSetChanged()
        requireView().findViewById<LinearLayout>(R.id.cl_bottom).visibility =
            if (isShowSelect) View.VISIBLE else View.GONE
    }
    /**
     * Returns the first run of digits inside parentheses, for example 12 from "abc (12)". Returns
     * null when there is no match. A number too large for Int throws instead.
     */
    private fun extractNumber(input: String): Int? {
        // 定义正则表达式，匹配括号内的数字
        val regex = "\\((\\d+)\\)".toRegex()

        // 查找匹配项
        val matchResult = regex.find(input)

        // 返回匹配到的数字
        return matchResult?.groups?.get(1)?.value?.toInt()
    }

}
