/*
 * Adds the nullable switch-availability payload to the shared base response fields.
 */
package com.dorratro.studio.ui.activity.servicegroup.bean

import com.dorratro.doctor.entity.base.BaseModel

class AiWeightManagementSwitchAvailableResponse : BaseModel() {
    var data: AiWeightManagementSwitchAvailableData? = null
}
