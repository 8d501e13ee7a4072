package com.dorratro.studio.model.index;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The home screen's crumb items. Nothing reads more than the status.
 */
public class CrumbItemsResponse extends BaseModel {
}
