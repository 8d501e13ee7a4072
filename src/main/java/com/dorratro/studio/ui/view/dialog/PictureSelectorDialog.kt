/*
 * Shows a bottom-anchored dialog with take-photo, choose-picture and cancel buttons, and is
 * normally made through the nested Build class, which stores the two optional listeners and hands
 * them to the constructor. onCreate inflates the layout and wires the buttons; show then pins the
 * window to the bottom edge at full width. Each button closes the dialog before its listener runs,
 * and the listeners are told apart by a which value of 0 or 1.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * 选择图片
 * 相机相册dialog
 */
class PictureSelectorDialog(private val context: Activity, val openCameraButtonListener: DialogInterface.OnClickListener?,
                            val choosePictureButtonListener: DialogInterface.OnClickListener?) : Dialog(context, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true)
        // The layout must be set before initListener, because findViewById only finds the buttons
        // once the content view exists.
        setContentView(R.layout.dialog_picture_selector)
        initListener()
    }

    // Each button ignores repeated clicks within 800 ms
    private fun initListener() {
        val tv_open_camera = findViewById<TextView>(R.id.tv_open_camera)
        tv_open_camera.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Reported to the GrowingIO agent before the time check, so taps that are then
                // ignored are still reported.
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                // A timestamp is stored only when a click is accepted. For example, clicks at 1000
                // and 1500 ms: 500 is not above 800, so the second is dropped; a click at 1900 ms
                // gives 900 and passes. A view that implements Checkable skips the check.
                if (currentTimeMillis - tv_open_camera.lastClickTime > 800||tv_open_camera is Checkable) {
                    tv_open_camera.lastClickTime = currentTimeMillis
                    this@PictureSelectorDialog.dismiss()
                    // The dialog is already dismissed here. A null listener means the tap only
                    // closes the dialog.
                    openCameraButtonListener?.onClick(this@PictureSelectorDialog, 0)
                }
            }
        })
        val tv_choose_picture = findViewById<TextView>(R.id.tv_choose_picture)
        tv_choose_picture.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tv_choose_picture.lastClickTime > 800||tv_choose_picture is Checkable) {
                    tv_choose_picture.lastClickTime = currentTimeMillis
                    this@PictureSelectorDialog.dismiss()
                    choosePictureButtonListener?.onClick(this@PictureSelectorDialog, 1)
                }
            }
        })
        val tv_cancle = findViewById<TextView>(R.id.tv_cancle)
        tv_cancle.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tv_cancle.lastClickTime > 800||tv_cancle is Checkable) {
                    tv_cancle.lastClickTime = currentTimeMillis
                    // Cancel only dismisses the dialog and calls no listener.
                    this@PictureSelectorDialog.dismiss()
                }
            }
        })
    }

    override fun show() {
        super.show()
        VdsAgent.showDialog(this)
        // These attributes are applied after super.show(), once the window exists. Assigning
        // attributes back is what makes the window use the changed gravity and size.
        window?.apply {
            attributes?.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes = this
            }
            // Removing the decor view's padding lets the content reach both screen edges.
            decorView.setPadding(0,0,0,0)
        }
    }


    /**
     * Each setter returns the same builder so calls can be chained.
     */
    class Build(private val context: Activity) {
        private var openCameraButtonListener: DialogInterface.OnClickListener? = null
        private var choosePictureButtonListener: DialogInterface.OnClickListener? = null
        private var cancelable: Boolean = true

        fun openCameraButtonListener(openCameraButtonListener: DialogInterface.OnClickListener): Build {
            this.openCameraButtonListener = openCameraButtonListener
            return this
        }

        fun choosePictureButtonListener(choosePictureButtonListener: DialogInterface.OnClickListener): Build {
            this.choosePictureButtonListener = choosePictureButtonListener
            return this
        }

        fun setCancelable(cancelable: Boolean): Build {
            this.cancelable = cancelable
            return this
        }

        /**
         * Each call makes a new dialog with the listeners set so far.
         */
        fun create(): PictureSelectorDialog {
            return PictureSelectorDialog(context, openCameraButtonListener, choosePictureButtonListener)
        }
    }
}
