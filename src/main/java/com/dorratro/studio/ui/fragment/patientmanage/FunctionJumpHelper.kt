/*
 * Turns a tapped function entry on the patient-management screen into navigation. The single entry
 * point matches the entry's action key against fixed keys and opens the matching activity through
 * JumpHelper, usually passing the workroom id. Some keys first build an H5 page URL from a base
 * address plus the workroom id or project id and the saved login token. Training-platform, team
 * and research-survey entries first call the fragment's network service and navigate only when the
 * response arrives. Any other key falls back to the entry's own link, shown as a web page or a PDF
 * depending on its link type.
 */
package com.dorratro.studio.ui.fragment.patientmanage

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.prinozo.libcommon.base.RxFragment
import com.prinozo.libcommon.network.GlobalUrl
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.activity.DataActivity
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.activity.PDFViewActivity
import com.dorratro.doctor.activity.PaiBanChaXunActivity
import com.dorratro.doctor.activity.WebActivity
import com.dorratro.doctor.activity.WorkMemorandumListActivity
import com.dorratro.doctor.activity.YuYueGuanLiActivity
import com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity
import com.dorratro.doctor.entity.EduInfoResponse
import com.dorratro.doctor.entity.user.WorkQuestionnaireLinkResponse
import com.dorratro.doctor.entity.user.WorkroomIsOpenTeamResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.studio.ui.activity.HopDynamicActivity
import com.dorratro.studio.ui.activity.RunWeeklyActivity
import com.dorratro.studio.ui.activity.department.DepartmentInfoActivity
import com.dorratro.studio.ui.activity.department.DepartmentPostListActivity
import com.dorratro.studio.ui.activity.distribution.DistributionPatientActivity
import com.dorratro.studio.ui.activity.groupmanager.GroupManagerActivity
import com.dorratro.studio.ui.activity.label.LabelManageActivity
import com.dorratro.studio.ui.activity.myteam.CreateMyTeamActivity
import com.dorratro.studio.ui.activity.myteam.MyTeamActivity
import com.dorratro.studio.ui.activity.nofityannouncement.NotifyAnnouncementActivity
import com.dorratro.studio.ui.activity.project.AuditProjectActivity
import com.dorratro.studio.ui.activity.servicepack.ExchangeServicePackActivity
import com.dorratro.studio.ui.activity.teamweekly.TeamWeeklyActivity
import com.dorratro.studio.ui.activity.warning.WarningSettingListActivity
import com.dorratro.studio.ui.activity.workbench.OrderDetailActivity
import com.dorratro.studio.ui.fragment.patientmanage.model.PatientManageInfo

/**
 * Only a holder for the companion's jump function, so callers use it without creating an instance.
 */
