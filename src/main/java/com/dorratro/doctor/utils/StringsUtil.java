/*
 * Static helpers for turning the current time, or a given date or time string, into fixed display
 * formats, and for the app version, text truncation, price text sizing and file name splitting.
 * Each method builds its own SimpleDateFormat per call and keeps no state.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringsUtil {

	/**
	 * 格式化，返回yyyy-MM-dd HH:mm日期时间格式
	 *
	 * @return yyyy-MM-dd HH:mm
	 */
	public static String formatYYMMDD() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		return format.format(date);
	}
	/**
	 * 按指定格式格式化当前时间
	 * @param date 日期格式字符串
	 * @return 格式化后的当前时间
	 */
	public static String formatYYMMDD(String date) {
		Date date2 = new Date(System.currentTimeMillis());
		// The pattern comes from the caller. SimpleDateFormat throws IllegalArgumentException for
		// an invalid pattern, and nothing here catches it.
		SimpleDateFormat format = new SimpleDateFormat(date, Locale.getDefault());
		return format.format(date2);
	}


	/**
	 * 格式化，返回yyyy年MM月dd日HH:mm日期时间格式
	 *
	 * @return yyyy年MM月dd日HH:mm
	 */
	public static String formatYYMMDD2() {
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat back = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.getDefault());
		return back.format(nowTime);
	}

	public static String formatYYMMDD3() {
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat back = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
		return back.format(nowTime);
	}

	public static String formatYYMMDD4() {
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		return format.format(nowTime);
	}
	/**
	 * 格式化，返回yyyy-MM-dd日期格式
	 */
	public static String getTimeYm(Date date) {
		// date.getTime() runs before formatting, so a null date throws here rather than inside
		// format.
		Log.d("getTime()", "choice date millis: " + date.getTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * 格式化，返回yyyy年MM月日期格式
	 */
	public static String getTimeYYMM(Date date) {
		Log.d("getTime()", "choice date millis: " + date.getTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
		return format.format(date);
	}

	/**
	 * 格式化，返回yyyy-MM日期格式
	 */
	public static String getTimeY_m(Date date) {
		Log.d("getTime()", "choice date millis: " + date.getTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		return format.format(date);
	}

	/**
	 * 将yyyy-MM-dd HH:mm:ss格式的时间转换为MM.dd日期格式
	 */
	public static String getTimeM_p_d(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// A string that does not fit the pattern returns "" instead of throwing. Only the
			// month and day of the parsed value survive in the output.
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat("MM.dd");
		return format.format(date);
	}

	/**
	 * 格式化，返回yyyy.MM.dd日期格式
	 */
	public static String getTimY_M_p_d(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// Uses the same parse rules as getTimeM_p_d, but also keeps the year in dot form.
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		return format.format(date);
	}

	/**
	 * 获取version name，获取失败时返回""
	 */
	public static String getVersionName(Context context) {
		try {
			// Catching Exception turns any lookup failure, such as a missing package, into "".
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pi.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 字符串过长时做省略处理，以便手机正常显示。
	 * @param origin 原始字符串
	 * @param length 处理后，字符串的最大长度。
	 * @return origin长度大于length时，返回前length个字符+"..."；否则返回origin本身。
	 */
	public static String subStrEllipsis(String origin, int length){
		String newStr =  origin;
		// For example, ("abcdef", 3) gives "abc...", so the result can be up to length + 3
		// characters long. A null origin or a negative length throws.
		if(origin.length()>length){
			newStr = origin.substring(0,length)+"...";
		}
		return newStr;
	}

	/**
	 * 将小数点及之后的部分缩小为0.67倍字号
	 */
	public static SpannableString changPriceTextSize(String text){
		SpannableString tv = new SpannableString(text);
		// Only the first dot counts. For "12.50" the span runs from index 2 to 5 and shrinks
		// ".50", while text without a dot is returned unchanged.
		if (text.contains(".")){
			tv.setSpan(new RelativeSizeSpan(0.67f), text.indexOf("."),
					text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return tv;
	}


	/**
	 * 判断文件是否为图片文件
	 */
	public static boolean isImageFile(String fileName){
		if (TextUtils.isEmpty(fileName)) return false;
		String name = fileName.toLowerCase();
		// Only the trailing letters are compared after lowercasing, so "a.JPG" matches and no dot
		// is required before the suffix.
		return (name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("png")) ? true : false;
	}

	/**
	 * 获取文件名
	 * @param fileName 文件全名 xxxx.jpg
	 */
	public static String getFileName(String fileName){
		int end = fileName.lastIndexOf('.');
		// A dot in the last position, or no dot at all, gives "". For "a.b.jpg" the result is
		// "a.b", and for ".jpg" it is the empty prefix.
		if (end >= 0 && end < fileName.length() - 1){
			return fileName.substring(0, end);
		}else{
			return "";
		}
	}

	/**
	 * 获取文件后缀名 不包含.
	 */
	public static String getFileExtensionName(String fileName){
		int start = fileName.lastIndexOf('.');
		// The text after the last dot is returned, so "a.tar.gz" gives "gz". A trailing dot or a
		// missing dot gives "".
		if (start >= 0 && start < fileName.length() -1){
			return fileName.substring(start + 1);
		}else{
			return "";
		}
	}
}
