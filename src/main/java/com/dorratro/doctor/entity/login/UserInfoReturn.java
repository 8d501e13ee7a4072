/*
 * Holds a profile record under result, mostly strings; role, sex and aget are ints that read 0
 * when unset, so a real 0 cannot be told apart from a missing value.
 */
package com.dorratro.doctor.entity.login;

import com.dorratro.doctor.entity.base.BaseModel;

public class UserInfoReturn extends BaseModel {
    public UserInfo result;

    public static class UserInfo{
        public String name;
        public int role;
        public int sex;
        public String description;
        public String hospital;
        public String birthday;
        /**
         * Kept as aget as it stands; birthday is held separately as a string.
         */
        public int aget;
        public String mobile;
        public String headPicture;
        public String lastModificationTime;
        public String fullAddress;
        public String id;
        public String namePinyin;
        public String registTime;
        public String integral;
        public String easemobId;
    }

}
