/*
 * Shows a vertical list of patient tags loaded from the network for one workroom and tag. The
 * workroom and tag come from the launch extras, or from saved preferences when either extra is
 * empty. initEventAndData registers with EventBus, reads the extras, sets up the list and then
 * loads it, and onDestroy unregisters. An event posted on the refresh tag reloads the list, and
 * the toolbar's right button opens LotsOfLabelActivity.
 */
package com.dorratro.studio.ui.activity.label

import android.content.Context
import android.content.Intent
import android.view.View

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.patient.tag.PatientTagList
import com.dorratro.studio.ui.activity.adapter.LabelManageAdapter
import kotlinx.android.synthetic.main.activity_label_manage.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 标签管理
 */
class LabelManageActivity : BaseNewActivity() {
    private var workroomId = ""
    private var tag = ""

    /**
     * Created on first access in initViews, so the recycler and every later load share one
     * adapter.
     */
    internal val labelManageAdapter: LabelManageAdapter by lazy {
        LabelManageAdapter()
    }

    override fun initEventAndData() {
        EventBus.getDefault().register(this)
        if (intent != null) {
            // Missing extras become empty strings, which initData treats as absent.
            workroomId = intent.getStringExtra("workroomId") ?: ""
            tag = intent.getStringExtra("tag") ?: ""
        }
        initViews()
        initData()
    }

    private fun initViews() {
        recyclerView.vertical()
        recyclerView.adapter = labelManageAdapter
    }


    private fun initData() {
        val tag: String
        val workroomId: String
        // If either extra is empty, both values come from preferences, so the pair never mixes two
        // sources.
        if (this.tag == "" || this.workroomId == "") {
            tag = SharePreUtils.getTeamTag(this)
            workroomId = SharePreUtils.getTeamWorkroomId(this)
        } else {
            tag = this.tag
            workroomId = this.workroomId
        }
        val parames: MutableMap<String, Any> = mutableMapOf()
        parames["tag"] = tag
        parames["workroom_id"] = workroomId

        fromNetwork.tagListNew(parames)
            .compose(RxActivityHelper<PatientTagList>().ioMain(this, false))
            .subscribe(object : MySubscribe<PatientTagList>(this, false) {
                override fun success(patientTagList: PatientTagList) {
                    // A null data list leaves the current rows in place; otherwise setNewInstance
                    // replaces them.
                    patientTagList.data?.let { labelManageAdapter.setNewInstance(it) }
                }
            })
    }

    /**
     * The position argument is unused; any event posted with this tag reloads the whole list.
     */
    @Subscriber(tag = "LabelManageActivity.tag.refresh")
    private fun answerNumRefresh(position: Int) {
        initData()
    }

    override fun onListen() {
        tbv.findViewById<View>(R.id.tv_right).setOnClickListener {
            startActivity(Intent(this, LotsOfLabelActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initEventAndData, so refresh events stop reaching this
        // screen.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayout(): Int = R.layout.activity_label_manage

    companion object {
        /**
         * Both values must be non-empty to be used instead of the stored ones.
         */
        fun start(context: Context, workroomId: String, tag: String) {
            val intent = Intent(context, LabelManageActivity::class.java)
            intent.putExtra("workroomId", workroomId)
            intent.putExtra("tag", tag)
            context.startActivity(intent)
        }
    }
}
