/*
 * Handles taps on the refund button and the patient area inside a member-order row. A tap counts
 * only when more than time milliseconds have passed since the last one recorded in the shared
 * lastItemClickTime. The row's order is then read from the fragment's memberOrderAdapter. The
 * refund button shows a confirm dialog whose right button hands the order to
 * RefundConfirmListener, and the patient area opens the patient file screen.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.prinozo.libcommon.view.dialog.CommonTipDialog
import com.dorratro.doctor.R
import com.dorratro.studio.ui.activity.PatientFileActivity

open class ChildItemClickListener(
    var time: Long,
    var fragment: MemberOrderFragment
) : OnItemChildClickListener{
    open override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // lastItemClickTime is one top-level value that FilterItemClickListener also writes. With
        // time 800, a row tap at 1700 ms after a filter tap at 1000 ms is dropped, because 700 is
        // not above 800.
        if (System.currentTimeMillis() - com.dorratro.studio.ext.lastItemClickTime> time) {
            com.dorratro.studio.ext.lastItemClickTime = System.currentTimeMillis()
            var child=fragment.memberOrderAdapter.getItem(position)
            child?.let { it ->
                when(view.id){
                    R.id.tv_refund->{//申请退款
                        val apply_refund_text=it.apply_refund_text
                        CommonTipDialog.Build(fragment.requireContext())
                            .isShowTitle(false)
                            .setContent("是否将订单费用退给患者？")
                            .setContentSize(18f)
                            .setContentColor(Color.parseColor("#000000"))
                            .setLeftButtonListener(
                                "取消退费",
                                RefundCancelListener
                            )
                            .setRightButtonListener("确定退费", RefundConfirmListener(fragment,it))
                            .create()
                            .show()

                    }
                }
                when(view.id){
                    R.id.ll_user_info->{
                        if(it.user_info.user_id!=0){
                            val intent = Intent(fragment.context, PatientFileActivity::class.java)
                            intent.putExtra("id", it.user_info.user_id)
                            fragment.context?.startActivity(intent)
                        }
                    }
                }


            }
        }
    }
}
