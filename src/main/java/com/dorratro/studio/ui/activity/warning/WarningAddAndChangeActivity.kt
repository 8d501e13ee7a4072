/*
 * Creates or edits a warning template whose blood glucose, blood pressure and heart rate ranges
 * are each set on a CustomSeekbar. On start it loads the template areas from the network to give
 * every bar its scale and recommended range, then, for an existing id, loads the saved template on
 * top. Edits to the name or any range set changeData, which decides whether tapping the patient
 * count must save first. Saving and deleting post a refresh event through EventBus, and the
 * activity is itself subscribed to that tag, reloading only when the posted value is true.
 */
package com.dorratro.studio.ui.activity.warning

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityWarningAddAndChangeBinding
import com.dorratro.doctor.entity.ChangeTemplateResponse
import com.dorratro.doctor.entity.WarningAddResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.warning.TemplateAreaReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.doctor.view.CustomSeekbar
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_warning_add_and_change.*
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import com.dorratro.studio.ext.singleClick

class WarningAddAndChangeActivity : BaseActivity() {
    /**
     * Template areas keyed by their type; rebuilt on every initTemplate call, and keys 1 to 8 each
     * feed one fixed seekbar.
     */
    private val dataMap: HashMap<Int, TemplateAreaReturn.DataBean> =
        HashMap<Int, TemplateAreaReturn.DataBean>()
    /**
     * Zero means a new template; read from the intent, then replaced by the id the server returns
     * after a save, which switches the page into edit mode.
     */
    var id = 0
    val instance by lazy { this }
    lateinit var binding: ActivityWarningAddAndChangeBinding
    /**
     * Set true when the name or a range differs from result; cleared after the template areas are
     * applied and after a successful save.
     */
    var changeData = false
    /**
     * Starts as an empty bean so the change listeners can compare against it before getData runs;
     * for a new template it is never replaced.
     */
    var result: ChangeTemplateResponse.DataBean.ResultBean = ChangeTemplateResponse.DataBean.ResultBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil
            .setContentView(this, R.layout.activity_warning_add_and_change)
        // Registration is paired with the unregister in onDestroy so the subscriber is not kept
        // after the activity is gone.
        EventBus.getDefault().register(this)
        init()
    }

    private fun init() {
        common_title.find<View>(R.id.back).onClick { finish() }
        id = intent.getIntExtra("id", 0)
        common_title.find<TextView>(R.id.title).text = if (id == 0) "新增预警" else "修改预警"
        // Must run after id is read, since visibility of the add button and the edit group depends
        // on it.
        changePageState()
        common_title.find<ImageView>(R.id.right).visibility = View.INVISIBLE
        tv_patient_number.singleClick {
            // Patients can only be attached to a saved template, so a new or changed template
            // first asks to save; choosing tv_opt2 calls save(false), which opens the patient
            // screen with the saved id.
            if (id == 0 || changeData) {
                if (et_warning_name.text.isEmpty()) {
                    showToast("请输入预警方案名称")
                } else {
                    val dialog = BaseTipDialog(instance, R.layout.dialog_del_rule,
                        intArrayOf(R.id.tv_opt1, R.id.tv_opt2), true)
                    dialog.setOnCenterItemClickListener { _, view ->
                        if (view.id == R.id.tv_opt2) {
                            save(false)
                        }
                    }
                    dialog.show()
                    dialog.setTitle("是否保存当前配置？")
                    dialog.setContent("不保存则无法添加使用患者")
                }
            } else {
                startActivity<WarningPatientActivity>("from" to "warning", "id" to id)
            }
        }
        csb_del.singleClick {
            val dialog = BaseTipDialog(instance, R.layout.dialog_del_rule,
                intArrayOf(R.id.tv_opt1, R.id.tv_opt2), true)
            dialog.setOnCenterItemClickListener { _, view ->
                if (view.id == R.id.tv_opt2) {
                    del()
                }
            }
            dialog.show()
            dialog.setTitle("确定删除当前规则吗？")
            dialog.setContent("删除后所有患者将使用默认预警规则")

        }
        // Both buttons save and close the page; changePageState shows only one of them at a time.
        csb_add.singleClick {
            save(true)
        }
        csb_change.singleClick {
            save(true)
        }
        // Any text that differs from the saved name sets the flag; typing the original name back
        // does not clear it.
        et_warning_name.textChangedListener {
            afterTextChanged {
                if (result.name != it.toString()) {
                    changeData = true
                }
            }
        }
        // Each range listener ignores values equal to the saved start and end, so only a real
        // change marks the page dirty; moving back to the saved range later leaves the flag set.
        seekbar_sugar_weehours.setOnRangeValueChangedListener { _, start, end, _ ->
            if (result.bg_dawn_start == start && result.bg_dawn_end == end) {
                return@setOnRangeValueChangedListener
            }
            changeData = true
        }
        //空腹血糖
        seekbar_sugar_fasting.setOnRangeValueChangedListener { _, start, end, _ ->
            if (result.bg_empty_start == start && result.bg_empty_end == end) {
                return@setOnRangeValueChangedListener
            }
            changeData = true
        }
        //餐前
        seekbar_sugar_ac.setOnRangeValueChangedListener { _, start, end, _ ->
            if (result.bg_before_start == start && result.bg_before_end == end) {
                return@setOnRangeValueChangedListener
            }
            changeData = true
        }
        //餐后
        seekbar_sugar_afterdinner.setOnRangeValueChangedListener { _, start, end, _ ->
            if (result.bg_after_start == start && result.bg_after_end == end) {
                return@setOnRangeValueChangedListener
            }
            changeData = true
        }
        //睡前
        seekbar_sugar_beforebed.setOnRangeValueChangedListener { _, start, end, _ ->
            if (result.bg_sleep_start == start && result.bg_sleep_end == end) {
                return@setOnRangeValueChangedListener
            }
            changeData = true
        }
        //血压收缩压
        seekbar_pressure_sbp.setOnRangeValueChangedListener { _, start, end, _ ->
            if (result.sbp_start == start && result.sbp_end == end) {
                return@setOnRangeValueChangedListener
            }
            changeData = true
        }
        //血压舒张压
        seekbar_pressure_dbp.setOnRangeValueChangedListener { _, start, end, _ ->
            if (result.dbp_start == start && result.dbp_end == end) {
                return@setOnRangeValueChangedListener
            }
            changeData = true
        }
        //心率
        seekbar_pressure_bpm.setOnRangeValueChangedListener { _, start, end, _ ->
            if (result.pulse_start == start && result.pulse_end == end) {
                return@setOnRangeValueChangedListener
            }
            changeData = true
        }
        // Called last so every listener is in place before the network results fill the bars.
        initData()
    }

    fun changePageState() {
        group_change.visibility = if (id == 0) View.GONE else View.VISIBLE
        csb_add.visibility = if (id == 0) View.VISIBLE else View.GONE
    }

    /**
     * Fills the form from the saved template: glucose bounds are rounded to one decimal and set
     * with type 1, while blood pressure and heart rate bounds go in unchanged with type 2.
     */
    fun getData() {
        fromNetwork.warningTemplateDetail(id)
            .compose(RxActivityHelper<ChangeTemplateResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ChangeTemplateResponse>(this, false) {
                override fun success(t: ChangeTemplateResponse) {
                    result = t.data.result
                    et_warning_name.setText(result.name)
                    tv_patient_number.text = "${result.user_count}人"
                    seekbar_sugar_weehours.setValue(
                        getOnePointDecimal(result.bg_dawn_start),
                        getOnePointDecimal(result.bg_dawn_end), 1
                    )
                    seekbar_sugar_fasting.setValue(
                        getOnePointDecimal(result.bg_empty_start),
                        getOnePointDecimal(result.bg_empty_end),
                        1
                    )
                    seekbar_sugar_ac.setValue(
                        getOnePointDecimal(result.bg_before_start),
                        getOnePointDecimal(result.bg_before_end), 1
                    )
                    seekbar_sugar_afterdinner.setValue(
                        getOnePointDecimal(result.bg_after_start),
                        getOnePointDecimal(result.bg_after_end), 1
                    )
                    seekbar_sugar_beforebed.setValue(
                        getOnePointDecimal(result.bg_sleep_start),
                        getOnePointDecimal(result.bg_sleep_end), 1
                    )
                    seekbar_pressure_sbp.setValue(result.sbp_start, result.sbp_end, 2)
                    seekbar_pressure_dbp.setValue(result.dbp_start, result.dbp_end, 2)
                    seekbar_pressure_bpm.setValue(result.pulse_start, result.pulse_end, 2)
                }
            })
    }

    /**
     * exit true closes the page after saving; false opens the patient screen for the saved id
     * instead.
     */
    fun save(exit: Boolean) {
        if (et_warning_name.text.isEmpty()) {
            toast("请输入预警方案名称")
            return
        }
        // getValue(1) is stored as each range's start and getValue(2) as its end; id is sent as 0
        // for a new template.
        val submitMap: MutableMap<String, Any?> = mutableMapOf()
        submitMap["name"] = et_warning_name.text.toString()
        submitMap["id"] = id
        submitMap["bg_dawn_start"] = seekbar_sugar_weehours.getValue(1)

        submitMap["bg_dawn_end"] = seekbar_sugar_weehours.getValue(2)

        submitMap["bg_empty_start"] = seekbar_sugar_fasting.getValue(1)

        submitMap["bg_empty_end"] = seekbar_sugar_fasting.getValue(2)

        submitMap["bg_before_start"] = seekbar_sugar_ac.getValue(1)

        submitMap["bg_before_end"] = seekbar_sugar_ac.getValue(2)

        submitMap["bg_after_start"] = seekbar_sugar_afterdinner.getValue(1)

        submitMap["bg_after_end"] = seekbar_sugar_afterdinner.getValue(2)

        submitMap["bg_sleep_start"] = seekbar_sugar_beforebed.getValue(1)

        submitMap["bg_sleep_end"] = seekbar_sugar_beforebed.getValue(2)

        submitMap["sbp_start"] = seekbar_pressure_sbp.getValue(1)

        submitMap["sbp_end"] = seekbar_pressure_sbp.getValue(2)

        submitMap["dbp_start"] = seekbar_pressure_dbp.getValue(1)

        submitMap["dbp_end"] = seekbar_pressure_dbp.getValue(2)

        submitMap["pulse_start"] = seekbar_pressure_bpm.getValue(1)

        submitMap["pulse_end"] = seekbar_pressure_bpm.getValue(2)

        fromNetwork.warningTemplateUpsert(submitMap)
            .compose(RxActivityHelper<WarningAddResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<WarningAddResponse>(this, false) {
                override fun success(t: WarningAddResponse) {
                    // The message is chosen before id is overwritten below, so the order of these
                    // steps matters.
                    if (id == 0) {
                        toast("新增预警成功")
                    } else {
                        toast("修改预警成功")
                    }
                    // Posts false, so this activity's own refreshData ignores it while the list
                    // screen can still react to the tag.
                    EventBus.getDefault().post(false, "WarningSettingListActivity.refresh")
                    // After this line the page acts as an edit page: further saves send this id,
                    // and the delete and change controls appear.
                    id = t.data.id.toInt()
                    // Resetting changeData here means a later tap on the patient count goes
                    // straight to the patient screen.
                    changePageState()
                    changeData = false
                    if (exit) {
                        finish()
                    } else {
                        startActivity<WarningPatientActivity>("from" to "warning", "id" to id)
                    }
                }
            })
    }

    /**
     * On success it notifies the list through the shared tag and closes the page.
     */
    fun del() {
        fromNetwork.warningTemplateRemove(id)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
            .subscribe(object : MySubscribe<CommonReturn>(this, true) {
                override fun success(t: CommonReturn) {
                    EventBus.getDefault().post(false, "WarningSettingListActivity.refresh")

                    toast("删除预警成功")
                    finish()
                }
            })
    }

    /**
     * Template areas load first and getData runs only after they succeed, so saved values for an
     * existing template overwrite the recommended defaults rather than the reverse.
     */
    private fun initData() {
        fromNetwork.getTemplateArea()
            .compose(RxActivityHelper<TemplateAreaReturn>().ioMain(this, true))
            .subscribe(object : MySubscribe<TemplateAreaReturn>(this, true) {
                override fun success(t: TemplateAreaReturn) {
                    initTemplate(t.data)
                    // Discards any flag raised while the bars were being set to their recommended
                    // values.
                    changeData = false
                    if (id != 0) {
                        getData()
                    }
                }
            })
    }

    /**
     * Types 1 to 5 are glucose bars and 6 to 8 the blood pressure and heart rate bars; if a type
     * appears twice the last bean wins, and a missing type leaves its bar untouched.
     */
    fun initTemplate(dataList: List<TemplateAreaReturn.DataBean>) {
        dataMap.clear()
        for (bean in dataList) {
            dataMap[bean.type] = bean
        }
        dataMap[1]?.apply {
            setSeekBarValue(seekbar_sugar_fasting, this, 1)
        }
        dataMap[2]?.apply {
            setSeekBarValue(seekbar_sugar_ac, this, 1)
        }
        dataMap[3]?.apply {
            setSeekBarValue(seekbar_sugar_afterdinner, this, 1)
        }
        dataMap[4]?.apply {
            setSeekBarValue(seekbar_sugar_beforebed, this, 1)
        }
        dataMap[5]?.apply {
            setSeekBarValue(seekbar_sugar_weehours, this, 1)
        }
        dataMap[6]?.apply {
            setSeekBarValue(seekbar_pressure_sbp, this, 2)
        }
        dataMap[7]?.apply {
            setSeekBarValue(seekbar_pressure_dbp, this, 2)
        }
        dataMap[8]?.apply {
            setSeekBarValue(seekbar_pressure_bpm, this, 2)
        }
    }

    /* 1 血糖 2 血压*/
    private fun setSeekBarValue(
        seekBar: CustomSeekbar,
        dataBean: TemplateAreaReturn.DataBean,
        type: Int
    ) {
        // Sets the bar's full scale, highlighted band and percentages, then places both thumbs on
        // the recommended range, rounded to one decimal; for example a recommended 3.95 to 6.14
        // becomes 4.0 to 6.1.
        val minRef = dataBean.recommend_min
        val maxRef = dataBean.recommend_max
        seekBar.setCenterValue(
            dataBean.min,
            dataBean.range_min,
            dataBean.range_max,
            dataBean.max,
            minRef,
            maxRef,
            dataBean.range_min_percent,
            dataBean.range_max_percent,
            type
        )
        seekBar.setValue(getOnePointDecimal(minRef), getOnePointDecimal(maxRef), type)
    }

    //保留1位
    fun getOnePointDecimal(value: Float): Float {
        // Rounds to at most one decimal with HALF_UP, e.g. 6.25 becomes "6.3" and 7.0 becomes "7",
        // then parses back to a float. DecimalFormat follows the default locale, so the same
        // format parses the text back with that locale's decimal separator.
        val df = DecimalFormat("#.#")
        df.roundingMode = RoundingMode.HALF_UP
        return df.parse(df.format(value)).toFloat()
    }

    /**
     * Shares its tag with the posts made after save and delete; only a true value, from whoever
     * posts it, reloads the template.
     */
    @Subscriber(tag = "WarningSettingListActivity.refresh")
    fun refreshData(b: Boolean) {
        if (b) {
            getData()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
