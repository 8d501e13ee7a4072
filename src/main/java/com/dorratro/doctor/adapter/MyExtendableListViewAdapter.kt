/*
 * Binds a two-level patient list to an ExpandableListView, with each group taken from firstList
 * and its child rows from that group's mlist. The host fills firstList, sets tpye to pick a child
 * layout, and registers a MyClickListener. The list then calls the count, getter and view methods
 * to build each row. Group rows show the total and warning counts, and child rows show one
 * patient's details, avatar, warning data and status icons. Taps on child rows either open
 * PatientFileActivity directly or go back to the listener with an id chosen by the group's sortId.
 */
package com.dorratro.doctor.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.PatientData
import com.dorratro.doctor.entity.patient.PatientInformation
import com.dorratro.doctor.view.CircleImageView
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.doctor.view.PatientDialog
import com.dorratro.studio.ui.activity.PatientFileActivity

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * mcontext is kept for building PatientDialog instances; other lookups use the bound view's own
 * context.
 */
class MyExtendableListViewAdapter(private val mcontext: Context) : BaseExpandableListAdapter() {

    //定义父列表填充的ArrayList
    var firstList: MutableList<PatientData> = ArrayList()

    //定义子列表填充的ArrayList
    var secondList: MutableList<PatientInformation> = ArrayList()
    /**
     * Chooses the child layout. When true, cv_1 is hidden and the sml_2 swipe row is shown with a
     * warning-tinted background. When false, cv_1 shows and sml_2 is hidden. Changes only affect
     * rows bound after the flag is set.
     */
    var tpye: Boolean = false
    /**
     * The number of groups is just the size of firstList, so firstList must be replaced or edited
     * before the list is refreshed.
     */
    override fun getGroupCount(): Int {
        return firstList.size
    }

    /**
     * Refills the shared secondList from the group's mlist and returns its size. A null or empty
     * mlist leaves secondList empty and gives 0. Each call overwrites whatever another group left
     * in secondList.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        secondList.clear()
        if (firstList[groupPosition].mlist != null && firstList[groupPosition].mlist.size > 0) {
            secondList.addAll(firstList[groupPosition].mlist)
        }
        return secondList.size
    }

    /**
     * Returns only the group's name rather than the PatientData object.
     */
    override fun getGroup(groupPosition: Int): Any {
        return firstList[groupPosition].name
    }

    /**
     * Rebuilds secondList from this group's mlist the same way getChildrenCount does, then returns
     * the name at childPosition. An out-of-range childPosition throws from the list index.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        secondList.clear()
        if (firstList[groupPosition].mlist != null && firstList[groupPosition].mlist.size > 0) {
            secondList.addAll(firstList[groupPosition].mlist)
        }
        return secondList[childPosition].name
    }

    /**
     * Group ids are the group positions themselves, so a group's id changes if firstList is
     * reordered.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * A child id is only its position inside its group, so the same id repeats across groups.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Tells the list that the position-based ids above identify the same item across data changes.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Holds the inflated group row; each field lookup is done with findViewById at bind time.
     */
    class GroupViewHolder(view: View) {
        val parentView = view
    }


    /**
     * Holds the inflated child row, which is stored in the view's tag so a recycled view can be
     * rebound.
     */
    class ChildViewHolder(view: View) {
        val parentView = view
    }


