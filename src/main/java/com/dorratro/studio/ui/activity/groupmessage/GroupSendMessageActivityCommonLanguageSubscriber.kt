/*
 * Turns a successful common-phrase response into a CommonlanguageDialog on
 * GroupSendMessageActivity. success builds the dialog from info.data with the iv_back and
 * tv_manager_word ids, stores it in activity.commonlanguageDialog, wires its callbacks and then
 * shows it.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.view.View
import android.widget.EditText

import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.model.CommonLanguageInfo
import com.dorratro.studio.ui.activity.commonlanguage.ManageCommonLanageActivity
import com.dorratro.studio.ui.view.CommonlanguageDialog

class GroupSendMessageActivityCommonLanguageSubscriber (private val activity: GroupSendMessageActivity) :
    MySubscribe<CommonLanguageInfo>(activity, false) {
    override fun success(info: CommonLanguageInfo) {
        val data = info.data
        // A new dialog replaces the stored reference on every successful response.
        activity.commonlanguageDialog = CommonlanguageDialog(
            activity,
            R.layout.layout_popwindow_choose_commonlanguage,
            intArrayOf(R.id.iv_back, R.id.tv_manager_word), data
        )
        activity.commonlanguageDialog?.setOnCenterItemClickListener(object :
            CommonlanguageDialog.OnCenterItemClickListener {
            override fun OnCenterItemClick(dialog: CommonlanguageDialog, view: View) {
                // Only tv_manager_word is handled here; a tap on iv_back does nothing in this
                // callback.
                if (view.id == R.id.tv_manager_word) {
                    JumpHelper.jump(
                        activity,
                        ManageCommonLanageActivity::class.java,
                        false
                    )
                }
            }

            override fun selectLanguage(content: String) {
                // setText replaces whatever the user had typed with the chosen phrase.
                activity.findViewById<EditText>(R.id.et_content).setText(content)
            }
        })
        activity.commonlanguageDialog?.show()
    }
}
