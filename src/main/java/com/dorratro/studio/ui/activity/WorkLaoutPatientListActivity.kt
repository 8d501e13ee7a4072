/*
 * Shows a paged patient list, fetched by posting JSON built from the "params" intent extra plus
 * the current page and an optional date_type filter. The activity tracks two pieces of state, page
 * and date_type. Pull-to-refresh and the filter dialog reset page to 1 and replace the list, while
 * load-more asks for the next page. When the showMore extra is true, a selector offers all,
 * morning or afternoon; choosing one updates the label, stores date_type and reloads. Each
 * response fills the list, its header total and the empty-state view.
 */
package com.dorratro.studio.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityWorklayoutPatientlistBinding
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.dialog.PatientSelectDialog
import com.dorratro.studio.model.StudioPatientListReturn

import kotlinx.android.synthetic.main.activity_worklayout_patientlist.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import com.dorratro.studio.ext.singleClick

//-99 全部
open class WorkLaoutPatientListActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {
    lateinit var binding: ActivityWorklayoutPatientlistBinding

    /**
     * This is the last page actually received; it advances only after a load-more response
     * arrives.
     */
    var page = 1
    /**
     * While this is -99, date_type is left out of the request entirely.
     */
    var date_type = -99
    /**
     * The dialog's position indexes into these labels, and index 0 is shown first.
     */
    var selectData = mutableListOf("全部", "上午", "下午")

    /**
     * The extra is read lazily, on first use in onCreate.
     */
    private val showMore by lazy {
        intent.getBooleanExtra("showMore", false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_worklayout_patientlist)

        tbv.title = intent.getStringExtra("name")
        patientListView.setOnLoadMoreListener(this)
        patientListView.setOnRefreshListener(this)
        if (showMore) {
            // The returned selector view holds the label and arrow that the dialog callbacks
            // update.
            val inflater = patientListView.setSelect()
            inflater.findViewById<TextView>(R.id.content).text = selectData[0]
            inflater.singleClick {
                PatientSelectDialog(this@WorkLaoutPatientListActivity, selectData).apply {
                    setClicklistener(object : PatientSelectDialog.ClickListenerInterface {
                        // A new filter starts again from page 1 and replaces the list, because it
                        // calls initData with refresh true.
                        override fun onSelect(dateType: Int, position: Int) {
                            inflater.findViewById<TextView>(R.id.content).setText(selectData[position])
                            date_type = dateType
                            page = 1
                            initData(true)
                        }

                        override fun onDismiss() {
                            inflater.findViewById<ImageView>(R.id.iv_doc_arrow).setImageResource(R.mipmap.arrow_down)
                        }
                    })
                }.show()
                // The arrow points up while the dialog is open and turns back down in onDismiss.
                inflater.findViewById<ImageView>(R.id.iv_doc_arrow).setImageResource(R.mipmap.arrow_up)
            }
        }
        initData(false)
    }


    fun initData(refresh: Boolean) {
        // The params are parsed afresh on every call, so page, per_page and date_type never carry
        // over from an earlier request.
        val jsonObject = JSONObject.parseObject(intent.getStringExtra("params"))
        jsonObject["page"] = page;
        jsonObject["per_page"] = 10
        if (date_type != -99) {
            jsonObject["date_type"] = date_type
        }
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(jsonObject))
        fromNetwork.patientList(body).compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false)).subscribe((object : MySubscribe<StudioPatientListReturn>(this@WorkLaoutPatientListActivity, false) {
            override fun success(studioPatientListReturn: StudioPatientListReturn?) {

                patientListView.setData(studioPatientListReturn?.data?.items, refresh)
                if (!refresh) {
                    // Worked example: page is 1, so load-more sends page 2 and page drops back to
                    // 1. When the response arrives, page is set to 2 from this request's JSON. On
                    // refresh, page is already 1.
                    page = jsonObject.getIntValue("page")
                }

                // fastjson getIntValue gives 0 if workroom_id is absent from params.
                patientListView.workroomId = jsonObject.getIntValue("workroom_id")
                studioPatientListReturn?.data?.let {
                    patientListView.setHeadView(it.pager.total)
                }

                // The empty view is shown when there is no data or the total count is 0.
                if (studioPatientListReturn?.data == null || studioPatientListReturn.data.pager.total == 0) {
                    noData.visibility = View.VISIBLE
                } else {
                    noData.visibility = View.GONE
                }
            }
        }))

    }


    /**
     * Because of this pairing, a failed load-more leaves page unchanged, so the next attempt asks
     * for the same page again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page counter goes up only while the request is built; it stays advanced once that page arrives.
        this.page++
        initData(false)
        this.page--
    }

    /**
     * Resetting to page 1 before loading makes the refresh fetch the first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.page = 1
        initData(true)
    }
}
