/*
 * Shows three feature lines whose trailing explanation is drawn smaller and in a separate color,
 * and lets the doctor create a team. In onListen each string gets two spans that start where its
 * lead phrase ends, then the create button is wired to workroomOpenTeam. That method sends the
 * open-team request through the activity-bound Rx helper and, on success, jumps to MyTeamActivity.
 */
package com.dorratro.studio.ui.activity.myteam

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.DensityUtil
import com.dorratro.doctor.utils.JumpHelper

import com.dorratro.studio.ext.singleClick

/**
 * 点击创建我的团队
 */
class CreateMyTeamActivity : BaseNewActivity() {
    override fun getLayout() = R.layout.activity_create_my_team
    /**
     * Nothing is prepared here; the styled texts and the click handler are all set up in onListen.
     */
    override fun initEventAndData() {}
    override fun onListen() {
        // The lead phrase here is 9 characters long, so both spans below start at index 9, the
        // space before the dash, and run to the end of the string.
        val text01="多角色参与患者管理 —— 组建跨学科、专业的医生团队"
        val sp1 = SpannableString(text01)
        // The size is converted from 12 dp to pixels for the current screen density, because
        // AbsoluteSizeSpan with one argument takes pixels.
        sp1.setSpan(
            AbsoluteSizeSpan(DensityUtil.dip2px(this, 12f)),
            9,
            text01.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The color span covers the same range as the size span, so only the explanation after the
        // lead phrase changes, and the lead phrase keeps the TextView's own style.
        sp1.setSpan(
            ForegroundColorSpan(Color.parseColor("#5A6266")),
            9,
            text01.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_item1_text_01).setText(sp1)

        // The lead phrase here is 7 characters, so the spans start at index 7.
        val text02="发布医生说患教 —— 为患者提供形式多样的患教内容"
        val sp2 = SpannableString(text02)
        sp2.setSpan(
            AbsoluteSizeSpan(DensityUtil.dip2px(this, 12f)),
            7,
            text02.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sp2.setSpan(
            ForegroundColorSpan(Color.parseColor("#5A6266")),
            7,
            text02.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_item1_text_02).setText(sp2)

        // The lead phrase here is 8 characters, so the spans start at index 8.
        val text03="网上诊所专属医助 —— 辅助医生团队进行患者运营"
        val sp3 = SpannableString(text03)
        sp3.setSpan(
            AbsoluteSizeSpan(DensityUtil.dip2px(this, 12f)),
            8,
            text03.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sp3.setSpan(
            ForegroundColorSpan(Color.parseColor("#5A6266")),
            8,
            text03.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_item1_text_03).setText(sp3)

        findViewById<ShapeTextView>(R.id.tv_create_my_team).singleClick {
            workroomOpenTeam()
        }
    }

    /**
     * Only success is overridden, so this class does nothing itself when the request fails.
     */
    fun workroomOpenTeam() {
        fromNetwork.workroomOpenTeam()
            .compose(RxActivityHelper<CommonReturn>().ioMain(this@CreateMyTeamActivity, false))
            .subscribe(object : MySubscribe<CommonReturn>(
                this@CreateMyTeamActivity,
                false
            ) {
                override fun success(commonReturn: CommonReturn) {
                    // Passes true as the third argument, unlike the jumps in MyTeamActivity, which
                    // pass false.
                    JumpHelper.jump(this@CreateMyTeamActivity, MyTeamActivity::class.java, true)
                }
            })
    }
}
