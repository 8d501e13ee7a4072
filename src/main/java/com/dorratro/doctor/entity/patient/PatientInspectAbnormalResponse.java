/*
 * Models a list of abnormal measurement results: data holds a total count and a list of ListDTO
 * entries. Each entry is a named measurement with read state, timestamp, type and its own list of
 * ListDTOItem results. Gson maps each JSON key to the field of the same name, except code, which
 * lands in codeX. Boxed Integer fields stay null when a key is missing, as abnormal_status is in
 * the first sample item, so callers must check them before unboxing; getDeflection is the one
 * getter that turns null into 0.
 */
package com.dorratro.doctor.entity.patient;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 异常指标返回数据
 **/
public class PatientInspectAbnormalResponse extends BaseModel {


    /**
     * data : {"list":[{"name":"血糖","list":[{"result":"1.91","code":"BG","deflection":5}],"is_read":0,"measure_at":1603853610000,"id":219,"measure_type":"1612"},{"name":"心博率","list":[{"abnormal_status":1,"result":"110次/分","code":"X","deflection":5}],"is_read":0,"measure_at":1602564677000,"id":140,"measure_type":"1612"},{"name":"最高体温","list":[{"abnormal_status":1,"result":"39.3℃","code":"X","deflection":6}],"is_read":0,"measure_at":1602124800000,"id":130,"measure_type":"1612"},{"name":"白细胞","list":[{"code":"WBC","abnormal_status":1,"result":"2.09"}],"is_read":1,"measure_at":1600845870000,"id":125,"measure_type":"3"},{"name":"最高体温","list":[{"abnormal_status":1,"result":"39.2℃","code":"X","deflection":6}],"is_read":1,"measure_at":1599615869000,"id":106,"measure_type":"1612"},{"name":"平均体重","list":[{"abnormal_status":1,"result":"100kg","code":"X","deflection":4}],"is_read":1,"measure_at":1599119029000,"id":92,"measure_type":"1612"},{"name":"z血糖","list":[{"abnormal_status":0,"result":"26.00","code":"BG","deflection":0}],"is_read":1,"measure_at":1598987249000,"id":62,"measure_type":"1"},{"name":"心博率","list":[{"abnormal_status":1,"result":"140次/分","code":"X","deflection":5}],"is_read":0,"measure_at":1597061143000,"id":55,"measure_type":"1612"},{"name":"心博率","list":[{"abnormal_status":1,"result":"120次/分","code":"X","deflection":5}],"is_read":0,"measure_at":1597481059000,"id":53,"measure_type":"1612"},{"name":"平均心博率","list":[{"abnormal_status":1,"result":"120次/分","code":"X","deflection":5}],"is_read":0,"measure_at":1597474559000,"id":52,"measure_type":"1612"}],"total":28}
     */

    private DataDTO data;

    /**
     * data stays null if the response lacks it, so getData().getList() needs a null check at each
     * level.
     */
    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * list : [{"name":"血糖","list":[{"result":"1.91","code":"BG","deflection":5}],"is_read":0,"measure_at":1603853610000,"id":219,"measure_type":"1612"},{"name":"心博率","list":[{"abnormal_status":1,"result":"110次/分","code":"X","deflection":5}],"is_read":0,"measure_at":1602564677000,"id":140,"measure_type":"1612"},{"name":"最高体温","list":[{"abnormal_status":1,"result":"39.3℃","code":"X","deflection":6}],"is_read":0,"measure_at":1602124800000,"id":130,"measure_type":"1612"},{"name":"白细胞","list":[{"code":"WBC","abnormal_status":1,"result":"2.09"}],"is_read":1,"measure_at":1600845870000,"id":125,"measure_type":"3"},{"name":"最高体温","list":[{"abnormal_status":1,"result":"39.2℃","code":"X","deflection":6}],"is_read":1,"measure_at":1599615869000,"id":106,"measure_type":"1612"},{"name":"平均体重","list":[{"abnormal_status":1,"result":"100kg","code":"X","deflection":4}],"is_read":1,"measure_at":1599119029000,"id":92,"measure_type":"1612"},{"name":"z血糖","list":[{"abnormal_status":0,"result":"26.00","code":"BG","deflection":0}],"is_read":1,"measure_at":1598987249000,"id":62,"measure_type":"1"},{"name":"心博率","list":[{"abnormal_status":1,"result":"140次/分","code":"X","deflection":5}],"is_read":0,"measure_at":1597061143000,"id":55,"measure_type":"1612"},{"name":"心博率","list":[{"abnormal_status":1,"result":"120次/分","code":"X","deflection":5}],"is_read":0,"measure_at":1597481059000,"id":53,"measure_type":"1612"},{"name":"平均心博率","list":[{"abnormal_status":1,"result":"120次/分","code":"X","deflection":5}],"is_read":0,"measure_at":1597474559000,"id":52,"measure_type":"1612"}]
         * total : 28
         */

