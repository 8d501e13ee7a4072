/*
 * A bottom-sheet dialog that lets the user pick exactly one visibility option from a two-level
 * list and hands the whole edited list back through a callback. The dialog and its outer adapter
 * work on the same `data` list and keep the selection in each item's `checked` and `expand` flags.
 * `getSelectPosition` reads those flags to find the chosen row, and both levels of click handling
 * clear every other row so that only one stays checked. After each change, `updateConfirmBtn`
 * recolours the confirm button, and confirm is refused while nothing is checked.
 */
package com.dorratro.studio.ui.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.baseinterface.iResult0Callback
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DynamicVisibleResponse
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.studio.ext.singleClick

class DynamicVisibleDialog(val activity: Activity, val data: MutableList<DynamicVisibleResponse.DynamicVisible>, val callback: iResult1ParamDialogCallback<MutableList<DynamicVisibleResponse.DynamicVisible>>) : Dialog(activity, R.style.MyDialog) {

    /**
     * Built lazily on first use in `initList`; its callback lets taps inside a nested child list
     * recolour the confirm button.
     */
    private val dynamicOuterAdapter: DynamicVisibleOuterAdapter by lazy {
        DynamicVisibleOuterAdapter(activity, data, object : iResult0Callback {
            override fun callback() {
                updateConfirmBtn()
            }
        })
    }

