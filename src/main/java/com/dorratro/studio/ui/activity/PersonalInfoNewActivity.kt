/*
 * Shows the signed-in doctor's profile (avatar, name, sex and mail) and lets each field be edited.
 * Every resume reloads the profile through initData, which keeps the response in docInfo and
 * renders it with initViewData. The name, sex and mail dialogs write the new value into docInfo's
 * check_info first; projectSava then reads it from there, posts that single field and reloads on
 * success. The name, sex and mail handlers do nothing until the first load has filled docInfo.
 * EventBus registration runs from onCreate to onDestroy so that refreshHead can receive avatar
 * changes.
 */
package com.dorratro.studio.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.hjq.shape.layout.ShapeRelativeLayout
import com.prinozo.libcommon.view.dialog.CommonTipDialog
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.studio.ui.activity.login.StudioTouXiangActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.DocInfoResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.ui.activity.reference.MineSignActivity
import com.dorratro.studio.ui.view.CommonInputDialog
import com.dorratro.studio.ui.view.CommonSelectDialog

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

/**
 * 个人信息页面（新）
 */
class PersonalInfoNewActivity : BaseActivity() {

    /**
     * 保存哪个字段
     * NAME 保存姓名
     * SEX 保存性别
     * PROFESSION 保存职称
     * MAIL 保存邮箱
     */
    enum class SaveType {
        NAME,
        SEX,
        PROFESSION,
        MAIL,
    }

