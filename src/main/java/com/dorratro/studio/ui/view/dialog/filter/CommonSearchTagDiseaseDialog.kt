/*
 * A bottom-anchored dialog lets the user toggle any number of options from a list and hands the
 * chosen ids and names to a callback. Creation sets the content view, attaches the adapter, marks
 * options named in a comma-separated preselection string, then wires the taps. Confirm joins
 * selected ids with commas and names with slashes, or shows a toast when nothing is picked.
 * Preselection writes `select` straight onto the caller's option objects.
 */
package com.dorratro.studio.ui.view.dialog.filter

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.prinozo.util.ScreenUtil
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.utils.IntegerParserUtils
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ui.activity.adapter.DialogSearchDiseaseAdapter
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

class CommonSearchTagDiseaseDialog(
    val context: Activity,
    val title: String,
    val data: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
    val callback: iFilterResult2ParamCallback<String>,
    private val selectValue: String = ""
) : Dialog(context, R.style.MyDialog) {
    private val selectAdapter: DialogSearchDiseaseAdapter by lazy { DialogSearchDiseaseAdapter() }
    var requestData: MutableList<ProfessionResponse.Data> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = window
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialogAnimation)
        }
        //点击其他地方收起弹框
        setCanceledOnTouchOutside(true)
        // Every findViewById below depends on this layout being set first; without it the non-null
        // lookups would fail.
        setContentView(R.layout.dialog_filter_select)
        findViewById<TextView>(R.id.tv_title).text = title
        // The list gets its layout manager and adapter before initData fills it.
        initList()
        initData()
        initListener()
    }


    private fun initListener() {

        selectAdapter.singleOnItemClick { adapter, view, position ->
            for (i in 0 until selectAdapter.data.size) {
                if (position == i) {
                    // an unset selection counts as unselected
                    selectAdapter.data[i].select = selectAdapter.data[i].select == false
                }

            }
            selectAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_cancel).singleClick {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).singleClick {
            // For selected options with ids 3 and 7 named A and B, the loop builds "3," and
            // "A/B/", and the trimming below turns these into "3,7" and "A/B".
            var sendId: StringBuilder = StringBuilder()
            var sendName: StringBuilder = StringBuilder()
            for (i in 0 until selectAdapter.data.size) {
                if (selectAdapter.data[i].select == true) {
                    sendId.append(selectAdapter.data[i].id)
                    sendName.append(selectAdapter.data[i].name)
                    sendId.append(",")
                    sendName.append("/")
                }
            }
            // Only the names are checked, so the toast appears when no selected option added any
            // name text.
            if (TextUtils.isEmpty(sendName.toString())) {
                ToastUtil.showCommonToast("请选择内容")
            } else {
                // Each check removes just the one separator left after the last selected item.
                if (sendId.isNotEmpty() && sendId.lastIndexOf(",") == sendId.length - 1) {
                    sendId = sendId.deleteCharAt(sendId.length - 1)
                }
                if (sendName.isNotEmpty() && sendName.lastIndexOf("/") == sendName.length - 1) {
                    sendName = sendName.deleteCharAt(sendName.length - 1)
                }
                // The dialog is not dismissed here; it is passed as the first argument along with
                // the joined ids and names.
                callback.callback(this, sendId.toString(), sendName.toString())
            }
        }

    }

    private fun initData() {
        if (!TextUtils.isEmpty(selectValue)) {
            // Each piece goes through toInt, which throws on non-numeric text such as " 7", while
            // option ids fall back to -1 when they cannot be parsed.
            val splitStr: List<String> = selectValue.split(",")
            for (i in splitStr.indices) {
                for (j in data.indices) {
                    if (splitStr[i].toInt() == IntegerParserUtils.safeParseInt(data[j].id, -1)) {
                        data[j].select = true
                    }
                }
            }
        }

        selectAdapter.setNewInstance(data)
        // An empty option list hides the list and shows a placeholder message built from the
        // title.
        if (data.size > 0) {
            findViewById<RecyclerView>(R.id.rv_select).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.GONE

        } else {
            findViewById<RecyclerView>(R.id.rv_select).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_nnodata_n_layout_str).text = "暂无" + title + "可选"

        }

    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.rv_select).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_select).adapter = selectAdapter

    }

    /**
     * Window attributes are applied after super.show(). With a 2000-pixel screen the dialog ends
     * up full width, 1000 pixels tall, at the bottom, with no decor padding around it.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val wlp = window.attributes
            wlp.gravity = Gravity.BOTTOM
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = (ScreenUtil.getScreenHeight(window.context) * 0.5).toInt()
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = wlp
        }
    }
}