    var requestData = mutableListOf<ProfessionResponse.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_dynamic_visible)
        // The order matters: the views exist only after `setContentView`, and `initData` calls
        // `updateConfirmBtn`, which looks up `tv_confirm`.
        initList()
        initData()
        initListener()
    }

    /**
     * A null list is a no-op.
     */
    private fun isCheckAllChild(data: MutableList<DynamicVisibleResponse.DynamicVisible>?, isChecked: Boolean) {
        data?.let {
            for (item in it) {
                item.checked = isChecked
            }
        }
    }

    /**
     * Returns the index of the last checked top-level row, or -1 if none is checked; the click
     * handlers keep at most one row checked. For example, with only index 2 checked it returns 2.
     */
    fun getSelectPosition(): Int {
        var position = -1
        for (i in data.indices) {
            if (data[i].checked) {
                position = i
            }
        }
        return position
    }

    private fun initListener() {
        dynamicOuterAdapter.addChildClickViewIds(R.id.cl_content)
        dynamicOuterAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cl_content -> {
                    // `getSelectPosition` indexes `data`, while these lines index
                    // `dynamicOuterAdapter.data`, so both must hold the same rows in the same
                    // order.
                    val oldPosition = getSelectPosition()
                    val newData = dynamicOuterAdapter.data[position]

                    // There are three cases. Tapping a new row while another is checked moves the
                    // selection. Tapping the checked row again unchecks and collapses it. Tapping
                    // with nothing checked selects the row. For example, with row 2 checked, a tap
                    // on row 0 clears row 2, checks row 0 and all its children, and rebinds rows 2
                    // and 0.
                    if (oldPosition != -1) {
                        val oldData = dynamicOuterAdapter.data[oldPosition]
                        if (oldPosition != position) {
                            oldData.checked = false
                            oldData.expand = false
                            isCheckAllChild(oldData.children, false)

                            newData.checked = true
                            newData.expand = true
                            isCheckAllChild(newData.children, true)

                            dynamicOuterAdapter.notifyItemChanged(oldPosition)
                            dynamicOuterAdapter.notifyItemChanged(position)
                        } else {
                            newData.expand = false
                            newData.checked = false
                            isCheckAllChild(newData.children, false)
                            dynamicOuterAdapter.notifyItemChanged(position)

                        }
                    } else {
                        newData.checked = true
                        newData.expand = true
                        isCheckAllChild(newData.children, true)
                        dynamicOuterAdapter.notifyItemChanged(position)
                    }
                    updateConfirmBtn()

                }
            }
        }

        findViewById<TextView>(R.id.tv_cancel).singleClick {
            dismiss()
        }
        // The dialog is passed to the callback along with the full list, flags included; nothing
        // here dismisses it.
        findViewById<ShapeTextView>(R.id.tv_confirm).singleClick {
            if (getSelectPosition() == -1) {
                ToastUtil.showCommonToast("至少选择一个类型")
            } else {
                callback.callback(this, data)
            }
        }
    }

    /**
     * One solid colour is used when nothing is selected and another once a row is checked; both
     * use the same `dp_6` corner radius.
     */
    fun updateConfirmBtn() {
        if (getSelectPosition() == -1) {
            findViewById<ShapeTextView>(R.id.tv_confirm).shapeDrawableBuilder.setSolidColor(Color.parseColor("#66F7830D")).setRadius(activity.resources.getDimension(R.dimen.dp_6)).intoBackground()
        } else {
            findViewById<ShapeTextView>(R.id.tv_confirm).shapeDrawableBuilder.setSolidColor(Color.parseColor("#F7830D")).setRadius(activity.resources.getDimension(R.dimen.dp_6)).intoBackground()

        }
    }

    private fun initData() {
        initDynamicData()
        updateConfirmBtn()
        dynamicOuterAdapter.setNewInstance(data)
    }

    /**
     * Rows that arrive already checked open only if they have children; unchecked rows keep their
     * incoming `expand` value.
     */
    private fun initDynamicData() {
        for (item in data) {
            if (item.checked) {
                item.expand = !(item.children == null || item.children.size == 0)
            }
        }
    }

    private fun initList() {
        //第一级title
        findViewById<RecyclerView>(R.id.rv_dynamic_visible).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_dynamic_visible).adapter = dynamicOuterAdapter
    }

    /**
     * The layout is applied after `super.show()`, so the window is bottom-aligned and fills the
     * screen in both directions with no decor padding.
     */
    override fun show() {
        super.show()
        val win = window
        if (win != null) {
            val lp = win.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            win.decorView.setPadding(0, 0, 0, 0)
            win.attributes = lp
        }
    }

    class DynamicVisibleOuterAdapter(val activity: Activity, data: MutableList<DynamicVisibleResponse.DynamicVisible>, val callback: iResult0Callback) :
        BaseQuickAdapter<DynamicVisibleResponse.DynamicVisible, BaseViewHolder>(R.layout.item_dynamic_visible_outer, data) {

        /**
         * Each bind redraws the row from its flags: the arrow and nested list appear only when
         * there are children, and `expand` decides the arrow icon and whether the nested list
         * shows.
         */
        override fun convert(holder: BaseViewHolder, item: DynamicVisibleResponse.DynamicVisible) {
            holder.setText(R.id.tv_dynamic_title, item.title)
                .setText(R.id.tv_dynamic_content, item.content)
                .setGone(R.id.iv_arrow_bottom, (item.children == null || item.children.size == 0))
            val ivSelect = holder.getView<ImageView>(R.id.iv_select)
            val arrowBottom = holder.getView<ImageView>(R.id.iv_arrow_bottom)
            val rvDynamicSecond = holder.getView<RecyclerView>(R.id.rv_dynamic_second)
            if (item.children != null && item.children.size != 0) {
                arrowBottom.visibility = View.VISIBLE
                if (item.expand) {
                    arrowBottom.setImageResource(R.mipmap.icon_arrow_top_grey)
                    rvDynamicSecond.visibility = View.VISIBLE
                } else {
                    arrowBottom.setImageResource(R.mipmap.icon_arrow_bottom_grey)
                    rvDynamicSecond.visibility = View.GONE
                }
                // A new child adapter and layout manager are created on every bind, so the click
                // listener below always closes over the current `item`.
                val mSecondAdapter = DynamicVisibleSecondAdapter(item.children)
                rvDynamicSecond.layoutManager = LinearLayoutManager(activity)
                rvDynamicSecond.adapter = mSecondAdapter
                rvDynamicSecond.isFocusableInTouchMode = false
                rvDynamicSecond.requestFocus()
                // The row icon has three states, based on how many children are checked: none,
                // all, or some. For example, with 3 children and 2 checked, the partial icon is
                // shown.
                val selectNum = childSelectNum(item.children)
                if (selectNum == 0) {
                    ivSelect.setImageResource(R.mipmap.icon_item_unselect)
                } else if (selectNum == item.children.size) {
                    ivSelect.setImageResource(R.mipmap.icon_item_select_dui)
                } else {
                    ivSelect.setImageResource(R.mipmap.icon_item_select_gang)
                }

                //子列表点击事件
                mSecondAdapter.setOnItemClickListener { adapter, view, position ->
                    mSecondAdapter.data[position].checked = !mSecondAdapter.data[position].checked
                    // The parent counts as checked while at least one child is checked. This is
                    // what getSelectPosition sees, so any other checked row is cleared here.
                    val selectChildNum = childSelectNum(item.children)
                    // Unchecking the last child unchecks the parent but leaves it expanded.
                    if (selectChildNum == 0) {
                        item.checked = false
                    } else {
                        item.checked = true
                        for (i in data.indices) {
                            val other = data[i]
                            if (other !== item && other.checked) {
                                other.checked = false
                                other.expand = false
                                other.children?.forEach { it.checked = false }
                                notifyItemChanged(i)
                            }
                        }
                    }
                    // Rebinds the parent row so its tri-state icon matches; the callback then lets
                    // the dialog recolour the confirm button.
                    notifyItemChanged(holder.layoutPosition)
                    callback.callback()
                }
            } else {
                // Rows without children show a plain checked or unchecked icon taken directly from
                // `item.checked`.
                rvDynamicSecond.visibility = View.GONE
                arrowBottom.visibility = View.GONE
                ivSelect.setImageResource(if (item.checked) R.mipmap.icon_item_select_dui else R.mipmap.icon_item_unselect)
            }
        }

        /**
         * An empty list gives 0.
         */
        fun childSelectNum(data: List<DynamicVisibleResponse.DynamicVisible>): Int {
            var count = 0
            for (dynamicVisible in data) {
                if (dynamicVisible.checked) {
                    count++
                }
            }
            return count
        }

    }

    class DynamicVisibleSecondAdapter(data: MutableList<DynamicVisibleResponse.DynamicVisible>) :
        BaseQuickAdapter<DynamicVisibleResponse.DynamicVisible, BaseViewHolder>(R.layout.item_dynamic_visible_second, data) {
        /**
         * Child rows only display their state; toggling is handled by the listener set in the
         * outer adapter.
         */
        override fun convert(holder: BaseViewHolder, item: DynamicVisibleResponse.DynamicVisible) {
            holder.setText(R.id.tv_dynamic_title, item.title).setText(R.id.tv_dynamic_content, item.content)
            holder.getView<ImageView>(R.id.iv_select).setImageResource(if (item.checked) R.mipmap.icon_item_select_dui else R.mipmap.icon_item_unselect)
        }
    }


}
