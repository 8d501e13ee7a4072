/*
 * Shows the packs that a doctor has opened and marked open for purchase, and lets the user pick
 * one. newInstance packs the arguments into a Bundle, and the lazy properties read them back on
 * first use. The list is fetched again on every onResume. Picking a pack from IM looks up the chat
 * or group, shows a confirmation dialog and then sends the pack over the network. Every other
 * source hands the pack back to the calling activity through setResult. In both cases the host
 * activity is finished afterwards, and workroom_id, set in initEventAndData, is sent along with
 * the pack.
 */
package com.dorratro.studio.ui.fragment.servicepack

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ImOrderStatusResponse
import com.dorratro.doctor.entity.ImTranslateResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.adapter.SelectMyServicePackAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.servicepack.ServicePackActivity
import com.dorratro.studio.ui.view.dialog.MsgServicePackDialog

import kotlinx.android.synthetic.main.fragment_select_my_service_pack.*

import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

class SelectMyServicePackFragement : BaseNewFragment() {
    /**
     * Read from the arguments in initEventAndData rather than lazily; it stays 0 until then and is
     * passed to both send requests.
     */
    private var workroom_id = 0

    /**
     * Falls back to -1 when the argument is missing; -1 matches no branch of the when in onListen,
     * so tapping select then does nothing.
     */
    private val sourceStatus: Int by lazy {
        arguments?.getInt(intent_source_status, -1) ?: -1
    }
    private val userId: String by lazy {
        arguments?.getString(intent_user_id) ?: ""
    }

    private val isGroup: Boolean by lazy {
        arguments?.getBoolean(intent_group_id, false) ?: false
    }

    /**
     * The pack that the caller already has selected; it is handed to the adapter and compared
     * against doc_package_id so the same pack is not returned again.
     */
    private val selectedPackageId: String by lazy {
        arguments?.getString(intent_selected_package_id) ?: ""
    }

    private val docId: Int by lazy {
        arguments?.getInt(intent_doc_id, 0) ?: 0
    }

    private val isSelf: Boolean by lazy {
        arguments?.getBoolean(intent_is_self, false) ?: false
    }

    /**
     * Built on first access, so the arguments must already be set by then; its two constructor
     * values come from them.
     */
    private val selectMyServicePackAdapter: SelectMyServicePackAdapter by lazy {
        SelectMyServicePackAdapter(sourceStatus, selectedPackageId)
    }

