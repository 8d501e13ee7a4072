/*
 * Holds the library screen's data in one reply: getData gives a DataBean with three separate lists
 * for type tabs, the menu rows of one type, and the articles of the chosen menu. Gson reads it, as
 * the SerializedName import shows. The menu's chosen flag is transient, so the parser skips it and
 * the screen sets it through setFalg.
 */
package com.dorratro.doctor.entity.data;

import com.dorratro.doctor.entity.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The learning-material library: its type tabs, the menu of one type and the articles under the
 * chosen menu.
 */
public class DatumBase extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The three lists are filled independently, and any of them is null when its key is missing.
     */
    public static class DataBean implements Serializable {
        private List<TypeArrBean> typeArr;
        private List<MenuArrBean> menuArr;
        private List<ListArrBean> listArr;

        public List<TypeArrBean> getTypeArr() {
            return typeArr;
        }

        public List<MenuArrBean> getMenuArr() {
            return menuArr;
        }

        public List<ListArrBean> getListArr() {
            return listArr;
        }

        public static class TypeArrBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class MenuArrBean implements Serializable {
            private int id;
            private String title;
            /** Client side: the menu row is the chosen one. */
            private transient boolean falg;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isFalg() {
                return falg;
            }

            /**
             * Because falg is transient, it starts false on every parsed or Java-deserialized row,
             * so the chosen row has to be marked again after each load.
             */
            public void setFalg(boolean falg) {
                this.falg = falg;
            }
        }

        public static class ListArrBean implements Serializable {
            private String title;
            /**
             * abstract is a Java keyword and cannot name a field, so the JSON key is mapped onto
             * abstractX. Changing the annotation's value breaks that mapping.
             */
            @SerializedName("abstract")
            private String abstractX;
            private String content;
            /**
             * An int rather than a boolean, so callers compare it with 0, and a missing key reads
             * as 0.
             */
            private int has_video;
            private String video_source;

            public String getTitle() {
                return title;
            }

            public String getAbstractX() {
                return abstractX;
            }

            public String getContent() {
                return content;
            }

            public int getHas_video() {
                return has_video;
            }

            public String getVideo_source() {
                return video_source;
            }
        }
    }
}
