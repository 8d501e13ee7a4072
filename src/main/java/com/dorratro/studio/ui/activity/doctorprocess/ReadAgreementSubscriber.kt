/*
 * Once the agreement-read request succeeds, asks the owning activity to save with true; a failed
 * read never reaches that save.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

class ReadAgreementSubscriber(private val activity: DSProfessionAuthActivity) : MySubscribe<CommonReturn>(activity, false) {
    override fun success(t: CommonReturn?) {
        activity.projectSava(true)
    }
}
