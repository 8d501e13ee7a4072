/*
 * Shows the signed-in doctor's service packages in two lists: packages open for purchase, and
 * packages that are not, which sit behind a show/hide toggle. The screen also carries a status
 * banner, an intro-video button and a patient-invitation row. initEventAndData binds both
 * RecyclerViews and fetches the video link once, while onResume reloads the package list each time
 * the screen returns. A non-empty list response then triggers the status request and the
 * invitation-visibility request, so those two are refreshed only when at least one package exists.
 * Network results are cached in fields that the click handlers set up in onListen read later, and
 * a handler whose cached response is still null does nothing.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.servicepack.AddServicePackageStatusResponse
import com.dorratro.doctor.entity.servicepack.IsShowOpenedDocQrcodeResponse
import com.dorratro.doctor.entity.servicepack.PlayServicePackVideoResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.adapter.MyServicePackAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.ProfessionAuthActivity
import com.dorratro.studio.ui.activity.VideoPlayActivity
import com.dorratro.studio.ui.activity.dynamic.ServicePackageHelper
import com.dorratro.studio.ui.activity.me.MyAccountManagerActivity
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity
import com.dorratro.studio.ui.activity.reference.MyIncomingActivity
import com.dorratro.studio.ui.view.dialog.RServicePackDialog
import com.dorratro.studio.ui.view.dialog.ServicePackageQRcodeDialog

import java.util.HashMap

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 * @description 我的服务包
 */
class MyServicePackActivity : BaseNewActivity() {
    /**
     * Set by addServicePackageStatus, and while it is null, tapping a row's recommend button does
     * nothing in either list. Its data.license_status gates the recommend dialog, and its
     * data.license_message is the toast shown otherwise.
     */
    private var addServicePackageStatusResponse: AddServicePackageStatusResponse? = null
    /**
     * Holds the video response only when its data string is non-empty, so the play button never
     * launches the player with an empty link.
     */
    var playServicePackVideoResponse: PlayServicePackVideoResponse? = null
    /**
     * Stored on each successful check, but the row's visibility is decided at response time and
     * this field is not read anywhere else in this class.
     */
    var isShowOpenedDocQrcodeResponse: IsShowOpenedDocQrcodeResponse? = null

    /**
     * Holds rows whose is_open_buy is non-zero, shown in rcv_my_service_pack.
     */
    private val myServicePackAdapter: MyServicePackAdapter by lazy {
        MyServicePackAdapter()
    }
    /**
     * Holds rows whose is_open_buy is 0, shown in the collapsible rcv_not_openbuy_my_service_pack
     * list; it uses the same adapter type, so both lists render rows the same way.
     */
    private val myNotOpenBuyServicePackAdapter: MyServicePackAdapter by lazy {
        MyServicePackAdapter()
    }

    /**
     * True means the not-open list is collapsed, so the next tap on the toggle row expands it;
     * each tap flips the flag.
     */
    var isDownUpDelServicePackage: Boolean = true

    override fun getLayout(): Int {
        return R.layout.activity_my_service_pack
    }

    /**
     * Binds each list to its own adapter. The video link is requested here rather than in
     * onResume, so it is fetched once per activity instance.
     */
    override fun initEventAndData() {
        findViewById<RecyclerView>(R.id.rcv_my_service_pack).vertical()
        findViewById<RecyclerView>(R.id.rcv_my_service_pack).adapter = myServicePackAdapter
        findViewById<RecyclerView>(R.id.rcv_not_openbuy_my_service_pack).vertical()
        findViewById<RecyclerView>(R.id.rcv_not_openbuy_my_service_pack).adapter =
            myNotOpenBuyServicePackAdapter
        getPlayServicePackVideo()
    }

    /**
     * Reloads the list whenever the screen comes back to the foreground, so changes made in the
     * add, settings or detail screens appear on return.
     */
    override fun onResume() {
        super.onResume()
        servicePackageMyList()
    }

