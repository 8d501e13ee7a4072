/*
 * Shows a bottom-sheet list dialog where the user picks one string from data and confirms the
 * choice. onCreate attaches the adapter to the RecyclerView, then preselects the entry equal to
 * selectValue, then installs the click handlers. The chosen index lives in selectAdapter.select,
 * where -1 means nothing is picked. Confirm passes that index, with the dialog, to callback.
 * show() pins the window to the bottom at 90% of the screen height.
 */
package com.dorratro.studio.ui.view

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.prinozo.util.ScreenUtil
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.studio.ui.activity.applyproject.adapter.DialogProjectSelectAdapter
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 * 项目选择弹框
 */
class CommonSelectDialog(
    @get:JvmName("getContext_2") val context: BaseActivity,
    val title: String,
    val data: List<String>,
    val callback: iResult1ParamDialogCallback<Int>,
    private val selectValue:String="",
) : Dialog(
    context,
    R.style.MyDialog
) {
    /**
     * Inflated only when the title contains 科室; for any other title it stays uninitialized, and
     * reading it throws.
     */
    lateinit var footerRequestDepartment: View//请求参与科室

    val selectAdapter: DialogProjectSelectAdapter by lazy {
        DialogProjectSelectAdapter()
    }
    var requestData:List<ProfessionResponse.Data> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation);// 添加动画
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_project_select)
        findViewById<TextView>(R.id.tv_title).text = this.title
        // The RecyclerView gets its adapter here before initData hands the adapter its rows.
        initList()
        initData()
        initListener()
    }

    private fun initListener() {
        selectAdapter.singleOnItemClick { adapter, view, i ->
            selectAdapter.select = i
            selectAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_cancel).singleClick {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).singleClick {
            // -1 means neither a tap nor a matching selectValue chose a row, so confirm is refused
            // with a toast.
            if (selectAdapter.select == -1) {
                ToastUtil.showCommonToast("请选择内容")
                return@singleClick
            }
            // The dialog stays open here; the callback receives it and decides whether to dismiss
            // it.
            callback.callback(this, this@CommonSelectDialog.selectAdapter.select)
        }
    }

    private fun initData() {
        // An empty selectValue gives -1. The loop has no break, so with duplicates the last match
        // wins: data [A, B, A] with selectValue A gives 2. If nothing matches, the result stays
        // -1.
        val selectPosition = if(TextUtils.isEmpty(selectValue)){-1}else{
            var position=-1
            for((index,value) in data.withIndex()){
                if(selectValue==value){
                    position=index
                }
            }
            position
        }
        selectAdapter.select = selectPosition
        selectAdapter.setNewInstance(data as MutableList<String>?)
    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.rv_select).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_select).adapter = selectAdapter
        // Department lists get a footer offering to phone customer service when the wanted
        // department is missing.
        if(title.contains("科室")){
            footerRequestDepartment = layoutInflater.inflate(
                R.layout.footer_request_department,
                findViewById<RecyclerView>(R.id.rv_select),
                false
            )
            selectAdapter.addFooterView(footerRequestDepartment)
            footerRequestDepartment.findViewById<ShapeTextView>(R.id.tv_request_select).singleClick {
                CommonPhoneCallDialog(context,if(title.contains("科室")){
                    "联系客服提报所在科室"}else{"联系客服提报所在机构"},
                    context.getString(R.string.common_phone_2860)).show()
            }
        }
    }

    override fun show() {
        super.show()
        // Gravity and size are set after super.show() and written back through it.attributes so
        // the window takes them.
        window?.let {
            val wl = it.attributes
            wl.gravity = Gravity.BOTTOM
            //以下这两句是为了保证按钮可以水平满屏
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            // For example, a 2000 px tall screen gives an 1800 px tall dialog.
            wl.height = (ScreenUtil.getScreenHeight(window?.context)*0.9).toInt()
            // 设置显示位置
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = wl
        }
    }



}
