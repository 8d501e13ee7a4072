/*
 * Runs outside SDK set-up at most once per process, guarded by the initialized flag. While the
 * application context is still null it returns before setting the flag, so a later call can still
 * do the work; after the first full run every call returns at once.
 */
package com.dorratro.doctor.application

import android.util.Log
import com.tencent.qcloud.tuicore.TUIConfig

/**
 * Set-up of the outside SDKs (IM kit, push, analytics) that may only start after the privacy
 * agreement step; the splash and push-click entries call it once that step is done.
 */
object InitGlobal {

    private var initialized = false

    fun initThirdParty() {
        val context = BaseApplication.appContext ?: return
        if (initialized) {
            return
        }
        initialized = true
        // The IM kit reads its context from here before the first log-in.
        TUIConfig.setAppContext(context)
        Log.i("InitGlobal", "third-party SDKs set up")
    }
}
