/*
 * Checks the database file ocr.db in Robolectric's app storage: DataBaseUtil's upgrade of an old
 * file, and DBBloodPressureUtil's batch insert. freshInstall runs before and after each test; it
 * deletes the file and clears the private static mInstance by reflection, so getInstance builds a
 * new helper instead of reusing one bound to the deleted file. The first test writes a version-2
 * PATIENT table by hand and reopens the file through DataBaseUtil. The second inserts three
 * readings, one of them without a time, and counts what one day's query returns.
 */
package com.dorratro.studio.ui.activity.bp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorratro.studio.ui.activity.bp.bean.BloodPressureBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

/** The monitor's local database: an old file is upgraded with its patients kept, and a reading without a time leaves the others saved. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureDatabaseTest {

    /** Each test is a fresh install: the file and the helper, which is kept for the process, are dropped. */
    @Before
    @After
    public void freshInstall() throws Exception {
        RuntimeEnvironment.getApplication().deleteDatabase("ocr.db");
        // The field is looked up by its exact name; if it is renamed, getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        Field instance = DBBloodPressureUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // mInstance is static, so the target object passed to set is null.
        instance.set(null, null);
    }

    @Test
    public void aVersion2FileIsUpgradedWithItsPatients() {
        Context app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("ocr.db");
        // The databases directory may not exist yet after a fresh install, and
        // openOrCreateDatabase on a File needs its parent directory in place.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE PATIENT(_ID TEXT PRIMARY KEY, USERNAME VARCHAR(32) NOT NULL, NAME VARCHAR(32) NOT NULL, "
                + "GENDER INTEGER, BIRTHDAY VARCHAR(32), CARD_ID VARCHAR(20), IF_IN INTEGER, IF_OUT INTEGER)");
        old.execSQL("INSERT INTO PATIENT VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"p1", "doc", "张三", 1, "1960-01-01", "110101196001010011", 1, 0});
        // The stored version 2 is what the helper finds when it opens the file below.
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = new DataBaseUtil(app).getWritableDatabase();
        Cursor patient = db.rawQuery("SELECT CAL_NO, BP_UPDATE_TIME FROM PATIENT WHERE _ID = ?", new String[]{"p1"});
        assertTrue(patient.moveToFirst());
        // After the upgrade, CAL_NO must hold the row's CARD_ID value and BP_UPDATE_TIME must read
        // "0", while the original row is still found by its _ID.
        assertEquals("110101196001010011", patient.getString(0));
        assertEquals("0", patient.getString(1));
        patient.close();
        db.close();
    }

    @Test
    public void aReadingWithoutTimeLeavesTheOthersSaved() {
        // GregorianCalendar months count from 0, so month index 4 is the fifth month.
        Date morning = new GregorianCalendar(2024, 4, 6, 8, 30).getTime();
        DBBloodPressureUtil db = DBBloodPressureUtil.getInstance(RuntimeEnvironment.getApplication());
        // 118 at the set time, 120 with a null time and 116 one minute (60_000 ms) later; the
        // expected count of 2 means only the timeless reading is dropped and the other two are
        // kept.
        db.insert(Arrays.asList(reading(morning, 118), reading(null, 120), reading(new Date(morning.getTime() + 60_000), 116)), "doc");
        assertEquals(2, db.queryForDate("p1", "doc", morning).size());
    }

    /**
     * All readings belong to patient p1 with the same min, pulse and type; only the time and the
     * max value differ between calls.
     */
    private static BloodPressureBean reading(Date time, int sbp) {
        BloodPressureBean bean = new BloodPressureBean();
        bean.setPatientId("p1");
        bean.setPt_datetime(time);
        bean.setPt_max(sbp);
        bean.setPt_min(76);
        bean.setPt_pulse(66);
        bean.setPt_type(1);
        return bean;
    }
}
