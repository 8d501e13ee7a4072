/*
 * Shows one patient's file: a header that reloads on each resume, a project picker, a tabbed pager
 * of hospital, family and optional benefit pages, a quick-navigation grid, abnormal-indicator and
 * warning lists, and actions for chat, labels, dialing and blood-pressure measurement.
 * initEventAndData reads the patient and workroom ids from the Intent, then requests the project
 * list and the navigation settings; each response goes to a subscriber object built with this
 * activity. Picking a project overwrites workroom_id, workroomType and docMessage and calls
 * initUpdataTab, which rebuilds the titles, tab entities and fragments together so that index i of
 * each list matches. The Intent values are also kept as originalWorkroomType and
 * originalworkroomId, and originalWorkroomType decides the starting tab and whether abnormal
 * indicators are requested. The EventBus registration made in initEventAndData is undone in
 * onDestroy.
 */
package com.dorratro.studio.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.growingio.android.sdk.collection.GrowingIO
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.prinozo.libcommon.utils.AppGlobal
import com.prinozo.libcommon.utils.DensityUtil
import com.prinozo.libcommon.utils.FastCheckUtil
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.ToastUtil
import com.prinozo.util.permissions.PermissionInterceptor
import com.jalravo.imcommon.TUIKit
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.WarningRecordListResponse
import com.dorratro.doctor.entity.base.ResultDoc
import com.dorratro.doctor.entity.im.ImUserReturn
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse
import com.dorratro.doctor.entity.patient.PatientInspectAbnormalResponse
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.context
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.setShapeParam
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.doctor.view.NoScrollViewPager
import com.dorratro.studio.adapter.PatientFileProListAdapter
import com.dorratro.studio.model.PatientDetailReturn
import com.dorratro.studio.model.patient.PatientFileNavData
import com.dorratro.studio.ui.activity.adapter.AbnormalRecordsAllAdapter
import com.dorratro.studio.ui.activity.adapter.PatientFileNavAdapter
import com.dorratro.studio.ui.activity.applyproject.adapter.MyPageAdapter
import com.dorratro.studio.ui.activity.bp.dialog.SelectBpBgDialog
import com.dorratro.studio.ui.activity.label.ChooseDiseaseToPatientActivity
import com.dorratro.studio.ui.activity.label.ChooseLabelToPatientActivity
import com.dorratro.studio.ui.fragment.DocMessageHospitalDataFragment
import com.dorratro.studio.ui.fragment.FamilyDataFragment
import com.dorratro.studio.ui.fragment.HospitalDataFragment
import com.dorratro.studio.ui.fragment.IhecDetailFragment
import com.dorratro.studio.ui.fragment.MMCStoreHospitalDataFragment
import com.dorratro.studio.ui.fragment.familydata.BenefitActivityCouponListFragment

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_patient_file.*

import org.json.JSONException
import org.json.JSONObject
import org.simple.eventbus.EventBus

import rx.Subscriber

/**
 * getLayout, initEventAndData and onListen are overrides of BaseNewActivity, and their order of
 * use is set there.
 */
class PatientFileActivity : BaseNewActivity() {
    /**
     * Request code that links the Bluetooth-enable prompt started in click to its branch in
     * onActivityResult.
     */
    private val REQUEST_ENABLE_BT = 10005
    /**
     * Looked up from BluetoothManager on the first fully granted measure request and reused on
     * later requests.
     */
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Created on the first coupon confirmation and reused for every later coupon.
     */
    private var baseTipDialog: BaseTipDialog? = null
    var photo: String = ""
    var name: String = ""
    var str: String = ""
    var docMessage: String? = null
    /**
     * fragments, mTitles and mTabEntities are parallel lists that initTab rebuilds together, so
     * position i in the pager, the tab strip and mTitles all refer to the same page.
     */
    var fragments: MutableList<Fragment> = ArrayList<Fragment>()
    val mTitles: MutableList<String> = ArrayList<String>()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Comes from the cl_info_workroom_id extra and is -1 when that extra is missing. It is used
     * only for the patient detail request and the PatientInfoActivity jump, and project selection
     * never overwrites it.
     */
    private var cl_info_workroomId: Int = 0

    /**
     * Current workroom type and id. Both start from the Intent extras (-1 when absent) and are
     * replaced each time a project is picked in rcv_patient_join_pros.
     */
    var workroomType: Int = 0
    var workroom_id: Int = 0
    /**
     * Copies of the Intent values that project selection never changes; FamilyDataFragment
     * receives both these and the current values.
     */
    private var originalWorkroomType: Int = 0
    private var originalworkroomId: Int = 0

