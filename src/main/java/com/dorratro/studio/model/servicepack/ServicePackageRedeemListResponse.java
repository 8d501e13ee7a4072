/*
 * Paged response for a list of redeem codes. The envelope holds one DataDTO with the items for
 * this page and a pager giving the position in the full result. Each item records a code, who
 * activated it and who used it with the times, a status code, and cancel and expiry flags. All
 * members are plain getters and setters, so the pager values are kept as given and are never
 * worked out from the items list.
 */
package com.dorratro.studio.model.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ServicePackageRedeemListResponse extends BaseModel {
    /**
     * Null until set. The items and pager inside it are set separately, and either one can be
     * null.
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
         * Holds only the entries for the current page. Nothing checks its size against per_page.
         */
        private List<ItemsDTO> items;
        private PagerDTO pager;


        public List<ItemsDTO> getItems() {
            return items;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        public PagerDTO getPager() {
            return pager;
        }

        public void setPager(PagerDTO pager) {
            this.pager = pager;
        }

        /**
         * Nothing here works out total_pages. With total 23 and per_page 10, a consistent sender
         * would give 3 (23 divided by 10, rounded up), but the stored value is whatever was set.
         */
        public static class PagerDTO {

            private int total;
            /**
             * Stored as sent. This class does not fix whether page counting starts at 0 or at 1.
             */
            private int current_page;
            private int per_page;
            private int total_pages;


            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getCurrent_page() {
                return current_page;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public int getPer_page() {
                return per_page;
            }

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }

            public int getTotal_pages() {
                return total_pages;
            }

            public void setTotal_pages(int total_pages) {
                this.total_pages = total_pages;
            }
        }


        public static class ItemsDTO {
            /**
             * An int id that reads 0 until set, while the code itself is a String, so leading
             * zeros and letters are kept.
             */
            private int redeem_code_id;
            private String name;
            private String redeem_code;
            private String activator_name;
            /**
             * This time, used_at and expire_end_at are all strings, so parse them before
             * comparing.
             */
            private String activate_at;
            /**
             * used_user_name, used_at and used_user_cell are three separate fields, and nothing
             * keeps them set or unset together.
             */
            private String used_user_name;
            private String used_at;
            private String used_user_cell;
            /**
             * A numeric status kept next to the separate is_cancel and is_expired booleans. The
             * class does not reconcile them, so a caller must decide which to trust when they
             * disagree.
             */
            private int redeem_status;
            /**
             * Primitive booleans read false until set. Their getters take the isIs_ form because
             * "is" is put in front of a field name that already starts with is_.
             */
            private boolean is_cancel;
            private String expire_end_at;
            private boolean is_expired;

            public int getRedeem_code_id() {
                return redeem_code_id;
            }

            public void setRedeem_code_id(int redeem_code_id) {
                this.redeem_code_id = redeem_code_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRedeem_code() {
                return redeem_code;
            }

            public void setRedeem_code(String redeem_code) {
                this.redeem_code = redeem_code;
            }

            public String getActivator_name() {
                return activator_name;
            }

            public void setActivator_name(String activator_name) {
                this.activator_name = activator_name;
            }

            public String getActivate_at() {
                return activate_at;
            }

            public void setActivate_at(String activate_at) {
                this.activate_at = activate_at;
            }

            public String getUsed_user_name() {
                return used_user_name;
            }

            public void setUsed_user_name(String used_user_name) {
                this.used_user_name = used_user_name;
            }

            public String getUsed_at() {
                return used_at;
            }

            public void setUsed_at(String used_at) {
                this.used_at = used_at;
            }

            public String getUsed_user_cell() {
                return used_user_cell;
            }

            public void setUsed_user_cell(String used_user_cell) {
                this.used_user_cell = used_user_cell;
            }

            public int getRedeem_status() {
                return redeem_status;
            }

            public void setRedeem_status(int redeem_status) {
                this.redeem_status = redeem_status;
            }

            public boolean isIs_cancel() {
                return is_cancel;
            }

            public void setIs_cancel(boolean is_cancel) {
                this.is_cancel = is_cancel;
            }

            public String getExpire_end_at() {
                return expire_end_at;
            }

            public void setExpire_end_at(String expire_end_at) {
                this.expire_end_at = expire_end_at;
            }

            public boolean isIs_expired() {
                return is_expired;
            }

            public void setIs_expired(boolean is_expired) {
                this.is_expired = is_expired;
            }
        }
    }


}
