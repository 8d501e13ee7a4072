/*
 * Shows a bottom guide-tip dialog whose title, text, confirm label, button colour and opacity all
 * come from docGuideData. onCreate fills the views before it attaches the listeners. Cancel only
 * dismisses, while confirm reports true to callback and leaves dismissing to it. show() stretches
 * the window to full width at the bottom with content height.
 */
package com.dorratro.studio.ui.view

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DocGuideTipResponse

/**
 * 引导提示弹窗
 */
class DocGuideDialog(
    val activity: FragmentActivity,
    private val docGuideData:DocGuideTipResponse.Data,
    val callback:iResult1ParamDialogCallback<Boolean>
) : Dialog(activity, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.setWindowAnimations(R.style.BottomDialogAnimation)
        }
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_doc_guide_tip)
        var confirm = findViewById<ShapeTextView>(R.id.tv_confirm)
        initView()
        initListener()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_content).text = docGuideData.content
        findViewById<TextView>(R.id.tv_title).text = docGuideData.title
        findViewById<ShapeTextView>(R.id.tv_confirm).text = docGuideData.button
        // color must be a string that Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException. The fill is rebuilt with 8dp rounded corners.
        findViewById<ShapeTextView>(R.id.tv_confirm).shapeDrawableBuilder.setSolidColor(Color.parseColor(docGuideData.color))
            .setRadius(activity.resources.getDimension(R.dimen.dp_8)).intoBackground()
        // color_alpha sets the opacity of the whole button, text included, not only its fill.
        findViewById<ShapeTextView>(R.id.tv_confirm).setAlpha(docGuideData.color_alpha)
    }

    private fun initListener() {
        // Closing with the cancel image never calls callback, so the caller receives no false
        // result.
        findViewById<ImageView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<ShapeTextView>(R.id.tv_confirm).setOnClickListener {
            callback.callback(this, true)
        }
    }

    override fun show() {
        super.show()
        window?.let {
            val wl = it.attributes
            wl.gravity = Gravity.BOTTOM
            //以下这两句是为了保证按钮可以水平满屏
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Unlike the list dialog, the height here follows the content.
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // 设置显示位置
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = wl
        }
    }



}