    /**
     * Binds a group row with its name and total, then either the sortId-4 button or the warning
     * count, then the expand arrow.
     */
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder: GroupViewHolder
        // A recycled convertView is expected to carry a GroupViewHolder in its tag, which is set
        // the first time the row is inflated.
        val view = if (convertView == null) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_expandablelistview_1, parent, false)
            holder = GroupViewHolder(view)
            view.tag = holder
            view
        } else {
            holder = convertView.tag as GroupViewHolder
            convertView
        }
        with(holder.parentView) {
            findViewById<TextView>(R.id.tv_item_expandablelistview).text =
                firstList[groupPosition].name
            findViewById<TextView>(R.id.tv_item_expandablelistview_num1).text =
                "共" + firstList[groupPosition].total_num + "人"
            // Groups with sortId 4 hide the icon and warning count and show the action button
            // instead. All other groups show the count and hide the button.
            if (firstList[groupPosition].sortId == 4) {
                findViewById<ImageView>(R.id.iv).visibility = View.GONE
                findViewById<TextView>(R.id.tv_item_expandablelistview_num2).visibility = View.GONE
                findViewById<TextView>(R.id.btn_item_expandablelistview).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_item_expandablelistview_num2).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.btn_item_expandablelistview).visibility = View.GONE
                // Counts the children whose is_warning is 1. For example, three patients with
                // is_warning values 1, 0, 1 give the label 预警2人.
                val mlist = firstList[groupPosition].mlist
                var num = 0
                mlist.forEach {//预警总人数
                    if (it.is_warning == 1) {
                        num += 1
                    }
                }
                findViewById<TextView>(R.id.tv_item_expandablelistview_num2).text =
                    "预警" + num + "人"
            }


            // The arrow image is picked from isExpanded on every bind, because a recycled row may
            // still show the state of the row it came from.
            if (isExpanded) {
                findViewById<ImageView>(R.id.iv_item_expandablelistview).setImageResource(R.mipmap.arrow_drop_down)
            } else {
                findViewById<ImageView>(R.id.iv_item_expandablelistview).setImageResource(R.mipmap.arrow_drop_down_copy)
            }

            // Sets a new click handler on every bind, so a recycled button reports the id of the
            // group it is bound to now.
            findViewById<TextView>(R.id.btn_item_expandablelistview).onClick {
                myClickListener?.onGroupClick(firstList[groupPosition].id)
            }

        }
        return view
    }

    /**
     * Binds one patient row. It covers the warning block, swipe permission, name and sex/age text,
     * the next-visit date, the avatar, the visit level badge and the status icons, then attaches
     * the tap handlers.
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder: ChildViewHolder
        // The underline flag on tv_date_3 is set only when the row is inflated. Recycled rows keep
        // it, so it is not set again on later binds.
        val view = if (convertView == null) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_patient_list, parent, false)
            view.findViewById<TextView>(R.id.tv_date_3).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            holder = ChildViewHolder(view)
            view.tag = holder
            view
        } else {
            holder = convertView.tag as ChildViewHolder
            convertView
        }
        // Reads the patient straight from the group's mlist rather than from secondList, so this
        // bind does not depend on which group last filled secondList.
        holder.parentView.run {
            val patientInformation: PatientInformation =
                firstList[groupPosition].mlist[childPosition]

            // The warning line, the warning layout and yiText1 all show only when warning_info is
            // present. If it is present, the block further down picks which of yiText1 or yiText2
            // stays visible.
            val show = if (patientInformation.warning_info != null) View.VISIBLE else View.GONE
            findViewById<View>(R.id.line).visibility = show
            findViewById<RelativeLayout>(R.id.yiRL).visibility = show
            findViewById<CommonShapeButton>(R.id.yiText1).visibility = show

            // Swiping is turned on for both swipe layouts only in the first group. Every other
            // group has swiping turned off on every bind, so recycled rows do not keep it.
            if (groupPosition == 0) {
                findViewById<SwipeMenuLayout>(R.id.sml_1).isSwipeEnable = true
                findViewById<SwipeMenuLayout>(R.id.sml_2).isSwipeEnable = true
            } else {
                findViewById<SwipeMenuLayout>(R.id.sml_1).isSwipeEnable = false
                findViewById<SwipeMenuLayout>(R.id.sml_2).isSwipeEnable = false
            }
            findViewById<TextView>(R.id.name).text = patientInformation.name
            findViewById<TextView>(R.id.tv_name_2).text = patientInformation.name

            // An age of 0 is shown as a dash. For example, sex 1 with age 45 gives 女 | 45岁, and
            // sex 0 with age 0 gives 男 | -岁.
            val yin = if (patientInformation.age == 0) "-" else patientInformation.age

            findViewById<TextView>(R.id.tvSex).text =
                if (patientInformation.sex == 0) "男 | $yin" + "岁" else "女 | $yin" + "岁"
            findViewById<TextView>(R.id.tv_sex_2).text =
                if (patientInformation.sex == 0) "男 | $yin" + "岁" else "女 | $yin" + "岁"

            // The value 未预约 shows the bare label plus the underlined tv_date_3 prompt.
            if (patientInformation.next_visit_time == "未预约") {
                findViewById<TextView>(R.id.tv_date_2).setText("下次就诊：")
                findViewById<TextView>(R.id.tv_date_3).apply {
                    visibility = View.VISIBLE
                }
            } else {

                // Any other value needs at least 10 characters. Characters 2 through 9 are kept
                // and dashes become slashes, so a yyyy-MM-dd value is shown as yy/MM/dd.
                findViewById<TextView>(R.id.tv_date_2).text =
                    "下次就诊：" + patientInformation.next_visit_time.substring(
                        2,
                        10
                    ).replace("-", "/")
                findViewById<TextView>(R.id.tv_date_3).visibility = View.GONE
            }
            // A SimpleTarget is not tied to the avatar view, so the avatar is tagged with the bound
            // patient and a late image load for an earlier patient is ignored.
            findViewById<CircleImageView>(R.id.avatar).setTag(R.id.avatar, patientInformation)
            // The placeholder only applies to a view target, so it does not fill the avatar here.
            // The callback writes the loaded drawable to both the avatar and avatar_2.
            Glide.with(context).load(patientInformation.photo)
                .placeholder(R.mipmap.ic_wrong_head)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        if (findViewById<CircleImageView>(R.id.avatar).getTag(R.id.avatar) !== patientInformation) return
                        findViewById<CircleImageView>(R.id.avatar).setImageDrawable(resource)
                        findViewById<CircleImageView>(R.id.avatar_2).setImageDrawable(resource)
                    }

                })

            // This block runs only for rows with warning data and fills the time, value, unit and
            // type.
            patientInformation.warning_info?.apply {
                // The time needs at least 16 characters. The first 16 are kept with dashes turned
                // into slashes, so a yyyy-MM-dd HH:mm prefix becomes yyyy/MM/dd HH:mm.
                findViewById<TextView>(R.id.tv_time).text =
                    this.time.substring(0, 16).replace("-", "/")
                findViewById<TextView>(R.id.tv_mun).text = this.data
                findViewById<TextView>(R.id.dan).text = this.unit
                findViewById<TextView>(R.id.tv_type).text = this.typeStr
                // Each branch hides one of yiText1 and yiText2 and leaves the other visible, so
                // exactly one label shows.
                if (this.genre_type == 1) {
                    findViewById<CommonShapeButton>(R.id.yiText2).visibility = View.GONE
                    findViewById<CommonShapeButton>(R.id.yiText1).visibility = View.VISIBLE
                    findViewById<CommonShapeButton>(R.id.yiText1).text = "${this.typeStr}异常"
                } else {
                    findViewById<CommonShapeButton>(R.id.yiText1).visibility = View.GONE
                    findViewById<CommonShapeButton>(R.id.yiText2).visibility = View.VISIBLE
                    findViewById<CommonShapeButton>(R.id.yiText2).text = "${this.typeStr}异常"
                }

            }

            if (tpye) {
                findViewById<CardView>(R.id.cv_1).visibility = View.GONE
                findViewById<SwipeMenuLayout>(R.id.sml_2).visibility = View.VISIBLE
                if (patientInformation.is_warning == 1) {//预警
                    findViewById<RelativeLayout>(R.id.rlt).setBackgroundColor(resources.getColor(R.color.common_selected))
                } else {
                    findViewById<RelativeLayout>(R.id.rlt).setBackgroundColor(Color.WHITE)
                }
            } else {
                findViewById<CardView>(R.id.cv_1).visibility = View.VISIBLE
                findViewById<SwipeMenuLayout>(R.id.sml_2).visibility = View.GONE
            }

            // A visit_level of 0 hides the badge. Levels below 24 load the mipmap named v plus the
            // level, and anything from 24 up uses v24. For example, 7 gives v7 and 30 gives v24.
            if (patientInformation.visit_level == 0) {
                findViewById<ImageView>(R.id.iv_1).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_1).visibility = View.VISIBLE
                if (patientInformation.visit_level < 24) {
                    findViewById<ImageView>(R.id.iv_1).setImageResource(
                        getImageID(
                            "v${patientInformation.visit_level}",
                            context
                        )
                    )
                } else {
                    findViewById<ImageView>(R.id.iv_1).setImageResource(
                        getImageID(
                            "v24",
                            context
                        )
                    )
                }
            }

            // A null or empty phone number picks the smartphone icon, and any other value picks
            // smartphone_copy.
            val cell = patientInformation.cell
            if (cell == null || cell.isEmpty()) {
                findViewById<ImageView>(R.id.iv_2).setImageResource(R.mipmap.smartphone)
            } else {
                findViewById<ImageView>(R.id.iv_2).setImageResource(R.mipmap.smartphone_copy)
            }
            // Both copies of the quality and care icons (the ivb_ and iv_ ones) get the same
            // image, so each layout variant shows the same state.
            if (patientInformation.is_quality == 0) {
                findViewById<ImageView>(R.id.ivb_3).setImageResource(R.mipmap.quality_nocontrol)
                findViewById<ImageView>(R.id.iv_3).setImageResource(R.mipmap.quality_nocontrol)
            } else {
                findViewById<ImageView>(R.id.ivb_3).setImageResource(R.mipmap.quality_control)
                findViewById<ImageView>(R.id.iv_3).setImageResource(R.mipmap.quality_control)
            }
            if (patientInformation.is_care == 0) {
                findViewById<ImageView>(R.id.ivb_4).setImageResource(R.mipmap.ic_contact_weiguanzhu)
                findViewById<ImageView>(R.id.iv_4).setImageResource(R.mipmap.ic_contact_weiguanzhu)
            } else {
                findViewById<ImageView>(R.id.ivb_4).setImageResource(R.mipmap.ic_contact_yiguanzhu)
                findViewById<ImageView>(R.id.iv_4).setImageResource(R.mipmap.ic_contact_yiguanzhu)
            }


            // Opens a PatientDialog with true as its flag. The positive button reports back
            // through onChildClickBind, and the negative button does nothing.
            findViewById<LinearLayout>(R.id.slide).onClick {
                val patientDialog =
                    PatientDialog(mcontext, patientInformation, true)
                patientDialog.show()
                // The listener is attached after show(). It reads firstList again when clicked, so
                // it uses the data present at click time rather than at bind time.
                patientDialog.setOnClickBottomListener(object :
                    PatientDialog.OnClickBottomListener {

                    override fun onPositiveClick() {
                        val mlist = firstList[groupPosition].mlist
                        val id = mlist[childPosition].id.toString()
                        val userId = mlist[childPosition].user_id.toString()
                        val is_care = mlist[childPosition].is_care
                        // Groups with sortId 5 report the patient's user_id, and all other groups
                        // report the record id. is_care is passed through unchanged.
                        if (firstList[groupPosition].sortId ==
                            5
                        ) {
                            myClickListener?.onChildClickBind(userId, is_care)
                        } else {
                            myClickListener?.onChildClickBind(id, is_care)
                        }

                    }

                    override fun onNegtiveClick() {

                    }

                })
            }

            // The same flow as slide, except the dialog is built with false.
            findViewById<LinearLayout>(R.id.slide2).onClick {
                val patientDialog =
                    PatientDialog(mcontext, patientInformation, false)
                patientDialog.show()
                patientDialog.setOnClickBottomListener(object :
                    PatientDialog.OnClickBottomListener {

                    override fun onPositiveClick() {
                        val mlist = firstList[groupPosition].mlist
                        val id = mlist[childPosition].id.toString()
                        val userId = mlist[childPosition].user_id.toString()
                        val is_care = mlist[childPosition].is_care
                        if (firstList[groupPosition].sortId ==
                            5
                        ) {
                            myClickListener?.onChildClickBind(userId, is_care)
                        } else {
                            myClickListener?.onChildClickBind(id, is_care)
                        }

                    }

                    override fun onNegtiveClick() {

                    }

                })
            }


            // The card and the rlt row both open PatientFileActivity with the patient's user_id as
            // a string plus the photo value.
            findViewById<CardView>(R.id.cardView).onClick {
                context.startActivity<PatientFileActivity>(
                    "id" to patientInformation.user_id.toString(),
                    "photo" to patientInformation.photo
                )
            }
            findViewById<RelativeLayout>(R.id.rlt).onClick {
                context.startActivity<PatientFileActivity>(
                    "id" to patientInformation.user_id.toString(),
                    "photo" to patientInformation.photo
                )
            }


            // Tapping either care icon calls onChildClick rather than onChildClickBind, using the
            // same rule: sortId 5 sends user_id and other groups send id.
            findViewById<ImageView>(R.id.iv_4).onClick {

                val mlist = firstList[groupPosition].mlist
                val id = mlist[childPosition].id.toString()
                val userId = mlist[childPosition].user_id.toString()
                val is_care = mlist[childPosition].is_care
                if (firstList[groupPosition].sortId == 5) {
                    myClickListener?.onChildClick(userId, is_care)
                } else {
                    myClickListener?.onChildClick(id, is_care)
                }

            }
            findViewById<ImageView>(R.id.ivb_4).onClick {
                val mlist = firstList[groupPosition].mlist
                val id = mlist[childPosition].id.toString()
                val is_care = mlist[childPosition].is_care
                val userId =
                    mlist[childPosition].user_id.toString()
                if (firstList[groupPosition].sortId ==
                    5
                ) {
                    myClickListener?.onChildClick(userId, is_care)
                } else {
                    myClickListener?.onChildClick(id, is_care)
                }

            }
        }
        return view
    }

    // Looks up a mipmap resource id by its name
    private fun getImageID(name: String, context: Context): Int {
        // getIdentifier returns 0 when no mipmap has that name.
        return context.resources.getIdentifier(name, "mipmap", context.packageName)
    }

    /**
     * Callbacks the host implements. The adapter calls them only through a safe call, so nothing
     * happens until setMyClickListener is called.
     */
    interface MyClickListener {
        fun onGroupClick(groupId: String)
        fun onChildClick(childId: String, is_care: Int)
        fun onChildClickBind(childId: String, is_care: Int)
    }

    /**
     * Every child row reports itself as selectable.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Null until setMyClickListener is called. Until then every tap that would notify the host is
     * skipped.
     */
    private var myClickListener: MyClickListener? = null

    /**
     * Replaces any earlier listener. Handlers already attached read this field when clicked, so
     * they use the new listener.
     */
    fun setMyClickListener(myClickListener: MyClickListener) {
        this.myClickListener = myClickListener
    }
}
