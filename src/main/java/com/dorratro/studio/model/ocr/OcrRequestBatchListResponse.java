/*
 * Lists upload batches with their page position. Each batch has an id, a title, its creation time,
 * the side it came from and a record_list that fills in only once the batch is opened. isSelect is
 * transient, so Java serialization drops it and a copy that is read back starts closed.
 */
package com.dorratro.studio.model.ocr;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a patient's OCR upload batches; a batch's records are loaded when it is opened.
 */
public class OcrRequestBatchListResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<FollowListDTO> follow_list;
        public PaginateInfoDTO paginate_info;

        public static class FollowListDTO implements Serializable {
            /**
             * The id to send when asking for this batch's records.
             */
            public String batch_id;
            public String title;
            public String created_at;
            /** 1: the batch came from the patient's side. */
            public int biz_data_attribute;
            /**
             * Holds RecordListDTO from OcrRequestRecordListResponse, so records loaded for the
             * batch drop straight in; it starts as an empty list whenever the constructor runs.
             */
            public List<OcrRequestRecordListResponse.DataDTO.RecordListDTO> record_list = new ArrayList<>();
            /** Client side: the batch is open. */
            public transient boolean isSelect;
        }

        /**
         * current and last page numbers, plus total batches over all pages.
         */
        public static class PaginateInfoDTO implements Serializable {
            public int current;
            public int last;
            public int total;
        }
    }
}
