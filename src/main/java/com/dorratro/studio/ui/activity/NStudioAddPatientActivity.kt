/*
 * Shows the two QR-code entry cards for adding patients to a workroom and lets the user choose
 * which QR display mode those screens open with. On start it fetches the QR list info for the
 * workroom_id from the launching intent. The success callback shows or hides the cards, fills
 * their titles and tip lists, and picks the initial mode from the entry flagged selected. The mode
 * dialog and both card clicks read the shared fields qrcode_type_pos and qrcode_type, which only
 * the success callback and the dialog write.
 */
package com.dorratro.studio.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.home.QrcodeListInfoResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.view.dialog.common.CommonSelectOneDialog
import com.dorratro.studio.ext.singleClick

/**
 * 添加患者（个人二维码、工作室二维码）
 */
class NStudioAddPatientActivity : BaseNewActivity() {
    /**
     * Stays null until a response arrives with non-null data and business_name, so the mode label
     * click does nothing before a usable response.
     */
    private var qrcodeListInfoResponse: QrcodeListInfoResponse? = null
    /**
     * Index into show_qrcode of the current mode; it is 0 until a selected entry or a dialog pick
     * sets it, and the dialog receives it as its starting position.
     */
    private var qrcode_type_pos=0
    /**
     * Read from the intent on first use, which is the request in initEventAndData; it falls back
     * to 0 when the extra is missing.
     */
    private val workroom_id: Int by lazy { intent.getIntExtra("workroom_id", 0) }
    //二维码显示方式
    private var qrcode_type = -1
    override fun getLayout() = R.layout.activity_studio_add_patient_new

    override fun initEventAndData() {
        // Issues the request once; all later view state depends on its success callback.
        qrcodeListInfo(workroom_id)
    }

    override fun onListen() {
        // The personal card passes type 3 and the department card passes type 2 to the same
        // screen; otherwise the extras match, including the current qrcode_type.
        findViewById<CardView>(R.id.cardview_personal_qrcode).singleClick {
            val intent = Intent(this@NStudioAddPatientActivity, DepartmentPersonalQrcodeActivity::class.java)
            intent.putExtra("workroom_id", workroom_id)
            intent.putExtra("type", 3)
            intent.putExtra("showSetting", false)
            intent.putExtra("qrcode_type", qrcode_type)
            startActivity(intent)
        }
        findViewById<CardView>(R.id.cardview_department_qrcode).singleClick {
            val intent = Intent(this@NStudioAddPatientActivity, DepartmentPersonalQrcodeActivity::class.java)
            intent.putExtra("workroom_id", workroom_id)
            intent.putExtra("type", 2)
            intent.putExtra("showSetting", false)
            intent.putExtra("qrcode_type", qrcode_type)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_qr_code_mode).singleClick {
            // Opens the dialog with an empty title and the mode list from the stored response.
            if (qrcodeListInfoResponse !=null){
                showChanelQRCodeDialog("", qrcodeListInfoResponse!!.data.show_qrcode)
            }


        }
    }

