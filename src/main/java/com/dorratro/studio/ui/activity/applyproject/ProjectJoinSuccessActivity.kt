/*
 * Shows a success screen for a certification, titled from the passed name plus a fixed suffix,
 * with a cancel button that closes it. Callers open it through start, which puts in the title
 * extra that onCreate reads.
 */
package com.dorratro.studio.ui.activity.applyproject

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityProjectJoinSuccessBinding
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ext.lastClickTime

class ProjectJoinSuccessActivity: BaseActivity() {

    lateinit var mDataBind: ActivityProjectJoinSuccessBinding
    companion object{
        private const val intent_key_title = "title"

        /**
         * Only the title is passed; unlike the checking screen, no business id or source is sent.
         */
        fun start(activity: Activity,title: String){
            val intent = Intent(activity,ProjectJoinSuccessActivity::class.java)
            intent.putExtra(intent_key_title,title)
            JumpHelper.jump(activity,intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this,R.layout.activity_project_join_success)
        // A missing title extra would show as the text null in front of the suffix.
        mDataBind.titleView.setTitle(intent.getStringExtra(intent_key_title) + "认证")
        // Ignores clicks that follow the previous one within 800 ms
        val tvCancel = mDataBind.tvCancel
        tvCancel.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            // Allows one close per 800 ms, measured from the last accepted click; a view that
            // implements Checkable would bypass this.
            if (nowTime - tvCancel.lastClickTime > 800L || tvCancel is Checkable) {
                tvCancel.lastClickTime = nowTime
                finish()
            }
        }
    }
}
