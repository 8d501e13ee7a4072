/*
 * Renders workbench dashboard panels. Each row shows a panel title and a nested grid of numbered
 * cells, and taps on those cells are routed first by the panel's action_key and then by the cell's
 * key. A tap can do one of several things: post a MessageJumpEvent on the EventBus, open the
 * patient list with the cell's filter params passed as JSON, open the analysis or data-center
 * screen, or load a web page whose URL carries the panel key, the saved token and workroomId. The
 * host activity given to the constructor is used as the context for every navigation.
 */
package com.dorratro.studio.adapter

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.activity.PatientAnalysisActivity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.entity.MessageJumpEvent
import com.dorratro.doctor.entity.WorkBenchDataResponse
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.studio.ext.getStringExt
import com.dorratro.studio.ext.grid
import com.dorratro.studio.model.Common
import com.dorratro.studio.ui.activity.WorkLaoutPatientListActivity
import com.dorratro.studio.ui.activity.workbench.DataCenterActivity
import java.util.Calendar
import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus

class WorkBenchDataAdapter constructor(private val activty: FragmentActivity) :BaseQuickAdapter<WorkBenchDataResponse, BaseViewHolder>(R.layout.item_workbench_data) {

    /**
     * Defaults to 0. The click handlers read it at tap time rather than at bind time, so a later
     * setWorkRoomId call also applies to rows that are already bound.
     */
    var workroomId=0
    override fun convert(holder: BaseViewHolder, item: WorkBenchDataResponse) {
        // The "more" link is hidden only for KANBAN_PATIENT panels and shown for every other
        // panel.
        holder.setText(R.id.tv_name, item.title)
              .setGone(R.id.tv_hop_more,item.action_key== Common.KANBAN_PATIENT)

        val maxItem= item.other
        // Only the MMC panel shows the two summary lines, and it reads other[0] and other[1], so
        // they are shown only when the list holds at least two entries.
        if (item.action_key== Common.KANBAN_MMC && maxItem != null && maxItem.size>1){
            holder.setGone(R.id.ll_more,false)
            .setText(R.id.tv_today_treat, "${maxItem[0].name}(${maxItem[0].num})")
            .setText(R.id.tv_today_appointment, "${maxItem[1].name}(${maxItem[1].num})")
        }else{
            // This branch is needed because holders are recycled. Without it, a row that was
            // previously bound as an MMC panel would keep showing its old summary lines.
            holder.setGone(R.id.ll_more,true)
        }

        // A fresh child adapter is made on every bind. Its empty business_tag means each cell
        // hides its unit and uses the three-background cycle.
        val adapter=WorkBenchDataChildAdapter("")

        (holder.getView<RecyclerView>(R.id.rv_detail)).apply {
            this.grid(3)
            this.adapter=adapter
        }
        adapter.setList(item.data)
        // The handler looks the tapped cell up in this panel's child adapter and captures the
        // bound panel item. The listener's own adapter2 and view arguments are not used.
        adapter.setOnItemClickListener{ adapter2, view, position ->
            val bean=adapter.data[position]
            val papams=bean.params
            // There is no else branch. Taps on panels with any other action_key do nothing, and so
            // do unlisted keys inside the MMC panel.
            when(item.action_key){
                Common.KANBAN_PATIENT->{//数据看板管理工作台
                    when (bean.key) {
                        "personal_patient_total" -> {//我的患者数
                            toEventPost(bean.num, item.title)
                        }
                        else -> {
                            toPatientList(papams,bean.name)//患者列表，传入筛选数据

                        }
                    }
                }
                Common.KANBAN_MMC -> {//数据看板MMC
                    when (bean.key) {
                        "mmc_24_warning" -> {//24小时异常人数
                            toPatientList(papams,bean.name)
                        }
                        "mmc_patient_total" -> {//我的患者数
                            toEventPost(bean.num, item.title)
                        }
                        "mmc_month_incr" -> {//本月新增人数
                            Intent(activty, PatientAnalysisActivity::class.java).apply {
                                // Calendar.MONTH is zero-based, so adding 1 gives a month from 1
                                // to 12. For example, March yields 2 + 1 = 3.
                                putExtra("thisMonth", (Calendar.getInstance()).get(Calendar.MONTH)+1)
                                activty.let { JumpHelper.jump(it, this, false) }
                            }
                        }
                    }

                }
                // Both panel types share one branch: the patient-total cell posts the jump event,
                // and any other cell opens the data center for the current workroomId.
                Common.KANBAN_YIZHAN,Common.KANBAN_SaaS->{//数据看板一瞻
                    when (bean.key) {
                        "ihec_patient_total" -> {//我的患者数
                            toEventPost(bean.num, item.title)
                        }
                        else -> {
                            Intent(activty, DataCenterActivity::class.java).apply {
                                putExtra("workroomId", workroomId)
                                activty.let { JumpHelper.jump(it, this, false) }
                            }
                        }
                    }

                }
                Common.KANBAN_IHEC->{//数据看板ihec
                    when (bean.key) {
                        "ihec_patient_total" -> {//我的患者数
                            toEventPost(bean.num, item.title)
                        }
                        else -> {
                            // These entries become the query parameters of the web page. They are
                            // the panel key (here always KANBAN_IHEC), the token read from shared
                            // preferences, and workroomId as it stands when the cell is tapped.
                            val param = mutableMapOf<String, Any>()
                            param["panel_key"] = item.action_key
                            param["authorization"] =
                                SharePreUtils.getToken(BaseApplication.appContext)
                            param["workroom_id"] = workroomId
                            val tempUrl =
                                UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/dataCenter/ihecDataCenter", param)
                            activty?.startActivity<H5Activity>("url" to tempUrl)
                        }
                    }

                }
            }

        }
    }

    /**
     * Posts a jump event built from the patient-manager title string, true and the panel title.
     * Whatever subscribes to MessageJumpEvent on the default bus decides where to go.
     */
    private fun toEventPost( num: Int,title: String?){
        EventBus.getDefault().post(
            MessageJumpEvent(
                getStringExt(R.string.title_patient_manager),
                true,
                title
            ))
    }

    /**
     * Gson turns the cell's filter params into a JSON string so they can travel as a plain string
     * extra. A null params object is serialized as the text "null".
     */
    private fun toPatientList(params: WorkBenchDataResponse.DataBean.ParamsBean?,name:String?){
        val intent=Intent(activty, WorkLaoutPatientListActivity::class.java)
        val paramsJson= Gson().toJson(params)
        intent.putExtra("name",name)
        intent.putExtra("params",paramsJson)
        JumpHelper.jump(activty,intent,false)
    }


    /**
     * Call this before cells are tapped. The DataCenterActivity extra and the web URL both use
     * whatever value is set at that moment.
     */
    fun setWorkRoomId(workroom_id: Int) {
        this.workroomId = workroom_id
    }

}
