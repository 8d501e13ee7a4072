/*
 * Shows a workroom's system groups as a vertical list, with an open or closed icon on each row,
 * and lets the user toggle a group by tapping it. On create, the activity binds the layout and
 * attaches the adapter. It then requests the group set for the workroom and tab taken from the
 * launching intent, and appends the reply to the adapter's list. A tap sends the opposite of the
 * row's current state to the server; only after a success reply does it flip that row's is_off,
 * redraw the row and post a refresh event.
 */
package com.dorratro.studio.ui.activity.groupmanager

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinozo.libcommon.base.RxActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivitySystemGroupBinding
import com.dorratro.doctor.entity.DefaultGroupSetResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ext.vertical
import org.simple.eventbus.EventBus

class SystemGroupActivity : BaseActivity() {
    private lateinit var binding: ActivitySystemGroupBinding

    /**
     * Read once, on first use; this is -1 when the intent has no "workroomId" extra, and that -1
     * is then sent as workroom_id in both requests.
     */
    private val workroomId: Int by lazy {
        intent.getIntExtra("workroomId", -1)
    }
    private val tab: Int by lazy {
        intent.getIntExtra("tab", -1)
    }

    /**
     * Starts with an empty mutable list, so rows appear only after the group-set request fills
     * datas; is_off true shows ic_close and false shows ic_open.
     */
    internal val listAdapter by lazy {
        object :
            CommonAdapter<DefaultGroupSetResponse.DataBean.GroupsBean>(
                this,
                R.layout.item_system_group,
                mutableListOf()
            ) {
            override fun convert(
                holder: ViewHolder,
                t: DefaultGroupSetResponse.DataBean.GroupsBean,
                position: Int,
            ) {
                holder.setText(com.jalravo.imres.R.id.tv_title, t.name)
                    .setImageResource(
                        R.id.iv_open,
                        if (t.is_off) R.drawable.ic_close else R.drawable.ic_open
                    )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_system_group)
        binding.rvGroup.run {
            vertical()
            adapter = listAdapter
        }
        fromNetwork.getDefaultGroupSet(
            mutableMapOf<String, Int>().apply {
                put("workroom_id", workroomId)
                put("tab", tab)
            }
        )
            .compose(RxActivityHelper<DefaultGroupSetResponse>().ioMain(this as RxActivity, false))
            .subscribe(object : MySubscribe<DefaultGroupSetResponse>(this, false) {
                override fun success(t: DefaultGroupSetResponse) {
                    // Appends rather than replaces, so any rows already present are kept and the
                    // new groups follow them.
                    listAdapter.datas.addAll(t.data.groups)
                    listAdapter.notifyDataSetChanged()
                }
            })
        listAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(
                view: View?,
                holder: androidx.recyclerview.widget.RecyclerView.ViewHolder?,
                position: Int,
            ) {
                val bean = listAdapter.datas[position]
                fromNetwork.default_group_set(mutableMapOf<String, Any>().apply {
                    put("workroom_id", workroomId)
                    put("group_key", bean.key)
                    // Status asks for the state opposite to the current one: a switched-off group
                    // (is_off true) sends 1, and an open group sends 0.
                    put("status", if (bean.is_off) 1 else 0)
                })
                    .compose(RxActivityHelper<CommonReturn>().ioMain(this@SystemGroupActivity as RxActivity, false))
                    .subscribe(object : MySubscribe<CommonReturn>(this@SystemGroupActivity, false) {
                        override fun success(data: CommonReturn?) {
                            // Flip the local switch state once the server accepted the change
                            val it = listAdapter.datas[position]
                            it.is_off = !bean.is_off
                            listAdapter.notifyItemChanged(position)
                            // Posts the value false under the "WarningSettingListActivity.refresh"
                            // tag, so subscribers registered for that tag can reload.
                            EventBus.getDefault()
                                .post(
                                    false,
                                    "WarningSettingListActivity.refresh",
                                )
                        }
                    })

            }

            override fun onItemLongClick(
                view: View?,
                holder: androidx.recyclerview.widget.RecyclerView.ViewHolder?,
                position: Int,
            ): Boolean {
                // Returning false leaves long presses unconsumed; they have no action here.
                return false
            }
        })
    }
}