        private int total;
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * In the sample, total is 28 while list holds 10 entries, so total counts more than the
         * entries returned here and must not be taken as list.size().
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListDTO {
            /**
             * name : 血糖
             * list : [{"result":"1.91","code":"BG","deflection":5}]
             * is_read : 0
             * measure_at : 1603853610000
             * id : 219
             * measure_type : 1612
             */

            private String name;
            /**
             * is_read is an Integer: the sample sends 0 or 1, and a missing key leaves it null, so
             * compare with equals or check for null before unboxing.
             */
            private Integer is_read;
            /**
             * The sample sends measure_at as a millisecond timestamp number, but it is kept as a
             * String, so it must be parsed, for example with Long.parseLong("1603853610000"),
             * before any date formatting.
             */
            private String measure_at;
            private Integer id;
            /**
             * measure_type is a String even though its sample values are numeric, so comparisons
             * against it must use string equality.
             */
            private String measure_type;
            /**
             * Each entry's own list holds its result items; in the sample every entry carries
             * exactly one item.
             */
            private List<ListDTOItem> list;
            /**
             * unit_name and is_text_type are absent from the sample; when a key is missing,
             * unit_name stays null and is_text_type reads 0.
             */
            private String unit_name;
            private int is_text_type;

            public int getIs_text_type() {
                return is_text_type;
            }

            public void setIs_text_type(int is_text_type) {
                this.is_text_type = is_text_type;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getMeasure_at() {
                return measure_at;
            }

            public void setMeasure_at(String measure_at) {
                this.measure_at = measure_at;
            }

            public String getMeasure_type() {
                return measure_type;
            }

            public void setMeasure_type(String measure_type) {
                this.measure_type = measure_type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getIs_read() {
                return is_read;
            }

            public void setIs_read(Integer is_read) {
                this.is_read = is_read;
            }

            public List<ListDTOItem> getList() {
                return list;
            }

            public void setList(List<ListDTOItem> list) {
                this.list = list;
            }

            /**
             * One result value of a measurement. result is display text that may include a unit,
             * as in "39.3℃" or "110次/分", so it cannot be parsed as a number directly. codeX is
             * filled from the JSON key code through SerializedName.
             */
            public static class ListDTOItem {
                /**
                 * result : 1.91
                 * code : BG
                 * deflection : 5
                 */
                @SerializedName("code")
                private String codeX;
                /**
                 * abnormal_status is missing from the first sample item and is 0 or 1 elsewhere,
                 * so null here means the key was not sent.
                 */
                private Integer abnormal_status;
                /**
                 * The raw field stays null when the key is absent; code inside this class must
                 * still null-check it, and only the getter supplies the 0.
                 */
                private Integer deflection;
                private String result;

                public String getCodeX() {
                    return codeX;
                }

                public void setCodeX(String codeX) {
                    this.codeX = codeX;
                }

                public Integer getAbnormal_status() {
                    return abnormal_status;
                }

                public void setAbnormal_status(Integer abnormal_status) {
                    this.abnormal_status = abnormal_status;
                }

                /**
                 * This getter returns 0 when deflection is missing, as in the white-cell sample.
                 */
                public int getDeflection() {
                    // A sent 0, as in the item with deflection 0, and a missing key both give 0
                    // here, so callers cannot tell them apart through this getter.
                    return deflection == null ? 0 : deflection;
                }

                public void setDeflection(Integer deflection) {
                    this.deflection = deflection;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }
            }
        }
    }
}
