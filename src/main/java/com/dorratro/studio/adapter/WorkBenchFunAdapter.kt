/*
 * Shows workbench function groups: each outer row displays a group name and a nested grid of that
 * group's entries, and tapping an entry opens a screen chosen by the entry's action_key. A tap
 * either starts an activity directly, builds a web URL carrying the stored token and a workroom
 * id, or first requests a link from the network and opens it on success. Four public fields
 * (hasOperateInvite, openGroupStatus, groupListItems, saas_project_id) are only read here, so
 * callers must set them before rows are bound or tapped. hasOperateInvite is read at bind time;
 * the others are read at click time.
 */
package com.dorratro.studio.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinozo.libcommon.network.GlobalUrl
import com.prinozo.libcommon.utils.FastCheckUtil
import com.prinozo.util.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.activity.DataActivity
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.activity.JsWebActivity
import com.dorratro.doctor.activity.LiabilityActivity
import com.dorratro.doctor.activity.PDFViewActivity
import com.dorratro.doctor.activity.PaiBanChaXunActivity
import com.dorratro.doctor.activity.WebActivity
import com.dorratro.doctor.activity.WorkMemorandumListActivity
import com.dorratro.doctor.activity.YuYueGuanLiActivity
import com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.entity.EduInfoResponse
import com.dorratro.doctor.entity.WorkroomActionResponse
import com.dorratro.doctor.entity.user.WorkQuestionnaireLinkResponse
import com.dorratro.doctor.entity.user.WorkroomIsOpenTeamResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.studio.ext.grid
import com.dorratro.studio.model.GroupListItem
import com.dorratro.studio.ui.activity.HopDynamicActivity
import com.dorratro.studio.ui.activity.RunWeeklyActivity
import com.dorratro.studio.ui.activity.applyproject.ProjectActivity
import com.dorratro.studio.ui.activity.department.DepartmentInfoActivity
import com.dorratro.studio.ui.activity.department.DepartmentPostListActivity
import com.dorratro.studio.ui.activity.distribution.DistributionPatientActivity
import com.dorratro.studio.ui.activity.groupmanager.GroupManagerActivity
import com.dorratro.studio.ui.activity.medicteam.StudioGroupActivity
import com.dorratro.studio.ui.activity.medicteam.StudioOpenGroupActivity
import com.dorratro.studio.ui.activity.myteam.CreateMyTeamActivity
import com.dorratro.studio.ui.activity.myteam.MyTeamActivity
import com.dorratro.studio.ui.activity.project.AuditProjectActivity
import com.dorratro.studio.ui.activity.reference.CounselActivity
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity
import com.dorratro.studio.ui.activity.reference.MineSignActivity
import com.dorratro.studio.ui.activity.reference.MyIncomingActivity
import com.dorratro.studio.ui.activity.reference.MyOrderActivity
import com.dorratro.studio.ui.activity.servicepack.ExchangeServicePackActivity
import com.dorratro.studio.ui.activity.servicepack.MyServicePackActivity
import com.dorratro.studio.ui.activity.teamweekly.TeamWeeklyActivity
import com.dorratro.studio.ui.activity.warning.WarningSettingListActivity
import com.dorratro.studio.ui.activity.workbench.OrderDetailActivity
import com.jalravo.imres.R as ImResR
import com.tencent.cloud.tuikit.roomkit.R as RoomKitR

/**
 * The nullable activity is the context for the nested adapters, the start point for every Intent,
 * and the owner of the network calls. Branches guarded by activity?.let do nothing when it is
 * null.
 */
