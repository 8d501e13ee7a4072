/*
 * Holds one blood-pressure reading together with the UI state of the row that shows it. A bean is
 * filled through the 12-argument constructor, the setters, or from(), which copies a raw device
 * reading. Some flag setters clamp negative input to 0. The constructor and from() write fields
 * directly and skip that clamping. toString dumps most fields for logging.
 */
package com.dorratro.studio.ui.activity.bp.bean;

import android.graphics.Rect;

import com.ixdadex.HEM7081IT.IxdadexDataRawBloodPressureData;
import com.dorratro.studio.ui.activity.bp.view.SlideView;

import java.util.Calendar;
import java.util.Date;

public class BloodPressureBean {
    /**
     * Codes stored in pt_type. Per that field's comment, 0 to 3 are the named kinds and 9 is the
     * catch-all.
     */
    public static final int BP_TYPE_HOME = 0;
    public static final int BP_TYPE_OUT_PATIENT = 1;// 门诊
    public static final int BP_TYPE_HOSPITALIZATION = 2;// 住院
    public static final int BP_TYPE_RENT = 3;
    public static final int BP_TYPE_UNKOWN = 9;
    /**
     * Values for pt_upload. They are static but not final, so reassigning one changes what from()
     * writes. The field's initial 1 matches UN_UPLOAD, so a fresh bean counts as not uploaded.
     */
    public static int UN_UPLOAD = 1;
    public static int UPLOADED = 0;
    private int id;
    private String patientId; // 用户id
    private Date pt_datetime; //测量时间
    /**
     * The three readings start at -1 rather than 0, so a bean that was never filled stands apart
     * from a real zero.
     */
    private int pt_max = -1;//收缩压
    private int pt_min = -1;//舒张压
    private int pt_pulse = -1; //脉率
    private int pt_motion = 0;//是否为体动判定,0=不是体动,1=是体动;
    private int pt_irregularity_pulse = 0;//是否为心率不齐判定,0=不是心率不齐,1=是心率不齐;
    /**
     * pt_af_pulse, pt_bandage, pt_type and af_mode have no initializer and start at 0, which is
     * also BP_TYPE_HOME for pt_type.
     */
    private int pt_af_pulse;//房颤脉冲
    private int pt_bandage;//是否新设备测量 0否 1是
    private int pt_upload = 1;//是否上传0:已上传 1：没上传
    private int pt_type; //血压类型;0居家测量/无症状血压;1门诊/体检血压;2住院血压;3拉绳血压;
    private int af_mode;
    private String originalData = "";//原始数据
    private int af_measure_count; //自由模式 测量次数


    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public int getPt_af_pulse() {
        return pt_af_pulse;
    }

    /**
     * A negative value is stored as 0, so -3 becomes 0 and 2 stays 2. setAf_mode, setPt_motion and
     * setPt_irregularity_pulse follow the same rule.
     */
    public void setPt_af_pulse(int pt_af_pulse) {
        if (pt_af_pulse < 0) {
            this.pt_af_pulse = 0;
        } else {
            this.pt_af_pulse = pt_af_pulse;
        }
    }

    public int getAf_mode() {
        return af_mode;
    }

    public void setAf_mode(int af_mode) {
        if (af_mode < 0) {
            this.af_mode = 0;
        } else {
            this.af_mode = af_mode;
        }
    }

    public int getAf_measure_count() {
        return af_measure_count;
    }

    public void setAf_measure_count(int af_measure_count) {
        this.af_measure_count = af_measure_count;
    }

    /**
     * Per-row view state kept beside the reading: two touch areas, allocated once per bean, and a
     * SlideView. isHandHavaData starts true while isHavaData starts false.
     */
    public Rect touchRect1 = new Rect();
    public Rect touchRect2 = new Rect();
    public SlideView slideView;
    private boolean isHavaData = false;
    public boolean isManuallyAvg;
    private boolean isHandHavaData = true;

    public String getHeart_pos_text() {
        return heart_pos_text;
    }

    public void setHeart_pos_text(String heart_pos_text) {
        this.heart_pos_text = heart_pos_text;
    }

    public int getHeart_pos() {
        return heart_pos;
    }

    public void setHeart_pos(int heart_pos) {
        this.heart_pos = heart_pos;
    }

    private boolean isLoading = false;

    private String heart;

    /**
     * heart_pos starts at -1, while heart and heart_pos_text start null.
     */
    private int heart_pos = -1;
    private String heart_pos_text;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isHavaData() {
        return isHavaData;
    }

