/*
 * Keeps a medicine tag and a device tag in the PT_MEDICINE_INFO table through one shared instance.
 * Each method opens the database, does one insert, query, update or delete, and closes it. Updates
 * find rows by their current tag value, and query reads only the first row returned.
 */
package com.dorratro.studio.ui.activity.bp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dorratro.studio.ui.activity.bp.bean.AppInfoBean;

public class DBMedicineInfoUtil extends DataBaseUtil {
    public String TAG = "MedicineInfoUtil";
    private static DBMedicineInfoUtil mInstance;
    public static final String PT_APP_TAG = "PT_APP_TAG";
    public static final String PT_IXDADEX_DEVICE = "PT_IXDADEX_DEVICE";
    public static final String PT_ID = "PT_ID";

    private DBMedicineInfoUtil(Context context) {
        super(context);
    }

    public static DBMedicineInfoUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBMedicineInfoUtil(context);
        }
        return mInstance;
    }

    /**
     * 插入医嘱信息
     */
    public synchronized void insertAppInfo(String appTag, String ixdadexDevice) {
        // Adds a new row on every call and never replaces an existing one, so repeated calls leave
        // several rows.
        db = getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put(PT_APP_TAG, appTag);
        initialValues.put(PT_IXDADEX_DEVICE, ixdadexDevice);
        db.insert("PT_MEDICINE_INFO", null, initialValues);
        db.close();
    }


    /**
     * 查询医嘱信息
     * */
    public synchronized AppInfoBean query() {
        // Returns null when the table is empty. With no ORDER BY, SQL does not fix which row comes
        // first when there are several.
        db = getWritableDatabase();
        Cursor cursor = db.query("PT_MEDICINE_INFO", null, null, null, null, null, null);
        AppInfoBean appInfo = null;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            appInfo = setAppInfoBean(cursor);
        }
        cursor.close();
        db.close();
        return appInfo;
    }

    /**
     * 更新医嘱信息
     */
    public synchronized void updateMedicineInfo(String medicine,String new_medicine) {
        // Sets the tag to new_medicine on every row whose tag equals medicine; if none match,
        // nothing changes.
        db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PT_APP_TAG, new_medicine);
        db.update("PT_MEDICINE_INFO",values,PT_APP_TAG+" = ?",new String[]{medicine});
        db.close();
    }

    /**
     * 更新设备信息
     */
    public synchronized void updateDeviceInfo(String deviceTag,String new_deviceTag) {
        // Like updateMedicineInfo, but for the device column: every row holding deviceTag gets
        // new_deviceTag.
        db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PT_IXDADEX_DEVICE, new_deviceTag);
        db.update("PT_MEDICINE_INFO",values,PT_IXDADEX_DEVICE+" = ?",new String[]{deviceTag});
        db.close();
    }

    /**
     * 删除医嘱数据
     */
    public synchronized void delete() {
        db = getWritableDatabase();
        db.delete("PT_MEDICINE_INFO", null, null);
        db.close();
    }

    /**
     * 把游标赋给医嘱实体
     * @param cursor 游标
     * @return AppInfoBean对象
     */
    public AppInfoBean setAppInfoBean(Cursor cursor) {
        // Reads the row the cursor is on now, so the caller must have moved it to a row first.
        AppInfoBean appInfo = new AppInfoBean();
        appInfo.setDeviceInfo(cursor.getString(cursor.getColumnIndexOrThrow(PT_IXDADEX_DEVICE)));
        appInfo.setMedicineInfo(cursor.getString(cursor.getColumnIndexOrThrow(PT_APP_TAG)));
        return appInfo;
    }

}
