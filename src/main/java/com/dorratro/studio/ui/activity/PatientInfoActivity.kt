/*
 * Shows one patient's details and lets the doctor edit labels, disease classification, remark and
 * chat switch, or delete the patient. onCreate registers with EventBus, wires the click handlers,
 * requests whether deletion may be offered and reads the team tag; onDestroy unregisters. Every
 * onResume, and every "StudioPatientListFragment.refresh" event, reloads the detail, which fills
 * the data-bound layout and caches labels and classify_disease for the choose screens. Only the
 * first service package decides how the service status row is styled. Deleting posts a
 * DelPatientEvent and closes every tracked activity except StudioMainActivity.
 */
package com.dorratro.studio.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityPatientInfoBinding
import com.dorratro.doctor.entity.DelPatientEvent
import com.dorratro.doctor.entity.ShowDelResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.patient.PatientImSwitchRequest
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.setShapeParam
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.view.DelPatientDialog
import com.dorratro.doctor.view.TitlebarView
import com.prinozo.libcommon.utils.DensityUtil
import com.dorratro.studio.model.PatientDetailReturn
import com.dorratro.studio.ui.activity.label.ChooseDiseaseToPatientActivity
import com.dorratro.studio.ui.activity.label.ChooseLabelToPatientActivity
import com.dorratro.studio.ui.activity.remark.RemarkActivity
import com.dorratro.studio.ui.activity.servicepack.PatientBuyServicePackListActivity

import java.io.Serializable

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

