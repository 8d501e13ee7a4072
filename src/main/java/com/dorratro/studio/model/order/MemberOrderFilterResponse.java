/*
 * Response model whose data.service_status lists the filter choices, each pairing a status code
 * with its display text; callers reach the list through getData().
 */
package com.dorratro.studio.model.order;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The order list's filter options: the service states a doctor can filter by.
 */
public class MemberOrderFilterResponse extends BaseModel {

    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        public List<ServiceStatusDTO> service_status;

        /**
         * select is transient, so Java serialization drops it, and a restored copy comes back with
         * every choice unticked.
         */
        public static class ServiceStatusDTO implements Serializable {
            public int status;
            public String text;
            /** Client side: ticked in the filter panel. */
            public transient boolean select;
        }
    }
}
