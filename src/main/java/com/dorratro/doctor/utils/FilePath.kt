package com.dorratro.doctor.utils

import android.content.Context
import com.dorratro.doctor.application.BaseApplication

/**
 * 获取Context
 */
fun getContext(): Context {
    // Application-wide context, so callers never hold an Activity.
    return BaseApplication.appContext
}
