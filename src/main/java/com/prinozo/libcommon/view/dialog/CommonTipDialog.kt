/*
 * Builds and shows a centered confirm dialog with an optional title, a styled message and up to
 * two buttons. Build collects the options with its own defaults, and create() passes them all to
 * the private constructor, which is the only way to get an instance. onCreate then applies them to
 * the layout. A button with no listener just dismisses. A button with a listener calls it with
 * which set to 1 for left or 2 for right, and leaves dismissing to that listener.
 */
package com.prinozo.libcommon.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prinozo.libcommon.R
import com.dorratro.studio.ext.singleClick

/**
 *    desc   : 弹出提示Dialog
 */
open class  CommonTipDialog : Dialog {

     var context1: Context
     /**
      * The initial values here are always replaced by the constructor, so the defaults that take
      * effect are those in Build.
      */
     var title: String?= ""
     var isShowTitle: Boolean = false
     var content: CharSequence?= ""
     var contentColor: Int = 0
     var contentSize: Float =0f
     /**
      * Only governs cancel on a touch outside the dialog; cancel by the back key is left at
      * Dialog's own setting.
      */
     val cancelable: Boolean

     private val leftButtonListener: DialogInterface.OnClickListener?
     private val rightButtonListener: DialogInterface.OnClickListener?

    var isShowLeftButton: Boolean = false

     private val leftString: String
    private val rightString: String



    private constructor(
        context: Context,
        builder_title: String?,
        builder_isShowTitle: Boolean,
        builder_content: CharSequence?,
        builder_contentColor: Int,
        builder_contentSize: Float,
        builder_cancelable: Boolean,
        builder_leftButtonListener: DialogInterface.OnClickListener?,
        builder_rightButtonListener: DialogInterface.OnClickListener?,
        builder_isShowLeftButton: Boolean,
        builder_leftString:String,
        builder_rightString:String
    ) : super(context, R.style.MyDialog) {
        context1 = context
        title = builder_title
        isShowTitle = builder_isShowTitle
        content = builder_content
        contentColor = builder_contentColor
        contentSize = builder_contentSize
        cancelable = builder_cancelable
        leftButtonListener = builder_leftButtonListener
        rightButtonListener = builder_rightButtonListener
        isShowLeftButton = builder_isShowLeftButton
        leftString = builder_leftString
        rightString = builder_rightString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(this.cancelable)
        // The content view must be set before any findViewById below, or those lookups find no
        // views.
        setContentView(R.layout.dialog_common_tips)

        findViewById<TextView>(R.id.dialog_button_left).text = leftString
        findViewById<TextView>(R.id.dialog_button_right).text = rightString

        findViewById<TextView>(R.id.dialog_content).text = content
        // The size is in sp: 17 unless Build.setContentSize changed it.
        findViewById<TextView>(R.id.dialog_content).setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize)
        findViewById<TextView>(R.id.dialog_content).setTextColor(contentColor)

        // With isShowTitle true but no title set, the title view gets null text and shows empty.
        if (this.isShowTitle) {
            findViewById<TextView>(R.id.dialog_title).text = title
        } else {
            findViewById<TextView>(R.id.dialog_title).visibility = View.GONE
        }
        // The null check is made once here, so each button gets either a plain dismiss or its
        // listener, never both.
        if (leftButtonListener == null) {
            findViewById<TextView>(R.id.dialog_button_left).singleClick {
                dismiss()
            }
        } else {
            findViewById<TextView>(R.id.dialog_button_left).singleClick {
                // The listener receives this dialog, so it can dismiss the dialog itself.
                leftButtonListener!!.onClick(this@CommonTipDialog, 1)
            }
        }
        if (rightButtonListener == null) {
            findViewById<TextView>(R.id.dialog_button_right).singleClick {
                dismiss()
            }
        } else {
            findViewById<TextView>(R.id.dialog_button_right).singleClick {
                rightButtonListener!!.onClick(this@CommonTipDialog, 2)
            }
        }
        // INVISIBLE rather than GONE hides the divider but keeps its space in the layout.
        if (!isShowLeftButton) {
            findViewById<TextView>(R.id.dialog_button_left).visibility = View.GONE
            findViewById<View>(R.id.line_vertical).visibility = View.INVISIBLE
        }

    }

    /**
     * The attributes are set after super.show(), centering the window at full width and content
     * height with no decor padding.
     */
    override fun show() {
        super.show()
        val window = window
        val wl = window?.attributes
        wl?.gravity = Gravity.CENTER
        wl?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = wl
    }

    /**
     * Each setter returns this for chaining. The defaults show the title and the left button,
     * allow cancel, and use a grey 17 sp message.
     */
    class Build {
        private val context: Context
        private var title: String? = null
        private var isShowTitle = true
        private var content: CharSequence?= null
        private var contentColor = Color.parseColor("#9ca0a3")
        private var contentSize = 17f
        private var cancelable = true
        private var isShowLeftButton = true
        private var leftButtonListener: DialogInterface.OnClickListener? = null
        private var rightButtonListener: DialogInterface.OnClickListener? = null

        /**
         * Default labels for cancel and confirm, used unless a two-argument listener setter
         * supplies another label.
         */
        private var leftString = "取消"
        private var rightString = "确定"




        constructor(context: Context) {
            this.context = context
        }

        fun setTitle(title: String): Build {
            this.title = title
            return this
        }

        fun isShowTitle(isShowTitle: Boolean): Build {
            this.isShowTitle = isShowTitle
            return this
        }

        fun setContent(content: CharSequence): Build {
            this.content = content
            return this
        }

        fun setContentColor(contentColor: Int): Build {
            this.contentColor = contentColor
            return this
        }

        fun setContentSize(contentSize: Float): Build {
            this.contentSize = contentSize
            return this
        }

        fun setLeftButtonListener(
            leftString: String = "取消",
            leftButtonListener: DialogInterface.OnClickListener
        ): Build {
            this.leftString = leftString
            this.leftButtonListener = leftButtonListener
            return this
        }

        /**
         * Chosen when only a listener is passed, so the button label keeps its current value
         * instead of resetting to the default.
         */
        fun setLeftButtonListener(leftButtonListener: DialogInterface.OnClickListener): Build {
            this.leftButtonListener = leftButtonListener
            return this
        }

        fun setRightButtonListener(
            rightString: String = "确定",
            rightButtonListener: DialogInterface.OnClickListener
        ): Build {
            this.rightString = rightString
            this.rightButtonListener = rightButtonListener
            return this
        }

        fun setRightButtonListener(rightButtonListener: DialogInterface.OnClickListener): Build {
            this.rightButtonListener = rightButtonListener
            return this
        }

        fun setCancelable(cancelable: Boolean): Build {
            this.cancelable = cancelable
            return this
        }

        fun isShowLeftButton(isShowLeftButton: Boolean): Build {
            this.isShowLeftButton = isShowLeftButton
            return this
        }

        /**
         * Each call makes a new dialog from the values set so far; later setter calls do not
         * change dialogs already created.
         */
        fun create(): CommonTipDialog {
            return CommonTipDialog(
                context,
                title,
                isShowTitle,
                content,
                contentColor,
                contentSize,
                cancelable,
                leftButtonListener,
                rightButtonListener,
                isShowLeftButton,
                leftString,
                rightString
            )
        }


    }


}
