/*
 * Lets the user enter a team name of at most 20 characters and submit it. The title bar's left
 * icon is hidden, and its left text closes the page with the keyboard dismissed. The submit button
 * sends the name through workroomSetTeamInfo. On success, that method posts true under the tag
 * "SettingMyTeamNameActivity.set-team-info" on the simple EventBus so listeners can refresh, then
 * finishes; on failure the page stays open.
 */
package com.dorratro.studio.ui.activity.myteam

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.request.WorkroomSetTeamInfoRequest
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.view.LoginEditTextView
import com.dorratro.doctor.view.TitlebarView
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.lastClickTime

/**
 *设置我的团队名称页面
 */
class SettingMyTeamNameActivity : BaseNewActivity() {


    override fun initEventAndData() {
        KeyBoardUtils.openKeybord(findViewById(R.id.et_team_name), this)
    }

    override fun onListen() {
        // The icon id comes from the imcommon module's R, so this hides only the title bar's icon
        // and leaves tv_left as the visible back control.
        val leftIcon = findViewById<TitlebarView>(R.id.tbv).
                findViewById<View>(com.jalravo.imcommon.R.id.iv_left)
        leftIcon.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(leftIcon, View.GONE)

        // TextView.setTextSize(float) takes scaled pixels, so this is 17sp.
        findViewById<TitlebarView>(R.id.tbv).
                findViewById<TextView>(R.id.tv_left).
                setTextSize(17f)

        findViewById<TitlebarView>(R.id.tbv).findViewById<View>(R.id.tv_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce: clicks within 800 ms of the last accepted one on this view are
                // dropped; Checkable views always pass.
                if (currentTimeMillis - v.lastClickTime > 800 || v is Checkable) {
                    v.lastClickTime = currentTimeMillis
                    KeyBoardUtils.closeKeybord(findViewById(R.id.et_team_name), this@SettingMyTeamNameActivity)
                    finish()
                }
            }
        })

        findViewById<ShapeTextView>(R.id.tv_submit_name).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.lastClickTime > 800 || v is Checkable) {
                    v.lastClickTime = currentTimeMillis
                    // Only a fully empty field is rejected; the text is sent as typed, without
                    // trimming.
                    if (!TextUtils.isEmpty(findViewById<LoginEditTextView>(R.id.et_team_name).text.toString())) {
                        workroomSetTeamInfo(findViewById<LoginEditTextView>(R.id.et_team_name).text.toString())
                    } else {
                        ToastUtil.showCommonToast("请输入团队名称")
                    }
                }
            }
        })

        findViewById<LoginEditTextView>(R.id.et_team_name).textChangedListener {
            afterTextChanged {
                text ->
                if ((text?.length ?: 0) > 20) {
                    text?.delete(20, text.length)
                    ToastUtil.showCommonToast("团队名称不能超过20字")
                }
            }
        }
    }

    /**
     * 设置团队名称
     */
    fun workroomSetTeamInfo(team_name: String) {
        // The name is wrapped in WorkroomSetTeamInfoRequest; only the success callback is
        // overridden here.
        fromNetwork
                .workroomSetTeamInfo(
                        WorkroomSetTeamInfoRequest(
                                team_name
                        )
                )
                .compose(
                        RxActivityHelper<CommonReturn>()
                                .ioMain(this, false)
                )
                .subscribe(object : MySubscribe<CommonReturn>(this@SettingMyTeamNameActivity, false) {
                    override fun success(commonReturn: CommonReturn) {
                        // Subscribers must register with exactly this tag string and a Boolean
                        // parameter to receive the event, which is posted before the page closes.
                        EventBus.getDefault().post(true, "SettingMyTeamNameActivity.set-team-info")
                        finish()
                    }
                })
    }

    override fun getLayout(): Int {
        return R.layout.activity_setting_myteam_name
    }
}