class FunctionJumpHelper {
    companion object {

        /**
         * Opens the screen for one tapped entry; the tag parameter is accepted but not read
         * anywhere in this function. The fragment supplies the context, the project id lookup and
         * the network service, so it must be attached when this is called.
         */
        fun jump(action: PatientManageInfo.DataBean.Action, fragment: PatientManageFragment, workroomId: Int, tag: String) {

            // Fragment.context is nullable in Kotlin, and it is handed as is to every JumpHelper
            // call and Intent constructor below.
            val context = fragment.context

            // Keys are compared as exact strings, so a key that differs only by case or by a
            // trailing part misses its branch and ends up in the fallback at the bottom.
            when (action.actionKey) {

                "WorkroomStation.HealthStation.Post"//健康驿站动态
                ->{
                    val intent = Intent(context, HopDynamicActivity::class.java)
                    // The health-station branch puts the id under "workroomId", while the team
                    // branch below opens the same activity with it under "teamWorkroomId".
                    intent.putExtra("workroomId",workroomId)
                    JumpHelper.jump(context,intent, false)

                }

                "WorkroomStation.TeamPost"//健康驿站动态 -- 团队
                ->{
                    val intent = Intent(context, HopDynamicActivity::class.java)
                    intent.putExtra("teamWorkroomId",workroomId)
                    JumpHelper.jump(context,intent, false)

                }

                "WorkroomStation.WarningSettings" -> //告警设置
                    JumpHelper.jump(context, WarningSettingListActivity::class.java, false)

                "WorkroomStation.ServicePackageRedeem" -> {//兑换服务包
                    val intent = Intent(context, ExchangeServicePackActivity::class.java)
                    intent.putExtra("workroomId", workroomId)
                    JumpHelper.jump(context, intent, false)
                }

                "WorkroomStation.MMC.ReservationManagement" ->
                    JumpHelper.jump(context, YuYueGuanLiActivity::class.java, false)

                "WorkroomStation.ProjectMaterial" -> {
                    // A result of -1 means there is no project for this workroom, and the tap then
                    // does nothing, with no message to the user.
                    val sassProjectId = fragment.getSassProjectId(workroomId)
                    if (sassProjectId != -1) {
                        val intent = Intent(context, AllProjectDataDetailActivity::class.java)
                        // The map values become query parameters that UrlCreator adds to the
                        // entry's own link, for example project_id=12 plus the saved token as
                        // authorization.
                        val map = mutableMapOf<String, Any>()
                        map["project_id"] = sassProjectId
                        map["authorization"] = SharePreUtils.getToken(context)
                        intent.putExtra("url", UrlCreator.createUrlFromParams(action.link, map))
                        JumpHelper.jump(context, intent, false)
                    }
                }
                "WorkroomStation.HealthStation.IndexIntro" -> {//健康驿站简介
                    val intent = Intent(context, H5Activity::class.java)
                    val map = mutableMapOf<String, Any>()
                    // The station intro page uses a fixed path on SERVICE2_URL rather than
                    // action.link, so the server-sent link is ignored for this key.
                    map["workroom_id"] = workroomId
                    map["authorization"] = SharePreUtils.getToken(context)
                    intent.putExtra("url", UrlCreator.createUrlFromParams("${GlobalUrl.SERVICE2_URL}/common/user/stationHome", map))
                    JumpHelper.jump(context, intent, false)
                }

                "WorkroomStation.MMC.DataBank" -> //数据中心
                    JumpHelper.jump(context, DataActivity::class.java, false)

                "WorkroomStation.DeptDocReportData" -> { //	科室门诊数据
                    val intent = Intent(context, H5Activity::class.java)
                    val map = mutableMapOf<String, Any>()
                    map["workroom_id"] = workroomId
                    map["authorization"] = SharePreUtils.getToken(context)
                    // Built the same way as the station intro: the workroom id and the token as
                    // parameters, on the workroomReport path.
                    intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/operation/workroomReport", map))
                    JumpHelper.jump(context, intent, false)
                }
                "WorkroomStation.DeptInfo" -> {// 科室介绍
                    val intent = Intent(context, DepartmentInfoActivity::class.java)
                    intent.putExtra("workroomId", workroomId)
                    JumpHelper.jump(context, intent, false)
                }

                "WorkroomStation.PersonalReportData"//	个人周报
                ->{
                    val intent = Intent(context, RunWeeklyActivity::class.java)
                    // The type extra is sent as the string "1", not as an Int, so the receiver has
                    // to read it as a String.
                    intent.putExtra("type", "1")
                    JumpHelper.jump(context, intent, false)
                }

                "WorkroomStation.DeptWorkroomNotice"//工作通知
                -> {
                    JumpHelper.jump(context, DepartmentPostListActivity::class.java, false)
                }

                "WorkroomStation.WorkNote"//工作备忘录
                -> {
                    JumpHelper.jump(context, WorkMemorandumListActivity::class.java, false)
                }

                "PatientManagement.NoticeAnnouncement" ->   //公告通知
                    JumpHelper.jump(context, NotifyAnnouncementActivity::class.java, false)

                "PatientManagement.TagManagement" -> {//标签管理

                    val intent = Intent(context, LabelManageActivity::class.java)
                    // Unlike the other branches, the workroom id goes in as a String here, and a
                    // fixed "dept_workroom" tag is added beside it.
                    intent.putExtra("workroomId", workroomId.toString())
                    intent.putExtra("tag", "dept_workroom")
                    JumpHelper.jump(context, intent, false)
                }
                "WorkroomStation.Distribute" -> {
                    val doctor = Intent(context, DistributionPatientActivity::class.java)
                    doctor.putExtra("workroomId", workroomId)
                    JumpHelper.jump(context, doctor, false)
                }

                "WorkroomStation.HealthStation.ReservationManagement"//健康驿站预约管理
                -> {
                    val jumpTemp = Intent(context, OrderDetailActivity::class.java)
                    jumpTemp.putExtra("workroomId", workroomId)
                    JumpHelper.jump(context, jumpTemp, false)
                }

                "WorkroomStation.TeamReport"//团队周报
                -> {
                    JumpHelper.jump(context, TeamWeeklyActivity::class.java, false)
                }

                "WorkroomStation.MMC.ScheduleSearch" -> {//排班查询
                    JumpHelper.jump(context, PaiBanChaXunActivity::class.java, false)
                }

                "WorkroomStation.ConvenientTools"//	便民工具
                -> {
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("url", GlobalUrl.XIAOGONGJU_URL)
                    // An empty title extra is passed along with the URL to WebActivity.
                    intent.putExtra("title", "")
                    JumpHelper.jump(context, intent, false)
                }

                "WorkroomStation.MMC.TrainingPlatform",//培训平台
                "WorkroomStation.MMC.TrainingPlatformNew"//培训平台
                -> {

                    // Both training keys send the same request, with the action key passed along.
                    // Navigation waits for the response, so a slow reply opens the page some time
                    // after the tap. The request goes through RxFragmentHelper's ioMain, which
                    // needs the fragment as an RxFragment; the cast fails with a
                    // ClassCastException if PatientManageFragment is not one.
                    fragment.getNetwork().getEduInfo(workroomId, action.actionKey)
                        .compose(RxFragmentHelper<EduInfoResponse>().ioMain(context, fragment as RxFragment, false))
                        .subscribe(object : MySubscribe<EduInfoResponse>(context, false) {
                            override fun success(t: EduInfoResponse?) {

                                // A null response, null data, or an empty link all count as empty
                                // here and lead to the failure toast instead of navigation.
                                val link = t?.data?.link
                                if (!TextUtils.isEmpty(link)) {
                                    val intent = Intent(context, H5Activity::class.java)
                                    intent.putExtra("url", t?.data?.link)
                                    JumpHelper.jump(context, intent)
                                } else {
                                    Toast.makeText(context!!, "培训平台链接获取失败，请稍后再试···", Toast.LENGTH_SHORT).show()
                                }
                            }

                        })
                }

                "WorkroomStation.ProjectJoinAudit" ->  //项目加入审核
                    JumpHelper.jump(context, AuditProjectActivity::class.java, false)

                "WorkroomStation.MyTeam"-> {  //我的团队


                    // Whether the workroom already has a team decides the target: the team page if
                    // it does, the team-creation page if not.
                    fragment.getNetwork().workroomIsOpenTeam()
                        .compose(RxFragmentHelper<WorkroomIsOpenTeamResponse>().ioMain(context, fragment as RxFragment,false))
                        .subscribe(object : MySubscribe<WorkroomIsOpenTeamResponse>(context, false){
                            override fun success(t: WorkroomIsOpenTeamResponse?) {
                                // When the response or its data is null, nothing opens and no
                                // message is shown.
                                if(t?.data!=null){
                                    if(t.data.isIs_open_team){
                                        JumpHelper.jump(context, MyTeamActivity::class.java, false)
                                    }else{
                                        JumpHelper.jump(context, CreateMyTeamActivity::class.java, false)
                                    }
                                }
                            }

                        })
                }

                "WorkroomStation.MMC.GroupManagement" -> {//团队管理
                    val intent = Intent(context, GroupManagerActivity::class.java)
                    intent.putExtra("workroomId",workroomId)
                    // Opens the group manager with tab set to 2, so the screen starts on that tab.
                    intent.putExtra("tab",2)
                    JumpHelper.jump(context, intent, false)
                }
                else -> if (action.actionKey.contains("WorkroomStation.ResearchSurvey")){//科研调查

                    fragment.getNetwork().workQuestionnaireLink(workroomId.toString(), action.actionKey)
                        .compose(RxFragmentHelper<WorkQuestionnaireLinkResponse>().ioMain(context, fragment as RxFragment, false))
                        .subscribe(object : MySubscribe<WorkQuestionnaireLinkResponse>(context, false) {
                            override fun success(t: WorkQuestionnaireLinkResponse?) {
                                // An empty or missing url shows the generic failure toast, and no
                                // page opens.
                                if (!TextUtils.isEmpty(t?.data?.url)) {
                                    val intent = Intent(context, H5Activity::class.java)
                                    intent.putExtra("url", t?.data?.url)
                                    JumpHelper.jump(context, intent)
                                } else {
                                    Toast.makeText(context!!, "数据获取失败，请稍后再试···", Toast.LENGTH_SHORT).show()
                                }
                            }

                        })

                } else {
                    // The fallback depends on the entry's link type: 2 opens action.link as an H5
                    // page and 3 opens it in the PDF viewer. Any other value does nothing.
                    if (action.linkType == 2) {
                        // An empty link for either link type shows a data-error toast through
                        // ToastUtil instead of opening a blank page.
                        if (TextUtils.isEmpty(action.link)) {
                            ToastUtil.showCommonToast("数据异常，请稍后再试···")
                        } else {
                            val intent = Intent(context, H5Activity::class.java)
                            intent.putExtra("url", action.link)
                            JumpHelper.jump(context, intent)
                        }

                    } else if (action.linkType == 3) {
                        if (TextUtils.isEmpty(action.link)) {
                            ToastUtil.showCommonToast("数据异常，请稍后再试···")
                        } else {
                            // The same URL extra key is used as in the H5 branch, so only the
                            // target activity differs between the two link types.
                            val intent = Intent(context, PDFViewActivity::class.java)
                            intent.putExtra("url", action.link)
                            JumpHelper.jump(context, intent)
                        }

                    }
                }

            }
        }
    }
}
