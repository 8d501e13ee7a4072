/*
 * Applies a successful personal info request: it stores the model on the fragment, syncs the MMC
 * permission, fills the name and avatar, saves the hospital name and copies the photo into the
 * session user, then refreshes the red dots and the authentication status UI.
 */
package com.dorratro.studio.ui.fragment

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.studio.model.MyInfo
import org.simple.eventbus.EventBus

/**
 * [PersonalCenterNewFragment.getData] 中 [MySubscribe] 的回调。
 */
class PersonalInfoSubscriber(
    private val fragment: PersonalCenterNewFragment,
    activity: FragmentActivity,
) : MySubscribe<MyInfo>(activity, false) {

    override fun success(baseModel: MyInfo) {
        fragment.myInfo = baseModel

        val isJoinedMmc = baseModel.data.project.isIs_joined_mmc
        // The event is posted and the value saved only when the stored permission differs, so
        // repeated loads with the same value post nothing.
        if (SharePreUtils.getMMCPermission(fragment.activity) != isJoinedMmc) {
            EventBus.getDefault().post(isJoinedMmc, "DoctorReleaseFragment.refresh.tab")
            SharePreUtils.setMMCPermission(fragment.activity, isJoinedMmc)
        }

        // Name and avatar are set only while the fragment view exists.
        val root = fragment.view
        root?.findViewById<TextView>(R.id.tv_user_name)?.text = baseModel.data.doctor.name
        // The hospital name is saved even when the view is gone.
        SharePreUtils.setHospName(fragment.activity, baseModel.data.doctor.dept.hosp_name)
        if (root != null) GlideUtils.loadImage(
            fragment.requireActivity(),
            root.findViewById(R.id.iv_head),
            // A photo with its own scheme (the http upload url the avatar screen sets) loads as given; //host/path gets https.
            (if (baseModel.data.doctor.photo.startsWith("http")) "" else "https:") + baseModel.data.doctor.photo,
            6,
            R.mipmap.icon_head_default,
            R.mipmap.icon_head_default,
        )
        val currentUser = Session.getInstance().currentUser
        // If the session user has no docinfo, the session is left untouched.
        currentUser.docinfo?.let {
            it.photo = baseModel.data.doctor.photo
            Session.getInstance().currentUser = currentUser
        }

        // Red dots and auth status run last, after myInfo and the session photo are updated.
        fragment.updateRedDots()

        // 刷新认证状态 UI
        fragment.initAuthStatusUI()
    }
}
