/*
 * Confirms a refund for one order. The dialog closes first, then the order number is sent as a
 * string to applyOrderRefund2. The reply goes to RefundSubscriber, which refreshes the list on
 * success.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.DialogInterface
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.model.order.MemberOrderResponse

//退款申请
open class RefundConfirmListener(
    val fragment: MemberOrderFragment,
    val it: MemberOrderResponse.DataDTO.DataDTOChild
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val observable = fragment.fromNetworks
            .applyOrderRefund2(it.order_no.toString())
            .compose(RxFragmentHelper<CommonReturn>().ioMain(fragment.activity, fragment, true))
        observable.subscribe(object : RefundSubscriber( fragment,fragment.activity){})
    }


}