class WorkBenchFunAdapter(val activity: BaseActivity?) :
    BaseQuickAdapter<WorkroomActionResponse.DataBean.FuncBean, BaseViewHolder>(R.layout.item_fun) {
    /**
     * Read in two places: at bind time, to decide whether an entry shows its message badge, and at
     * click time in the DocTeam branch. Nothing in this adapter assigns it, so a change only
     * reaches badges when rows are bound again.
     */
    var hasOperateInvite = false
    /**
     * Only the DocTeam click branch reads this. It must equal -1, together with an empty
     * groupListItems and a false hasOperateInvite, to route to the open page. The default of 0
     * therefore never routes there.
     */
    var openGroupStatus = 0
    /**
     * Only its size is used, in the DocTeam branch, where zero items is one condition for routing
     * to StudioOpenGroupActivity. This adapter never adds to it.
     */
    val groupListItems: MutableList<GroupListItem> = ArrayList()

    /**
     * A value of -1 means no project is set. While it stays -1, tapping a ProjectMaterial entry
     * does nothing at all. Set it directly or through setSaasProjectId before that entry is
     * tapped.
     */
    var saas_project_id = -1

    /**
     * Each bind builds a fresh child adapter and a fresh click listener around this item's
     * children. A recycled row is rebound to the new item's entries and workroom_id, so clicks
     * always use the item that was bound last.
     */
    override fun convert(holder: BaseViewHolder, item: WorkroomActionResponse.DataBean.FuncBean) {
        holder.setText(ImResR.id.tv_title, item.func_name)
        val childrenBeans: List<WorkroomActionResponse.DataBean.FuncBean.ChildrenBean> =
            item.children
        // The anonymous CommonAdapter draws one cell per child entry. The cell shows the entry's
        // name, a badge and an icon.
        val funAdapter =
            object : CommonAdapter<WorkroomActionResponse.DataBean.FuncBean.ChildrenBean>(
                activity,
                R.layout.item_workbench_fun,
                childrenBeans
            ) {
                // Runs for each child cell. It sets the name, turns the badge on or off, and loads
                // the icon by passing childrenBean.icon to GlideUtils.
                override fun convert(
                    holder: ViewHolder,
                    childrenBean: WorkroomActionResponse.DataBean.FuncBean.ChildrenBean,
                    position: Int
                ) {
                    holder.setText(RoomKitR.id.tv_name, childrenBean.show_name)
                    // The badge becomes visible only when action_key is exactly this literal and
                    // hasOperateInvite is true. Every other entry has its badge hidden explicitly,
                    // so a recycled cell never keeps a stale badge.
                    if ("医护团队" == childrenBean.action_key) {
                        holder.setVisible(R.id.iv_message_number, hasOperateInvite)
                    } else {
                        holder.setVisible(R.id.iv_message_number, false)
                    }
                    GlideUtils.loadImage(
                        context,
                        holder.getView<View>(R.id.iv_fun) as ImageView,
                        childrenBean.icon
                    )
                }
            }
        // The nested RecyclerView is configured through the grid extension with 4 before the
        // adapter is attached. Both steps repeat on every bind of the outer row.
        val rvFun = holder.getView<RecyclerView>(R.id.rv_fun)
        rvFun.grid(4)
        rvFun.adapter = funAdapter
        // Item clicks are resolved against funAdapter.datas at the tapped position, which is the
        // list of children this row was bound with.
        funAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            // Dispatches on the entry's action_key. Exact keys are matched first. Any other key
            // falls to the else branch, which checks for the survey substring and then for
            // link_type.
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // No branch runs unless FastCheckUtil.isFastClick() returns true. When it returns
                // false, the tap is ignored.
                if (FastCheckUtil.isFastClick()) {
                    // The when matches the full string exactly, so a key with extra suffixes never
                    // reaches these branches and ends up in else.
                    when (funAdapter.datas[position].action_key) {
                        "WorkroomStation.PersonalReportData" -> {
                            // The type extra is the string "1", not an int, so the receiver must
                            // read it as a string.
                            val intent = Intent(activity, com.dorratro.studio.ui.activity.RunWeeklyActivity::class.java)
                            intent.putExtra("type", "1")
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.Distribute" -> {
                            val intent = Intent(activity, DistributionPatientActivity::class.java)
                            // workroomId comes from the outer group item, not the child entry, so
                            // every entry in one row passes the same id.
                            intent.putExtra("workroomId", item.workroom_id)
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.DeptInfo" -> {
                            val intent = Intent(activity, DepartmentInfoActivity::class.java)
                            intent.putExtra("workroomId", item.workroom_id)
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.DoctorIndex" -> {
                            // Unlike the other URL branches, the workroom id here comes from
                            // SharePreUtils rather than item.workroom_id. The pieces are joined by
                            // plain concatenation, not UrlCreator. For example, a stored workroom
                            // id of 7 and a token "abc" give SERVICE2_URL +
                            // "/common/user/home?workroom_id=7&authorization=abc&showSetting=1".
                            val url =
                                GlobalUrl.SERVICE2_URL + "/common/user/home?workroom_id=" + SharePreUtils.getWorkroomId(
                                    context
                                ) + "&authorization=" + SharePreUtils.getToken(BaseApplication.appContext) + "&showSetting=1"
                            // The concatenated URL is handed to JsWebActivity, not to H5Activity
                            // like the other web entries.
                            val intent = Intent(activity, JsWebActivity::class.java)
                            intent.putExtra("url", url)
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.HealthStation.Post" -> {
                            // 健康小站 动态
                            val intent = Intent(activity, HopDynamicActivity::class.java)
                            intent.putExtra("workroomId", item.workroom_id)
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.HealthStation.IndexIntro" -> {
                            // 健康小站 简介
                            val intent = Intent(activity, H5Activity::class.java)
                            // A LinkedHashMap iterates in insertion order, so UrlCreator sees
                            // workroom_id before authorization whenever it walks the map.
                            val params: MutableMap<String, Any> = LinkedHashMap()
                            params["workroom_id"] = item.workroom_id
                            // The token is read at click time, so the URL always carries the token
                            // stored at that moment.
                            params["authorization"] = SharePreUtils.getToken(context)
                            intent.putExtra(
                                "url",
                                UrlCreator.createUrlFromParams(
                                    GlobalUrl.SERVICE2_URL
                                            + "/common/user/stationHome", params
                                )
                            )
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.HealthStation.ReservationManagement" -> {
                            // 预约管理
                            val intent = Intent(activity, OrderDetailActivity::class.java)
                            // Passes the group's workroom id under the same workroomId key that
                            // the other workroom screens use.
                            intent.putExtra("workroomId", item.workroom_id)
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.DocTeam" -> {
                            // 已认证、尚无圈子且未开通时进入开通页
                            if (SharePreUtils.getAuthV(context) == 0 || SharePreUtils.getAuthV(
                                    context
                                ) == -1
                            ) {
                                JumpHelper.jump(
                                    activity,
                                    StudioGroupActivity::class.java,
                                    false
                                )
                                return
                            }
                            // All three conditions must hold to reach the open page. Example: auth
                            // value 1, no group items, hasOperateInvite false and openGroupStatus
                            // -1 opens StudioOpenGroupActivity. Change only openGroupStatus to 0
                            // and StudioGroupActivity opens instead.
                            if (groupListItems.size == 0 && !hasOperateInvite && openGroupStatus == -1) {
                                JumpHelper.jump(
                                    activity,
                                    StudioOpenGroupActivity::class.java,
                                    false
                                )
                            } else {
                                JumpHelper.jump(activity, StudioGroupActivity::class.java, false)
                            }
                        }
                        "WorkroomStation.TeamPost" -> {
                            // 团队动态
                            val intent = Intent(activity, HopDynamicActivity::class.java)
                            // The same activity as the HealthStation post branch, but the id goes
                            // under teamWorkroomId instead of workroomId. The receiver can tell
                            // the two entry points apart by which key is present.
                            intent.putExtra("teamWorkroomId", item.workroom_id)
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.TeamReport" -> {
                            // 数据报告
                            JumpHelper.jump(activity, TeamWeeklyActivity::class.java, false)
                        }
                        "WorkroomStation.MMC.GroupManagement" -> {
                            val intent = Intent(activity, GroupManagerActivity::class.java)
                            intent.putExtra("workroomId", item.workroom_id)
                            // Besides the workroom id, tab 2 is passed as an int extra.
                            intent.putExtra("tab", 2)
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.DeptWorkroomNotice" -> {
                            // 科室公告
                            JumpHelper.jump(
                                activity,
                                DepartmentPostListActivity::class.java,
                                false
                            )
                        }
                        "WorkroomStation.DeptDocReportData" -> {
                            // 数据报告
                            val intent = Intent(activity, H5Activity::class.java)
                            // This builds the same two parameters as the station intro branch, but
                            // against the workroomReport path.
                            val params: MutableMap<String, Any> = LinkedHashMap()
                            params["workroom_id"] = item.workroom_id
                            params["authorization"] = SharePreUtils.getToken(context)
                            intent.putExtra(
                                "url",
                                UrlCreator.createUrlFromParams(
                                    GlobalUrl.SERVICE2_URL
                                            + "/operation/workroomReport", params
                                )
                            )
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.EHosp.ServicePackage" -> {
                            // 我的服务包
                            JumpHelper.jump(activity, MyServicePackActivity::class.java, false)
                        }
                        "WorkroomStation.EHosp.ServiceSet" -> {
                            // 我的咨询（咨询设置）
                            JumpHelper.jump(activity, CounselActivity::class.java, false)
                        }
                        "WorkroomStation.EHosp.SignPhoto" -> {
                            // 签名档 - 签名档页面
                            JumpHelper.jump(activity, MineSignActivity::class.java, false)
                        }
                        "WorkroomStation.EHosp.LiabilityInsurance" -> {
                            // 责任险
                            JumpHelper.jump(activity, LiabilityActivity::class.java, false)
                        }
                        "WorkroomStation.EHosp.DocLicense" -> {
                            // 医师资质
                            JumpHelper.jump(activity, MineCertificationActivity::class.java, false)
                        }
                        "WorkroomStation.EHosp.Order" -> {
                            // 我的订单
                            JumpHelper.jump(activity, MyOrderActivity::class.java, false)
                        }
                        "WorkroomStation.EHosp.Wallet" -> {
                            // 我的收入
                            JumpHelper.jump(activity, MyIncomingActivity::class.java, false)
                        }
                        "WorkroomStation.WarningSettings" -> {
                            // 预警设置
                            JumpHelper.jump(activity, WarningSettingListActivity::class.java, false)
                        }
                        "WorkroomStation.MMC.DataBank" -> {
                            // 数据仓库
                            JumpHelper.jump(activity, DataActivity::class.java, false)
                        }
                        "WorkroomStation.ConvenientTools" -> {
                            // 小工具
                            val intent = Intent(activity, WebActivity::class.java)
                            // The URL is the fixed GlobalUrl.XIAOGONGJU_URL constant; no token or
                            // id is appended.
                            intent.putExtra("url", GlobalUrl.XIAOGONGJU_URL)
                            intent.putExtra("title", "")
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.MMC.ScheduleSearch" -> {
                            // 排班查询
                            JumpHelper.jump(activity, PaiBanChaXunActivity::class.java, false)
                        }
                        "WorkroomStation.MMC.ReservationManagement" -> {
                            // 预约管理
                            JumpHelper.jump(activity, YuYueGuanLiActivity::class.java, false)
                        }
                        "WorkroomStation.MMC.TrainingPlatform" -> {
                            // 培训平台
                            activity?.let {
                                // Asks for the training link using the group's workroom id and
                                // this entry's action_key. The request goes through
                                // RxActivityHelper.ioMain tied to the activity, and the result
                                // arrives in MySubscribe.success. Nothing is sent when activity is
                                // null.
                                it.fromNetwork.getEduInfo(
                                    item.workroom_id,
                                    funAdapter.datas[position].action_key
                                )
                                    .compose(
                                        RxActivityHelper<EduInfoResponse?>().ioMain(
                                            activity,
                                            false
                                        )
                                    )
                                    .subscribe(object : MySubscribe<EduInfoResponse?>(activity, false) {
                                        override fun success(eduInfoResponse: EduInfoResponse?) {
                                            // A null response, null data, or an empty link all
                                            // fall through to the toast. Only a non-empty link
                                            // opens H5Activity.
                                            if (!TextUtils.isEmpty(eduInfoResponse?.data?.link)) {
                                                val intent = Intent(activity, H5Activity::class.java)
                                                intent.putExtra("url", eduInfoResponse?.data?.link)
                                                // The two-argument jump is used here, unlike the
                                                // three-argument calls with false in the direct
                                                // branches.
                                                JumpHelper.jump(activity, intent)
                                            } else {
                                                Toast.makeText(
                                                    activity,
                                                    "培训平台链接获取失败，请稍后再试···",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    })
                            }
                        }
                        "WorkroomStation.ProjectApplication" -> {
                            // 申报项目
                            ProjectActivity.start(activity!!)
                        }
                        "WorkroomStation.ProjectJoinApplication" -> {
                            // 申报项目
                            ProjectActivity.start(activity!!)
                        }
                        "WorkroomStation.ProjectJoinAudit" -> {
                            // 项目审核
                            JumpHelper.jump(activity, AuditProjectActivity::class.java, false)
                        }
                        "WorkroomStation.ProjectMaterial" -> {
                            // 项目材料
                            if (saas_project_id != -1) {
                                val intent =
                                    Intent(activity, AllProjectDataDetailActivity::class.java)
                                val params: MutableMap<String, Any> = LinkedHashMap()
                                params["project_id"] = saas_project_id
                                params["authorization"] = SharePreUtils.getToken(context)
                                intent.putExtra(
                                    "url", UrlCreator.createUrlFromParams(
                                        funAdapter.getDatas().get(position).link,
                                        params
                                    )
                                )
                                JumpHelper.jump(activity, intent, false)
                            }
                        }
                        "WorkroomStation.ServicePackageRedeem" -> {
                            // 服务包兑换
                            val intent = Intent(activity, ExchangeServicePackActivity::class.java)
                            // The group's workroom id goes to the redeem screen under workroomId.
                            intent.putExtra("workroomId", item.workroom_id)
                            JumpHelper.jump(activity, intent, false)
                        }
                        "WorkroomStation.WorkNote" -> {
                            //工作备忘录
                            JumpHelper.jump(activity, WorkMemorandumListActivity::class.java, false)
                        }
                        "WorkroomStation.MyTeam" -> {
                            //我的团队
                            activity?.let {
                                // Asks the server whether a team is open. The answer is only known
                                // asynchronously, so the target screen is picked inside success.
                                it.fromNetwork.workroomIsOpenTeam().compose(
                                    RxActivityHelper<WorkroomIsOpenTeamResponse>().ioMain(
                                        activity,
                                        false
                                    )
                                )
                                    .subscribe(object :
                                        MySubscribe<WorkroomIsOpenTeamResponse>(activity, false) {
                                        override fun success(responseData: WorkroomIsOpenTeamResponse) {
                                            // A null data field ends the handling silently, with
                                            // no navigation and no toast.
                                            responseData.data?.let { data ->
                                                if (data.isIs_open_team) {
                                                    JumpHelper.jump(
                                                        activity,
                                                        MyTeamActivity::class.java,
                                                        false
                                                    )
                                                } else {
                                                    JumpHelper.jump(
                                                        activity,
                                                        CreateMyTeamActivity::class.java,
                                                        false
                                                    )
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                        else -> if (funAdapter.datas[position].action_key.contains("WorkroomStation.ResearchSurvey")) {
                            activity?.let {
                                // Here the workroom id is converted to a String before the call,
                                // unlike the training request, which passes it unchanged.
                                it.fromNetwork.workQuestionnaireLink(
                                    item.workroom_id.toString(),
                                    funAdapter.datas[position].action_key
                                )
                                    .compose(
                                        RxActivityHelper<WorkQuestionnaireLinkResponse?>().ioMain(
                                            activity,
                                            false
                                        )
                                    )
                                    .subscribe(object :
                                        MySubscribe<WorkQuestionnaireLinkResponse?>(activity, false) {
                                        override fun success(workQuestionnaireLinkResponse: WorkQuestionnaireLinkResponse?) {
                                            // The same rule as for the training link: the URL is
                                            // opened only when it is non-empty, and a missing one
                                            // gives a toast.
                                            if (!TextUtils.isEmpty(workQuestionnaireLinkResponse?.data?.url)) {
                                                val intent = Intent(activity, H5Activity::class.java)
                                                intent.putExtra("url", workQuestionnaireLinkResponse?.data?.url)
                                                JumpHelper.jump(activity, intent)
                                            } else {
                                                Toast.makeText(
                                                    activity,
                                                    "数据获取失败，请稍后再试···",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    })
                            }
                        } else if (funAdapter.datas[position].link_type == 2) {
                            // An empty link shows a toast and returns from onItemClick, so no
                            // screen opens.
                            if (TextUtils.isEmpty(funAdapter.datas[position].link)) {
                                ToastUtil.showCommonToast("数据异常，请稍后再试···")
                                return
                            }
                            val intent = Intent(activity, H5Activity::class.java)
                            intent.putExtra("url", funAdapter.datas[position].link)
                            JumpHelper.jump(activity, intent)
                        } else if (funAdapter.datas[position].link_type == 3) {
                            // The same guard as the web case, because the PDF viewer also receives
                            // only the link string.
                            if (TextUtils.isEmpty(funAdapter.datas[position].link)) {
                                ToastUtil.showCommonToast("数据异常，请稍后再试···")
                                return
                            }
                            val intent = Intent(activity, PDFViewActivity::class.java)
                            intent.putExtra("url", funAdapter.datas[position].link)
                            JumpHelper.jump(activity, intent)
                        }
                    }
                }
            }

            // Returning false leaves the long press unconsumed, so no long-click behaviour is
            // added here.
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * Gives the same effect as assigning the public saas_project_id field. Either way the value is
     * read only when a ProjectMaterial entry is tapped.
     */
    fun setSaasProjectId(saas_project_id: Int) {
        this.saas_project_id = saas_project_id
    }
}
