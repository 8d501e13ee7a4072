/*
 * Binds one PatientInformation record into a RecyclerView row that holds a card-style part (cv_1,
 * bottomRlt, sml_1) and a compact part (sml_2, rlt). Which parts show depends on the holder's
 * type, warning data, VIP flags and visit level. Callers set type, the swipe flag and the listener
 * through the setters before setData, because setData reads them while binding. Taps on the care
 * icons and on the swipe unbind buttons go to MyClickListener, and taps on the row open either the
 * patient file or a verification screen. photoTarget carries the avatar request from one bind to
 * the next so that it can be cleared.
 */
package com.dorratro.doctor.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.SafeVerifyActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.patient.PatientInformation
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.CircleImageView
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.doctor.view.PatientDialog
import com.dorratro.studio.ui.activity.PatientFileActivity
import org.jetbrains.anko.below
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * type defaults to 1 and isSwipeEnable to false. Both can be changed through setters, but they are
 * read only inside setData, so a change affects the next bind and leaves the views already bound
 * untouched.
 */
class PatientListViewHolder(itemView: View, private val context: Context, private var type: Int = 1, private var isSwipeEnable: Boolean = false) : RecyclerView.ViewHolder(itemView) {

    /**
     * Stays null until setMyClickListener is called. Every dispatch uses ?., so clicks made before
     * that do nothing.
     */
    private var myClickListener: MyClickListener? = null

    /**
     * The Glide target of the avatar load currently in flight. The next setData clears it, so a
     * slow earlier load cannot finish after the holder is recycled and paint a different patient's
     * photo.
     */
    private var photoTarget: com.bumptech.glide.request.target.SimpleTarget<Drawable>? = null

    fun setSwipeEnable(b: Boolean) {
        isSwipeEnable = b
    }

    fun setType(a: Int) {
        type = a
    }

    @SuppressLint("SetTextI18n")
    fun setData(bean: PatientInformation) {
        val info: PatientInformation.WarnInfo? = bean.warning_info
        // Computed once from whether warning_info is non-null. Further down it sets line, yiRL and
        // yiText1, and the warning block later overrides yiText1 again.
        var warning_visible = if (info != null) View.VISIBLE else View.GONE //判断是否有预警数据
        val view = itemView.findViewById<View>(R.id.parent)
        // Swipe is switched off on both menus first. It is re-enabled from isSwipeEnable only
        // after the layout branch below has run.
        view.findViewById<SwipeMenuLayout>(R.id.sml_1).setSwipeEnable(false)
        view.findViewById<SwipeMenuLayout>(R.id.sml_2).setSwipeEnable(false)
        when (type) {
            1 -> {
                // With type 1, view1 shows only on the first row. Every other position, including
                // NO_POSITION (-1), hides it, which resets any value left behind by recycling.
                if (adapterPosition == 0) {
                    view.findViewById<View>(R.id.view1).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.view1).visibility = View.GONE
                }
            }
            else -> {
                // For any type other than 1, view1 is hidden. Type 2 selects the card parts, and
                // every other value selects sml_2 and tints rlt.
                itemView.findViewById<View>(R.id.view1).visibility = View.GONE
                when (type) {
                    2 -> {
                        view.findViewById<CardView>(R.id.cv_1).visibility = View.VISIBLE
                        view.findViewById<RelativeLayout>(R.id.bottomRlt).visibility = View.VISIBLE
                        view.findViewById<SwipeMenuLayout>(R.id.sml_2).visibility = View.GONE
                    }
                    else -> {
                        view.findViewById<CardView>(R.id.cv_1).visibility = View.GONE
                        view.findViewById<RelativeLayout>(R.id.bottomRlt).visibility = View.GONE
                        view.findViewById<SwipeMenuLayout>(R.id.sml_2).visibility = View.VISIBLE
                        // is_warning 1 gives the common_selected colour. Any other value sets
                        // white explicitly, so a recycled row never keeps the previous tint.
                        if(bean.is_warning == 1){
                            view.findViewById<RelativeLayout>(R.id.rlt).setBackgroundColor(view.resources.getColor(R.color.common_selected))
                        }else{
                            view.findViewById<RelativeLayout>(R.id.rlt).setBackgroundColor(Color.WHITE)
                        }
                    }

                }
                // The care icons get click handlers only in this non-1 branch. Each bind replaces
                // the handler, so the lambda captures the current bean.
                view.findViewById<ImageView>(R.id.iv_4).onClick {
                    isCollect(bean)
                }
                view.findViewById<ImageView>(R.id.ivb_4).onClick {
                    isCollect(bean)
                }
            }
        }

