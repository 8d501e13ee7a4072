/*
 * Shows the list of service groups loaded from the server and lets the user switch each group on
 * or off or open its settings screen. initEventAndData creates the network interface, registers
 * with EventBus, wires the adapter callbacks and then fetches the list. Each response rebuilds
 * serviceGroups and hands it to the adapter. A switch toggle updates the local item first and then
 * posts the whole record with the new status. The switch is reverted if the call fails or returns
 * a code other than 200. Two EventBus tags trigger a fresh fetch, and registration lasts until
 * onDestroy.
 */
package com.dorratro.studio.ui.activity.servicegroup

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.network.HltNetworkUtil.FromNetwork
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.adapter.ServiceGroupItem

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

//服务包设置
class ServiceGroupActivity() : BaseNewActivity() {
    /**
     * Stays null until initEventAndData; getServiceGroupInfo and updateServiceGroupStatus
     * dereference it with !!, so neither may run before that.
     */
    private var hltFromNetwork: FromNetwork? = null
    /**
     * Holds the rows in display order; adapter positions are used as indexes into it, so its order
     * must match the adapter's.
     */
    private val serviceGroups = mutableListOf<ServiceGroupItem>()
    private lateinit var serviceGroupAdapter: ServiceGroupAdapter

    companion object{
        fun start(context: Context) {
            val intent = Intent(context, ServiceGroupActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The order matters: the network interface and the lateinit adapter must both exist before
     * getServiceGroupInfo runs, because its result reaches updateServiceGroupList, which uses the
     * adapter.
     */
    override fun initEventAndData() {
        hltFromNetwork = HltNetworkUtil.getRetrofit().create(FromNetwork::class.java)
        EventBus.getDefault().register(this)
        initRecyclerView()
        getServiceGroupInfo()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_service_groups).vertical()

        serviceGroupAdapter = ServiceGroupAdapter()

        findViewById<RecyclerView>(R.id.rv_service_groups).adapter = serviceGroupAdapter

        // 设置开关变化回调
        serviceGroupAdapter.onSwitchChangeListener = { serviceId, isChecked, position ->

            val target = serviceGroups.find { it.serviceGroupType.id == serviceId }?.
            serviceGroupType
            target?.let {
                // The local item is changed before the request is sent; if the request fails,
                // resetSwitch writes the old value back at the same position.
                updateServiceGroupDataById(serviceId, isChecked)
                updateServiceGroupStatus(target, isChecked, position)
            }

        }

        // 设置设置按钮点击回调
        serviceGroupAdapter.onSettingClickListener = { serviceId, title ->
            // 处理设置点击逻辑
            val target = serviceGroups.find { it.serviceGroupType.id == serviceId }
            val serviceGroupType = target?.serviceGroupType
            
            serviceGroupType?.let {
                // The exclusive flag is true only when groupType is exactly "exclusive_ser", and
                // the whole type is passed to the settings screen for editing.
                ServiceGroupSettingActivity.start(
                    this, 
                    it.groupType == "exclusive_ser", 
                    it
                )

            }
        }
    }

    override fun onListen() {
        // The back arrow is a child of the title bar and is looked up by an id from another
        // module's resources.
        val back = findViewById<TitlebarView>(R.id.tbv).findViewById<View>(com.jalravo.imcommon.R.id.iv_left)
        back.singleClick {
            finish()
        }

        val btnAddServiceGroup = findViewById<CommonShapeButton>(R.id.btn_add_service_group)
        btnAddServiceGroup.singleClick {
            // Adding a group opens the same settings screen with no type, so it starts as a new,
            // non-exclusive group.
            ServiceGroupSettingActivity.start(this, false) //默认不是专属服务
        }
    }

    private fun getServiceGroupInfo() {
        // A null data field or an error leaves the current list unchanged; errors get only the
        // base class handling.
        hltFromNetwork!!.serviceGroupTypeList
            .compose(RxActivityHelper<ServiceGroupTypeListResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ServiceGroupTypeListResponse>(this, false) {
                override fun success(response: ServiceGroupTypeListResponse) {
                    response.data?.let {
                        updateServiceGroupList(it)
                    }
                }

                override fun onMyError(code: Int, msg: String) {
                    super.onMyError(code, msg)

                }
            })

    }

    /**
     * Rebuilds the list from scratch. For example, typeName "Basic" with maxDay 7 gives the title
     * "Basic（7天）". The row is on only when status == 1, so 0 or any other value shows as off.
     */
    private fun updateServiceGroupList(serviceGroupTypeList: List<ServiceGroupType>) {
        serviceGroups.clear()
        for (serviceGroupType in serviceGroupTypeList) {

            val serviceGroupItem = ServiceGroupItem(
                serviceGroupType.groupType,
                "${serviceGroupType.typeName}（${serviceGroupType.maxDay}天）",
                isEnabled = serviceGroupType.status == 1,
                serviceGroupType = serviceGroupType
            )

            serviceGroups.add(serviceGroupItem)
        }

        // The adapter gets this same list, so later in-place edits to serviceGroups are visible to
        // it.
        runOnUiThread {
            serviceGroupAdapter.setNewInstance(serviceGroups)
            serviceGroupAdapter.notifyDataSetChanged()
        }
    }

    private fun updateServiceGroupDataById(serviceGroupId: Int, status: Boolean){
        val index = serviceGroups.indexOfFirst { it.serviceGroupType.id == serviceGroupId }
        // An index of -1 means the id is no longer in the list, and then nothing is changed.
        if(index != -1 && index < serviceGroups.size){
            serviceGroups[index].isEnabled = status
            runOnUiThread {
                // Skips touching the adapter once the activity is finishing or destroyed.
                if (!isFinishing && !isDestroyed) {
                    serviceGroupAdapter.setNewInstance(serviceGroups)
                }
            }
        }
    }

    private fun updateServiceGroupStatus(
        serviceGroupType: ServiceGroupType,
        enable: Boolean,
        position: Int
    ) {
        // Sends every field of the type unchanged except status, which becomes 1 for enable and 0
        // for disable.
        val jsonObject = JsonObject()
        jsonObject.addProperty("id", serviceGroupType.id)
        jsonObject.addProperty("hospId", serviceGroupType.hospId)
        jsonObject.addProperty("deptId", serviceGroupType.deptId)
        jsonObject.addProperty("docId", serviceGroupType.docId)
        jsonObject.addProperty("groupType", serviceGroupType.groupType)
        jsonObject.addProperty("typeName", serviceGroupType.typeName)
        jsonObject.addProperty("maxDay", serviceGroupType.maxDay)
        jsonObject.addProperty("status", if (enable) 1 else 0)

        hltFromNetwork!!.updateServiceGroupStatus(jsonObject)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                override fun success(t: CommonReturn) {
                    // A reply that arrives with a code other than 200 is treated as a failure and
                    // restores !enable, the state before the toggle.
                    if(t.code !=200){
                        resetSwitch(position, !enable)
                    }
                }

                override fun onMyError(code: Int, msg: String) {
                    super.onMyError(code, msg)
                    resetSwitch(position, !enable)
                }

                // Both error overloads restore the switch, so a failure reported either way leaves
                // the row showing its previous state.
                override fun onMyError(msg: String) {
                    super.onMyError(msg)
                    resetSwitch(position, !enable)
                }

        })
    }

