/*
 * Drives an expandable patient list where each PatientData is a group header whose children are
 * its patients, followed by one extra footer group. The footer's buttons toggle the shared
 * isShowEdit flag and call notifyDataSetChanged, so every header rebinds with the matching
 * controls. setType rebinds the children in the same way. A listener given to setMyClickListener
 * is passed to each child holder at bind time and also receives header-button clicks.
 */
package com.dorratro.doctor.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wanjian.view.ExpandableAdapter
import com.wanjian.view.NestedAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.PersonalizedWarningActivity
import com.dorratro.doctor.activity.XinJianFenZuActivity
import com.dorratro.doctor.entity.patient.PatientData
import com.dorratro.doctor.entity.patient.PatientInformation
import com.dorratro.doctor.view.CommonShapeButton

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class PatientManageAdapter(private val list: List<PatientData>) : ExpandableAdapter<PatientManageAdapter.GroupVH, PatientListViewHolder>() {
    /**
     * Only the footer buttons change this flag. It decides the footer's labels and which controls
     * headers with sortId 4 show.
     */
    private var isShowEdit = false
    private var myClickListener: PatientListViewHolder.MyClickListener? = null
    override fun getGroupCount(): Int {
        // The slot one past the data is the footer, so three groups give a count of four. An empty
        // list gives zero, so no footer is shown either.
        return if (list.isEmpty()) 0 else list.size + 1
    }

    override fun getChildCount(groupIndex: Int): Int {
        // The footer group at index list.size has no children.
        return if (groupIndex == list.size) 0 else list[groupIndex].mlist.size
    }

    override fun getGroupItemViewType(groupIndex: Int): Int {
        // 100 marks the footer. Data groups reuse their sortId as view type, and
        // onCreateGroupViewHolder inflates the header layout for any type other than 100.
        return if (groupIndex == list.size) 100 else list[groupIndex].sortId
    }


    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupVH {
        val context = parent.context
        return if (viewType == 100) {
            GroupVH(LayoutInflater.from(context).inflate(R.layout.footerview_huanzheguanli, parent, false))
        } else {
            GroupVH(LayoutInflater.from(context).inflate(R.layout.item_expandablelistview_1, parent, false))
        }
    }

    override fun onBindGroupViewHolder(holder: GroupVH, position: Int) {
        val itemView = holder.itemView
        // Here position is the group index, so the footer is the group at list.size.
        if (getGroupItemViewType(position) == 100) {//footview
            val editButton = itemView.findViewById<CommonShapeButton>(R.id.editBtn)
            editButton.onClick {
                //进入到编辑状态
                isShowEdit = true
                // The views are looked up again inside the handler, and the full rebind lets
                // headers pick up the new mode.
                itemView.findViewById<CommonShapeButton>(R.id.endBtn).text = "新增分组"
                itemView.findViewById<CommonShapeButton>(R.id.exitEdit).visibility = View.VISIBLE
                itemView.findViewById<CommonShapeButton>(R.id.editBtn).visibility = View.GONE
                notifyDataSetChanged()
            }

            val editExButton = itemView.findViewById<CommonShapeButton>(R.id.exitEdit)
            editExButton.onClick {
                //退出编辑状态
                isShowEdit = false
                itemView.findViewById<CommonShapeButton>(R.id.endBtn).text = "个性化预警"
                itemView.findViewById<CommonShapeButton>(R.id.exitEdit).visibility = View.GONE
                itemView.findViewById<CommonShapeButton>(R.id.editBtn).visibility = View.VISIBLE
                notifyDataSetChanged()
            }

            val endButton = itemView.findViewById<CommonShapeButton>(R.id.endBtn)
            endButton.onClick {//个性化预警 新增分组
                // The same button opens a different screen depending on edit mode, matching the
                // label the edit and exit handlers set.
                if (isShowEdit) {//新增分组
                    itemView.context.startActivity<XinJianFenZuActivity>()
                } else {
                    itemView.context.startActivity<PersonalizedWarningActivity>()
                }
            }
        } else {
            itemView.findViewById<TextView>(R.id.tv_item_expandablelistview).text = list[position].name

            itemView.findViewById<TextView>(R.id.tv_item_expandablelistview_num1).text = "共" + list[position].mlist.size + "人"

            itemView.findViewById<TextView>(R.id.tv_item_expandablelistview_num2).text = "预警" + list[position].alarm_num + "人"

            // Only groups with sortId 4 swap their alarm count and icon for the group button while
            // editing. All other groups always show the count and icon.
            if (list[position].sortId == 4) {
                if (isShowEdit) {//编辑状态
                    itemView.findViewById<ImageView>(R.id.iv).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_expandablelistview_num2).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.btn_item_expandablelistview).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_item_expandablelistview_num2).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.btn_item_expandablelistview).visibility = View.GONE
                }
            } else {
                itemView.findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_item_expandablelistview_num2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.btn_item_expandablelistview).visibility = View.GONE
            }

            // An empty group always shows the collapsed arrow, even when marked expanded.
            if (list[position].mlist.isEmpty()) {
                itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).
                        setImageResource(R.mipmap.arrow_drop_down_copy)
            } else if (isExpanded(position)) {
                itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).
                        setImageResource(R.mipmap.arrow_drop_down)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).
                        setImageResource(R.mipmap.arrow_drop_down_copy)
            }
            // The handler captures position at bind time and updates the arrow directly instead of
            // waiting for a rebind.
            itemView.onClick {
                if (isExpanded(position)) {
                    collapseGroup(position)
                    itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).
                            setImageResource(R.mipmap.arrow_drop_down_copy)
                } else {
                    expandGroup(position)
                    itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).
                            setImageResource(R.mipmap.arrow_drop_down)
                }
            }
            itemView.findViewById<TextView>(R.id.btn_item_expandablelistview).onClick {
                // The group's id, not its index, goes to the listener. Nothing happens when no
                // listener is set.
                myClickListener?.onGroupClick(list[position].id)
            }
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): PatientListViewHolder {
        Log.d(NestedAdapter.TAG, ">>> onCreateChildViewHolder: $viewType")
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_patient_list, parent, false)
        return PatientListViewHolder(view, parent.context)
    }

    private var type = true

    override fun onBindChildViewHolder(holder: PatientListViewHolder, groupIndex: Int, childIndex: Int) {
        // Only children of the group at index 1 can be swiped.
        if (groupIndex == 1) {
            holder.setSwipeEnable(true)
        } else {
            holder.setSwipeEnable(false)
        }
        // The child display type is 2 while type is true and 3 after setType flips it.
        holder.setType(
                if (type) {
                    2
                } else {
                    3
                })
        // The listener is forwarded on every bind, so holders bound before setMyClickListener
        // receive it once rebound.
        if (myClickListener != null) {
            holder.setMyClickListener(myClickListener!!)
        }
        // Children must be PatientInformation instances, or this cast throws.
        holder.setData(list[groupIndex].mlist[childIndex] as PatientInformation)
    }

    override fun getChildItemViewType(groupIndex: Int, childIndex: Int): Int {
        // Every child has the same view type, and onCreateChildViewHolder inflates the same row
        // whatever the type.
        return 1
    }

    fun setType() {
        // Toggles between the two child display types and rebinds every row to apply the change.
        type = !type
        notifyDataSetChanged()
    }

    fun setMyClickListener(myClickListener: PatientListViewHolder.MyClickListener) {
        this.myClickListener = myClickListener
    }

    inner class GroupVH(itemView: View) : RecyclerView.ViewHolder(itemView)

}
