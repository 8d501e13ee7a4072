/*
 * Creates a new group or edits an existing one, depending on whether the intent carries a nonzero
 * "group_id". For an existing group it loads the name and member count, and later edits to the
 * name field are compared with the loaded name to set isChangeData. Saving calls groupsUpsert and
 * then either closes the screen or opens WarningPatientActivity with the returned id. Deleting
 * goes through a confirm dialog and then groupsRemove. Both success paths post false on the
 * "WarningSettingListActivity.refresh" tag, while this screen reloads only when true arrives on
 * that tag; the EventBus registration in onCreate is undone in onDestroy.
 */
package com.dorratro.studio.ui.activity.groupmanager

import android.os.Bundle
import android.view.View

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.GroupAddResponse
import com.dorratro.doctor.entity.GroupDetailResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.studio.ui.activity.warning.WarningPatientActivity

import kotlinx.android.synthetic.main.activity_add_or_edit_group.*

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

class AddOrEditGroupActivity : BaseActivity() {
    /**
     * Lets the anonymous subscribers and the dialog use the activity as their context.
     */
    private val instance by lazy { this }

    private val workroomId by lazy { intent.getIntExtra("workroom_id", 0) }
    private val tab by lazy { intent.getIntExtra("tab", 0) }
    /**
     * Zero means a new group; after a successful save it holds the server's group_id, so later
     * saves and deletes target the created group.
     */
    var groupId = 0
    /**
     * Set once the name field differs from groupName; nothing in this class resets it to false.
     */
    var isChangeData = false
    var groupName = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_or_edit_group)
        EventBus.getDefault().register(this)
        groupId = intent.getIntExtra("group_id", 0)
        // A new group shows only the add button, while an existing one shows the group_change area
        // instead.
        group_change.visibility = if (groupId == 0) View.GONE else View.VISIBLE
        csb_add.visibility = if (groupId == 0) View.VISIBLE else View.GONE
        tbv.setTitle(if (groupId == 0) "新增分组" else "编辑分组")
        initListener()
        if (groupId != 0) {
            getData()
        }
    }

    /**
     * 获取分组详情
     */
    private fun getData() {
        fromNetwork.groupsDetail(groupId, workroomId)
                .compose(RxActivityHelper<GroupDetailResponse>().ioMain(instance, false))
                .subscribe(object : MySubscribe<GroupDetailResponse>(instance, false) {
                    override fun success(t: GroupDetailResponse) {
                        // groupName is stored before setText, because setText fires
                        // afterTextChanged; the text then equals groupName, so isChangeData stays
                        // false.
                        groupName = t.data.name
                        et_warning_name.setText(t.data.name)
                        tv_patient_number.text =  "${t.data.user_count}人"
                    }
                })
    }

    private fun initListener() {
        tv_patient_number.singleClick {
            // A new group or a changed name is saved first with addGroup(false), and the patient
            // list opens afterwards with the returned id; an unchanged existing group opens the
            // list directly.
            if (groupId == 0 || isChangeData) {
                if (et_warning_name.text.isEmpty()) {
                    toast("请输入分组名称")
                } else {
                    addGroup(false)
                }
            } else {
                startActivity<WarningPatientActivity>("from" to "group", "id" to groupId, "tab" to tab, "workroom_id" to workroomId)
            }
        }
        csb_del.singleClick {
            BaseTipDialog(
                    instance,
                    R.layout.dialog_del_rule,
                    intArrayOf(R.id.tv_opt1, R.id.tv_opt2),
                    true
            ).apply {
                setOnCenterItemClickListener(object : BaseTipDialog.OnCenterItemClickListener {
                    override fun OnCenterItemClick(dialog: BaseTipDialog?, view: View) {
                        when (view.id) {
                            // Only tv_opt2 deletes; tv_opt1 is a dialog click id that has no
                            // branch here.
                            R.id.tv_opt2 -> {
                                del()
                            }
                        }
                    }
                })
                show()
                setTitle("解散分组")
                setContent("确定解散当前分组吗")
            }
        }
        csb_change.singleClick {
            addGroup(true)
        }
        csb_add.singleClick {
            addGroup(true)
        }
        et_warning_name.textChangedListener {
            afterTextChanged {
                // If the loaded name is "A" and the user types "AB", the flag becomes true, and
                // deleting back to "A" leaves it true.
                if (groupName.equals(et_warning_name.text.toString()).not()) {
                    isChangeData = true
                }
            }
        }
    }

    /**
     * 新增或编辑分组
     */
    fun addGroup(isFinish: Boolean) {
        fromNetwork.groupsUpsert(groupId, et_warning_name.text.toString(), workroomId)
                .compose(RxActivityHelper<GroupAddResponse>().ioMain(instance, false))
                .subscribe(object : MySubscribe<GroupAddResponse>(instance, false) {
                    override fun success(t: GroupAddResponse) {
                        // The toast reads groupId before it is overwritten below, so a first save
                        // still reports an add.
                        instance.toast(if (groupId == 0) "新增成功" else "编辑成功")
                        // Posting false means this activity's own refreshData subscriber does not
                        // reload.
                        EventBus.getDefault().post(false, "WarningSettingListActivity.refresh")
                        groupId = t.data.group_id
                        if (isFinish) {
                            finish()
                        } else {
                            // Uses the id from the response, so a group created by this call is
                            // the one whose patients open.
                            startActivity<WarningPatientActivity>("from" to "group", "id" to t.data.group_id, "tab" to tab, "workroom_id" to workroomId)
                        }
                    }
                })
    }

    /**
     * 删除分组
     */
    fun del() {
        fromNetwork.groupsRemove(groupId, workroomId)
                .compose(RxActivityHelper<CommonReturn>().ioMain(instance, false))
                .subscribe(object : MySubscribe<CommonReturn>(instance, false) {
                    override fun success(t: CommonReturn) {
                        toast(t.msg)
                        EventBus.getDefault().post(false, "WarningSettingListActivity.refresh")
                        this@AddOrEditGroupActivity.finish()
                    }
                })
    }

    /**
     * Only a true payload triggers a reload; the false events posted by this class are ignored.
     */
    @Subscriber(tag = "WarningSettingListActivity.refresh")
    fun refreshData(b: Boolean) {
        if (b) {
            getData()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
