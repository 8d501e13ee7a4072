/*
 * Shows the withdrawal-succeeded screen. The title bar's left button and the tv_finish button both
 * go through onBackPressed, which only calls finish. The right title button does nothing.
 */
package com.dorratro.studio.ui.activity.reference

import android.os.Bundle

import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.view.TitlebarView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity

/**
 * 提现成功
 */
class WithdrawDepositSuccessActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_deoposit_success)
        findViewById<TitlebarView>(R.id.titleView).setOnViewClick(object :
            TitlebarView.onViewClick {
            override fun leftClick() {
                onBackPressed()
            }

            override fun rightClick() {

            }

        })
        findViewById<ShapeTextView>(R.id.tv_finish).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Just closes this screen, so system back, the left title button and tv_finish all have the
     * same effect.
     */
    override fun onBackPressed() {
        finish()
    }
}
