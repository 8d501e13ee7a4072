/*
 * Shows a checking screen that, once opened, sends one assessment request built from a boolean
 * carried in its launch intent and hands the response to AssessResultSubscriber. start() stores
 * the flag, the lazy property reads it back, and initEventAndData() fires the request; the cancel
 * button only closes the screen.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.content.Context
import android.content.Intent

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.entity.servicepack.AuthIHospitalResultResponse

import com.dorratro.studio.ext.singleClick

class ProfessionalAuthIHospitalCheckingActivity : BaseNewActivity() {
    /**
     * Read from the launching intent on first use; falls back to false when the extra is missing.
     */
    private val isEhospOpen by lazy {
        intent.getBooleanExtra(ISEHOPSOPEN, false)
    }

    override fun initEventAndData() {
        assessResult()
    }

    override fun onListen() {
        findViewById<ShapeTextView>(R.id.tv_cancel).singleClick {
            finish()
        }
    }

    private fun assessResult() {
        // The request goes through RxActivityHelper's ioMain tied to this activity, and the
        // subscriber handles the response.
        fromNetwork
            .assessResult(isEhospOpen)
            .compose(RxActivityHelper<AuthIHospitalResultResponse>().ioMain(this, false))
            .subscribe(AssessResultSubscriber(this))
    }

    override fun getLayout(): Int {
        return R.layout.activity_professional_auth_internet_hospital_checking
    }

    companion object {
        const val ISEHOPSOPEN = "is_ehosp_open"
        /**
         * Stores the flag under ISEHOPSOPEN so that isEhospOpen can read it back.
         */
        fun start(context: Context, is_ehosp_open: Boolean) {
            val intent = Intent(context, ProfessionalAuthIHospitalCheckingActivity::class.java)
            intent.putExtra(ISEHOPSOPEN, is_ehosp_open)
            context.startActivity(intent)
        }
    }
}
