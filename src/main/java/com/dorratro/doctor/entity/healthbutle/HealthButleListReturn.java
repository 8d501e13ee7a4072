/*
 * Paged reply under result. Each item links a patient, an owner and a nurse with end and create
 * times, an easemobGroupId and a members list. Every person type has the same five fields: role,
 * easemobId, name, id and headPicture. Only MembersBean types id as an int.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取私护套餐列表
 */

public class HealthButleListReturn extends BaseModel
{
    public HealthButleList result;

    public static class HealthButleList
    {

        /**
         * The paging fields are Strings here, unlike the int ones in other replies, so parse them
         * before doing arithmetic.
         */
        public String pageSize;
        public String pageIndex;
        public String recordCount;
        public List<ItemsBean> items;

        public static class ItemsBean
        {

            public String id;
            public PatientBean patient;
            public OwnerBean owner;
            public NurseBean nurse;
            public String endTime;
            public String createTime;
            public String easemobGroupId;
            /**
             * Null when absent, and separate from the patient, owner and nurse fields.
             */
            public List<MembersBean> members;

            /**
             * PatientBean, OwnerBean and NurseBean share fields but are distinct classes, so one
             * cannot be assigned to another.
             */
            public static class PatientBean
            {

                public int role;
                public String easemobId;
                public String name;
                public String id;
                public String headPicture;

            }

            public static class OwnerBean
            {

                public int role;
                public String easemobId;
                public String name;
                public String id;
                public String headPicture;
            }

            public static class NurseBean
            {

                public int role;
                public String easemobId;
                public String name;
                public String id;
                public String headPicture;
            }

            public static class MembersBean
            {

                public int role;
                public String easemobId;
                public String name;
                /**
                 * An int, while the other person beans keep id as a String.
                 */
                public int id;
                public String headPicture;
            }
        }
    }
}
