/*
 * Shows a bottom sheet where the user picks one member from a list and hands the pick to
 * onConfirmListener. onCreate inflates the layout, sizes the sheet, and then wires up the list
 * adapter and the two buttons. The dialog and its inner adapter share selectedMember: a row tap
 * writes it, and the dialog reads it to style the confirm button and to deliver the choice.
 */
package com.dorratro.studio.ui.activity.servicegroup

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse

class SelectReviewerDialog(
    context: Context,
    private val members: List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO>,
    private val initialSelectedMember: WorkroomTeamInfoResponse.DataDTO.InviteListDTO? = null
) : BottomSheetDialog(context) {

    /**
     * Called only when confirm is tapped with a selection present, and the dialog dismisses right
     * after.
     */
    var onConfirmListener: ((WorkroomTeamInfoResponse.DataDTO.InviteListDTO) -> Unit)? = null
    
    /**
     * If a member is passed in, confirm is enabled as soon as the sheet opens. A row tap replaces
     * the value, and nothing here sets it back to null.
     */
    private var selectedMember: WorkroomTeamInfoResponse.DataDTO.InviteListDTO? = initialSelectedMember
    private lateinit var rvReviewers: RecyclerView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var adapter: ReviewerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_reviewer)
        
        val bottomSheet = findViewById<View>(com.hjq.shape.R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
        
        // 设置固定高度
        val height = (450 * context.resources.displayMetrics.density).toInt()
        // 450 dp is turned into pixels, so a density of 3.0 gives 1350 px. If the sheet view or
        // its params are missing, the safe calls leave the size unchanged.
        bottomSheet?.layoutParams?.height = height
        bottomSheet?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        
        // 确保 Dialog 窗口也是全屏宽度
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // 初始化视图
        tvCancel = findViewById(com.jalravo.imcommon.R.id.tv_cancel)!!
        // The non-null assertions throw if the inflated layout lacks any of these ids.
        tvConfirm = findViewById(com.jalravo.session.R.id.tv_confirm)!!
        rvReviewers = findViewById(R.id.rv_reviewers)!!

        // 初始化 RecyclerView
        rvReviewers.layoutManager = LinearLayoutManager(context)
        // By the time this runs, the adapter has already set selectedMember and redrawn the rows,
        // so only the button state is left to refresh.
        adapter = ReviewerAdapter(members) { member ->
            selectedMember = member
            updateConfirmButtonState()
        }
        rvReviewers.adapter = adapter

        // 初始化确定按钮状态
        updateConfirmButtonState()

        // 设置点击事件
        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            selectedMember?.let {
                onConfirmListener?.invoke(it)
                dismiss()
            }
        }
    }

    /**
     * Reads tvConfirm, so it must run after that lateinit field has been assigned in onCreate.
     */
    private fun updateConfirmButtonState() {
        if (selectedMember != null) {
            tvConfirm.setTextColor(Color.parseColor("#FF8C00"))
            tvConfirm.isEnabled = true
        } else {
            tvConfirm.setTextColor(Color.parseColor("#999999"))
            tvConfirm.isEnabled = false
        }
    }

    /**
     * Declared inner so rows can read and write the dialog's selectedMember directly.
     */
    inner class ReviewerAdapter(
        private val list: List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO>,
        private val onSelect: (WorkroomTeamInfoResponse.DataDTO.InviteListDTO) -> Unit
    ) : RecyclerView.Adapter<ReviewerAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
            val tvName: TextView = view.findViewById(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
            val tvJobName: TextView = view.findViewById(R.id.tv_job_name)
            val ivCheckbox: ImageView = view.findViewById(R.id.iv_checkbox)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reviewer, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val member = list[position]
            holder.tvName.text = member.name
            holder.tvJobName.text = member.career_name

            // 加载头像
            GlideEngine.loadImage(holder.ivAvatar, member.photo)

            // Rows are matched by doc_id rather than by reference, so an initial member built as a
            // separate object still shows as checked.
            if (selectedMember?.doc_id == member.doc_id) {
                holder.ivCheckbox.setImageResource(R.drawable.checked)
            } else {
                holder.ivCheckbox.setImageResource(R.drawable.unchecked)
            }

            holder.itemView.setOnClickListener {
                selectedMember = member
                // Redraws every row so that the previously checked row switches back to unchecked.
                notifyDataSetChanged()
                onSelect(member)
            }
        }

        /**
         * An empty list shows no rows, and confirm then stays disabled unless an initial member
         * was given.
         */
        override fun getItemCount() = list.size
    }
}
