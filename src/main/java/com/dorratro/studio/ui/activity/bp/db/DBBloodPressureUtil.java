/*
 * Writes, reads and deletes blood pressure readings in the BLOOD_PRESSURE table through one shared
 * instance built on DataBaseUtil. A method that touches the database first stores a handle in the
 * inherited db field and, in most methods, closes it before returning; most are synchronized so
 * two calls do not replace that field under each other. Rows are filtered by patient id, user
 * name, measure type and a date string in the DateUtil dash format. toDbMeasureTypes builds the
 * type list that queryRecentBpDates places into its SQL, and getNextDay gives that query its upper
 * date bound.
 */
package com.dorratro.studio.ui.activity.bp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dorratro.studio.ui.activity.bp.bean.BloodPressureBean;
import com.dorratro.studio.ui.activity.bp.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DBBloodPressureUtil extends DataBaseUtil {
    /**
     * Created on the first getInstance call with that call's context; contexts passed later are
     * not used.
     */
    private static DBBloodPressureUtil mInstance;
    public String TAG = "DBBloodPressureUtil";

    /**
     * Column names of BLOOD_PRESSURE, shared by ContentValues writes, SQL text and cursor reads,
     * so a rename must match the table schema.
     */
    public static final String PT_DATETIME = "PT_DATETIME";
    public static final String PT_MAX = "PT_MAX";
    public static final String PT_MIN = "PT_MIN";
    public static final String PT_PULSE = "PT_PULSE";
    public static final String PT_MOTION = "PT_MOTION";
    public static final String PT_IRREGULARITY_PULSE = "PT_IRREGULARITY_PULSE";
    public static final String PT_BANDAGE = "PT_BANDAGE";
    public static final String PT_TYPE = "PT_TYPE";
    public static final String PT_UPLOAD = "PT_UPLOAD";

    /**
     * Rows are scoped by both of these columns, and the queries filter on both.
     */
    public static final String KEY_USERNAME = "USERNAME";
    public static final String KEY_PATIENT_ID = "PATIENT_ID";

    private DBBloodPressureUtil(Context context) {
        super(context);
    }

    public static DBBloodPressureUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBBloodPressureUtil(context);
        }
        return mInstance;
    }

    /**
     * Adds one row per bean in bps, each tagged with the given username; an empty list opens and
     * closes the database without writing.
     */
    public synchronized void insert(List<BloodPressureBean> bps,String username) {
        db = getWritableDatabase();
        for (int i = 0; i < bps.size(); i++) {
            ContentValues initialValues = new ContentValues();
            BloodPressureBean bloodPressureBean = bps.get(i);
            // A record with no date is skipped, and later records in the list are still
            // saved.
            if (bloodPressureBean.getPt_datetime() == null) {
                continue;
            }
            // Stored in the same dash format that the queries compare against and that
            // setPressureBean parses back.
            String dateStr = DateUtil.dateTime2StringDash(bloodPressureBean.getPt_datetime());
            initialValues.put(KEY_PATIENT_ID, bloodPressureBean.getPatientId());
            initialValues.put(PT_DATETIME, dateStr);
            initialValues.put(PT_MAX, bloodPressureBean.getPt_max());
            initialValues.put(PT_MIN, bloodPressureBean.getPt_min());
            initialValues.put(PT_PULSE, bloodPressureBean.getPt_pulse());
            initialValues.put(PT_MOTION, bloodPressureBean.getPt_motion());
            initialValues.put(PT_IRREGULARITY_PULSE, bloodPressureBean.getPt_irregularity_pulse());
            initialValues.put(PT_BANDAGE, bloodPressureBean.getPt_bandage());
            initialValues.put(PT_TYPE, bloodPressureBean.getPt_type());
            initialValues.put(PT_UPLOAD, bloodPressureBean.getPt_upload());
            initialValues.put(KEY_USERNAME,username);
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing; the
            // result is ignored, so the loop continues with the next bean.
            db.insert("BLOOD_PRESSURE", null, initialValues);
        }
        // Reached after every record in the list has been handled.
        db.close();
    }

    /**
     * 查询指定日期的血压数据
     **/
    public synchronized List<BloodPressureBean> queryForDate(String patient_id,String username,Date day) {
        // The range runs from the day's midnight up to, but not including, the next midnight. For
        // any time on day D, start is D at 00:00:00 and end is D+1 at 00:00:00. Calendar.add
        // carries across month and year ends, and the time of day in day is dropped.
        String start = DateUtil.date2StringDash(day) + " 00:00:00";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.add(Calendar.DATE, 1);
        String end = DateUtil.date2StringDash(calendar.getTime()) + " 00:00:00";
        return queryBPPeroid(patient_id,username,start, end);
    }
    /**
     * Returns readings of type 1 or 2 for this patient and user with start <= PT_DATETIME < end,
     * newest first, or an empty list when none match. The bounds are compared with the stored
     * strings, so they must use the same dash format.
     */
    public synchronized List<BloodPressureBean> queryBPPeroid(String patient_id,String username,
                                                 String start, String end) {
        db = getWritableDatabase();
        List<BloodPressureBean> bloodPressureBeanList = new ArrayList<>();
        String sql = "select *  from BLOOD_PRESSURE"
                + " where " + KEY_PATIENT_ID + " = ? and "+KEY_USERNAME+" = ?"
                + " and (" + PT_TYPE + " = ?"
                + " or " + PT_TYPE + " = ?)"
                + " and " + PT_DATETIME + " >= ?"
                + " and " + PT_DATETIME + " < ?"
                + " ORDER BY " + PT_DATETIME + " DESC";
        // Order must match the placeholders: patient, user, the two types, then start and end.
        String[] args = new String[]{patient_id,username
                ,String.valueOf(1),String.valueOf(2),start,end};
        Cursor cursor = db.rawQuery(sql, args);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                BloodPressureBean bloodPressureBean = new BloodPressureBean();
                // If the stored date cannot be parsed, setPressureBean returns early and a bean
                // with default fields is still added.
                setPressureBean(cursor, bloodPressureBean);
                Log.v(TAG, " query patient_id: " + bloodPressureBean.getPatientId());
                bloodPressureBeanList.add(bloodPressureBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return bloodPressureBeanList;
    }
    /**
     * Parses the date first; on failure no field is set. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is absent from the result.
     */
    private synchronized void setPressureBean(Cursor cursor, BloodPressureBean bloodPressureBean) {
        Date datetime = DateUtil.stringDash2DateTime(cursor.getString(
                cursor.getColumnIndexOrThrow(PT_DATETIME)));
        if (datetime == null) {
            Log.v("JalravoAPP", "==============获取血压数据失败，字符串转换错误=============");
            return;
        }
        // _ID is the row key that delete(Integer) matches.
        bloodPressureBean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_ID")));
        bloodPressureBean.setPatientId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PATIENT_ID)));
        bloodPressureBean.setPt_datetime(datetime);
        bloodPressureBean.setPt_max(cursor.getInt(cursor.getColumnIndexOrThrow(PT_MAX)));
        bloodPressureBean.setPt_min(cursor.getInt(cursor.getColumnIndexOrThrow(PT_MIN)));
        bloodPressureBean.setPt_pulse(cursor.getInt(cursor.getColumnIndexOrThrow(PT_PULSE)));
        bloodPressureBean.setPt_motion(cursor.getInt(cursor.getColumnIndexOrThrow(PT_MOTION)));
        bloodPressureBean.setPt_irregularity_pulse(cursor.getInt(cursor.getColumnIndexOrThrow
                (PT_IRREGULARITY_PULSE)));
        bloodPressureBean.setPt_bandage(cursor.getInt(cursor.getColumnIndexOrThrow(PT_BANDAGE)));
        bloodPressureBean.setPt_type(cursor.getInt(cursor.getColumnIndexOrThrow(PT_TYPE)));
        bloodPressureBean.setPt_upload(cursor.getInt(cursor.getColumnIndexOrThrow(PT_UPLOAD)));
    }

    /**
     * 删除用户错误的数据
     * @param bpList
     */
    public void deleteErrorData(List<BloodPressureBean> bpList){
        // Removes every row whose patient id and exact date string match each bean, across all
        // users and measure types.
        db = getWritableDatabase();
        for (int i = 0; i < bpList.size(); i++) {
            BloodPressureBean bp = bpList.get(i);
            String args1 = String.valueOf(bp.getPatientId());
            String args2 = DateUtil.dateTime2StringDash(bp.getPt_datetime());
            db.execSQL("DELETE FROM BLOOD_PRESSURE WHERE "
                    +KEY_PATIENT_ID+" = ? AND " +PT_DATETIME+" = ? ",new Object[]{args1,args2});
        }
        db.close();
    }
    /**
     * 查询指定测量类型最近几次的测量日期
     */
    public synchronized ArrayList<Date> queryRecentBpDates(String username,String patientId,
                                                           Date day,String typesSql,int measureNum){
        // Returns up to measureNum distinct days on or before the given day, newest first, for the
        // types in typesSql, or null rather than an empty list when nothing matches. For a day D
        // at 15:30, the bound becomes D+1 at 00:00:00, so every reading of D is included.
        ArrayList<Date> dates = null;
        String args = DateUtil.dateTime2StringDash(getNextDay(day));
        db = getWritableDatabase();
        // strftime reduces each timestamp to its date, so DISTINCT merges several readings from
        // one day. typesSql is placed directly into the SQL and must be a parenthesised list such
        // as the output of toDbMeasureTypes.
        String sqlDesc = "SELECT DISTINCT strftime('%Y-%m-%d',PT_DATETIME) AS PT_DATETIME "
                +"FROM BLOOD_PRESSURE WHERE "+KEY_USERNAME +" = ? AND "
                +KEY_PATIENT_ID +" = ? AND "+PT_DATETIME +" <= ? AND "+PT_TYPE +" IN "
                + typesSql +" ORDER BY " +PT_DATETIME +" DESC LIMIT 0,"+measureNum;
        Cursor cursor = db.rawQuery(sqlDesc,new String[]{username,patientId,args});
        if (cursor!= null && cursor.getCount() > 0 && cursor.moveToFirst()){
            dates = new ArrayList<>();
            do {
                dates.add(DateUtil.stringDash2Date(cursor.getString(
                        cursor.getColumnIndexOrThrow(PT_DATETIME))));
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dates;
    }

    /**
     * Returns midnight at the start of the following day. For example, 10:45:12 on D becomes
     * 00:00:00 on D+1.
     */
    public Date getNextDay(Date day){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    /**
     * Turns a list into an SQL IN list; null or empty input gives null. For example, [1, 2] builds
     * "(1,2," and then becomes "(1,2)".
     */
    public String toDbMeasureTypes(ArrayList<Integer> typ){
        if (typ == null || typ.isEmpty()) return null;
        StringBuffer types = new StringBuffer();
        types.append("(");
        for (Integer type : typ) {
            types.append(type).append(",");
        }
        // Drops the comma that the loop leaves after the last value.
        types.deleteCharAt(types.lastIndexOf(","));
        types.append(")");
        return types.toString();
    }

    /**
     * 根据指定id删除血压数据
     *
     * @param id
     */
    public synchronized void delete(Integer id) {
        // Deletes the row with this _ID; a null id throws NullPointerException at toString before
        // any delete.
        db = getWritableDatabase();
        db.delete("BLOOD_PRESSURE", "_ID = ?",
                new String[]{id.toString()});
        db.close();
    }

    /**
     * 根据日期删除血压
     *
     * @param date
     */
    public synchronized void delete(String date) {
        // Matches the exact stored string across all patients and users, so date must be in the
        // stored dash format.
        db = getWritableDatabase();
        db.delete("BLOOD_PRESSURE", PT_DATETIME + " = ?",
                new String[]{date});
        db.close();
    }

    /** 删除所有血压数据 */
    public synchronized void delete() {
        // Empties the table for all patients and users.
        db = getWritableDatabase();
        db.delete("BLOOD_PRESSURE", null, null);
        db.close();
    }

    /**
     * 查询数据库中是否已经存在指定高压、低压、脉搏值数据
     *
     * @param max
     * @param min
     * @param pulse
     */
    public synchronized boolean isBpDataExists(int max,int min,int pulse){
        // Checks for any row with the same three values, regardless of patient, user, type or
        // time.
        db = getReadableDatabase();
        String sql = "SELECT COUNT(*) FROM BLOOD_PRESSURE WHERE "+PT_MAX+" = ? AND "
                + PT_MIN + " = ? AND " + PT_PULSE + " = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(max),String.valueOf(min),String.valueOf(pulse)});
        boolean isExists = false;
        // COUNT(*) always yields exactly one row, so only its value decides the result.
        if (cursor != null && cursor.moveToFirst()){
            if (cursor.getInt(0) > 0){
                isExists = true;
            }
        }
        if (cursor != null){
            cursor.close();
        }
        return isExists;
    }

}
