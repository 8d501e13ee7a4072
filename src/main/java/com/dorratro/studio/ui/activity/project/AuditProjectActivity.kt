/*
 * Lists pending requests to join a project and lets the user approve or refuse each one. Tapping a
 * row's pass or refuse button opens a confirmation dialog whose message highlights the applicant
 * and project. Choosing the confirm option sends approve or deny with the request's id. A
 * successful call reloads the whole list through getData, so a handled request drops off only
 * after the server reflects it. Taps are debounced through a timestamp held outside this class, in
 * the ext package.
 */
package com.dorratro.studio.ui.activity.project

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityAuditProjectBinding
import com.dorratro.doctor.entity.AuditProjectResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.studio.adapter.AuditProjectAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ext.lastItemClickTime

class AuditProjectActivity : BaseActivity() {

    private lateinit var mDataBind: ActivityAuditProjectBinding
    /**
     * Created on first use, which happens while the RecyclerView is set up in onCreate.
     */
    internal val projectAdapter by lazy { AuditProjectAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_audit_project)

        mDataBind.rvProject.apply {
            vertical()
            adapter = projectAdapter
        }
        // Registered before any data arrives, so an empty response shows this layout instead of a
        // blank list.
        projectAdapter.setEmptyView(R.layout.item_empty_audit)
        projectAdapter.apply {
            // Only these two child views are routed to the child-click listener below.
            addChildClickViewIds(R.id.tv_refuse, R.id.tv_pass)
            setOnItemChildClickListener { adapter, view, position ->
                val now = System.currentTimeMillis()
                // ignore clicks that follow the previous one within 800 ms
                if (now - lastItemClickTime > 800) {
                    // Updated only when a tap is accepted. For taps 500 ms apart, the one at 0 is
                    // accepted, 500 is ignored and 1000 is accepted.
                    lastItemClickTime = now
                    // The row's item is read at tap time. Its id is captured by the dialog
                    // callback, so the request goes to the row that was tapped.
                    val bean = projectAdapter.data[position] as AuditProjectResponse.DataBean
                    when (view.id) {
                        R.id.tv_pass -> {
                            val title = "通过${bean.user_info.name} | 申请加入${bean.bu_name}"
                            BaseTipDialog(
                                this@AuditProjectActivity, R.layout.dialog_apply_project_tip2,
                                intArrayOf(
                                    R.id.tv_opt1, R.id.tv_opt2
                                ), true
                            ).apply {
                                // Only the tv_opt2 option sends the approval; this listener has no
                                // branch for tv_opt1.
                                setOnCenterItemClickListener(object :
                                    BaseTipDialog.OnCenterItemClickListener {
                                    override fun OnCenterItemClick(dialog: BaseTipDialog?, view1: View) {
                                        when (view1.id) {

                                            R.id.tv_opt2 -> {
                                                approve(bean.id)
                                            }

                                        }
                                    }
                                })
                                val ss = "确定$title 的申请吗？"
                                val spannableString = SpannableString(ss)
                                // The colour span starts after the two-character prefix and ends
                                // at prefix plus title, so it covers exactly the interpolated
                                // title. For a title of 20 characters it spans indices 2 to 22.
                                spannableString.setSpan(
                                    ForegroundColorSpan(
                                        Color.parseColor(
                                            "#333333"
                                        )
                                    ), ("确定").length,
                                    ("确定" + title).length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                show()
                                VdsAgent.showDialog(this)
                                // The highlighted message is applied after the dialog has been
                                // shown.
                                setContent(spannableString)
                            }
                        }
                        R.id.tv_refuse -> {
                            // Same flow as the pass branch, with the refuse wording and the deny
                            // call.
                            val title = "拒绝${bean.user_info.name} | 申请加入${bean.bu_name}"
                            BaseTipDialog(
                                this@AuditProjectActivity,
                                R.layout.dialog_apply_project_tip2,
                                intArrayOf(R.id.tv_opt1, R.id.tv_opt2), true
                            ).apply {
                                setOnCenterItemClickListener(object :
                                    BaseTipDialog.OnCenterItemClickListener {
                                    override fun OnCenterItemClick(dialog: BaseTipDialog?, view1: View) {
                                        when (view1.id) {
                                            R.id.tv_opt2 -> {
                                                // The request sent is a denial for the captured
                                                // row's id.
                                                deny(bean.id)
                                            }
                                        }
                                    }
                                })
                                val ss = "确定$title 的申请吗？"
                                val spannableString = SpannableString(ss)
                                spannableString.setSpan(
                                    ForegroundColorSpan(
                                        Color.parseColor(
                                            "#333333"
                                        )
                                    ), ("确定").length,
                                    ("确定" + title).length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                show()
                                VdsAgent.showDialog(this)
                                setContent(spannableString)
                            }
                        }
                    }
                }

            }
        }
        // Initial load, started after the adapter and click handling are in place.
        getData()
    }

    /**
     * Only a success triggers a reload; on failure the list keeps its current rows.
     */
    fun deny(id: Int) {
        fromNetwork.applyDeny(id).compose(RxActivityHelper<CommonReturn>().ioMain(this, false)).subscribe(object :
            MySubscribe<CommonReturn>(this, false) {
            override fun success(t: CommonReturn) {
                getData()
            }

        })
    }

    /**
     * Mirrors deny: it calls the approve endpoint and reloads only on success.
     */
    fun approve(id: Int) {
        fromNetwork.applyApprove(id).compose(RxActivityHelper<CommonReturn>().ioMain(this, false)).subscribe(object :
            MySubscribe<CommonReturn>(this, false) {
            override fun success(t: CommonReturn) {
                getData()
            }

        })
    }

    /**
     * Unlike approve and deny, this call passes true to both ioMain and MySubscribe.
     */
    fun getData() {
        fromNetwork.applyList().compose(RxActivityHelper<AuditProjectResponse>().ioMain(this, true)).subscribe(object :
            MySubscribe<AuditProjectResponse>(this, true) {

            override fun success(t: AuditProjectResponse) {
                // Replaces all rows with the server's current list rather than merging.
                projectAdapter.setList(t.data)
            }

        })
    }


}
