/*
 * Shows a bottom-sheet dialog with a multi-select list of diagnoses and returns the chosen
 * diagnosis ids and names to the caller. In onCreate, the list is wired to the adapter first.
 * Next, entries whose ids appear in the comma-separated selectValue are marked as selected, and
 * then the click handlers are attached. Tapping a row flips that entry's select flag. Confirm
 * collects every selected entry into an id string joined by commas and a name string joined by
 * slashes, then hands both to the callback. Sizing and position are applied in show(), after the
 * window exists.
 */
package com.dorratro.studio.ui.view.dialog.filter

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.prinozo.util.ScreenUtil
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse
import com.dorratro.studio.ui.activity.adapter.DialogSearchDiagnosisAdapter
import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

class CommonSearchDiagnosisDialog(
    val context: Activity,
    val title: String,
    val data: List<PatientSearchDiagnosisResponse.DataDTO>,
    val callback: iFilterResult2ParamCallback<String>,
    val selectValue: String = ""
) : Dialog(context, R.style.MyDialog) {


    /**
     * Created on first access, which happens in initList, so the RecyclerView and initData share
     * one adapter.
     */
    val selectAdapter by lazy { DialogSearchDiagnosisAdapter() }
    var requestData = mutableListOf<ProfessionResponse.Data>()

    /**
     * initList must run before initData so the adapter is attached before setNewInstance fills it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_filter_select)
        findViewById<TextView>(R.id.tv_title).text = title
        initList()
        initData()
        initListener()
    }

    private fun initListener() {
        selectAdapter.setOnItemClickListener { _, _, position ->
            val currentTimeMillis = System.currentTimeMillis()
            // Taps within 800 ms of the previous accepted item tap are ignored.
            if ((currentTimeMillis - lastItemClickTime > 800)) {
                lastItemClickTime = currentTimeMillis
                for (i in selectAdapter.data.indices) {
                    // Only the tapped row changes: it becomes true only if it was false, and any
                    // other value, true or null, becomes false.
                    if (position == i) selectAdapter.data[i].select =
                        selectAdapter.data[i].select == false
                }
                selectAdapter.notifyDataSetChanged()
            }
        }
        //取消
        val cancelView = findViewById<TextView>(R.id.tv_cancel)
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The 800 ms throttle is skipped when the view implements Checkable.
            if ((currentTimeMillis - cancelView.lastClickTime > 800) || cancelView is Checkable) {
                cancelView.lastClickTime = currentTimeMillis
                dismiss()
            }
        }
        //确认
        val confirmView = findViewById<TextView>(R.id.tv_confirm)
        confirmView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - confirmView.lastClickTime > 800) || confirmView is Checkable) {
                confirmView.lastClickTime = currentTimeMillis
                // For selected ids 3 and 7 named A and B, the builders reach "3,7," and "A/B/",
                // and the trailing separators are then stripped to give "3,7" and "A/B".
                val selectId = StringBuilder()
                val selectNmae = StringBuilder()
                for (i in selectAdapter.data.indices) {
                    if (selectAdapter.data[i].select == true) {
                        selectId.append(selectAdapter.data[i].diagnosis_id)
                        selectNmae.append(selectAdapter.data[i].diagnoses_name)
                        selectId.append(",")
                        selectNmae.append("/")
                    }
                }
                // Emptiness is judged from the names only, and in this case the callback is not
                // invoked.
                if (TextUtils.isEmpty(selectNmae.toString())) {
                    ToastUtil.showCommonToast("请选择内容")
                } else {
                    if (selectId.isNotEmpty() && selectId.lastIndexOf(",") == selectId.length - 1) {
                        selectId.deleteCharAt(selectId.length - 1)
                    }
                    if (selectNmae.isNotEmpty() && selectNmae.lastIndexOf("/") == selectNmae.length - 1) {
                        selectNmae.deleteCharAt(selectNmae.length - 1)
                    }
                    // Inside the lambda, this is the dialog, so the callback receives it. Confirm
                    // itself does not dismiss the dialog.
                    callback.callback(this, selectId.toString(), selectNmae.toString())
                }
            }
        }

    }

    private fun initData() {
        if (!TextUtils.isEmpty(selectValue)) {
            // The split values are compared exactly with each id's string form, so selectValue
            // "3,7" marks entries with ids 3 and 7. A value with spaces, such as " 7", matches
            // nothing.
            val selectValues = selectValue.split(",")
            for (i in selectValues.indices) {
                for (j in data.indices) {
                    // Entries with an empty id are never preselected.
                    if (!TextUtils.isEmpty(data[j].diagnosis_id))
                        // This writes the select flag straight onto the caller's data items.
                        if (selectValues[i] == data[j].diagnosis_id.toString()) data[j].select =
                            true
                }
            }
        }
        selectAdapter.setNewInstance(data)
        // With no entries, the list is hidden, and the empty layout shows "暂无" + title + "可选".
        if (data.size > 0) {
            findViewById<RecyclerView>(R.id.rv_select).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_select).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_nnodata_n_layout_str).text = "暂无$title" + "可选"
        }
    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.rv_select).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_select).adapter = selectAdapter

    }

    /**
     * The attributes are changed after super.show(), so the window has already been created. The
     * dialog is pinned to the bottom at full width and half the screen height, for example 1000 px
     * on a 2000 px screen.
     */
    override fun show() {
        super.show()
        window?.let {
            val layoutParams: WindowManager.LayoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = (ScreenUtil.getScreenHeight(it.context) * 0.5).toInt()
            // The decor view's padding is cleared so the sheet reaches both screen edges.
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = layoutParams
        }
    }

}
