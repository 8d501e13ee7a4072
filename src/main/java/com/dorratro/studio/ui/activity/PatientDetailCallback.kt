/*
 * Fills the patient file screen from a patient detail response. `success` reads the returned data
 * and writes it into the activity's views: name, contact, avatar, badges, disease and tag
 * summaries, and service-package status. It also copies the name, photo, remark, wechat, labels,
 * diseases and H5 URLs into fields on the activity. A sticky `PatientEvent` is built from the
 * activity's name and photo, so it must come after those two fields are assigned. Title bar clicks
 * go to `PatientDetailViewClickListener`, and service-package rendering goes to the activity's
 * `servicePackStatus0` or `servicePackStatus1`.
 */
package com.dorratro.studio.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.PatientEvent
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.PatientDetailReturn
import jp.wasabeef.glide.transformations.CropCircleTransformation
import org.simple.eventbus.EventBus

class PatientDetailCallback(private val activity: PatientFileActivity) : MySubscribe<PatientDetailReturn>(
    activity, false
) {
    override fun success(baseModel: PatientDetailReturn) {
        // A null or empty name shows placeholder text instead. The next line applies the same
        // emptiness test to pick one colour for the placeholder and another for a real name.
        activity.findViewById<TextView>(R.id.tv_name).setText(if (TextUtils.isEmpty(baseModel.getData().getUser_info().getName())) "(未完善信息)" else baseModel.getData().getUser_info().getName())
        activity.findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor(if (TextUtils.isEmpty(baseModel.getData().getUser_info().getName())) "#A7A7A7" else "#333333"))
        activity.findViewById<TextView>(R.id.tv_wz).setText(if (TextUtils.isEmpty(baseModel.getData().getUser_info().getShow_info())) "" else baseModel.getData().getUser_info().getShow_info())
        activity.findViewById<TextView>(R.id.tv_cell).setText(baseModel.getData().getUser_info().getCell())
        // `activity.name` keeps the raw value, so it can be null or empty even while the
        // placeholder is shown, and the sticky event below is built from it.
        activity.name = baseModel.getData().getUser_info().getName()
        // The remark tip is visible only when a remark exists; the remark text itself is only
        // stored on the activity here.
        activity.findViewById<ShapeTextView>(R.id.tv_remark_tip).setVisibility(if (TextUtils.isEmpty(baseModel.getData().getRemark())) View.GONE else View.VISIBLE)
        activity.str = baseModel.getData().getRemark()
        // `photo` is overwritten only when a head image URL is present; otherwise the activity
        // keeps the photo it already held, and that older value goes into the event.
        if (!TextUtils.isEmpty(baseModel.getData().getWechat().getHead_image())) {
            activity.photo = baseModel.getData().getWechat().getHead_image()
            // Loading through the application context means the Glide request is not bound to the
            // activity's lifecycle. The image is cropped to a circle, with the placeholder shown
            // until it loads.
            Glide.with(activity.getApplicationContext())
                .load(baseModel.getData().getWechat().getHead_image())
                .transform(CropCircleTransformation())
                .placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head)
                .dontAnimate()
                .into(activity.findViewById<View>(R.id.ivHead) as ImageView)
        }
        // 会员标识
        if (baseModel.getData().getUser_info().membership_flag) {
            activity.findViewById<ImageView>(R.id.iv_vip).setVisibility(View.VISIBLE)
        } else {
            activity.findViewById<ImageView>(R.id.iv_vip).setVisibility(View.GONE)
        }
        // 有会员路径时标题栏右侧显示会员信息入口
        if (baseModel.getData().getUser_info().membership_flag) {
            // The title bar entry is added only when a member also has a non-empty path. For a
            // member with an empty path, the title bar is left as it was. The click listener
            // receives the whole response.
            val membershipPath = baseModel.getData().getUser_info().membership_path
            if (membershipPath.length > 0) {
                activity.findViewById<TitlebarView>(R.id.tbv).setRightText("会员信息")
                activity.findViewById<TitlebarView>(R.id.tbv)
                    .setRightTextColor(R.color.app_common_orange)
                activity.findViewById<TitlebarView>(R.id.tbv)
                    .setOnViewClick(PatientDetailViewClickListener(activity, baseModel))
            }
        }


        // A sticky post keeps the last event under tag "user_info" for subscribers that register
        // later, and each new response replaces it.
        var patientEvent = PatientEvent(activity.name, activity.photo)
        EventBus.getDefault().postSticky(patientEvent, "user_info")
        activity.wechat = baseModel.getData().getWechat()
        activity.labels = baseModel.getData().getLabels()
        activity.classify_disease = baseModel.getData().classify_disease

        // Joins disease names with commas: names "A" and "B" build "A,B,", then the trailing comma
        // is removed to give "A,B". A null or empty list clears the text.
        if (activity.classify_disease != null && activity.classify_disease!!.size > 0) {
            val sb = StringBuilder()
            for (i in activity.classify_disease!!.indices) {
                sb.append(activity.classify_disease!!.get(i).getName()).append(",")
            }
            if (!TextUtils.isEmpty(sb) && sb.lastIndexOf(",")== sb.length - 1) {
                sb.deleteCharAt(sb.length - 1)
            }
            activity.findViewById<TextView>(R.id.tv_disease_text).setText(sb.toString())
        } else {
            activity.findViewById<TextView>(R.id.tv_disease_text).setText("")
        }


        // Uses the same comma join for labels. When there are none, the no-data view is shown in
        // place of the tag view and the tag text is cleared.
        if (activity.labels != null && activity.labels!!.size > 0) {
            activity.findViewById<TextView>(R.id.tv_tag_text_no_data)
                .setVisibility(View.GONE)
            activity.findViewById<ShapeTextView>(R.id.tv_tag_text).setVisibility(View.VISIBLE)
            val sb = StringBuilder()
            for (i in activity.labels!!.indices) {
                sb.append(activity.labels!!.get(i).getName()).append(",")
            }
            if (!TextUtils.isEmpty(sb) && sb.lastIndexOf(",")== sb.length - 1) {
                sb.deleteCharAt(sb.length - 1)
            }
            activity.findViewById<ShapeTextView>(R.id.tv_tag_text).setText(sb.toString())
        } else {
            activity.findViewById<TextView>(R.id.tv_tag_text_no_data)
                .setVisibility(View.VISIBLE)
            activity.findViewById<ShapeTextView>(R.id.tv_tag_text).setVisibility(View.GONE)
            activity.findViewById<ShapeTextView>(R.id.tv_tag_text).setText("")
        }
        // The status icon is shown when the IM switch is false and hidden when it is true.
        if (!baseModel.getData().getIm_switch()) {
            activity.findViewById<ImageView>(R.id.img_im_msg_status).setVisibility(View.VISIBLE)
        } else {
            activity.findViewById<ImageView>(R.id.img_im_msg_status).setVisibility(View.GONE)
        }
        // With "1" on the left of `==`, a null `is_quality` simply compares unequal and hides the
        // icon.
        if (baseModel.getData().getUser_info() != null && "1" == baseModel.getData()
                .getUser_info().getIs_quality()
        ) {
            activity.findViewById<ImageView>(R.id.img_quality_control_status).setVisibility(View.VISIBLE)
        } else {
            activity.findViewById<ImageView>(R.id.img_quality_control_status).setVisibility(View.GONE)
        }

        //服务包提示
        if (baseModel.getData().getService_package() != null && baseModel.getData().getService_package().size > 0) {
            activity.findViewById<ShapeTextView>(R.id.tv_p_sp_status).setVisibility(View.VISIBLE)
            if (baseModel.getData().getService_package().get(0).getService_status() == 0) {
                activity.servicePackStatus0(baseModel)
            } else if (baseModel.getData().getService_package().get(0).getService_status() == 2) {
                activity.servicePackStatus1(baseModel)
            } else if (baseModel.getData().getService_package().get(0).getService_status() == 3) {
                activity.servicePackStatus0(baseModel)
            } else if (baseModel.getData().getService_package().get(0).getService_status() == 1) {
                activity.servicePackStatus1(baseModel)
            }
        } else {

            activity.findViewById<ShapeTextView>(R.id.tv_p_sp_status).setVisibility(View.GONE)
        }
        // When the centre name is null, this view's visibility is not touched and keeps its
        // previous state; an empty string hides it.
        if (baseModel.getData() != null && baseModel.getData().getUser_info() != null && baseModel.getData()
                .getUser_info().getOnex_center_name() != null
        ) {
            if (!TextUtils.isEmpty(baseModel.getData().getUser_info().getOnex_center_name())) {
                activity.findViewById<ShapeTextView>(R.id.tv_onex_center_name).setVisibility(View.VISIBLE)
                activity.findViewById<ShapeTextView>(R.id.tv_onex_center_name).setText(baseModel.getData().getUser_info().getOnex_center_name())
            } else {
                activity.findViewById<ShapeTextView>(R.id.tv_onex_center_name).setVisibility(View.GONE)
            }
        }
        if (baseModel.getData() != null && baseModel.getData().getUser_info() != null && baseModel.getData()
                .getUser_info().first_hosp_name != null
        ) {
            if (!TextUtils.isEmpty(baseModel.getData().getUser_info().first_hosp_name)) {
                activity.findViewById<ShapeTextView>(R.id.tv_first_hosp_name).setVisibility(View.VISIBLE)
                // Hospital and department names are joined with no separator, so "X" and "Y" give
                // "XY".
                activity.findViewById<ShapeTextView>(R.id.tv_first_hosp_name).setText(
                    baseModel.getData().getUser_info().first_hosp_name + baseModel.getData().getUser_info().first_dept_name
                )
            } else {
                activity.findViewById<ShapeTextView>(R.id.tv_first_hosp_name).setVisibility(View.GONE)
            }
        }
        // Both URLs are only stored on the activity; nothing in this callback opens them.
        activity.assessmentScaleH5Url = baseModel.getData().getAssessment_scale_h5_url()
        activity.healthRecordH5Url = baseModel.getData().getHealth_record_h5_url()
    }
}
