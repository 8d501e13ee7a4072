/*
 * Response model carrying one tip; is_confirm is private with a getter only, so it can be read on
 * the device but not changed.
 */
package com.dorratro.studio.model.workroom;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * A tip shown on a screen until the doctor confirms it (tips_id is sent back on confirm).
 */
public class TipsGetResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public int tips_id;
        public String content;
        private boolean is_confirm;

        public boolean isIs_confirm() {
            return is_confirm;
        }
    }
}