    /**
     * Source status codes tell the fragment which screen opened it, and the string constants are
     * the Bundle keys shared with newInstance.
     */
    companion object {
        const val intent_source_status_im: Int = 0
        const val intent_source_status_dynamic: Int = 1
        const val intent_source_status_notify: Int = 2
        const val intent_source_status_intervention_patient: Int = 3

        // 群消息
        const val intent_source_status_im_group_message: Int = 4
        const val intent_source_status: String = "source_status"
        const val intent_user_id: String = "user_id"
        const val intent_group_id: String = "isGroup"
        const val intent_selected_package_id: String = "selectedPackageId"
        const val intent_doc_id: String = "doc_id"
        const val intent_is_self = "is_self" // 是否是查询自己的服务包

        /**
         * Private, unlike the other keys, so only newInstance writes it and only initEventAndData
         * reads it.
         */
        private const val intent_workroom_id = "workroom_id"
        /**
         * Every parameter is written to the Bundle, including defaults, so a caller passing only
         * source_status gets empty ids, false flags and zero ids.
         */
        fun newInstance(
            source_status: Int,
            selectedPackageId: String = "",
            userId: String = "",
            isGroup: Boolean = false,
            doc_id: Int = 0,
            is_self: Boolean = false,
            workroomId: Int = 0
        ): SelectMyServicePackFragement {
            val args = Bundle()
            val fragment = SelectMyServicePackFragement()
            args.putInt(intent_source_status, source_status)
            args.putString(intent_selected_package_id, selectedPackageId)
            args.putString(intent_user_id, userId)
            args.putBoolean(intent_group_id, isGroup)
            args.putInt(intent_doc_id, doc_id)
            args.putBoolean(intent_is_self, is_self)
            args.putInt(intent_workroom_id, workroomId)
            fragment.arguments  = args
            return fragment

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_my_service_pack
    }

    override fun initEventAndData() {
        workroom_id = arguments?.getInt(intent_workroom_id, 0) ?: 0
        rcv_my_service_pack.vertical()
        rcv_my_service_pack.adapter = selectMyServicePackAdapter
    }

    override fun onListen() {
        // Both add buttons open the pack editor without expecting a result; the onResume reload
        // picks up any new pack when the user comes back.
        tv_add_service_pack.singleClick {
            val intent = Intent(mActivity, ServicePackActivity::class.java)
            startActivity(intent)
        }

        sll_add_service_pack.singleClick {
            val intent = Intent(mActivity, ServicePackActivity::class.java)
            startActivity(intent)
        }

        // Only these two child views raise the child-click callback below.
        selectMyServicePackAdapter.addChildClickViewIds(R.id.tv_select_service_pack, R.id.tv_sp_doctor_release_template)
        selectMyServicePackAdapter.setOnItemChildClickListener { adapter, view, position ->
            val noDoubleClickTime = System.currentTimeMillis()
            if (noDoubleClickTime - lastItemClickTime > 800) {
                lastItemClickTime = noDoubleClickTime
                // The cast assumes every adapter item is a ServicePackage, which holds as long as
                // the list is only filled by servicePackageDocOpenedList.
                val sp = selectMyServicePackAdapter.data[position] as ServicePackageListResponse.ServicePackage
                if (view.id == R.id.tv_select_service_pack) {
                    when (sourceStatus) {
                        // From IM, userId is used as the chat id, and isGroup picks the group
                        // lookup or the single patient lookup.
                        intent_source_status_im -> {
                            if (isGroup)
                                patientInfoGroup(userId, sp)
                            else
                                patientInfo(userId, sp)
                        }
                        // Choosing the pack that is already selected does nothing and the page
                        // stays open; any other pack is returned as a plain selection.
                        intent_source_status_dynamic, intent_source_status_intervention_patient, intent_source_status_im_group_message -> {
                            if (sp.doc_package_id != selectedPackageId) {
                                sendServicePackInfoMsg(sp,false)
                            }
                        }
                        // The notify source behaves the same as the branch above.
                        intent_source_status_notify -> {
                            if (sp.doc_package_id != selectedPackageId) {
                                sendServicePackInfoMsg(sp,false)
                            }
                        }
                    }
                } else if (view.id == R.id.tv_sp_doctor_release_template) {
                    // The template button returns the pack with isUseTemplate true, whatever the
                    // source status or current selection.
                    sendServicePackInfoMsg(sp, true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so the list and the empty or filled layout are
        // rebuilt each time the page comes back.
        servicePackageDocOpenedList(docId)
    }

    // 发送服务包模板到IM聊天
    private fun sendServicePackMsg(imTranslateResponse: ImTranslateResponse, servicePackage: ServicePackageListResponse.ServicePackage) {
        // 模板是私聊
        imTranslateResponse.data.isGraoup = false
        // The left button only closes the dialog; the right button sends the pack, but only when
        // doc_package_id is non-null, converting that id string to Int first.
        MsgServicePackDialog.Build(mActivity, imTranslateResponse, servicePackage)
            .setLeftButtonListener { dialog: DialogInterface?, which: Int -> }
            .setRightButtonListener { dialog: DialogInterface?, which: Int ->
                if (servicePackage.doc_package_id != null) {
                    // The recipient is the user_id from the looked-up chat data, turned into a
                    // String.
                    sendServicePackage(imTranslateResponse.data.user_id.toString(), servicePackage.doc_package_id!!.toInt(), workroom_id)
                }
            }.create().show()
    }

    // 发送服务包模板到IM聊天
    private fun sendServicePackMsgGroup(imTranslateResponse: ImTranslateResponse, servicePackage: ServicePackageListResponse.ServicePackage) {
        // 模板是群聊
        imTranslateResponse.data.isGraoup = true
        MsgServicePackDialog.Build(mActivity, imTranslateResponse, servicePackage)
            .setLeftButtonListener { dialog: DialogInterface?, which: Int -> }
            .setRightButtonListener { dialog: DialogInterface?, which: Int ->
                if (servicePackage.doc_package_id != null) {
                    // Group sending targets group_id from the group lookup instead of a user id.
                    sendServicePackageGroup(imTranslateResponse.data.group_id, servicePackage.doc_package_id!!.toInt(), workroom_id)
                }
            }.create().show()
    }

    // 把选中的服务包返回给上一页并关闭
    private fun sendServicePackInfoMsg(servicePackage: ServicePackageListResponse.ServicePackage,isUseTemplate:Boolean) {
        // The caller reads the pick back through the extra keys isUseTemplate, ServicePack and
        // docId; finishing right after setResult delivers it.
        val intent = Intent()
        intent.putExtra("isUseTemplate", isUseTemplate)
        intent.putExtra("ServicePack", servicePackage)
        intent.putExtra("docId", docId)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }

    // im获取患者信息
    private fun patientInfo(chat_Id: String, servicePackage: ServicePackageListResponse.ServicePackage) {
        // A response whose data is null is dropped silently, so no dialog appears and the page
        // stays as it was.
        val rxfragment = fromNetworks.patientInfo(chat_Id).compose(RxFragmentHelper<ImTranslateResponse>().ioMain(mActivity, this, false))
        rxfragment.subscribe(object : MySubscribe<ImTranslateResponse>(mActivity, false) {
            override fun success(t: ImTranslateResponse) {
                if (t.data != null) {
                    sendServicePackMsg(t, servicePackage)
                }
            }
        })
    }

    // im获取群聊信息
    private fun patientInfoGroup(chat_Id: String, servicePackage: ServicePackageListResponse.ServicePackage) {
        // Same flow as patientInfo, but it asks for group info and goes on to the group dialog.
        val rxfragment = fromNetworks.getGroupInfoV1(chat_Id).compose(RxFragmentHelper<ImTranslateResponse>().ioMain(mActivity, this, false))
        rxfragment.subscribe(object : MySubscribe<ImTranslateResponse>(mActivity, false) {
            override fun success(t: ImTranslateResponse) {
                if (t.data != null) {
                    sendServicePackMsgGroup(t, servicePackage)
                }
            }
        })
    }

    // 发送服务包模板（私聊）
    private fun sendServicePackage(user_id: String, service_package_opened_id: Int, workroom_id : Int) {
        // On success the host activity is closed; any other outcome is left to MySubscribe.
        val rxfragment = fromNetworks.sendServicePackage(user_id, service_package_opened_id, workroom_id).compose(RxFragmentHelper<ImOrderStatusResponse>().ioMain(mActivity, this, false))
        rxfragment.subscribe(object : MySubscribe<ImOrderStatusResponse>(mActivity, false) {
            override fun success(t: ImOrderStatusResponse) {
                mActivity.finish()
            }
        })
    }

    // 发送服务包模板（群聊）
    private fun sendServicePackageGroup(group_id: String, service_package_opened_id: Int, workroom_id : Int) {
        // Group counterpart of sendServicePackage, and it also closes the activity on success.
        val rxfragment = fromNetworks.sendServicePackageGroup(group_id, service_package_opened_id,workroom_id).compose(RxFragmentHelper<ImOrderStatusResponse>().ioMain(mActivity, this, false))
        rxfragment.subscribe(object : MySubscribe<ImOrderStatusResponse>(mActivity, false) {
            override fun success(t: ImOrderStatusResponse) {
                mActivity.finish()
            }
        })
    }

    // 医生已开通的服务包列表（只显示开放购买的）
    private fun servicePackageDocOpenedList(doc_id: Int) {
        val rxfragment = fromNetworks.servicePackageDocOpenedList(doc_id).compose(RxFragmentHelper<ServicePackageListResponse>().ioMain(mActivity, this, false))
        rxfragment.subscribe(object : MySubscribe<ServicePackageListResponse>(mActivity, false) {
            override fun success(t: ServicePackageListResponse) {
                // When data is null, none of the views are touched, so they keep whatever state
                // they were in.
                if (t.data != null) {
                    // A non-empty list is filtered to packs with is_open_buy == 1, while an empty
                    // list passes through; for example three packs flagged 1, 0, 1 leave two rows.
                    val datas = if(t.data.size>0){
                        t.data.filter { it.is_open_buy==1 }
                    }else{
                        t.data
                    }
                    // Filled state: the list container is shown and the empty layout hidden, and
                    // the top add button is shown only when isSelf is true.
                    if (datas.isNotEmpty()) {
                        selectMyServicePackAdapter.setList(datas)
                        ll_hava_data.visibility = View.VISIBLE
                        rl_nodata.visibility = View.GONE
                        if (isSelf)
                            tv_add_service_pack.visibility = View.VISIBLE
                        else
                            tv_add_service_pack.visibility = View.GONE
                    } else {
                        // Empty state: the top add button is always hidden, and the inline add
                        // area and its tips appear only when viewing one's own packs.
                        rl_nodata.visibility = View.VISIBLE
                        ll_hava_data.visibility = View.GONE
                        tv_add_service_pack.visibility = View.GONE
                        if (isSelf) {
                            sll_add_service_pack.visibility = View.VISIBLE
                            tv_add_service_pack_tips.visibility = View.VISIBLE
                        } else {
                            sll_add_service_pack.visibility = View.GONE
                            tv_add_service_pack_tips.visibility = View.GONE
                        }

                    }

                }
            }
        })
    }
}
