/*
 * Shows a bottom-sheet list of options where the user can toggle any number of rows, then returns
 * the chosen ids and names through the callback. onCreate fills in the layout, then calls initList
 * to attach the adapter, initData to apply the preselected ids and choose between the list and an
 * empty message, and initListener to wire the row, cancel and confirm clicks. Selection state
 * lives in each option's select flag, which initData and the row click listener change directly on
 * the option objects that were passed in. show sizes and places the window once it is visible.
 */
package com.dorratro.studio.ui.view.dialog.filter

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ui.activity.adapter.DialogSaasManageDoctorAdapter
import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

class CommonSaasManageDoctorDialog(
    private val context: Activity,
    val title: String,
    val data: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
    val callback: iFilterResult2ParamCallback<String>,
    private val selectValue: String = ""
) : Dialog(context, R.style.MyDialog) {
    /**
     * Created on first access, which is in initList, so the adapter exists before initData fills
     * it and initListener registers on it.
     */
    private val selectAdapter: DialogSaasManageDoctorAdapter by lazy {
        DialogSaasManageDoctorAdapter()
    }

    var requestData: MutableList<ProfessionResponse.Data> = arrayListOf()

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
        // Clicks that come within 800 ms of the previous row click are ignored. Only the tapped
        // row changes, and its flag moves null → false → true → false, because a null flag is not
        // equal to false.
        this.selectAdapter.setOnItemClickListener { _, _, i ->
            val gettimes= System.currentTimeMillis()
            val lasttimes= gettimes - lastItemClickTime
            if (lasttimes > 800L) {
                lastItemClickTime = gettimes
                (0 until selectAdapter.data.size).forEach { index ->
                    if (i == index) {
                        selectAdapter.data[index].select = selectAdapter.data[index].select == false
                    }
                }
                selectAdapter.notifyDataSetChanged()
            }
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            val gettimes= System.currentTimeMillis()
            val lasttimes= gettimes - it.lastClickTime
            // A second tap within 800 ms of this view's last recorded click is ignored unless the
            // view is Checkable.
            if (lasttimes > 800L || it is Checkable) {
                it.lastClickTime = gettimes
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val gettimes= System.currentTimeMillis()
            val lasttimes= gettimes - it.lastClickTime
            if (lasttimes > 800L || it is Checkable) {
                it.lastClickTime = gettimes
                // Each selected row adds its id plus "," and its name plus "/". For example, rows
                // 3 "A" and 7 "B" build "3,7," and "A/B/", and the trailing separators are trimmed
                // below to give "3,7" and "A/B".
                val ids = StringBuilder()
                val names = StringBuilder()
                (0 until selectAdapter.data.size).forEach { index ->
                    if (selectAdapter.data[index].select == true) {
                        ids.append(selectAdapter.data[index].id)
                        names.append(selectAdapter.data[index].name)
                        ids.append(",")
                        names.append("/")
                    }
                }
                // With no row selected, a toast is shown and the dialog stays open.
                if (TextUtils.isEmpty(names.toString())) {
                    ToastUtil.showCommonToast("请选择内容")
                    return@setOnClickListener
                }
                if (ids.isNotEmpty() && ids.lastIndexOf(",") == ids.length - 1) {
                    ids.deleteCharAt(ids.length - 1)
                }
                if (names.isNotEmpty() && names.lastIndexOf("/") == names.length - 1) {
                    names.deleteCharAt(names.length - 1)
                }
                // This handler does not dismiss the dialog. The dialog is passed along with the
                // joined ids and names.
                callback.callback(this, ids.toString(), names.toString())
            }
        }
    }

    private fun initData() {
        //解析选中的数据
        if (!TextUtils.isEmpty(selectValue)) {
            // selectValue is read as comma-separated ids, and each piece goes through toInt, so a
            // piece that is not numeric throws NumberFormatException. Matching rows are only set
            // to true here, and no flag is ever cleared.
            val selectStr = selectValue.split(",")
            for (i in selectStr.indices) {

                for (j in this.data.indices) {
                    if (selectStr[i].toInt() == this.data[j].id.toInt()) {
                        this.data[j].select = true
                    }
                }
            }
        }
        selectAdapter.setNewInstance(this.data)
        // An empty option list hides the RecyclerView and shows the no-data layout, with the title
        // placed inside its message.
        if (this.data.size > 0) {
            findViewById<RecyclerView>(R.id.rv_select).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_select).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_nnodata_n_layout_str).text="暂无"+title+"可选"
        }

    }

    private fun initList() {

        findViewById<RecyclerView>(R.id.rv_select).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_select).adapter = selectAdapter

    }

    /**
     * The window attributes are set after super.show(). The sheet is pinned to the bottom at full
     * width and half the screen height, and the decor view padding is cleared so the sheet reaches
     * the screen edges.
     */
    override fun show() {
        super.show()
        window?.apply {
            val layoutParams = attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = (ScreenUtil.getScreenHeight(context) * 0.5).toInt()
            decorView.setPadding(0, 0, 0, 0)
            attributes = layoutParams
        }
    }


}
