/*
 * Copies the server profile into the session's current user: when info carries docinfo, a new
 * DocinfoBean is filled field by field and set on the user, the user's own fields are overwritten
 * from info, and the user is written back to Session.
 */
package com.dorratro.studio.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.profile.PersonalProfile
import com.dorratro.doctor.entity.token.TokenLoginedReturn
import com.dorratro.doctor.network.MySubscribe

/**
 * [PersonalCenterNewFragment.getProfileList] 中 [MySubscribe] 的回调。
 */
class PersonalProfileSubscriber(
    activity: FragmentActivity,
) : MySubscribe<PersonalProfile>(activity, false) {

    override fun success(personalProfile: PersonalProfile) {
        val info = personalProfile.data.info
        // With no docinfo nothing is changed, not even the top-level user fields.
        if (info.docinfo != null) {
            val currentUser = Session.getInstance().currentUser
            // A fresh bean replaces the old docinfo, so any bean field not copied below takes the
            // bean's default instead of keeping its previous value.
            val bean = TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean()
            val docinfo = info.docinfo
            bean.hosp_member_id = docinfo.hosp_member_id
            bean.id = docinfo.id
            bean.bday = docinfo.bday
            bean.publicX = docinfo.publicX
            bean.from_flg = docinfo.from_flg
            bean.is_app_display = docinfo.is_app_display
            bean.about = docinfo.about
            bean.license_img = docinfo.license_img
            bean.field = docinfo.field
            bean.source = docinfo.source
            // Fields the bean holds as text are built by string concatenation, so a source of 3
            // becomes "3" and a null source becomes "null".
            bean.type = "" + docinfo.type
            bean.job_rank = "" + docinfo.job_rank
            bean.acl = docinfo.acl
            bean.cert_no = docinfo.cert_no
            bean.regist_type = docinfo.regist_type
            bean.job_rank_name = docinfo.job_rank_name
            bean.photo = docinfo.photo
            bean.status = docinfo.status
            bean.gesture_pass = docinfo.gesture_pass
            currentUser.docinfo = bean
            // hosp_id, sex, id, member_type and dept_id on the user are converted to text the same
            // way.
            currentUser.hosp_id = "" + info.hosp_id
            currentUser.name = info.name
            currentUser.dept_name = info.dept_name
            currentUser.hosp_name = info.hosp_name
            currentUser.login_id = info.login_id
            currentUser.login_pass = info.login_pass
            currentUser.status = info.status
            currentUser.active_mail = info.active_mail
            currentUser.mail = info.mail
            currentUser.sex = "" + info.sex
            currentUser.permit = info.permit
            currentUser.active_dateline = info.active_dateline
            currentUser.group_role_id = info.group_role_id
            currentUser.fail_cnt = info.fail_cnt
            currentUser.id = "" + info.id
            currentUser.member_type = "" + info.member_type
            currentUser.pass_up_time = info.pass_up_time
            currentUser.chat_id = info.chat_id
            currentUser.fail_time = info.fail_time
            currentUser.create_at = info.create_at
            currentUser.cell = info.cell
            currentUser.remarks = info.remarks
            currentUser.operation_flg = info.operation_flg
            currentUser.update_at = info.update_at
            currentUser.dept_id = "" + info.dept_id
            // The edited user is assigned back to Session, as PersonalInfoSubscriber also does
            // after changing the photo.
            Session.getInstance().currentUser = currentUser
        }
    }
}
