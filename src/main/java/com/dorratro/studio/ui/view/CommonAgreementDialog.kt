/*
 * Shows a centered, full-width agreement dialog whose body is an AgreementCheckBox filled with
 * lead-in text and a list of agreement entries, under a title bar that can be hidden and above two
 * buttons, the left of which can be hidden. The constructor is private, so instances come only
 * from Build, which collects each setting and hands them all to create(). Nothing is bound until
 * show(): its super call runs onCreate on the first showing, which inflates the layout and wires
 * the views, and show() then widens the window.
 */
package com.dorratro.studio.ui.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.view.agreement.AgreementCheckBox

import com.dorratro.studio.ext.singleClick

/**
 * onCreate reads these values once, so changing title, isShowTitle or isShowLeftButton after the
 * first show() does not update the views.
 */
open class CommonAgreementDialog private constructor(
    var context: Activity,
    var title: String?,
    var isShowTitle: Boolean,
    private val agreementStartString: String?,
    val agreementList: List<AgreementListInfo.DataBean.AgreementInfo>,
    val cancelable: Boolean,
    private val leftButtonListener: DialogInterface.OnClickListener?,
    private val rightButtonListener: DialogInterface.OnClickListener?,
    var isShowLeftButton:Boolean
) : Dialog(context, R.style.MyDialog){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // cancelable only drives setCanceledOnTouchOutside here, so it governs taps outside the
        // dialog and leaves back-key cancelling unchanged.
        setCanceledOnTouchOutside(cancelable)
        setContentView(R.layout.dialog_common_agreement)
        //设置标题
        if (isShowTitle) {
            //如果标题不为空。则显示
            if (!TextUtils.isEmpty(title)) {
                // When the title is shown but null or empty, dialog_title keeps whatever text the
                // layout gives it.
                findViewById<TextView>(R.id.dialog_title).text = title
            }
        } else {
            findViewById<TextView>(R.id.dialog_title).visibility=View.GONE
            findViewById<View>(R.id.line_title).visibility=View.GONE
        }

        findViewById<AgreementCheckBox>(R.id.cb_agreement).setAgreeRadioVisible(View.GONE)
        // A null agreementStartString is passed on as an empty string rather than null.
        findViewById<AgreementCheckBox>(R.id.cb_agreement).setAgreeData(agreementStartString ?: "", agreementList, Color.parseColor("#538de2"))
        //设置dialog的左按钮监听
        if (leftButtonListener == null) {
            findViewById<TextView>(R.id.dialog_button_left).singleClick {
                dismiss()
            }
        } else {
            findViewById<TextView>(R.id.dialog_button_left).singleClick {
                // With a left listener the dialog does not dismiss itself; the listener receives
                // this dialog and which = 1, and must call dismiss() if the dialog should close.
                leftButtonListener.onClick(this@CommonAgreementDialog, 1)
            }
        }
        //设置dialog的右按钮监听
        if (rightButtonListener == null) {
            findViewById<TextView>(R.id.dialog_button_right).singleClick {
                dismiss()
            }
        } else {
            findViewById<TextView>(R.id.dialog_button_right).singleClick {
                // The right button dismisses first and only then calls the listener with which =
                // 2, so the listener runs after the dialog has been told to close.
                dismiss()
                rightButtonListener.onClick(this@CommonAgreementDialog, 2)
            }
        }
        if (!isShowLeftButton){
            findViewById<TextView>(R.id.dialog_button_left).visibility=View.GONE
            findViewById<View>(R.id.line_vertical).visibility=View.GONE
        }


    }

    override fun show() {
        super.show()
        // 设置宽度为屏宽、居中显示。
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.CENTER
        // 宽度填充屏幕
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // 高度自适应
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Clearing the decor padding lets the MATCH_PARENT width reach the window edges instead of
        // being inset by the decor view's own padding.
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        // Writing the attributes back is what applies the new gravity, width and height; editing
        // lp alone does not update the window.
        dialogWindow?.attributes = lp
    }

    /**
     * Fluent builder: each setter stores one value and returns this. Defaults are title shown,
     * left button shown, outside taps cancel, and both listeners null, so both buttons just
     * dismiss.
     */
    class Build(private val context: Activity) {
        //标题
        private var title: String?=null
        private var isShowTitle :Boolean=true
        //协议前的文字
        private var agreementStartString:String?=null
        //协议内容
        private lateinit var agreementList:List<AgreementListInfo.DataBean.AgreementInfo>
        //点击dialog之外的区域是否关闭dialog
        private var cancelable :Boolean= true
        //左按钮监听
        private var leftButtonListener:DialogInterface.OnClickListener?= null
        //右按钮监听
        private var rightButtonListener:DialogInterface.OnClickListener? = null
        private var isShowLeftButton = true

        /**
         * If this is never called, title stays null and the layout's own title text is kept.
         */
        fun setTitle(title:String):Build{
            this.title=title
            return this
        }
        fun isShowTitle(isShowTitle:Boolean):Build{
            this.isShowTitle=isShowTitle
            return this
        }

        fun setAgreementStartString(agreementStartString:String?):Build{
            this.agreementStartString=agreementStartString
            return this
        }
        fun setAgreementList(agreementList:List<AgreementListInfo.DataBean.AgreementInfo>):Build{
            this.agreementList=agreementList
            return this
        }

        /**
         * 设置左按钮监听
         */
        fun setLeftButtonListener(leftButtonListener:DialogInterface.OnClickListener):Build{
            this.leftButtonListener = leftButtonListener
            return this
        }
        /**
         * 设置右按钮监听
         */
        fun setRightButtonListener(rightButtonListener:DialogInterface.OnClickListener): Build {
            this.rightButtonListener = rightButtonListener
            return this
        }
        /**
         * 设置点对话框之外的地方关闭对话框
         */
        fun setCancelable(cancelable:Boolean): Build {
            this.cancelable = cancelable
            return this
        }
        fun isShowLeftButton(isShowLeftButton:Boolean):Build{
            this.isShowLeftButton = isShowLeftButton
            return this
        }
        /**
         * 创建
         * @return CommonAgreementDialog
         */
        fun create(): CommonAgreementDialog {
            // setAgreementList must be called before this: agreementList is lateinit, so reading
            // it unset throws UninitializedPropertyAccessException.
            return CommonAgreementDialog(context, title,isShowTitle,agreementStartString,agreementList,cancelable,  leftButtonListener,rightButtonListener,isShowLeftButton)
        }
    }


}
