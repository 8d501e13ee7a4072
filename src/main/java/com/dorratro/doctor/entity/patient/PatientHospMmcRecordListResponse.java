/*
 * Returns one page of visit records in data.list, with a pager holding the current page, last page
 * and total.
 */
package com.dorratro.doctor.entity.patient;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a patient's MMC hospital visit records, to attach OCR reports to.
 */
public class PatientHospMmcRecordListResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<ListDTO> list;
        public PagerDTO pager;

        public static class ListDTO implements Serializable {
            /**
             * The id a report is attached to; an int, so a missing one reads as 0.
             */
            public int mmc_record_id;
            /** The visit's name and date, shown in the visit record list. */
            public String visit_name;
            public String visit_at;
        }

        public static class PagerDTO implements Serializable {
            public int current_page;
            /**
             * Another page is left while current_page is below last_page; for example, page 2 of 5
             * leaves three more.
             */
            public int last_page;
            public int total;
        }
    }
}
