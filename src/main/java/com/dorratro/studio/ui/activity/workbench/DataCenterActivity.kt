/*
 * Displays the data-center list for one workroom. onCreate inflates the bound layout, gives its
 * RecyclerView a vertical linear layout and the shared adapter, then calls getData. getData
 * requests the workroom's station list, passes it through RxActivityHelper's ioMain transformer
 * and, on success, gives the response data to the adapter.
 */
package com.dorratro.studio.ui.activity.workbench

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityDataCenterBinding
import com.dorratro.doctor.entity.DataCenterResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.adapter.DataCenterAdapter

class DataCenterActivity : BaseActivity() {
    private lateinit var mDataBind: ActivityDataCenterBinding
    val dataAdapter = DataCenterAdapter()
    /**
     * Lazy so the intent is read on first use inside getData, after the activity exists; 7916 is
     * used when the extra is missing.
     */
    private val workroomId: Int by lazy { intent.getIntExtra("workroomId", 7916) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_data_center)

        with(mDataBind.rvData) {
            layoutManager = LinearLayoutManager(this@DataCenterActivity)
            adapter = dataAdapter
        }
        // Called only after the adapter is attached, so the response always has a list to fill.
        getData()
    }

    private fun getData() {
        fromNetwork.stationList(workroomId)
                .compose(RxActivityHelper<DataCenterResponse>().ioMain(this, false))
                .subscribe(object : MySubscribe<DataCenterResponse>(this, false) {
                    override fun success(t: DataCenterResponse) {
                        dataAdapter.setNewInstance(t.data)
                    }

                })
    }
}
