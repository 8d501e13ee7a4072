/*
 * Shows a bottom sheet of selectable items, ticks those whose ids appear in the comma-separated
 * selectValue, lets the user toggle rows, and on confirm reports the joined ids and names through
 * callback. onCreate sets the layout and then runs initList, initData and initListener in that
 * order, so the adapter is attached before it is filled. initData sets the select flags on the
 * passed-in items themselves, and those flags are what confirm reads back. show then pins the
 * window to the bottom half of the screen.
 */
package com.dorratro.studio.ui.view.dialog.filter

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.prinozo.util.ScreenUtil
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.studio.model.patient.PatientSearchProjectResponse
import com.dorratro.studio.ui.activity.adapter.DialogSearchProjectAdapter
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 * Bottom dialog for picking one or more patient search items.
 */
class CommonPatientSearchDialog(@get:JvmName("getContext_2") val context: Activity, val title: String, val data: MutableList<PatientSearchProjectResponse.DataDTO>, val callback: iFilterResult2ParamCallback<String>, private val selectValue: String = "") : Dialog(context, R.style.MyDialog) {

    /**
     * Created lazily on first use, which is initList attaching it to the RecyclerView.
     */
    private val selectAdapter by lazy { DialogSearchProjectAdapter() }

    var requestData: MutableList<ProfessionResponse.Data> = ArrayList()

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
        // Flips only the tapped row: false becomes true, and any other value becomes false.
        selectAdapter.singleOnItemClick { adapter, view, position ->
            for (i in selectAdapter.data.indices) {
                if (position == i){
                    selectAdapter.data[i].select = selectAdapter.data[i].select == false
                }
            }
            // Redraws the whole list, since only the item's flag changed and no range was
            // reported.
            selectAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_cancel).singleClick {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).singleClick {
            // Joins every selected row in list order, e.g. ids 3 and 7 named A and B give "3,7"
            // and "A/B".
            var id = StringBuilder()
            var name = StringBuilder()
            for (i in selectAdapter.data.indices) {
                if (selectAdapter.data[i].select == true){
                    id.append(selectAdapter.data[i].id).append(",")
                    name.append(selectAdapter.data[i].name).append("/")
                }
            }
            // A "/" follows every selected name, so name is empty only when no row is selected; a
            // toast is shown and the callback is not called.
            if (TextUtils.isEmpty(name.toString())){
                ToastUtil.showCommonToast("请选择内容")
            }else{
                // Removes the single trailing separator that the loop always leaves.
                if (id.isNotEmpty() && id.lastIndexOf(",") == id.length - 1){
                    id.deleteCharAt(id.length - 1)
                }
                if (name.isNotEmpty() && name.lastIndexOf("/") == name.length - 1){
                    name.deleteCharAt(name.length - 1)
                }
                // Passes the dialog itself and does not dismiss it, so closing after confirm is up
                // to the caller.
                callback.callback(this@CommonPatientSearchDialog, id.toString(), name.toString())
            }
        }
    }

    private fun initData() {
        if (!TextUtils.isEmpty(selectValue)){
            // Tokens go through toInt, so a token that is not an integer throws. Ids are compared
            // as numbers, so "07" matches an item id "7", and items whose id does not parse never
            // match.
            val split = selectValue.split(",")
            for (i in split.indices) {
                for (j in data.indices) {
                    if (split[i].toInt() == data[j].id?.toIntOrNull()){
                        data[j].select = true
                    }
                }
            }
        }
        selectAdapter.setNewInstance(data)
        // With no items, the list is hidden and a placeholder naming the title is shown instead.
        if (data.size > 0) {
            findViewById<RecyclerView>(R.id.rv_select).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_select).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_nnodata_n_layout_str).text = "暂无${title}可选"
        }
    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.rv_select).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_select).adapter = selectAdapter
    }

    override fun show() {
        // Window attributes are changed after super.show, once the window exists.
        super.show()
        val window = window
        if (null != window) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Half the screen height, e.g. 2000 px gives a 1000 px sheet.
            layoutParams.height = (ScreenUtil.getScreenHeight(window.context) * 0.5).toInt()
            // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = layoutParams
        }
    }
}
