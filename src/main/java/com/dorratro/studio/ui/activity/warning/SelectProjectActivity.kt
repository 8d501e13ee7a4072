/*
 * Lets the user pick a project, or in group mode a group inside one workroom's project, then opens
 * RemovePatientToWarningActivity with that choice. onCreate sets up the title bar and list, and
 * getData fetches the tab configuration. When from is "group", it finds the entry for workroomId,
 * and getGroupData replaces the list with that project's groups; otherwise the projects themselves
 * are listed. Both click handlers forward from, type and the incoming id extra. The activity stays
 * registered on EventBus from onCreate to onDestroy, so an operatePatientSuccess event closes it.
 */
package com.dorratro.studio.ui.activity.warning

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.GroupResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.model.PatientTabConfig

import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SelectProjectActivity : BaseActivity() {

    /**
     * Intent extras are read on first access; from picks group or project mode, and the value
     * "warning" adds a scene filter to the request.
     */
    val from by lazy { intent.getStringExtra("from") }
    val type by lazy { intent.getStringExtra("type") }
    /**
     * Defaults to 0 when the extra is absent; in group mode it must equal some entry's
     * workroom_id, or no list is ever shown.
     */
    val workroomId by lazy { intent.getIntExtra("workroomId",0) }
    /**
     * Backs projectAdapter, so projectAdapter.datas[position] in the click handler reads from this
     * list.
     */
    var list = mutableListOf<PatientTabConfig.DataBean>()
    lateinit var projectAdapter: CommonAdapter<PatientTabConfig.DataBean>
    lateinit var groupAdapter: CommonAdapter<GroupResponse.DataBean.GroupsBean>
    /**
     * Assigned only in group mode before getGroupData runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: PatientTabConfig.DataBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_project)
        // Registration lets refresh receive operatePatientSuccess; onDestroy undoes it.
        EventBus.getDefault().register(this)
        findViewById<View>(R.id.common_title).findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.common_title).findViewById<TextView>(R.id.title).text = "选择项目"
        findViewById<View>(R.id.common_title).findViewById<TextView>(R.id.divider).visibility = View.GONE
        // Only the layout manager is set here; the adapter is attached after the network reply
        // arrives.
        findViewById<RecyclerView>(R.id.rv_project).layoutManager = LinearLayoutManager(this)
        getData()
    }

    private fun getData() {
        val map = mutableMapOf<String,String>()
        // Any other from value sends an empty parameter map.
        if(from == "warning"){
            map["scene"] = "warning_set"
        }
        fromNetwork.patientTabConfig(map).compose(RxActivityHelper<PatientTabConfig>().ioMain(this, false)).subscribe(object : MySubscribe<PatientTabConfig>(this, false){
            override fun success(patientTabConfig: PatientTabConfig) {
                if(from == "group"){
                    // Pick the project belonging to this workroom and list its groups
                    patientTabConfig.data.forEach {
                        // Every matching entry reassigns config and starts its own group request,
                        // so the click handlers later read the last match.
                        if(it.workroom_id == workroomId){
                            config = it
                            getGroupData()
                        }
                    }
                }else{
                    // Appends rather than replacing; getData is called once per onCreate.
                    list.addAll(patientTabConfig.data)
                    projectAdapter = object :
                        CommonAdapter<PatientTabConfig.DataBean>(
                            this@SelectProjectActivity,
                            R.layout.item_project,
                            list
                        ) {
                        override fun convert(
                            holder: ViewHolder, t: PatientTabConfig.DataBean, position: Int
                        ) {
                            holder.setText(R.id.tv_name,t.name)
                        }
                    }
                    findViewById<RecyclerView>(R.id.rv_project).adapter = projectAdapter
                    projectAdapter.setOnItemClickListener(object :
                        MultiItemTypeAdapter.OnItemClickListener {
                        override fun onItemClick(
                            view: View?, holder: RecyclerView.ViewHolder, position: Int
                        ) {
                            // The id extra is passed through from this activity's own intent,
                            // defaulting to 0, while workroomId comes from the tapped project
                            // instead of this activity's extra.
                            startActivity<RemovePatientToWarningActivity>(
                                "from" to from,
                                "type" to type,
                                "project" to projectAdapter.datas[position],
                                "id" to intent.getIntExtra("id", 0),
                                "workroomId" to projectAdapter.datas[position].workroom_id
                            )
                        }

                        override fun onItemLongClick(
                            view: View, holder: RecyclerView.ViewHolder, position: Int
                        ) = false
                    })
                }
            }
        })
    }

    /**
     * Requests the default groups for config's tab id within workroomId and shows them in the same
     * RecyclerView, replacing whatever adapter was there.
     */
    fun getGroupData() {
        val map = mutableMapOf<String,String>()
        map["tab"] = config.id.toString()
        map["workroom_id"] = workroomId.toString()
        fromNetwork.patientGroupsDefault(map).compose(RxActivityHelper<GroupResponse>().ioMain(this, false)).subscribe(object :
            MySubscribe<com.dorratro.doctor.entity.GroupResponse>(this, false){
            override fun success(t: GroupResponse) {
                groupAdapter = object :
                    CommonAdapter<GroupResponse.DataBean.GroupsBean>(
                        this@SelectProjectActivity,
                        R.layout.item_project,
                        t.data.groups
                    ) {
                    override fun convert(
                        holder: ViewHolder, t: GroupResponse.DataBean.GroupsBean, position: Int
                    ) {
                        holder.setText(R.id.tv_name,t.name)
                    }
                }
                findViewById<RecyclerView>(R.id.rv_project).adapter = groupAdapter
                groupAdapter.setOnItemClickListener(object :
                    MultiItemTypeAdapter.OnItemClickListener {
                    override fun onItemClick(
                        view: View?, holder: RecyclerView.ViewHolder, position: Int
                    ) {
                        // Same extras as the project case plus the tapped group's key; project is
                        // the config matched in getData.
                        startActivity<RemovePatientToWarningActivity>(
                            "from" to from,
                            "type" to type,
                            "project" to config,
                            "id" to intent.getIntExtra("id", 0),
                            "workroomId" to workroomId,
                            "groupKey" to groupAdapter.datas[position].key
                        )
                    }

                    override fun onItemLongClick(
                        view: View, holder: RecyclerView.ViewHolder, position: Int
                    ) = false
                })
            }
        })
    }

    /**
     * Closes this screen when a later screen posts operatePatientSuccess, whatever the Boolean
     * value is.
     */
    @Subscriber(tag = "operatePatientSuccess")
    fun refresh(b: Boolean) = finish()

    override fun onDestroy() {
        // Unregistering before super stops the bus from delivering events to, or holding on to,
        // the destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
