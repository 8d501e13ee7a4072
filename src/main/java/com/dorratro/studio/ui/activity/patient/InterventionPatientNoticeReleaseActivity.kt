/*
 * Screen for composing a group message or notice to patients of a workroom, chosen by the `type`
 * extra. Intent extras carry the send type, the selected patients, the excluded patients, the
 * all-selected flag and a serialized filter map. `handleIntent` reads these again when the
 * activity is re-delivered. Pickers for service packages, articles and notice templates return
 * through `onActivityResult`, which fills the attachment cards and stores `package_opened_ids` and
 * `news_ids`. `releaseNotice` validates the input and builds either a per-patient scope or an
 * all-selected scope from the filter map. It posts to one of two endpoints and, on success,
 * broadcasts a refresh event and finishes. A global-layout listener moves the bottom button bar
 * above the soft keyboard.
 */
package com.dorratro.studio.ui.activity.patient

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.growingio.android.sdk.collection.GrowingIO
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.jalravo.imcommon.ui.page.ArticleActivity
import com.jalravo.imres.bean.ArticleElemBean
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.TemplateListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse.ServicePackage.ProductInfoDTO
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.FullScreenUtil
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.CommonLanguageInfo
import com.dorratro.studio.model.InterventionNoticeReleaseResult
import com.dorratro.studio.model.NoticeReleaseResult
import com.dorratro.studio.model.Scope
import com.dorratro.studio.model.ScopeAll
import com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean
import com.dorratro.studio.model.notice.RequestNoticeAllSelectId
import com.dorratro.studio.ui.activity.MmcPatientListActivity
import com.dorratro.studio.ui.activity.commonlanguage.ManageCommonLanageActivity
import com.dorratro.studio.ui.activity.nofityannouncement.SaasNotifySelectPatientActivity
import com.dorratro.studio.ui.activity.nofityannouncement.TemplateListActivity
import com.dorratro.studio.ui.activity.servicepack.SelectMyServicePackActivity
import com.dorratro.studio.ui.view.CommonlanguageDialog
import com.dorratro.studio.ui.view.dialog.MessageSendType

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.jetbrains.anko.sdk25.coroutines.onTouch
import org.json.JSONException
import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.singleClick

import kotlin.math.abs

class InterventionPatientNoticeReleaseActivity : BaseNewActivity() {
    /**
     * Last measured keyboard height in pixels. The layout listener acts only when a new
     * measurement differs from this value.
     */
    private var keyboardHeight = 0

    @BindView(R.id.et_title)
    lateinit var et_title: EditText

    @BindView(R.id.et_content)
    lateinit var etContent: EditText

    @BindView(R.id.tv_content_tip_0)
    lateinit var tvContentTip0: TextView

    @BindView(R.id.tv_content_tip)
    lateinit var tvContentTip: TextView
    /**
     * The three request codes are distinct so that `onActivityResult` can tell the
     * service-package, article and template pickers apart.
     */
    private val servicePackageRequestCode = 999
    private val articleRequestCode = 666
    var docId = 0
    /**
     * Empty means no service package is attached. `releaseNotice` checks this emptiness both for
     * validation and for whether to send the field.
     */
    private var package_opened_ids = ""
    /**
     * Empty means no article is attached. It is also forwarded to the patient-list screens.
     */
    private var news_ids = ""
    var selectedNoticeTemplate: TemplateListResponse.DataBean.NoticeTemplateBean? = null
    private var sendType: String? = null
    /**
     * `lazy` reads the extra from the launching intent once. Later intents handled by
     * `onNewIntent` never change this value.
     */
    private val workroom_id by lazy { intent.getIntExtra("workroom_id", 0) }
    private var workroom_type = 0
    /**
     * Holds the explicitly selected patients. When `isAllSelected` is false, `handleIntent`,
     * `releaseNotice` and the patient-list click all read it.
     */
    private var commonAdapter: List<ItemsBean>? = null
    /**
     * Holds the patients excluded from an all-selected send. Their user ids go into the
     * `RequestNoticeAllSelectId` exclusion list.
     */
    private var exculedAdapterData: List<ItemsBean>? = null
    private var totalCountPerson = 0
    private var commonlanguageDialog: CommonlanguageDialog? = null
    private var isAllSelected = false
    private var isFromPatientNotice = false
    /**
     * Filter map decoded from the `mapRequest` JSON extra. Under all-select it becomes the
     * server-side query describing which patients receive the message.
     */
    private var mapRequest: MutableMap<String, Any>? = null