    /**
     * 获取各类二维码列表信息
     */
    private fun qrcodeListInfo(workroom_id: Int) {
        // Binds the request to this activity's helper for threading; results are handled only in
        // success, so a failed call leaves the cards in their layout state.
        fromNetwork.qrcodeListInfo(workroom_id).compose(RxActivityHelper<QrcodeListInfoResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<QrcodeListInfoResponse>(this, false) {
                override fun success(t: QrcodeListInfoResponse) {
                    // Without data or business_name, both cards are hidden and any previously
                    // stored response is kept.
                    if (t.data == null || t.data!!.business_name == null) {
                        findViewById<CardView>(R.id.cardview_personal_qrcode).visibility = View.GONE
                        findViewById<CardView>(R.id.cardview_department_qrcode).visibility = View.GONE
                    } else {
                        qrcodeListInfoResponse=t
                        findViewById<CardView>(R.id.cardview_personal_qrcode).visibility = View.VISIBLE
                        findViewById<CardView>(R.id.cardview_department_qrcode).visibility = View.VISIBLE
                        // Inside apply, business_name, doc_name, workroom_personal, workroom and
                        // show_qrcode all refer to fields of t.data.
                        t.data?.apply {
                            // For example, business_name "A" and doc_name "B" give the title
                            // "A——B".
                            findViewById<AppCompatTextView>(R.id.tv_personal_qrcode_title).text =
                                    business_name+"——"+ doc_name
                            findViewById<RecyclerView>(R.id.rcv_personal_qrcode_tips).vertical()
                            val personalQrCodeTipsAdapter = object : CommonAdapter<String>(
                                this@NStudioAddPatientActivity,
                                R.layout.item_personal_qrcode_tips,
                                workroom_personal.tips
                            ) {
                                override fun convert(holder: ViewHolder, dataBean: String, position: Int) {
                                    holder.setText(R.id.tv_personal_qrcode_tips, dataBean)
                                }

                                // Returns false for every view type, so the adapter does not treat
                                // the tip rows as clickable items.
                                override fun isEnabled(viewType: Int): Boolean {
                                    return false
                                }

                            }
                            findViewById<RecyclerView>(R.id.rcv_personal_qrcode_tips).adapter =
                                    personalQrCodeTipsAdapter
                            // Forwards each touch on the tip list to the personal card and returns
                            // the card's result, so a tap on the tips acts like a tap on the card.
                            findViewById<RecyclerView>(R.id.rcv_personal_qrcode_tips).setOnTouchListener { _, motionEvent ->
                                findViewById<CardView>(R.id.cardview_personal_qrcode).onTouchEvent(
                                    motionEvent
                                )
                            }

                            findViewById<AppCompatTextView>(R.id.tv_department_qrcode_title).text =
                                business_name
                            findViewById<RecyclerView>(R.id.rcv_department_qrcode_tips).vertical()
                            val departmentQrCodeTipsAdapter = object : CommonAdapter<String>(
                                this@NStudioAddPatientActivity,
                                R.layout.item_department_qrcode_tips,
                                workroom.tips
                            ) {
                                override fun convert(holder: ViewHolder, dataBean: String, position: Int) {
                                    holder.setText(R.id.tv_department_qrcode_tips, dataBean)
                                }

                                override fun isEnabled(viewType: Int): Boolean {
                                    return false
                                }

                            }
                            findViewById<RecyclerView>(R.id.rcv_department_qrcode_tips).adapter =
                                    departmentQrCodeTipsAdapter
                            // Does the same for the department card, so taps on its tips reach
                            // that card.
                            findViewById<RecyclerView>(R.id.rcv_department_qrcode_tips).setOnTouchListener { _, motionEvent ->
                                findViewById<CardView>(R.id.cardview_department_qrcode).onTouchEvent(
                                    motionEvent
                                )
                            }
                            // A null or empty show_qrcode hides the mode label and both mode
                            // badges, and qrcode_type keeps its earlier value.
                            if (show_qrcode != null&&show_qrcode.size>0) {
                                findViewById<TextView>(R.id.tv_qr_code_mode).visibility = View.VISIBLE
                                val num = show_qrcode.size
                                // Scans every entry; if several are flagged selected, the last one
                                // wins, and if none is flagged, the label text, qrcode_type_pos
                                // and qrcode_type are left unchanged. For example, flags [false,
                                // true, false] set qrcode_type_pos to 1.
                                for (index in 0 until num) {
                                    if (show_qrcode[index].selected) {
                                        findViewById<TextView>(R.id.tv_qr_code_mode).text =
                                            show_qrcode[index].tip_name
                                        qrcode_type_pos=index
                                        findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).text=show_qrcode[index].short_name
                                        findViewById<ShapeTextView>(R.id.cardview_department_qrcode_mode).text=show_qrcode[index].short_name
                                        findViewById<TextView>(R.id.tv_qr_code_mode).visibility = View.VISIBLE
                                        findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).visibility = View.VISIBLE
                                        findViewById<ShapeTextView>(R.id.cardview_department_qrcode_mode).visibility = View.VISIBLE
                                        qrcode_type = show_qrcode[index].qrcode_type

                                    }
                                }
                            } else {
                                findViewById<TextView>(R.id.tv_qr_code_mode).visibility = View.GONE
                                findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).visibility = View.GONE
                                findViewById<ShapeTextView>(R.id.cardview_department_qrcode_mode).visibility = View.GONE
                            }
                        }

                    }
                }
            })
    }

    /**
     * 选择二维码显示方式
     */
    fun showChanelQRCodeDialog(
        strTilte: String,
        show_qrcode: List<QrcodeListInfoResponse.DataDTO.ShowQrcodeDTO>
    ) {
        // Builds the labels in show_qrcode order, so a position returned by the dialog also
        // indexes show_qrcode.
        val list = ArrayList<String>()
        show_qrcode.forEach {
            list.add(it.tip_name)
        }

        // The colour string and qrcode_type_pos are passed to the dialog as given.
        val dialog = CommonSelectOneDialog<String>(
            list,
            this,
            strTilte,
            "#3388FF",qrcode_type_pos
        )
        dialog.setClicklistener(object : CommonSelectOneDialog.ClickListenerInterface<String> {
            // Updates only local state and labels; the new qrcode_type takes effect on the next
            // card click and is not sent back to the server.
            override fun onSelect(t: String, position: Int) {
                findViewById<TextView>(R.id.tv_qr_code_mode).text =
                    t
                qrcode_type_pos=position
                findViewById<ShapeTextView>(R.id.cardview_personal_qrcode_mode).text=show_qrcode[position].short_name
                findViewById<ShapeTextView>(R.id.cardview_department_qrcode_mode).text=show_qrcode[position].short_name
                qrcode_type = show_qrcode[position].qrcode_type

            }

            // Dismissing without a pick leaves the current mode unchanged.
            override fun onDismiss() {

            }

        })

        dialog.show()
    }
}
