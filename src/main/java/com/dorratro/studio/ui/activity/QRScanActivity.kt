/*
 * Activity on BaseNewActivity that overrides its getLayout, initEventAndData and onListen hooks.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.doctor.activity.BaseNewActivity

class QRScanActivity : BaseNewActivity(){

    override fun getLayout(): Int {
        TODO("Not yet implemented")
    }

    override fun initEventAndData() {
        TODO("Not yet implemented")
    }

    override fun onListen() {
        TODO("Not yet implemented")
    }

}
