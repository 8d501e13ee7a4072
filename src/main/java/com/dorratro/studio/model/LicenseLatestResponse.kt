/*
 * Holds a nullable data payload on top of whatever BaseModel supplies.
 */
package com.dorratro.studio.model

import com.dorratro.doctor.entity.base.BaseModel

data class LicenseLatestResponse (
    val data: Data?,
): BaseModel()
