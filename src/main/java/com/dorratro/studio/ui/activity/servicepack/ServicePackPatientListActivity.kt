/*
 * Shows the service-pack patient list for one workroom. The activity reads a
 * PatientTabConfig.DataBean, a title and a tag from its intent, sets up the title bar and tag
 * button, and places a ServicePackPatientListFragment for config.workroom_id in the container.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.ImageView

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.activity.label.LabelManageActivity
import com.dorratro.studio.ui.fragment.patient.ServicePackPatientListFragment

class ServicePackPatientListActivity : BaseNewActivity() {
    private var servicePackPatientListFragment: ServicePackPatientListFragment? = null
    /**
     * If the "config" extra is missing or of another type, the first access throws: either on the
     * tag-button click or when the fragment is created.
     */
    private val config by lazy { intent.getSerializableExtra("config") as PatientTabConfig.DataBean }
    private val pageTitle by lazy { intent.getStringExtra("title") }
    private var tag = ""

    override fun getLayout(): Int {
        return R.layout.activity_service_pack_patient_list
    }

    override fun initEventAndData() {
        tag = intent.getStringExtra("tag") ?: ""

        findViewById<ShapeTextView>(R.id.tv_tag_manage).setOnClickListener {
            // The workroom id is passed as a string along with the tag read above, which is empty
            // when absent.
            LabelManageActivity.start(this, "${config.workroom_id}", tag)
        }
        findViewById<TitlebarView>(R.id.tbv).findViewById<ImageView>(R.id.iv_right).visibility =
            View.GONE
        findViewById<TitlebarView>(R.id.tbv).setTitle(pageTitle)
        servicePackPatientListFragment = supportFragmentManager
            .findFragmentById(R.id.frameLayout_container) as? ServicePackPatientListFragment
        if (servicePackPatientListFragment == null) {
            servicePackPatientListFragment =
                ServicePackPatientListFragment.newInstance(config.workroom_id)

            // The fragment is added only when none was restored from saved state, so recreating
            // the activity keeps a single copy in the container.
            supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout_container, servicePackPatientListFragment!!)
                .commit()
        }
    }

    override fun onListen() {}

}
