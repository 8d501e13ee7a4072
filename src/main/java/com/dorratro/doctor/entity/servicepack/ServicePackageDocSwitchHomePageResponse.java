package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The reply to switching one of the doctor's package settings (home page, top, open to buy): only
 * the status.
 */
public class ServicePackageDocSwitchHomePageResponse extends BaseModel {
}
