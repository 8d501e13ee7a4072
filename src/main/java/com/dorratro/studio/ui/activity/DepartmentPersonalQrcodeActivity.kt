/*
 * Builds a tabbed pager of QR code pages for one workroom. initEventAndData sets the title and the
 * settings entry from the intent, then asks the server for display modes, and showModes turns each
 * mode into one page. Mode 1 becomes the department or personal code page that codeFragment picks
 * from type; every other mode becomes a table card page carrying the mode's name. The intent
 * extras are read lazily once and passed unchanged into every page.
 */
package com.dorratro.studio.ui.activity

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
import com.dorratro.studio.ui.activity.doctorqrcode.DepartmentQrcodeFragment
import com.dorratro.studio.ui.activity.doctorqrcode.DoctorPersonalQrcodeFragment
import com.dorratro.studio.ui.activity.doctorqrcode.DoctorTaiwanCardQrcodeFrgament
import com.dorratro.studio.ui.activity.doctorqrcode.QrcodeSettingActivity

/**
 * Department (type 2) or personal (type 1, 3) QR code of a workroom, one page per display mode the
 * server offers (studio/v2/qrcode/show_modes): mode 1 is the code card itself, the other modes are
 * the printable table cards. showSetting shows the entry to the QR code default settings.
 */
class DepartmentPersonalQrcodeActivity : BaseNewActivity() {

    /**
     * All four extras are read on first use and fixed afterwards; missing extras give workroom 0,
     * type 0, settings hidden and qrcode_type -1, which the pages receive as is.
     */
    private val workroom_id by lazy { intent.getIntExtra("workroom_id", 0) }
    private val type by lazy { intent.getIntExtra("type", 0) }
    private val showSetting by lazy { intent.getBooleanExtra("showSetting", false) }
    private val qrcode_type by lazy { intent.getIntExtra("qrcode_type", -1) }

    override fun getLayout(): Int = R.layout.activity_department_personal_qrcode

    override fun initEventAndData() {
        // Only type 2 gets the department title; types 1, 3 and any other value get the personal
        // title.
        findViewById<TextView>(R.id.tv_qrcode_modes_title).text = if (type == 2) "科室二维码" else "个人二维码"
        findViewById<TextView>(R.id.tv_qrcode_modes_setting).visibility = if (showSetting) View.VISIBLE else View.GONE
        val map: MutableMap<String, Any> = mutableMapOf("workroom_id" to workroom_id, "type" to type)
        fromNetwork.qrcodeShowModes(map)
            .compose(RxActivityHelper<DoctorQrcodeModesResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<DoctorQrcodeModesResponse>(this, false) {
                override fun success(t: DoctorQrcodeModesResponse) {
                    // A null data block or a null mode list becomes an empty list, which leads to
                    // the single fallback page in showModes.
                    showModes(t.data?.show_modes ?: emptyList())
                }
            })
    }

    private fun showModes(modes: List<DoctorQrcodeModesResponse.DataDTO.ShowModesDTO>) {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        // Pages follow server order; for example, modes [1 "二维码", 4 "桌牌"] give the code page and
        // then one table card page, with those names as tab titles and a null name shown as an
        // empty title.
        for (mode in modes) {
            fragments.add(
                if (mode.show_mode == 1) codeFragment(mode.show_mode)
                else DoctorTaiwanCardQrcodeFrgament.newInstance(type, workroom_id, mode.show_mode, mode.name ?: "", qrcode_type)
            )
            titles.add(mode.name ?: "")
        }
        // Without modes from the server the plain code card is the only page.
        if (fragments.isEmpty()) {
            fragments.add(codeFragment(1))
            titles.add(findViewById<TextView>(R.id.tv_qrcode_modes_title).text.toString())
        }
        val pager = findViewById<ViewPager>(R.id.vp_qrcode_modes)
        pager.adapter = MyPageAdapter(this, fragments, titles)
        // The limit equals the page count, so every page stays created while the user swipes
        // between them.
        pager.offscreenPageLimit = fragments.size
        val tabs = findViewById<SlidingTabLayout>(R.id.tab_qrcode_modes)
        // With a single page the tab strip is hidden; setViewPager still runs, so the tabs match
        // the adapter either way.
        tabs.visibility = if (fragments.size > 1) View.VISIBLE else View.GONE
        tabs.setViewPager(pager)
    }

    private fun codeFragment(showMode: Int): Fragment =
        if (type == 2) DepartmentQrcodeFragment.newInstance(type, workroom_id, showMode, qrcode_type)
        else DoctorPersonalQrcodeFragment.newInstance(type, workroom_id, showMode, qrcode_type)

    override fun onListen() {
        findViewById<ImageView>(R.id.iv_qrcode_modes_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_qrcode_modes_setting).setOnClickListener {
            startActivity(Intent(this, QrcodeSettingActivity::class.java))
        }
    }
}