        view.findViewById<SwipeMenuLayout>(R.id.sml_1).setSwipeEnable(
                isSwipeEnable)
        view.findViewById<SwipeMenuLayout>(R.id.sml_2).setSwipeEnable(
                isSwipeEnable)

        view.findViewById<View>(R.id.line).visibility = warning_visible
        view.findViewById<RelativeLayout>(R.id.yiRL).visibility = warning_visible
        view.findViewById<CommonShapeButton>(R.id.yiText1).visibility = warning_visible
        view.findViewById<TextView>(R.id.name).text = bean.name
        view.findViewById<TextView>(R.id.tv_name_2).text = bean.name
        // Age 0 is shown as "-". Sex 0 picks the first label variant and any other value picks the
        // second; for example age 35 yields "... | 35岁" in both name areas.
        val age: Any = if (bean.age == 0) "-" else bean.age
        view.findViewById<TextView>(R.id.tvSex).text = if (bean.sex == 0) "男 | ${age}岁" else "女 | ${age}岁"
        view.findViewById<TextView>(R.id.tv_sex_2).text = if (bean.sex == 0) "男 | ${age}岁" else "女 | ${age}岁"

        // An empty last_time is written back into the bean as "0", which changes the model itself,
        // so the label then reads 0 months.
        if(bean.last_time.length ==0){
            bean.last_time = "0"
        }
        val lastCampTime = "-"
        val lastTime = bean.last_time
        view.findViewById<TextView>(R.id.tv_date_1).text = "距上次就诊："+lastTime+"个月"
        val next_camp_text = bean.before_begin_days
        // before_begin_days 0 shows "-" (from lastCampTime); for example, 12 shows "12天".
        view.findViewById<TextView>(R.id.tv_next_camp).text = "距下次开营："+(if(next_camp_text==0) lastCampTime else  next_camp_text.toString()+"天")
        view.findViewById<TextView>(R.id.tv_entry_status).text = bean.camp_status_format
        // next_visit_timestamp 0 shows tv_date_3 with the not-scheduled text. Otherwise the date
        // comes from next_visit_time: for a "YYYY-MM-DD..." string, substring(2, 10) gives
        // "YY-MM-DD", which becomes "YY/MM/DD". Strings shorter than 10 characters are shown as
        // they are.
        if (bean.next_visit_timestamp == 0) {
            view.findViewById<TextView>(R.id.tv_date_2).text = "下次就诊："
            view.findViewById<TextView>(R.id.tv_date_3).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_date_3).text = "未预约"
        } else {
            if (bean.next_visit_time.length >= 10) {
                view.findViewById<TextView>(R.id.tv_date_2).text = "下次就诊：" + bean.next_visit_time.substring(2, 10).replace("-", "/")
            } else {
                view.findViewById<TextView>(R.id.tv_date_2).text = "下次就诊：" + bean.next_visit_time
            }
            view.findViewById<TextView>(R.id.tv_date_3).visibility = View.INVISIBLE
            view.findViewById<TextView>(R.id.tv_date_3).text = ""
        }

        // The earlier request is cleared before any branch runs. The field is then nulled, so the
        // fallback branches leave no stale target behind.
        photoTarget?.let { Glide.with(context).clear(it) }
        photoTarget = null
        if(bean.photo != null){
            if (bean.photo!!.isNotEmpty()) {
                // One load fills both avatar and avatar_2 with the same drawable. ic_wrong_head
                // shows while the image loads, and a null or empty photo sets ic_wrong_head
                // directly.
                val t = object : com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                        view.findViewById<CircleImageView>(R.id.avatar).setImageDrawable(resource)
                        view.findViewById<CircleImageView>(R.id.avatar_2).setImageDrawable(resource)
                    }
                }
                photoTarget = Glide.with(context).load(bean.photo).placeholder(R.mipmap.ic_wrong_head).into(t)
            } else {
                view.findViewById<CircleImageView>(R.id.avatar).setImageResource(R.mipmap.ic_wrong_head)
                view.findViewById<CircleImageView>(R.id.avatar_2).setImageResource(R.mipmap.ic_wrong_head)
            }
        }else{
            view.findViewById<CircleImageView>(R.id.avatar).setImageResource(R.mipmap.ic_wrong_head)
            view.findViewById<CircleImageView>(R.id.avatar_2).setImageResource(R.mipmap.ic_wrong_head)
        }
        if (bean.warning_info != null) {
            //设置最近预警列表
            val warningInfo = bean.warning_info!!
            val genre_type = warningInfo.genre_type
            var warningStr = warningInfo.typeStr
            // time needs at least 16 characters; for example "YYYY-MM-DD HH:mm:ss" becomes
            // "YYYY/MM/DD HH:mm". A shorter string throws StringIndexOutOfBoundsException. tv_type
            // keeps the raw typeStr.
            view.findViewById<TextView>(R.id.tv_time).text = warningInfo.time.substring(0, 16).replace("-", "/")
            view.findViewById<TextView>(R.id.tv_type).text = warningStr
            view.findViewById<TextView>(R.id.tv_mun).text = warningInfo.data
            view.findViewById<TextView>(R.id.dan).text = warningInfo.unit
            // The 异常 suffix is appended only when it is missing, so it is never doubled. The
            // result is used only for the warning buttons.
            warningStr = if(warningStr.endsWith("异常")){
                warningStr
            }else{
                "${warningStr}异常"
            }
            // genre_type 1 uses yiText1 and any other value uses yiText2, so exactly one warning
            // button shows. This overrides the yiText1 visibility set from warning_visible.
            if (genre_type == 1) {
                view.findViewById<CommonShapeButton>(R.id.yiText2).visibility = View.GONE
                view.findViewById<CommonShapeButton>(R.id.yiText1).visibility = View.VISIBLE
                view.findViewById<CommonShapeButton>(R.id.yiText1).text = warningStr
            } else {
                view.findViewById<CommonShapeButton>(R.id.yiText1).visibility = View.GONE
                view.findViewById<CommonShapeButton>(R.id.yiText2).visibility = View.VISIBLE
                view.findViewById<CommonShapeButton>(R.id.yiText2).text = warningStr
            }
        } else {
            view.findViewById<CommonShapeButton>(R.id.yiText2).visibility = View.GONE
            view.findViewById<CommonShapeButton>(R.id.yiText1).visibility = View.GONE
        }
        // visit_level 0 hides the badge. Levels below 24 load the mipmap named "v" plus the level
        // through getImageID (7 gives v7), and 24 or higher is clamped to v24 (30 gives v24).
        if (bean.visit_level == 0) {
            view.findViewById<ImageView>(R.id.iv_1).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.iv_1).visibility = View.VISIBLE
            if (bean.visit_level < 24) {
                view.findViewById<ImageView>(R.id.iv_1).setImageResource(this.getImageID("v" + bean.visit_level))
            } else {
                view.findViewById<ImageView>(R.id.iv_1).setImageResource(this.getImageID("v24"))
            }
        }
        // For VIP rows (is_vip 1), a name equal to this fixed literal is replaced by cell in the
        // name field only; tv_name_2 keeps bean.name. The camp block shows and rlt11 hides.
        if (bean.is_vip == 0x01) {
            if (bean.name == "付费版控糖营用户" ) {
                view.findViewById<TextView>(R.id.name).text = bean.cell
            }
            view.findViewById<RelativeLayout>(R.id.rel_strengthen_camp).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.img_vip).visibility = View.INVISIBLE

            view.findViewById<RelativeLayout>(R.id.rlt11).visibility = View.GONE
            // The WeChat name is shown only when a nickname exists and hidden otherwise.
            if (bean.nick_name.isNotEmpty()) {
                view.findViewById<TextView>(R.id.tv_wx_name).text = "微信昵称:" + bean.nick_name
                view.findViewById<TextView>(R.id.tv_wx_name).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.tv_wx_name).visibility = View.GONE
            }

            // is_mmc_user 1 shows the date rows and anchors rel_strengthen_camp below tv_date_1.
            // Otherwise the dates become INVISIBLE, keeping their space, and the block is anchored
            // below ll1. New LayoutParams are built on each bind so rules from an earlier bind do
            // not pile up. topMargin 6 is in raw pixels.
            if (bean.is_mmc_user == 1) {
                view.findViewById<TextView>(R.id.tv_date_1).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_date_2).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_date_3).visibility = View.VISIBLE;
                view.findViewById<ImageView>(R.id.iv_1).visibility = View.VISIBLE
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.below(view.findViewById<TextView>(R.id.tv_date_1))
                params.addRule(RelativeLayout.ALIGN_START, R.id.name)
                params.topMargin = 6
                view.findViewById<RelativeLayout>(R.id.rel_strengthen_camp).layoutParams = params
            } else {
                view.findViewById<TextView>(R.id.tv_date_1).visibility = View.INVISIBLE
                view.findViewById<TextView>(R.id.tv_date_2).visibility = View.INVISIBLE
                view.findViewById<TextView>(R.id.tv_date_3).visibility = View.INVISIBLE
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.below(view.findViewById<LinearLayout>(R.id.ll1))
                params.addRule(RelativeLayout.ALIGN_START, R.id.name)
                params.topMargin = 6
                view.findViewById<RelativeLayout>(R.id.rel_strengthen_camp).layoutParams = params
                view.findViewById<ImageView>(R.id.iv_1).visibility = View.INVISIBLE
            }


        } else {
            // The non-VIP path restores what the VIP branch may have changed: the camp block is
            // hidden, rlt11 and the date rows show again, and tv_date_3 follows the same timestamp
            // rule used above.
            view.findViewById<ImageView>(R.id.img_vip).visibility = View.INVISIBLE
            view.findViewById<RelativeLayout>(R.id.rel_strengthen_camp).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.rlt11).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_wx_name).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_date_1).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_date_2).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_date_3).visibility = if (bean.next_visit_timestamp == 0) View.VISIBLE else View.INVISIBLE
        }


        // Only the icon changes. An empty cell selects smartphone and any other value selects
        // smartphone_copy.
        if (bean.cell.isEmpty()) {
            view.findViewById<ImageView>(R.id.iv_2).setImageResource(R.mipmap.smartphone)
        } else {
            view.findViewById<ImageView>(R.id.iv_2).setImageResource(R.mipmap.smartphone_copy)
        }
        if (bean.is_quality == 0) {
            view.findViewById<ImageView>(R.id.iv_3).setImageResource(R.mipmap.quality_nocontrol)
            view.findViewById<ImageView>(R.id.ivb_3).setImageResource(R.mipmap.quality_nocontrol)
        } else {
            view.findViewById<ImageView>(R.id.iv_3).setImageResource(R.mipmap.quality_control)
            view.findViewById<ImageView>(R.id.ivb_3).setImageResource(R.mipmap.quality_control)
        }

        // is_care 0 shows the not-followed icon on both layouts, and any other value shows the
        // followed one.
        if (bean.is_care == 0) {
            view.findViewById<ImageView>(R.id.iv_4).setImageResource(R.mipmap.ic_contact_weiguanzhu)
            view.findViewById<ImageView>(R.id.ivb_4).setImageResource(R.mipmap.ic_contact_weiguanzhu)
        } else {
            view.findViewById<ImageView>(R.id.iv_4).setImageResource(R.mipmap.ic_contact_yiguanzhu)
            view.findViewById<ImageView>(R.id.ivb_4).setImageResource(R.mipmap.ic_contact_yiguanzhu)
        }
        // cardView and rlt open the same flow. user_id is passed as its decimal string and turned
        // back into an Int on the direct path.
        view.findViewById<CardView>(R.id.cardView).onClick {
            goNewHuanZheDangAnActivity(bean.user_id.toString(), bean.photo ?: "", bean)
        }
        view.findViewById<RelativeLayout>(R.id.rlt).onClick {
            goNewHuanZheDangAnActivity(bean.user_id.toString(), bean.photo ?: "", bean)
        }
        //解绑（流侧滑）
        view.findViewById<LinearLayout>(R.id.slide).onClick {
            unBind(bean, true)
        }
        view.findViewById<LinearLayout>(R.id.slide2).onClick {
            unBind(bean, false)
        }
    }

    /**
     * An id of 0 falls back to user_id. The current is_care value goes to the listener with it,
     * and nothing changes here.
     */
    private fun isCollect(bean: PatientInformation) {
        if (bean.id == 0x00) {
            myClickListener?.onChildClick(bean.user_id.toString(), bean.is_care)
        } else {
            myClickListener?.onChildClick(bean.id.toString(), bean.is_care)
        }
    }

    /**
     * A new dialog is built on each tap. Only the positive button forwards user_id to the
     * listener, and the negative button does nothing. The button listener is attached after
     * show().
     */
    private fun unBind(bean: PatientInformation, isWx: Boolean) {
        val m_loadingDialog = PatientDialog(context, bean, isWx)
        m_loadingDialog.show()
        m_loadingDialog.setOnClickBottomListener(object : PatientDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                myClickListener?.onChildClickUnBind(bean.user_id.toString())
            }

            override fun onNegtiveClick() {

            }
        })
    }

    /**
     * All ids passed through these callbacks are decimal strings made from Int fields of
     * PatientInformation.
     */
    interface MyClickListener {
        fun onChildClick(childId: String, is_care: Int)

        fun onChildClickUnBind(childId: String)

        fun onGroupClick(groupId: String)
    }

    /**
     * user_id.toInt() on the direct path needs a numeric string, which holds for the callers here
     * because they pass Int.toString(). SafeVerifyActivity receives id as a String together with
     * the photo URL, or an empty string.
     */
    private fun goNewHuanZheDangAnActivity(user_id: String, photo: String, bean: PatientInformation) {
        // The gesture check is skipped when the saved last day equals today's date, or when no
        // gesture password is set.
        val last = SharePreUtils.getLastDay(context)
        val today = Utils.getCurrentDate()
        val gesture_pass = Session.getInstance().currentUser.docinfo.gesture_pass
        if (TextUtils.equals(last, today) || TextUtils.isEmpty(gesture_pass)) {
            context.startActivity<PatientFileActivity>("id" to user_id.toInt())
        } else {
            context.startActivity<SafeVerifyActivity>("id" to user_id, "photo" to photo)
        }
    }

    /**
     * Looks up a mipmap resource by name in this package and returns 0 when no resource has that
     * name.
     */
    private fun getImageID(name: String): Int {
        return context.resources.getIdentifier(name, "mipmap", context.packageName)
    }


    /**
     * Must be called before the user taps, since the click paths read the field only when a click
     * happens.
     */
    fun setMyClickListener(myClickListener: MyClickListener) {
        this.myClickListener = myClickListener
    }

}
