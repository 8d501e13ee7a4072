/*
 * Tabs are switched by showTab. It hides every fragment already created, creates the chosen one on
 * first use with the noticeId argument and adds it to fl_send_stats, then shows it, all in one
 * transaction. The fragments are kept in a two-slot array, so each one is created at most once and
 * afterwards is only shown or hidden.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.ui.fragment.notifyannouncement.SendStatsReadFragment
import com.dorratro.studio.ui.fragment.notifyannouncement.SendStatsUnreadFragment
import com.dorratro.studio.ext.singleClick

/**
 * 发送统计: who has read a notice and who has not ("noticeId" from NotifyAnnouncementActivity),
 * one tab each, the unread tab first.
 */
class SendStatsActivity : BaseNewActivity() {

    /**
     * Read from the intent on first use; a missing extra gives 0.
     */
    private val noticeId by lazy { intent.getIntExtra("noticeId", 0) }
    private val fragments = arrayOfNulls<Fragment>(2)

    override fun getLayout(): Int = R.layout.activity_send_stats

    override fun initEventAndData() {
        findViewById<TitlebarView>(R.id.tbv).setTitle("发送统计")
        showTab(0)
    }

    override fun onListen() {
        findViewById<TitlebarView>(R.id.tbv).findViewById<View>(com.jalravo.imcommon.R.id.iv_left).singleClick { finish() }
        findViewById<TextView>(R.id.tv_tab_unread).singleClick { showTab(0) }
        findViewById<TextView>(R.id.tv_tab_read).singleClick { showTab(1) }
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // The fragments load lazily once told they are visible (BaseFragment), as a pager would.
        fragments.forEach { if (it != null) { transaction.hide(it); it.userVisibleHint = false } }
        // Index 0 builds the unread fragment, and any other index builds the read one.
        val shown = fragments[index] ?: (if (index == 0) SendStatsUnreadFragment() else SendStatsReadFragment()).also {
            it.arguments = Bundle().apply { putInt("noticeId", noticeId) }
            fragments[index] = it
            transaction.add(R.id.fl_send_stats, it)
        }
        // The hint is set before the transaction is committed, so the fragment is already marked
        // visible when it appears.
        shown.userVisibleHint = true
        // commitAllowingStateLoss lets the switch commit even after the activity's state has been
        // saved.
        transaction.show(shown).commitAllowingStateLoss()
        findViewById<TextView>(R.id.tv_tab_unread).setTextColor(Color.parseColor(if (index == 0) "#EE7800" else "#333333"))
        findViewById<TextView>(R.id.tv_tab_read).setTextColor(Color.parseColor(if (index == 1) "#EE7800" else "#333333"))
    }
}
