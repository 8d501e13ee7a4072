/*
 * Shows a list of strings at the bottom of the screen and reports which row was tapped. onCreate
 * sets the content view first, then builds the list, hands it the data and wires the clicks, in
 * that order. A row tap calls the callback with this dialog and the row position without
 * dismissing, so the callback decides whether to close it. The cancel text only dismisses.
 */
package com.prinozo.libcommon.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinozo.libcommon.R
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.studio.ext.singleClick

/**
 *    desc   : 底部弹出选择
 */
class CommonSelectMediaDialog : Dialog {

    val context: Activity
    /**
     * Created on first use in initList and then shared by initData and initListener.
     */
    private val selectAdapter: CommonSelectMediaAdapter by lazy { CommonSelectMediaAdapter() }
    val data:MutableList<String>
    val callback:iResult1ParamDialogCallback<Int>
    constructor(context: Activity,data:MutableList<String>,callback:iResult1ParamDialogCallback<Int>) : super(context, R.style.MyDialog) {
        this.context = context
        this.data = data
        this.callback = callback
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_common_select_media)
        initList()
        initData()
        initListener()
    }

    private fun initListener() {
        selectAdapter.setOnItemClickListener { _, _, position ->
            callback.callback(this,position)
        }
        findViewById<TextView>(R.id.tv_cancel).singleClick {
            dismiss()
        }
    }

    private fun initData() {
        selectAdapter.setNewInstance(data)

    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.rv_media).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_media).adapter = selectAdapter
    }


    /**
     * The window attributes are applied after super.show(), pinning the window to the bottom at
     * full width and content height. Clearing the decor view padding lets the content reach the
     * screen edges.
     */
    override fun show() {
        super.show()
        val window = window
        val wl = window?.attributes
        wl?.gravity = Gravity.BOTTOM
        wl?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = wl
    }

    /**
     * Binds each string to the tv_name text of one row.
     */
    class CommonSelectMediaAdapter : BaseQuickAdapter<String, BaseViewHolder> (R.layout.item_dialog_common_select_media) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_name,item)
        }

    }
}
