/*
 * Shows a dialog listing the project entries it is given and sends the user to an OCR screen for
 * the entry they tap. onCreate fills the list before the dialog appears, and show then widens the
 * window to the full screen width. A tap checks only that row, waits 600 ms, opens one of two
 * activities with the row's workroom id and the user id, and then dismisses. Build only forwards
 * its three arguments to the constructor.
 */
package com.dorratro.studio.ui.view.dialog.ocr

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.adapter.OcrSelectProTypeAdapter
import com.dorratro.studio.ui.activity.ocr.OcrMMCVisitRecordActivity
import com.dorratro.studio.ui.activity.ocr.OcrUploadPhotoExampleActivity

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

class OcrSelectProTypeDialog(val context: Activity, val patientHospProjectListOpenOcr: List<PatientHospProjectListResponse.DataDTO>, val userId: String) : Dialog(context, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_select_pro_ocr_type)
        initListener()
        initNetWork()
    }

    private fun initListener() {

        val adapter = OcrSelectProTypeAdapter()

        findViewById<RecyclerView>(R.id.rcv_select_pro_ocr_list).run {
            vertical()
        }

        findViewById<RecyclerView>(R.id.rcv_select_pro_ocr_list).divider {
            setColor(Color.parseColor("#ffffff"))
            setDivider(10, true)
            setMargin(0, 0, true)
            setIncludeVisible(false)
            setEndVisible(false)
        }
        findViewById<RecyclerView>(R.id.rcv_select_pro_ocr_list).adapter = adapter

        // Single-choice selection: every entry's isChecked is rewritten so only the tapped
        // position stays true, and then the whole list is redrawn.
        adapter.singleOnItemClick { _, _, position ->
            for (i in adapter.data.indices) {
                adapter.data[i].isChecked = i == position
            }
            adapter.notifyDataSetChanged()

            //传递数据并关闭弹窗
            Handler(Looper.getMainLooper()).postDelayed({
                // Entries with workroom_type 6 go to the photo example screen and all others go to
                // the visit record screen; both receive the id as a string.
                if (adapter.data[position].workroom_type == 6) {
                    OcrUploadPhotoExampleActivity.start(context, adapter.data[position]._workroom_id.toString(), userId)
                } else {
                    OcrMMCVisitRecordActivity.start(context, adapter.data[position]._workroom_id.toString(), userId)
                }
                dismiss()
            }, 600)
        }
        // toMutableList copies the list but not its entries, so the isChecked flags set on a tap
        // also change the caller's objects.
        adapter.setNewInstance(patientHospProjectListOpenOcr.toMutableList())

        findViewById<ImageView>(R.id.img_close).singleClick {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.rcv_select_pro_ocr_list).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the height check runs only on the first
                // layout pass.
                findViewById<RecyclerView>(R.id.rcv_select_pro_ocr_list).viewTreeObserver.removeOnGlobalLayoutListener(this)
                //调用布局宽高获取方法
                if (findViewById<RecyclerView>(R.id.rcv_select_pro_ocr_list).height > 800) {
                    val layoutParams = findViewById<RecyclerView>(R.id.rcv_select_pro_ocr_list).layoutParams
                    layoutParams.height = 800
                    findViewById<RecyclerView>(R.id.rcv_select_pro_ocr_list).layoutParams = layoutParams
                }
            }
        })
    }

    override fun show() {
        super.show()
        VdsAgent.showDialog(this)
        // Window attributes are changed after super.show, once the window is shown. Zero decor
        // padding lets MATCH_PARENT reach the screen edges.
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT// 宽度
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT//高度
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = layoutParams
        }
    }

    private fun initNetWork() {

    }

    class Build(private val context: Activity, val patientHospProjectListOpenOcr: List<PatientHospProjectListResponse.DataDTO>, val userId: String) {
        fun create(): OcrSelectProTypeDialog {
            return OcrSelectProTypeDialog(context, patientHospProjectListOpenOcr, userId)
        }
    }
}
