/*
 * Holds a tree of health measurement summaries under a runtime string and has no logic beyond
 * storing and returning values. A FamilyInfo carries one DataBean. The DataBean carries one
 * summary object per measurement kind, plus a list of TirDataDTO rows and a few URL and flag
 * strings. Each summary type nests its own last-record and abnormal-detail classes, and several of
 * these repeat the same abnormal-info shape as separate classes with boxed or primitive fields.
 * Callers fill the tree through setters and read it through getters in any order; object fields
 * left unset stay null, apart from the few fields given defaults where they are declared.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the tree: a runtime string beside the DataBean payload. Nothing in this class overrides
 * anything from BaseModel, so whatever BaseModel supplies is inherited unchanged.
 */
public class FamilyInfo extends BaseModel {

    /**
     * Stored and returned exactly as given. The class never parses or checks it, so null or empty
     * strings pass straight through to readers.
     */
    private String runtime;
    /**
     * Null until setData is called; no empty DataBean is created by default. A chain such as
     * getData().getBg_data() therefore throws NullPointerException on a fresh FamilyInfo unless
     * the caller checks each step.
     */
    private DataBean data;

    public String getRuntime() {
        return runtime;
    }

    /**
     * Replaces the value with no validation; passing null simply clears it.
     */
    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    /**
     * Returns the same DataBean instance that was stored, not a copy. Changes made through the
     * returned object are seen by every other holder of this FamilyInfo.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's reference. Later mutation of that DataBean by the caller shows up here,
     * and passing null removes the whole payload at once.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field is an independent branch, and no setter looks at any other field, so any subset
     * of kinds can be present together. Object fields start as null, so an absent kind shows up to
     * readers as a null branch rather than as an empty summary object.
     */
    public static class DataBean {

        /**
         * Like the other summary fields, this one is only a reference slot; the nested type
         * decides which values read as 0 and which read as null when unset.
         */
        private BgDataBean bg_data;
        private BimDataBean bim_data;
        private BpDataBean bp_data;
        private BodytwDataBean bodytw_data;
        /**
         * Kept separately from cgm_min_url. The class never derives one string from the other, so
         * either can be set or null on its own.
         */
        private String cgm_url;
        private NebuDataBean nebu_data;//雾化
        private MotionDataBean motion_data;
        private OtherDataBean other_data;
        private PefDataBean pef_data;//峰流速
        /**
         * Its getter returns the object as stored; the placeholder behaviour for missing values
         * lives inside SmartRingDataBean's own getters, not here.
         */
        private SmartRingDataBean smart_ring_data;
        /**
         * Starts as an empty string rather than null, so getTir_data_enable returns "" until a
         * setter runs. A caller that compares it with equals on the result needs no null check
         * unless null is later set explicitly.
         */
        private String tir_data_enable = "";
        private WaterDataBean water_data;
        private WheezesDataBean wheezes_data;//哮喘
        private WhrDataBean whr_data;//腰臀
        private BodytzDataBean bodytz_data;//体脂
        private Spo2DataBean spo2_data;//血氧
        /**
         * Stored and returned unchanged, with no link to cgm_url.
         */
        private String cgm_min_url;//cgm
        /**
         * Null until set. The list reference is stored and returned as is, so no empty list is
         * substituted, and the caller's list is shared rather than copied.
         */
        private List<TirDataDTO> tir_data;

        public SmartRingDataBean getSmart_ring_data() {
            return smart_ring_data;
        }

        public void setSmart_ring_data(SmartRingDataBean smart_ring_data) {
            this.smart_ring_data = smart_ring_data;
        }

        public OtherDataBean getOther_data() {
            return other_data;
        }

        public void setOther_data(OtherDataBean other_data) {
            this.other_data = other_data;
        }

        public BodytzDataBean getBodytz_data() {
            return bodytz_data;
        }

        public void setBodytz_data(BodytzDataBean bodytz_data) {
            this.bodytz_data = bodytz_data;
        }

        public BodytwDataBean getBodytw_data() {
            return bodytw_data;
        }

        public void setBodytw_data(BodytwDataBean bodytw_data) {
            this.bodytw_data = bodytw_data;
        }

        public WhrDataBean getWhr_data() {
            return whr_data;
        }

        public void setWhr_data(WhrDataBean whr_data) {
            this.whr_data = whr_data;
        }

        public String getCgm_min_url() {
            return cgm_min_url;
        }

        public void setCgm_min_url(String cgm_min_url) {
            this.cgm_min_url = cgm_min_url;
        }

        public String getCgm_url() {
            return cgm_url;
        }

        public void setCgm_url(String cgm_url) {
            this.cgm_url = cgm_url;
        }

        public NebuDataBean getNebu_data() {
            return nebu_data;
        }

        public void setNebu_data(NebuDataBean nebu_data) {
            this.nebu_data = nebu_data;
        }

        /**
         * The accessor pair is named getPefDataBean and setPefDataBean while the field is
         * pef_data. Under JavaBeans naming the property is therefore pefDataBean, whereas anything
         * that binds by field name sees pef_data; renaming either side changes only that side.
         */
        public PefDataBean getPefDataBean() {
            return pef_data;
        }

        /**
         * Writes pef_data directly; the parameter name differs from the field, so no this. prefix
         * is needed to tell them apart, though it is used anyway.
         */
        public void setPefDataBean(PefDataBean pefDataBean) {
            this.pef_data = pefDataBean;
        }

        /**
         * Same split as the pef_data pair: these accessors form the property spo2DataBean, while
         * the stored field is spo2_data.
         */
        public Spo2DataBean getSpo2DataBean() {
            return spo2_data;
        }

        /**
         * The parameter shares the field's name, so the this. prefix is what routes the value into
         * the field instead of assigning the parameter to itself.
         */
        public void setSpo2DataBean(Spo2DataBean spo2_data) {
            this.spo2_data = spo2_data;
        }

        public WheezesDataBean getWheezes_data() {
            return wheezes_data;
        }

        public void setWheezes_data(WheezesDataBean wheezes_data) {
            this.wheezes_data = wheezes_data;
        }

        public BgDataBean getBg_data() {
            return bg_data;
        }

        public void setBg_data(BgDataBean bg_data) {
            this.bg_data = bg_data;
        }

        public BpDataBean getBp_data() {
            return bp_data;
        }

        public void setBp_data(BpDataBean bp_data) {
            this.bp_data = bp_data;
        }

        public BimDataBean getBim_data() {
            return bim_data;
        }

        public void setBim_data(BimDataBean bim_data) {
            this.bim_data = bim_data;
        }

        public MotionDataBean getMotion_data() {
            return motion_data;
        }

        public void setMotion_data(MotionDataBean motion_data) {
            this.motion_data = motion_data;
        }

        public WaterDataBean getWater_data() {
            return water_data;
        }

        public void setWater_data(WaterDataBean water_data) {
            this.water_data = water_data;
        }

        /**
         * Hands back the stored list itself. Adding or removing rows through it changes the
         * DataBean's contents directly.
         */
        public List<TirDataDTO> getTir_data() {
            return tir_data;
        }

        /**
         * Keeps the caller's list reference; null is accepted and makes getTir_data return null
         * again.
         */
        public void setTir_data(List<TirDataDTO> tir_data) {
            this.tir_data = tir_data;
        }

        /**
         * Never returns null on a fresh object because of the "" default, but will return null
         * after setTir_data_enable(null).
         */
        public String getTir_data_enable() {
            return tir_data_enable;
        }

        /**
         * Overwrites the "" default with whatever is passed, null included.
         */
        public void setTir_data_enable(String tir_data_enable) {
            this.tir_data_enable = tir_data_enable;
        }

        /**
         * Every field is a String, including the numeric-looking Ring_ values, so no parsing or
         * range check happens here. Three of the getters replace null with a placeholder, while
         * the remaining getters return null when unset.
         */
        public static class SmartRingDataBean {

            /**
             * A String id, unlike the int ids in the body beans, so leading zeros or non-numeric
             * ids are kept exactly as received.
             */
            private String id;
            private String detection_name;
            /**
             * The capitalized field names are kept as they are. Each setter takes a parameter with
             * the same capitalized name, so the this. prefix is what stores the value.
             */
            private String Ring_minPr;
            private String Ring_maxPr;
            /**
             * Has no placeholder in its getter, unlike its three Ring_ siblings.
             */
            private String Ring_duration;
            private String Ring_avgPr;
            /**
             * report_url and min_url are separate strings; neither is built from the other or from
             * id.
             */
            private String report_url;
            private String min_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDetection_name() {
                return detection_name;
            }

            public void setDetection_name(String detection_name) {
                this.detection_name = detection_name;
            }

            /**
             * Returns "--" only when the field is null. A fresh object yields "--", while
             * setRing_minPr("") yields the empty string, because only null is replaced.
             */
            public String getRing_minPr() {
                return Ring_minPr == null ? "--" : Ring_minPr;
            }

            /**
             * Stores null as null; the "--" appears only on reading, so the field itself never
             * holds the placeholder unless a caller passes it in.
             */
            public void setRing_minPr(String Ring_minPr) {
                this.Ring_minPr = Ring_minPr;
            }

            /**
             * Same null-to-"--" rule as getRing_minPr. The stored field stays null, so the
             * placeholder is produced on every read and never written back.
             */
            public String getRing_maxPr() {
                return Ring_maxPr == null ? "--" : Ring_maxPr;
            }

            public void setRing_maxPr(String Ring_maxPr) {
                this.Ring_maxPr = Ring_maxPr;
            }

            /**
             * Unlike the three Pr getters, this one has no placeholder and returns null when
             * unset, so display code must handle that case itself.
             */
            public String getRing_duration() {
                return Ring_duration;
            }

            public void setRing_duration(String Ring_duration) {
                this.Ring_duration = Ring_duration;
            }

            /**
             * Null becomes "--", so the result of this getter is never null. A caller that needs
             * to know whether a value really exists cannot test the result for null and must
             * compare it with "--" instead, which also matches a real "--" that was set.
             */
            public String getRing_avgPr() {
                return Ring_avgPr == null ? "--" : Ring_avgPr;
            }

            /**
             * Accepts any string, including "--", which then cannot be told apart from an unset
             * value through the getter.
             */
            public void setRing_avgPr(String Ring_avgPr) {
                this.Ring_avgPr = Ring_avgPr;
            }

            public String getReport_url() {
                return report_url;
            }

            public void setReport_url(String report_url) {
                this.report_url = report_url;
            }

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }
        }

        /**
         * Holds only a content string and a min_url, both passed through unchanged and both null
         * until set.
         */
        public static class OtherDataBean {


