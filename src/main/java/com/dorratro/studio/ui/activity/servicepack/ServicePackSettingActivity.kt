/*
 * Shows and edits the settings of one service package that arrives as an intent extra. On start it
 * registers with EventBus and loads the current settings, which fill the switches, the
 * consultation count and the assistant doctor row, and also store the allowed count range and the
 * assistant doctor id. Each switch or row sends its own update request, and the request callbacks
 * then set the switch to match the outcome. Closing purchase also turns home-page display off. A
 * tagged EventBus event reloads everything, and the activity unregisters in onDestroy.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.hjq.shape.layout.ShapeLinearLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.servicepack.ServicePackageDocSwitchHomePageResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageDocSwitchResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageSampleGraphResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ui.view.dialog.CommonScrollViewImgDialog
import com.dorratro.studio.ui.view.dialog.common.CommonSelectOneDialog

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

class ServicePackSettingActivity : BaseNewActivity() {

    /**
     * Read on first access; if the extra is missing or null, the non-null cast throws at that
     * point.
     */
    private val servicePackage by lazy {
        intent.getSerializableExtra(SERVICEPACKAGE) as ServicePackageListResponse.ServicePackage
    }

    /**
     * The value -1 means the range has not loaded yet. The inquiry-count row ignores taps until
     * servicePackageDocSwitch has stored both bounds.
     */
    private var minWzTimes = -1
    private var maxWzTimes = -1
    /**
     * Stays -1 until the loaded settings include an assistant doctor name. It is passed to the
     * assistant doctor list as the current selection.
     */
    private var assistantDoctorId = -1


    companion object {
        private const val SERVICEPACKAGE = "service_package"

        /**
         * The package travels as a Serializable extra, which matches the getSerializableExtra read
         * in servicePackage.
         */
        fun start(
            context: Context,
            sp: ServicePackageListResponse.ServicePackage,
        ) {
            val intent = Intent(context, ServicePackSettingActivity::class.java)
            intent.putExtra(SERVICEPACKAGE, sp)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_service_pack_setting
    }

    /**
     * Registers first so the refresh event can be received, then fetches the settings by
     * package_id.
     */
    override fun initEventAndData() {
        EventBus.getDefault().register(this)
        servicePackageDocSwitch(servicePackage.package_id.toString())
    }

    @SuppressLint("SetTextI18n")
    override fun onListen() {
        // Network callbacks set isChecked in code, which also fires this listener. The isPressed
        // check lets only real touches send a request, so callbacks do not start new requests.
        findViewById<Switch>(R.id.switch_isopen_service_pack).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // Purchase and home-page requests use doc_package_id, while the settings query uses
            // package_id.
            servicePackageSwitchOpenBuy(servicePackage.doc_package_id, isChecked)

        }
        findViewById<Switch>(R.id.switch_center_show)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) return@setOnCheckedChangeListener
                // Home-page display cannot stay on while buying is closed. The request is still
                // sent, with the off state, and the switch is forced back to off here. The
                // request's own callbacks then set it to the sent value on success, or off on
                // error.
                if (!findViewById<Switch>(R.id.switch_isopen_service_pack).isChecked) {
                    servicePackageDocSwitchHomePage(
                        servicePackage.doc_package_id,
                        false
                    )
                    findViewById<Switch>(R.id.switch_center_show).isChecked = false
                    return@setOnCheckedChangeListener
                }
                servicePackageDocSwitchHomePage(
                    servicePackage.doc_package_id,
                    findViewById<Switch>(R.id.switch_center_show).isChecked
                )
            }
        // Uses a click listener instead of a checked-change listener, so code that sets isChecked
        // never triggers it. By the time the click fires, the switch has already toggled, so
        // isChecked holds the requested state.
        findViewById<Switch>(R.id.switch_center_show2)
            .setOnClickListener {
                servicePackageDocSetTop(
                    servicePackage.doc_package_id,
                    servicePackage.package_id.toString(),
                    findViewById<Switch>(R.id.switch_center_show2).isChecked
                )
            }
        val llSampleGraph = findViewById<AppCompatTextView>(R.id.tv_user_center_result)
        llSampleGraph.singleClick {
            // Fetches the sample image on every tap rather than caching it.
            servicePackageSampleGraph(servicePackage.package_id.toString())
        }
        val btnSelectInquiryCount = findViewById<ShapeLinearLayout>(R.id.sll_select_inquiry_count)
        btnSelectInquiryCount.singleClick {
            // Ignores taps until the settings load has stored both bounds.
            if (minWzTimes == -1 || maxWzTimes == -1) return@singleClick
            showInquiryCountDialog("问诊次数")
        }
        val btnAssistantDoctor = findViewById<ShapeLinearLayout>(R.id.sll_select_assistant_doctor)
        btnAssistantDoctor.singleClick {
            // Passes -1 when no assistant doctor has been loaded.
            AssistantDoctorListActivity.start(this, servicePackage.package_id, assistantDoctorId)
        }
    }


    /**
     * 查询服务包
     */
    private fun servicePackageDocSwitch(package_id: String) {
        // If the response has null data, every view and field is left as it was.
        fromNetwork.servicePackageDocSwitch(package_id)
            .compose(RxActivityHelper<ServicePackageDocSwitchResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<ServicePackageDocSwitchResponse>(this@ServicePackSettingActivity, false) {
                @SuppressLint("SetTextI18n")
                override fun success(t: ServicePackageDocSwitchResponse) {
                    t.data?.let {
                        minWzTimes = it.min_wz_times
                        maxWzTimes = it.max_wz_times
                        findViewById<Switch>(R.id.switch_isopen_service_pack).isChecked =
                            it.isIs_open_buy
                        findViewById<Switch>(R.id.switch_center_show).isChecked =
                            it.isIs_homepage_show
                        findViewById<Switch>(R.id.switch_center_show2).isChecked =
                            it.is_top
                        findViewById<TextView>(R.id.tv_service_pack_setting_question_count).text =
                            it.tw_consultation.toString() + "次"
                        // The assistant doctor row appears only when the server says an assistant
                        // doctor exists.
                        if (it.isAssistant_doctor_exists) {
                            findViewById<ShapeLinearLayout>(R.id.sll_select_assistant_doctor).visibility =
                                View.VISIBLE
                            // The id is an Int, and its text is never empty, so in practice this
                            // branch depends on the name being non-empty.
                            if (!TextUtils.isEmpty(it.assistant_doctor_name) && !TextUtils.isEmpty(
                                    it.assistant_doctor_id
                                        .toString()
                                )
                            ) {
                                findViewById<TextView>(R.id.tv_service_pack_setting_a_d_name).text =
                                    it.assistant_doctor_name
                                findViewById<TextView>(R.id.tv_service_pack_setting_a_d_name)
                                    .setTextColor(Color.parseColor("#666666"))
                                // Only this branch updates assistantDoctorId. The "please choose"
                                // branch keeps whatever value was stored before.
                                assistantDoctorId = it.assistant_doctor_id
                            } else {
                                findViewById<TextView>(R.id.tv_service_pack_setting_a_d_name).text =
                                    "请选择"
                                findViewById<TextView>(R.id.tv_service_pack_setting_a_d_name)
                                    .setTextColor(Color.parseColor("#ADADAD"))
                            }

                        } else {
                            findViewById<ShapeLinearLayout>(R.id.sll_select_assistant_doctor).visibility =
                                View.GONE
                        }
                    }

                }
            })
    }

    /**
     * 服务包购买开关
     */
    private fun servicePackageSwitchOpenBuy(
        package_opened_id: String,
        isChecked: Boolean,
    ) {
        // Booleans are sent to the server as 1 or 0.
        fromNetwork.servicePackageSwitchOpenBuy(
            package_opened_id,
            if (isChecked) 1 else 0
        )
            .compose(RxActivityHelper<ServicePackageDocSwitchHomePageResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<ServicePackageDocSwitchHomePageResponse>(
                    this@ServicePackSettingActivity,
                    false
                ) {

                override fun success(t: ServicePackageDocSwitchHomePageResponse) {
                    // Closing purchase also sends a request to turn home-page display off, and
                    // that request's callback unchecks the switch. Opening purchase does not turn
                    // display back on.
                    if (!isChecked) {
                        servicePackageDocSwitchHomePage(
                            servicePackage.doc_package_id,
                            isChecked
                        )
                    }
                }
            })
    }

    /**
     * 首页展示开关
     */
    private fun servicePackageDocSwitchHomePage(
        package_opened_id: String,
        isChecked: Boolean,
    ) {
        fromNetwork.servicePackageDocSwitchHomePage(
            package_opened_id,
            if (isChecked) 1 else 0
        )
            .compose(RxActivityHelper<ServicePackageDocSwitchHomePageResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<ServicePackageDocSwitchHomePageResponse>(
                    this@ServicePackSettingActivity,
                    false
                ) {
                override fun success(t: ServicePackageDocSwitchHomePageResponse?) {
                    // Sets the switch to the state that was sent. Because the change is made in
                    // code, the listener's isPressed check stops it from sending again.
                    findViewById<Switch>(R.id.switch_center_show).isChecked = isChecked
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Any failure forces the switch off, whatever state was requested.
                    findViewById<Switch>(R.id.switch_center_show).isChecked = false
                }
            })
    }

    /**
     * 服务包置顶
     */
    private fun servicePackageDocSetTop(
        package_opened_id: String,
        package_id: String,
        isChecked: Boolean,
    ) {
        // The top request sends both ids and a 1 or 0 flag.
        fromNetwork.servicePackageDocSetTop(
            package_opened_id,
            package_id,
            if (isChecked) 1 else 0
        )
            .compose(RxActivityHelper<ServicePackageDocSwitchHomePageResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<ServicePackageDocSwitchHomePageResponse>(
                    this@ServicePackSettingActivity,
                    false
                ) {

                override fun success(t: ServicePackageDocSwitchHomePageResponse?) {
                    // Keeps the switch at the sent state, which it already shows from the click.
                    findViewById<Switch>(R.id.switch_center_show2).isChecked = isChecked

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failure forces the switch off, even if the user had turned it off already.
                    findViewById<Switch>(R.id.switch_center_show2).isChecked = false
                }

            })
    }

    /**
     * 服务包示例图
     */
    private fun servicePackageSampleGraph(package_id: String) {
        fromNetwork.servicePackageSampleGraph(
            package_id
        )
            .compose(RxActivityHelper<ServicePackageSampleGraphResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<ServicePackageSampleGraphResponse>(
                    this@ServicePackSettingActivity,
                    false
                ) {

                override fun success(t: ServicePackageSampleGraphResponse) {
                    // Opens the image in a dialog with an empty title. Null data shows nothing.
                    if (t.data != null) {
                        CommonScrollViewImgDialog(this@ServicePackSettingActivity, "", t.data.picture_url).show()

                    }
                }
            })
    }

    private fun showInquiryCountDialog(strTilte: String) {
        val dataStrings: ArrayList<String> = ArrayList()
        // Builds one entry per allowed count. For example, min 2 and max 5 give four entries, from
        // 2 to 5 each with the 次 suffix. If min is greater than max, the list is empty.
        for (i in minWzTimes..maxWzTimes) {
            dataStrings.add(i.toString() + "次");
        }
        val commonSelectOneDialog = CommonSelectOneDialog(dataStrings, this, strTilte)
        commonSelectOneDialog.setClicklistener(object :
            CommonSelectOneDialog.ClickListenerInterface<String> {
            override fun onDismiss() {
            }

            override fun onSelect(t: String, position: Int) {
                // The list starts at minWzTimes, so the position maps back to a count. For
                // example, position 3 with min 2 gives 5.
                setServicePackageTwConsultationCount(
                    servicePackage.doc_package_id,
                    servicePackage.package_id.toString(),
                    position + minWzTimes
                )

            }

        });
        commonSelectOneDialog.show()
    }

    private fun setServicePackageTwConsultationCount(
        package_opened_id: String,
        package_id: String,
        tw_consultation: Int,
    ) {
        fromNetwork.setServicePackageTwConsultationCount(
            package_opened_id,
            package_id,
            tw_consultation
        )
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object : MySubscribe<CommonReturn>(this@ServicePackSettingActivity, false) {

                @SuppressLint("SetTextI18n")
                override fun success(t: CommonReturn) {
                    // The label changes only after the server accepts the new count. A failed
                    // request leaves the old text.
                    findViewById<TextView>(R.id.tv_service_pack_setting_question_count).text =
                        tw_consultation.toString() + "次"
                }
            })
    }

    /**
     * Handles any post with this tag and a Boolean payload. The flag is ignored, and the whole
     * settings query runs again.
     */
    @Subscriber(tag = "ServicePackSettingActivity.Refresh")
    private fun refresh(flag: Boolean) {
        servicePackageDocSwitch(servicePackage.package_id.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the destroyed activity stops receiving refresh events.
        EventBus.getDefault().unregister(this)
    }

}
