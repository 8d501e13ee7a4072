/*
 * Groups nebuliser uses by date. Each use has a time, a duration with its unit and a child list of
 * the same type, so the data forms a tree. isSelect is transient, so Java serialization leaves it
 * out and a copy that is read back starts false.
 */
package com.dorratro.studio.model.familydata;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's nebuliser history: one group per day, each use with the uses nested under it.
 */
public class HistoryAtomizerListData extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<MeasureDataDTO> measure_data;

        public static class MeasureDataDTO implements Serializable {
            public String date;
            public List<ListDTO> list;

            public static class ListDTO implements Serializable {
                public String measure_time;
                public String nebuTime;
                public String nebuUnit;
                /**
                 * Same type as its parent, so a use can nest further uses; a renderer walks it one
                 * level at a time.
                 */
                public List<ListDTO> child;
                /** Client side: the nested uses are shown. */
                public transient boolean isSelect;
            }
        }
    }
}