    /**
     * Writes the value into serviceGroups and into the adapter's item, then rebinds the row.
     * Because the rebind sets the switch in code, the adapter's isPressed check stops it from
     * firing another toggle.
     */
    private fun resetSwitch(position: Int, isChecked: Boolean) {
        // 恢复开关状态
        serviceGroups[position].isEnabled = isChecked
        // 获取当前项并更新UI
        val currentItem = serviceGroupAdapter.getItem(position)
        currentItem.isEnabled = isChecked
        // 通知适配器数据已更新
        serviceGroupAdapter.notifyItemChanged(position)
    }

    //收到ServiceGroupSettingActivity的刷新通知
    @Subscriber(tag = "ServiceGroupSettingActivity.refresh")
    fun onRefreshData(flag: Boolean) {
        // A false flag is ignored; true reloads the whole list from the server.
        if (flag) {
            getServiceGroupInfo()
        }
    }

    //收到ServiceGroupActivity的刷新通知
    @Subscriber(tag = "ServiceGroupActivity.refresh")
    fun onRefreshFromModify(flag:Boolean){
        // Handles the same refresh as onRefreshData, but under this activity's own tag.
        if(flag){
            getServiceGroupInfo()
        }
    }

    override fun onDestroy() {
        // Unregistering pairs with the register call in initEventAndData, so events stop arriving
        // once the screen is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy()

    }

    override fun getLayout(): Int {
        return R.layout.activity_service_group
    }

}
