package com.dorratro.studio.ui.activity.servicegroup

import com.dorratro.doctor.entity.base.BaseModel

/**
 * 服务组类型list
 */
data class ServiceGroupTypeListResponse(val data: List<ServiceGroupType>?) : BaseModel()
