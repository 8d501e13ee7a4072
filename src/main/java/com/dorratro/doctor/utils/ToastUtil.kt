/*
 * s passes the message unchanged to the app-wide common toast.
 */
package com.dorratro.doctor.utils

/**
 * Short toast for the publish screens; shown like the app's other toasts.
 */
object ToastUtil {
    fun s(message: String) {
        com.prinozo.util.ToastUtil.showCommonToast(message)
    }
}
