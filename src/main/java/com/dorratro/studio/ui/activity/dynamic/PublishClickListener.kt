/*
 * Handles the publish tap of the new-dynamic screen: after the time gate it hides the keyboard and
 * refuses empty content with a toast. When isCanSumbit allows, it either asks for confirmation
 * through a dialog or calls preSubmit at once.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.graphics.Color
import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.libcommon.view.dialog.CommonTipDialog
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

class PublishClickListener(val singleClickView: View,
                           val time: Long,
                           val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // VdsAgent sees every tap, including those the gate drops.
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Taps within time milliseconds are dropped, keeping one publish attempt per burst.
        if (currentClickTime - singleClickView.lastClickTime > time ||
                singleClickView is Checkable) {
            singleClickView.lastClickTime = currentClickTime

            // The keyboard is hidden even when the tap goes on to be rejected.
            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            // Empty content is rejected before isCanSumbit is touched, so the flag stays set for a
            // retry.
            if (!activity.hasInputContent) {
                ToastUtil.showCommonToast("发布内容不能为空")
                return
            }
            // With isCanSumbit false, an accepted tap ends here silently after only closing the
            // keyboard.
            if (activity.isCanSumbit) {
                // The flag is cleared before the dialog or submit, so further taps do nothing
                // until something sets it again.
                activity.isCanSumbit = false
                // When a service package was expected but none is chosen, the user must confirm
                // before publishing.
                if (activity.hasSelectServicePackage && activity.servicePackage == null) {
                    // The dialog is built new on each such tap; being non-cancelable, it leaves
                    // only its two buttons, whose listeners get the activity.
                    val dialog = CommonTipDialog.Build(activity)
                        .isShowTitle(false) //不显示标题
                        .setContent("动态内无服务包，确定要发表吗？")
                        .setContentColor(Color.parseColor("#000000")) //设置内容颜色
                        .setRightButtonListener("发表", PublishDynamicNewActivityDialogConfirmListener(activity)) //右边按钮监听
                        .setLeftButtonListener("取消", PublishDynamicNewActivityDialogCancelListener(activity)) //左边按钮监听
                        .setCancelable(false) //是否可以按后退键关闭
                        .create()
                    dialog.show()
                } else {
                    // Reached when a package is chosen or none is expected.
                    activity.preSubmit()
                }
            }

        }
    }

}
