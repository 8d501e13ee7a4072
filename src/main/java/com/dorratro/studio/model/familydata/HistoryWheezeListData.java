/*
 * Groups wheeze checks by date; each check holds its time, an int result and the result text,
 * which is shown as given.
 */
package com.dorratro.studio.model.familydata;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's wheeze measurements grouped by day.
 */
public class HistoryWheezeListData extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private List<ItemsDTO> items;

        public List<ItemsDTO> getItems() {
            return items;
        }

        public static class ItemsDTO implements Serializable {
            public String date;
            public List<ListDTO> list;

            public static class ListDTO implements Serializable {
                public String measure_time;
                /**
                 * An int code; result_content carries the text for it, so the client need not map
                 * the code itself.
                 */
                public int result;
                public String result_content;
            }
        }
    }
}
