/*
 * Shows short toast messages through the Toaster library: one plain call, and two calls that put
 * the text into ToastParams with a success or a failure layout style before showing it.
 */
package com.prinozo.util

import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import com.hjq.toast.style.CustomToastStyle
import com.prinozo.libcommon.R

object ToastUtil {
    /**
     * 吐司提示
     *
     * @param message
     */
    fun showCommonToast(message: String) {
        Toaster.showShort(message)
    }

    /**
     * 自定义吐司，成功
     *
     * @param message
     */
    fun showCommonToastSuccess(message: String) {
        val params = ToastParams()
        params.text = message
        // The success and fail variants differ only in this layout resource.
        params.style = CustomToastStyle(R.layout.toast_custom_success)
        Toaster.show(params)
    }

    /**
     * 自定义吐司，失败
     *
     * @param message
     */
    fun showCommonToastFail(message: String) {
        val params = ToastParams()
        params.text = message
        params.style = CustomToastStyle(R.layout.toast_custom_fail)
        Toaster.show(params)
    }
}
