/*
 * Shows a workroom's patient allocation counts and its doctor list, and offers manual and
 * automatic allocation, each opening another screen with the same workroomId. onCreate binds the
 * layout, registers with EventBus, attaches the doctor adapter, wires both buttons and then starts
 * both network loads. A "DistributionSuccess" event reloads the counts and the doctor list, and
 * onDestroy ends the registration.
 */
package com.dorratro.studio.ui.activity.distribution

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityAllotPatientBinding
import com.dorratro.doctor.entity.AllotDocResponse
import com.dorratro.doctor.entity.AllotPatientNumResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.adapter.AllotDocAdapter
import com.dorratro.studio.ext.vertical

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

class DistributionPatientActivity:BaseActivity() {


    /**
     * Read lazily from the intent on first use, with a fixed fallback when the extra is missing.
     * The same value drives both requests and both follow-up screens.
     */
    private val workroomId by lazy { intent.getIntExtra("workroomId",7396) }

    private val docAdapter by lazy { AllotDocAdapter() }

    private lateinit var mDataBind: ActivityAllotPatientBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_allot_patient)
        // Without this registration closePage never receives the "DistributionSuccess" event.
        EventBus.getDefault().register(this)
        mDataBind.rvDocData.apply {
            vertical()
            adapter = docAdapter
        }
        mDataBind.tvManualAllocation.singleClick {
            //手动分配
            val intent = Intent(this@DistributionPatientActivity , DistributionSelectPatientActivity::class.java)
            intent.putExtra("workroomId" , workroomId)
            JumpHelper.jump(this@DistributionPatientActivity , intent , false)
        }
        mDataBind.tvAutoAllocation.singleClick {
            //自动分配
            if(mDataBind.patientData?.un_distribute?.toInt() == 0){
                showToast("无可分配的患者数据")
                return@singleClick
            }
            val intent = Intent(this@DistributionPatientActivity , DistributionDocActivity::class.java)
            intent.putExtra("workroomId" , workroomId)
            JumpHelper.jump(this@DistributionPatientActivity , intent , false)
        }
        // The two requests run independently, so their results can arrive in either order.
        getPatient()
        getDoc()
    }

    private fun getDoc(){
        fromNetwork.workroomDocInfo(workroomId).compose(RxActivityHelper<AllotDocResponse>().ioMain(this,false)).subscribe(object :MySubscribe<AllotDocResponse>(this,false){
            override fun success(t: AllotDocResponse) {
                // Replaces the whole doctor list rather than appending, so a reload does not
                // duplicate rows.
                docAdapter.setList(t.data.list)
            }

        })
    }

    private fun getPatient() {
        fromNetwork.workroomUserInfo(workroomId).compose(RxActivityHelper<AllotPatientNumResponse>().ioMain(this,false)).subscribe(object :MySubscribe<AllotPatientNumResponse>(this,false){
            override fun success(t: AllotPatientNumResponse?) {
                // A null response sets patientData to null.
                mDataBind.patientData = t?.data
            }
        })
    }

    /**
     * The tag must match the poster's tag. The flag is ignored, and the isFinishing check skips
     * reloading while the activity is closing.
     */
    @Subscriber(tag = "DistributionSuccess")
    fun closePage(flag: Boolean){
        if(!isFinishing) {
            getPatient()
            getDoc()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }



}
