package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

/** The answer to the group's AI weight plan request (status fields). */
public class GroupAIPlanBean extends BaseModel {
}
