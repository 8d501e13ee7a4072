/*
 * Shows a sort dialog with two separate two-way choices: a Boolean type and a qualityBy of 1 or 2,
 * each drawn as a pair of icons with captions. The constructor sets the starting choice. Init
 * repaints a pair only when its value is false or 2, so the other state depends on how the layout
 * is drawn. Click handlers flip the fields and repaint their pair, which keeps the fields in step
 * with what is highlighted. Confirming dismisses and then hands the current values to mySure, and
 * subclasses override mySure and myDismiss to react.
 */
package com.dorratro.doctor.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorratro.doctor.R
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * type and qualityBy hold the live selection and are changed by the clicks. The context must be an
 * Activity because init casts it.
 */
open class SortDialog(context: Context, var type: Boolean, var qualityBy: Int) : Dialog(context, R.style.InvitationDialogStyle) {
    private val parentView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_sort, null)
    }
    /**
     * The click handlers give color2 to the selected caption and color1 to the other one.
     */
    private val color1: Int by lazy {
        Color.parseColor("#333333")
    }
    private val color2: Int by lazy {
        Color.parseColor("#F3955F")
    }

    init {
        window?.setGravity(Gravity.CENTER)
        setContentView(parentView)
        val defaultDisplay = (context as Activity).windowManager.defaultDisplay
        // Sets the dialog to the full display width, since the factor is 1. Assigning the
        // attributes back to the window is what applies the change.
        window!!.attributes.apply {
            width = defaultDisplay.width * 1
            window!!.attributes = this
        }
        setCanceledOnTouchOutside(true)
        initClick()
        // Uses the same images and colors as the image03 handler, so a dialog opened with false
        // looks the same as one switched to false.
        if (!type) {
            parentView.findViewById<ImageView>(R.id.image01).setImageResource(R.mipmap.filter1)
            parentView.findViewById<ImageView>(R.id.image03).setImageResource(R.mipmap.filter4)
            parentView.findViewById<TextView>(R.id.text01).setTextColor(color1)
            parentView.findViewById<TextView>(R.id.text03).setTextColor(color2)
        }
        // A qualityBy other than 1 or 2 is drawn as the layout's default, and neither the image05
        // nor the image07 handler will change it.
        if (qualityBy == 2) {
            parentView.findViewById<ImageView>(R.id.image05).setImageResource(R.mipmap.filter5)
            parentView.findViewById<ImageView>(R.id.image07).setImageResource(R.mipmap.filter8)
            parentView.findViewById<TextView>(R.id.text05).setTextColor(color1)
            parentView.findViewById<TextView>(R.id.text07).setTextColor(color2)
        }
    }

    private fun initClick() {
        //关闭
        parentView.findViewById<ImageView>(R.id.close).onClick {
            dismiss()
        }
        //确定
        parentView.findViewById<CommonShapeButton>(R.id.sure).onClick {
            // Because dismiss comes first, myDismiss runs before mySure gets the chosen values.
            dismiss()
            mySure(type, qualityBy)
        }
        //type 切换为 true
        parentView.findViewById<ImageView>(R.id.image01).onClick {
            // Tapping the option that is already selected does nothing, because of this check.
            if (!type) {
                type = true
                parentView.findViewById<ImageView>(R.id.image01).setImageResource(R.mipmap.filter2)
                parentView.findViewById<ImageView>(R.id.image03).setImageResource(R.mipmap.filter3)
                parentView.findViewById<TextView>(R.id.text01).setTextColor(color2)
                parentView.findViewById<TextView>(R.id.text03).setTextColor(color1)
            }
        }

        //type 切换为 false
        parentView.findViewById<ImageView>(R.id.image03).onClick {
            if (type) {
                type = false
                parentView.findViewById<ImageView>(R.id.image01).setImageResource(R.mipmap.filter1)
                parentView.findViewById<ImageView>(R.id.image03).setImageResource(R.mipmap.filter4)
                parentView.findViewById<TextView>(R.id.text01).setTextColor(color1)
                parentView.findViewById<TextView>(R.id.text03).setTextColor(color2)
            }
        }
        //qualityBy 切换为 1
        parentView.findViewById<ImageView>(R.id.image05).onClick {
            if (qualityBy == 2) {
                qualityBy = 1
                parentView.findViewById<ImageView>(R.id.image05).setImageResource(R.mipmap.filter6)
                parentView.findViewById<ImageView>(R.id.image07).setImageResource(R.mipmap.filter7)
                parentView.findViewById<TextView>(R.id.text05).setTextColor(color2)
                parentView.findViewById<TextView>(R.id.text07).setTextColor(color1)
            }
        }
        //qualityBy 切换为 2
        parentView.findViewById<ImageView>(R.id.image07).onClick {
            if (qualityBy == 1) {
                qualityBy = 2
                parentView.findViewById<ImageView>(R.id.image05).setImageResource(R.mipmap.filter5)
                parentView.findViewById<ImageView>(R.id.image07).setImageResource(R.mipmap.filter8)
                parentView.findViewById<TextView>(R.id.text05).setTextColor(color1)
                parentView.findViewById<TextView>(R.id.text07).setTextColor(color2)
            }

        }

    }

    /**
     * Hook with an empty default. It is called only from the confirm button, never on a plain
     * close.
     */
    open fun mySure(type: Boolean, qualityBy: Int) {

    }

    /**
     * Both the close and confirm buttons end up here, so myDismiss runs before the window is torn
     * down.
     */
    override fun dismiss() {
        myDismiss()
        super.dismiss()
    }

    open fun myDismiss() {

    }


}
