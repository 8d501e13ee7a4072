/*
 * Shows the QR codes for one opened workroom. start passes the workroom_opened_id and a title;
 * initEventAndData shows the title and requests the display modes; showModes turns each mode into
 * a ViewPager page with its tab. The back icon finishes the screen.
 */
package com.dorratro.studio.ui.activity.me

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.doctor.DoctorQrcodeModesResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ui.activity.applyproject.adapter.MyPageAdapter

/**
 * QR code of a benefit activity the doctor has opened, one page per display mode the server offers
 * (benefit/activity/v1/qrcode/show_modes): mode 1 is the code card, the others the table cards.
 */
class BenefitActivityQrcodeActivity : BaseNewActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, workroomOpenedId: Int, activityName: String?) {
            context.startActivity(
                Intent(context, BenefitActivityQrcodeActivity::class.java)
                    .putExtra("workroom_opened_id", workroomOpenedId)
                    .putExtra("activity_name", activityName)
            )
        }
    }

    /**
     * Read once on first use; a missing extra gives 0, and that 0 is still sent in the request.
     */
    private val workroom_opened_id by lazy { intent.getIntExtra("workroom_opened_id", 0) }

    override fun getLayout(): Int = R.layout.activity_department_personal_qrcode

    override fun initEventAndData() {
        findViewById<TextView>(R.id.tv_qrcode_modes_title).text = intent.getStringExtra("activity_name") ?: ""
        val map: MutableMap<String, Any> = mutableMapOf("workroom_opened_id" to workroom_opened_id)
        // Both ioMain and MySubscribe get false here. Only success is handled, and null data or
        // null modes become an empty list.
        fromNetwork.benefitActivityQrcodeShowModes(map)
            .compose(RxActivityHelper<DoctorQrcodeModesResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<DoctorQrcodeModesResponse>(this, false) {
                override fun success(t: DoctorQrcodeModesResponse) {
                    showModes(t.data?.show_modes ?: emptyList())
                }
            })
    }

    private fun showModes(modes: List<DoctorQrcodeModesResponse.DataDTO.ShowModesDTO>) {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        // Pages keep the server's order; a null mode name gives an empty tab title and an empty
        // name for the card fragment.
        for (mode in modes) {
            fragments.add(
                if (mode.show_mode == 1) BenefitActivityQrcodeDefFragment.newInstance(workroom_opened_id, mode.show_mode)
                else BenefitActivityTaiwanCardQrcodeFragment.newInstance(workroom_opened_id, mode.show_mode, mode.name ?: "")
            )
            titles.add(mode.name ?: "")
        }
        // Without modes from the server the plain code card is the only page.
        if (fragments.isEmpty()) {
            fragments.add(BenefitActivityQrcodeDefFragment.newInstance(workroom_opened_id, 1))
            // The fallback tab takes the title shown at the top, which may itself be empty.
            titles.add(findViewById<TextView>(R.id.tv_qrcode_modes_title).text.toString())
        }
        val pager = findViewById<ViewPager>(R.id.vp_qrcode_modes)
        pager.adapter = MyPageAdapter(this, fragments, titles)
        // Every page is kept alive as an offscreen page, so with 3 modes the limit is 3 and
        // switching tabs does not rebuild a code.
        pager.offscreenPageLimit = fragments.size
        val tabs = findViewById<SlidingTabLayout>(R.id.tab_qrcode_modes)
        // The tab strip shows only with two or more pages, but setViewPager is called either way.
        tabs.visibility = if (fragments.size > 1) View.VISIBLE else View.GONE
        tabs.setViewPager(pager)
    }

    override fun onListen() {
        findViewById<ImageView>(R.id.iv_qrcode_modes_back).setOnClickListener { finish() }
    }
}
