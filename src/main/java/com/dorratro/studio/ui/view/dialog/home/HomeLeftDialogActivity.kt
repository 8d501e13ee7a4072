/*
 * Shows a left-anchored side panel that takes 80% of the screen width and lists the workroom
 * categories passed in the intent, split into company workrooms and departments. Tapping an entry
 * in either list marks it as the only selection across both lists, then requests that entry's
 * patient tab config. A code-200 reply posts the choice on the EventBus and closes the panel. The
 * isClose flag is set when an incoming entry is already selected, and it decides whether the back
 * key, the back icon and a touch release may close the panel.
 */
package com.dorratro.studio.ui.view.dialog.home

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.prinozo.libcommon.base.RxActivity
import com.prinozo.util.ScreenUtil
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.home.WorkroomCategoriesResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.IMJumpHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.activity.StudioSettingActivity
import kotlinx.android.synthetic.main.activity_home_left_dialog.*
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

class HomeLeftDialogActivity : BaseNewActivity() {
    private val homeCompanyAdapter by lazy { HomeLeftCompanyAdapter() }
    private val homeDepAdapter by lazy { HomeLeftDepAdapter() }
    /**
     * True only when at least one incoming entry arrives already selected. While false, the panel
     * closes only after a successful config request.
     */
    private var isClose = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the requested orientation is already set when the base
        // class builds the activity.
        setOrientation(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLayout(): Int {
        return R.layout.activity_home_left_dialog
    }

    override fun initEventAndData() {
        setDisplay()
    }

    override fun onListen() {
        cl_customer_service.singleClick {
            IMJumpHelper.jump(this@HomeLeftDialogActivity as RxActivity)
        }
        cl_system_setting.singleClick {
            JumpHelper.jump(this@HomeLeftDialogActivity, StudioSettingActivity::class.java)
        }
        rv_work.vertical()
        rv_work.adapter = homeCompanyAdapter
        homeCompanyAdapter.setOnItemClickListener { _, _, position ->
            if (System.currentTimeMillis() - lastItemClickTime > 800) {
                lastItemClickTime = System.currentTimeMillis()
                // Selection is exclusive across both adapters: the tapped company entry is
                // selected and every department entry is cleared.
                homeCompanyAdapter.data.indices.forEach {
                    (homeCompanyAdapter.data[it] as WorkroomCategoriesResponse.DataDTO.DataChildDTO).isSelect =
                        it == position
                }
                homeCompanyAdapter.notifyDataSetChanged()
                homeDepAdapter.data.indices.forEach {
                    (homeDepAdapter.data[it] as WorkroomCategoriesResponse.DataDTO.DataChildDTO).isSelect =
                        false
                }
                homeDepAdapter.notifyDataSetChanged()
                // The selection marks are already applied before the server answers, so a failed
                // request leaves the tapped entry marked.
                getPatientTabConfig(homeCompanyAdapter.data[position] as WorkroomCategoriesResponse.DataDTO.DataChildDTO)
            }
        }

        // This is an unchecked cast, so the caller must put an ArrayList of DataChildDTO under
        // INTENT_KEY_DATA_CHILD_LIST.
        val intentExtra =
                intent.getSerializableExtra(INTENT_KEY_DATA_CHILD_LIST) as ArrayList<WorkroomCategoriesResponse.DataDTO.DataChildDTO>

        // Any single selected entry is enough to allow closing.
        for (dto in intentExtra) {
            if (dto.isSelect) {
                isClose = true
            }
        }

        img_home_menu_back.singleClick {
            if (isClose) {
                finish()
            }
        }

        // Only entries tagged "company_workroom" go to the company list, and the title appears
        // only when at least one exists.
        val listCompany = intentExtra.filter { it.tag == "company_workroom" }
        if (listCompany.isNotEmpty()) {
            tv_menu_item_title.visibility = View.VISIBLE
            val companys: ArrayList<WorkroomCategoriesResponse.DataDTO.DataChildDTO> = ArrayList()
            companys.addAll(listCompany)
            homeCompanyAdapter.setNewInstance(companys)
        }
        rv_dep.vertical()
        rv_dep.adapter = homeDepAdapter
        // Mirrors the company listener: all company entries are cleared and only the tapped
        // department entry stays selected.
        homeDepAdapter.setOnItemClickListener { _, _, position ->
            if (System.currentTimeMillis() - lastItemClickTime > 800) {
                lastItemClickTime = System.currentTimeMillis()
                homeCompanyAdapter.data.indices.forEach {
                    (homeCompanyAdapter.data[it] as WorkroomCategoriesResponse.DataDTO.DataChildDTO).isSelect =
                        false
                }
                homeCompanyAdapter.notifyDataSetChanged()
                homeDepAdapter.data.indices.forEach {
                    (homeDepAdapter.data[it] as WorkroomCategoriesResponse.DataDTO.DataChildDTO).isSelect =
                        it == position
                }
                homeDepAdapter.notifyDataSetChanged()
                getPatientTabConfig(homeDepAdapter.data[position] as WorkroomCategoriesResponse.DataDTO.DataChildDTO)
            }
        }

        //不是company_workroom 全部是科室
        val listDep = intentExtra.filter { it.tag != "company_workroom" }
        val deps: ArrayList<WorkroomCategoriesResponse.DataDTO.DataChildDTO> = ArrayList()
        deps.addAll(listDep)
        homeDepAdapter.setNewInstance(deps)

        //设置用户信息.
        Session.getInstance().currentUser?.let {
            GlideUtils.loadImage(
                    this,
                    iv_head,
                    "${if (it.docinfo.photo.startsWith("http")) "" else "https:"}${it.docinfo.photo}",
                    6,
                    R.mipmap.icon_head_default,
                    R.mipmap.icon_head_default
            )
            tv_user_name.text = if (!it.name.isNullOrEmpty()) it.name else "请输入姓名"

            // The hospital and department names are joined with no separator, and a null or empty
            // department adds nothing.
            tv_dep.text = it.hosp_name +
                    if (!it.dept_name.isNullOrEmpty()) it.dept_name else ""
        }
        ll_bg.singleClick {
            if (isClose) {
            }
        }
    }

    // 可关闭时，手指抬起即关闭页面
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isClose) {
            // A release reaches this method only when no child view consumed the touch. It closes
            // the panel and reports the event as not handled.
            if (event?.action == MotionEvent.ACTION_UP) {
                finish()
                return false
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 设置窗口显示
     */
    private fun setDisplay() {
        window?.let { window ->
            val lp = window.attributes
            // The panel is pinned left at 80% of the screen width, for example 864 px on a 1080 px
            // screen, and spans the full height.
            lp.gravity = Gravity.LEFT
            lp.width = (ScreenUtil.getScreenWidth(window.context) * 0.8).toInt()
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            // 去掉窗口内边距。
            val decorView = window.decorView
            decorView.setPadding(0, 0, 0, 0)
            // The modified attributes are assigned back so the window applies them.
            window.attributes = lp
        }
    }

    override fun finish() {
        super.finish()
        // Every finish path, including a successful selection, plays the left_out_window exit
        // animation with no enter animation.
        overridePendingTransition(
            0, R.anim.left_out_window
        )
    }
    fun setOrientation(context: Activity){
        // Only API 26 leaves orientation unspecified; every other version is forced to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED// 8.0 不指定方向
        } else {
            context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT// 设置竖屏
        }
    }

    fun getPatientTabConfig(childDTO: WorkroomCategoriesResponse.DataDTO.DataChildDTO) {
        // The progress dialog opens before the request. The entry's tag is sent as both cate_tag
        // and scene.
        ProgressDialogUtil.showProgress(this, "正在加载，请稍候...", true)
        val type: MutableMap<String, String> = HashMap()
        type["cate_tag"] = childDTO.tag
        type["workroom_id"] = childDTO.workroom_id.toString()
        type["bu_id"] = childDTO.bu_id
        type["scene"] = childDTO.tag
        fromNetwork.patientTabConfig(type)
            .compose(RxActivityHelper<PatientTabConfig>().ioMain(this as RxActivity, true))
            .subscribe(object : MySubscribe<PatientTabConfig>(this, true) {
                override fun success(t: PatientTabConfig?) {
                    val homeLeftSelect = HomeLeftSelect()
                    // Only code 200 counts as success. The tab bean is the first element of data,
                    // or null when data is null or empty.
                    if (t?.code == 200) {
                        val tabDataBean =
                            if (t.data != null && t.data.size != 0) t.data[0] else null
                        homeLeftSelect.workroomCategoriesResponse = childDTO
                        homeLeftSelect.tabDataBean = tabDataBean
                        // Subscribers registered under this tag receive the chosen entry and tab
                        // bean before the panel closes.
                        EventBus.getDefault()
                            .post(homeLeftSelect, "HomeMenuDialog.RefreshConfig.tab")
                        finish()
                    } else {
                        // On any other code the message is shown as a toast when present, and the
                        // panel stays open.
                        t?.msg?.let {
                            ToastUtil.showCommonToast(it)
                        }
                    }
                }
            })
    }

    override fun onBackPressed() {
        // The back key is ignored unless isClose is true.
        if (isClose) {
            super.onBackPressed()
        }
    }

    /**
     * This key is shared with callers that start this activity with the category list.
     */
    companion object {
        // 列表
        const val INTENT_KEY_DATA_CHILD_LIST = "datachild"
    }
}