    @get:JvmName("getPatientUserId") // Context has a hidden int getUserId()
    var userId: Int = 0
    var wechat: PatientDetailReturn.DataBean.WechatBean? = null
    /**
     * Passed as Serializable extras to the label and disease pickers opened from click.
     */
    var labels: List<PatientDetailReturn.DataBean.LabelsBean>? = null
    var classify_disease: List<PatientDetailReturn.DataBean.LabelsBean>? = null
    /**
     * Recomputed by initUpdataTab from the current workroomType and docMessage, and read by
     * initTab to choose the hospital tab's title and fragment.
     */
    private var isYX: Boolean = false
    private var isMmcStore: Boolean = false
    private var fromChat: Boolean = false
    /**
     * When false, initTab builds no hospital tab or fragment, hides the tab strip and shows
     * tv_one_family_data_show instead.
     */
    var isShowHospital: Boolean = false
    private var docMessageHospitalDataFragment: DocMessageHospitalDataFragment? = null
    private var hospitalDataFragment: HospitalDataFragment? = null
    private var mmcStoreHospitalDataFragment: MMCStoreHospitalDataFragment? = null
    private var ihecDetailFragment: IhecDetailFragment? = null
    private var familyDataFragment: FamilyDataFragment? = null
    /**
     * Kept as a string for statQuickAccessSetting and converted with toInt for FamilyDataFragment;
     * it defaults to "0" when the extra is missing.
     */
    private var person_workroom_id: String = ""
    var assessmentScaleH5Url: String = ""
    var healthRecordH5Url: String = ""
    /**
     * Response of patientHospProjectList, null until that request has been handled. initTab
     * dereferences it with !! when it builds IhecDetailFragment, DocMessageHospitalDataFragment or
     * MMCStoreHospitalDataFragment, so it must be loaded before any of those is chosen.
     */
    var patientHospProjectList: PatientHospProjectListResponse? = null

    var homeTabAdapter: PatientFileProListAdapter? = null
    /**
     * Set from the picked project; all three must differ from -1 before the measure button does
     * anything.
     */
    var saas_project_id: Int = -1
    var target_id: Int = -1
    var hosp_id: Int = -1
    override fun getLayout(): Int {
        return R.layout.activity_patient_file
    }

