/*
 * Backs an expandable RecyclerView list built on com.wanjian.view's ExpandableAdapter, whose
 * groups are TjHuan entries and whose children are the GroupBean.MlistBean items in each group's
 * mlist. A group header shows the name, a head count and an arrow that follows the expand state,
 * and tapping the header toggles expansion. A child row shows a selection image, a circle-cropped
 * avatar, a masked name, sex, age, a client marker, a follower count and an alarm highlight.
 * Tapping the selection image reports the group and child index through MyClickListener, while
 * tapping the row opens PatientFileActivity. The constructor list is read directly on every bind,
 * so changes to it show once the adapter is refreshed.
 */
package com.dorratro.doctor.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.wanjian.view.ExpandableAdapter
import com.wanjian.view.NestedAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.TjHuan
import com.dorratro.doctor.entity.messagemanagement.GroupBean
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.CircleImageView
import com.dorratro.studio.ui.activity.PatientFileActivity

import jp.wasabeef.glide.transformations.CropCircleTransformation

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 添加患者
 */
class TianjiaPatientAdapter(private val list: MutableList<TjHuan>) : ExpandableAdapter<TianjiaPatientAdapter.GroupVH, TianjiaPatientAdapter.ChildViewHolder>() {

    override fun getGroupCount(): Int {
        return if (list.isEmpty()) 0 else list.size
    }

