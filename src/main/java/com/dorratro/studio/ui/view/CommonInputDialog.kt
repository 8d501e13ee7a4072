/*
 * Shows a bottom-anchored input dialog with a title, a tip, an edit field and cancel and confirm
 * buttons, and hands the entered text to a callback. onCreate fills the views from the constructor
 * values and wires the buttons through initListener; show() then pins the window to the bottom at
 * full width and 90% of screen height. Confirm does not dismiss, so closing after a valid entry is
 * left to the callback.
 */
package com.dorratro.studio.ui.view

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.prinozo.util.ScreenUtil
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity

import com.dorratro.studio.ext.singleClick

/**
 * 输入对话框
 */
class CommonInputDialog(val context: BaseActivity, val title:String, val placeholder:String,  val value:String, val callback: iResult1ParamDialogCallback<String>, private val confirmContent:String = "完成", val tipContent:String="") : Dialog(context, R.style.MyDialog){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_project_input)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_confirm).text = confirmContent
        findViewById<TextView>(R.id.tv_tip).text = tipContent
        // An existing value replaces the placeholder and puts the cursor after its last character;
        // value "abc" sets the selection to 3.
        if(TextUtils.isEmpty(value)){
            findViewById<EditText>(R.id.et_input).hint = placeholder
        }else{
            findViewById<EditText>(R.id.et_input).setText(value)
            findViewById<EditText>(R.id.et_input).setSelection(value.length)
        }
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_cancel).singleClick {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).singleClick {
            // 点击事件
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_input).text.toString())){
                ToastUtil.showCommonToast("请填写内容")
            } else {
                callback.callback(this@CommonInputDialog, findViewById<EditText>(R.id.et_input).text.toString())
            }
        }
    }

    override fun show() {
        super.show()
        // 设置宽度为屏宽、靠近屏幕底部。
        val dialogWindow = window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度填充屏幕
            // Height is 90% of the screen height reported by ScreenUtil, truncated by toInt(): a
            // 2340 px screen gives 2106 px.
            lp.height = (ScreenUtil.getScreenHeight(dialogWindow.context) * 0.9).toInt()
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            dialogWindow.attributes = lp
        }

    }
}
