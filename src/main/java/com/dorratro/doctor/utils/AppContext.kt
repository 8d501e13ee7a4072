package com.dorratro.doctor.utils

import android.content.Context
import com.dorratro.doctor.application.BaseApplication

/**
 * The application context, for code that has no Activity at hand (never an Activity, so nothing
 * is leaked).
 */
val context: Context
    get() = BaseApplication.appContext