    /**
     * The last profile loaded from the server, null until the first load succeeds. Edit handlers
     * change its check_info in place before saving, so it can hold a value the server has not yet
     * confirmed.
     */
    var docInfo: DocInfoResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info_new)
        EventBus.getDefault().register(this)
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made in screens opened from here, such as
        // profession auth or the signature page, when the user comes back.
        initData()
    }

    fun initData() {
        fromNetwork.docInfo!!.compose(RxActivityHelper<DocInfoResponse?>().ioMain(this, false)).subscribe(object:
            MySubscribe<DocInfoResponse?>(this, false) {
            override fun success(data: DocInfoResponse?) {
                docInfo = data
                // initCheckInfo runs before rendering because initViewData reads only
                // data.check_info.
                docInfo?.initCheckInfo()
                initViewData()
            }
        })
    }

    fun initViewData() {
        // When check_info is absent, nothing is rewritten and the views keep whatever text they
        // already had.
        val checkInfo: DocInfoResponse.DocInfo? = docInfo?.data?.check_info
        if (checkInfo != null) {
            if(checkInfo.photo != null) {
                initHead(checkInfo.photo)
            }
            this.findViewById<TextView>(R.id.tv_name).apply {
                text = if (docInfo != null) {
                    // While a name change awaits review, the name gets a pending marker, e.g.
                    // "abc" becomes "abc(审核中)". An empty name shows "无" in every branch.
                    if (docInfo!!.data.name_apply_flag) {
                        if (TextUtils.isEmpty(checkInfo.name)) "无" else checkInfo.name.plus("(审核中)")
                    } else {
                        if (TextUtils.isEmpty(checkInfo.name)) "无" else checkInfo.name
                    }
                } else {
                    if (TextUtils.isEmpty(checkInfo.name)) "无" else checkInfo.name
                }
            }
            // Maps 0 to 男 and 1 to 女; any other value, including an unset one, shows 无.
            this.findViewById<TextView>(R.id.tv_sex).text = if(checkInfo.sex == 0) "男" else if(checkInfo.sex == 1) "女" else "无"
        }
    }

    private fun initHead(picture: String) {
        // The stored photo is a path resolved against the Session resource base URL, and the
        // default head icon is passed for both of the last two image arguments.
        GlideUtils.loadImage(
            this,
            this.findViewById(R.id.iv_head),
            Session.getInstance().getResourceBaseUrl(picture),
            6,
            R.mipmap.icon_head_default,
            R.mipmap.icon_head_default
        )
    }

    private fun initListener() {
        this.findViewById<ShapeRelativeLayout>(R.id.rl_head).singleClick {
            JumpHelper.jump(this@PersonalInfoNewActivity, StudioTouXiangActivity::class.java)
        }

        this.findViewById<ShapeRelativeLayout>(R.id.rl_name).singleClick {
            if (docInfo != null) {
                // When the career flag is set, the name cannot be edited here. Status 1 blocks the
                // edit with a toast. Any other status asks for confirmation and then opens
                // profession auth, using the failed-auth entry with the current career_id when the
                // status is 2.
                if (docInfo!!.data.career_show_flag) {
                    if (docInfo!!.data.career_info.career_status == 1) {
                        ToastUtil.showCommonToast("职业认证中，不能修改")
                    } else {
                        CommonTipDialog
                            .Build(this@PersonalInfoNewActivity)
                            .setTitle("温馨提示")
                            .setContent("变更资料需重新进行审核，请谨慎操作")
                            .setRightButtonListener("变更资料"
                            ) { di, i ->
                                di.dismiss()
                                if (docInfo!!.data.career_info.career_status == 2) {
                                    ProfessionAuthActivity.startForAuthFailed(this@PersonalInfoNewActivity, docInfo!!.data.doc_info.career_id)
                                } else {
                                    ProfessionAuthActivity.start(this@PersonalInfoNewActivity)
                                }
                            }.create().show()
                    }
                } else {
                    CommonInputDialog(this@PersonalInfoNewActivity, "姓名", "填写姓名", docInfo!!.data.check_info.name, { dialog, result ->
                        if (result.length > 15) {
                            ToastUtil.showCommonToast("姓名不能超过15位")
                        } else {
                            dialog.dismiss()
                            // The value must be stored in docInfo before projectSava runs, because
                            // projectSava reads it from there rather than from the dialog.
                            docInfo!!.data.check_info.name = result
                            projectSava(SaveType.NAME)
                        }
                    }, confirmContent = if (TextUtils.isEmpty(docInfo!!.data.check_info.name)) {
                        "完成"
                    } else {
                        "修改"
                    }).show()
                }
            }

        }

        this.findViewById<ShapeRelativeLayout>(R.id.rl_sex).singleClick {
            if (docInfo != null) {
                // The preselected option is 男 only when sex is 0. Every other value, including
                // unset, preselects 女.
                CommonSelectDialog(
                    this@PersonalInfoNewActivity,"选择性别", mutableListOf("男","女"), { dialog, result ->
                        dialog.dismiss()
                        // The chosen option is stored as the new sex value and then sent by
                        // projectSava.
                        docInfo!!.data.check_info.sex = result
                        projectSava(SaveType.SEX)
                    }, if (docInfo!!.data.check_info.sex == 0) "男" else "女"
                ).apply {
                    this.show()
                }
            }
        }

        this.findViewById<ShapeRelativeLayout>(R.id.rl_mail).singleClick {
            if (docInfo != null) {
                CommonInputDialog(
                    this@PersonalInfoNewActivity,
                    "邮箱地址",
                    "请输入个人邮箱地址",
                    docInfo!!.data.check_info.mail,
                    { dialog, result ->
                        if (result.length > 50) {
                            // Length is checked before format, so an address over 50 characters
                            // gets the length message even if it is also malformed.
                            ToastUtil.showCommonToast("邮箱不能超过50个字符")
                        } else {
                            if(!Utils.isTrueEmail(result.trim())) {
                                ToastUtil.showCommonToast("请输入正确的邮箱地址")
                            } else {
                                dialog.dismiss()
                                docInfo!!.data.check_info.mail = result
                                projectSava(SaveType.MAIL)
                            }
                        }
                    }
                ).show()
            }
        }
        this.findViewById<ImageView>(R.id.iv_edit_introduction).singleClick {

        }

        this.findViewById<ImageView>(R.id.iv_edit_good_at).singleClick {

        }

        this.findViewById<ShapeRelativeLayout>(R.id.rl_signature).singleClick {
            JumpHelper.jump(this@PersonalInfoNewActivity, MineSignActivity::class.java, false)
        }

    }

    /**
     * 修改
     */
    fun projectSava(opt: SaveType) {
        // Each save sends only the field named by opt, plus is_cert_apply.
        val jsonObject = JSONObject()
        when(opt) {
            SaveType.NAME -> {
                // Repeats the dialog's 15-character limit and returns before any request is made,
                // so an over-long name is never posted.
                if (!TextUtils.isEmpty(docInfo!!.data.check_info.name) && docInfo!!.data.check_info.name.length > 15) {
                    ToastUtil.showCommonToast("姓名不能超过15位")
                    return
                }
                jsonObject.put("name", docInfo!!.data.check_info.name)
            }
            SaveType.SEX -> {
                jsonObject.put("sex", docInfo!!.data.check_info.sex)
            }
            SaveType.PROFESSION -> {
                jsonObject.put("career_id", docInfo!!.data.check_info.career_id)
            }
            SaveType.MAIL -> {
                jsonObject.put("mail", docInfo!!.data.check_info.mail)
            }
        }
        jsonObject.put("is_cert_apply",0)
        // For example, choosing 女 sends {"sex":1,"is_cert_apply":0}.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())
        fromNetwork.hospMemberSave(body).compose(RxActivityHelper<CommonReturn?>().ioMain(this, true)).subscribe(object : MySubscribe<CommonReturn?>(this, true) {
            override fun success(data: CommonReturn?) {
                // Reloading after success makes the page show the server's stored values and the
                // review markers instead of only the locally edited docInfo.
                initData()
            }
        })
    }

    /**
     * Fired after the avatar changes elsewhere; it reads the new picture from Session rather than
     * the event value, and the stored photo is only updated once the first profile load has
     * finished.
     */
    @Subscriber(tag = "PersonalInfoActivity.head.refresh")
    private fun refreshHead(update: Boolean) {
        docInfo?.data?.check_info?.photo = Session.getInstance().userHeadPicture
        initHead(Session.getInstance().userHeadPicture)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
