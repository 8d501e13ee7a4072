/*
 * Lets the user pick doctors in a workroom and assign patients to them, either automatically or by
 * hand. onCreate picks the mode from the patients extra. With no patients it is auto mode: any
 * number of doctors can be ticked, with a select-all toggle, and csbAdd posts their ids to
 * workroomAuto. Otherwise it is manual mode: at most one doctor is ticked, and csbAllot or
 * csbAllot01 posts that doctor with the patients to workroomManual, after workroomUserManageNum
 * has checked how many of those patients already have a managing doctor and, if any do, made a
 * type answer mandatory. Every successful send posts true under "DistributionSuccess" on EventBus
 * and closes the screen.
 */
package com.dorratro.studio.ui.activity.distribution

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityDistributionDocBinding
import com.dorratro.doctor.entity.AllotDocResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.workbench.WorkroomUserManageNumResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.adapter.DistributionDocAdapter
import com.dorratro.studio.ext.vertical
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.singleClick

class DistributionDocActivity : BaseActivity() {
    internal val workroomId: Int by lazy { intent.getIntExtra("workroomId", 7396) }
    /**
     * Holds a JSON array of patient ids or the literal "all"; null or empty switches onCreate to
     * auto mode.
     */
    internal val patients: String? by lazy { intent.getStringExtra("patients") }
    /**
     * Passed through unchanged as status in the manual and count requests.
     */
    internal val status: Int by lazy { intent.getIntExtra("status", 0) }
    private lateinit var mDataBind: ActivityDistributionDocBinding
    /**
     * Set once in onCreate. It chooses between multi-select auto mode and single-select manual
     * mode for item clicks and for the bound layout.
     */
    private var autoMode = false
    /**
     * Mirrors the select-all icon: changeStatus inverts it after ticking or unticking every row,
     * and an item click can reset it.
     */
    private var selectAll = false
    internal val docAdapter: DistributionDocAdapter by lazy {
        DistributionDocAdapter()
    }
    /**
     * Set only by the count response: true when some chosen patients already have a managing
     * doctor, which makes a type answer mandatory for the allot buttons.
     */
    internal var isCheckType = false
    /**
     * -1 means no answer yet; the radio group sets 1 for yes and 2 for no, and the value is sent
     * as type only when isCheckType is true.
     */
    internal var type = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_distribution_doc)
        autoMode = patients == null || patients!!.isEmpty()
        mDataBind.auto = autoMode
        mDataBind.rvData.vertical().adapter = docAdapter
        initListener()
        // The count request runs only in manual mode. Until it answers, isCheckType stays false,
        // so an allot click before then sends no type.
        if (!autoMode) workroomUserManageNum()
        getDoc()
    }

    private fun initListener() {
        docAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as AllotDocResponse.DataBean.ListBean
            if (autoMode) {
                (adapter.data[position] as AllotDocResponse.DataBean.ListBean).isSelect = !bean.isSelect
                adapter.notifyItemChanged(position)
                if ((bean.isSelect && selectAll)) {
                    selectAll = false
                    mDataBind.ivAll.setImageResource(R.mipmap.group_invite_unselected)
                } else if (!bean.isSelect && !selectAll) {
                    if (adapter.data.all { (it as AllotDocResponse.DataBean.ListBean).isSelect }) mDataBind.ivAll.setImageResource(R.mipmap.warning_hook_selected)
                }
            } else {
                // Manual mode keeps at most one doctor ticked. Clicking the ticked row clears it,
                // and clicking another row first clears every ticked row, so the allot buttons
                // find a single doc_id.
                if (bean.isSelect) {
                    (adapter.data[position] as AllotDocResponse.DataBean.ListBean).isSelect = false
                    adapter.notifyItemChanged(position)
                } else {
                    adapter.data.forEachIndexed { index, it ->
                        if ((it as AllotDocResponse.DataBean.ListBean).isSelect) {
                            (adapter.data[index] as AllotDocResponse.DataBean.ListBean).isSelect = false
                            adapter.notifyItemChanged(index)
                        }
                    }
                    (adapter.data[position] as AllotDocResponse.DataBean.ListBean).isSelect = true
                    adapter.notifyItemChanged(position)
                }
            }
        }
        // The icon and its label both toggle select-all through changeStatus.
        mDataBind.ivAll.singleClick {
            changeStatus()
        }
        mDataBind.tvAll.singleClick {
            changeStatus()
        }
        mDataBind.csbAllot.singleClick {
            val params = mutableMapOf<String, Any>()
            // doc_id is the first key written, so an empty map means no doctor is ticked; if
            // several were ticked, the last one in list order would win.
            docAdapter.data.forEach {
                if (it.isSelect) params["doc_id"] = it.doc_id
            }
            if (params.isEmpty()) {
                showToast("请选择医生")
                return@singleClick
            }
            // When patients already have a managing doctor and no type is chosen yet, the
            // ll_distribution_doc_down panel is shown and nothing is sent; the radio group hides
            // it again once answered.
            if (isCheckType) {
                if (type == -1) {
                    findViewById<LinearLayout>(R.id.ll_distribution_doc_down).visibility = View.VISIBLE
                    return@singleClick
                } else {
                    params["type"] = type
                }
            }
            params["workroom_id"] = workroomId
            params["status"] = status
            // "all" is sent as user_type as it stands. Any other value is the chosen patients' Int
            // ids as the caller's selectSet.toString() writes them, read as ints (not Gson's
            // Doubles) and joined with commas into user_ids in their order: "[501, 502]" becomes "501,502".
            if (patients.equals("all")) {
                params["user_type"] = patients.toString()
            } else {
                val hashSet = Gson().fromJson(patients, IntArray::class.java)
                val builder = StringBuilder()
                for (s in hashSet) {
                    builder.append("$s,")
                }
                // Drops the trailing comma left by the loop.
                builder.deleteCharAt(builder.length - 1)
                params["user_ids"] = builder
            }
            Log.e("TAG", "initListener: $params")
            // Only success is handled here: it toasts, notifies listeners of DistributionSuccess
            // and closes this screen.
            fromNetwork.workroomManual(params)
                    .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
                    .subscribe(object : MySubscribe<CommonReturn>(this, true) {
                        override fun success(t: CommonReturn) {
                            ToastUtil.showCommonToast("分配成功")
                            EventBus.getDefault().post(true, "DistributionSuccess")
                            finish()
                        }
                    })
        }
        // Sends the same request as csbAllot. The count response shows exactly one of the two
        // buttons: csb_allot when some patients already have a managing doctor, and csb_allot_01
        // otherwise.
        mDataBind.csbAllot01.singleClick {
            val params = mutableMapOf<String, Any>()
            docAdapter.data.forEach {
                if (it.isSelect) params["doc_id"] = it.doc_id
            }
            if (params.isEmpty()) {
                showToast("请选择医生")
                return@singleClick
            }
            if (isCheckType) {
                if (type == -1) {
                    findViewById<LinearLayout>(R.id.ll_distribution_doc_down).visibility = View.VISIBLE
                    return@singleClick
                } else {
                    params["type"] = type
                }
            }
            params["workroom_id"] = workroomId
            params["status"] = status
            if (patients.equals("all")) {
                params["user_type"] = patients.toString()
            } else {
                val hashSet = Gson().fromJson(patients, IntArray::class.java)
                val builder = StringBuilder()
                for (s in hashSet) {
                    builder.append("$s,")
                }
                builder.deleteCharAt(builder.length - 1)
                params["user_ids"] = builder
            }
            Log.e("TAG", "initListener: $params")
            fromNetwork.workroomManual(params)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(object : MySubscribe<CommonReturn>(this, true) {
                    override fun success(t: CommonReturn) {
                        ToastUtil.showCommonToast("分配成功")
                        EventBus.getDefault().post(true, "DistributionSuccess")
                        finish()
                    }
                })
        }
        // In auto mode every ticked doctor's id is joined into doc_ids, for example ticked 12 and
        // 15 give "12,15", and sent to workroomAuto with no patient data.
        mDataBind.csbAdd.singleClick {
            val params = mutableMapOf<String, Any>()
            params["workroom_id"] = workroomId
            val builder = StringBuilder()
            docAdapter.data.forEach {
                if (it.isSelect) builder.append("${it.doc_id},")
            }
            if (builder.isEmpty()) {
                showToast("请选择医生")
                return@singleClick
            }
            builder.deleteCharAt(builder.length - 1)
            params["doc_ids"] = builder.toString()
            fromNetwork.workroomAuto(params)
                    .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
                    .subscribe(object : MySubscribe<CommonReturn>(this, true) {
                        override fun success(t: CommonReturn) {
                            ToastUtil.showCommonToast("分配成功")
                            EventBus.getDefault().post(true, "DistributionSuccess")
                            finish()
                        }
                    })
        }
        // Answering the link question records type and hides the prompt panel that a missing
        // answer opened.
        findViewById<RadioGroup>(R.id.rg_distribution_doc_link_check).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_distribution_doc_link_yes -> {
                    type = 1
                    findViewById<LinearLayout>(R.id.ll_distribution_doc_down).visibility = View.GONE
                }
                R.id.rb_distribution_doc_link_no -> {
                    type = 2
                    findViewById<LinearLayout>(R.id.ll_distribution_doc_down).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Flips select-all by ticking every unticked row, or unticking every ticked row, and notifying
     * only the rows that change. It then updates the icon and inverts selectAll, so a second call
     * undoes the first.
     */
    internal fun changeStatus() {
        if (selectAll) {
            docAdapter.data.forEachIndexed { index, it ->
                if ((it as AllotDocResponse.DataBean.ListBean).isSelect) {
                    (docAdapter.data[index] as AllotDocResponse.DataBean.ListBean).isSelect = false
                    docAdapter.notifyItemChanged(index)
                }
            }
            mDataBind.ivAll.setImageResource(R.mipmap.group_invite_unselected)
        } else {
            docAdapter.data.forEachIndexed { index, it ->
                if (!(it as AllotDocResponse.DataBean.ListBean).isSelect) {
                    (docAdapter.data[index] as AllotDocResponse.DataBean.ListBean).isSelect = true
                    docAdapter.notifyItemChanged(index)
                }
            }
            mDataBind.ivAll.setImageResource(R.mipmap.warning_hook_selected)
        }
        selectAll = !selectAll
    }

    /**
     * Runs on every create in both modes; on success setList replaces the adapter's rows with the
     * response list.
     */
    private fun getDoc() {
        fromNetwork.workroomDocInfo(workroomId)
                .compose(RxActivityHelper<AllotDocResponse>().ioMain(this, false))
                .subscribe(object : MySubscribe<AllotDocResponse>(this, false) {
                    override fun success(t: AllotDocResponse) {
                        docAdapter.setList(t.data.list)
                    }
                })
    }

    /**
     * Builds the same patient params as the allot buttons and asks how many of these patients
     * already have a managing doctor.
     */
    private fun workroomUserManageNum() {
        val params = mutableMapOf<String, Any>()
        params["workroom_id"] = workroomId
        params["status"] = status
        if (patients.equals("all")) {
            params["user_type"] = patients.toString()
        } else {
            val hashSet = Gson().fromJson(patients, IntArray::class.java)
            val builder = StringBuilder()
            for (s in hashSet) {
                builder.append("$s,")
            }
            builder.deleteCharAt(builder.length - 1)
            params["user_ids"] = builder
        }
        Log.e("TAG", "initListener: $params")
        fromNetwork.workroomUserManageNum(params)
            .compose(RxActivityHelper<WorkroomUserManageNumResponse>().ioMain(this, true))
            .subscribe(object : MySubscribe<WorkroomUserManageNumResponse>(this, true) {
                override fun success(t: WorkroomUserManageNumResponse) {
                    // When data is null nothing changes, which leaves isCheckType false and the
                    // layout's own visibilities in place.
                    t.data?.let {
                        // With user_manage_num 3, the warning shows the count 3, ll_all_manual and
                        // csb_allot show, csb_allot_01 hides and isCheckType becomes true. With 0,
                        // the warning hides, ll_all_manual goes INVISIBLE and keeps its space,
                        // csb_allot_01 shows and no type is required.
                        findViewById<TextView>(R.id.tv_link_doctor_num).visibility =
                            if (it.users.user_manage_num > 0) {
                                View.VISIBLE } else {
                                    View.GONE
                                }
                        if (it.users.user_manage_num > 0) {
                            findViewById<TextView>(R.id.tv_link_doctor_num)
                                .text = "${it.users.user_manage_num}位患者已关联管理医生，保存后将同意修改"
                        }
                        findViewById<LinearLayout>(R.id.ll_all_manual).visibility =
                            if (it.users.user_manage_num > 0) {
                                View.VISIBLE } else {
                                    View.INVISIBLE
                                }
                        findViewById<CommonShapeButton>(R.id.csb_allot).visibility =
                            if (it.users.user_manage_num > 0) {
                                View.VISIBLE } else {
                                    View.GONE
                                }
                        findViewById<CommonShapeButton>(R.id.csb_allot_01).visibility =
                            if (it.users.user_manage_num > 0) {
                                View.GONE } else {
                                    View.VISIBLE
                        }
                        isCheckType = it.users.user_manage_num > 0
                    }
                }
            })
    }
}