    override fun getChildCount(groupIndex: Int): Int {
        // A groupIndex equal to list.size, one past the last group, yields 0 children instead of
        // indexing out of range. Any other index reads that group's mlist size.
        return if (groupIndex == list.size) 0 else list[groupIndex].mlist.size
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupVH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_top1, parent, false)
        return GroupVH(itemView)
    }

    override fun onBindGroupViewHolder(holder: GroupVH, position: Int) {
        val itemView = holder.itemView;

        itemView!!.findViewById<TextView>(R.id.textName).text = list[position].name

        val textView = itemView.findViewById<TextView>(R.id.tv_item_expandablelistview_num1)
        // Head count text; for example, a group whose mlist holds 4 patients shows 共4人.
        textView.text = "共" + list[position].mlist.size + "人"

        // An empty group always shows the collapsed arrow, whatever its expand state; a non-empty
        // group's arrow follows isExpanded.
        if (list[position].mlist.isEmpty()) {
            itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).setImageResource(R.mipmap.arrow_drop_down_copy)
        } else {
            if (isExpanded(position)) {
                itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).setImageResource(R.mipmap.arrow_drop_down)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).setImageResource(R.mipmap.arrow_drop_down_copy)
            }
        }
        // The listener captures this bind's position and is set again on every bind, so a recycled
        // header toggles the group it currently shows. The arrow is switched here at once rather
        // than waiting for the next bind.
        itemView.onClick {
            if (isExpanded(position)) {
                collapseGroup(position)
                itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).setImageResource(R.mipmap.arrow_drop_down_copy)
            } else {
                expandGroup(position)
                itemView.findViewById<ImageView>(R.id.iv_item_expandablelistview).setImageResource(R.mipmap.arrow_drop_down)
            }
        }

    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        Log.d(NestedAdapter.TAG, ">>> onCreateChildViewHolder: $viewType")
        // Every viewType inflates the same child layout; the type is only logged.
        val view: View = when (viewType) {
            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_tianjiahuanzhe, parent, false)
        }
        return ChildViewHolder(view, parent.context)
    }

    override fun onBindChildViewHolder(holder: ChildViewHolder, groupIndex: Int, childIndex: Int) {
        val bean = list[groupIndex].mlist[childIndex]
        holder.setData(bean, groupIndex, childIndex)
    }

    /**
     * Gives each group its own type value, so no two groups share one; for example, group 0 is
     * type 1 and group 3 is type 4.
     */
    override fun getGroupItemViewType(groupIndex: Int): Int {
        return groupIndex + 1
    }

    override fun getChildItemViewType(groupIndex: Int, childIndex: Int): Int {
        return 1;
    }

    inner class GroupVH constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ChildViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null until this holder's first bind; afterwards it holds the custom-target avatar
         * request so setData can clear it.
         */
        private var avatarTarget: SimpleTarget<Drawable>? = null

        fun setData(bean: GroupBean.MlistBean, groupIndex: Int, childIndex: Int) {
            val parentView = itemView.findViewById<View>(R.id.parentView)
            // Both branches set the image, because the holder may be recycled from a row in the
            // other state.
            if (bean.isSelected) {
                parentView.findViewById<ImageView>(R.id.iv_item_expandablelistview_3).setImageResource(R.mipmap.ic_common_on)
            } else {
                parentView.findViewById<ImageView>(R.id.iv_item_expandablelistview_3).setImageResource(R.mipmap.ic_common_off)
            }

            // Two loads target the same avatar: the first goes through the session base URL with a
            // circle crop, the second loads the same cropped image and sets the drawable directly
            // when ready; its target is cleared when the row is bound again.
            avatarTarget?.let { Glide.with(context).clear(it) }
            Glide.with(context)
                    .load(Session.getInstance().getResourceBaseUrl(bean.photo))
                    .transform(CropCircleTransformation())
                    .placeholder(R.mipmap.ic_wrong_head)
                    .into(parentView.findViewById<CircleImageView>(R.id.iv_item_expandablelistview_1))

            avatarTarget = Glide.with(context)
                    .load(Session.getInstance().getResourceBaseUrl(bean.photo))
                    .transform(CropCircleTransformation())
                    .placeholder(R.mipmap.ic_wrong_head)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {//下载图片
                            parentView.findViewById<CircleImageView>(R.id.iv_item_expandablelistview_1).setImageDrawable(resource)
                        }
                    })

            // An empty or null name leaves the text blank rather than passing it to
            // Utils.nameHide.
            if (!TextUtils.isEmpty(bean.name)) {
                parentView.findViewById<TextView>(R.id.tv_item_expandablelistview).text = Utils.nameHide(bean.name)
            } else {
                parentView.findViewById<TextView>(R.id.tv_item_expandablelistview).text = ""
            }
            // Only the exact string "0" shows 男. Any other value, including an empty or null sex,
            // shows 女.
            if (!TextUtils.isEmpty(bean.sex) && bean.sex == "0") {
                parentView.findViewById<TextView>(R.id.tv_item_expandablelistview_sex).text = "男"
            } else {
                parentView.findViewById<TextView>(R.id.tv_item_expandablelistview_sex).text = "女"
            }

            parentView.findViewById<TextView>(R.id.tv_item_expandablelistview_age).text = Utils.getAgeFromBirthTime(bean.bday) + "岁"

            // A client value of 1 shows the marker. INVISIBLE rather than GONE keeps its space in
            // the layout, so rows line up whether or not the marker shows.
            if (bean.client==1) {
                parentView.findViewById<ImageView>(R.id.iv_item_expandablelistview_2).visibility = View.VISIBLE
            } else {
                parentView.findViewById<ImageView>(R.id.iv_item_expandablelistview_2).visibility = View.INVISIBLE
            }

            // Follower count text; for example, a care_num of 12 shows 12人关注.
            parentView.findViewById<TextView>(R.id.tv_item_expandablelistview_num).text = bean.care_num.toString() + "人关注"

            // An is_alarm of 1 paints the row with common_selected. Any other value restores the
            // btn_translate drawable, which a recycled row needs if it carried the highlight.
            if (bean.is_alarm == 1) {
                parentView.findViewById<LinearLayout>(R.id.ll_item_expandablelistview).setBackgroundColor(context.resources.getColor(R.color.common_selected))

            } else {
                parentView.findViewById<LinearLayout>(R.id.ll_item_expandablelistview).setBackgroundResource(R.drawable.btn_translate)

            }
            // Reports the indices captured at this bind. The adapter never changes bean.isSelected
            // itself, so a new state shows only after the data changes and the row is bound again.
            parentView.findViewById<ImageView>(R.id.iv_item_expandablelistview_3).setOnClickListener { myClickListener!!.onMyClick(groupIndex, childIndex) }
            // Opens the patient file, passing this row's user_id under the extra key "id"; the
            // holder's context starts the activity.
            parentView.setOnClickListener {
                val intent = Intent(context, PatientFileActivity::class.java)
                intent.putExtra("id", bean.user_id)
                context.startActivity(intent)
            }

        }

    }

    /**
     * Flips type and rebinds every visible row through notifyDataSetChanged.
     */
    fun setType() {
        type = !type
        this.notifyDataSetChanged()

    }

    /**
     * Must be set before any selection image is tapped, because the click handler dereferences it
     * with !!.
     */
    private var myClickListener: MyClickListener? = null
    private var type = true
    fun setMyClickListener(myClickListener: MyClickListener?) {
        this.myClickListener = myClickListener

    }

    /**
     * Receives the group and child index of the tapped selection image, matching the list
     * positions used in onBindChildViewHolder.
     */
    interface MyClickListener {
        fun onMyClick(groupPosition: Int, childPosition: Int)

    }

}
