/*
 * Shows a patient's purchased service packages in a vertical list. initEventAndData sets up the
 * RecyclerView and attaches the adapter, and then onListen requests the list for the patient and
 * workroom taken from the intent. A successful response replaces the adapter's data with the
 * returned list.
 */
package com.dorratro.studio.ui.activity.servicepack

import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.servicepack.PatientBuyServicePackListResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.adapter.servicepack.PatientBuyServicePackListAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import android.graphics.Color
import kotlinx.android.synthetic.main.activity_patient_buy_service_pack_list.*

class PatientBuyServicePackListActivity: BaseNewActivity() {
    // Missing extras fall back to -1, which is passed to the request unchanged.
    // Not "userId": its getter would clash with the framework's hidden Context.getUserId().
    private val patientUserId by lazy { intent.getIntExtra("user_id",-1) }
    private val workroomId by lazy { intent.getIntExtra("workroom_id",-1) }
    // One adapter instance lives for the whole activity, so a later response only changes the data
    // shown, never the adapter the RecyclerView holds.
    private val patientBuyServicePackListAdapter by lazy { PatientBuyServicePackListAdapter() }

    override fun initEventAndData() {
        rcv_patient_buy_service_pack_list.vertical()
        // Draws a 1-unit line between rows with 15-unit side margins, and hides the lines for the
        // included and end positions.
        rcv_patient_buy_service_pack_list.divider {
            setColor(Color.parseColor("#F3F6F9"))
            setDivider(1,true)
            setMargin(15,15,true)
            setIncludeVisible(false)
            setEndVisible(false)
        }
        // The adapter is attached here, before onListen loads any data, so the list starts empty.
        rcv_patient_buy_service_pack_list.adapter = patientBuyServicePackListAdapter
    }

    override fun getLayout(): Int {
        return R.layout.activity_patient_buy_service_pack_list
    }

    override fun onListen() {
        patientBuyServicePackList(patientUserId,workroomId)
    }


    private fun patientBuyServicePackList(userId: Int,workroomId: Int){
        fromNetwork.patientBuyServicePackList(userId,workroomId)
            .compose(RxActivityHelper<PatientBuyServicePackListResponse>().ioMain(this,false))
            .subscribe(object : MySubscribe<PatientBuyServicePackListResponse>(this,false){
                override fun success(patientBuyServicePackListResponse: PatientBuyServicePackListResponse) {
                    // Replaces whatever the adapter showed before with the rows of this response,
                    // instead of adding them to the end.
                    patientBuyServicePackListAdapter.setNewInstance(patientBuyServicePackListResponse.data.list)
                }

            })
    }
}