            /**
             * Free text with no length or format check.
             */
            private String content;
            private String min_url;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }


        }

        /**
         * Mixes primitive int fields, which read 0 when never set, with String fields, which read
         * null. A reader cannot tell an unset id, is_report, measure_type or abnormal from a real
         * 0.
         */
        public static class BodytzDataBean {

            /**
             * An int, so a fresh object reports id 0.
             */
            private int id;

            /**
             * 是否有报告的按钮 1是 0无
             */
            private int is_report;

            /**
             * measure_at and measure_date are kept as separate strings; neither is parsed, and
             * neither is derived from the other.
             */
            private String measure_at;
            /**
             * 测量类型
             */
            private int measure_type;
            /**
             * 测量方式
             */
            private String measure_method;

            /**
             * Independent of measure_at above; the two can hold different values.
             */
            private String measure_date;
            /**
             * A plain int with no range check; unset reads as 0.
             */
            private int abnormal;
            /**
             * Null until set, like the other min_url fields in the sibling beans.
             */
            private String min_url;


            /**
             * 体重
             */
            private String ppWeightKg;
            /**
             * 体脂百分比
             */
            private String ppFat;
            /**
             * 肌肉百分比
             */
            private String ppMusclePercentage;

            /**
             * Each pp value has a matching _unit string. The two are set separately and nothing
             * keeps them in step, so a value can exist with a null unit or the reverse.
             */
            private String ppWeightKg_unit;


            /**
             * Paired with ppFat only by naming; no code here joins them.
             */
            private String ppFat_unit;

            private String ppMusclePercentage_unit;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns 0 on a fresh object, the same value as a real 0 flag.
             */
            public int getIs_report() {
                return is_report;
            }

            public void setIs_report(int is_report) {
                this.is_report = is_report;
            }

            public String getMeasure_at() {
                return measure_at;
            }

            public void setMeasure_at(String measure_at) {
                this.measure_at = measure_at;
            }

            /**
             * An int code with no check against any list of allowed values.
             */
            public int getMeasure_type() {
                return measure_type;
            }

            public void setMeasure_type(int measure_type) {
                this.measure_type = measure_type;
            }

            public String getMeasure_method() {
                return measure_method;
            }

            public void setMeasure_method(String measure_method) {
                this.measure_method = measure_method;
            }

            public String getMeasure_date() {
                return measure_date;
            }

            public void setMeasure_date(String measure_date) {
                this.measure_date = measure_date;
            }

            /**
             * Reads 0 when unset, which matches whatever meaning a real 0 has.
             */
            public int getAbnormal() {
                return abnormal;
            }

            public void setAbnormal(int abnormal) {
                this.abnormal = abnormal;
            }

            /**
             * Declared here among the accessors rather than with the other fields. Placement has
             * no effect on how Java treats it, and like the other object fields it starts null.
             */
            private List<AbnormalInfoDTO> abnormal_info;

            /**
             * Returns the stored list itself, so a caller that edits the result edits this bean.
             */
            public List<AbnormalInfoDTO> getAbnormal_info() {
                return abnormal_info;
            }

            /**
             * Keeps the reference passed in; the list is not copied or filtered.
             */
            public void setAbnormal_info(List<AbnormalInfoDTO> abnormal_info) {
                this.abnormal_info = abnormal_info;
            }

            public String getPpWeightKg() {
                return ppWeightKg;
            }

            public void setPpWeightKg(String ppWeightKg) {
                this.ppWeightKg = ppWeightKg;
            }

            public String getPpFat() {
                return ppFat;
            }

            public void setPpFat(String ppFat) {
                this.ppFat = ppFat;
            }

            public String getPpMusclePercentage() {
                return ppMusclePercentage;
            }

            public void setPpMusclePercentage(String ppMusclePercentage) {
                this.ppMusclePercentage = ppMusclePercentage;
            }

            public String getPpWeightKg_unit() {
                return ppWeightKg_unit;
            }

            public void setPpWeightKg_unit(String ppWeightKg_unit) {
                this.ppWeightKg_unit = ppWeightKg_unit;
            }

            public String getPpFat_unit() {
                return ppFat_unit;
            }

            public void setPpFat_unit(String ppFat_unit) {
                this.ppFat_unit = ppFat_unit;
            }

            public String getPpMusclePercentage_unit() {
                return ppMusclePercentage_unit;
            }

            public void setPpMusclePercentage_unit(String ppMusclePercentage_unit) {
                this.ppMusclePercentage_unit = ppMusclePercentage_unit;
            }

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            /**
             * This variant uses boxed Integer and Boolean, so each field reads null until set,
             * unlike the BodytwDataBean and WhrDataBean variants, whose primitive fields read 0 or
             * false. Each outer bean declares its own AbnormalInfoDTO class, so an instance of one
             * cannot go into another bean's list without copying the fields across.
             */
            public static class AbnormalInfoDTO {

                private String code;
                private String abnormal_code;
                /**
                 * Boxed, so null and 0 are distinct here.
                 */
                private Integer deflection;
                private String status_display;
                private Integer abnormal_status;
                private String status_display_group;
                /**
                 * Boxed Boolean, so it has three states: null, true and false.
                 */
                private Boolean is_text_type;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getAbnormal_code() {
                    return abnormal_code;
                }

                public void setAbnormal_code(String abnormal_code) {
                    this.abnormal_code = abnormal_code;
                }

                /**
                 * Unboxing a null deflection into an int throws NullPointerException, so callers
                 * comparing it with numbers must check for null first.
                 */
                public Integer getDeflection() {
                    return deflection;
                }

                public void setDeflection(Integer deflection) {
                    this.deflection = deflection;
                }

                public String getStatus_display() {
                    return status_display;
                }

                public void setStatus_display(String status_display) {
                    this.status_display = status_display;
                }

                public Integer getAbnormal_status() {
                    return abnormal_status;
                }

                public void setAbnormal_status(Integer abnormal_status) {
                    this.abnormal_status = abnormal_status;
                }

                public String getStatus_display_group() {
                    return status_display_group;
                }

                public void setStatus_display_group(String status_display_group) {
                    this.status_display_group = status_display_group;
                }

                /**
                 * Returns a Boolean that may be null. Using it directly in an if test or assigning
                 * it to a boolean unboxes it and throws NullPointerException when it was never
                 * set.
                 */
                public Boolean getIs_text_type() {
                    return is_text_type;
                }

                public void setIs_text_type(Boolean is_text_type) {
                    this.is_text_type = is_text_type;
                }
            }
        }

        /**
         * Temperature and the measured body part are all strings. Nothing links
         * body_temperature_part to body_temperature_part_name, so the two can disagree if they are
         * set separately.
         */
        public static class BodytwDataBean {

            private int id;
            /**
             * Named measured_at here, while the sibling beans use measure_at. Code that reads
             * these beans by field name must use the exact spelling for each class.
             */
            private String measured_at;
            /**
             * A String here, while WhrDataBean uses a long for the same-named field; values pass
             * between them only with conversion.
             */
            private String patient_id;
            /**
             * Stored as text, so no unit or numeric range is applied.
             */
            private String temperature;
            private String body_temperature_part;
            /**
             * Set independently of body_temperature_part.
             */
            private String body_temperature_part_name;
            private String measure_date;
            /**
             * Primitive int; unset reads as 0.
             */
            private int abnormal;
            /**
             * The only field here declared public, and it has neither getter nor setter. Code
             * reaches it directly as bean.min_url, and binding that works only through get and set
             * methods will not see it.
             */
            public String min_url;
            /**
             * Typed with this bean's own AbnormalInfoDTO, whose fields are primitives.
             */
            private List<AbnormalInfoDTO> abnormal_info;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPatient_id() {
                return patient_id;
            }

            public void setPatient_id(String patient_id) {
                this.patient_id = patient_id;
            }

            public String getMeasured_at() {
                return measured_at;
            }

            public void setMeasured_at(String measured_at) {
                this.measured_at = measured_at;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getBody_temperature_part() {
                return body_temperature_part;
            }

            public void setBody_temperature_part(String body_temperature_part) {
                this.body_temperature_part = body_temperature_part;
            }

            public String getBody_temperature_part_name() {
                return body_temperature_part_name;
            }

            public void setBody_temperature_part_name(String body_temperature_part_name) {
                this.body_temperature_part_name = body_temperature_part_name;
            }

            public String getMeasure_date() {
                return measure_date;
            }

            public void setMeasure_date(String measure_date) {
                this.measure_date = measure_date;
            }

            /**
             * Returns 0 on a fresh object.
             */
            public int getAbnormal() {
                return abnormal;
            }

            public void setAbnormal(int abnormal) {
                this.abnormal = abnormal;
            }

            /**
             * Returns the stored list without copying it.
             */
            public List<AbnormalInfoDTO> getAbnormal_info() {
                return abnormal_info;
            }

            public void setAbnormal_info(List<AbnormalInfoDTO> abnormal_info) {
                this.abnormal_info = abnormal_info;
            }

            /**
             * Primitive int and boolean fields here read 0 and false when unset, so a missing
             * deflection cannot be told apart from 0. This variant also carries deflection_group
             * and patient_status_remind, which the boxed variants lack.
             */
            public static class AbnormalInfoDTO {

                private String code;
                private String abnormal_code;
                /**
                 * Being a primitive, it is never null; copying it from a boxed variant needs a
                 * null check on the source first.
                 */
                private int deflection;
                /**
                 * Held beside deflection with no rule linking the two values.
                 */
                private int deflection_group;
                private String status_display;
                private int abnormal_status;
                private String status_display_group;
                private String patient_status_remind;
                /**
                 * Primitive boolean, so an unset value reads false.
                 */
                private boolean is_text_type;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getAbnormal_code() {
                    return abnormal_code;
                }

                public void setAbnormal_code(String abnormal_code) {
                    this.abnormal_code = abnormal_code;
                }

                /**
                 * Returns 0 both when unset and when set to 0.
                 */
                public int getDeflection() {
                    return deflection;
                }

                public void setDeflection(int deflection) {
                    this.deflection = deflection;
                }

                public int getDeflection_group() {
                    return deflection_group;
                }

                public void setDeflection_group(int deflection_group) {
                    this.deflection_group = deflection_group;
                }

                public String getStatus_display() {
                    return status_display;
                }

                public void setStatus_display(String status_display) {
                    this.status_display = status_display;
                }

                public int getAbnormal_status() {
                    return abnormal_status;
                }

                public void setAbnormal_status(int abnormal_status) {
                    this.abnormal_status = abnormal_status;
                }

                public String getStatus_display_group() {
                    return status_display_group;
                }

                public void setStatus_display_group(String status_display_group) {
                    this.status_display_group = status_display_group;
                }

                public String getPatient_status_remind() {
                    return patient_status_remind;
                }

                public void setPatient_status_remind(String patient_status_remind) {
                    this.patient_status_remind = patient_status_remind;
                }

                /**
                 * The primitive boolean uses the is prefix, giving the accessor isIs_text_type and
                 * the property name is_text_type. The boxed variants expose the same field through
                 * getIs_text_type, so code that switches between variants must change the call.
                 */
                public boolean isIs_text_type() {
                    return is_text_type;
                }

                public void setIs_text_type(boolean is_text_type) {
                    this.is_text_type = is_text_type;
                }
            }
        }

        /**
         * Implements Serializable, as does its nested AbnormalInfoDTO. An instance can go through
         * Java serialization as long as the List held in abnormal_info is itself a serializable
         * implementation. No serialVersionUID is declared, so the JVM computes one from the class
         * shape, and adding or renaming a field makes earlier serialized forms unreadable.
         */
        public static class WhrDataBean implements Serializable {

            /**
             * Primitive int id; a fresh object reports 0.
             */
            private int id;
            /**
             * A long here, where the other beans use String or Long. A non-numeric id, or one
             * larger than Long.MAX_VALUE, cannot be stored in this bean.
             */
            private long patient_id;
            private String measure_at;
            /**
             * waistline, hips, whr and wsr are all strings. whr and wsr are stored as given and
             * never computed from waistline and hips here, so they can disagree with them.
             */
            private String waistline;
            private String hips;
            /**
             * Set on its own; no division of waistline by hips happens in this class.
             */
            private String whr;
            private String wsr;
            private int abnormal;
            private String measure_date;
            private String min_url;
            /**
             * For serialization to succeed, this list and every element in it must be
             * serializable. The element type already implements Serializable.
             */
            private List<AbnormalInfoDTO> abnormal_info;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns 0 when the id was never set.
             */
            public long getPatient_id() {
                return patient_id;
            }

            public void setPatient_id(long patient_id) {
                this.patient_id = patient_id;
            }

            public String getMeasure_at() {
                return measure_at;
            }

            public void setMeasure_at(String measure_at) {
                this.measure_at = measure_at;
            }

            public String getWaistline() {
                return waistline;
            }

            public void setWaistline(String waistline) {
                this.waistline = waistline;
            }

            public String getHips() {
                return hips;
            }

            public void setHips(String hips) {
                this.hips = hips;
            }

            public String getWhr() {
                return whr;
            }

            public void setWhr(String whr) {
                this.whr = whr;
            }

            public String getWsr() {
                return wsr;
            }

            public void setWsr(String wsr) {
                this.wsr = wsr;
            }

            public int getAbnormal() {
                return abnormal;
            }

            public void setAbnormal(int abnormal) {
                this.abnormal = abnormal;
            }

            public List<AbnormalInfoDTO> getAbnormal_info() {
                return abnormal_info;
            }

            /**
             * Keeps the reference passed in, so the caller's later edits to the list change this
             * bean.
             */
            public void setAbnormal_info(List<AbnormalInfoDTO> abnormal_info) {
                this.abnormal_info = abnormal_info;
            }

            public String getMeasure_date() {
                return measure_date;
            }

            public void setMeasure_date(String measure_date) {
                this.measure_date = measure_date;
            }

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            /**
             * Must stay Serializable for its outer WhrDataBean to serialize with a non-empty list.
             * Its primitive fields read 0 or false when unset, like the BodytwDataBean variant.
             */
            public static class AbnormalInfoDTO implements Serializable {

                private String code;
                private String abnormal_code;
                /**
                 * Primitive int; it serializes as 0 when never set.
                 */
                private int deflection;
                private int deflection_group;
                private String status_display;
                private int abnormal_status;
                private String status_display_group;
                private String patient_status_remind;
                private boolean is_text_type;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getAbnormal_code() {
                    return abnormal_code;
                }

                public void setAbnormal_code(String abnormal_code) {
                    this.abnormal_code = abnormal_code;
                }

                public int getDeflection() {
                    return deflection;
                }

                public void setDeflection(int deflection) {
                    this.deflection = deflection;
                }

                public int getDeflection_group() {
                    return deflection_group;
                }

                public void setDeflection_group(int deflection_group) {
                    this.deflection_group = deflection_group;
                }

                public String getStatus_display() {
                    return status_display;
                }

                public void setStatus_display(String status_display) {
                    this.status_display = status_display;
                }

                public int getAbnormal_status() {
                    return abnormal_status;
                }

                public void setAbnormal_status(int abnormal_status) {
                    this.abnormal_status = abnormal_status;
                }

                public String getStatus_display_group() {
                    return status_display_group;
                }

                public void setStatus_display_group(String status_display_group) {
                    this.status_display_group = status_display_group;
                }

                public String getPatient_status_remind() {
                    return patient_status_remind;
                }

                public void setPatient_status_remind(String patient_status_remind) {
                    this.patient_status_remind = patient_status_remind;
                }

                /**
                 * Returns false both for an unset value and for an explicit false.
                 */
                public boolean isIs_text_type() {
                    return is_text_type;
                }

                public void setIs_text_type(boolean is_text_type) {
                    this.is_text_type = is_text_type;
                }
            }
        }

        /**
         * Holds a count, a date string and a link. Because measure_cnt is a boxed Integer, an
         * unset count reads null rather than 0, so a reader can tell a missing count from a real
         * zero.
         */
        public static class NebuDataBean {

            /**
             * Boxed, so getMeasure_cnt can return null; assigning it to an int throws in that
             * case.
             */
            private Integer measure_cnt;
            private String measure_date;
            private String min_url;

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            /**
             * Returns the boxed value as stored, null included.
             */
            public Integer getMeasure_cnt() {
                return measure_cnt;
            }

            public void setMeasure_cnt(Integer measure_cnt) {
                this.measure_cnt = measure_cnt;
            }

            public String getMeasure_date() {
                return measure_date;
            }

            public void setMeasure_date(String measure_date) {
                this.measure_date = measure_date;
            }
        }

        /**
         * Pairs each count with a display text: normal, mild and serious, plus a total, all
         * primitive ints that read 0 when unset. Nothing here checks that total equals the sum of
         * the three, so counts of 2, 1 and 0 can sit beside a total of 5.
         */
        public static class PefDataBean {
            private String min_url;

            /**
             * pef_abnormal carries the abnormal breakdown and its last_pef_data record, while
             * last_data is a separate, smaller last-record shape. The two are set independently
             * and can describe different readings.
             */
            private PefAbnormal pef_abnormal;
            /**
             * The int counts are independent of their _text strings; setting one never updates the
             * other.
             */
            private int normal;
            private String normal_text;
            private int mild;
            private String mild_text;
            private int serious;
            private String serious_text;
            /**
             * Not computed from normal, mild and serious; it holds only what setTotal stored.
             */
            private int total;
            /**
             * Typed as PefDataBean.LastDataDTO, a different class from the LastDataDTO types in
             * Spo2DataBean and WheezesDataBean despite the shared simple name.
             */
            private LastDataDTO last_data;

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            public PefAbnormal getPef_abnormal() {
                return pef_abnormal;
            }

            public void setPef_abnormal(PefAbnormal pef_abnormal) {
                this.pef_abnormal = pef_abnormal;
            }

            /**
             * Returns 0 on a fresh object, the same as a real zero count.
             */
            public int getNormal() {
                return normal;
            }

            public void setNormal(int normal) {
                this.normal = normal;
            }

            public String getNormal_text() {
                return normal_text;
            }

            public void setNormal_text(String normal_text) {
                this.normal_text = normal_text;
            }

            public int getMild() {
                return mild;
            }

            public void setMild(int mild) {
                this.mild = mild;
            }

            public String getMild_text() {
                return mild_text;
            }

            public void setMild_text(String mild_text) {
                this.mild_text = mild_text;
            }

            public int getSerious() {
                return serious;
            }

            public void setSerious(int serious) {
                this.serious = serious;
            }

            public String getSerious_text() {
                return serious_text;
            }

            public void setSerious_text(String serious_text) {
                this.serious_text = serious_text;
            }

            /**
             * Returns the stored total, never a sum worked out here.
             */
            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * May return null when no last record was set.
             */
            public LastDataDTO getLast_data() {
                return last_data;
            }

            public void setLast_data(LastDataDTO last_data) {
                this.last_data = last_data;
            }

            /**
             * total_count is boxed and can be null. The abnormal_list entries each hold their own
             * count, and no code here keeps total_count equal to their sum.
             */
            public static class PefAbnormal {

                /**
                 * Independent of the outer bean's last_data.
                 */
                private LastPefDataDTO last_pef_data;
                /**
                 * Boxed Integer: null when unset, distinct from a real 0.
                 */
                private Integer total_count;
                private List<AbnormalListDTO> abnormal_list;

                /**
                 * Unboxing the result into an int throws NullPointerException when the count was
                 * never set.
                 */
                public Integer getTotal_count() {
                    return total_count;
                }

                public void setTotal_count(Integer total_count) {
                    this.total_count = total_count;
                }

                /**
                 * Returns the stored list itself, so edits through it change this object.
                 */
                public List<AbnormalListDTO> getAbnormal_list() {
                    return abnormal_list;
                }

                public void setAbnormal_list(List<AbnormalListDTO> abnormal_list) {
                    this.abnormal_list = abnormal_list;
                }

                public LastPefDataDTO getLast_pef_data() {
                    return last_pef_data;
                }

                public void setLast_pef_data(LastPefDataDTO last_pef_data) {
                    this.last_pef_data = last_pef_data;
                }

                /**
                 * Every numeric field is boxed, so each can be null when absent. Unboxing, for
                 * example comparing getPef() with an int literal, throws NullPointerException in
                 * that case.
                 */
                public static class LastPefDataDTO {

                    /**
                     * An Integer id here, unlike the primitive int ids of several sibling beans.
                     */
                    private Integer id;
                    private Long patient_id;
                    private String measure_at;
                    /**
                     * status is a boxed code and status_text a separate string; neither is derived
                     * from the other.
                     */
                    private Integer status;
                    /**
                     * reference_value, doc_value and pef are stored separately; no arithmetic
                     * combines them in this class.
                     */
                    private Integer reference_value;
                    private Integer doc_value;
                    private Integer measure_type;
                    /**
                     * Spelled measdate here, unlike the measure_date used elsewhere; lookups by
                     * field name must use this spelling.
                     */
                    private String measdate;
                    private Integer pef;
                    /**
                     * A string set on its own; it is not computed from pef or reference_value
                     * here, and pef_pefpred_name is likewise independent of it.
                     */
                    private String pef_pefpred;
                    private String measure_method;
                    private String pef_pefpred_name;
                    private String status_text;
                    private String measure_type_text;
                    /**
                     * Kept as text, so no rounding or parsing happens in this class.
                     */
                    private String daily_vary_rate;
                    /**
                     * Boxed flag; null when the source did not supply it.
                     */
                    private Integer abnormal;
                    private List<AbnormalInfo> abnormal_info;

                    public Integer getId() {
                        return id;
                    }

                    public void setId(Integer id) {
                        this.id = id;
                    }

                    public Long getPatient_id() {
                        return patient_id;
                    }

                    public void setPatient_id(Long patient_id) {
                        this.patient_id = patient_id;
                    }

                    public String getMeasure_at() {
                        return measure_at;
                    }

                    public void setMeasure_at(String measure_at) {
                        this.measure_at = measure_at;
                    }

                    /**
                     * Returns null when unset; compare with equals or check for null before
                     * unboxing.
                     */
                    public Integer getStatus() {
                        return status;
                    }

                    public void setStatus(Integer status) {
                        this.status = status;
                    }

                    public Integer getReference_value() {
                        return reference_value;
                    }

                    public void setReference_value(Integer reference_value) {
                        this.reference_value = reference_value;
                    }

                    public Integer getDoc_value() {
                        return doc_value;
                    }

                    public void setDoc_value(Integer doc_value) {
                        this.doc_value = doc_value;
                    }

                    public Integer getMeasure_type() {
                        return measure_type;
                    }

                    public void setMeasure_type(Integer measure_type) {
                        this.measure_type = measure_type;
                    }

                    public String getMeasdate() {
                        return measdate;
                    }

                    public void setMeasdate(String measdate) {
                        this.measdate = measdate;
                    }

                    /**
                     * Returns the boxed Integer; treat null as a missing reading rather than zero.
                     */
                    public Integer getPef() {
                        return pef;
                    }

                    public void setPef(Integer pef) {
                        this.pef = pef;
                    }

                    public String getPef_pefpred() {
                        return pef_pefpred;
                    }

                    public void setPef_pefpred(String pef_pefpred) {
                        this.pef_pefpred = pef_pefpred;
                    }

                    public String getMeasure_method() {
                        return measure_method;
                    }

                    public void setMeasure_method(String measure_method) {
                        this.measure_method = measure_method;
                    }

                    public String getPef_pefpred_name() {
                        return pef_pefpred_name;
                    }

                    public void setPef_pefpred_name(String pef_pefpred_name) {
                        this.pef_pefpred_name = pef_pefpred_name;
                    }

                    public String getStatus_text() {
                        return status_text;
                    }

                    public void setStatus_text(String status_text) {
                        this.status_text = status_text;
                    }

                    public String getMeasure_type_text() {
                        return measure_type_text;
                    }

                    public void setMeasure_type_text(String measure_type_text) {
                        this.measure_type_text = measure_type_text;
                    }

                    public String getDaily_vary_rate() {
                        return daily_vary_rate;
                    }

                    public void setDaily_vary_rate(String daily_vary_rate) {
                        this.daily_vary_rate = daily_vary_rate;
                    }

                    /**
                     * Null and 0 are distinct results here.
                     */
                    public Integer getAbnormal() {
                        return abnormal;
                    }

                    public void setAbnormal(Integer abnormal) {
                        this.abnormal = abnormal;
                    }

                    /**
                     * Typed with the AbnormalInfo class nested just below, not with any other
                     * bean's abnormal class.
                     */
                    public List<AbnormalInfo> getAbnormal_info() {
                        return abnormal_info;
                    }

                    public void setAbnormal_info(List<AbnormalInfo> abnormal_info) {
                        this.abnormal_info = abnormal_info;
                    }

                    /**
                     * Has the same boxed seven-field shape as the other boxed abnormal classes,
                     * but is a distinct class. A list of it cannot be assigned to a field typed
                     * with another bean's abnormal class.
                     */
                    public static class AbnormalInfo {

                        private String code;
                        private String abnormal_code;
                        /**
                         * Boxed; may be null.
                         */
                        private Integer deflection;
                        private String status_display;
                        private Integer abnormal_status;
                        private String status_display_group;
                        /**
                         * Boxed Boolean with three states: null, true and false.
                         */
                        private Boolean is_text_type;

                        public String getCode() {
                            return code;
                        }

                        public void setCode(String code) {
                            this.code = code;
                        }

                        public String getAbnormal_code() {
                            return abnormal_code;
                        }

                        public void setAbnormal_code(String abnormal_code) {
                            this.abnormal_code = abnormal_code;
                        }

                        public Integer getDeflection() {
                            return deflection;
                        }

                        public void setDeflection(Integer deflection) {
                            this.deflection = deflection;
                        }

                        public String getStatus_display() {
                            return status_display;
                        }

                        public void setStatus_display(String status_display) {
                            this.status_display = status_display;
                        }

                        public Integer getAbnormal_status() {
                            return abnormal_status;
                        }

                        public void setAbnormal_status(Integer abnormal_status) {
                            this.abnormal_status = abnormal_status;
                        }

                        public String getStatus_display_group() {
                            return status_display_group;
                        }

                        public void setStatus_display_group(String status_display_group) {
                            this.status_display_group = status_display_group;
                        }

                        /**
                         * Returns null when unset; unboxing that result throws.
                         */
                        public Boolean getIs_text_type() {
                            return is_text_type;
                        }

                        public void setIs_text_type(Boolean is_text_type) {
                            this.is_text_type = is_text_type;
                        }
                    }
                }

                /**
                 * proportion is a string and proportion_int a double. The two are stored
                 * separately, so the string is not formatted from the number here, and, being a
                 * double, proportion_int keeps fractions such as 0.25.
                 */
                public static class AbnormalListDTO {

                    private Integer count;
                    /**
                     * Text as supplied, including any percent sign or rounding it carries.
                     */
                    private String proportion;
                    /**
                     * A primitive double, so it never reads null.
                     */
                    private double proportion_int;
                    private String status_display;
                    private Integer status_id;

                    /**
                     * Returns 0.0 when never set, the same as a real zero share.
                     */
                    public double getProportion_int() {
                        return proportion_int;
                    }

                    public void setProportion_int(double proportion_int) {
                        this.proportion_int = proportion_int;
                    }

                    /**
                     * Boxed count; null when absent.
                     */
                    public Integer getCount() {
                        return count;
                    }

                    public void setCount(Integer count) {
                        this.count = count;
                    }

                    public Integer getStatus_id() {
                        return status_id;
                    }

                    public void setStatus_id(Integer status_id) {
                        this.status_id = status_id;
                    }

                    public String getStatus_display() {
                        return status_display;
                    }

                    public void setStatus_display(String status_display) {
                        this.status_display = status_display;
                    }

                    public String getProportion() {
                        return proportion;
                    }

                    public void setProportion(String proportion) {
                        this.proportion = proportion;
                    }
                }
            }

            /**
             * A smaller last-reading shape. Its pef and reference_value are primitive ints that
             * read 0 when unset, unlike the boxed Integer pef in LastPefDataDTO.
             */
            public static class LastDataDTO {

                /**
                 * Copying a boxed pef from LastPefDataDTO into this int throws
                 * NullPointerException if the source is null.
                 */
                private int pef;
                private String measure_date;
                private int reference_value;
                /**
                 * Typed with LastDataDTO.AbnormalInfo, declared below, so it is unrelated to the
                 * other abnormal classes here.
                 */
                private List<AbnormalInfo> abnormal_info;

                public int getReference_value() {
                    return reference_value;
                }

                public void setReference_value(int reference_value) {
                    this.reference_value = reference_value;
                }

                public List<AbnormalInfo> getAbnormal_info() {
                    return abnormal_info;
                }

                public void setAbnormal_info(List<AbnormalInfo> abnormal_info) {
                    this.abnormal_info = abnormal_info;
                }


                /**
                 * Returns 0 when unset, not null.
                 */
                public int getPef() {
                    return pef;
                }

                public void setPef(int pef) {
                    this.pef = pef;
                }

                public String getMeasure_date() {
                    return measure_date;
                }

                public void setMeasure_date(String measure_date) {
                    this.measure_date = measure_date;
                }

                /**
                 * Boxed fields, all reading null until set; it declares abnormal_code before code,
                 * which has no effect on the accessors.
                 */
                public static class AbnormalInfo {

                    /**
                     * Stored independently of code; no mapping between the two is kept.
                     */
                    private String abnormal_code;
                    private String code;
                    private Integer deflection;
                    private String status_display;
                    private Integer abnormal_status;
                    private String status_display_group;
                    private Boolean is_text_type;

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public String getAbnormal_code() {
                        return abnormal_code;
                    }

                    public void setAbnormal_code(String abnormal_code) {
                        this.abnormal_code = abnormal_code;
                    }

                    public Integer getDeflection() {
                        return deflection;
                    }

                    public void setDeflection(Integer deflection) {
                        this.deflection = deflection;
                    }

                    public String getStatus_display() {
                        return status_display;
                    }

                    public void setStatus_display(String status_display) {
                        this.status_display = status_display;
                    }

                    public Integer getAbnormal_status() {
                        return abnormal_status;
                    }

                    public void setAbnormal_status(Integer abnormal_status) {
                        this.abnormal_status = abnormal_status;
                    }

                    public String getStatus_display_group() {
                        return status_display_group;
                    }

                    public void setStatus_display_group(String status_display_group) {
                        this.status_display_group = status_display_group;
                    }

                    public Boolean getIs_text_type() {
                        return is_text_type;
                    }

                    public void setIs_text_type(Boolean is_text_type) {
                        this.is_text_type = is_text_type;
                    }
                }
            }

        }

        /**
         * Counts are split into normal and follow, each with its own text, plus a total. All the
         * ints read 0 when unset, so an empty summary and a summary of zero readings look the
         * same.
         */
        public static class Spo2DataBean {

            /**
             * Primitive int; unset and zero both read 0.
             */
            private int normal;
            private String normal_text;
            private int follow;
            private String follow_text;
            /**
             * Stored as given and not computed from normal and follow.
             */
            private int total;
            /**
             * Typed as Spo2DataBean.LastDataDTO, a different class from the LastDataDTO types in
             * PefDataBean and WheezesDataBean despite the shared simple name; references outside
             * need the outer class name to pick the right one.
             */
            private LastDataDTO last_data;
            private String min_url;

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            public int getNormal() {
                return normal;
            }

            public void setNormal(int normal) {
                this.normal = normal;
            }

            public String getNormal_text() {
                return normal_text;
            }

            public void setNormal_text(String normal_text) {
                this.normal_text = normal_text;
            }

            public int getFollow() {
                return follow;
            }

            public void setFollow(int follow) {
                this.follow = follow;
            }

            public String getFollow_text() {
                return follow_text;
            }

            public void setFollow_text(String follow_text) {
                this.follow_text = follow_text;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * May return null; the nested spo2 value is a primitive int once an object exists.
             */
            public LastDataDTO getLast_data() {
                return last_data;
            }

            public void setLast_data(LastDataDTO last_data) {
                this.last_data = last_data;
            }

            /**
             * Holds a primitive spo2 reading, a date string and an abnormal list.
             */
            public static class LastDataDTO {

                /**
                 * Primitive int; an unset reading reads 0.
                 */
                private int spo2;
                private String measure_date;
                /**
                 * AbnormalInfo here resolves to the sibling class Spo2DataBean.AbnormalInfo,
                 * because no class of that name is declared inside LastDataDTO itself.
                 */
                private List<AbnormalInfo> abnormal_info;

                public List<AbnormalInfo> getAbnormal_info() {
                    return abnormal_info;
                }

                public void setAbnormal_info(List<AbnormalInfo> abnormal_info) {
                    this.abnormal_info = abnormal_info;
                }

                /**
                 * Returns 0 on a fresh object.
                 */
                public int getSpo2() {
                    return spo2;
                }

                public void setSpo2(int spo2) {
                    this.spo2 = spo2;
                }

                public String getMeasure_date() {
                    return measure_date;
                }

                public void setMeasure_date(String measure_date) {
                    this.measure_date = measure_date;
                }

            }

            /**
             * A sibling of LastDataDTO rather than a class nested inside it; its boxed fields read
             * null until set.
             */
            public static class AbnormalInfo {

                private String code;
                private String abnormal_code;
                private Integer deflection;
                private String status_display;
                private Integer abnormal_status;
                private String status_display_group;
                private Boolean is_text_type;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getAbnormal_code() {
                    return abnormal_code;
                }

                public void setAbnormal_code(String abnormal_code) {
                    this.abnormal_code = abnormal_code;
                }

                public Integer getDeflection() {
                    return deflection;
                }

                public void setDeflection(Integer deflection) {
                    this.deflection = deflection;
                }

                public String getStatus_display() {
                    return status_display;
                }

                public void setStatus_display(String status_display) {
                    this.status_display = status_display;
                }

                public Integer getAbnormal_status() {
                    return abnormal_status;
                }

                public void setAbnormal_status(Integer abnormal_status) {
                    this.abnormal_status = abnormal_status;
                }

                public String getStatus_display_group() {
                    return status_display_group;
                }

                public void setStatus_display_group(String status_display_group) {
                    this.status_display_group = status_display_group;
                }

                public Boolean getIs_text_type() {
                    return is_text_type;
                }

                public void setIs_text_type(Boolean is_text_type) {
                    this.is_text_type = is_text_type;
                }
            }
        }

        /**
         * no_wheezes starts at -1, while wheezes, wheezes_error and total start at 0. A reader
         * seeing -1 knows setNo_wheezes was never called: on a fresh object getNo_wheezes() is -1
         * and getWheezes() is 0.
         */
        public static class WheezesDataBean {

            private String min_url;
            /**
             * Because of the -1 start, adding the three counts on an unset object gives -1 rather
             * than 0, so code that totals them must handle that value first.
             */
            private int no_wheezes = -1;
            private int wheezes;
            private int wheezes_error;
            /**
             * Stored as given; not kept equal to the sum of the other counts.
             */
            private int total;
            private LastDataDTO last_data;

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            /**
             * Returns -1 until a setter runs, then whatever was stored, including 0.
             */
            public int getNo_wheezes() {
                return no_wheezes;
            }

            public void setNo_wheezes(int no_wheezes) {
                this.no_wheezes = no_wheezes;
            }

            public int getWheezes() {
                return wheezes;
            }

            public void setWheezes(int wheezes) {
                this.wheezes = wheezes;
            }

            public int getWheezes_error() {
                return wheezes_error;
            }

            public void setWheezes_error(int wheezes_error) {
                this.wheezes_error = wheezes_error;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public LastDataDTO getLast_data() {
                return last_data;
            }

            public void setLast_data(LastDataDTO last_data) {
                this.last_data = last_data;
            }

            /**
             * Carries both date and measure_date as separate strings, and result as an int with
             * result_content as text; none of these is derived from another here.
             */
            public static class LastDataDTO {

                private int id;
                /**
                 * Independent of measure_date below.
                 */
                private String date;
                /**
                 * Primitive int code; unset reads 0, and result_content is not looked up from it.
                 */
                private int result;
                private String result_content;
                private String measure_date;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                /**
                 * Returns 0 on a fresh object, the same as a real 0 result.
                 */
                public int getResult() {
                    return result;
                }

                public void setResult(int result) {
                    this.result = result;
                }

                public String getMeasure_date() {
                    return measure_date;
                }

                public void setMeasure_date(String measure_date) {
                    this.measure_date = measure_date;
                }

                public String getResult_content() {
                    return result_content;
                }

                public void setResult_content(String result_content) {
                    this.result_content = result_content;
                }
            }
        }

        /**
         * Counts high, low and normal, each with a text, plus a total, all ints that read 0 when
         * unset. bg_abnormal holds the abnormal breakdown and last_data the short last-reading
         * shape, and the two are set independently.
         */
        public static class BgDataBean {

            private BgAbnormal bg_abnormal;
            /**
             * Independent of high_text; setting one leaves the other unchanged.
             */
            private int high;
            private String high_text;
            /**
             * Typed LastDataBean, where bg is a double, unlike the String bg in LastBgDataDTO.
             */
            private LastDataBean last_data;
            private int low;
            private String low_text;
            private String min_url;
            private int normal;
            private String normal_text;
            private int total;

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            public BgAbnormal getBg_abnormal() {
                return bg_abnormal;
            }

            public void setBg_abnormal(BgAbnormal bg_abnormal) {
                this.bg_abnormal = bg_abnormal;
            }

            public int getNormal() {
                return normal;
            }

            public void setNormal(int normal) {
                this.normal = normal;
            }

            public String getNormal_text() {
                return normal_text;
            }

            public void setNormal_text(String normal_text) {
                this.normal_text = normal_text;
            }

            public int getHigh() {
                return high;
            }

            public void setHigh(int high) {
                this.high = high;
            }

            public String getHigh_text() {
                return high_text;
            }

            public void setHigh_text(String high_text) {
                this.high_text = high_text;
            }

            public int getLow() {
                return low;
            }

            public void setLow(int low) {
                this.low = low;
            }

            public String getLow_text() {
                return low_text;
            }

            public void setLow_text(String low_text) {
                this.low_text = low_text;
            }

            /**
             * Returns the stored total, not a sum of high, low and normal.
             */
            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public LastDataBean getLast_data() {
                return last_data;
            }

            public void setLast_data(LastDataBean last_data) {
                this.last_data = last_data;
            }

            /**
             * Keeps last_bg_data, a boxed total_count and an abnormal_list, each of which can be
             * null on its own.
             */
            public static class BgAbnormal {

                private LastBgDataDTO last_bg_data;
                /**
                 * Boxed; unboxing a null total throws.
                 */
                private Integer total_count;
                private List<AbnormalListDTO> abnormal_list;

                public Integer getTotal_count() {
                    return total_count;
                }

                public void setTotal_count(Integer total_count) {
                    this.total_count = total_count;
                }

                public List<AbnormalListDTO> getAbnormal_list() {
                    return abnormal_list;
                }

                public void setAbnormal_list(List<AbnormalListDTO> abnormal_list) {
                    this.abnormal_list = abnormal_list;
                }

                public LastBgDataDTO getLast_bg_data() {
                    return last_bg_data;
                }

                public void setLast_bg_data(LastBgDataDTO last_bg_data) {
                    this.last_bg_data = last_bg_data;
                }

                /**
                 * A wide record with boxed ids and codes that read null when unset, plus string
                 * timestamps. bg is a String here while LastDataBean stores it as a double, so
                 * moving a value between them needs parsing: Double.parseDouble("6.1") gives 6.1,
                 * and a non-numeric string throws NumberFormatException.
                 */
                public static class LastBgDataDTO {

                    private Integer abnormal;
                    /**
                     * Kept as text exactly as received, so no rounding happens here.
                     */
                    private String bg;
                    private String created_at;
                    private Integer department_id;
                    /**
                     * dining_status and dining_status_display are stored independently; setting
                     * one does not update the other.
                     */
                    private Integer dining_status;
                    private String dining_status_display;
                    private String equipment_no;
                    private Integer hospital_id;
                    private Integer id;
                    /**
                     * Boxed flag; null means it was not supplied, which is distinct from 0.
                     */
                    private Integer is_deleted;
                    private String measure_at;
                    private String measure_date;
                    private Integer measure_method;
                    private Integer measure_type;
                    private Integer operator_id;
                    /**
                     * A String here, unlike the long patient_id in WhrDataBean.
                     */
                    private String patient_id;
                    private Integer record_id;
                    private String remark;
                    private Integer saas_app_id;
                    private String sn;
                    private Integer source;
                    private String updated_at;
                    /**
                     * Boxed Integer id separate from id and record_id; nothing here links the
                     * three.
                     */
                    private Integer z_bg_id;
                    private List<AbnormalInfoDTO> abnormal_info;

                    public Integer getId() {
                        return id;
                    }

                    public void setId(Integer id) {
                        this.id = id;
                    }

                    public String getPatient_id() {
                        return patient_id;
                    }

                    public void setPatient_id(String patient_id) {
                        this.patient_id = patient_id;
                    }

                    public Integer getHospital_id() {
                        return hospital_id;
                    }

                    public void setHospital_id(Integer hospital_id) {
                        this.hospital_id = hospital_id;
                    }

                    public Integer getDepartment_id() {
                        return department_id;
                    }

                    public void setDepartment_id(Integer department_id) {
                        this.department_id = department_id;
                    }

                    /**
                     * Returns the raw string, which may be null or non-numeric.
                     */
                    public String getBg() {
                        return bg;
                    }

                    public void setBg(String bg) {
                        this.bg = bg;
                    }

                    public Integer getDining_status() {
                        return dining_status;
                    }

                    public void setDining_status(Integer dining_status) {
                        this.dining_status = dining_status;
                    }

                    public String getMeasure_at() {
                        return measure_at;
                    }

                    public void setMeasure_at(String measure_at) {
                        this.measure_at = measure_at;
                    }

                    public Integer getOperator_id() {
                        return operator_id;
                    }

                    public void setOperator_id(Integer operator_id) {
                        this.operator_id = operator_id;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public void setRemark(String remark) {
                        this.remark = remark;
                    }

                    public String getEquipment_no() {
                        return equipment_no;
                    }

                    public void setEquipment_no(String equipment_no) {
                        this.equipment_no = equipment_no;
                    }

                    public String getSn() {
                        return sn;
                    }

                    public void setSn(String sn) {
                        this.sn = sn;
                    }

                    public Integer getMeasure_method() {
                        return measure_method;
                    }

                    public void setMeasure_method(Integer measure_method) {
                        this.measure_method = measure_method;
                    }

                    public Integer getMeasure_type() {
                        return measure_type;
                    }

                    public void setMeasure_type(Integer measure_type) {
                        this.measure_type = measure_type;
                    }

                    public Integer getRecord_id() {
                        return record_id;
                    }

                    public void setRecord_id(Integer record_id) {
                        this.record_id = record_id;
                    }

                    public String getCreated_at() {
                        return created_at;
                    }

                    public void setCreated_at(String created_at) {
                        this.created_at = created_at;
                    }

                    public String getUpdated_at() {
                        return updated_at;
                    }

                    public void setUpdated_at(String updated_at) {
                        this.updated_at = updated_at;
                    }

                    /**
                     * Returns null when the flag was never set; unboxing it directly throws.
                     */
                    public Integer getIs_deleted() {
                        return is_deleted;
                    }

                    public void setIs_deleted(Integer is_deleted) {
                        this.is_deleted = is_deleted;
                    }

                    public Integer getSaas_app_id() {
                        return saas_app_id;
                    }

                    public void setSaas_app_id(Integer saas_app_id) {
                        this.saas_app_id = saas_app_id;
                    }

                    public Integer getSource() {
                        return source;
                    }

                    public void setSource(Integer source) {
                        this.source = source;
                    }

                    public Integer getZ_bg_id() {
                        return z_bg_id;
                    }

                    public void setZ_bg_id(Integer z_bg_id) {
                        this.z_bg_id = z_bg_id;
                    }

                    public String getMeasure_date() {
                        return measure_date;
                    }

                    public void setMeasure_date(String measure_date) {
                        this.measure_date = measure_date;
                    }

                    public Integer getAbnormal() {
                        return abnormal;
                    }

                    public void setAbnormal(Integer abnormal) {
                        this.abnormal = abnormal;
                    }

                    public List<AbnormalInfoDTO> getAbnormal_info() {
                        return abnormal_info;
                    }

                    public void setAbnormal_info(List<AbnormalInfoDTO> abnormal_info) {
                        this.abnormal_info = abnormal_info;
                    }

                    public String getDining_status_display() {
                        return dining_status_display;
                    }

                    public void setDining_status_display(String dining_status_display) {
                        this.dining_status_display = dining_status_display;
                    }

                    /**
                     * A boxed abnormal shape local to LastBgDataDTO; its instances are not
                     * interchangeable with the other beans' abnormal classes.
                     */
                    public static class AbnormalInfoDTO {

                        private String abnormal_code;
                        private String code;
                        private Integer deflection;
                        private String status_display;
                        private Integer abnormal_status;
                        private String status_display_group;
                        private Boolean is_text_type;

                        public String getCode() {
                            return code;
                        }

                        public void setCode(String code) {
                            this.code = code;
                        }

                        public String getAbnormal_code() {
                            return abnormal_code;
                        }

                        public void setAbnormal_code(String abnormal_code) {
                            this.abnormal_code = abnormal_code;
                        }

                        public Integer getDeflection() {
                            return deflection;
                        }

                        public void setDeflection(Integer deflection) {
                            this.deflection = deflection;
                        }

                        public String getStatus_display() {
                            return status_display;
                        }

                        public void setStatus_display(String status_display) {
                            this.status_display = status_display;
                        }

                        public Integer getAbnormal_status() {
                            return abnormal_status;
                        }

                        public void setAbnormal_status(Integer abnormal_status) {
                            this.abnormal_status = abnormal_status;
                        }

                        public String getStatus_display_group() {
                            return status_display_group;
                        }

                        public void setStatus_display_group(String status_display_group) {
                            this.status_display_group = status_display_group;
                        }

                        /**
                         * May return null, so a check is needed before using it as a boolean.
                         */
                        public Boolean getIs_text_type() {
                            return is_text_type;
                        }

                        public void setIs_text_type(Boolean is_text_type) {
                            this.is_text_type = is_text_type;
                        }
                    }
                }

                /**
                 * Same fields as the other AbnormalListDTO classes, but a separate type;
                 * proportion and proportion_int are not derived from each other.
                 */
                public static class AbnormalListDTO {

                    private Integer count;
                    private String proportion;
                    /**
                     * A double that reads 0.0 when unset.
                     */
                    private double proportion_int;
                    private String status_display;
                    private Integer status_id;

                    public double getProportion_int() {
                        return proportion_int;
                    }

                    public void setProportion_int(double proportion_int) {
                        this.proportion_int = proportion_int;
                    }

                    public Integer getCount() {
                        return count;
                    }

                    public void setCount(Integer count) {
                        this.count = count;
                    }

                    public Integer getStatus_id() {
                        return status_id;
                    }

                    public void setStatus_id(Integer status_id) {
                        this.status_id = status_id;
                    }

                    public String getStatus_display() {
                        return status_display;
                    }

                    public void setStatus_display(String status_display) {
                        this.status_display = status_display;
                    }

                    public String getProportion() {
                        return proportion;
                    }

                    public void setProportion(String proportion) {
                        this.proportion = proportion;
                    }
                }
            }

            /**
             * bg is a primitive double here, so an unset value reads 0.0. dining_status_text is a
             * plain string not tied to any numeric status field.
             */
            public static class LastDataBean {

                /**
                 * Never null; 0.0 covers both unset and a real zero.
                 */
                private double bg;
                private String dining_status_text;
                private String measure_date;

                /**
                 * Returns the stored double unchanged, with no rounding.
                 */
                public double getBg() {
                    return bg;
                }

                public void setBg(double bg) {
                    this.bg = bg;
                }

                public String getMeasure_date() {
                    return measure_date;
                }

                public void setMeasure_date(String measure_date) {
                    this.measure_date = measure_date;
                }

                public String getDining_status_text() {
                    return dining_status_text;
                }

                public void setDining_status_text(String dining_status_text) {
                    this.dining_status_text = dining_status_text;
                }
            }
        }

        /**
         * Same count-and-text layout as BgDataBean, but last_data is typed LastDataBeanX, a
         * separate class with integer readings.
         */
        public static class BpDataBean {

            private BpAbnormal bp_abnormal;
            private int high;
            private String high_text;
            /**
             * Uses LastDataBeanX, not BgDataBean.LastDataBean, so the two last-data types cannot
             * be swapped.
             */
            private LastDataBeanX last_data;
            private int low;
            private String low_text;
            private String min_url;
            private int normal;
            private String normal_text;
            private int total;

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            public BpAbnormal getBp_abnormal() {
                return bp_abnormal;
            }

            public void setBp_abnormal(BpAbnormal bp_abnormal) {
                this.bp_abnormal = bp_abnormal;
            }

            public int getNormal() {
                return normal;
            }

            public void setNormal(int normal) {
                this.normal = normal;
            }

            public String getNormal_text() {
                return normal_text;
            }

            public void setNormal_text(String normal_text) {
                this.normal_text = normal_text;
            }

            public int getHigh() {
                return high;
            }

            public void setHigh(int high) {
                this.high = high;
            }

            public String getHigh_text() {
                return high_text;
            }

            public void setHigh_text(String high_text) {
                this.high_text = high_text;
            }

            public int getLow() {
                return low;
            }

            public void setLow(int low) {
                this.low = low;
            }

            public String getLow_text() {
                return low_text;
            }

            public void setLow_text(String low_text) {
                this.low_text = low_text;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public LastDataBeanX getLast_data() {
                return last_data;
            }

            public void setLast_data(LastDataBeanX last_data) {
                this.last_data = last_data;
            }

            /**
             * Adds heart_rate_abnormal_count beside the common total_count and abnormal_list; each
             * may be null independently of the others.
             */
            public static class BpAbnormal {

                private LastBpDataDTO last_bp_data;
                /**
                 * Null until set; read its counters only after checking it exists.
                 */
                private HeartRateAbnormalCountDTO heart_rate_abnormal_count;
                private Integer total_count;
                private List<AbnormalListDTO> abnormal_list;

                public Integer getTotal_count() {
                    return total_count;
                }

                public void setTotal_count(Integer total_count) {
                    this.total_count = total_count;
                }

                public List<AbnormalListDTO> getAbnormal_list() {
                    return abnormal_list;
                }

                public void setAbnormal_list(List<AbnormalListDTO> abnormal_list) {
                    this.abnormal_list = abnormal_list;
                }

                public HeartRateAbnormalCountDTO getHeart_rate_abnormal_count() {
                    return heart_rate_abnormal_count;
                }

                public void setHeart_rate_abnormal_count(HeartRateAbnormalCountDTO heart_rate_abnormal_count) {
                    this.heart_rate_abnormal_count = heart_rate_abnormal_count;
                }

                public LastBpDataDTO getLast_bp_data() {
                    return last_bp_data;
                }

                public void setLast_bp_data(LastBpDataDTO last_bp_data) {
                    this.last_bp_data = last_bp_data;
                }

                /**
                 * Two boxed counters. Either reads null when it was not set, so adding them needs
                 * null checks: unboxing null + 2 throws NullPointerException.
                 */
                public static class HeartRateAbnormalCountDTO {

                    /**
                     * Boxed; null is distinct from 0.
                     */
                    private Integer af;
                    private Integer ihb;

                    /**
                     * Returns the Integer as stored, possibly null.
                     */
                    public Integer getAf() {
                        return af;
                    }

                    public void setAf(Integer af) {
                        this.af = af;
                    }

                    public Integer getIhb() {
                        return ihb;
                    }

                    public void setIhb(Integer ihb) {
                        this.ihb = ihb;
                    }
                }

                /**
                 * Many boxed flags and ids that read null when unset. The flag fields such as
                 * ihb_flg, af_flg and bm_flg are plain Integers stored with no range check.
                 */
                public static class LastBpDataDTO {

                    private Integer abnormal;
                    private Integer average_id;
                    /**
                     * Independent of ihb_flg and af_flg; no combined flag is computed here.
                     */
                    private Integer bm_flg;
                    private Integer bp_status;
                    private String created_at;
                    private Integer cuff_size;
                    /**
                     * sbp and dbp are stored separately, with no ordering check between them.
                     */
                    private Integer dbp;
                    private Integer department_id;
                    private String equipment_no;
                    private Integer gid;
                    private Integer hospital_id;
                    private Integer id;
                    private Integer ihb_flg;
                    private Integer is_deleted;
                    private Integer measure_arm;
                    private String measure_at;
                    private Integer measure_method;
                    private String measure_place;
                    private Integer measure_type;
                    private Integer operator_id;
                    private String patient_id;
                    /**
                     * Boxed pulse; null when absent.
                     */
                    private Integer pulse;
                    private Integer record_id;
                    private String remark;
                    private Integer saas_app_id;
                    /**
                     * Boxed, so an unset value reads null rather than 0.
                     */
                    private Integer sbp;
                    private String sn;
                    private Integer source;
                    /**
                     * A string field in this record, kept with no unit or parsing.
                     */
                    private String temperature;
                    private String updated_at;
                    private Integer z_bp_id;
                    private Integer af_flg;
                    private Integer af_mode;
                    /**
                     * Typed with the AbnormalInfoDTO nested just below.
                     */
                    private List<AbnormalInfoDTO> abnormal_info;

                    public Integer getId() {
                        return id;
                    }

                    public void setId(Integer id) {
                        this.id = id;
                    }

                    public String getPatient_id() {
                        return patient_id;
                    }

                    public void setPatient_id(String patient_id) {
                        this.patient_id = patient_id;
                    }

                    public Integer getHospital_id() {
                        return hospital_id;
                    }

                    public void setHospital_id(Integer hospital_id) {
                        this.hospital_id = hospital_id;
                    }

                    public Integer getDepartment_id() {
                        return department_id;
                    }

                    public void setDepartment_id(Integer department_id) {
                        this.department_id = department_id;
                    }

                    public Integer getOperator_id() {
                        return operator_id;
                    }

                    public void setOperator_id(Integer operator_id) {
                        this.operator_id = operator_id;
                    }

                    public Integer getRecord_id() {
                        return record_id;
                    }

                    public void setRecord_id(Integer record_id) {
                        this.record_id = record_id;
                    }

                    public Integer getMeasure_type() {
                        return measure_type;
                    }

                    public void setMeasure_type(Integer measure_type) {
                        this.measure_type = measure_type;
                    }

                    /**
                     * Returns null when unset; assigning the result to an int throws in that case.
                     */
                    public Integer getSbp() {
                        return sbp;
                    }

                    public void setSbp(Integer sbp) {
                        this.sbp = sbp;
                    }

                    public Integer getDbp() {
                        return dbp;
                    }

                    public void setDbp(Integer dbp) {
                        this.dbp = dbp;
                    }

                    public Integer getPulse() {
                        return pulse;
                    }

                    public void setPulse(Integer pulse) {
                        this.pulse = pulse;
                    }

                    public String getMeasure_at() {
                        return measure_at;
                    }

                    public void setMeasure_at(String measure_at) {
                        this.measure_at = measure_at;
                    }

                    public Integer getMeasure_arm() {
                        return measure_arm;
                    }

                    public void setMeasure_arm(Integer measure_arm) {
                        this.measure_arm = measure_arm;
                    }

                    public Integer getCuff_size() {
                        return cuff_size;
                    }

                    public void setCuff_size(Integer cuff_size) {
                        this.cuff_size = cuff_size;
                    }

                    public Integer getMeasure_method() {
                        return measure_method;
                    }

                    public void setMeasure_method(Integer measure_method) {
                        this.measure_method = measure_method;
                    }

                    public String getTemperature() {
                        return temperature;
                    }

                    public void setTemperature(String temperature) {
                        this.temperature = temperature;
                    }

                    public String getMeasure_place() {
                        return measure_place;
                    }

                    public void setMeasure_place(String measure_place) {
                        this.measure_place = measure_place;
                    }

                    public String getEquipment_no() {
                        return equipment_no;
                    }

                    public void setEquipment_no(String equipment_no) {
                        this.equipment_no = equipment_no;
                    }

                    public String getSn() {
                        return sn;
                    }

                    public void setSn(String sn) {
                        this.sn = sn;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public void setRemark(String remark) {
                        this.remark = remark;
                    }

                    public Integer getGid() {
                        return gid;
                    }

                    public void setGid(Integer gid) {
                        this.gid = gid;
                    }

                    public String getCreated_at() {
                        return created_at;
                    }

                    public void setCreated_at(String created_at) {
                        this.created_at = created_at;
                    }

                    public String getUpdated_at() {
                        return updated_at;
                    }

                    public void setUpdated_at(String updated_at) {
                        this.updated_at = updated_at;
                    }

                    public Integer getIs_deleted() {
                        return is_deleted;
                    }

                    public void setIs_deleted(Integer is_deleted) {
                        this.is_deleted = is_deleted;
                    }

                    public Integer getSaas_app_id() {
                        return saas_app_id;
                    }

                    public void setSaas_app_id(Integer saas_app_id) {
                        this.saas_app_id = saas_app_id;
                    }

                    public Integer getAverage_id() {
                        return average_id;
                    }

                    public void setAverage_id(Integer average_id) {
                        this.average_id = average_id;
                    }

                    public Integer getBp_status() {
                        return bp_status;
                    }

                    public void setBp_status(Integer bp_status) {
                        this.bp_status = bp_status;
                    }

                    public Integer getZ_bp_id() {
                        return z_bp_id;
                    }

                    public void setZ_bp_id(Integer z_bp_id) {
                        this.z_bp_id = z_bp_id;
                    }

                    public Integer getIhb_flg() {
                        return ihb_flg;
                    }

                    public void setIhb_flg(Integer ihb_flg) {
                        this.ihb_flg = ihb_flg;
                    }

                    public Integer getAf_flg() {
                        return af_flg;
                    }

                    public void setAf_flg(Integer af_flg) {
                        this.af_flg = af_flg;
                    }

                    public Integer getBm_flg() {
                        return bm_flg;
                    }

                    public void setBm_flg(Integer bm_flg) {
                        this.bm_flg = bm_flg;
                    }

                    public Integer getSource() {
                        return source;
                    }

                    public void setSource(Integer source) {
                        this.source = source;
                    }

                    public Integer getAf_mode() {
                        return af_mode;
                    }

                    public void setAf_mode(Integer af_mode) {
                        this.af_mode = af_mode;
                    }

                    public Integer getAbnormal() {
                        return abnormal;
                    }

                    public void setAbnormal(Integer abnormal) {
                        this.abnormal = abnormal;
                    }

                    public List<AbnormalInfoDTO> getAbnormal_info() {
                        return abnormal_info;
                    }

                    public void setAbnormal_info(List<AbnormalInfoDTO> abnormal_info) {
                        this.abnormal_info = abnormal_info;
                    }

                    /**
                     * Boxed seven-field shape local to LastBpDataDTO, with every field null until
                     * set.
                     */
                    public static class AbnormalInfoDTO {

                        private String code;
                        private String abnormal_code;
                        private Integer deflection;
                        private String status_display;
                        private Integer abnormal_status;
                        private String status_display_group;
                        private Boolean is_text_type;

                        public String getCode() {
                            return code;
                        }

                        public void setCode(String code) {
                            this.code = code;
                        }

                        public String getAbnormal_code() {
                            return abnormal_code;
                        }

                        public void setAbnormal_code(String abnormal_code) {
                            this.abnormal_code = abnormal_code;
                        }

                        public Integer getDeflection() {
                            return deflection;
                        }

                        public void setDeflection(Integer deflection) {
                            this.deflection = deflection;
                        }

                        public String getStatus_display() {
                            return status_display;
                        }

                        public void setStatus_display(String status_display) {
                            this.status_display = status_display;
                        }

                        public Integer getAbnormal_status() {
                            return abnormal_status;
                        }

                        public void setAbnormal_status(Integer abnormal_status) {
                            this.abnormal_status = abnormal_status;
                        }

                        public String getStatus_display_group() {
                            return status_display_group;
                        }

                        public void setStatus_display_group(String status_display_group) {
                            this.status_display_group = status_display_group;
                        }

                        public Boolean getIs_text_type() {
                            return is_text_type;
                        }

                        public void setIs_text_type(Boolean is_text_type) {
                            this.is_text_type = is_text_type;
                        }
                    }
                }

                /**
                 * Separate type from the other AbnormalListDTO classes, though the fields match;
                 * its double reads 0.0 when unset.
                 */
                public static class AbnormalListDTO {

                    private Integer count;
                    private String proportion;
                    private double proportion_int;
                    private String status_display;
                    private Integer status_id;

                    public double getProportion_int() {
                        return proportion_int;
                    }

                    public void setProportion_int(double proportion_int) {
                        this.proportion_int = proportion_int;
                    }

                    public Integer getCount() {
                        return count;
                    }

                    public void setCount(Integer count) {
                        this.count = count;
                    }

                    public Integer getStatus_id() {
                        return status_id;
                    }

                    public void setStatus_id(Integer status_id) {
                        this.status_id = status_id;
                    }

                    public String getStatus_display() {
                        return status_display;
                    }

                    public void setStatus_display(String status_display) {
                        this.status_display = status_display;
                    }

                    public String getProportion() {
                        return proportion;
                    }

                    public void setProportion(String proportion) {
                        this.proportion = proportion;
                    }
                }
            }

            /**
             * Primitive ints, so sbp, dbp and pulse read 0 when unset, unlike the boxed Integer
             * copies in LastBpDataDTO. Copying from there with an int assignment throws if the
             * source value is null.
             */
            public static class LastDataBeanX {

                /**
                 * Never null; 0 covers both unset and zero.
                 */
                private int dbp;
                private String measure_date;
                private int pulse;
                private int sbp;

                /**
                 * Returns 0 on a fresh object.
                 */
                public int getSbp() {
                    return sbp;
                }

                public void setSbp(int sbp) {
                    this.sbp = sbp;
                }

                public int getDbp() {
                    return dbp;
                }

                public void setDbp(int dbp) {
                    this.dbp = dbp;
                }

                public int getPulse() {
                    return pulse;
                }

                public void setPulse(int pulse) {
                    this.pulse = pulse;
                }

                public String getMeasure_date() {
                    return measure_date;
                }

                public void setMeasure_date(String measure_date) {
                    this.measure_date = measure_date;
                }
            }
        }

        /**
         * Keeps its own top-level id, bmi, height, weight and status text beside last_bim_data.
         * bmi is a double here but a String in LastBimData, and nothing keeps the two copies in
         * sync.
         */
        public static class BimDataBean {

            /**
             * Null until set, independent of the top-level values below.
             */
            private LastBimData last_bim_data;

            private int id;
            /**
             * Primitive double; reads 0.0 when unset and is not computed from height and weight
             * here.
             */
            private double bmi;
            /**
             * height and weight are strings, so no arithmetic happens on them in this class.
             */
            private String height;
            private String weight;
            private String bmi_status_text;
            private String measure_date;
            private String min_url;

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            public LastBimData getLast_bim_data() {
                return last_bim_data;
            }

            public void setLast_bim_data(LastBimData last_bim_data) {
                this.last_bim_data = last_bim_data;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns the stored double, 0.0 if never set.
             */
            public double getBmi() {
                return bmi;
            }

            public void setBmi(double bmi) {
                this.bmi = bmi;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getBmi_status_text() {
                return bmi_status_text;
            }

            public void setBmi_status_text(String bmi_status_text) {
                this.bmi_status_text = bmi_status_text;
            }

            public String getMeasure_date() {
                return measure_date;
            }

            public void setMeasure_date(String measure_date) {
                this.measure_date = measure_date;
            }

            /**
             * A full last record with boxed fields. operator_id is a Long here, while the sibling
             * last-record types use Integer, and rule holds a list of RuleDTO entries next to the
             * usual abnormal_info list.
             */
            public static class LastBimData {

                private Integer id;
                private String patient_id;
                private Integer hospital_id;
                private Integer department_id;
                /**
                 * A Long, so values beyond the Integer range fit here but not in the sibling
                 * records' operator_id.
                 */
                private Long operator_id;
                private Integer record_id;
                private String measure_at;
                private String height;
                private String weight;
                /**
                 * A String copy, distinct from the outer double bmi.
                 */
                private String bmi;
                private String equipment_no;
                private Integer measure_type;
                private String created_at;
                private String updated_at;
                private Integer measure_method;
                private Integer is_deleted;
                private Integer saas_app_id;
                private String sn;
                private Integer z_height_weight_id;
                private Integer abnormal;
                private List<AbnormalInfoDTO> abnormal_info;
                /**
                 * Null until set; each RuleDTO holds its own lists.
                 */
                private List<RuleDTO> rule;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getPatient_id() {
                    return patient_id;
                }

                public void setPatient_id(String patient_id) {
                    this.patient_id = patient_id;
                }

                public Integer getHospital_id() {
                    return hospital_id;
                }

                public void setHospital_id(Integer hospital_id) {
                    this.hospital_id = hospital_id;
                }

                public Integer getDepartment_id() {
                    return department_id;
                }

                public void setDepartment_id(Integer department_id) {
                    this.department_id = department_id;
                }

                public Long getOperator_id() {
                    return operator_id;
                }

                public void setOperator_id(Long operator_id) {
                    this.operator_id = operator_id;
                }

                public Integer getRecord_id() {
                    return record_id;
                }

                public void setRecord_id(Integer record_id) {
                    this.record_id = record_id;
                }

                public String getMeasure_at() {
                    return measure_at;
                }

                public void setMeasure_at(String measure_at) {
                    this.measure_at = measure_at;
                }

                public String getHeight() {
                    return height;
                }

                public void setHeight(String height) {
                    this.height = height;
                }

                public String getWeight() {
                    return weight;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public String getBmi() {
                    return bmi;
                }

                public void setBmi(String bmi) {
                    this.bmi = bmi;
                }

                public String getEquipment_no() {
                    return equipment_no;
                }

                public void setEquipment_no(String equipment_no) {
                    this.equipment_no = equipment_no;
                }

                public Integer getMeasure_type() {
                    return measure_type;
                }

                public void setMeasure_type(Integer measure_type) {
                    this.measure_type = measure_type;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public String getUpdated_at() {
                    return updated_at;
                }

                public void setUpdated_at(String updated_at) {
                    this.updated_at = updated_at;
                }

                public Integer getMeasure_method() {
                    return measure_method;
                }

                public void setMeasure_method(Integer measure_method) {
                    this.measure_method = measure_method;
                }

                public Integer getIs_deleted() {
                    return is_deleted;
                }

                public void setIs_deleted(Integer is_deleted) {
                    this.is_deleted = is_deleted;
                }

                public Integer getSaas_app_id() {
                    return saas_app_id;
                }

                public void setSaas_app_id(Integer saas_app_id) {
                    this.saas_app_id = saas_app_id;
                }

                public String getSn() {
                    return sn;
                }

                public void setSn(String sn) {
                    this.sn = sn;
                }

                public Integer getZ_height_weight_id() {
                    return z_height_weight_id;
                }

                public void setZ_height_weight_id(Integer z_height_weight_id) {
                    this.z_height_weight_id = z_height_weight_id;
                }

                public Integer getAbnormal() {
                    return abnormal;
                }

                public void setAbnormal(Integer abnormal) {
                    this.abnormal = abnormal;
                }

                public List<AbnormalInfoDTO> getAbnormal_info() {
                    return abnormal_info;
                }

                public void setAbnormal_info(List<AbnormalInfoDTO> abnormal_info) {
                    this.abnormal_info = abnormal_info;
                }

                /**
                 * Returns the stored list itself without copying.
                 */
                public List<RuleDTO> getRule() {
                    return rule;
                }

                public void setRule(List<RuleDTO> rule) {
                    this.rule = rule;
                }

                /**
                 * Boxed abnormal shape local to LastBimData; every field is null until set.
                 */
                public static class AbnormalInfoDTO {

                    private String code;
                    private String abnormal_code;
                    private Integer deflection;
                    private String status_display;
                    private Integer abnormal_status;
                    private String status_display_group;
                    private Boolean is_text_type;

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public String getAbnormal_code() {
                        return abnormal_code;
                    }

                    public void setAbnormal_code(String abnormal_code) {
                        this.abnormal_code = abnormal_code;
                    }

                    public Integer getDeflection() {
                        return deflection;
                    }

                    public void setDeflection(Integer deflection) {
                        this.deflection = deflection;
                    }

                    public String getStatus_display() {
                        return status_display;
                    }

                    public void setStatus_display(String status_display) {
                        this.status_display = status_display;
                    }

                    public Integer getAbnormal_status() {
                        return abnormal_status;
                    }

                    public void setAbnormal_status(Integer abnormal_status) {
                        this.abnormal_status = abnormal_status;
                    }

                    public String getStatus_display_group() {
                        return status_display_group;
                    }

                    public void setStatus_display_group(String status_display_group) {
                        this.status_display_group = status_display_group;
                    }

                    public Boolean getIs_text_type() {
                        return is_text_type;
                    }

                    public void setIs_text_type(Boolean is_text_type) {
                        this.is_text_type = is_text_type;
                    }
                }

                /**
                 * Holds three string lists and a normal_range string. Nothing here ties the
                 * lengths of label, value and show_judge together, so an index valid for one list
                 * may be out of range for another.
                 */
                public static class RuleDTO {

                    /**
                     * Null until set; the reference is shared, not copied.
                     */
                    private List<String> label;
                    private List<String> value;
                    private List<String> show_judge;
                    /**
                     * Stored as text; no bounds are parsed out of it here.
                     */
                    private String normal_range;

                    public List<String> getLabel() {
                        return label;
                    }

                    public void setLabel(List<String> label) {
                        this.label = label;
                    }

                    public List<String> getValue() {
                        return value;
                    }

                    public void setValue(List<String> value) {
                        this.value = value;
                    }

                    public List<String> getShow_judge() {
                        return show_judge;
                    }

                    public void setShow_judge(List<String> show_judge) {
                        this.show_judge = show_judge;
                    }

                    public String getNormal_range() {
                        return normal_range;
                    }

                    public void setNormal_range(String normal_range) {
                        this.normal_range = normal_range;
                    }
                }
            }
        }

        /**
         * today_num starts at -1, so an unset count can be told apart from 0. points is null until
         * set, and each PointsBean pairs a date string with an int num.
         */
        public static class MotionDataBean {

            private String min_url;
            /**
             * Reads -1 until setToday_num runs; a stored 0 then reads 0.
             */
            private int today_num = -1;
            /**
             * Typed MotionDataBean.PointsBean, distinct from the classes of the same shape in
             * WaterDataBean.
             */
            private List<PointsBean> points;

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            /**
             * Returns the -1 start value on a fresh object.
             */
            public int getToday_num() {
                return today_num;
            }

            public void setToday_num(int today_num) {
                this.today_num = today_num;
            }

            public List<PointsBean> getPoints() {
                return points;
            }

            public void setPoints(List<PointsBean> points) {
                this.points = points;
            }

            /**
             * A date string and an int num, which reads 0 when unset.
             */
            public static class PointsBean {

                private String date;
                private int num;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }
            }
        }

        /**
         * today_num starts at -1 like MotionDataBean's. The points list is exposed through
         * getWaterPoints and setWaterPoints, so its property name is waterPoints while the field
         * is points.
         */
        public static class WaterDataBean {

            /**
             * Reads -1 until set, letting readers tell an unset count from 0.
             */
            private int today_num = -1;
            private String min_url;
            /**
             * Holds PointsWaterBean entries, not this class's own PointsBean.
             */
            private List<PointsWaterBean> points;

            public String getMin_url() {
                return min_url;
            }

            public void setMin_url(String min_url) {
                this.min_url = min_url;
            }

            public int getToday_num() {
                return today_num;
            }

            public void setToday_num(int today_num) {
                this.today_num = today_num;
            }


            /**
             * Reads the points field even though the accessor name differs from it.
             */
            public List<PointsWaterBean> getWaterPoints() {
                return points;
            }

            /**
             * Keeps the caller's list reference.
             */
            public void setWaterPoints(List<PointsWaterBean> points) {
                this.points = points;
            }

            /**
             * getNum and setNum read and write water_value, so the property name seen through the
             * accessors is num while the field is water_value. unit is a public field with no
             * accessors and can be reached only directly.
             */
            public static class PointsWaterBean {

                private String date;
                /**
                 * Primitive int; reads 0 when unset.
                 */
                private int water_value;
                /**
                 * Public and without get or set methods, so binding that works only through
                 * accessors will not see it.
                 */
                public String unit;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                /**
                 * Returns water_value, which is 0 when never set.
                 */
                public int getNum() {
                    return water_value;
                }

                /**
                 * Writes water_value despite the num in its name.
                 */
                public void setNum(int water_value) {
                    this.water_value = water_value;
                }
            }

            /**
             * Same date-and-num shape as MotionDataBean.PointsBean but a separate class, so an
             * instance of one cannot be stored in a list typed with the other.
             */
            public static class PointsBean {

                private String date;
                private int num;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }
            }
        }

        /**
         * tir is stored as a string and abnormal as an int that reads 0 when unset. enable_time
         * and last_time are free-form strings that are parsed nowhere in this class.
         */
        public static class TirDataDTO {

            /**
             * Primitive int; unset and 0 look the same.
             */
            private int abnormal;
            private String enable_time;
            private String last_time;
            /**
             * Text as supplied, so no numeric range is applied here.
             */
            private String tir;

            public int getAbnormal() {
                return abnormal;
            }

            public void setAbnormal(int abnormal) {
                this.abnormal = abnormal;
            }

            public String getEnable_time() {
                return enable_time;
            }

            public void setEnable_time(String enable_time) {
                this.enable_time = enable_time;
            }

            public String getLast_time() {
                return last_time;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            public String getTir() {
                return tir;
            }

            public void setTir(String tir) {
                this.tir = tir;
            }
        }
    }
}
