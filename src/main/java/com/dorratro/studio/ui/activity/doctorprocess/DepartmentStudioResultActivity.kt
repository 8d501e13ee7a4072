/*
 * Loads a profession-auth result for the page value it was launched with and shows two of its
 * fields. initEventAndData starts the request, which goes through RxActivityHelper's ioMain
 * transformer bound to this activity and then to a MySubscribe subscriber. The cancel button only
 * finishes the screen. ProjectSaveSubscriber opens this screen after a save that needs
 * certification.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.ProfessionAuthResult
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper

import com.dorratro.studio.ext.singleClick

class DepartmentStudioResultActivity : BaseNewActivity() {

    /**
     * May be null if start was bypassed; it is passed unchanged to the request.
     */
    private val page by lazy { intent.getStringExtra(intent_key_page) }

    override fun getLayout(): Int = R.layout.activity_department_studio_result

    override fun initEventAndData() {
        getProfessionAuthResult()
    }

    override fun onListen() {
        findViewById<ShapeTextView>(R.id.tv_cancel).let {
            it.singleClick {
                finish()
            }
        }
    }

    /**
     * On success p1 fills the status view and p2 the check date; when data is null both views keep
     * their layout text.
     */
    fun getProfessionAuthResult() {
        fromNetwork.getProfessionAuthResult(page)
            .compose(RxActivityHelper<ProfessionAuthResult>().ioMain(this, false)).subscribe(object : MySubscribe<ProfessionAuthResult>(this, false) {
                override fun success(t: ProfessionAuthResult) {
                    t.data?.let {
                        findViewById<TextView>(R.id.tv_status).text = it.p1
                        findViewById<TextView>(R.id.tv_check_date).text = it.p2
                    }
                }
            })
    }

    companion object {

        private const val intent_key_page = "page"

        /**
         * Puts page under the key the lazy field reads.
         */
        fun start(activity: Activity, page: String) {
            JumpHelper.jump(activity, Intent(activity, DepartmentStudioResultActivity::class.java).apply {
                putExtra(intent_key_page, page)
            })
        }
    }
}
