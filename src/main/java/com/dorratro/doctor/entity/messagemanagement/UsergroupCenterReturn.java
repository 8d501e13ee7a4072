/*
 * Holds one GroupBean under data, as in the sample, where its center flag is set to 1.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class UsergroupCenterReturn extends BaseModel {

    /**
     * id : 14
     * easemob_group_id : 10122191803652Sa8
     * easemob_group_name : 1
     * is_center : 1
     */

    public GroupBean data;
}
