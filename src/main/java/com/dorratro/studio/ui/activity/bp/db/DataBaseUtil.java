/*
 * Opens the SQLite file ocr.db at version 6 and creates or migrates its seven tables: patients,
 * blood-pressure readings, addresses, update markers, medicine devices, doctor logins and
 * social-card settings. onCreate runs every CREATE statement on a fresh file, and onUpgrade
 * chooses its steps from the stored version alone. The public string constants are SQL fragments
 * that callers join into queries with ? placeholders.
 */
package com.dorratro.studio.ui.activity.bp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseUtil extends SQLiteOpenHelper {

    /**
     * _ID uses AUTOINCREMENT, so SQLite never reuses the id of a deleted reading. PT_UPLOAD
     * defaults to 1, while the other flag columns default to 0.
     */
    public static final String CREATE_BP_INFO = "CREATE TABLE IF NOT EXISTS " + DataBaseUtil.TABLE_BP +
            "(_ID INTEGER PRIMARY KEY AUTOINCREMENT, USERNAME VARCHAR(32) NOT NULL, " +
            "PATIENT_ID INTEGER, " +
            "PT_DATETIME DATETIME, " +
            "PT_MAX INTEGER, " +
            "PT_MIN INTEGER, " +
            "PT_PULSE INTEGER, " +
            "PT_MOTION INTEGER DEFAULT 0, " +
            "PT_IRREGULARITY_PULSE INTEGER DEFAULT 0, " +
            "PT_BANDAGE INTEGER DEFAULT 0, " +
            "PT_TYPE INTEGER DEFAULT 0, " +
            "PT_UPLOAD INTEGER DEFAULT 1) ";


    /**
     * The patient key _ID is TEXT, not an integer. The positional INSERT in onUpgrade fills these
     * ten columns in exactly this order, so that INSERT must change whenever a column here is
     * added or moved.
     */
    public static final String CREATE_PATIENT_INFO = "CREATE TABLE IF NOT EXISTS " + DataBaseUtil.TABLE_PATIENT + "(_ID TEXT PRIMARY KEY, " +
            "USERNAME VARCHAR(32) NOT NULL, " +
            "NAME VARCHAR(32) NOT NULL, " +
            "GENDER INTEGER, " +
            "BIRTHDAY VARCHAR(32), " +
            "CARD_ID VARCHAR(20), " +
            "CAL_NO VARCHAR(30), " +
            "IF_IN INTEGER, " +
            "IF_OUT INTEGER, " +
            "BP_UPDATE_TIME VARCHAR(20) DEFAULT '0');";

    /**
     * Holds one row per USERNAME, so a second insert with the same USERNAME fails on the primary
     * key.
     */
    public static final String CREATE_DOCTOR_INFO = "CREATE TABLE IF NOT EXISTS " + DataBaseUtil.TABLE_DOCTOR + "(USERNAME VARCHAR(32) PRIMARY KEY, " +
            "PASSWORD VARCHAR(32) NOT NULL, " +
            "ACCESS_TOKEN VARCHAR(50), " +
            "REFRESH_TOKEN VARCHAR(50), " +
            "LAST_REQUEST_TIME VARCHAR(50), " +
            "VALID_TIME INTEGER, " +
            "ADDRESS_INFO VARCHAR(150))";


    /**
     * Has no key, so duplicate rows are accepted.
     */
    public static final String CREATE_SOCIAL_INFO = "CREATE TABLE IF NOT EXISTS " + DataBaseUtil.TABLE_SOCIAL + "(CARD_TYPE INTEGER, " +
            "CARD_RANGE INTEGER, " +
            "PROVINCE_ID INTEGER, " +
            "CITY_ID INTEGER, " +
            "DISTRICT_ID INTEGER, " +
            "NAME_FLAG INTEGER, " +
            "SEX_FLAG INTEGER, " +
            "BIRTHDAY_FLAG INTEGER, " +
            "CARD_NUM_FLAG INTEGER, " +
            "SOCAIL_NUM_FLAG INTEGER)";


    /**
     * The CREATE strings above read these names through the class name; a simple-name use before
     * the declaration would not compile, and as compile-time constants the values are inlined
     * rather than read as null.
     */
    protected static final String TABLE_PATIENT = "PATIENT";
    protected static final String TABLE_BP = "BLOOD_PRESSURE";
    protected static final String TABLE_DOCTOR = "DOCTOR_INFO";
    protected static final String TABLE_SOCIAL = "DOCTOR_SOCIAL_INFO";


    private static final String DB_NAME = "ocr.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version; for
     * example, a file at version 3 opened at version 6 runs only the case 3 block.
     */
    private static final int DB_VERSION = 6;
    private Context mContext;
    public SQLiteDatabase db;


    /**
     * Both columns are NOT NULL with default '0', and the table has no key.
     */
    public static final String CREATE_UPDATE_INFO = "CREATE TABLE IF NOT EXISTS " + DataBaseUtil.DB_TABLE_UPDATE_INFO +
            "(PT_UT_ADDRESS VARCHAR(20) DEFAULT '0' NOT NULL, " +
            "PT_UT_SOCIAL_NUM VARCHAR(20) DEFAULT '0' NOT NULL)";


    /**
     * onUpgrade case 1 creates this table again with its own copy of the same SQL, so the two
     * copies must stay identical.
     */
    public static final String CREATE_MEDICINE_INFO = "CREATE TABLE IF NOT EXISTS " + DataBaseUtil.DB_TABLE_MEDICINE_INFO +
            "(PT_ID INTEGER PRIMARY KEY , " +
            "PT_APP_TAG VARCHAR(20), " +
            "PT_IXDADEX_DEVICE VARCHAR(20))";

    public static final String DB_TABLE_ADDRESS_INFO = "PT_ADDRESS_INFO";

    public static final String DB_TABLE_UPDATE_INFO = "PT_UPDATE_INFO";

    public static final String DB_TABLE_MEDICINE_INFO = "PT_MEDICINE_INFO";

    @Deprecated
    public static final String ACCESS_TOKEN = "access_token";
    @Deprecated
    public static final String REFRESH_TOKEN = "refresh_token";
    @Deprecated
    public static final String ALIVE_TIME = "alive_time";
    @Deprecated
    public static final String PT_REQUST_TIME = "PT_REQUST_TIME";


    /**
     * Example: SELECT_FROM + TABLE_BP + WHERE + "USERNAME" + EQUAL_CLAUSE gives "select *  from
     * BLOOD_PRESSURE where USERNAME = ?".
     */
    public static final String SELECT_FROM = "select *  from ";
    public static final String WHERE = " where "; // condition key word
    public static final String ORDER_BY = " ORDER BY "; // order by key word
    public static final String DESC = " DESC"; // order by key word
    public static final String ASC = " ASC"; // order by key word
    public static final String AND = " and "; // condition key word
    public static final String STARTCHAR = " "; // space key word
    public static final String LESS_CLAUSE = " < ?"; // less clause
    public static final String LESS_EQUAL_CLAUSE = " <= ?"; // less and equal clause
    public static final String EQUAL_CLAUSE = " = ?";
    public static final String LARGERCLAUSE = " > ?"; // larger than clause
    public static final String LARGER_EQUAL_CLAUSE = " >= ?";
    public static final String UNION_ALL = " union all ";
    /**
     * Callers append a row count, so " limit 0," followed by 10 returns the first ten rows.
     */
    public static final String LIMIT_ZERO = " limit 0,";

    private static final String TAG = "DataBaseUtil";


    public DataBaseUtil(Context context) {
        this(context, DB_VERSION);
    }

    /**
     * SQLiteOpenHelper rejects a version below 1. If the version is lower than the one stored in
     * the file, it calls the default onDowngrade, which throws.
     */
    public DataBaseUtil(Context context, int version) {
        super(context, DB_NAME, null, version);
        mContext = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v(TAG, "=================db create start=================");
        // No table refers to another, so the order here does not matter, and IF NOT EXISTS makes a
        // repeated run harmless.
        db.execSQL(CREATE_PATIENT_INFO);
        db.execSQL(CREATE_BP_INFO);
        // The address table has no CREATE constant; its definition exists only here.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DB_TABLE_ADDRESS_INFO + "(PT_ADDRESS_ID INTEGER, " +
                "PT_ADDRESS_NAME VARCHAR(20)," +
                "PT_ADDRESS_LEVEL INTEGER," +
                "PT_UP_ADDRESS_ID INTEGER)");
        db.execSQL(CREATE_UPDATE_INFO);
        db.execSQL(CREATE_MEDICINE_INFO);
        db.execSQL(CREATE_DOCTOR_INFO);
        db.execSQL(CREATE_SOCIAL_INFO);
        Log.v(TAG, "=================db create end=================");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v(TAG, "=================db onUpgrade start=================");
        // Version 1 falls through into case 2, so it gets the medicine table and then the patient
        // rebuild. Case 2 breaks before the ADD COLUMN block, because the rebuilt table already
        // has BP_UPDATE_TIME.
        switch (oldVersion) {
            case 1:
                String sql = "CREATE TABLE IF NOT EXISTS " + DB_TABLE_MEDICINE_INFO +
                        "(PT_ID INTEGER PRIMARY KEY , " +
                        "PT_APP_TAG VARCHAR(20), " +
                        "PT_IXDADEX_DEVICE VARCHAR(20))";
                db.execSQL(sql);
            case 2:
                String _TEMP = "_TEMP";
                // rebuild the patient table, copying CARD_ID into CAL_NO
                db.beginTransaction();
                // Renaming the old table frees the name PATIENT for the new schema.
                db.execSQL("ALTER TABLE " + TABLE_PATIENT + " RENAME TO " + _TEMP);
                // CREATE_PATIENT_INFO already contains BP_UPDATE_TIME, so the new table has ten
                // columns and the SELECT supplies '0' as the tenth value.
                db.execSQL(CREATE_PATIENT_INFO);
                // With no column list, SQLite maps the ten values by position, so CARD_ID fills
                // both CARD_ID and CAL_NO.
                db.execSQL("INSERT INTO " + TABLE_PATIENT + " SELECT _ID, USERNAME, " +
                        "NAME, GENDER, BIRTHDAY, CARD_ID, CARD_ID, IF_IN, IF_OUT, '0' FROM " + _TEMP);
                db.execSQL("DROP TABLE " + _TEMP);
                // The rename, copy and drop count as done only once this is reached; if an execSQL
                // throws before it, the batch is not marked successful.
                db.setTransactionSuccessful();
                // The rebuilt table already has BP_UPDATE_TIME, so no column is added here.
                db.endTransaction();

                break;
            case 3:
            case 4:
            case 5:
                // 向patient表添加一列
                db.execSQL("ALTER TABLE " + TABLE_PATIENT + " ADD " +
                        "COLUMN BP_UPDATE_TIME VARCHAR(20) DEFAULT '0'");
                break;
            default:
                break;
        }
        Log.v(TAG, "=================db onUpgrade end=================");
    }

}
