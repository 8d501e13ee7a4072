/*
 * Reads and updates rows of the PATIENT table, keyed by the _ID column, through one shared
 * instance. It can check that a patient exists and can read or write the time that patient's blood
 * pressure data was last synced. Each method opens the database, runs one query or update, and
 * closes it.
 */
package com.dorratro.studio.ui.activity.bp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class DBPatientInfoUtil extends DataBaseUtil {
    private static DBPatientInfoUtil mInstance;
    /**
     * Patient ids passed to this class are matched against this column.
     */
    public static final String KEY_ROWID = "_ID"; // 病历号
    public static final String KEY_NAME = "NAME"; // 姓名
    public static final String KEY_USERNAME = "USERNAME"; //根据登录名称区分病历，记录各自测量的血压数据
    public static final String KEY_GENDER = "GENDER"; // 性别
    public static final String KEY_CARD_ID = "CARD_ID"; // 身份证号
    public static final String KEY_CAL_NO = "CAL_NO"; // 日历号
    public static final String KEY_BIRTHDAY = "BIRTHDAY"; // 生日
    public static final String KEY_IF_IN = "IF_IN"; // 是否入院
    public static final String KEY_IF_OUT = "IF_OUT"; // 是否出院
    public static final String KEY_BP_UPDATE_TIME = "BP_UPDATE_TIME";

    private DBPatientInfoUtil(Context context) {
        super(context);
    }

    public static DBPatientInfoUtil getInstance(Context context) {
        if(mInstance == null){
            mInstance = new DBPatientInfoUtil(context);
        }
        return mInstance;
    }

    /**
     * 查询指定病历是否存在
     *
     * @param patient_id
     *            : 病历号
     */
    public boolean isPatientExist(String patient_id) throws SQLException {
        // True when at least one PATIENT row has this id.
        db = getWritableDatabase();
        String sql = "select *  from PATIENT where "
                + KEY_ROWID + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { patient_id });
        boolean exsit = false;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            exsit = true;
        }
        cursor.close();
        db.close();
        return exsit;
    }

    /** 查询最后一次同步的时间 */
    public String queryLastBpUpdateTime(String patient_id){
        // Returns "0" when no row has this id. If the row exists but its sync time is NULL,
        // Cursor.getString returns null instead.
        db = getWritableDatabase();
        String sql = "select *  from PATIENT"
                + " where " + KEY_ROWID + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{patient_id});
        String update_time = "0";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            update_time = cursor.getString(cursor.getColumnIndexOrThrow(
                    KEY_BP_UPDATE_TIME));
        }
        cursor.close();
        db.close();
        return update_time;
    }

    /**
     * 更新血压数据同步时间
     * @param new_update_time,patient_id
     */
    public void updateBpUpdateTime(String new_update_time,String patient_id){
        // Note the order: time first, then patient id. If no row has that id, the update changes
        // nothing and creates no row.
        db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_BP_UPDATE_TIME, new_update_time);
        db.update("PATIENT",values,KEY_ROWID+" = ?",new String[]{patient_id});
        db.close();
    }

}
