/*
 * Holds the list of show modes returned by the server. Each mode pairs a display name with an int
 * code. The sample above lists codes 1 to 5, each with its own name. The class only stores and
 * returns these values.
 */
package com.dorratro.doctor.entity.doctor;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class DoctorQrcodeModesResponse extends BaseModel{

    /**
     * data : {"show_modes":[{"name":"上专家","show_mode":1},{"name":"上课堂","show_mode":2},{"name":"上助手","show_mode":3},{"name":"领服务包","show_mode":4},{"name":"上针对性患教小组","show_mode":5}]}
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
         * Null until set, so iterate only after a null check.
         */
        private List<ShowModesDTO> show_modes;

        public List<ShowModesDTO> getShow_modes() {
            return show_modes;
        }

        public void setShow_modes(List<ShowModesDTO> show_modes) {
            this.show_modes = show_modes;
        }

        public static class ShowModesDTO {
            /**
             * name : 上专家
             * show_mode : 1
             */

            private String name;
            private int show_mode;

            /**
             * Returns 0 when show_mode was never set, and 0 matches none of the codes in the
             * sample list.
             */
            public int getShow_mode() {
                return show_mode;
            }

            public void setShow_mode(int show_mode) {
                this.show_mode = show_mode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
