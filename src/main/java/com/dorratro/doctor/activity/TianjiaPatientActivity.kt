/*
 * Lets the user pick patients from two server-loaded groups, a care group and a center group, and
 * hands the picks back to the caller as an activity result. onCreate reads the ids the caller
 * already chose and wires the click listener and the search box. getList then fetches both groups,
 * pre-ticks matching ids and appends one TjHuan section per non-empty group to list, which the
 * adapter renders. dataList and dataList2 hold the full groups, while tempDataList and
 * tempDataList2 hold the search-filtered views of them; the filtered lists are filled by addAll,
 * so they hold the same bean objects. Each click rebuilds selectedIds and the confirm label, and
 * finishWithSelectedId packs the result.
 */
package com.dorratro.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorratro.doctor.R
import com.dorratro.doctor.adapter.TianjiaPatientAdapter
import com.dorratro.doctor.entity.TjHuan
import com.dorratro.doctor.entity.messagemanagement.GroupBean
import com.dorratro.doctor.entity.messagemanagement.UsergroupCareReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.Utils

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_tianjia_patient.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class TianjiaPatientActivity : BaseActivity() {

    /**
     * Sections given to the adapter, one per non-empty group in load order (care first, then
     * center), so its size of 0, 1 or 2 decides how click positions and filtering map onto the
     * lists.
     */
    var list = ArrayList<TjHuan>()
    /**
     * Full care group as loaded; its isSelected flags are what the care-only part of selectedIds
     * is built from.
     */
    val dataList: MutableList<GroupBean.MlistBean> = mutableListOf()
    /**
     * Full center group as loaded; selected ids are listed from this list first.
     */
    val dataList2: MutableList<GroupBean.MlistBean> = mutableListOf()
    /**
     * Filtered care beans, copied by addAll into the care section's mlist, so the adapter and this
     * list point at the same beans.
     */
    val tempDataList: MutableList<GroupBean.MlistBean> = mutableListOf()
    val tempDataList2: MutableList<GroupBean.MlistBean> = mutableListOf()
    /**
     * Created on first access, which is in initListener, before the layout manager and data are
     * set.
     */
    val adapter: TianjiaPatientAdapter by lazy {
        TianjiaPatientAdapter(list)
    }
    /**
     * Comma-joined user_ids such as "3,9", seeded from the intent extra so getList can pre-tick
     * those patients, then rebuilt on every click.
     */
    var selectedIds: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tianjia_patient)
        // Read before getList runs, because the pre-ticking in success depends on it.
        selectedIds = intent.getStringExtra("selectedIds").toString()
        // The listener is set before getList starts, so it is in place before any data arrives.
        initListener()
        initEventAndData()
    }

    fun initEventAndData() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        next.onClick {
            finishWithSelectedId()
        }
        rl_receive_list_back.onClick { finish() }
        // Asynchronous; list stays empty until success adds sections and notifies the adapter.
        getList()
    }

    private fun initListener() {
        adapter.setMyClickListener(object : TianjiaPatientAdapter.MyClickListener {
            override fun onMyClick(groupPosition: Int, childPosition: Int) {
                // With two groups, group 0 is the care list (tempDataList) and group 1 the center
                // list (tempDataList2); with one group, clicks go to whichever of the two lists
                // loaded.
                if (list.size == 2) {
                    // groupPosition indexes list, so 0 means the care section only because both
                    // sections exist here.
                    if (groupPosition == 0) {
                        tempDataList[childPosition].isSelected = !tempDataList[childPosition].isSelected

                        // The mirror toggle looks up the same patient in the other list by
                        // user_id, whatever position it has there.
                        if (childPosition < dataList.size) {
                            // Only a twin that is currently in the filtered center list gets
                            // toggled; a patient filtered out of the center list keeps its old
                            // flag.
                            for (bean in tempDataList2) {
                                if (bean.user_id == tempDataList[childPosition].user_id) {
                                    bean.isSelected = !bean.isSelected
                                    break
                                }
                            }
                            adapter.notifyDataSetChanged()
                            // Copies each filtered care bean's flag onto every dataList entry with
                            // the same user_id, in a nested loop over both lists.
                            for (i in tempDataList.indices) {
                                for (j in dataList.indices) {
                                    if (dataList[j].user_id == tempDataList[i].user_id) {
                                        dataList[j].isSelected =
                                                tempDataList[i].isSelected
                                    }
                                }
                            }
                        }
                    } else {
                        // Center section click: childPosition indexes the filtered center list.
                        tempDataList2[childPosition].isSelected = !tempDataList2[childPosition].isSelected

                        if (childPosition < dataList2.size) {
                            // Keeps the same patient's care entry in step with the center toggle,
                            // stopping at the first match.
                            for (bean in tempDataList) {
                                if (bean.user_id == tempDataList2[childPosition].user_id) {
                                    bean.isSelected = !bean.isSelected
                                    break
                                }
                            }
                            adapter.notifyDataSetChanged()
                            for (i in tempDataList.indices) {
                                for (j in dataList.indices) {
                                    if (dataList[j].user_id == tempDataList[i].user_id) {
                                        dataList[j].isSelected =
                                                tempDataList[i].isSelected
                                    }
                                }
                            }
                        }
                    }
                    // selectedIds is rebuilt from dataList2 here and in the one-group branch;
                    // ticked care-group patients not in the center group are added after both.
                    selectedIds = ""
                    // Ids follow dataList2 order, e.g. ids 3, 7, 9 with 3 and 9 ticked give "3,9".
                    for (i in dataList2.indices) {
                        if (dataList2[i].isSelected) {
                            selectedIds = if (TextUtils.isEmpty(selectedIds)) {
                                dataList2[i].user_id
                            } else {
                                "$selectedIds," + dataList2[i].user_id
                            }
                        }
                    }
                } else {
                    // One-group branch toggles the care list when the center list is empty and
                    // the center list otherwise.
                    val groupList = if (dataList2.isEmpty()) tempDataList else tempDataList2
                    // childPosition indexes the filtered list, because that is what the single
                    // section shows.
                    groupList[childPosition].isSelected = !groupList[childPosition].isSelected
                    selectedIds = ""
                    for (i in dataList2.indices) {
                        if (dataList2[i].isSelected) {
                            selectedIds = if (TextUtils.isEmpty(selectedIds)) {
                                dataList2[i].user_id
                            } else {
                                "$selectedIds," + dataList2[i].user_id
                            }
                        }
                    }
                }
                // Care patients are appended only if absent from the center group, so a patient in
                // both is listed once, e.g. "3,9" plus ticked care-only 5 gives "3,9,5".
                for (bean in dataList) {
                    if (bean.isSelected && dataList2.none { it.user_id == bean.user_id }) {
                        selectedIds = if (TextUtils.isEmpty(selectedIds)) bean.user_id else "$selectedIds," + bean.user_id
                    }
                }
                adapter.notifyDataSetChanged()
                // Runs after selectedIds is final so the count on the button matches it.
                refreshNextNum()
            }
        })

        et_contact_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Both filtered lists are cleared and rebuilt from the full lists on every
                // keystroke.
                tempDataList.clear()
                if (et_contact_search.text.toString().isNotEmpty()) {
                    iv_contact_search_delete.visibility = View.VISIBLE
                } else {
                    iv_contact_search_delete.visibility = View.GONE
                    // With empty text the full list is shown; the loop below then adds nothing,
                    // because its trimmed-text check fails.
                    tempDataList.addAll(dataList)
                }
                for (index in dataList.indices) {
                    // Case-sensitive substring match on name against the trimmed query; text made
                    // only of spaces shows the delete icon but matches nothing, leaving the list
                    // empty.
                    if (!TextUtils.isEmpty(et_contact_search.text.toString().trim { it <= ' ' }) &&
                            dataList[index].name.contains(et_contact_search.text.toString().trim { it <= ' ' })
                    ) {
                        tempDataList.add(dataList[index])
                    }
                }
                tempDataList2.clear()
                if (et_contact_search.text.toString().isNotEmpty()) {
                    iv_contact_search_delete.visibility = View.VISIBLE
                } else {
                    iv_contact_search_delete.visibility = View.GONE
                    tempDataList2.addAll(dataList2)
                }
                for (index in dataList2.indices) {
                    if (!TextUtils.isEmpty(et_contact_search.text.toString().trim { it <= ' ' }) &&
                            dataList2[index].name.contains(et_contact_search.text.toString().trim { it <= ' ' })
                    ) {
                        tempDataList2.add(dataList2[index])
                    }
                }
                // With no sections loaded, nothing is refilled and only the notify runs.
                if (list.size == 2) {
                    list[0].mlist.clear()
                    list[0].mlist.addAll(tempDataList)
                    list[1].mlist.clear()
                    list[1].mlist.addAll(tempDataList2)
                } else if (list.size == 1) {
                    // With a single group, list[0] is refilled from whichever list loaded.
                    list[0].mlist.clear()
                    list[0].mlist.addAll(if (dataList2.isEmpty()) tempDataList else tempDataList2)
                }
                adapter.notifyDataSetChanged()
            }
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })
    }


    /**
     * 刷新"确定"数量
     */
    private fun refreshNextNum() {
        // Counts ids by splitting on commas, e.g. "3,9,5" gives 3 on the button; an empty string
        // gives the bare label.
        var selectSize = 0
        if (!TextUtils.isEmpty(selectedIds)) {
            val ids: List<String> = selectedIds.split(",".toRegex())
            selectSize += ids.size
        }
        if (selectSize > 0) {
            next.text = "确定($selectSize)"
        } else {
            next.text = "确定"
        }
    }

    /**
     * Copies selection flags from the filtered center list back onto dataList2, then returns the
     * selected center patients, followed by the selected care patients not in the center list, as a
     * comma-joined id string and as a Serializable list.
     */
    private fun finishWithSelectedId() {
        // Rebuilt from the flags rather than reused, so the result matches the lists at the moment
        // of confirming.
        selectedIds = ""
        val selectedDataList: MutableList<GroupBean.MlistBean> = mutableListOf()
        // Entries filtered out of tempDataList2 keep their current flags, because only matched
        // user_ids are copied.
        for (j in dataList2.indices) {
            for (k in tempDataList2.indices) {
                if (dataList2[j].user_id == tempDataList2[k].user_id) {
                    dataList2[j].isSelected = tempDataList2[k].isSelected
                }
            }
            if (dataList2[j].isSelected) {
                selectedDataList.add(dataList2[j])
                selectedIds = if (TextUtils.isEmpty(selectedIds)) {
                    dataList2[j].user_id
                } else {
                    "$selectedIds," + dataList2[j].user_id
                }
            }
        }
        // Same care-only rule as in the click handler, so the returned order is center picks
        // first, then care-only picks.
        for (bean in dataList) {
            if (bean.isSelected && dataList2.none { it.user_id == bean.user_id }) {
                selectedDataList.add(bean)
                selectedIds = if (TextUtils.isEmpty(selectedIds)) bean.user_id else "$selectedIds," + bean.user_id
            }
        }
        val intent = Intent()
        intent.putExtra("selectedIds", selectedIds)
        // The list comes from mutableListOf, so the cast to Serializable is for putExtra's
        // overload; the caller receives both the id string and the beans.
        intent.putExtra("selectedDataList", selectedDataList as Serializable)
        setResult(Activity.RESULT_OK, intent)
        // The keyboard is hidden before finishing, since the search box may still hold focus.
        Utils.hideSoftKeyboard(this, back)
        JumpHelper.finish(this)
    }

    private fun getList() {
        // success receives the parsed response; a null response leaves list and the adapter
        // unchanged.
        fromNetwork.forTemplate()
            .compose(RxActivityHelper<UsergroupCareReturn>().ioMain(this, true))
            .subscribe(object : MySubscribe<UsergroupCareReturn?>(this, true) {
                override fun success(usergroupCareReturn: UsergroupCareReturn?) {
                    if (usergroupCareReturn != null) {
                        val care_group = usergroupCareReturn.data.care_group
                        // An empty or null care list adds no section, so the center section, if
                        // any, becomes list[0].
                        if (care_group.mlist != null && care_group.mlist.size > 0) {
                            val pb = TjHuan()
                            pb.name = "重点关注患者"
                            pb.totalNum = care_group.total_num
                            dataList.clear()
                            dataList.addAll(care_group.mlist)

                            // Each caller-supplied id ticks every care entry with that user_id;
                            // entries with an empty user_id are never ticked.
                            if (!TextUtils.isEmpty(selectedIds)) {
                                val ids: List<String> = selectedIds.split(",".toRegex())
                                for (i in ids.indices) {
                                    for (k in dataList.indices) {
                                        if (!TextUtils.isEmpty(dataList[k].user_id) &&
                                                dataList[k].user_id == ids[i]
                                        ) {
                                            dataList[k].isSelected = true
                                        }
                                    }
                                }
                            }
                            tempDataList.clear()
                            tempDataList.addAll(dataList)

                            pb.mlist.clear()
                            pb.mlist.addAll(tempDataList)
                            // Added first, which is why a two-section list has care at position 0.
                            list.add(pb)

                            adapter.notifyDataSetChanged()
                        }
                        val center_group = usergroupCareReturn.data.center_group
                        // The center group itself may be null here, unlike the care group, which
                        // is dereferenced directly.
                        if (center_group != null && center_group.mlist != null && center_group.mlist.size > 0) {
                            val pb1 = TjHuan()
                            pb1.name = "重点关注患者"
                            pb1.totalNum = center_group.total_num
                            dataList2.clear()
                            dataList2.addAll(center_group.mlist)
                            if (!TextUtils.isEmpty(selectedIds)) {
                                val ids: List<String> = selectedIds.split(",".toRegex())
                                for (i in ids.indices) {
                                    for (k in dataList2.indices) {
                                        if (!TextUtils.isEmpty(dataList2[k].user_id) &&
                                                dataList2[k].user_id == ids[i]
                                        ) {
                                            dataList2[k].isSelected = true
                                        }
                                    }
                                }
                            }
                            tempDataList2.clear()
                            tempDataList2.addAll(dataList2)
                            pb1.mlist.clear()
                            pb1.mlist.addAll(tempDataList2)
                            // Appended after any care section, so it becomes position 1 when both
                            // groups are present.
                            list.add(pb1)
                        }
                        // Notifies once at the end, covering the case where only the center
                        // section was added.
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }
}
