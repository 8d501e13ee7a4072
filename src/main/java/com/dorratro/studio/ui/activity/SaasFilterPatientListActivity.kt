/*
 * Shows the patient list for one workroom and group, with a search entry. On setup it finds this
 * workroom's config in the stored project permissions, checking child workrooms too. Only when a
 * match exists does it set the title and wire the search box. The list fragment is added either
 * way.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.view.CommonShapeRelativeLayout
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.fragment.patient.SaasPatientListFragment
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.singleClick

class SaasFilterPatientListActivity : BaseNewActivity() {

    /**
     * Assigned only when a workroom matches, so initViews, which reads it, runs only after the
     * isInitialized check.
     */
    lateinit var config: PatientTabConfig.DataBean

    var saasPatientListFragment: SaasPatientListFragment? = null

    val groupId by lazy {
        intent.getIntExtra("group_id", 0)
    }
    private val workroomId by lazy {
        intent.getIntExtra("workroom_id", 0)
    }
    val groupKey by lazy {
        intent.getStringExtra("group_key")
    }
    val group by lazy {
        intent.getStringExtra("group")
    }

    private val activityTitle by lazy {
        intent.getStringExtra("title")
    }

    /**
     * Stays 2 unless a matching config supplies its id; it is forwarded to the search screen.
     */
    var tab = 2

    override fun getLayout(): Int {
        return R.layout.activity_saas_filter_patient_list
    }

    override fun onListen() {
    }

    override fun initEventAndData() {
        // Find the config of this workroom, also among child workrooms
        SharePreUtils.getProjectPermission(this).data.forEach {
            // Later matches overwrite earlier ones, so the last match found wins, and a child is
            // checked after its parent.
            if (workroomId == it.workroom_id) {
                config = it
            }
            if (it.has_children) {
                it.children.forEach { bean ->
                    if (workroomId == bean.workroom_id) {
                        config = bean
                    }
                }
            }
        }
        if (::config.isInitialized) {
            tab = config.id
            initViews()
        }
        // A missing group or group_key extra becomes the text "null" through toString.
        saasPatientListFragment = SaasPatientListFragment.newInstance(
            workroomId,
            group.toString(),
            groupKey.toString()
        )

        supportFragmentManager.beginTransaction().add(
            R.id.saas_container,
            saasPatientListFragment!!
        ).commit()
    }

    private fun initViews() {
        findViewById<TitlebarView>(R.id.tbv).setTitle(activityTitle)

        val view = findViewById<CommonShapeRelativeLayout>(R.id.csrl_search)
        view.singleClick(800) {
            // manage_doctor is read from the fragment on each click, so it carries the fragment's
            // value at that moment.
            startActivity<SearchPatientActivity>(
                "group_id" to groupId,
                "group_key" to groupKey,
                "tab" to tab,
                "group" to group,
                "workroom_id" to config.workroom_id,
                "manage_doctor" to saasPatientListFragment?.manageDoctorStrId,
                "workroomType" to config.workroom_type
            )
        }
    }
}
