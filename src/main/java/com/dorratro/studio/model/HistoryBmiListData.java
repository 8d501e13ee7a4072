/*
 * Reply model for height and weight history in three levels. data holds last_time and the day
 * groups; each day holds its date, its measurements and a screen-only expand flag. Each
 * measurement holds height, weight and time as strings.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's height and weight records grouped by day; last_time pages the next request.
 */
public class HistoryBmiListData extends BaseModel {

    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX implements Serializable {
        private String last_time;
        private List<DataBeanX> data;

        public String getLast_time() {
            return last_time;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public static class DataBeanX implements Serializable {
            private String date;
            private List<DataBean> data;
            /** Client side: the day's group is open. */
            private transient boolean expand;

            public String getDate() {
                return date;
            }

            public List<DataBean> getData() {
                return data;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public static class DataBean implements Serializable {
                /**
                 * Kept as text, so no units or number parsing happen here.
                 */
                private String height;
                private String weight;
                private String measure_time;

                public String getHeight() {
                    return height;
                }

                public String getWeight() {
                    return weight;
                }

                public String getMeasure_time() {
                    return measure_time;
                }
            }
        }
    }
}
