/*
 * Lists the tabs under data.groups, one GroupsDTO per doctor with the doctor's id and tab name.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The tabs of the doctor's service packages: his own and those of the team doctors.
 */
public class ServicePackageDocGroupResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<GroupsDTO> groups;

        public static class GroupsDTO implements Serializable {
            public int doc_id;
            public String name;
            /**
             * Read only through its getter. True marks the doctor's own tab, and a missing key
             * reads false, the same as a team doctor's tab.
             */
            private boolean is_self;

            public boolean isIs_self() {
                return is_self;
            }
        }
    }
}
