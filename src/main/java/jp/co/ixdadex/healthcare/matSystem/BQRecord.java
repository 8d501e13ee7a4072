/*
 * Builds a row as an insertion-ordered map from field name to value: each putField overload stores
 * its value under the name, widening int to Long, and putting a name again replaces the value but
 * keeps its first position.
 */
package jp.co.ixdadex.healthcare.matSystem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * One tracking row: named fields in insertion order. Integers are kept as Long, date-times as
 * text; nested records and record arrays become nested JSON (see BigQueryRest.toJson).
 */
public class BQRecord {
    /**
     * Public and mutable; getmRecord returns this same map, so changes made through it alter the
     * record.
     */
    public final LinkedHashMap<String, Object> mRecord = new LinkedHashMap<>();

    public Map<String, Object> getmRecord() {
        return mRecord;
    }

    public void putField(String value, String name) {
        mRecord.put(name, value);
    }

    public void putField(int value, String name) {
        mRecord.put(name, (long) value);
    }

    public void putField(long value, String name) {
        mRecord.put(name, value);
    }

    public void putField(double value, String name) {
        mRecord.put(name, value);
    }

    public void putField(boolean value, String name) {
        mRecord.put(name, value);
    }

    public void putField(int[] value, String name) {
        // Arrays and nested records are stored by reference, so later changes to them show in the
        // row.
        mRecord.put(name, value);
    }

    public void putField(String[] value, String name) {
        mRecord.put(name, value);
    }

    public void putField(BQRecord value, String name) {
        mRecord.put(name, value);
    }

    public void putField(BQRecord[] value, String name) {
        mRecord.put(name, value);
    }

    /** Local date-time as "yyyy-MM-dd HH:mm:ss". */
    public void putFieldDateTime(Calendar value, String name) {
        if (value == null) {
            return;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Written in the calendar's own zone: the same instant reads 09:30:00 from a UTC+9
        // calendar and 00:30:00 from a UTC one.
        f.setTimeZone(value.getTimeZone());
        mRecord.put(name, f.format(value.getTime()));
    }

    /** Instant in UTC as "yyyy-MM-dd HH:mm:ss.SSS UTC". */
    public void putFieldTimestamp(Calendar value, String name) {
        if (value == null) {
            return;
        }
        // Converted to UTC whatever the calendar's zone, so 09:30:00.000 in a UTC+9 calendar is
        // written as 00:30:00.000 UTC.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS 'UTC'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        mRecord.put(name, f.format(value.getTime()));
    }

    /** Adds the other record's fields to this one (same names are replaced). */
    public void add(BQRecord other) {
        if (other != null) {
            // Nested values end up shared with other, not copied.
            mRecord.putAll(other.mRecord);
        }
    }
}
