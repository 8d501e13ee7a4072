package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

/** The answer to a submitted chat report (status fields). */
public class ComplaintBean extends BaseModel {
}
