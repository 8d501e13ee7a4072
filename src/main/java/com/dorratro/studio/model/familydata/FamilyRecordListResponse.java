/*
 * Holds the medication list together with a URL for the page that shows every record. Each record
 * is a drug's generic name, brand, maker and strength, all kept as plain strings.
 */
package com.dorratro.studio.model.familydata;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The patient's medication records and the page that lists them all.
 */
public class FamilyRecordListResponse extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /**
         * The link to the full record page; it has a getter but no setter.
         */
        private String url;
        private List<ListDTO> list;

        public String getUrl() {
            return url;
        }

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * All four fields are public strings with no getters, shown as given.
         */
        public static class ListDTO implements Serializable {
            public String generic_name;
            public String trade_brand_name;
            public String company_name;
            public String strength;
        }
    }
}
