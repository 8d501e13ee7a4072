/*
 * Feeds an ExpandableListView with string group headers, each followed by a list of
 * PatientInformation rows. setData swaps both lists at once and calls notifyDataSetChanged.
 * groupList and childList must stay index-aligned, because child counts and rows are looked up by
 * group position. Child rows are drawn by PatientListViewHolder, which reports clicks back to this
 * adapter. Of those callbacks, only onChildClick is passed on to the listener set through
 * setMyClickListener; the other two do nothing.
 */
package com.dorratro.doctor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.PatientInformation

class ReverseListViewAdapter : BaseExpandableListAdapter(), PatientListViewHolder.MyClickListener {
    /**
     * Entry i is the header for childList[i], so a header without a matching child list throws in
     * getChildrenCount.
     */
    var groupList: ArrayList<String> = arrayListOf()
    var childList: ArrayList<ArrayList<PatientInformation>> = arrayListOf()

    /**
     * Null until setMyClickListener is called; until then the safe call drops child clicks.
     */
    private var myClickListener: MyClickListener? = null

    override fun onChildClickUnBind(childId: String) {

    }

    override fun onChildClick(childId: String, is_care: Int) {
        myClickListener?.onChildClick(childId, is_care)
    }

    override fun onGroupClick(groupId: String) {

    }


    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childList[groupPosition].size
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return childList[groupPosition][childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var converView = convertView
        val holder: GroupViewHolder
        // Views are inflated and cached only when no recycled row is offered; a recycled row
        // reuses the holder stored in its tag.
        if (converView == null) {
            converView = LayoutInflater.from(parent.context).inflate(R.layout.item_reserve_top, parent, false)
            holder = GroupViewHolder()
            holder.tvTitle = converView!!.findViewById<View>(R.id.time) as TextView
            holder.view1 = converView.findViewById<View>(R.id.view1)
            converView.tag = holder
        } else {
            holder = converView.tag as GroupViewHolder
        }
        // Only the first group shows the top divider
        if (groupPosition == 0) {
            holder.view1!!.visibility = View.VISIBLE
        } else {
            holder.view1!!.visibility = View.GONE
        }



        holder.tvTitle!!.text = groupList[groupPosition]
        return converView!!
    }


    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var converView = convertView
        val holder: PatientListViewHolder
        if (converView == null) {
            converView = LayoutInflater.from(parent.context).inflate(R.layout.item_patient_list, parent, false)
            // The 2 is passed to PatientListViewHolder as it stands. Registering this adapter as
            // its listener routes row clicks through onChildClick above.
            holder = PatientListViewHolder(converView, parent.context, 2)
            holder.setMyClickListener(this)
            converView.tag = holder
        } else {
            holder = converView.tag as PatientListViewHolder
        }
        holder.setData(childList[groupPosition][childPosition])
        // Hides the view2 divider only under the last row of the last group. For example, with 2
        // groups of 3 rows, only group 1 row 2 hides it. Both branches must set visibility because
        // rows are recycled.
        if (groupPosition == groupList.size - 1 && childPosition == childList[groupPosition].size - 1) {
            holder.itemView.findViewById<View>(R.id.view2).visibility = View.GONE
        } else {
            holder.itemView.findViewById<View>(R.id.view2).visibility = View.VISIBLE
        }
        return converView!!
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    class GroupViewHolder {
        var tvTitle: TextView? = null
        var view1: View? = null
    }


    /**
     * Keeps references to the caller's lists, not copies, so later changes to them show only after
     * another notifyDataSetChanged.
     */
    fun setData(group: ArrayList<String>, child: ArrayList<ArrayList<PatientInformation>>) {
        this.groupList = group
        this.childList = child
        this.notifyDataSetChanged()
    }

    fun setMyClickListener(myClickListener: MyClickListener) {
        this.myClickListener = myClickListener

    }

    /**
     * Callback for whoever registers through setMyClickListener; it receives the child id and
     * is_care value forwarded from a row click.
     */
    interface MyClickListener {
        fun onChildClick(childId: String, is_care: Int)

    }
}
