/*
 * Fetches the team invitations, splits them by invitation_status into pending ones (status 1) and
 * all others, and shows only the others in rv_history. The new-invite banner appears only when at
 * least one pending invitation exists, and tapping it opens StudioGroupInviteActivity. The adapter
 * is built only after the request succeeds, so the layout manager is set first in onCreate.
 */
package com.dorratro.studio.ui.activity.medicteam

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.model.StudioGroupInviteList

import kotlinx.android.synthetic.main.activity_invite_history.*

import org.jetbrains.anko.startActivity

import com.dorratro.studio.ext.singleClick

class InviteHistoryActivity : BaseActivity() {

    /**
     * Collects status-1 invitations; success appends to it without clearing first.
     */
    var applyData: MutableList<StudioGroupInviteList.DataBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_history)
        rv_history.layoutManager = LinearLayoutManager(this@InviteHistoryActivity)
        // Holds every invitation whose status is not 1; it is handed to getData once the split is
        // done.
        val historyData: MutableList<StudioGroupInviteList.DataBean> = ArrayList()
        // The request is sent with an empty parameter map.
        fromNetwork.teamInvitations(HashMap<String, Int>())
            .compose(RxActivityHelper<StudioGroupInviteList>().ioMain(this@InviteHistoryActivity, false))
            .subscribe(object : MySubscribe<StudioGroupInviteList>(this@InviteHistoryActivity, true) {

                override fun success(t: StudioGroupInviteList) {
                    //分类申请数据
                    for (data in t.data) {
                        // Status 1 counts as pending; any other value, including unknown ones,
                        // goes to the history list.
                        if (data.invitation_status == 1) {
                            applyData.add(data)
                        } else {
                            historyData.add(data)
                        }
                    }
                    // This checks the response itself rather than applyData, so the result follows
                    // only this response. For example, statuses [1, 2, 3] show the banner, and [2,
                    // 3] hide it.
                    group_new_invite.visibility =
                        if (t.data.any { it.invitation_status == 1 }) View.VISIBLE else View.GONE
                    getData(historyData)
                }
            })
        initListener()
    }

    fun getData(t: MutableList<StudioGroupInviteList.DataBean>?) {
        // Null and empty lists both show the empty-state view, and no adapter is attached in that
        // case.
        rl_nodata.visibility = if (!t.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!t.isNullOrEmpty()) {
            val adapter: CommonAdapter<StudioGroupInviteList.DataBean> =
                object : CommonAdapter<StudioGroupInviteList.DataBean>(
                    this@InviteHistoryActivity,
                    R.layout.item_team_history, t
                ) {
                    override fun convert(
                        holder: ViewHolder,
                        t: StudioGroupInviteList.DataBean?,
                        position: Int
                    ) {
                        t?.let {
                            // Status 1 is labelled pending and 2 accepted. Every other value is
                            // labelled rejected.
                            val strStatus = when (it.invitation_status) {
                                1 -> {
                                    "待处理"
                                }
                                2 -> {
                                    "已同意"
                                }
                                else -> "已拒绝"
                            }
                            // The hospital line joins the hospital and department names with " |
                            // ".
                            holder.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, it.inviter_info.name)
                                .setText(R.id.tv_status, strStatus)
                                .setText(
                                    R.id.tv_hosp,
                                    it.inviter_info.hosp_name + " | " + it.inviter_info.dept_name
                                )
                        }

                    }

                }

            rv_history.adapter = adapter
        }
    }

    private fun initListener() {
        // singleClick wraps the tap handler before it opens the pending-invitation screen.
        tv_new_invite.singleClick {
            startActivity<StudioGroupInviteActivity>()
        }
    }
}