    override fun onListen() {

        // This row and the tv_add_service_pack button below both open ServicePackActivity.
        findViewById<ShapeLinearLayout>(R.id.sll_add_service_pack).singleClick {
            startActivity(Intent(this, ServicePackActivity::class.java))
        }
        // Without a cached video response the tap is ignored; the button is made visible only
        // after a non-empty link arrives.
        findViewById<AppCompatTextView>(R.id.tv_play_service_pack).singleClick {
            playServicePackVideoResponse?.run {
                VideoPlayActivity.start(this@MyServicePackActivity, this.data)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_add_service_pack).singleClick {
            startActivity(Intent(this, ServicePackActivity::class.java))
        }
        // The right-hand action is looked up inside the title bar view by its tv_right id.
        findViewById<TitlebarView>(R.id.tbv).findViewById<View>(R.id.tv_right)
            .singleClick {
                startActivity(Intent(this, MyIncomingActivity::class.java))
            }
        //账户管理
        findViewById<ShapeTextView>(R.id.tv_open_account_manager).singleClick {
            startActivity(Intent(this, MyAccountManagerActivity::class.java))
        }
        // Tapping a row opens the package detail screen for the item at that position through
        // ServicePackageHelper.
        myServicePackAdapter.singleOnItemClick { adapter, view, position ->
            ServicePackageHelper.jumpToServicePackageDetail(
                this,
                myServicePackAdapter.data[position]
            )
        }
        // Only the three registered ids reach the child click handler below; a view whose id is
        // not listed here is not routed to it.
        myServicePackAdapter.addChildClickViewIds(
            R.id.tv_recommend_patient,
            R.id.tv_service_pack_setting,
            R.id.tv_service_pack_show
        )
        // position indexes myServicePackAdapter.data, and each item is cast to ServicePackage, so
        // the list must hold only that type.
        myServicePackAdapter.singleOnChildItemClick { adapter, view, position ->
            when (view.id) {
                R.id.tv_service_pack_setting -> {
                    ServicePackSettingActivity.start(
                        this,
                        myServicePackAdapter.data[position] as ServicePackageListResponse.ServicePackage
                    )
                }
                R.id.tv_service_pack_show -> {
                    // The eye button flips the row's price tip. When isPriceTipsVisible is true it
                    // shows the hide icon and asks the adapter to hide the tip; otherwise it does
                    // the reverse. The cast requires tv_service_pack_show to be an ImageView in
                    // the row layout.
                    if ((myServicePackAdapter.data[position] as ServicePackageListResponse.ServicePackage).isPriceTipsVisible) {
                        (view as ImageView).setImageResource(R.drawable.my_income_hide)
                        myServicePackAdapter.toggleServicePackOrderPriceTips(
                            position,
                            false
                        )
                    } else {
                        (view as ImageView).setImageResource(R.drawable.my_income_show)
                        myServicePackAdapter.toggleServicePackOrderPriceTips(
                            position,
                            true
                        )
                    }

                }
                // Recommending is allowed only when license_status is 2, which opens
                // RServicePackDialog for this package; any other value shows license_message as a
                // toast instead.
                R.id.tv_recommend_patient -> {
                    addServicePackageStatusResponse?.run {
                        if (this.data.license_status == 2) {
                            RServicePackDialog(
                                this@MyServicePackActivity,
                                myServicePackAdapter.data[position] as ServicePackageListResponse.ServicePackage
                            ).show()
                        } else {
                            Toast.makeText(
                                this@MyServicePackActivity,
                                this.data.license_message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                }
            }
        }
        // The not-open list repeats the open list's handlers on its own adapter and data, so a
        // change to one block usually needs the same change in the other.
        myNotOpenBuyServicePackAdapter.singleOnItemClick { adapter, view, position ->
            ServicePackageHelper.jumpToServicePackageDetail(
                this,
                myNotOpenBuyServicePackAdapter.data[position] as ServicePackageListResponse.ServicePackage
            )
        }
        myNotOpenBuyServicePackAdapter.addChildClickViewIds(
            R.id.tv_recommend_patient,
            R.id.tv_service_pack_setting,
            R.id.tv_service_pack_show
        )
        // Has the same branches as the open list in a different order, and position here indexes
        // myNotOpenBuyServicePackAdapter.data.
        myNotOpenBuyServicePackAdapter.singleOnChildItemClick { adapter, view, position ->
            when (view.id) {
                R.id.tv_recommend_patient -> {
                    addServicePackageStatusResponse?.run {
                        if (this.data.license_status == 2) {
                            RServicePackDialog(
                                this@MyServicePackActivity,
                                myNotOpenBuyServicePackAdapter.data[position] as ServicePackageListResponse.ServicePackage
                            ).show()
                        } else {
                            Toast.makeText(
                                this@MyServicePackActivity,
                                this.data.license_message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                }
                R.id.tv_service_pack_setting -> {
                    ServicePackSettingActivity.start(
                        this,
                        myNotOpenBuyServicePackAdapter.data[position] as ServicePackageListResponse.ServicePackage
                    )
                }
                R.id.tv_service_pack_show -> {
                    if ((myNotOpenBuyServicePackAdapter.data[position] as ServicePackageListResponse.ServicePackage).isPriceTipsVisible) {
                        (view as ImageView).setImageResource(R.drawable.my_income_hide)
                        myNotOpenBuyServicePackAdapter.toggleServicePackOrderPriceTips(
                            position,
                            false
                        )
                    } else {
                        (view as ImageView).setImageResource(R.drawable.my_income_show)
                        myNotOpenBuyServicePackAdapter.toggleServicePackOrderPriceTips(
                            position,
                            true
                        )
                    }
                }
            }
        }
        findViewById<LinearLayout>(R.id.ll_invitation_patient_buy).singleClick {
            // Type 2: the invitation QR code carries only the doctor, no package.
            ServicePackageQRcodeDialog(this, null, 2).show()
        }
        // Registers the show/hide toggle for the not-open list.
        onIsDownUpDelServicePackageListen()
    }

    /**
     * 控制是否 ‘下架删除的服务包’显示
     */
    private fun onIsDownUpDelServicePackageListen() {
        // Swaps the arrow icon, the label and the list's visibility together. All three updates
        // sit inside the block that runs only when the drawable resolves, while the flag is
        // flipped before it.
        findViewById<LinearLayout>(R.id.ll_show_donw_up_service_package).singleClick {
            if (isDownUpDelServicePackage) { //显示删除服务包
                isDownUpDelServicePackage = false
                val drawable = ContextCompat.getDrawable(
                    this@MyServicePackActivity,
                    R.drawable.icon_my_service_pack_hide_show
                )
                drawable?.run {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; a drawable with empty bounds would not appear.
                    this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                    // Puts the icon in the end (right) slot and clears the other three slots.
                    findViewById<AppCompatTextView>(R.id.tv_down_up_service_package_title).setCompoundDrawables(
                        null,
                        null,
                        this,
                        null
                    )
                    findViewById<AppCompatTextView>(R.id.tv_down_up_service_package_title).text =
                        "点击收起删除的服务包"
                    findViewById<RecyclerView>(R.id.rcv_not_openbuy_my_service_pack).visibility =
                        View.VISIBLE
                }
            } else { //隐藏删除服务包
                // Collapsing brings back the delete icon, the view-deleted label and the hidden
                // list.
                isDownUpDelServicePackage = true
                val drawable = ContextCompat.getDrawable(
                    this@MyServicePackActivity,
                    R.drawable.icon_my_service_pack_del_show
                )
                drawable?.run {
                    this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                    findViewById<AppCompatTextView>(R.id.tv_down_up_service_package_title).setCompoundDrawables(
                        null,
                        null,
                        this,
                        null
                    )
                    findViewById<AppCompatTextView>(R.id.tv_down_up_service_package_title).text =
                        "点击查看删除的服务包"
                    findViewById<RecyclerView>(R.id.rcv_not_openbuy_my_service_pack).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * 获取服务包列表
     * is_open_buy 0：未开通购买（已下架，已删除） 1:已开通购买（已上架）
     */
    private fun servicePackageMyList() {
        // Requests all of the doctor's packages and splits them by is_open_buy. For example, items
        // with is_open_buy 1, 0 and 1 give two rows in the open list and one in the not-open list,
        // and the toggle row is shown because the second list is non-empty.
        fromNetwork.servicePackageMyList().compose(RxActivityHelper<ServicePackageListResponse>().ioMain(this, false)).subscribe(object :
            MySubscribe<ServicePackageListResponse>(this, false) {
            override fun success(servicePackageListResponse: ServicePackageListResponse) {
                // A null data field leaves every view as it was. An empty list shows rl_nodata,
                // hides the content and skips the status and invitation requests.
                if (servicePackageListResponse.data != null) {
                    if (servicePackageListResponse.data!!.size > 0) {
                        // Each item lands in exactly one list, because any non-zero is_open_buy
                        // counts as open, not only 1.
                        val isOpenBuyServicePackageList =
                            servicePackageListResponse.data!!.filter { return@filter it.is_open_buy != 0 } //已开通或上架的服务包
                        val isNotOpenBuyServicePackageList =
                            servicePackageListResponse.data!!.filter { return@filter it.is_open_buy == 0 } // 未开通或上架的服务包
                        if (isNotOpenBuyServicePackageList.isNotEmpty()) {  //有已下架删除的服务包
                            findViewById<LinearLayout>(R.id.ll_show_donw_up_service_package).visibility =
                                View.VISIBLE
                        } else {  // 没有已下架删除的服务包
                            findViewById<LinearLayout>(R.id.ll_show_donw_up_service_package).visibility =
                                View.GONE
                        }
                        // Each adapter receives a new mutable copy of its filtered list on every
                        // reload.
                        myServicePackAdapter.setNewInstance(isOpenBuyServicePackageList.toMutableList())
                        myNotOpenBuyServicePackAdapter.setNewInstance(isNotOpenBuyServicePackageList.toMutableList())
                        findViewById<NestedScrollView>(R.id.ll_hava_data).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_nodata).visibility = View.GONE
                        //服务包提示
                        addServicePackageStatus()
                        //是否展示转诊扫码
                        isShowOpenedDocQrcode()
                    } else {
                        findViewById<NestedScrollView>(R.id.ll_hava_data).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_nodata).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * 获取服务包提示信息
     */
    private fun addServicePackageStatus() {
        // Fetches the banner text and licence state. The response is stored before the null check,
        // so the recommend gate always reads the newest reply.
        fromNetwork.addServicePackageStatus().compose(RxActivityHelper<AddServicePackageStatusResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<AddServicePackageStatusResponse>(this, false) {
                override fun success(servicePackageStatusResponse: AddServicePackageStatusResponse) {
                    addServicePackageStatusResponse = servicePackageStatusResponse
                    if (servicePackageStatusResponse.data != null) {
                        // An empty license_message hides the banner; otherwise the plain message
                        // is shown first.
                        if (!TextUtils.isEmpty(servicePackageStatusResponse.data.license_message)) {
                            findViewById<ConstraintLayout>(R.id.csl_my_service_pack_top_tips).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_top_my_service_pack_tips).text =
                                servicePackageStatusResponse.data.license_message
                            // For statuses 0, 3, 7 and 8, the plain text is replaced by the
                            // message plus a clickable "立即开通>" link; other statuses keep the plain
                            // message with no link. The link routes by data.status, not by
                            // data.license_status, and status is non-null inside this branch
                            // because it matched one of these values.
                            when (servicePackageStatusResponse.data.status) {
                                0, 3, 7, 8 -> {
                                    setTopServicePackTipsData(
                                        servicePackageStatusResponse.data.license_message,
                                        "立即开通>",
                                        servicePackageStatusResponse.data.status!!,
                                        servicePackageStatusResponse.data.career_id
                                    )
                                }
                            }
                        } else {
                            findViewById<ConstraintLayout>(R.id.csl_my_service_pack_top_tips).visibility =
                                View.GONE
                        }
                    }
                }
            })
    }

    /**
     * startString 提示语
     * endString 可点击的提示语
     * license_status 审核状态
     * career_id 职业id
     * textColor 可点击提示语的颜色
     */
    fun setTopServicePackTipsData(
        startString: String,
        endString: String,
        license_status: Int,
        career_id: Int,
        textColor: Int = Color.parseColor("#F7830D")
    ) {
        // Builds the banner as startString followed by endString, with every span covering only
        // endString. For example, a 10-character message followed by the 5-character link text
        // gives 15 characters: the spans set on 0..5 of the link text land at 10..15 after
        // appending.
        val spannable = SpannableStringBuilder()
        spannable.append(startString)
        val ss = SpannableString(endString)
        ss.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    when (license_status) {
                        0 -> { //通用资质信等待上传
                            ProfessionalAuthIHospitalActivity.start(this@MyServicePackActivity)
                        }
                        3 -> { //执业证书等待上传
                            JumpHelper.jump(
                                this@MyServicePackActivity,
                                MineCertificationActivity::class.java
                            )
                        }
                        7 -> { //执业证书审核不通过，需要重新上传
                            ProfessionAuthActivity.startForAuthFailed(
                                this@MyServicePackActivity,
                                career_id.toString()
                            )
                        }
                        8 -> { //执业证书审核中
                            JumpHelper.jump(
                                this@MyServicePackActivity,
                                MineCertificationActivity::class.java
                            )
                        }
                    }
                }

                // The underline is forced on after the default link styling, and an UnderlineSpan
                // is also added to the same range below.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            },
            0,
            endString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colours the link text with textColor, which falls back to the default given in the
        // signature when the caller passes none.
        ss.setSpan(ForegroundColorSpan(textColor), 0, endString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(UnderlineSpan(), 0, endString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.append(ss)
        findViewById<TextView>(R.id.tv_top_my_service_pack_tips).text = spannable
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it the link
        // text would not respond to clicks.
        findViewById<TextView>(R.id.tv_top_my_service_pack_tips).movementMethod =
            LinkMovementMethod.getInstance()
    }

    //获取服务包播放视频链接地址
    private fun getPlayServicePackVideo() {
        // Runs once from initEventAndData. A null data field leaves the button's visibility
        // unchanged, an empty string hides it, and otherwise the response is cached for the click
        // handler and the button is shown.
        fromNetwork.getPlayServicePackVideo()
            .compose(RxActivityHelper<PlayServicePackVideoResponse>().ioMain(this, false)).subscribe(object :
                MySubscribe<PlayServicePackVideoResponse>(this, false) {
                override fun success(t: PlayServicePackVideoResponse) {
                    if (t.data != null) {
                        if (!TextUtils.isEmpty(t.data)) {
                            playServicePackVideoResponse = t
                            findViewById<AppCompatTextView>(R.id.tv_play_service_pack).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<AppCompatTextView>(R.id.tv_play_service_pack).visibility =
                                View.GONE
                        }
                    }
                }
            })
    }

    // 获取是否展示转诊信息
    private fun isShowOpenedDocQrcode() {
        // Sends the current user's id as package_doc_id. The reply's is_show decides whether the
        // invitation row that opens the QR dialog is visible, and a null data field leaves the row
        // as it was.
        val params: HashMap<String, Any?> = HashMap()
        params["package_doc_id"] = Session.getInstance().currentUser.id
        fromNetwork.isShowOpenedDocQrcode(params).compose(RxActivityHelper<IsShowOpenedDocQrcodeResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<IsShowOpenedDocQrcodeResponse>(this, false) {
                override fun success(t: IsShowOpenedDocQrcodeResponse) {

                    isShowOpenedDocQrcodeResponse = t
                    if (t.data != null) {
                        if (t.data!!.is_show) {
                            findViewById<LinearLayout>(R.id.ll_invitation_patient_buy).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.ll_invitation_patient_buy).visibility =
                                View.GONE
                        }
                    }
                }
            })
    }
}
