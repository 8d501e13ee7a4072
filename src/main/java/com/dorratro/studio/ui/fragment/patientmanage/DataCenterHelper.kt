/*
 * Binds one workbench data panel, a WorkBenchDataResponse, into an already inflated item view and
 * wires its clicks to navigation. convert first shows or hides the "more" link and the today area
 * according to the panel's action_key. It then fills a child grid with item.data and registers
 * listeners. Cell clicks branch on action_key and on each cell's key to open a patient list, the
 * patient analysis screen, DataCenterActivity or an H5Activity URL, and the "more" link and the
 * two today labels do likewise. Every target shares the constructor's context and workroomId, and
 * GrowingIO events are sent before navigating from the first two cells and the "more" link.
 */
package com.dorratro.studio.ui.fragment.patientmanage

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.growingio.android.sdk.collection.GrowingIO
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.activity.PatientAnalysisActivity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.entity.WorkBenchDataResponse
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.studio.adapter.WorkBenchDataChildAdapter
import com.dorratro.studio.ext.grid
import com.dorratro.studio.model.Common
import com.dorratro.studio.ui.activity.WorkLaoutPatientListActivity
import com.dorratro.studio.ui.activity.workbench.DataCenterActivity

import java.util.Calendar

import org.jetbrains.anko.startActivity
import org.json.JSONObject

