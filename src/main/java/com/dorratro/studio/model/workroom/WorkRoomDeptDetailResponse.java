/*
 * Response model with public mutable fields, which is what lets the edit screen overwrite the
 * location fields directly. Coordinates arrive as strings, and pname, cityname and adname are kept
 * as separate strings beside location_addr.
 */
package com.dorratro.studio.model.workroom;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * A department workroom's card: address (map location plus house number), phone, introduction and
 * picture. The edit screen changes the location fields in place.
 */
public class WorkRoomDeptDetailResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String location_addr;
        public String house_addr;
        public String latitude;
        public String longitude;
        public String pname;
        public String cityname;
        public String adname;
        public String tel;
        public String about;
        public String dept_img;
    }
}
