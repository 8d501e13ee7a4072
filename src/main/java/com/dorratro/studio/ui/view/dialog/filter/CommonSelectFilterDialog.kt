/*
 * A bottom dialog lets the user pick one or more filter options from a list and returns the chosen
 * ids and names through a callback. Creation sets the content view first, then wires the list,
 * loads the options and attaches the click handlers, because each of these steps looks up views in
 * that layout. Tapping a row toggles a select flag on that option object, and confirm reads those
 * flags back. show() then pins the window to the bottom at full width and half the screen height.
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

import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.prinozo.util.ScreenUtil
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ui.activity.adapter.DialogFilterSelectAdapter

import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

/**
 * The context getter is renamed for the JVM because a plain getContext() would clash with the one
 * Dialog already declares.
 */
class CommonSelectFilterDialog(@get:JvmName("getContext_2") val context: Activity,
                               val title: String,
                               val data: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
                               val callback: iFilterResult2ParamCallback<String>,
                               private val selectValue: String = "") : Dialog(context, R.style.MyDialog) {

    private val selectAdapter by lazy { DialogFilterSelectAdapter() }

    var requestData = mutableListOf<ProfessionResponse.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation) //设置窗口弹出动画
        setCanceledOnTouchOutside(true) //设置点击Dialog外部任意区域关闭Dialog
        setContentView(R.layout.dialog_filter_select)
        findViewById<TextView>(R.id.tv_title).text = title

        initList()
        initData()
        initListener()
    }

    private fun initListener() {
        selectAdapter.setOnItemClickListener { adapter, _, position ->
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce: a tap that comes within 800 ms of the last accepted tap is ignored and
            // does not update the timestamp.
            if (currentTimeMillis - lastItemClickTime > 800) {
                lastItemClickTime = currentTimeMillis
                // Only the tapped position changes: false becomes true and any other value becomes
                // false.
                for (i in 0 until selectAdapter.data.size) {
                    if (position == i) {
                        // 切换当前项的选中状态
                        selectAdapter.data[i].select = selectAdapter.data[i].select == false
                    }
                }
                // The whole list is refreshed so every row redraws from its current flag.
                selectAdapter.notifyDataSetChanged()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    VdsAgent.onClick(this, v);
                    val currentTimeMillis = System.currentTimeMillis()
                    // Cancel and confirm share lastClickTime, so a tap on either one blocks both
                    // for 800 ms unless the view is Checkable.
                    if (currentTimeMillis - lastClickTime > 800 || this@apply is Checkable) {
                        lastClickTime = currentTimeMillis
                        dismiss()
                    }
                }
            })
        }
        findViewById<TextView>(R.id.tv_confirm).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    VdsAgent.onClick(this, v);
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 800 || this@apply is Checkable) {
                        lastClickTime = currentTimeMillis
                        // Each selected option adds its id plus a comma and its name plus a slash.
                        // For example, ids 3 and 7 named A and B give "3,7," and "A/B/", which are
                        // trimmed below to "3,7" and "A/B".
                        var selectIds = StringBuilder()
                        var selectStrs = StringBuilder()
                        for (i in 0 until selectAdapter.data.size) {
                            if (selectAdapter.data[i].select == true) {
                                selectIds.append(selectAdapter.data[i].id).append(",")
                                selectStrs.append(selectAdapter.data[i].name).append("/")
                            }
                        }
                        // With nothing selected, a toast is shown and the callback is not called.
                        if (TextUtils.isEmpty(selectStrs.toString())) {
                            ToastUtil.showCommonToast("请选择内容")
                        } else {
                            if (selectIds.isNotEmpty()) {
                                if (selectIds.endsWith(",")) {
                                    selectIds.deleteCharAt(selectIds.length - 1)
                                }
                            }
                            if (selectStrs.isNotEmpty()) {
                                if (selectStrs.endsWith("/")) {
                                    selectStrs.deleteCharAt(selectStrs.length - 1)
                                }
                            }
                            // The dialog itself is passed with the joined strings, and confirm
                            // does not dismiss it here.
                            callback.callback(
                                this@CommonSelectFilterDialog,
                                selectIds.toString(), selectStrs.toString()
                            )
                        }
                    }
                }
            })
        }
    }

    private fun initData() {
        // The adapter shows these option objects directly, so the select flags are written onto
        // the caller's list items.
        selectAdapter.setNewInstance(data)

        // An empty list hides the RecyclerView and shows the placeholder, whose text includes the
        // title.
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
        // This must run after setContentView, because findViewById only finds views in the
        // inflated layout.
        findViewById<RecyclerView>(R.id.rv_select).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_select).adapter = selectAdapter
    }

    override fun show() {
        // The attributes are applied after super.show(). The height is half the screen, so a 2000
        // px tall screen gives a 1000 px dialog.
        super.show()
        val window = window
        if (window != null) {
            val p = window.attributes
            p.gravity = Gravity.BOTTOM
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            p.height = (ScreenUtil.getScreenHeight(window.context) * 0.5).toInt()
            // The decor padding is cleared so the dialog reaches both screen edges.
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = p
        }
    }
}
