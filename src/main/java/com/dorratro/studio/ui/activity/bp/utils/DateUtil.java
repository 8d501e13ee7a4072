/*
 * Converts between Date objects and text in slash, dash and compact layouts, builds date-time
 * strings from numbers or parts, and computes relative days, months and Monday-based week ranges
 * from the current clock. Most conversions go through shared static SimpleDateFormat instances,
 * while getWeekOfDay and DateToString use a per-thread formatter pinned to GMT+8. setDateTime and
 * setDate fill static year-to-second fields that the getters return afterwards, so readers see
 * whatever the last setter call stored.
 */
package com.dorratro.studio.ui.activity.bp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    public static final String TAG = "JalravoAPP";

    /**
     * Shared formatters used by the static conversion methods; they follow the device's default
     * time zone and locale.
     */
    public static final SimpleDateFormat DATE_FORMAT_NONE = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat UINT_DATETIME_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public static final SimpleDateFormat DATETIME_FORMAT_DASH = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat UINT_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat DATE_FORMAT_DASH = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat UNIT_TIME24_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat UNIT_TIME12_FORMAT = new SimpleDateFormat("a hh:mm");

    public final static String DATE_STRING_DASH = "yyyy-MM-dd";
    public final static String DATETIME_STRING_DASH = "yyyy-MM-dd HH:mm:ss";

    public final static String DATETIME_FORAMT_STRING = "yyyy/MM/dd HH:mm:ss";
    public final static String DATE_FORAMT_STRING = "yyyy/MM/dd";
    public final static String DATE_STRING_NONE = "yyyyMMdd";
    public final static String DATE_STRING_ALL_NONE = "yyyyMMddHHmmss";
    public final static String DATE_STRING_MONTH_FORMAR_NONE = "yyyy/MM";
    public final static String DATE_STRING_WEEK_FORMAR_NONE = DATE_FORAMT_STRING;
    public final static String TIME24_FORAMT_STRING = "HH:mm";
    public final static String TIME12_FORAMT_STRING = "a hh:mm";

    public static final String DIVIDE_MARK = "/";
    public static final String SPACE_MARK = " ";
    public static final String COLON_MARK = ":";
    public static final String TIME_ZERO = " 00:00:00";

    /**
     * Filled by setDateTime or setDate and returned by the getters; they hold the last values
     * stored by any caller.
     */
    private static String dateString;
    private static String year;
    private static String month;
    private static String day;
    private static String hour;
    private static String minute;
    private static String second;

    private final static int NULL = 0;

    public static String getDateString() {
        return dateString;
    }

    public static String getYear() {
        return year;
    }

    public static String getMonth() {
        return month;
    }

    public static String getDay() {
        return day;
    }

    public static String getHour() {
        return hour;
    }

    public static String getMinute() {
        return minute;
    }

    public static String getSecond() {
        return second;
    }

    /**
     * 将字符串转为時間"yyyy/MM/dd HH:mm:ss"
     */
    public static Date string2DateTime(String str) {
        // A string that doesn't match the pattern is logged via printStackTrace and null is
        // returned, as in the other string-to-Date methods here, so callers must check for null.
        try {
            return UINT_DATETIME_FORMAT.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将字符串转为時間"yyyyMMdd"
     */
    public static Date string2DateNone(String str) {
        try {
            return DATE_FORMAT_NONE.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将字符时间Dash型转成"yyyyMMdd"
     */
    public static String Date2StringNone(String time) {
        // DateFormat.format expects a Date or Number, so the dash string is parsed to a Date
        // first.
        try {
            // yyyy-MM-dd input comes back as eight digits with the same year, month and day; a
            // string not matching the dash pattern gives null.
            return DATE_FORMAT_NONE.format(DATE_FORMAT_DASH.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将字符串转为時間"yyyy-MM-dd HH:mm:ss"
     */
    public static Date stringDash2DateTime(String str) {
        try {
            return DATETIME_FORMAT_DASH.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将字符串转为時間"yyyy/MM/dd"
     */
    public static Date string2Date(String str) {
        try {
            return UINT_DATE_FORMAT.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将字符串转为時間"yyyy-MM-dd"
     */
    public static Date stringDash2Date(String str) {
        try {
            return DATE_FORMAT_DASH.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date stringTime2Date(String str) {
        // Only hours and minutes are read, so the returned Date carries the formatter's default
        // day, not today's.
        try {
            return UNIT_TIME24_FORMAT.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String date2TimeString(Date date) {
        // 12-hour text with the locale's AM/PM marker placed before the time, per the a hh:mm
        // pattern.
        return UNIT_TIME12_FORMAT.format(date);
    }

    /**
     * 将時間型转成字符串"yyyy/MM/dd"
     */
    public static String date2String(Date date) {
        return UINT_DATE_FORMAT.format(date);
    }

    public static String date2StringDash(Date date) {
        return DATE_FORMAT_DASH.format(date);
    }

    /**
     * 将時間型转成字符串"yyyy/MM/dd HH:mm:ss"
     */
    public static String dateTime2String(Date date) {
        return UINT_DATETIME_FORMAT.format(date);
    }

    public static String dateTime2StringDash(Date date) {
        return DATETIME_FORMAT_DASH.format(date);
    }

    /**
     * 将3个int型的年月日转成字符串"yyyy/MM/dd"
     */
    public static String int2String(int year, int month, int day) {
        // Builds the six-field string with zero time, which ends in a space before 0:0:0, and cuts
        // at that last space; fields are not zero-padded, so month 3 and day 5 end in /3/5 rather
        // than /03/05.
        String DateTime = int2String(year, month, day, NULL, NULL, NULL);
        int pos = DateTime.lastIndexOf(" ");
        return DateTime.substring(0, pos);

    }

    /**
     * 将6个int型的时间转成字符串"yyyy/MM/dd HH:mm:ss"
     */
    public static String int2String(int year, int month, int day, int hour, int minute, int second) {
        StringBuffer strBuf = new StringBuffer();
        // Numbers are appended as plain decimals without padding, so hour 9, minute 5, second 0
        // give 9:5:0.
        strBuf.append(year).append(DIVIDE_MARK).append(month).append(DIVIDE_MARK).append(day).append(SPACE_MARK).append(hour).append(COLON_MARK).append(minute).append(COLON_MARK).append(second);

        return strBuf.toString();
    }

    public static String FormatString(String year, String month, String day,
                                      String hour, String minute, String second) {
        StringBuffer strbuf = new StringBuffer();

        // Parts are joined exactly as given; a null part is appended as the text null by
        // StringBuffer.
        strbuf.append(year).append("/").append(month).append("/")
                .append(day).append(" ").append(hour).append(":")
                .append(minute).append(":").append(second);

        return strbuf.toString();

    }

    public static void setDateTime(String DateTime) {
        dateString = DateTime;
        // Fixed offsets expect a yyyy/MM/dd HH:mm:ss-style string with two-digit fields and
        // single-character separators; second takes everything from index 17 on, and a string
        // shorter than 17 characters throws StringIndexOutOfBoundsException.
        year = DateTime.substring(0, 4);

        month = DateTime.substring(5, 7);

        day = DateTime.substring(8, 10);

        hour = DateTime.substring(11, 13);

        minute = DateTime.substring(14, 16);

        second = DateTime.substring(17);
    }

    public static Date getDate(String date) {
        StringBuffer str = new StringBuffer();
        // Expects compact yyyyMMdd input and inserts slashes after the fourth and sixth
        // characters, so eight digits become yyyy/MM/dd before string2Date parses them; null comes
        // back if that parse fails.
        str.append(date.substring(0, 4));
        str.append(DIVIDE_MARK);
        str.append(date.substring(4, 6));
        str.append(DIVIDE_MARK);
        str.append(date.substring(6));
        return string2Date(str.toString());
    }

    public static void setDate(String date) {
        // Splits a slash date into three parts and passes each through StringUtil before storing;
        // hour, minute and second keep whatever an earlier setDateTime stored, and fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        String[] dates = date.split(DIVIDE_MARK);
        year = StringUtil.toFourth(dates[0]);
        month = StringUtil.toDouble(dates[1]);
        day = StringUtil.toDouble(dates[2]);
    }

    /**
     * 获取当前时间"yyyy/MM/dd HH:mm:ss"
     */
    public static String getNowTime() {
        Calendar calendar = Calendar.getInstance();
        return UINT_DATETIME_FORMAT.format(calendar.getTime());
    }

    /**
     * 获取log文件的统一格式时间格式
     */
    public static String getFormattedLogDate() {
        return DATETIME_FORMAT_DASH.format(new Date());
    }

    /**
     * 获取date在当前日期day_number天前/后的日期
     */
    public static String getNextDay(Date date, int day_number) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into month and year, so crossing a year end works; a negative
        // day_number moves backward.
        calendar.add(Calendar.DAY_OF_YEAR, day_number);
        return UINT_DATE_FORMAT.format(calendar.getTime());
    }

    /**
     * 获取指定日期为星期几
     */
    public static String getWeekOfDay(String date) {
        String Week = "";
        String[] weekDays = {"（周日）", "（周一）", "（周二）", "（周三）", "（周四）", "（周五）", "（周六）"};
        Calendar calendar = Calendar.getInstance();
        Date date_next = null;
        try {
            date_next = dateFormater_yyyyMMdd.get().parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If the parse above failed, date_next is still null and setTime throws here.
        calendar.setTime(date_next);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // from Sunday: Wednesday gives 4, index 3, the Wednesday label.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) w = 0;
        Week = weekDays[w];
        return Week;
    }

    public static String DateToString(Date d) {
        return dateFormater_yyyyMMdd.get().format(d);
    }

    /**
     * Gives each thread its own yyyy/MM/dd formatter fixed at GMT+8, used by getWeekOfDay and
     * DateToString.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormater_yyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORAMT_STRING);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return sdf;
        }
    };

    /**
     * 获取最近n个月的的月份
     * format 日期格式，yyyyMM/yyyy/MM
     */
    public static String getLastNumMonth(int n, String format) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moves back n months from now; Calendar clamps the day to the target month's length, so
        // the 31st minus one month into a 30-day month lands on the 30th. A new formatter is built
        // from the caller's pattern on each call, and an invalid pattern throws
        // IllegalArgumentException.
        calendar.add(Calendar.MONTH, -n);
        Date back = calendar.getTime();
        String monthDays = new SimpleDateFormat(format).format(back);
        return monthDays;
    }

    /**
     * 获取当月的月份
     * format 日期格式，yyyyMM/yyyy/MM
     */
    public static String getCurrentMonth(String format) {
        Date date = new Date();
        String currentTime = new SimpleDateFormat(format).format(date);
        return currentTime;
    }

    /**
     * 获取前n个周的开始到结束时间
     */
    public static String getLastNumWeek(int weekNum, String format) {
        StringBuilder weekDays = new StringBuilder();
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Converts DAY_OF_WEEK to a Monday-based number, Monday 1 through Sunday 7, so 1 - x is
        // the offset back to this week's Monday.
        int x = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (x == 0) {
            x = 7;
        }
        // Example: on a Wednesday x is 3, and weekNum 2 gives -14 - 2 = -16 days, the Monday two
        // weeks earlier; adding 6 then reaches that week's Sunday, and the result reads start,
        // space, dash, end.
        cal.add(Calendar.DATE, -weekNum * 7 + (1 - x)); // 回到本周一再往前推n个周
        SimpleDateFormat df = new SimpleDateFormat(format);
        weekDays.append(df.format(cal.getTime()));
        weekDays.append(" ");
        weekDays.append("-");
        cal.add(Calendar.DATE, 6);
        weekDays.append(df.format(cal.getTime()));
        return weekDays.toString();
    }

    /**
     * 获取前3周开始时间
     */
    public static String getStartWeek(String format) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int x = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (x == 0) {
            x = 7;
        }
        // This week's Monday minus 21 days: on a Sunday x is 7, so the offset is 1 - 7 - 21 = -27.
        cal.add(Calendar.DATE, 1 - x - 21); // 回到本周一再往前推3周
        SimpleDateFormat df = new SimpleDateFormat(format);
        String currentTime = df.format(cal.getTime());
        return currentTime;
    }

    /**
     * 获取当前周的开始日期到今天
     */
    public static String getCurrentWeek(String format) {
        StringBuilder weekDays = new StringBuilder();
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int x = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (x == 0) {
            x = 7;
        }
        cal.add(Calendar.DATE, 1 - x); // 回到本周一
        SimpleDateFormat df = new SimpleDateFormat(format);
        weekDays.append(df.format(cal.getTime()));
        weekDays.append(" ");
        weekDays.append("-");
        // Resets to the current instant so the range ends today rather than on Sunday.
        cal.setTime(date);
        weekDays.append(df.format(cal.getTime()));
        return weekDays.toString();
    }

    /**
     * 获取当前周的周一日期
     */
    public static String getEndWeek(String format) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int x = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (x == 0) {
            x = 7;
        }
        // Returns this week's Monday, using the same offset as the start of getCurrentWeek.
        cal.add(Calendar.DATE, 1 - x); // 回到本周一
        SimpleDateFormat df = new SimpleDateFormat(format);
        String currentTime = df.format(cal.getTime());
        return currentTime;
    }
}
