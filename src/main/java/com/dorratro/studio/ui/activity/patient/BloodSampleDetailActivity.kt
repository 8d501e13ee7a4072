/*
 * Shows one blood sample passed in through the intent as "bloodSampleBean": its status text, then
 * either its remark or a list of its detail rows. initEventAndData reads the sample once through
 * the lazy property. When status is 3, the remark block is shown and the list is hidden. For any
 * other status, the list gets a vertical layout, a divider and the adapter filled with
 * blood_detail.
 */
package com.dorratro.studio.ui.activity.patient

import android.graphics.Color
import android.view.View

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.studio.adapter.patient.BloodSampleDetailAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.patient.BloodSampleDetailResponse
import kotlinx.android.synthetic.main.activity_blood_sample_detail.*

class BloodSampleDetailActivity : BaseNewActivity() {
    private val bloodSampleBean: BloodSampleDetailResponse.DataDTO.BloodDTO? by lazy { intent.getSerializableExtra("bloodSampleBean") as BloodSampleDetailResponse.DataDTO.BloodDTO }
    // Created on first use, which happens only in the non-remark branch.
    private val bloodSampleDetailAdapter by lazy { BloodSampleDetailAdapter() }
    override fun getLayout() = R.layout.activity_blood_sample_detail

    override fun onListen() {
    }
    override fun initEventAndData() {
        // When the sample is null nothing is set, so every view keeps the visibility the layout
        // gives it.
        bloodSampleBean?.let {
            tv_blood_sample_status_text.text = "状态：${bloodSampleBean!!.blood_content}"
            // Status 3 shows the remark instead of the detail list
            if (bloodSampleBean!!.status==3) {
                ll_blood_sample_remark.visibility = View.VISIBLE
                rcv_blood_sample_detail.visibility = View.GONE
                tv_blood_sample_remark.text = bloodSampleBean!!.remark
            } else{
                ll_blood_sample_remark.visibility = View.GONE
                rcv_blood_sample_detail.visibility = View.VISIBLE
                // Layout manager and divider are applied here on each run of this branch, not once
                // at creation.
                rcv_blood_sample_detail.vertical()
                rcv_blood_sample_detail.divider {
                    setColor(Color.parseColor("#EEEEEE"))
                    setDivider(1, true)
                    setMargin(0, 0, true)
                    setIncludeVisible(false)
                    setEndVisible(false)
                }
                rcv_blood_sample_detail.adapter = bloodSampleDetailAdapter
                // The detail rows are handed to the adapter as its new data set, so they replace
                // any rows it held before.
                bloodSampleDetailAdapter.setNewInstance(bloodSampleBean!!.blood_detail)
            }
        }

    }

}
