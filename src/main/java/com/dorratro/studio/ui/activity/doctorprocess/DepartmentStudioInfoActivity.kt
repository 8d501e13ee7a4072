/*
 * Shows a hospital name and a department name that arrive as intent extras. The start helper
 * stores both strings under the private keys that the lazy fields read back. initEventAndData then
 * copies them into the two text views.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.utils.JumpHelper

class DepartmentStudioInfoActivity : BaseNewActivity() {

    /**
     * Read lazily on first use in initEventAndData; null when the activity was launched without
     * this extra.
     */
    private val hosp_name by lazy { intent.getStringExtra(intent_key_hosp_name) }

    private val dept_name by lazy { intent.getStringExtra(intent_key_dept_name) }

    override fun getLayout(): Int = R.layout.activity_department_studio_info

    override fun initEventAndData() {
        findViewById<TextView>(R.id.tv_hosp_name).text = hosp_name
        findViewById<TextView>(R.id.tv_dept_name).text = dept_name
    }

    /**
     * No listeners are registered, so the screen only displays the two names.
     */
    override fun onListen() {

    }

    companion object {

        private const val intent_key_hosp_name = "hosp_name"

        private const val intent_key_dept_name = "dept_name"

        /**
         * The only launcher that sets both extras, so it keeps the keys in step with the lazy
         * readers.
         */
        fun start(activity: Activity, hosp_name: String, dept_name: String) {
            JumpHelper.jump(activity, Intent(activity, DepartmentStudioInfoActivity::class.java).apply {
                putExtra(intent_key_hosp_name, hosp_name)
                putExtra(intent_key_dept_name, dept_name)
            })
        }

    }
}