    public void setHavaData(boolean havaData) {
        isHavaData = havaData;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public Date getPt_datetime() {
        return pt_datetime;
    }

    public void setPt_datetime(Date pt_datetime) {
        this.pt_datetime = pt_datetime;
    }

    public int getPt_max() {
        return pt_max;
    }

    public void setPt_max(int pt_max) {
        this.pt_max = pt_max;
    }

    public int getPt_min() {
        return pt_min;
    }

    public void setPt_min(int pt_min) {
        this.pt_min = pt_min;
    }

    public int getPt_pulse() {
        return pt_pulse;
    }

    public void setPt_pulse(int pt_pulse) {
        this.pt_pulse = pt_pulse;
    }

    public int getPt_upload() {
        return pt_upload;
    }

    public void setPt_upload(int pt_upload) {
        this.pt_upload = pt_upload;
    }

    public int getPt_motion() {
        return pt_motion;
    }

    public void setPt_motion(int pt_motion) {
        if (pt_motion < 0) {
            this.pt_motion = 0;
        } else {
            this.pt_motion = pt_motion;
        }
    }

    public int getPt_irregularity_pulse() {
        return pt_irregularity_pulse;
    }

    public void setPt_irregularity_pulse(int pt_irregularity_pulse) {
        if (pt_irregularity_pulse < 0) {
            this.pt_irregularity_pulse = 0;
        } else {
            this.pt_irregularity_pulse = pt_irregularity_pulse;
        }
    }

    public int getPt_bandage() {
        return pt_bandage;
    }

    public void setPt_bandage(int pt_bandage) {
        this.pt_bandage = pt_bandage;
    }


    public int getPt_type() {
        return pt_type;
    }

    public void setPt_type(int pt_type) {
        this.pt_type = pt_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Every argument goes straight into its field, so negative flags are not clamped here.
     * pt_unUpload is stored in pt_upload, so pass UN_UPLOAD or UPLOADED. id, originalData and
     * af_measure_count keep their defaults.
     */
    public BloodPressureBean(String patientId, Date pt_datetime1, int pt_max,
                             int pt_min, int pt_pulse, int pt_motion, int pt_irregularityPulse,
                             int af_pulse, int pt_bandage, int pt_unUpload, int pt_type, int af_mode) {
        super();
        this.patientId = patientId;
        this.pt_datetime = pt_datetime1;
        this.pt_max = pt_max;
        this.pt_min = pt_min;
        this.pt_pulse = pt_pulse;
        this.pt_motion = pt_motion;
        this.pt_irregularity_pulse = pt_irregularityPulse;
        this.pt_af_pulse = af_pulse;
        this.pt_bandage = pt_bandage;
        this.pt_upload = pt_unUpload;
        this.pt_type = pt_type;
        this.af_mode = af_mode;

    }

    /**
     * Leaves every default in place: readings at -1, pt_upload at 1 and originalData empty.
     */
    public BloodPressureBean() {
        super();
    }


    /**
     * Covers every field except originalData, isManuallyAvg and isHandHavaData. slideView is
     * printed through its own toString.
     */
    @Override
    public String toString() {
        return "BloodPressureBean{" +
                "id=" + id +
                ", patientId='" + patientId + '\'' +
                ", pt_datetime=" + pt_datetime +
                ", pt_max=" + pt_max +
                ", pt_min=" + pt_min +
                ", pt_pulse=" + pt_pulse +
                ", pt_motion=" + pt_motion +
                ", pt_irregularity_pulse=" + pt_irregularity_pulse +
                ", pt_bandage=" + pt_bandage +
                ", pt_upload=" + pt_upload +
                ", pt_type=" + pt_type +
                ", touchRect1=" + touchRect1 +
                ", touchRect2=" + touchRect2 +
                ", slideView=" + slideView +
                ", isHavaData=" + isHavaData +
                ", isLoading=" + isLoading +
                ", heart='" + heart + '\'' +
                ", heart_pos=" + heart_pos +
                ", heart_pos_text='" + heart_pos_text + '\'' +
                ", pt_af_pulse=" + pt_af_pulse +
                ", af_mode=" + af_mode +
                ", af_measure_count=" + af_measure_count +
                '}';
    }

    /**
     * Overwrites the reading fields from a device record. Systolic goes to pt_max and diastolic to
     * pt_min. The movement and irregular booleans become 1 or 0: movement true and irregular false
     * give pt_motion 1 and pt_irregularity_pulse 0. pt_bandage is set to 1 and pt_upload to
     * UN_UPLOAD. patientId, id, pt_type, the af fields and originalData are left as they were.
     */
    public void from(IxdadexDataRawBloodPressureData data) {
        long time = data.getStart_time();
        // The time zone of the Calendar does not shift the result, because getTime returns the
        // same instant as the millisecond value that was set.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        pt_datetime = instance.getTime();
        pt_max = data.getSystolic();
        pt_min = data.getDiastolic();
        pt_pulse = data.getPulse();
        pt_motion = data.isMovement() ? 1 : 0;
        pt_irregularity_pulse = data.isIrregular() ? 1 : 0;
        pt_bandage = 1;
        pt_upload = UN_UPLOAD;
    }
}
