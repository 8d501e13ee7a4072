/*
 * Holds one GroupBean under data, as in the sample, which gives a chat group id and name.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class UsergroupDetailReturn extends BaseModel {

    /**
     * easemob_group_id : 1233456665555
     * easemob_group_name : 糖尿病组
     */

    public GroupBean data;
}