/*工作室线上工作台的数据中心*/
class DataCenterHelper(val context: Context,val workroomId: Int) {
    /**
     * The view must contain tv_hop_more, ll_more, tv_today_treat, tv_today_appointment and
     * rv_detail. Each call builds a new adapter and sets new listeners, so rebinding a reused view
     * replaces the earlier item's handlers.
     */
    fun convert(holder: View, item: WorkBenchDataResponse,business_tag:String,projectName:String,projectId:String) {
        // The link is hidden only for the patient and company panels; every other action_key shows
        // it.
        if (item!!.action_key == Common.KANBAN_PATIENT||item!!.action_key == Common.KANBAN_COMPANY) {
            holder. findViewById<TextView>(R.id.tv_hop_more).visibility =View.GONE
        } else {
            holder. findViewById<TextView>(R.id.tv_hop_more).visibility =View.VISIBLE
        }
        // The today area appears only for the MMC panel whose "other" list holds at least two
        // entries, since indexes 0 and 1 are read: treatment first, then appointment.
        if (item!!.action_key == Common.KANBAN_MMC&&item!!.other!=null&&item!!.other!!.size>1) {
            //说明有今日接诊和随访的区域
            holder. findViewById<ConstraintLayout>(R.id.ll_more).visibility =View.VISIBLE
            //今日接诊和随访数据显示
            holder. findViewById<TextView>(R.id.tv_today_treat).text =item!!.other!![0].name+"("+item!!.other!![0].num+")"
            // Each label is name followed by num in parentheses, so name "A" with num 3 reads
            // "A(3)".
            holder. findViewById<TextView>(R.id.tv_today_appointment).text =item!!.other!![1].name+"("+item!!.other!![1].num+")"

        } else {
            //说明没有今日接诊和随访的区域
            holder. findViewById<ConstraintLayout>(R.id.ll_more).visibility =View.GONE
        }
        // 设置数据
        val detailAdapter = WorkBenchDataChildAdapter(business_tag)
        val mRecyclerView = holder. findViewById<RecyclerView>(R.id.rv_detail)
        // The value passed to grid is 2 when business_tag is "company_workroom" and 3 for any
        // other tag, including an empty one.
        var type = 3
        if("company_workroom" == business_tag){
            type = 2
        }
        mRecyclerView.grid(type)
        mRecyclerView.adapter = detailAdapter
        //设置数据
        detailAdapter.setList(item!!.data)
        // 设置item的事件监听
        detailAdapter.setOnItemClickListener { adapter, view, position ->
            //上报  月报 总报
            if(position == 0){
                // Tracking depends on position alone, so cell 0 and cell 1 report in every panel
                // type. If put throws, the trace is printed and the event is still sent with
                // whatever fields were already set.
                GrowingIO.getInstance().track("datareporttotal", JSONObject().apply { try {
                    put("project_name",projectName)
                    put("project_id",projectId)
                } catch (e: Exception) {
                    e.printStackTrace()
                } })

            }else if(position == 1){
                GrowingIO.getInstance().track("datareportmonthly", JSONObject().apply { try {
                    put("project_name",projectName)
                    put("project_id",projectId)
                } catch (e: Exception) {
                    e.printStackTrace()
                } })
            }
            // The clicked cell is read back from the adapter's list, and its params are forwarded
            // to the patient list.
            val bean = detailAdapter.data[position] as WorkBenchDataResponse.DataBean
            val params = bean.params
            when {
                item!!.action_key == Common.KANBAN_PATIENT -> {
                    // In the patient panel, the total cell goes to toEventPost with its num and
                    // the panel title. Any other key opens the patient list with that cell's
                    // params and name.
                    if(bean.key.equals("personal_patient_total")){
                        //活动-患者总数
                        toEventPost(bean.num,item.title)
                    } else {
                        //这个是打开原生界面，患者列表
                        toPatientList(params, bean.name)
                    }
                }
                // Only mmc_patient_total, mmc_month_incr and mmc_24_warning react here; any other
                // MMC key does nothing.
                item!!.action_key == Common.KANBAN_MMC -> {
                    //MMC 医馆
                    if(bean.key.equals("mmc_patient_total")){
                        //活动-患者总数
                        toEventPost(bean.num,item.title)
                    }else  if (bean.key.equals("mmc_month_incr")){
                        //跳转到就诊总分析的界面
                        val intent = Intent(context,PatientAnalysisActivity::class.java)
                        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; a click in
                        // March passes 3.
                        intent.putExtra("thisMonth",Calendar.getInstance()[Calendar.MONTH]+1)
                        JumpHelper.jump(context, intent,false)
                    }else if (bean.key.equals("mmc_24_warning")) {
                        //24
                         //这个是打开原生界面，患者列表
                         toPatientList(params,bean.name)
                    }


                }

                // Both panel types share this branch: every key except ihec_patient_total opens
                // DataCenterActivity with the workroomId extra.
                item!!.action_key == Common.KANBAN_YIZHAN || item!!.action_key == Common.KANBAN_SaaS -> {
                    if(bean.key.equals("ihec_patient_total")){
                        //活动-患者总数
                        toEventPost(bean.num,item.title)
                    }else {
                        val intent = Intent(context, DataCenterActivity::class.java)
                        intent.putExtra("workroomId",workroomId)
                        JumpHelper.jump(context, intent,false)
                    }
                }
                item!!.action_key == Common.KANBAN_IHEC -> { // ihec 打开H5

                    if(bean.key.equals("ihec_patient_total")){
                        //活动-患者总数
                        toEventPost(bean.num,item.title)
                    }else {
                        // This local map shadows the cell's params. The H5 page receives
                        // panel_key, the stored token as authorization and workroom_id, all built
                        // into the URL by UrlCreator.
                        var params: MutableMap<String, Any?> =  mutableMapOf()
                        params.put("panel_key", item!!.action_key)
                        params.put("authorization", SharePreUtils.getToken(BaseApplication.appContext))
                        params.put("workroom_id", workroomId)
                        val url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/dataCenter/ihecDataCenter", params)
                        context.startActivity<H5Activity>("url" to url)
                    }

                }
                // Company cells ignore key and params and open whatever jump_url the cell carries.
                item!!.action_key == Common.KANBAN_COMPANY -> {
                    context.startActivity<H5Activity>("url" to bean.jump_url)
                }
            }
        }

        //更多
        holder.findViewById<TextView>(R.id.tv_hop_more).setOnClickListener {
            //增长云 上报
            GrowingIO.getInstance().track("datareportmore", JSONObject().apply { try {
                put("project_name",projectName)
                put("project_id",projectId)
            } catch (e: Exception) {
                e.printStackTrace()
            } })
            // Only the MMC, YIZHAN/SaaS and IHEC panels navigate from "more"; for any other
            // action_key the click is only tracked.
            when {
                item!!.action_key == Common.KANBAN_MMC -> { //MMC 医馆 打开H5
                    val params: MutableMap<String, Any?> =  mutableMapOf()
                    params.put("workroom_id",workroomId )
                    params.put("panel_key", item!!.action_key)
                    params.put("authorization", SharePreUtils.getToken(BaseApplication.appContext))
                    // 这个是mmc的链接
                    val url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/dataCenter/mmcDataCenter", params)
                    // MMC uses the mmcDataCenter path with the same three parameters as the IHEC
                    // link, in a different insertion order.
                    context.startActivity<H5Activity>("url" to url)
                }
                item!!.action_key == Common.KANBAN_YIZHAN || item!!.action_key == Common.KANBAN_SaaS -> { //原生界面
                    val intent = Intent(context, DataCenterActivity::class.java)
                    intent.putExtra("workroomId",workroomId)
                    JumpHelper.jump(context, intent,false)
                }
                item!!.action_key == Common.KANBAN_IHEC -> { // ihec 打开H5
                    val params: MutableMap<String, Any?> =  mutableMapOf()
                    params.put("panel_key", item!!.action_key)
                    params.put("authorization", SharePreUtils.getToken(BaseApplication.appContext))
                    params.put("workroom_id", workroomId)
                    val url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/dataCenter/ihecDataCenter", params)
                    context.startActivity<H5Activity>("url" to url)
                }
            }
        }
        // 今日预约 和 今日接诊的跳转
        holder.findViewById<TextView>(R.id.tv_today_appointment).setOnClickListener { //今日预约
            // This reads index 1 of other without the size check used above. A tab of 0 means the
            // click opens nothing; otherwise the entry's params go as JSON, along with its name
            // and showMore set to true.
            if(item.other!![1]!!.params.tab!=0){
                val  intent = Intent(context, WorkLaoutPatientListActivity::class.java)
                intent.putExtra("params",Gson().toJson(item.other!![1].params))
                intent.putExtra("showMore",true)
                intent.putExtra("name",item!!.other!![1].name )
                JumpHelper.jump(context, intent,false)
            }
        }
        holder.findViewById<TextView>(R.id.tv_today_treat).setOnClickListener { //今日接诊
            // This is the same rule as the appointment label, applied to index 0, the treatment
            // entry.
            if(item.other!![0]!!.params.tab!=0){
                val  intent = Intent(context, WorkLaoutPatientListActivity::class.java)
                intent.putExtra("params",Gson().toJson(item.other!![0].params))
                intent.putExtra("showMore",true)
                intent.putExtra("name",item!!.other!![0].name )
                JumpHelper.jump(context, intent,false)
            }
        }

    }

    private fun toEventPost(num: Int, name: String?) {
    }
    /**
     * Unlike the today labels, this passes no showMore extra. Gson turns a null params into the
     * JSON text "null" rather than skipping the extra.
     */
    private fun toPatientList(params: WorkBenchDataResponse.DataBean.ParamsBean?, name: String?) {
        val  intent = Intent(context, WorkLaoutPatientListActivity::class.java)
        val jsonString = Gson().toJson(params)//转化json
        intent.putExtra("name",name )
        intent.putExtra("params",jsonString)
        JumpHelper.jump(context, intent,false)
    }
}
