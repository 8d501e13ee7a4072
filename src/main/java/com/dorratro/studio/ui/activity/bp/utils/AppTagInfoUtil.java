/*
 * Seeds the medicine-info store once: when its query returns null, one medicine entry and one
 * device entry are picked from string-array resources and inserted together.
 */
package com.dorratro.studio.ui.activity.bp.utils;

import android.content.Context;

import com.dorratro.doctor.R;
import com.dorratro.studio.ui.activity.bp.db.DBMedicineInfoUtil;

public class AppTagInfoUtil {
    private Context mContext;
    private final String TAG = AppTagInfoUtil.class.getSimpleName();

    public AppTagInfoUtil(Context context) {
        mContext = context;
    }

    public void initAppTagInfo() {
        if (getMedicineInfoUtil().query() == null) {
            String[] medicinInfo = mContext.getResources().getStringArray(R.array.medicine_info);
            String[] deviceInfo = mContext.getResources().getStringArray(R.array.device_info);

            // Each index is a string resource parsed as an integer; a non-numeric value throws
            // NumberFormatException, and an index at or past the array length throws
            // ArrayIndexOutOfBoundsException.
            getMedicineInfoUtil().insertAppInfo(medicinInfo[Integer.valueOf(mContext.getString(R.string.default_tag_info))], deviceInfo[Integer.valueOf(mContext.getString(R.string.default_device_info))]);
        }
    }

    public DBMedicineInfoUtil getMedicineInfoUtil() {
        return DBMedicineInfoUtil.getInstance(mContext);
    }

}
