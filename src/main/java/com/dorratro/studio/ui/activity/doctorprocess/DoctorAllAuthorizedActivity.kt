/*
 * Shows a list of authorization types that a doctor can select. Selecting type 4 opens a list of
 * projects fetched from the network, and the button sends the chosen types and project bu_ids as
 * comma-separated strings. The adapter's data list is the shared state: item clicks toggle
 * isSelect and fill projects, while the submit button and saveSelectCacheData read it back into
 * strings. The selection is cached as JSON in shared preferences on back press and after a
 * successful submit. On start, initCacheData restores it if the cache is under three days old,
 * which only works once the adapter has its initial rows.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Checkable

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.ProjectNotApplyResponse
import com.dorratro.doctor.entity.doctor.DoctorAllAuthorizedResponse
import com.dorratro.doctor.entity.user.DoctorAllAuthorizedCacheResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.adapter.DoctorAllAuthorizedAdapter
import com.dorratro.studio.ext.vertical

import kotlinx.android.synthetic.main.activity_doctor_all_authorized_list.*

import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

class DoctorAllAuthorizedActivity : BaseNewActivity() {

    /**
     * Created lazily on first use in initEventAndData. Its data list holds the
     * DoctorAllAuthorizedResponse rows whose isSelect and projects every other method reads and
     * writes.
     */
    private val qrcodeSettingAdapter: DoctorAllAuthorizedAdapter by lazy {
        DoctorAllAuthorizedAdapter()
    }

    override fun getLayout(): Int = R.layout.activity_doctor_all_authorized_list

    override fun initEventAndData() {
        rcv_doctor_all_authorized.vertical()
        rcv_doctor_all_authorized.adapter = qrcodeSettingAdapter
        // When the common data's is_show is nonzero, the list gets four rows in the order 1, 4, 3,
        // 2; when it is 0, the type 3 row is left out. Type 1 starts selected and no click ever
        // clears it, so it is part of every submitted type string.
        if (SharePreUtils.getCommonDatas(this).is_show != 0) {
            qrcodeSettingAdapter.setNewInstance(
                arrayListOf(
                    DoctorAllAuthorizedResponse(isSelect = true, type = 1, projects = arrayListOf()),
                    DoctorAllAuthorizedResponse(isSelect = false, type = 4, projects = arrayListOf()),
                    DoctorAllAuthorizedResponse(isSelect = false, type = 3, projects = arrayListOf()),
                    DoctorAllAuthorizedResponse(isSelect = false, type = 2, projects = arrayListOf()),
                )
            )
        } else {
            qrcodeSettingAdapter.setNewInstance(
                arrayListOf(
                    DoctorAllAuthorizedResponse(isSelect = true, type = 1, projects = arrayListOf()),
                    DoctorAllAuthorizedResponse(isSelect = false, type = 4, projects = arrayListOf()),
                    DoctorAllAuthorizedResponse(isSelect = false, type = 2, projects = arrayListOf()),
                )
            )
        }
        // A click within 800 ms of the last accepted one is ignored. For example, clicks at 1000,
        // 1500 and 1900 ms handle the first and the third (1900 - 1000 = 900 > 800), and the
        // second is dropped.
        qrcodeSettingAdapter.setOnItemClickListener { adapter, view, position ->
            val time = System.currentTimeMillis()
            if (time - lastItemClickTime > 800) {
                lastItemClickTime = time
                // Type 1 rows cannot be toggled; tapping one only scrolls it to the top.
                if (qrcodeSettingAdapter.data[position].type != 1) {
                    if (qrcodeSettingAdapter.data[position].type == 4) {
                        // Deselecting type 4 also empties its project list. A later reselect then
                        // appends a fresh list from the network instead of adding to old entries.
                        if (qrcodeSettingAdapter.data[position].isSelect) {
                            qrcodeSettingAdapter.data[position].isSelect =
                                !qrcodeSettingAdapter.data[position].isSelect
                            if (qrcodeSettingAdapter.data[position].projects.isNotEmpty()) {
                                qrcodeSettingAdapter.data[position].projects.clear()
                            }
                            qrcodeSettingAdapter.notifyItemChanged(position)
                        } else {
                            // Selecting type 4 flips isSelect but does not redraw here.
                            // getProjectNotApply(position) redraws the row once the request
                            // succeeds or fails.
                            qrcodeSettingAdapter.data[position].isSelect =
                                !qrcodeSettingAdapter.data[position].isSelect
                            getProjectNotApply(position)
                        }
                    } else {
                        // All other types simply toggle and redraw their own row.
                        qrcodeSettingAdapter.data[position].isSelect =
                            !qrcodeSettingAdapter.data[position].isSelect
                        qrcodeSettingAdapter.notifyItemChanged(position)
                    }
                }
                // Runs for every accepted click, type 1 included.
                scrollToPositionWithOffsetRcv(position)
            }
        }
        // Uses the same 800 ms window, kept in the button's own lastClickTime. The test also
        // passes whenever csb_now_auth_complete is Checkable.
        csb_now_auth_complete.setOnClickListener {
            val l = System.currentTimeMillis()
            if (l - csb_now_auth_complete.lastClickTime > 800
                || csb_now_auth_complete is Checkable
            ) {
                csb_now_auth_complete.lastClickTime = l

                // Builds the same strings as saveSelectCacheData. With rows 1, 4, 3, 2 and rows 1
                // and 3 selected, type becomes "1,3," and the trailing comma is removed below to
                // give "1,3". bu_id only collects selected projects of a selected type 4 row.
                val type = StringBuilder()
                val bu_id = StringBuilder()
                if (qrcodeSettingAdapter.data.size > 0) {
                    for (i in qrcodeSettingAdapter.data.indices) {
                        if (qrcodeSettingAdapter.data[i].isSelect) {
                            type.append(qrcodeSettingAdapter.data[i].type)
                            if (i != qrcodeSettingAdapter.data.size - 1) {
                                type.append(",")
                            }
                            if (qrcodeSettingAdapter.data[i].type == 4) {
                                if (qrcodeSettingAdapter.data[i].projects.isNotEmpty()) {
                                    for (j in qrcodeSettingAdapter.data[i].projects.indices) {
                                        if (qrcodeSettingAdapter.data[i].projects[j].isSelect) {
                                            bu_id.append(qrcodeSettingAdapter.data[i].projects[j].bu_id)
                                            if (j != qrcodeSettingAdapter.data[i].projects.size - 1) {
                                                bu_id.append(",")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If type 4 is selected but none of its projects is, a toast asks the user to
                // choose a project and no request is sent.
                if (type.contains("4") && bu_id.isEmpty()) {
                    ToastUtil.showCommonToast("请选择你想加入的项目")
                } else {
                    // Only one trailing comma is removed. A separator follows every selected item
                    // except one at the last index, so a string ends in a single comma when its
                    // last selected item is not the last element.
                    if (type.isNotEmpty()) {
                        if (type.last().toString() == ",") {
                            type.deleteCharAt(type.lastIndex)
                        }
                    }
                    if (bu_id.isNotEmpty()) {
                        if (bu_id.last().toString() == ",") {
                            bu_id.deleteCharAt(bu_id.lastIndex)
                        }
                    }
                    // Goes to the two-argument overload, which posts both strings through
                    // integrateApplyForm.
                    getProjectNotApply(type.toString(), bu_id.toString())
                }


            }
        }
        initCacheData()
    }

    /**
     * The left title-bar button goes through onBackPressed, so it saves the selection cache like
     * the system back does. The right button does nothing.
     */
    override fun onListen() {
        tbv.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                onBackPressed()
            }

            override fun rightClick() {
            }
        })
    }

    /**
     * Saves the current selection so that reopening within three days restores it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        saveSelectCacheData()
        this.finish()
    }

    /**
     * 加载缓存的数据
     */
    private fun initCacheData() {
        // Does nothing when there is no cache or it has expired. The cached type string is split
        // on commas and each value is matched against row types, and each match is selected. A
        // matching type 4 row also starts a project fetch that marks the cached bu_ids. For
        // example, cached "1,4" with bu_id "12,15" selects rows 1 and 4, then later marks projects
        // 12 and 15.
        getSelectCacheData()?.run {
            val itemList = this.type.split(",")
            if (qrcodeSettingAdapter.data.size > 0) {
                for (i in itemList.indices) {
                    for (j in qrcodeSettingAdapter.data.indices) {
                        if (itemList[i] == qrcodeSettingAdapter.data[j].type.toString()) {
                            qrcodeSettingAdapter.data[j].isSelect = true
                            if (qrcodeSettingAdapter.data[j].type == 4) {
                                getCacheProjectNotApply(j, this.bu_id)
                            }
                        }
                    }
                }
            }
            // Redraws every row for the isSelect changes. The type 4 projects arrive later and
            // redraw only that row.
            qrcodeSettingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 获取到选中的数据
     */
    private fun getSelectCacheData(): DoctorAllAuthorizedCacheResponse? {
        val cacheSelectValue =
            SharePreUtils.getCurrentUserGetDoctorAllAuthorizedActivity(this@DoctorAllAuthorizedActivity)
        // An empty or null stored string means no cache.
        return if (!TextUtils.isEmpty(cacheSelectValue)) {
            val gson =
                Gson().fromJson(
                    cacheSelectValue,
                    DoctorAllAuthorizedCacheResponse::class.java
                )
            val time = System.currentTimeMillis()
            // The stored time is a millisecond string written by saveSelectCacheData. The age is
            // cut to whole seconds and compared with 3*24*60*60 = 259200. An age of 259200999 ms
            // gives 259200 s and is kept; one more second and it is dropped.
            val timeDifference = time - gson.time.toLong()
            val timeDifferenceSecond = timeDifference / 1000
            if (timeDifferenceSecond > 3 * 24 * 60 * 60) {
                null
            } else {
                gson
            }
        } else {
            null
        }
    }

    /**
     * 保存用户选中的数据
     */
    private fun saveSelectCacheData() {
        // Builds the same strings as the submit handler but without the empty-bu_id check, so a
        // selected type 4 with no chosen project is still saved.
        val type = StringBuilder()
        val bu_id = StringBuilder()
        if (qrcodeSettingAdapter.data.size > 0) {
            for (i in qrcodeSettingAdapter.data.indices) {
                if (qrcodeSettingAdapter.data[i].isSelect) {
                    type.append(qrcodeSettingAdapter.data[i].type)
                    if (i != qrcodeSettingAdapter.data.size - 1) {
                        type.append(",")
                    }
                    if (qrcodeSettingAdapter.data[i].type == 4) {
                        if (qrcodeSettingAdapter.data[i].projects.isNotEmpty()) {
                            for (j in qrcodeSettingAdapter.data[i].projects.indices) {
                                if (qrcodeSettingAdapter.data[i].projects[j].isSelect) {
                                    bu_id.append(qrcodeSettingAdapter.data[i].projects[j].bu_id)
                                    if (j != qrcodeSettingAdapter.data[i].projects.size - 1) {
                                        bu_id.append(",")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (type.isNotEmpty()) {
            if (type.last().toString() == ",") {
                type.deleteCharAt(type.lastIndex)
            }
        }
        if (bu_id.isNotEmpty()) {
            if (bu_id.last().toString() == ",") {
                bu_id.deleteCharAt(bu_id.lastIndex)
            }
        }
        val doctorAllAuthorizedCacheResponse = DoctorAllAuthorizedCacheResponse(
            type.toString(), bu_id.toString()
        )
        // Read back by getSelectCacheData for the three-day expiry check.
        doctorAllAuthorizedCacheResponse.time = System.currentTimeMillis().toString()
        SharePreUtils.saveDoctorAllAuthorizedActivity(
            this,
            Gson().toJson(doctorAllAuthorizedCacheResponse)
        )
    }

    /**
     * Appends the projects of every entry in the response to the row at postion. It never clears
     * them first, so it relies on that row being empty. With null data nothing is redrawn. On
     * error the row is still redrawn, so the toggled isSelect shows without projects.
     */
    private fun getProjectNotApply(postion: Int) {
        fromNetwork.getProjectNotApply().compose(RxActivityHelper<ProjectNotApplyResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ProjectNotApplyResponse>(this@DoctorAllAuthorizedActivity, false){
                override fun success(t: ProjectNotApplyResponse) {
                    if (t.data!=null){
                        for (index in t.data.indices) {
                            qrcodeSettingAdapter.data[postion].projects.addAll(t.data[index].projects)
                        }
                        qrcodeSettingAdapter.notifyItemChanged(postion)
                        scrollToPositionWithOffsetRcv(postion)
                    }
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    qrcodeSettingAdapter.notifyItemChanged(postion)
                }
            })
    }

    /**
     * On a response with non-null data, it saves the cache and then opens
     * DoctorAllAuthorizedFieldActivity with both strings and the response. With null data nothing
     * happens.
     */
    private fun getProjectNotApply(type:String,bu_id:String) {
        fromNetwork.integrateApplyForm(type,bu_id).compose(RxActivityHelper<IntegrateApplyFromResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<IntegrateApplyFromResponse>(this@DoctorAllAuthorizedActivity, false){
                override fun success(t: IntegrateApplyFromResponse) {
                    if (t.data!=null){
                        saveSelectCacheData()
                        DoctorAllAuthorizedFieldActivity.start(this@DoctorAllAuthorizedActivity,type,bu_id,t)
                    }
                }
            })
    }

    /**
     * Like getProjectNotApply(Int), but marks a project selected when its bu_id is one of the
     * comma-separated cached bu_ids, and does not scroll.
     */
    private fun getCacheProjectNotApply(postion: Int,bu_id:String) {
        fromNetwork.getProjectNotApply().compose(RxActivityHelper<ProjectNotApplyResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ProjectNotApplyResponse>(this@DoctorAllAuthorizedActivity, false){
                override fun success(t: ProjectNotApplyResponse) {
                    if (t.data!=null){
                        for (index in t.data.indices) {
                            for (indexChild in t.data[index].projects.indices){
                                // A project is marked selected only when its bu_id as text exactly
                                // equals one of the cached parts. With "12,15", projects 12 and 15
                                // match but 1 does not.
                                t.data[index].projects[indexChild].isSelect = bu_id.split(",").contains(t.data[index].projects[indexChild].bu_id.toString())
                            }
                            // Like the click path, this appends to the row without clearing it.
                            qrcodeSettingAdapter.data[postion].projects.addAll(t.data[index].projects)
                        }
                        qrcodeSettingAdapter.notifyItemChanged(postion)
                    }
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    qrcodeSettingAdapter.notifyItemChanged(postion)
                }
            })
    }

    /**
     * 让rcv把指定位置的条目滚到顶部
     */
    private fun scrollToPositionWithOffsetRcv(pos: Int) {
        // Position -1 is skipped. After scrollToPosition, scrollToPositionWithOffset with offset 0
        // puts the row's top at the top edge of the list. The cast requires the list's layout
        // manager to be a LinearLayoutManager.
        if (pos != -1) {
            rcv_doctor_all_authorized.scrollToPosition(pos)
            val mLayoutManager = rcv_doctor_all_authorized.layoutManager as LinearLayoutManager
            mLayoutManager.scrollToPositionWithOffset(pos, 0)
        }
    }

    companion object {
        /**
         * Opens the screen through JumpHelper.jump with an Intent that carries no extras, so the
         * previous selection can only come from the cache.
         */
        fun start(activity: Activity) {
            JumpHelper.jump(
                activity,
                Intent(activity, DoctorAllAuthorizedActivity::class.java)
            )
        }
    }
}
