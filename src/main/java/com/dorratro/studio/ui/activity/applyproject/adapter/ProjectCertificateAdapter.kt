/*
 * Binds each card-info field of a project form to one row. Fields named "id_card" and "mail" show
 * a single tappable label/value row that opens a CommonInputDialog. Every other field hides that
 * row and shows a nested list built by ProjectCardInfoOuterAdapter. When dialog input is accepted,
 * it is written to the item's value and to the adapter's idCard or mail property, which pre-fills
 * the next dialog, and is reported through dataChangeListener.callback(true). The image watcher
 * helper and the picture chooser listener are only handed down to the nested adapters.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.ProjectFormResponse
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.ui.activity.applyproject.callback.ChoosePicListeners
import com.dorratro.studio.ui.view.CommonInputDialog
import com.dorratro.studio.ext.singleClick

/**
 * idCard and mail are mutable and shared by all rows. They seed the input dialogs and are
 * overwritten whenever an edit is accepted.
 */
class ProjectCertificateAdapter(
    val activity: BaseActivity, var idCard: String, // 身份证号
    var mail: String, // 邮箱
    val iwHelper: ImageWatcherHelper, private val dataChangeListener: iResultCallback,
    private val choosePicListener: ChoosePicListeners
) : BaseQuickAdapter<ProjectFormResponse.CardInfoField, BaseViewHolder>(R.layout.item_project_certificate) {

    /**
     * Both llold and rvCardinfo get their visibility set in every branch because holders are
     * recycled. A holder that last showed a nested list may be rebound to an id_card or mail
     * field, or the other way round.
     */
    override fun convert(holder: BaseViewHolder, item: ProjectFormResponse.CardInfoField) {
        holder.setText(R.id.tv_title, item.title)
        val llold = holder.getView<ConstraintLayout>(R.id.ll_cardinfo_old)
        val rvCardinfo = holder.getView<RecyclerView>(R.id.rv_cardinfo_content)
        // The name must match exactly. Any other name, including null, falls through to the
        // nested-list branch.
        if (item.name == "id_card") {
            val importantMark = holder.getView<TextView>(R.id.tv_important_mark)
            // The required marker is toggled only in the id_card and mail branches. The else
            // branch passes item.required to the nested adapter and leaves tv_important_mark as it
            // was.
            if (item.required) {
                importantMark.visibility = View.VISIBLE
            } else {
                importantMark.visibility = View.GONE
            }

            llold.visibility = View.VISIBLE
            rvCardinfo.visibility = View.GONE
            holder.setText(R.id.tv_name, item.label)
            // TextUtils.isEmpty is true for null and for "", so an unset value shows the
            // placeholder text instead.
            holder.setText(R.id.tv_value, if (TextUtils.isEmpty(item.value)) item.placeholder else item.value)
            // The listener is set again on every bind, so it captures the item and holder of the
            // current binding.
            llold.singleClick {
                // The dialog is pre-filled from the adapter's idCard, not from item.value. The two
                // stay equal only through the accept path below.
                CommonInputDialog(activity,
                    item.placeholder,
                    item.placeholder,
                    idCard,
                    object : iResult1ParamDialogCallback<String> {
                        override fun callback(dialog: Dialog, result: String) {
                            // An empty result is accepted and clears the field. A non-empty result
                            // must pass Utils.isTrueIdCard. On failure a toast is shown and the
                            // dialog stays open for correction.
                            if (!TextUtils.isEmpty(result) && !Utils.isTrueIdCard(result)) {
                                ToastUtil.showCommonToast("请输入正确的身份证号码")
                                return
                            }
                            dialog.dismiss()
                            idCard = result
                            item.value = result
                            // The text is updated directly on the holder, without notifying the
                            // adapter of a change.
                            holder.setText(R.id.tv_value, if (TextUtils.isEmpty(item.value)) item.placeholder else item.value)
                            // This is reported after every accepted edit, even when the value did
                            // not change.
                            dataChangeListener.callback(true)
                        }
                    }).show()
            }
        } else if (item.name == "mail") {
            val importantMark = holder.getView<TextView>(R.id.tv_important_mark)
            if (item.required) {
                importantMark.visibility = View.VISIBLE
            } else {
                importantMark.visibility = View.GONE
            }

            llold.visibility = View.VISIBLE
            rvCardinfo.visibility = View.GONE
            holder.setText(R.id.tv_name, item.label)
            holder.setText(R.id.tv_value, if (TextUtils.isEmpty(item.value)) item.placeholder else item.value)
            llold.singleClick {
                CommonInputDialog(activity,
                    item.placeholder,
                    item.placeholder,
                    mail,
                    object : iResult1ParamDialogCallback<String> {
                        override fun callback(dialog: Dialog, result: String) {
                            // Empty input is accepted. Length is checked on the untrimmed text,
                            // and format on the trimmed text. For example, a valid 49-character
                            // address with two trailing spaces (51 characters) is still rejected
                            // as too long.
                            if (!TextUtils.isEmpty(result)) {
                                if (result.length > 50) {
                                    ToastUtil.showCommonToast("邮箱不能超过50个字符")
                                    return
                                }
                                if (!Utils.isTrueEmail(result.trim())) {
                                    ToastUtil.showCommonToast("请输入正确的邮箱")
                                    return
                                }
                            }
                            dialog.dismiss()
                            // The untrimmed result is stored, so any surrounding whitespace is
                            // kept in mail and item.value.
                            mail = result
                            item.value = result
                            holder.setText(R.id.tv_value, if (TextUtils.isEmpty(item.value)) item.placeholder else item.value)
                            dataChangeListener.callback(true)
                        }
                    }).show()
            }
        } else {
            llold.visibility = View.GONE
            rvCardinfo.visibility = View.VISIBLE
            // A new layout manager and nested adapter over item.fields_content are created on each
            // bind, replacing the ones left by the previous binding.
            rvCardinfo.layoutManager = LinearLayoutManager(activity)
            rvCardinfo.adapter = ProjectCardInfoOuterAdapter(
                activity, item.fields_content, iwHelper, dataChangeListener, choosePicListener, item.required
            )
        }
    }


}
