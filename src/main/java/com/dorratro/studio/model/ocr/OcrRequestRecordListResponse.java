/*
 * Response model for a list of OCR records. The envelope holds one DataDTO, which carries a batch
 * creation time and the records. Each record nests its image data and a list of named indicator
 * groups, next to status codes, report details and user names. Every type is a plain holder with
 * getters and setters and no logic. Any object field that is never set stays null, and any int
 * field stays 0.
 */
package com.dorratro.studio.model.ocr;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class OcrRequestRecordListResponse extends BaseModel {

    /**
     * Null until set, so check it before reading the batch time or the record list.
     */
    private DataDTO data;


    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }


    public static class DataDTO {
        /**
         * Kept as a string, so any date parsing is left to the caller.
         */
        private String batch_created_at;

        /**
         * Null rather than empty while unset, so iterate only after a null check.
         */
        private List<RecordListDTO> record_list;

        public List<RecordListDTO> getRecord_list() {
            return record_list;
        }

        public void setRecord_list(List<RecordListDTO> record_list) {
            this.record_list = record_list;
        }

        public String getBatch_created_at() {
            return batch_created_at;
        }

        public void setBatch_created_at(String batch_created_at) {
            this.batch_created_at = batch_created_at;
        }

        public static class RecordListDTO {
            /**
             * Stored as text, unlike record_id, which is an int and reads 0 until a setter assigns
             * it.
             */
            private String batch_id;
            private int record_id;
            /**
             * An integer code whose meaning is not defined in this class. Like status below, it
             * reads 0 until set.
             */
            private int biz_data_attribute;

            /**
             * A nested object, not a string. Reach the image strings through
             * getImage_data().getImage_data(), after checking the first call for null.
             */
            private ImageDataDTO image_data;
            private int status;
            private String report_name;
            private String report_date;
            private String user_name;
            private String report_user_name;
            /**
             * Holds group names only. indicator_num is a separate field and is not worked out from
             * this list's size, so the two can disagree.
             */
            private List<IndicatorGroupDTO> indicator_group;
            private int indicator_num;
            /**
             * A numeric code, while ocr_res_status_text is a list of strings. Nothing here ties
             * the list's length or content to the code.
             */
            private int ocr_res_status;
            private List<String> ocr_res_status_text;


            public String getBatch_id() {
                return batch_id;
            }

            public void setBatch_id(String batch_id) {
                this.batch_id = batch_id;
            }

            public int getRecord_id() {
                return record_id;
            }

            public void setRecord_id(int record_id) {
                this.record_id = record_id;
            }

            public int getBiz_data_attribute() {
                return biz_data_attribute;
            }

            public void setBiz_data_attribute(int biz_data_attribute) {
                this.biz_data_attribute = biz_data_attribute;
            }

            public ImageDataDTO getImage_data() {
                return image_data;
            }

            public void setImage_data(ImageDataDTO image_data) {
                this.image_data = image_data;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getReport_name() {
                return report_name;
            }

            public void setReport_name(String report_name) {
                this.report_name = report_name;
            }

            public String getReport_date() {
                return report_date;
            }

            public void setReport_date(String report_date) {
                this.report_date = report_date;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getReport_user_name() {
                return report_user_name;
            }

            public void setReport_user_name(String report_user_name) {
                this.report_user_name = report_user_name;
            }

            public List<IndicatorGroupDTO> getIndicator_group() {
                return indicator_group;
            }

            public void setIndicator_group(List<IndicatorGroupDTO> indicator_group) {
                this.indicator_group = indicator_group;
            }


            public int getIndicator_num() {
                return indicator_num;
            }

            public void setIndicator_num(int indicator_num) {
                this.indicator_num = indicator_num;
            }

            public int getOcr_res_status() {
                return ocr_res_status;
            }

            public void setOcr_res_status(int ocr_res_status) {
                this.ocr_res_status = ocr_res_status;
            }

            public List<String> getOcr_res_status_text() {
                return ocr_res_status_text;
            }

            public void setOcr_res_status_text(List<String> ocr_res_status_text) {
                this.ocr_res_status_text = ocr_res_status_text;
            }

            /**
             * Holds the image as given and after processing, plus an int type tag. All three are
             * separate fields, each set on its own.
             */
            public static class ImageDataDTO {
                /**
                 * Has the same name as the outer record's image_data field, but here it is a
                 * String rather than the nested object.
                 */
                private String image_data;

                private int image_data_type;
                private String processed_image_data;

                public int getImage_data_type() {
                    return image_data_type;
                }

                public void setImage_data_type(int image_data_type) {
                    this.image_data_type = image_data_type;
                }

                public String getProcessed_image_data() {
                    return processed_image_data;
                }

                public void setProcessed_image_data(String processed_image_data) {
                    this.processed_image_data = processed_image_data;
                }


                public String getImage_data() {
                    return image_data;
                }

                public void setImage_data(String image_data) {
                    this.image_data = image_data;
                }
            }

            /**
             * Only a name is held for each group.
             */
            public static class IndicatorGroupDTO {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }


    }
}