    override fun initEventAndData() {
        // Registering first lets tagged events posted while the requests below load reach the
        // subscriber methods.
        EventBus.getDefault().register(this)
        workroomType = intent.getIntExtra("workroomType", -1)
        workroom_id = intent.getIntExtra("workroom_id", -1)
        originalWorkroomType = intent.getIntExtra("workroomType", -1)
        originalworkroomId = intent.getIntExtra("workroom_id", -1)
        cl_info_workroomId = intent.getIntExtra("cl_info_workroom_id", -1)
        docMessage = intent.getStringExtra("docMessage")
        userId = intent.getIntExtra("id", 0)
        person_workroom_id = intent.getStringExtra("person_workroom_id") ?: "0"
        // JSONObject.put declares JSONException, so the tracking call is wrapped; a failure is
        // only printed and setup continues.
        try {
            val jSONObject = JSONObject()
            jSONObject.put("patient_id", "" + userId)
            GrowingIO.getInstance().track("drstudio_patientmanage_enter_patientfile", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The project picker grid and its click handling are set up before the project list is
        // requested.
        initPatientHospProject()
        patientHospProjectList()

        // 添加底部快捷导航
        initNavigationRv()
    }

    val navAdapter by lazy { PatientFileNavAdapter() }

    /**
     * 底部快捷导航
     */
    private fun initNavigationRv() {
        // Three columns.
        val gridLayoutManager = GridLayoutManager(context, 3)
        rv_navigation.layoutManager = gridLayoutManager
        rv_navigation.adapter = navAdapter
        rv_navigation.addItemDecoration(CommonItemDivider(15, 15, 0))
        getNavData()
        // The H5 editor opens only when FastCheckUtil.isFastClick() returns true, as a new task
        // with a fixed title.
        tv_update_nav.setOnClickListener {
            if (FastCheckUtil.isFastClick()) {
                // navH5Url stays empty until getNavData delivers a response with a jump_url.
                if (navH5Url.isEmpty())
                    return@setOnClickListener
                val json = Intent(context, H5Activity::class.java)
                json.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                json.putExtra("url", navH5Url)
                json.putExtra("title", "修改快速导航")
                JumpHelper.jump(context, json)
            }
        }
        navAdapter.setOnItemClickListener(NavItemClickListener(500, this))
    }

    /**
     * Target URL of the tv_update_nav button.
     */
    var navH5Url: String = ""
    private fun getNavData() {
        // Quick-navigation settings for this patient and person_workroom_id. NavDataSubscriber
        // fills the grid or shows tv_no_data.
        fromNetwork.statQuickAccessSetting(userId.toString(), person_workroom_id)
            .compose(RxActivityHelper<ResultDoc<PatientFileNavData>>().ioMain(this, false))
            .subscribe(NavDataSubscriber(this))
    }

    /**
     * 根据选中的项目更新底部Tab
     */
    fun initUpdataTab(
        title: String,
        isShowOcr: Boolean = false,
        isShowBenefitActivityCoupon: Int = 0,
        benefitActivityCouponListUrl: String = ""
    ) {
        // isYX is true for workroomType 6 or 3, or whenever docMessage is non-empty. initTab tests
        // it before isMmcStore, so type 5 with a non-empty docMessage sets both flags and still
        // gets the hospital title and DocMessageHospitalDataFragment rather than the pharmacy
        // page.
        isYX = workroomType == 6 || workroomType == 3 || !TextUtils.isEmpty(docMessage)
        isMmcStore = workroomType == 5
        initTab(title, isShowOcr, isShowBenefitActivityCoupon, benefitActivityCouponListUrl)
        // Abnormal indicators are refreshed for the new workroom unless the screen was opened with
        // workroomType 2.
        if (originalWorkroomType != 2) {
            patientInspectAbnormal()
        }
    }

    /**
     * 初始化底部TabLayout
     */
    private fun initTab(
        title: String,
        isShowOcr: Boolean = false,
        isShowBenefitActivityCoupon: Int = 0,
        benefitActivityCouponListUrl: String = ""
    ) {
        // Clears all three parallel lists so that a repeated call replaces the tabs instead of
        // appending to them.
        if (mTitles.isNotEmpty()) {
            mTitles.clear()
        }
        if (fragments.isNotEmpty()) {
            fragments.clear()
        }
        if (mTabEntities.isNotEmpty()) {
            mTabEntities.clear()
        }
        // The hospital or pharmacy title is "prefix-title" shortened by subStr to 9 characters.
        // For example, "医院数据-" plus a 7-character title is 12 characters, so it becomes its first
        // 9 characters plus "...".
        if (isShowHospital) {
            if (isYX) {
                if (!TextUtils.isEmpty(title)) {
                    mTitles.add(subStr("医院数据-$title", 9))
                } else
                    mTitles.add("医院数据")
            } else if (isMmcStore) {
                if (!TextUtils.isEmpty(title)) {
                    mTitles.add(subStr("药店数据-$title", 9))
                } else
                    mTitles.add("药店数据")
            } else {
                if (!TextUtils.isEmpty(title)) {
                    mTitles.add(subStr("医院数据-$title", 9))
                } else
                    mTitles.add("医院数据")
            }
            // Visibility is changed only when the view exists in the inflated layout.
            if (findViewById<CommonTabLayout>(R.id.commontabLayout) != null) {
                commontabLayout.visibility = View.VISIBLE
            }
            if (findViewById<TextView>(R.id.tv_one_family_data_show) != null) {
                tv_one_family_data_show.visibility = View.GONE
            }
        } else {
            if (findViewById<CommonTabLayout>(R.id.commontabLayout) != null) {
                commontabLayout.visibility = View.GONE
            }
            if (findViewById<TextView>(R.id.tv_one_family_data_show) != null) {
                tv_one_family_data_show.visibility = View.VISIBLE
            }
        }
        // 家庭数据 is always added, so there are 1 to 3 tabs: an optional hospital or pharmacy tab,
        // the family tab, and an optional benefits tab.
        mTitles.add("家庭数据")
        //添加福利权益Tab
        if (isShowBenefitActivityCoupon == 1) {
            mTitles.add("患者权益")
        }

        // Each entity reads its title from mTitles by index when the tab strip asks for it, and it
        // has no icons.
        for (i in mTitles.indices) {
            mTabEntities.add(object : CustomTabEntity {
                override fun getTabTitle(): String {
                    return mTitles[i]
                }

                override fun getTabSelectedIcon(): Int {
                    return 0
                }

                override fun getTabUnselectedIcon(): Int {
                    return 0
                }
            })
        }
        findViewById<CommonTabLayout>(R.id.commontabLayout).setTabData(mTabEntities)
        // Fragments are added in the same order as the titles. isYX with workroomType 3 gives
        // IhecDetailFragment, other isYX cases give DocMessageHospitalDataFragment, isMmcStore
        // gives MMCStoreHospitalDataFragment, and any other case gives HospitalDataFragment, the
        // only one that takes the project list as nullable.
        if (isShowHospital) {
            if (isYX) {
                if (workroomType == 3) {
                    // A null or empty docMessage is passed as an empty string.
                    ihecDetailFragment = IhecDetailFragment.newInstance(
                        if (!TextUtils.isEmpty(docMessage)) docMessage!! else "",
                        userId,
                        isShowOcr,
                        workroom_id,
                        patientHospProjectList!!
                    )
                    fragments.add(ihecDetailFragment!!)
                } else {
                    docMessageHospitalDataFragment = DocMessageHospitalDataFragment.newInstance(
                        if (!TextUtils.isEmpty(docMessage)) docMessage!! else "",
                        userId,
                        isShowOcr,
                        workroom_id,
                        patientHospProjectList!!
                    )
                    fragments.add(docMessageHospitalDataFragment!!)
                }
            } else {
                if (isMmcStore) {
                    mmcStoreHospitalDataFragment = MMCStoreHospitalDataFragment.newInstance(
                        userId,
                        isShowOcr,
                        workroom_id,
                        patientHospProjectList!!
                    )
                    fragments.add(mmcStoreHospitalDataFragment!!)
                } else {
                    hospitalDataFragment = HospitalDataFragment.newInstance(
                        "" + userId,
                        "",
                        isShowOcr,
                        workroom_id,
                        patientHospProjectList
                    )
                    fragments.add(hospitalDataFragment!!)
                }
            }
        }

        // person_workroom_id is converted with toInt here, so it must hold a decimal integer.
        fragments.add(
            FamilyDataFragment.newInstance(
                userId, workroomType,
                workroom_id, person_workroom_id.toInt(), originalWorkroomType,
                originalworkroomId
            )
        )
        //添加权益Fragment
        if (isShowBenefitActivityCoupon == 1) {
            fragments.add(BenefitActivityCouponListFragment.newInstance(benefitActivityCouponListUrl))
        }
        findViewById<NoScrollViewPager>(R.id.viewpager).setAdapter(
            MyPageAdapter(
                this,
                fragments,
                mTitles
            )
        )
        // Keeps every page except the current one in memory, so switching tabs does not recreate
        // them. For example, three fragments give a limit of 2.
        findViewById<NoScrollViewPager>(R.id.viewpager).offscreenPageLimit = fragments.size - 1
        //切换监听
        findViewById<CommonTabLayout>(R.id.commontabLayout).setOnTabSelectListener(object :
            OnTabSelectListener {
            // Selecting a tab moves the pager and closes the project dropdown.
            override fun onTabSelect(position: Int) {
                findViewById<NoScrollViewPager>(R.id.viewpager).setCurrentItem(position)
                rl_patient_join_pros.visibility = View.GONE
            }

            // Tapping the already selected hospital tab toggles the project dropdown, but only
            // when more than one project is listed. Reselecting any other tab closes the dropdown.
            override fun onTabReselect(position: Int) {
                if (FastCheckUtil.isFastClick()) {
                    if (mTitles[position].contains("医院")) {
                        // 如果医院有多个，显示下拉框
                        if (patientHospProjectList != null && patientHospProjectList!!.data.size > 0 && patientHospProjectList!!.data.size > 1) {
                            rl_patient_join_pros.visibility =
                                if (rl_patient_join_pros.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        }
                    } else {
                        rl_patient_join_pros.visibility = View.GONE
                    }
                }
            }
        })

        findViewById<NoScrollViewPager>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the tab strip in step with the pager when the page changes, and then reapplies
            // the hospital tab's dropdown icon.
            override fun onPageSelected(position: Int) {
                findViewById<CommonTabLayout>(R.id.commontabLayout).currentTab = position
                settingHospDataIcon()
                val titleView = findViewById<CommonTabLayout>(R.id.commontabLayout).getTitleView(
                    position
                )
                // When the family tab is selected, the hospital tab's right icon is switched to
                // R.mipmap.b, using the same more-than-one-project condition as
                // settingHospDataIcon.
                if (titleView.text.toString().contains("家庭数据")) {
                    for (i in 0 until findViewById<CommonTabLayout>(R.id.commontabLayout).tabCount) {
                        if (mTitles[i].contains("医院") && isShowHospital && patientHospProjectList != null && patientHospProjectList!!.data.size > 0 && patientHospProjectList!!.data.size > 1) {
                            val drawable = resources.getDrawable(R.mipmap.b)
                            titleView.compoundDrawablePadding = 5
                            findViewById<CommonTabLayout>(R.id.commontabLayout).getTitleView(
                                i
                            )
                                .setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The starting page is index 0 unless the screen was opened with workroomType 2. In that
        // case index 1 is used whenever there are at least two tabs, so hospital plus family tabs
        // open on 家庭数据, and family plus benefits tabs open on 患者权益.
        if (originalWorkroomType != 2) {
            //初始化打开是展示第一个tab
            findViewById<CommonTabLayout>(R.id.commontabLayout).currentTab = 0
            findViewById<NoScrollViewPager>(R.id.viewpager).currentItem = 0
        } else {
            if (findViewById<CommonTabLayout>(R.id.commontabLayout)
                    .tabCount > 1
            ) {//假如底部的Tabs有就诊数据，首次显示就诊数据，没有有就显示第一个Tab的页面。
                //初始化打开是展示就诊数据，第二个tab
                findViewById<CommonTabLayout>(R.id.commontabLayout).currentTab = 1
                findViewById<NoScrollViewPager>(R.id.viewpager).currentItem = 1
            } else {
                //初始化打开是展示第一个tab
                findViewById<CommonTabLayout>(R.id.commontabLayout).currentTab = 0
                findViewById<NoScrollViewPager>(R.id.viewpager).currentItem = 0
            }
        }

        // Runs after every rebuild, so the hospital icon and the warning request apply to the new
        // tab set.
        settingHospDataIcon()
        setWarning()
    }


    /**
     * 设置医院数据图标(是否显示下拉框)
     */
    private fun settingHospDataIcon() {
        // Puts R.mipmap.h to the right of the hospital tab title when more than one project
        // exists; with one project or none, no icon is added.
        for (i in 0 until findViewById<CommonTabLayout>(R.id.commontabLayout).tabCount) {
            val iconView = findViewById<CommonTabLayout>(R.id.commontabLayout).getIconView(i)
            val titleView = findViewById<CommonTabLayout>(R.id.commontabLayout).getTitleView(i)
            if (mTitles[i].contains("医院") && isShowHospital) {
                if (patientHospProjectList != null && patientHospProjectList!!.data.size > 0 && patientHospProjectList!!.data.size > 1) {
                    val drawable = resources.getDrawable(R.mipmap.h)
                    titleView.compoundDrawablePadding = 5
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                }
            }
        }
    }

    /**
     * Returns str unchanged when it has at most len characters; otherwise returns its first len
     * characters followed by "...", so the result can be len + 3 characters long.
     */
    private fun subStr(str: String, len: Int): String {
        var str = str
        if (str.length > len) {
            str = str.substring(0, len) + "..."
        }
        return str
    }

    /**
     * Reloads the header on every resume. Abnormal indicators are refreshed only once the project
     * list has arrived, and only when the screen was not opened with workroomType 2.
     */
    override fun onResume() {
        super.onResume()
        patientDetail()
        if (patientHospProjectList != null) {
            if (originalWorkroomType != 2) {
                patientInspectAbnormal()
            }
        }
    }

    /**
     * Fetches the patient detail for cl_info_workroomId, not the currently selected workroom_id;
     * PatientDetailCallback receives the result.
     */
    private fun patientDetail() {
        fromNetwork.patientDetail(
            userId,
            cl_info_workroomId.toString()
        )
            .compose(RxActivityHelper<PatientDetailReturn>().ioMain(this, false))
            .subscribe(PatientDetailCallback(this))
    }

    /**
     * Builds a two-part label from the first service package: its name at 14sp and, when both
     * dates exist, a " (start生效-end到期)" suffix at 12sp. The label is shown on a shaped background
     * with icon_patient_service_package_01, and service_package must have at least one entry.
     */
    fun servicePackStatus0(baseModel: PatientDetailReturn) {
        val patientNameSpannable = SpannableStringBuilder()
        if (!TextUtils.isEmpty(baseModel.data.service_package[0].name)) {
            val titleSpannable =
                SpannableString(baseModel.data.service_package[0].name)
            titleSpannable.setSpan(
                AbsoluteSizeSpan(DensityUtil.sp2px(this, 14f)),
                0,
                titleSpannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            titleSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#825A1D")),
                0,
                titleSpannable.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            patientNameSpannable.append(titleSpannable)
        }
        // The date suffix is added only when both start_date and end_date are non-empty, each
        // formatted by StringsUtil.getTimeM_p_d.
        if (!TextUtils.isEmpty(baseModel.data.service_package[0].start_date) && !TextUtils.isEmpty(
                baseModel.data.service_package[0].end_date
            )
        ) {
            val nameSpannable = SpannableString(
                " (" + StringsUtil.getTimeM_p_d(baseModel.data.service_package[0].start_date) + "生效-" + StringsUtil.getTimeM_p_d(
                    baseModel.data.service_package[0].end_date
                ) + "到期)"
            )
            nameSpannable.setSpan(
                AbsoluteSizeSpan(DensityUtil.sp2px(this, 12f)),
                0,
                nameSpannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            nameSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#BA8F4D")),
                0,
                nameSpannable.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            patientNameSpannable.append(nameSpannable)
        }
        tv_p_sp_status.text = patientNameSpannable
        tv_p_sp_status.setShapeParam(
            Color.parseColor("#F9DBB0"),
            resources.getDimension(com.chad.library.R.dimen.dp_4)
        )
        tv_p_sp_status.setTextColor(Color.parseColor("#825A1D"))
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first. A null drawable leaves the left icon unchanged.
        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_patient_service_package_01)
        if (drawable != null) {
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            tv_p_sp_status.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Plain-text variant that shows "name-service_status_str" from the first package, with a
     * different background and icon_patient_service_package_02; it also needs at least one
     * package.
     */
    fun servicePackStatus1(baseModel: PatientDetailReturn) {
        tv_p_sp_status.setTextColor(Color.parseColor("#C0C6CC"))
        tv_p_sp_status.text =
            baseModel.data.service_package[0].name + "-" + baseModel.data.service_package[0].service_status_str
        tv_p_sp_status.setShapeParam(
            Color.parseColor("#FFFFFF"),
            resources.getDimension(com.chad.library.R.dimen.dp_4)
        )
        tv_p_sp_status.setTextColor(Color.parseColor("#C0C6CC"))
        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_patient_service_package_02)
        if (drawable != null) {
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            tv_p_sp_status.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Dispatches on the clicked view's id; any id not listed is ignored.
     */
    fun click(view: View) {
        when (view.id) {
            R.id.cl_info -> {
                //点击患者简介
                val json = Intent(this, PatientInfoActivity::class.java)
                json.putExtra("userId", userId)
                json.putExtra("workroom_id", cl_info_workroomId)
                startActivity(json)
            }

            R.id.chat -> {
                // Chat needs a logged-in IM session; otherwise a toast asks the user to log in
                // again and no request is made.
                if (!TUIKit.isUserLogined()) {
                    ToastUtil.showCommonToast("您的账号已下线，请重新登录")
                    return
                }
                try {
                    val jSONObject = JSONObject()
                    jSONObject.put("patient_id", "" + userId)
                    GrowingIO.getInstance().track("drstudio_patientmanage_click_message", jSONObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                requestPatientId()
            }

            R.id.ll_bz -> {
                // The label and disease pickers get the current workroom_id, so they follow the
                // selected project.
                JumpHelper.jump(
                    this,
                    Intent(this, ChooseLabelToPatientActivity::class.java).apply {
                        putExtra("labels", labels as Serializable?)
                        putExtra("user_id", userId)
                        putExtra("workroom_id", workroom_id)
                    },
                    false
                )
            }

            R.id.ll_disease -> {
                JumpHelper.jump(
                    this,
                    Intent(this, ChooseDiseaseToPatientActivity::class.java).apply {
                        putExtra("labels", classify_disease as Serializable?)
                        putExtra("user_id", userId)
                        putExtra("workroom_id", workroom_id)
                    },
                    false
                )
            }

            R.id.rl_patient_join_pros -> {
                rl_patient_join_pros.visibility = View.GONE
            }

            R.id.tv_cell -> {
                val phone: String = tv_cell.getText().toString()
                if (!TextUtils.isEmpty(phone)) {
                    //用intent启动拨打电话
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in; any
                        // exception from startActivity, such as there being no dialer, turns into
                        // a toast.
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$phone")
                        intent.setData(data)
                        startActivity(intent)
                    } catch (e: Exception) {
                        showToast("不支持打电话功能")
                    }
                } else {
                    showToast("手机号为空")
                }
            }

            R.id.csb_measure_bp -> {
                // Does nothing until a picked project has set saas_project_id, target_id and
                // hosp_id.
                if (saas_project_id != -1 && target_id != -1 && hosp_id != -1) {
                    // Android 12 (API 31) and later asks for the Bluetooth connect and scan
                    // permissions, while earlier versions ask for location, which Bluetooth
                    // scanning needs there. Both sets also ask for storage read and write.
                    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        arrayOf(
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                    XXPermissions.with(this)
                        .permission(*permissions)
                        // 设置权限请求拦截器（局部设置）
                        .interceptor(PermissionInterceptor())
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: List<String>,
                                all: Boolean
                            ) {
                                // Continues only when every requested permission was granted;
                                // partial grants and denials do nothing.
                                if (all) {
                                    if (mBluetoothAdapter == null) {
                                        val bluetoothManager =
                                            getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
                                        mBluetoothAdapter = bluetoothManager.adapter // 使用安卓内置的蓝牙适配器
                                    }
                                    // When Bluetooth is unavailable or off, the system enable
                                    // prompt starts, and the measurement dialog opens later from
                                    // onActivityResult.
                                    if (mBluetoothAdapter == null || !mBluetoothAdapter!!.isEnabled) { //没打开该手机内置蓝牙功能
                                        val enableBtIntent =
                                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                                        startActivityForResult(
                                            enableBtIntent,
                                            REQUEST_ENABLE_BT
                                        )
                                    } else {
                                        SelectBpBgDialog.Build(
                                            this@PatientFileActivity,
                                            userId,
                                            saas_project_id,
                                            target_id,
                                            hosp_id
                                        ).create().show()
                                    }
                                }
                            }

                            override fun onDenied(permissions: List<String>, never: Boolean) {}
                        })
                }
            }
        }
    }

    /**
     * Saves the patient id as chatUserId in the sp_ckdcloud preferences with commit, which writes
     * synchronously, before asking the server for the IM user of user_id.
     * PatientRequestIdSubscriber handles the reply.
     */
    private fun requestPatientId() {
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["user_id"] = "" + userId
        AppGlobal.getApplication().getSharedPreferences(
            "sp_ckdcloud",
            MODE_PRIVATE
        ).edit().putString("chatUserId", "" + userId).commit()
        fromNetwork.imUser(hashMap)
            .compose(RxActivityHelper<ImUserReturn>().ioMain(this, false))
            .subscribe(PatientRequestIdSubscriber(this))
    }

    /**
     * Requests the patient's warning records; initTab calls this at the end of every rebuild.
     */
    fun setWarning() {
        val hashMap: MutableMap<String, Any> = HashMap()
        hashMap["user_id"] = userId
        // The first page of 10 warnings; the unread count badges the family-data tab.
        hashMap["page_size"] = "10"
        hashMap["page"] = 1
        fromNetwork.warning(hashMap)
            .compose(RxActivityHelper<WarningRecordListResponse>().ioMain(this, false))
            .subscribe(PatientWarningSubscriber(this))
    }

    // abnormal_records
    override fun onListen() {
        // Tapping the abnormal-records header toggles the expanded list view, and the null-safe
        // calls leave things alone when that view is absent.
        ll_abnormal_records_list.singleClick {
            if (llContentAbnormalRecordsAllView?.isVisible == true) {
                llContentAbnormalRecordsAllView?.isVisible = false // 关闭展示
            } else {
                llContentAbnormalRecordsAllView?.isVisible = true // 显示全部
            }
        }
        // 列表的触摸交给外层布局处理
        rcv_abnormal_records.setOnTouchListener { baseRecyclerView, motionEvent ->
            ll_abnormal_records_list.onTouchEvent(motionEvent)
        }
    }


    /**
     * Sets up the three-column project picker. A click marks only the tapped item as checked,
     * closes the dropdown and switches the screen to that project.
     */
    private fun initPatientHospProject() {
        rcv_patient_join_pros.layoutManager = GridLayoutManager(this, 3)
        rcv_patient_join_pros.setHasFixedSize(true)
        homeTabAdapter = PatientFileProListAdapter()
        rcv_patient_join_pros.adapter = homeTabAdapter
        homeTabAdapter!!.setOnItemClickListener { _, _, position ->
            if (FastCheckUtil.isFastClick()) {
                homeTabAdapter!!.data.forEachIndexed { i, entity ->
                    entity.isChecked = i == position
                }
                homeTabAdapter!!.notifyDataSetChanged()
                rl_patient_join_pros.visibility = View.GONE
                // workroom_id, workroomType and docMessage must be set before initUpdataTab, which
                // derives isYX, isMmcStore and the fragment arguments from them.
                workroom_id = homeTabAdapter!!.data[position]._workroom_id
                workroomType = homeTabAdapter!!.data[position].workroom_type
                docMessage = homeTabAdapter!!.data[position].hosp_data_url
                val title = homeTabAdapter!!.data[position].title
                val isShowOcr: Boolean = homeTabAdapter!!.data[position].is_show_ocr
                val isShowBenefitActivityCoupon =
                    homeTabAdapter!!.data[position].is_show_benefit_activity_tab
                val benefitActivityCouponListUrl =
                    homeTabAdapter!!.data[position].benefit_activity_coupon_list_url
                initUpdataTab(title, isShowOcr, isShowBenefitActivityCoupon,benefitActivityCouponListUrl)
                // The measure button shows only for projects whose is_show_health_measure_btn is
                // true; its three ids are stored after the tabs are rebuilt.
                if (homeTabAdapter!!.data[position].is_show_health_measure_btn) {
                    csb_measure_bp.visibility = View.VISIBLE
                } else {
                    csb_measure_bp.visibility = View.GONE
                }
                saas_project_id = homeTabAdapter!!.data[position].saas_project_id
                target_id = homeTabAdapter!!.data[position].target_id
                hosp_id = homeTabAdapter!!.data[position].hosp_id
                if (originalWorkroomType != 2) {
                    patientInspectAbnormal()
                }
            }
        }
    }

    /**
     * 关注指标最新异常数据
     */
    private fun patientInspectAbnormal() {
        // Skipped while no workroom is known, that is, while workroom_id is still -1 from a
        // missing extra and no project has been picked.
        if (workroom_id == -1) return
        val uploadParams: MutableMap<String, Any> = HashMap()
        val dayValues: MutableList<String> = ArrayList()
        // 普通状态下的数据
        uploadParams["user_id"] = userId
        if (workroom_id != -1) uploadParams["workroom_id"] = workroom_id
        // Asks for page 1 of 3 records, scoped to the doctor from Session's current user.
        val doctorId = Session.getInstance().currentUser.id
        uploadParams["doc_id"] = doctorId
        uploadParams["page_size"] = 3
        uploadParams["page_num"] = 1
        uploadParams["select_date_time"] = 1
        fromNetwork.patientInspectAbnormal(uploadParams)
            .compose(RxActivityHelper<PatientInspectAbnormalResponse>().ioMain(this, false))
            .subscribe(PatientInspectAbnormalSubscriber(this))
    }

    /**
     * 多项目下查看患者参与那些项目
     */
    private fun patientHospProjectList() {
        val map: MutableMap<String, Any> = HashMap()
        map["patient_id"] = userId
        // workroom_id is sent only when the Intent supplied one; this runs from initEventAndData,
        // before any project can be picked.
        if (workroom_id != -1) {
            map["workroom_id"] = workroom_id
        }
        fromNetwork.patientHospProjectList(map).compose(RxActivityHelper<PatientHospProjectListResponse>().ioMain(this, false))
            .subscribe(PatientHospProjectListSubscriber(this))
    }

    val abnormalRecordsAllAdapter by lazy { AbnormalRecordsAllAdapter() }

    /**
     * 显示福利活动优惠券核销Dialog
     */
    private fun showOpenBenefitActivityCouponDialog(couponId: Int) {
        // The dialog is created once and reused on later calls; its listener is set on each call,
        // so confirming with tv_opt2 posts this call's coupon id back to BenefitActivityCouponListFragment.
        if (baseTipDialog == null) {
            baseTipDialog = BaseTipDialog(this, R.layout.dialog_base_submit_tip, intArrayOf(R.id.tv_opt1, R.id.tv_opt2), true)
        }
        baseTipDialog!!.setOnCenterItemClickListener { dialog, view ->
            if (view.id == R.id.tv_opt2) {
                EventBus.getDefault().post(couponId, "BenefitActivityCouponListFragment.submit")
            }
        }
        // The content text is set after show on every call, so the reused dialog always shows the
        // same prompt.
        baseTipDialog?.show()
        baseTipDialog?.setContent("确认是否进行核销")
    }

    /**
     * Receives an Int posted under this tag and opens the confirmation dialog for it; delivery
     * depends on the registration made in initEventAndData.
     */
    @org.simple.eventbus.Subscriber(tag = "PatientFileActivity.openBenefitActivityCouponSubmit")
    private fun openBenefitActivityCouponDialog(couponId: Int) {
        showOpenBenefitActivityCouponDialog(couponId)
    }


    /**
     * The String payload is ignored; any post under this tag reloads the quick navigation.
     */
    @org.simple.eventbus.Subscriber(tag = "h5Activity.refresh.webview.patientfile")
    private fun backRefreshPatientfile(str: String) {
        // 刷新快捷导航
        getNavData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only REQUEST_ENABLE_BT is handled. When Bluetooth is turned on, the same measurement
        // dialog as in click opens with the stored project ids; cancelling shows a toast.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                SelectBpBgDialog.Build(
                    this@PatientFileActivity,
                    userId,
                    saas_project_id,
                    target_id,
                    hosp_id
                ).create().show()
            } else {
                ToastUtil.showCommonToast("取消打开蓝牙")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration made in initEventAndData so the finished activity receives no
        // more events.
        EventBus.getDefault().unregister(this)
    }
}
