/*
 * Bottom sheet that searches a list of names through callback and lets the user pick one. Each
 * edit of the search box is trimmed and passed to search, which records it in keyword before
 * asking callback for matches. The reply is shown only if keyword still equals the text it
 * answers, so slow replies to older text never overwrite newer results. A tapped row's position
 * goes to selectCallback and the dialog closes. show then resizes the window into a full-width
 * panel at the bottom.
 */
package com.dorratro.studio.ui.view

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.studio.ui.activity.applyproject.adapter.DialogProjectSelectAdapter
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 * 搜索选择弹框: each change of the search text is handed to callback with a result callback that
 * fills the list with the names found; tapping a name gives its index in that list to
 * selectCallback and closes the dialog. With isHospital a footer offers to call customer service
 * to report a missing institution.
 */
class CommonSearchSelectDialog(
    @get:JvmName("getContext_2") val context: BaseActivity,
    val title: String,
    private val hint: String,
    val callback: iResult2OParamCallback<String, iResult1ParamCallback<List<String>>>,
    val selectCallback: iResult1ParamCallback<Int>,
    private val isHospital: Boolean = false
) : Dialog(context, R.style.MyDialog) {

    /**
     * Built lazily and kept for the dialog's lifetime, so every show reuses the same adapter and
     * its current list.
     */
    val selectAdapter: DialogProjectSelectAdapter by lazy { DialogProjectSelectAdapter() }

    /** The text of the latest search; results of an older search that come back later are dropped. */
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_common_search_select)
        findViewById<TextView>(R.id.tv_title).text = title
        val rvSelect = findViewById<RecyclerView>(R.id.rv_select)
        rvSelect.layoutManager = LinearLayoutManager(context)
        rvSelect.adapter = selectAdapter
        // onCreate runs once per dialog instance, so the footer is added only once even if the
        // dialog is shown again.
        if (isHospital) {
            val footer = layoutInflater.inflate(R.layout.footer_request_department, rvSelect, false)
            selectAdapter.addFooterView(footer)
            footer.findViewById<ShapeTextView>(R.id.tv_request_select).singleClick {
                CommonPhoneCallDialog(context, "联系客服提报所在机构", context.getString(R.string.common_phone_2860)).show()
            }
        }
        // position is the index in the adapter's current data, which is the latest names list the
        // caller returned, so the caller must resolve it against that list.
        selectAdapter.singleOnItemClick { _, _, position ->
            selectCallback.callback(position)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).singleClick { dismiss() }
        val etSearch = findViewById<EditText>(R.id.et_search)
        etSearch.hint = hint
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming means text made only of spaces counts as empty and clears the list
                // without calling callback.
                search(s?.toString()?.trim() ?: "")
            }
        })
    }

    private fun search(text: String) {
        // Set before the request so the check in the reply compares against the newest text. For
        // example, typing "ab" then "abc" makes a late reply for "ab" fail text == keyword and be
        // ignored.
        keyword = text
        if (text.isEmpty()) {
            selectAdapter.setNewInstance(arrayListOf())
            return
        }
        // The reply may come at once or later. ArrayList(names) gives the adapter its own copy, so
        // the caller's list is not held.
        callback.callback(text, object : iResult1ParamCallback<List<String>> {
            override fun callback(names: List<String>) {
                if (text == keyword) {
                    selectAdapter.setNewInstance(ArrayList(names))
                }
            }
        })
    }

    override fun show() {
        // Attributes are changed after super.show() so they apply to the created window: bottom
        // gravity, full width and 90% of screen height (a 2000 px screen gives 1800 px). The decor
        // padding is zeroed so the panel reaches the screen edges.
        super.show()
        window?.let {
            val wl = it.attributes
            wl.gravity = Gravity.BOTTOM
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            wl.height = (it.context.resources.displayMetrics.heightPixels * 0.9).toInt()
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = wl
        }
    }
}
