/*
 * A page of buyers under data.items, with the paging in data.pager. Each ItemsDTO carries the
 * patient, optional row texts chosen by the server and the packages the patient holds, each with
 * its own service status.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the patients who bought the doctor's service packages.
 */
public class ServicePackagePatientListResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<ItemsDTO> items;
        public PagerDTO pager;

        public static class ItemsDTO implements Serializable {
            public int user_id;
            public String name;
            public String cell;
            public String head_image;
            /** 0 male, 1 female, 2 unknown. */
            public int gender;
            public String age;
            /**
             * Read through its getter; false when the key is missing.
             */
            private boolean is_service;
            /**
             * Null when the server sends no custom fields. Each of its three texts can also be
             * null on its own.
             */
            public CustomFieldsDTO customFields;
            /**
             * One entry per package the patient holds, so a row can list several.
             */
            public List<ServicePackageDTO> service_package;

            public boolean isIs_service() {
                return is_service;
            }

            /** Extra row texts chosen by the server (sub name, second part, fourth line). */
            public static class CustomFieldsDTO implements Serializable {
                public String subName;
                public String secondCenterSpan;
                public String fourthLineSpan;
            }

            public static class ServicePackageDTO implements Serializable {
                public String name;
                public String start_date;
                public String end_date;
                /** 0 in force, 1 and 2 not started or ended, 3 hidden. */
                public int service_status;
                public String service_status_str;
            }
        }

        public static class PagerDTO implements Serializable {
            public int current_page;
            public int total;
            /**
             * Callers use total_pages to stop paging, because this pager has no has_next flag,
             * unlike the order list's.
             */
            public int total_pages;
        }
    }
}
