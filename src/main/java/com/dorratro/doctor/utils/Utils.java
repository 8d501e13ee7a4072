/*
 * These are static helpers grouped by topic. The date helpers rest on the private format and parse
 * methods: parse turns null or malformed text into null, and the public methods then fall back to
 * today, 0 or "" instead of throwing. The number helpers use isNum as their gate, so text that
 * Double cannot read passes through unchanged. The bitmap, file and network helpers block on I/O
 * and leave the choice of thread to the caller.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Grab-bag of the app's helpers: dates as "yyyy-MM-dd" strings, number formatting, masking of
 * personal data, input checks, bitmaps/QR codes and the keyboard.
 */
public class Utils {

    private static final String DAY = "yyyy-MM-dd";
    /**
     * The array is indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as
     * 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is created on each call because the class is not thread-safe, so
        // calls from different threads stay independent.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static String day(Calendar c) {
        return format(DAY, c.getTime());
    }

    // ---- keyboard, sizes -------------------------------------------------------------------

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5 px and becomes 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    // ---- current date ----------------------------------------------------------------------

    public static String getCurrentDate() {
        return format(DAY, new Date());
    }

    public static String getCurrentDateWithHms() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static String getCurrentDateYear() {
        return format("yyyy", new Date());
    }

    public static String getCurrentDateMonth() {
        return format("MM", new Date());
    }

    public static String getCurrentDateDay() {
        return format("dd", new Date());
    }

    public static String getCurrentDateYearMonth() {
        return format("yyyy-MM", new Date());
    }

    // ---- parts of a "yyyy-MM-dd..." string -------------------------------------------------

    private static String part(String date, int from, int to) {
        // In "yyyy-MM-dd…" text, 0–4 is the year, 5–7 the month and 8–10 the day. Text too short
        // for the requested end gives "" instead of throwing.
        if (date == null || date.length() < to) {
            return "";
        }
        return date.substring(from, to);
    }

    public static String getDateYear(String date) {
        return part(date, 0, 4);
    }

    public static String getDateMonth(String date) {
        return part(date, 5, 7);
    }

    public static String getDateDay(String date) {
        return part(date, 8, 10);
    }

    public static String getDateYearMonth(String date) {
        return part(date, 0, 7);
    }

    public static String getDateYearMonthDay(String date) {
        // The first 10 characters are kept, which is the date part of "yyyy-MM-dd HH:mm:ss". Text
        // of 10 or fewer characters is returned whole, and null as "".
        return date != null && date.length() > 10 ? date.substring(0, 10) : (date == null ? "" : date);
    }

    public static Calendar getDateStringOfCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        // An unreadable date leaves the calendar at the current moment, so getLastDayOfMonth and
        // getWeekOfDate then answer for today.
        Date d = parse(DAY, date);
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    public static String getLastDayOfMonth(String date) {
        Calendar c = getDateStringOfCalendar(date);
        // getActualMaximum follows the month and year, so February gives 28 or 29.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return day(c);
    }

    public static String getWeekOfDate(String date) {
        return WEEK[getDateStringOfCalendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String dateToWeek(String date) {
        return getWeekOfDate(date);
    }

    public static long dateToTimeStamp(String dateTime) {
        Date d = parse("yyyy-MM-dd HH:mm:ss", dateTime);
        // A result of 0 means the text was not in "yyyy-MM-dd HH:mm:ss" form.
        return d == null ? 0 : d.getTime();
    }

    public static long parseDateToLong(String dateTime) {
        return dateToTimeStamp(dateTime);
    }

    /**
     * "HH:mm" for today, "MM-dd HH:mm" within this year, else "yyyy-MM-dd".
     */
    public static String getFormatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The year is compared first, because an equal DAY_OF_YEAR alone would also match the same
        // day in another year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(DAY, then.getTime());
        }
        if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return format("HH:mm", then.getTime());
        }
        return format("MM-dd HH:mm", then.getTime());
    }

    // ---- weeks (Monday first) --------------------------------------------------------------

    private static String mondayPlusDays(int weeks, int days) {
        Calendar c = Calendar.getInstance();
        // With Monday as the first day, setting DAY_OF_WEEK to Monday stays inside the current
        // week. On a Sunday it moves back six days instead of forward one.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The offset counts days from this week's Monday. For example, (-1, 6) gives last week's
        // Sunday, the day before this Monday.
        c.add(Calendar.DAY_OF_MONTH, weeks * 7 + days);
        return day(c);
    }

    public static String getMondayOfThisWeek() {
        return mondayPlusDays(0, 0);
    }

    public static String getSundayOfThisWeek() {
        return mondayPlusDays(0, 6);
    }

    public static String getLastWeekMonday() {
        return mondayPlusDays(-1, 0);
    }

    public static String getLastWeekSunday() {
        return mondayPlusDays(-1, 6);
    }

    public static String getNextWeekMonday() {
        return mondayPlusDays(1, 0);
    }

    public static String getNextWeekSunday() {
        return mondayPlusDays(1, 6);
    }

    /**
     * Whole years from a "yyyy-MM-dd" birth date to today; "" when the date can't be read.
     */
    public static String getAgeFromBirthTime(String birth) {
        Date d = parse(DAY, birth);
        if (d == null) {
            return "";
        }
        Calendar b = Calendar.getInstance();
        b.setTime(d);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // The year difference drops by one while this year's birthday, compared by day of the
        // year, is still ahead.
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth date after today would give a negative count, which shows as 0.
        return String.valueOf(Math.max(age, 0));
    }

    /**
     * Emits the seconds left (time, time-1 ... 0), one a second, on the main thread.
     */
    public static Observable<Integer> countDown(int time) {
        final int countTime = Math.max(time, 0);
        // interval emits 0, 1, 2… starting at once. map turns each count into the seconds left,
        // and take stops after countTime + 1 values. So countDown(3) emits 3, 2, 1, 0 and
        // completes, and a negative time emits only 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(increase -> countTime - increase.intValue())
                .take(countTime + 1);
    }

    // ---- numbers ---------------------------------------------------------------------------

    public static boolean isNum(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Double.parseDouble trims whitespace and accepts forms such as "1e3", "NaN" and
            // "1.5f".
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isAvailableNum(String text, int min, int max) {
        if (!isNum(text)) {
            return false;
        }
        double v = Double.parseDouble(text);
        // Both bounds are inclusive: "0" passes for min 0, and "100.5" fails for max 100.
        return v >= min && v <= max;
    }

    /**
     * One decimal place ("5" -> "5.0"); text that is not a number is returned as it is.
     */
    public static String getOneDecimalPoint(String num) {
        if (!isNum(num)) {
            return num == null ? "" : num;
        }
        try {
            return new BigDecimal(num).setScale(1, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    public static String getOneDecimalPoint(float num) {
        // Large floats print in exponent form, e.g. "1.0E10". BigDecimal reads that form, and the
        // result is "10000000000.0".
        return getOneDecimalPoint(String.valueOf(num));
    }

    /**
     * At most one decimal place, without a trailing ".0" ("120.0" -> "120", "5.25" -> "5.3").
     */
    /**
     * A number with at most one decimal place, trailing zeros dropped (12.0 -> "12").
     */
    public static String getOneDecimalPointNew(double num) {
        return getOneDecimalPointNew(String.valueOf(num));
    }

    public static String getOneDecimalPointNew(String num) {
        if (!isNum(num)) {
            return num == null ? "" : num;
        }
        BigDecimal v;
        try {
            v = new BigDecimal(num).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros();
        } catch (NumberFormatException e) {
            return num;
        }
        // stripTrailingZeros turns 120.0 into 1.2E+2 with scale −1, and setScale(0) restores
        // "120". A value such as 5.3 keeps scale 1 and prints as is.
        return v.scale() < 0 ? v.setScale(0).toPlainString() : v.toPlainString();
    }

    /**
     * Chart value label: whole numbers without decimals, others with one.
     */
    public static String getNum(float value) {
        // A float equal to its long cast has no fraction. For example, 12.0f gives "12", while
        // 12.25f is rounded to one decimal, giving "12.3".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return getOneDecimalPoint(String.valueOf(value));
    }

    /**
     * A completion rate typed as a percentage, rounded to the whole percent the server takes.
     */
    public static int getRelOneCompleteRate(float rate) {
        // Math.round rounds half up, so 66.5 gives 67 and 66.4 gives 66.
        return Math.round(rate);
    }

    // ---- masking and checks ----------------------------------------------------------------

    /**
     * Keeps the first character of a name and masks the rest: "张三丰" -> "张**".
     */
    public static String nameHide(String name) {
        // Null, empty and one-character names are returned as they are (null as ""), since nothing
        // follows the first character.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name == null ? "" : name;
        }
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        // One asterisk is added per remaining character, so the masked name keeps its length.
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * Masks the middle of a number, keeping the first 3 and last 4 characters when it is long
     * enough (13812345678 -> 138****5678).
     */
    public static String numberHide(String number) {
        // Text under 8 characters is shown whole. From 8 characters on, at least one middle
        // character is masked, e.g. "12345678" gives "123*5678".
        if (TextUtils.isEmpty(number) || number.length() < 8) {
            return number == null ? "" : number;
        }
        StringBuilder sb = new StringBuilder(number.substring(0, 3));
        for (int i = 3; i < number.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(number.length() - 4)).toString();
    }

    public static boolean isTruePhone(String phone) {
        // The check is only for 11 digits starting with 1.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    public static boolean isTrueEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * 18-character resident id: 17 digits and a check character matching the ISO 7064 sum.
     */
    public static boolean isTrueIdCard(String id) {
        if (id == null || !Pattern.matches("^\\d{17}[\\dXx]$", id)) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The first 17 digits are weighted and summed. The sum mod 11 indexes check, and
            // toUpperCase lets an x check character match X.
            sum += (id.charAt(i) - '0') * weight[i];
        }
        return Character.toUpperCase(id.charAt(17)) == check[sum % 11];
    }

    public static boolean isTrueIdCardName(String name) {
        // The name is trimmed and must then be 2 to 20 CJK ideographs or "·".
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5·]{2,20}$", name.trim());
    }

    /**
     * Bank card number: 12 to 19 digits passing the Luhn check.
     */
    public static boolean isTrueBankCard(String card) {
        if (card == null || !Pattern.matches("^\\d{12,19}$", card)) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // Starting from the rightmost digit, every second digit is doubled, and 9 is subtracted
        // from doubled values above 9. For example, in "100000000008" the 8 counts as 8 and the
        // leading 1 doubles to 2. The sum of 10 passes.
        for (int i = card.length() - 1; i >= 0; i--) {
            int d = card.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    // ---- urls, device ----------------------------------------------------------------------

    /**
     * Appends the parameters to the url as a query (after "?" or "&").
     */
    public static String getRqstUrl(String url, Map<String, String> params) {
        if (url == null) {
            url = "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Keys and values are appended as they are, with no encoding, so they must already be
        // valid in a query.
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // A null value is written as the text "null".
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any failure, such as an unknown package, gives "".
            return "";
        }
    }

    /**
     * The device's IPv4 address: the Wi-Fi one when connected, else the first non-loopback one.
     */
    @SuppressWarnings("deprecation")
    public static String getIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.getConnectionInfo() != null && wifi.getConnectionInfo().getIpAddress() != 0) {
            int ip = wifi.getConnectionInfo().getIpAddress();
            // The Wi-Fi address is an int holding the first octet in its lowest byte, so shifting
            // by 0, 8, 16 and 24 gives the dotted order. A value of 0 means no Wi-Fi address, and
            // the interface scan is used instead.
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first non-loopback IPv4 address in interface order wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    // ---- files, bitmaps, QR ----------------------------------------------------------------

    public static boolean isSDState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getAppFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            // When external storage is unavailable, the app's internal files directory is used.
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * File path behind a content or file uri (null when it has none).
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file uri already carries its path.
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Other uris are queried for their DATA column. A provider without that column, or a
        // failing query, gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Decodes a local image file (scaled down to about the screen's width).
     */
    public static Bitmap loadBitmap(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this first pass only fills in the image size.
        BitmapFactory.decodeFile(path, options);
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // The sample size doubles while the decoded width would still be at least the screen
        // width. For example, a 4000 px image on a 1080 px screen goes to sample 2, since 2000 ≥
        // 1080, then stops, since 1000 < 1080. The image is decoded 2000 px wide.
        while (screen > 0 && options.outWidth / (sample * 2) >= screen) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Downloads an image (call off the main thread); null on failure.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds. A timeout is an IOException,
            // so it yields null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                // disconnect runs after the stream closes, whether or not decoding worked.
                conn.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's files and returns its path (null on failure).
     */
    public static String bitmapToFile(Context context, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        // The file goes under getAppFilePath, named img_ plus the current milliseconds.
        File file = new File(getAppFilePath(context), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Encodes content as a QR code of the given size (logo, when given, in the middle) and saves
     * it as a JPEG at filePath; true when written.
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
        if (TextUtils.isEmpty(content) || widthPix <= 0 || heightPix <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps a one-module border around the code instead of the library's
            // wider default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Set modules become opaque black and the rest opaque white, filled row by row
                    // into a width × height array.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                // A bitmap built from a pixel array is immutable, so a mutable copy is needed
                // before the logo can be drawn on it.
                Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(withLogo);
                // The logo is scaled to a fifth of the width and centred. On a 500 × 500 code it
                // is 100 px square at (200, 200).
                int size = widthPix / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
                canvas.drawBitmap(scaled, (widthPix - size) / 2f, (heightPix - size) / 2f, null);
                bitmap = withLogo;
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // The returned flag is compress's own success result.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            return false;
        }
    }
}
