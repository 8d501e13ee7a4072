/*
 * Response model listing the tabs in the order sent; group_id identifies a tab, group_name is its
 * title and num its count.
 */
package com.dorratro.studio.model.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The tabs of a package's redeem codes (e.g. not sent, sent, used) with the count in each.
 */
public class ServicePackageRedeemListGroupResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<GroupsDTO> groups;

        public static class GroupsDTO implements Serializable {
            public int group_id;
            public String group_name;
            /**
             * num comes from the server and is not counted on the device.
             */
            public int num;
        }
    }
}