class PatientInfoActivity : BaseActivity() {
    lateinit var binding: ActivityPatientInfoBinding
    private var delPatientDialog: DelPatientDialog? = null
    private var labels: List<PatientDetailReturn.DataBean.LabelsBean>? = null
    private var classify_disease: List<PatientDetailReturn.DataBean.LabelsBean>? = null
    @get:JvmName("getPatientUserId") // Context has a hidden int getUserId()
    private val userId by lazy {
        // Defaults to -1 when the intent carries no "userId" extra, and that -1 is then sent in
        // every request below.
        intent.getIntExtra("userId", -1)
    }
    private val workroom_id by lazy {
        // Also -1 when absent; getData sends it as a string, so a missing extra becomes "-1".
        intent.getIntExtra("workroom_id", -1)
    }
    /**
     * Set only by getSaveTeamTagWorkroomId; when true the delete action is never added to the
     * title bar.
     */
    private var isTeamMenu = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_info)
        binding.clLabel.singleClick {
            // The remark screen takes the patient id under the key "id", while the other screens
            // below use "user_id".
            val intent = Intent(this@PatientInfoActivity, RemarkActivity::class.java)
            intent.putExtra("id", userId)
            startActivity(intent)
        }
        // isTeamMenu is read inside the showDelete response callback, not when the request is
        // sent, so the team tag has been read by then.
        getShowDel()
        getSaveTeamTagWorkroomId()
        binding.llSpItem.singleClick {
            val intent = Intent(this@PatientInfoActivity, PatientBuyServicePackListActivity::class.java)
            intent.putExtra("user_id", userId)
            intent.putExtra("workroom_id", workroom_id)
            JumpHelper.jump(this@PatientInfoActivity, intent, false)
        }


        binding.llImSwitch.singleClick {
            setPatientImSwitch()
        }

        //分类疾病
        binding.llDisease.singleClick {
            val intent = Intent(this@PatientInfoActivity, ChooseDiseaseToPatientActivity::class.java)
            // classify_disease stays null until the first detail response arrives, so a click
            // before that sends a null extra.
            intent.putExtra("labels", classify_disease as Serializable?)
            intent.putExtra("user_id", userId)
            intent.putExtra("workroom_id", workroom_id)
            JumpHelper.jump(this@PatientInfoActivity, intent, false)
        }

        //标签
        binding.llBz.singleClick {
            val intent = Intent(this@PatientInfoActivity, ChooseLabelToPatientActivity::class.java)
            // Passes the labels cached from the latest getData response so the chooser can show
            // the current selection.
            intent.putExtra("labels", labels as Serializable?)
            intent.putExtra("user_id", userId)
            intent.putExtra("workroom_id", workroom_id)
            JumpHelper.jump(this@PatientInfoActivity, intent, false)
        }

        binding.tvCell.singleClick {
            // The number is taken from the displayed text, which data binding fills from the
            // detail response.
            val phoneNumber = binding.tvCell.text.toString()
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast("手机号为空")
                return@singleClick
            }
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; if no app handles it, startActivity throws and the toast
                // is shown instead.
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:$phoneNumber")
                intent.data = data
                startActivity(intent)
            } catch (e: Exception) {
                showToast("不支持打电话功能")
            }
        }
    }

    private fun getSaveTeamTagWorkroomId() {
        val teamTag = SharePreUtils.getTeamTag(this)
        SharePreUtils.getTeamWorkroomId(this)
        // Only the exact tag "personal_workroom_team" switches to team mode; a null, empty or
        // different tag leaves isTeamMenu false.
        if (!TextUtils.isEmpty(teamTag) && "personal_workroom_team" == teamTag) {
            isTeamMenu = true
        }
    }


    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes labels, diseases, remark and packages after returning
        // from the edit screens this activity opens.
        getData()
    }

    private fun getShowDel() {
        fromNetwork.showDelete(userId).compose(RxActivityHelper<ShowDelResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ShowDelResponse>(this, false) {
                override fun success(t: ShowDelResponse) {
                    // Both conditions must hold: not in team mode and the server's show_button
                    // flag. Otherwise no right text or title bar click listener is installed here.
                    if (!isTeamMenu && t.data.show_button) {
                        binding.tbv.setRightText("删除")
                        binding.tbv.setRightTextColor(R.color.black)
                        binding.tbv.setOnViewClick(object : TitlebarView.onViewClick {
                            override fun leftClick() {
                                finish()
                            }

                            override fun rightClick() {
                                // The dialog is built once and reused; only a click on btn_opt2
                                // triggers the delete, while tv_opt1 gets no action here.
                                if (delPatientDialog == null) {
                                    delPatientDialog = DelPatientDialog(
                                        this@PatientInfoActivity,
                                        R.layout.dialog_del_patient,
                                        intArrayOf(R.id.tv_opt1, R.id.btn_opt2)
                                    )
                                    delPatientDialog?.setOnCenterItemClickListener { _, v ->
                                        if (v.id == R.id.btn_opt2) {
                                            deletePatient()
                                        }
                                    }
                                }
                                delPatientDialog?.show()
                            }
                        })
                    }
                }
            })
    }

    private fun deletePatient() {
        fromNetwork.deletePatient(userId).compose(
            (RxActivityHelper<CommonReturn>().ioMain(
                this, true
            ))
        ).subscribe(object : MySubscribe<CommonReturn>(this, true) {
            override fun success(commonReturn: CommonReturn) {
                // Type 2 plus the patient id, sent under the list fragment's delete tag so that
                // screen can react to the removal.
                EventBus.getDefault().post(
                    DelPatientEvent(
                        2,
                        userId
                    ), "StudioPatientListFragment.Delete.patient"
                )
                // Finishes every activity in mActivities that is not a StudioMainActivity, this
                // one included, leaving the main screen on top.
                for (i in mActivities.indices) {
                    if (mActivities[i] !is StudioMainActivity) mActivities[i].finish()
                }
            }
        })
    }

    private fun getData() {
        fromNetwork.patientDetail(userId, workroom_id.toString()).compose(
            (RxActivityHelper<PatientDetailReturn>().ioMain(
                this, false
            ))
        ).subscribe(object : MySubscribe<PatientDetailReturn>(this, false) {
            override fun success(patientDetailReturn: PatientDetailReturn) {
                binding.info = patientDetailReturn.data
                labels = patientDetailReturn.data.labels
                classify_disease = patientDetailReturn.data.classify_disease
                // Joins the names with commas: names "A" and "B" build "A,B,", and the trailing
                // comma is then dropped to give "A,B". A null list leaves the text unchanged.
                classify_disease?.apply {
                    if (isNotEmpty()) {
                        val sb = StringBuilder()
                        for (i in indices) {
                            sb.append(this[i].name).append(",")
                        }
                        // Because every name is followed by a comma, this check holds whenever the
                        // list is non-empty, so exactly one trailing comma is removed.
                        if (!TextUtils.isEmpty(sb) && sb.lastIndexOf(",") == sb.length - 1) {
                            sb.deleteCharAt(sb.length - 1)
                        }
                        binding.tvDiseaseText.text = sb.toString()
                    } else {
                        binding.tvDiseaseText.text = ""
                    }
                }
                // Same joining as above, but also switches between the label row and the no-data
                // placeholder; a null list leaves both views as they were.
                labels?.apply {
                    if (isNotEmpty()) {
                        val sb = StringBuilder()
                        for (i in indices) {
                            sb.append(this[i].name).append(",")
                        }
                        if (!TextUtils.isEmpty(sb) && sb.lastIndexOf(",") == sb.length - 1) {
                            sb.deleteCharAt(sb.length - 1)
                        }
                        binding.tvTagText.text = sb.toString()
                        binding.tvTagTextNoData.visibility = View.GONE
                        binding.llTagText.visibility = View.VISIBLE
                    } else {
                        binding.tvTagText.text = ""
                        binding.tvTagTextNoData.visibility = View.VISIBLE
                        binding.llTagText.visibility = View.GONE
                    }
                }
                //医生维护的用户状态
                binding.btnSwitchPatient.isChecked = patientDetailReturn.data.im_switch

                // Only service_package[0] is inspected. Statuses 0 and 3 get the highlighted style
                // and 1 and 2 the grey style; any other value leaves the status row as the
                // previous load styled it.
                if (patientDetailReturn.data.service_package != null && patientDetailReturn.data.service_package.size > 0) {
                    binding.llSpItem.visibility = View.VISIBLE
                    binding.llPSpStatus.visibility = View.VISIBLE
                    binding.viewLineSp.visibility = View.VISIBLE
                    // 状态 0、3 与 1、2 分别使用两种展示样式
                    when {
                        patientDetailReturn.data.service_package[0].service_status == 0 -> {
                            servicePackStatus0(patientDetailReturn)
                        }

                        patientDetailReturn.data.service_package[0].service_status == 2 -> {
                            servicePackStatus1(patientDetailReturn)
                        }

                        patientDetailReturn.data.service_package[0].service_status == 3 -> {
                            servicePackStatus0(patientDetailReturn)
                        }

                        patientDetailReturn.data.service_package[0].service_status == 1 -> {
                            servicePackStatus1(patientDetailReturn)
                        }
                    }
                } else {
                    binding.llSpItem.visibility = View.GONE
                    binding.llPSpStatus.visibility = View.GONE
                    binding.viewLineSp.visibility = View.GONE
                }
            }
        })
    }


    /**
     * 显示服务包名称及生效、到期日期
     */
    private fun servicePackStatus0(patientDetailReturn: PatientDetailReturn) {
        // Builds the name at 14sp in dark brown, then appends the date range at 12sp in a lighter
        // brown. Either part is skipped when its text is empty, so with no name and no dates the
        // row shows empty text.
        val tvTipSpan1 = SpannableStringBuilder()
        if (!TextUtils.isEmpty(patientDetailReturn.data.service_package[0].name)) {
            val tvTipSpan1Name =
                SpannableString(patientDetailReturn.data.service_package[0].name)
            // 设置文字的大小
            tvTipSpan1Name.setSpan(
                AbsoluteSizeSpan(DensityUtil.sp2px(this, 14f)),
                0,
                tvTipSpan1Name.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // 设置字体颜色
            tvTipSpan1Name.setSpan(
                ForegroundColorSpan(Color.parseColor("#825A1D")),
                0,
                tvTipSpan1Name.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            tvTipSpan1.append(tvTipSpan1Name)
        }

        // Both dates must be non-empty; if either is missing the whole date range is left out
        // rather than showing half of it.
        if (!TextUtils.isEmpty(patientDetailReturn.data.service_package[0].start_date)
            && !TextUtils.isEmpty(patientDetailReturn.data.service_package[0].end_date)
        ) {
            val tvTipSpan2 =
                " (${StringsUtil.getTimeM_p_d(patientDetailReturn.data.service_package[0].start_date)}生效-${
                    StringsUtil.getTimeM_p_d(patientDetailReturn.data.service_package[0].end_date)
                }到期)"
            // Each part is a separate SpannableString, so its size and colour spans cover only its
            // own text when appended to the builder.
            val tvTimeSpan = SpannableString(tvTipSpan2)
            tvTimeSpan.setSpan(
                AbsoluteSizeSpan(DensityUtil.sp2px(this, 12f)),
                0,
                tvTimeSpan.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvTimeSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#BA8F4D")),
                0,
                tvTimeSpan.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            tvTipSpan1.append(tvTimeSpan)
        }

        binding.tvPSpStatus.text = tvTipSpan1

        // Fills the row background with the highlighted colour and a corner radius from
        // R.dimen.dp_4.
        binding.tvPSpStatus.setShapeParam(
            Color.parseColor("#F9DBB0"),
            resources.getDimension(R.dimen.dp_4)
        )
        // This colour applies to any text not covered by a ForegroundColorSpan; the spans above
        // override it for their ranges.
        binding.tvPSpStatus.setTextColor(Color.parseColor("#825A1D"))
        val drawable = ContextCompat.getDrawable(
            this,
            R.drawable.icon_patient_service_package_01
        )
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds as given, so without setting them
            // the icon would have zero size and not appear.
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            binding.tvPSpStatus.setCompoundDrawables(drawable, null, null, null)
        }
    }


    /**
     * 显示服务包名称及状态说明
     */
    private fun servicePackStatus1(patientDetailReturn: PatientDetailReturn) {
        binding.tvPSpStatus.setTextColor(Color.parseColor("#C0C6CC"))
        // Shows plain text such as name + "-" + status text, with no spans, in grey on a white
        // background.
        val tvTipSpan1Name =
            patientDetailReturn.data.service_package[0].name + "-" + patientDetailReturn.data.service_package[0].service_status_str
        binding.tvPSpStatus.text = tvTipSpan1Name

        binding.tvPSpStatus.setShapeParam(
            Color.parseColor("#FFFFFF"),
            resources.getDimension(R.dimen.dp_4)
        )
        binding.tvPSpStatus.setTextColor(Color.parseColor("#C0C6CC"))
        val drawable = ContextCompat.getDrawable(
            this,
            R.drawable.icon_patient_service_package_02
        )
        // Same bounds requirement as in servicePackStatus0, with the second icon.
        if (drawable != null) {
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            binding.tvPSpStatus.setCompoundDrawables(drawable, null, null, null)
        }
    }

    fun setPatientImSwitch() {
        val patientId = userId //用户id
        // Reads the switch as it is now: checked gives imSwitch 1, and the request's first
        // argument is the inverse, 0.
        val imSwitch = if (binding.btnSwitchPatient.isChecked) 1 else 0
        val bool = imSwitch == 1

        // The switch is flipped only after the request succeeds, so a failed request leaves the
        // switch showing the old state.
        fromNetwork.userPatientSwitch(
            PatientImSwitchRequest(
                if (imSwitch == 0) 1 else 0,
                patientId
            )
        )
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object : MySubscribe<CommonReturn?>(this, false) {
                override fun success(commonReturn: CommonReturn?) {
                    // bool is the state captured before the request, so a checked switch becomes
                    // unchecked and vice versa.
                    binding.btnSwitchPatient.isChecked = !bool
                }
            })
    }

    /**
     * Reloads the detail when any poster sends this tag, for example after a list on another
     * screen changes.
     */
    @Subscriber(tag = "StudioPatientListFragment.refresh")
    private fun answerNumRefresh(tab: Int) {
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate so the bus stops delivering refresh events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