    //参数 group_key scene
    private var groupKey: String = ""
    /**
     * Like `groupKey`, this is filled with the `toString()` of a nullable extra. A missing extra
     * therefore becomes the text "null" rather than an empty string.
     */
    private var scene: String = ""
    private val templateRequestCode = 520

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
    }

    override fun getLayout(): Int {
        return R.layout.activity_intervention_patient_channels_notice_release
    }

    /**
     * Reads the send type and workroom extras, then switches the layout between notice mode and
     * message mode. In notice mode the title row and template link are shown and the attachment
     * button bar is hidden. It then loads the recipients, wires the buttons and counters, and
     * schedules the automatic picker launch.
     */
    override fun initEventAndData() {
        sendType = intent.getStringExtra("type")
        workroom_type = intent.getIntExtra("workroom_type", 0)
        groupKey = intent.getStringExtra("groupKey").toString()
        scene = intent.getStringExtra("scene").toString()

        //初始化类型
        findViewById<ShapeLinearLayout>(R.id.ll_btn).visibility = if (sendType == MessageSendType.PUBLISH_NOTIFICATION.toString()) View.GONE else View.VISIBLE
        // All of these visibility choices and the hint text hinge on the same comparison against
        // `PUBLISH_NOTIFICATION`. Notice mode shows a title row that message mode hides.
        findViewById<LinearLayout>(R.id.ll_title).visibility = if (sendType == MessageSendType.PUBLISH_NOTIFICATION.toString()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_template).visibility = if (sendType == MessageSendType.PUBLISH_NOTIFICATION.toString()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_tip4).text = if (sendType == MessageSendType.PUBLISH_NOTIFICATION.toString()) "通知内容：" else "消息内容："
        findViewById<EditText>(R.id.et_content).hint = if (sendType == MessageSendType.PUBLISH_NOTIFICATION.toString()) "请输入主题 " else "你可以在这里：\n1、群发IM文字消息消息\n2、群发服务包\n3、发送患教文章\n...... "
        //获取传递的数据
        handleIntent(intent)

        // The screen title is the raw send type string, which `handleIntent` also writes.
        findViewById<TextView>(R.id.tv_title).text = sendType
        initBottomView()
        initData()

        //延迟跳转到服务包或文章选择页
        val handler = Handler(Looper.getMainLooper())
        // The picker opens 500 ms after setup instead of immediately. The posted runnable is not
        // cancelled if the activity finishes first.
        handler.postDelayed({ delayJump() }, 500)
    }

    /**
     * For the service-package or article send types, opens the matching picker straight away. It
     * reuses the same request codes as the manual buttons, so the results go through the same
     * `onActivityResult` branches. Any other send type opens nothing.
     */
    private fun delayJump() {
        if (sendType == MessageSendType.PUSH_SERVICE_PACKAGE.toString()) {
            SelectMyServicePackActivity.start(this, 3, servicePackageRequestCode, "")
        }
        //选择文章
        if (sendType == MessageSendType.PUSH_NOTIFICATION.toString()) {
            val intent = Intent(this, ArticleActivity::class.java)
            intent.putExtra("source_status", 1)
            startActivityForResult(intent, articleRequestCode)
        }
    }

    // 处理新的Intent
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntent(intent)
        }
    }

    /**
     * Replaces all recipient state from the given intent and refreshes the recipient count label.
     * It runs both on first creation and from `onNewIntent`.
     */
    private fun handleIntent(intent: Intent) {
        // 获取其他参数
        commonAdapter = intent.getSerializableExtra("commonAdapterList") as? ArrayList<ItemsBean>
        // The safe casts leave the field null when the extra is missing or has another type.
        exculedAdapterData = intent.getSerializableExtra("exculedAdapterData") as? ArrayList<ItemsBean>
        isAllSelected = intent.getBooleanExtra("isAllSelected", false)
        totalCountPerson = intent.getIntExtra("totalCountPerson", 0)
        isFromPatientNotice = intent.getBooleanExtra("isFromPatientNotice", false)
        workroom_type = intent.getIntExtra("workroom_type", 0)
        groupKey = intent.getStringExtra("groupKey").toString()
        scene = intent.getStringExtra("scene").toString()


        //mapRequest
        val mapString = intent.getStringExtra("mapRequest")
        val type = object : TypeToken<Map<String, Any>>() {}.type
        // Gson returns null for a null string, so a missing extra leaves `mapRequest` null.
        // Numbers in the decoded `Map<String, Any>` become Doubles, so 12 arrives as 12.0.
        mapRequest = Gson().fromJson(mapString, type)
        Log.d("TAG", "workroom_type: $workroom_type")
        Log.d("TAG", "initEventAndData: $sendType")
        Log.d("TAG", "isAllSelected: $isAllSelected")
        Log.d("TAG", "commonAdapter: $commonAdapter")
        Log.d("TAG", "exculedAdapterData: $exculedAdapterData")
        Log.d("TAG", "totalCountPerson: $totalCountPerson")
        Log.d("TAG", "isFromPatientNotice: $isFromPatientNotice")
        Log.d("TAG", "mapRequest: $mapRequest")
        findViewById<TextView>(R.id.tv_title).text = sendType
        // Under all-select the total count is shown, otherwise the size of the selected list. For
        // example, 12 shows "12 人" and 0 shows just "0". The else branch requires the
        // `commonAdapterList` extra, because `!!` throws when it is absent.
        if (isAllSelected) {
            findViewById<TextView>(R.id.tv_num).text = totalCountPerson.toString() + if (totalCountPerson <= 0) "" else " 人"
        } else {
            findViewById<TextView>(R.id.tv_num).text = commonAdapter!!.size.toString() + if (commonAdapter!!.size <= 0) "" else " 人"
        }
    }

    /**
     * Attaches live character counters to both fields and lets the content field scroll inside a
     * scrolling parent.
     */
    private fun initData() {
        et_title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The counter is capped at the limit. A 57-character subject shows "50/50" and a
            // 1200-character body shows "1000/1000"; the text itself is not trimmed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tvContentTip0.text = (if (s.length <= 50) s.length else 50).toString() + "/" + 50
            }

            override fun afterTextChanged(s: Editable) {}
        })
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tvContentTip.text = (if (s.length <= 1000) s.length else 1000).toString() + "/" + 1000
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // A scrolling movement method lets the multi-line content box scroll its own text.
        etContent.movementMethod = ScrollingMovementMethod.getInstance()
        // While the content can scroll, the parent is told not to intercept touches, so drags
        // scroll the text rather than the page. On ACTION_UP the parent regains interception.
        etContent.onTouch { view, motionEvent ->
            when (view.id) {
                R.id.et_content -> {
                    val editText: EditText = findViewById(R.id.et_content)
                    if (canVerticalScroll(editText)) {
                        view!!.parent.requestDisallowInterceptTouchEvent(true)
                        when (motionEvent.action) {
                            MotionEvent.ACTION_UP -> view!!.parent.requestDisallowInterceptTouchEvent(
                                    false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports whether the text is taller than the visible area. The range is the text layout
     * height minus the view height without compound padding. Example: layout 800, view 300 and
     * padding 20+20 give a range of 800 − 260 = 540. At `scrollY` 0 the check 0 < 539 returns
     * true. Text shorter than the box gives a negative range, and then both comparisons are false.
     */
    private fun canVerticalScroll(contentEt: EditText): Boolean {
        //scrollY=0时，说明没有滚动;
        val scrollY = contentEt.scrollY
        //滑动范围
        val scrollRange = contentEt.layout.height - (contentEt.height - contentEt.compoundPaddingTop - contentEt.compoundPaddingBottom)
        // A range of exactly zero means the text fits with no overflow.
        if (scrollRange == 0) return false
        //scrollY>0时，说明内容向上滑动了，也就是手指向→上←滑动的
        return scrollY > 0 || scrollY < scrollRange - 1
    }

    /**
     * Keeps the bottom button bar above the soft keyboard by animating its bottom margin on every
     * global layout pass. The keyboard height is the window root height minus the bottom of the
     * visible display frame. Example: root 2400 and frame bottom 1500 give 900.
     */
    override fun onListen() {
        findViewById<ShapeLinearLayout>(R.id.ll_btn).viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            val rootViewHeight = window.decorView.rootView.height
            // This local value shadows the field. The field is updated only after the change
            // check.
            val keyboardHeight = rootViewHeight - rect.bottom

            // 获取导航栏高度（考虑全面屏等特殊情况）
            val buttonLayoutBottomHeight = FullScreenUtil.getNavigationBarHeightIfRoom(this)

            // 只有当键盘高度变化时才处理
            if (keyboardHeight != this.keyboardHeight) {
                // The new height is stored before any early return, so the same height will not be
                // processed twice.
                this.keyboardHeight = keyboardHeight
                val layoutParams = findViewById<ShapeLinearLayout>(R.id.ll_btn).layoutParams
                val constraintLayoutParams = layoutParams as ConstraintLayout.LayoutParams

                // 计算目标动画键盘高度
                val targetMargin = keyboardHeight - buttonLayoutBottomHeight

                // 高度变化小于50像素且已经是收起状态时，不重新触发动画
                if (abs(targetMargin) < 50) {
                    // A difference of under 50 px from the navigation bar height counts as
                    // "keyboard closed". When the margin is already 0, nothing is done.
                    if (constraintLayoutParams.bottomMargin == 0) {
                        // 已经是键盘收起状态，不做任何操作
                        return@addOnGlobalLayoutListener
                    }
                }
                // Open case: with a 900 px keyboard and a 120 px navigation bar, the margin
                // animates from 0 to 780 over 150 ms. Each frame reassigns the layout params to
                // trigger relayout.
                if (keyboardHeight > buttonLayoutBottomHeight) {
                    // 键盘展开
                    val animator = ValueAnimator.ofInt(0, keyboardHeight - buttonLayoutBottomHeight)
                    // The open animation always starts from 0, not from the current margin.
                    animator.duration = 150L
                    animator.addUpdateListener { animation ->
                        constraintLayoutParams.bottomMargin = animation.animatedValue as Int
                        findViewById<ShapeLinearLayout>(R.id.ll_btn).layoutParams = constraintLayoutParams
                    }
                    animator.start()
                } else {
                    // 键盘收起
                    val editText: EditText = findViewById(R.id.et_content)
                    // Close case: the animation runs from the newly measured height, which is at
                    // most the navigation bar height, down to 0 over 200 ms after a 100 ms delay.
                    // Both posted runnables animate the same layout params.
                    editText.postDelayed({
                        val animator = ValueAnimator.ofInt(keyboardHeight, 0)
                        animator.duration = 200L
                        animator.addUpdateListener { animation ->
                            constraintLayoutParams.bottomMargin = animation.animatedValue as Int
                            findViewById<ShapeLinearLayout>(R.id.ll_btn).layoutParams = constraintLayoutParams
                        }
                        animator.start()
                    }, 100L)
                    et_title.postDelayed({
                        val animator = ValueAnimator.ofInt(keyboardHeight, 0)
                        animator.duration = 200L
                        animator.addUpdateListener { animation ->
                            constraintLayoutParams.bottomMargin = animation.animatedValue as Int
                            findViewById<ShapeLinearLayout>(R.id.ll_btn).layoutParams = constraintLayoutParams
                        }
                        animator.start()
                    }, 100L)
                }
            }
        }
    }

    /**
     * Wires every button on the screen. Each handler goes through `singleClick`.
     */
    fun initBottomView() {
        findViewById<TextView>(R.id.tv_cancel).singleClick {
            // A false value is posted under this tag before closing, so subscribers of the tag
            // learn that the compose step was abandoned.
            EventBus.getDefault().post(false, "InterventionPatientNoticeReleaseActivity.cancel")
            finish()
        }

        findViewById<ShapeTextView>(R.id.tv_send).singleClick {
            // The keyboard is closed after `releaseNotice` has only validated the input and
            // started the request, not after it completes.
            releaseNotice()
            KeyBoardUtils.closeKeybord(etContent, this@InterventionPatientNoticeReleaseActivity)
        }
        // Passing null clears the attachment id and hides its card, so the next send omits it.
        findViewById<ImageView>(R.id.iv_delete_article).singleClick {
            initArticle(null)
        }
        findViewById<ImageView>(R.id.iv_del_sp).singleClick {
            initServicePackage(null)
        }
        findViewById<ShapeLinearLayout>(R.id.ll_common_phrases).singleClick {
            getCommonLanguage()
        }
        // The keyboard is hidden before opening the picker. The picker result arrives under
        // `servicePackageRequestCode`.
        findViewById<ShapeLinearLayout>(R.id.ll_service_package).singleClick {
            KeyBoardUtils.closeKeybord(findViewById<EditText>(R.id.et_content), this@InterventionPatientNoticeReleaseActivity)
            SelectMyServicePackActivity.start(this@InterventionPatientNoticeReleaseActivity, 3, servicePackageRequestCode, "")
        }
        findViewById<ShapeLinearLayout>(R.id.ll_article_add).singleClick {
            val intent = Intent(this@InterventionPatientNoticeReleaseActivity, ArticleActivity::class.java)
            intent.putExtra("source_status", 1)
            startActivityForResult(intent, articleRequestCode)
        }
        /**
         * 通知模板点击事件
         */
        findViewById<TextView>(R.id.tv_template).singleClick {
            val intent = Intent(this@InterventionPatientNoticeReleaseActivity, TemplateListActivity::class.java)
            startActivityForResult(intent, templateRequestCode)
        }


        // Opens the patient-selection screen for the current recipients. Workroom type 6 uses a
        // separate screen that takes extra keys (`workroomId`, `group_key`, `scene`). All other
        // types use the list screen, which takes `workroom_id`. Both branches pass the current
        // selection, exclusions, all-select flag and filter map forward. Both branches require
        // `commonAdapter` and `exculedAdapterData` to be non-null, because `!!` throws otherwise.
        findViewById<LinearLayout>(R.id.cl_label).singleClick {
            //跳转至患者列表
            Log.d("ddddd", "workroom_type == $workroom_type")
            Log.d("ddddd", "groupKey == $groupKey")
            Log.d("ddddd", "scene == $scene")
            if (workroom_type == 6) {

                // The lists are copied into `ArrayList`s because the intent extras need a
                // serializable list type.
                val intent = Intent(this@InterventionPatientNoticeReleaseActivity, SaasNotifySelectPatientActivity::class.java)
                intent.putExtra("workroomId", workroom_id)
                intent.putExtra("workroomType", workroom_type)
                intent.putExtra("type", sendType)
                intent.putExtra("commonAdapterList", ArrayList(commonAdapter!!))
                intent.putExtra("exculedAdapterData", ArrayList(exculedAdapterData!!))
                intent.putExtra("isAllSelected", isAllSelected)
                intent.putExtra("isFromPatientNotice", true)
                intent.putExtra("news_ids", news_ids)
                //总的患者数量
                intent.putExtra("totalCountPerson", totalCountPerson)
                intent.putExtra("mapRequest", Gson().toJson(mapRequest))

                intent.putExtra("group_key", groupKey)
                intent.putExtra("scene", scene)


                startActivity(intent)
                overridePendingTransition(0, R.anim.exit_right)
            } else {
                val intent = Intent(this@InterventionPatientNoticeReleaseActivity, MmcPatientListActivity::class.java)
                intent.putExtra("workroom_id", workroom_id)
                intent.putExtra("workroomType", workroom_type)
                intent.putExtra("type", sendType)
                intent.putExtra("commonAdapterList", ArrayList(commonAdapter!!))
                intent.putExtra("exculedAdapterData", ArrayList(exculedAdapterData!!))
                intent.putExtra("isAllSelected", isAllSelected)
                intent.putExtra("isFromPatientNotice", true)
                intent.putExtra("news_ids", news_ids)
                intent.putExtra("mapRequest", Gson().toJson(mapRequest))
                //总的患者数量
                intent.putExtra("totalCountPerson", totalCountPerson)
                intent.putExtra("mapRequest", Gson().toJson(mapRequest))
                startActivity(intent)
                overridePendingTransition(0, R.anim.exit_right)
            }
        }
    }

    //发布通知
    private fun releaseNotice() {
        // Validates the form, builds the recipient scope and sends it to one of two endpoints
        // depending on the send type.
        val activity: Activity = this
        val subject = et_title.text.toString()
        val content = etContent.text.toString()
        // Here the send type is compared with a string literal rather than with the
        // `MessageSendType` value used elsewhere. In this mode both the subject and the content
        // are required.
        if (sendType.equals("发布通知")) {
            if (TextUtils.isEmpty(subject)) {
                ToastUtil.showCommonToast("发布主题不能为空")
                return
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showCommonToast("发布内容不能为空")
                return
            }
        } else {
            // In message mode, any one of text, service package or article is enough. A send is
            // rejected only when all three are empty.
            if (TextUtils.isEmpty(content)
                    && TextUtils.isEmpty(package_opened_ids)
                    && TextUtils.isEmpty(news_ids)) {
                ToastUtil.showCommonToast("发布内容不能为空")
                return
            }
        }
        // `liTest` and `scopeAllList` start empty. Only one of `scopeList` or `scopeAllList` is
        // filled, depending on the branch below.
        val liDocIds: MutableList<String> = ArrayList()
        val liTest: MutableList<String> = ArrayList()
        val scopeList: MutableList<Scope> = ArrayList()
        val scopeAllList: MutableList<ScopeAll> = ArrayList()
        // 判断是否全选
        if (commonAdapter != null && (!isAllSelected)) {
            // Explicit selection: one `Scope` entry per selected patient, keyed by the user id as
            // a string plus the name, tagged "user" within "workroom" and this workroom id.
            for (bean in commonAdapter!!) {
                val temp = bean.user_id.toString()
                val name = bean.name
                scopeList.add(Scope(temp, name, "user", "workroom", workroom_id))
            }
        } else {
            // This branch also runs when `commonAdapter` is null, and it needs `mapRequest` to be
            // non-null. Paging, tab and workroom keys are stripped so that only the patient filter
            // criteria remain.
            mapRequest!!.remove("tab")
            mapRequest!!.remove("workroom_id")
            mapRequest!!.remove("page")
            mapRequest!!.remove("per_page")
            // Each excluded patient's user id goes into the exclusion list sent with the filter.
            if (exculedAdapterData != null) {
                for (itemsBean in exculedAdapterData!!) {
                    val user_id = itemsBean.user_id.toString()
                    liDocIds.add(user_id)
                }
            }
            // The filter map is wrapped in a fastjson `JSONObject`, and the whole request is
            // Gson-serialized into one `ScopeAll` entry of type "user_all".
            val objectRequest = RequestNoticeAllSelectId(liDocIds, JSONObject(mapRequest!!))
            scopeAllList.add(ScopeAll("workroom", workroom_id, Gson().toJson(objectRequest), "user_all", "全选"))
        }
        // `LinkedHashMap` keeps the fields in insertion order. `scope` is sent as a JSON string
        // rather than as a nested object.
        val max: MutableMap<String, Any?> = LinkedHashMap()

        //判断是发布通知 还是 别的
        if (sendType.equals("发布通知")) {
            max.put("subject", subject)
            max.put("content", content)
            //判断全选
            if (isAllSelected) {
                val json = Gson().toJson(scopeAllList)
                max["scope"] = json
            } else {
                val json = Gson().toJson(scopeList)
                max["scope"] = json
            }
            Log.d("TAG", "releaseNotice: $max")
            // The notice endpoint receives the subject, content and scope only; no workroom id is
            // added here.
            fromNetwork.releaseNotice(max)
                    .compose(RxActivityHelper<NoticeReleaseResult>().ioMain(this, true))
                    .subscribe(object : MySubscribe<NoticeReleaseResult>(this, true) {
                        // On success: record an analytics event with subject and content joined by
                        // "&", close the keyboard, show a toast, broadcast a list refresh and
                        // close the screen. A `JSONException` from building the attributes is only
                        // logged, so the remaining steps still run.
                        override fun success(t: NoticeReleaseResult) {
                            try {
                                val growingIO: GrowingIO = GrowingIO.getInstance()
                                val attributes = org.json.JSONObject()
                                attributes.put("announce_content", "$subject&$content")
                                growingIO.track("drstudio_announce", attributes)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            KeyBoardUtils.closeKeybord(et_title, activity)
                            com.tencent.qcloud.tuicore.util.ToastUtil.toastShortMessage("发布成功")
                            EventBus.getDefault().post(true, "SaasNotifySelectPatientFragment.list.refresh")
                            finish()
                        }
                    })
        } else {
            // Optional fields are added only when non-empty, so the request carries only what was
            // attached.
            if (!TextUtils.isEmpty(content)) {
                max["content"] = content
            }
            if (!TextUtils.isEmpty(news_ids)) {
                max["news_ids"] = news_ids
            }
            if (!TextUtils.isEmpty(package_opened_ids)) {
                max["package_opened_ids"] = package_opened_ids
            }
            //判断全选
            if (isAllSelected) {
                val json = Gson().toJson(scopeAllList)
                max["scope"] = json
            } else {
                val json = Gson().toJson(scopeList)
                max["scope"] = json
            }
            // The workroom id is sent as a string, unlike the `Scope` entries, which take it as an
            // Int.
            max["workroom_id"] = "" + workroom_id
            // Message mode uses the second endpoint. Its success path matches the notice branch.
            fromNetwork.releaseNoticeNew(max)
                    .compose(RxActivityHelper<InterventionNoticeReleaseResult>().ioMain(this, true))
                    .subscribe(object : MySubscribe<InterventionNoticeReleaseResult>(this, true) {
                        override fun success(t: InterventionNoticeReleaseResult) {
                            try {
                                val growingIO: GrowingIO = GrowingIO.getInstance()
                                val attributes = org.json.JSONObject()
                                attributes.put("announce_content", "$subject&$content")
                                growingIO.track("drstudio_announce", attributes)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            KeyBoardUtils.closeKeybord(et_title, activity)
                            com.tencent.qcloud.tuicore.util.ToastUtil.toastShortMessage("发布成功")
                            EventBus.getDefault().post(true, "SaasNotifySelectPatientFragment.list.refresh")
                            finish()
                        }
                    })
        }
    }

    //常用语
    private fun getCommonLanguage() {
        val activity: Activity = this
        // Fetches the saved phrases on every tap and builds a new dialog from them each time. The
        // earlier dialog in the field is replaced.
        fromNetwork.interveneTemplate()
                .compose(RxActivityHelper<CommonLanguageInfo>().ioMain(this, false))
                .subscribe(object : MySubscribe<CommonLanguageInfo>(this, false) {
                    override fun success(commonLanguageInfo: CommonLanguageInfo) {
                        //popwindow_choose_commonlanguage
                        val templates = commonLanguageInfo.data
                        // The dialog receives the view ids that trigger `OnCenterItemClick`. Only
                        // the manage-phrases id has an action: it opens the phrase management
                        // screen without finishing this one.
                        commonlanguageDialog = CommonlanguageDialog(
                            activity, R.layout.layout_popwindow_choose_commonlanguage,
                            intArrayOf(R.id.iv_back, R.id.tv_manager_word),
                            templates)
                        if (commonlanguageDialog != null) {
                            commonlanguageDialog!!.setOnCenterItemClickListener(object : CommonlanguageDialog.OnCenterItemClickListener {
                                override fun OnCenterItemClick(dialog: CommonlanguageDialog, v: View) {
                                    when (v.id) {
                                        R.id.tv_manager_word -> {
                                            JumpHelper.jump(
                                                activity, ManageCommonLanageActivity::class.java, false)
                                        }
                                    }
                                }

                                override fun selectLanguage(content: String) {
                                    // Choosing a phrase replaces the whole content text; it does
                                    // not insert at the cursor.
                                    findViewById<EditText>(R.id.et_content).setText(content)
                                }
                            })
                        }
                        commonlanguageDialog?.show()
                    }
                })
    }

    /*
    * 获取选中的文章图片的数据到panel
    * */
    fun initArticle(articleElemBean: ArticleElemBean?) {
        // Null detaches the article. Otherwise its ids are stored for sending and the card shows
        // its title and image.
        if (articleElemBean == null) {
            news_ids = ""
            findViewById<RelativeLayout>(R.id.rl_article).visibility = View.GONE
        } else {
            // This `news_ids` value is what `releaseNotice` sends and what the patient-list click
            // forwards.
            news_ids = articleElemBean.news_ids
            findViewById<RelativeLayout>(R.id.rl_article).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_article_title).text = articleElemBean.articleTitleStr
            GlideUtils.loadImage(this, findViewById<ImageView>(R.id.iv_article), articleElemBean.articleImageStr, 4)
        }
    }

    /**
     * Fills both fields from a chosen template and moves each cursor to the end of its text.
     */
    fun initAllData(subjectString: String, contentString: String) {
        et_title.setText(subjectString)
        // Unlike the watcher, this count is not capped, so a 60-character template subject ends up
        // showing "60/50".
        tvContentTip0.text = et_title.text.toString().length.toString() + "/" + 50
        et_title.setSelection(et_title.text.toString().length)
        etContent.setText(contentString)
        tvContentTip.text = etContent.text.toString().length.toString() + "/" + 1000
        etContent.setSelection(etContent.text.toString().length)
    }

    /*
    * 获取选中的服务包的数据到panel
    * */
    fun initServicePackage(servicePackage: ServicePackageListResponse.ServicePackage?) {
        // Null hides the service-package card and clears its id. Otherwise the card shows the
        // name, price, struck-through market price and up to three product rows.
        val activity: Activity = this
        if (servicePackage == null) {
            findViewById<RelativeLayout>(R.id.rl_service_package).visibility = View.GONE
            package_opened_ids = ""
        } else {
            findViewById<RelativeLayout>(R.id.rl_service_package).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_service_pack_name).text = servicePackage.getPackage_name()
            findViewById<TextView>(R.id.tv_service_pack_price).text = "¥ " + servicePackage.getPrice()
            findViewById<TextView>(R.id.tv_s_p_market_price).text = "市场价格 ¥ " + servicePackage.getMarket_price()
            // The stored id is the package's `doc_package_id`, which `releaseNotice` sends as
            // `package_opened_ids`.
            package_opened_ids = servicePackage.doc_package_id.toString()
            findViewById<TextView>(R.id.tv_s_p_market_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            //内容
            findViewById<RecyclerView>(R.id.rcv_select_service_pack_content).vertical()
            // `IntRange(0, 2)` covers indices 0 to 2 inclusive. A 5-item package therefore shows
            // its first three items, and a package with three or fewer items is shown whole.
            val list: List<ServicePackageListResponse.ServicePackage.ProductInfoDTO> =
                    if (servicePackage.getProduct_info().size > 2) servicePackage.getProduct_info().slice(IntRange(0, 2)).toMutableList() else servicePackage.getProduct_info()
            val exampleAdapter: CommonAdapter<ProductInfoDTO> = object : CommonAdapter<ProductInfoDTO>(
                    activity, R.layout.item_my_service_pack_content, list) {
                override fun convert(holder: ViewHolder, dataBean: ProductInfoDTO, position: Int) {
                    holder.setText(R.id.tv_service_product_name, dataBean.rights_desc)
                    holder.getView<TextView>(R.id.tv_service_product_name).setTextColor(Color.parseColor("#65625D"))
                }

                override fun isEnabled(viewType: Int
                ): Boolean {
                    return false
                }
            }
            findViewById<RecyclerView>(R.id.rcv_select_service_pack_content).adapter = exampleAdapter
            // Touches on the product list are passed to the surrounding card, and the card's
            // result is returned.
            findViewById<RecyclerView>(R.id.rcv_select_service_pack_content).setOnTouchListener { _, event ->
                //触摸事件交给外层布局处理
                findViewById<ShapeLinearLayout>(R.id.sly_sp_detail).onTouchEvent(event)
            }
            //查看更多
            if (servicePackage.getProduct_info().size > 3) {
                // "More" appears only above three items, which matches the three rows the list
                // shows at most.
                findViewById<LinearLayout>(R.id.tv_select_service_pack_more_content).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.tv_select_service_pack_more_content).visibility = View.GONE
            }
        }
    }

    /**
     * Routes picker results by request code. Results other than `RESULT_OK` are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    servicePackageRequestCode -> {
                        if (data != null) {
                            docId = data.getIntExtra("docId", 0)
                            // A null package in the result goes through
                            // `initServicePackage(null)`, which clears any attached package.
                            val servicePack = data.getSerializableExtra("ServicePack") as ServicePackageListResponse.ServicePackage?
                            initServicePackage(servicePack)
                        }
                    }

                    //文章数据传递
                    articleRequestCode -> {
                        if (data != null) {
                            // The cast is non-null, so a result without an `article` extra throws
                            // here instead of clearing the article.
                            val articleElemBean = data.getSerializableExtra("article") as ArticleElemBean
                            initArticle(articleElemBean)
                        }
                    }

                    templateRequestCode -> {
                        if (data != null) {
                            // The template arrives as a JSON string and is decoded into a
                            // `NoticeTemplateBean`. Its subject and content then overwrite both
                            // fields.
                            val noticeTemplateStr = data.getStringExtra("noticeTemplate")
                            if (!TextUtils.isEmpty(noticeTemplateStr)) {
                                selectedNoticeTemplate = Gson().fromJson(noticeTemplateStr, TemplateListResponse.DataBean.NoticeTemplateBean::class.java)
                                initAllData(selectedNoticeTemplate!!.subject, selectedNoticeTemplate!!.content)
                            }
                        }
                    }
                }
            }
        }
    }
}
