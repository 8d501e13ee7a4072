/*
 * Formats a date relative to now, in Chinese. The base pattern yields three space-separated parts
 * (year, month-day, time), and format() rebuilds them into today with a time, 昨天 or 前天 with a
 * part-of-day word, a weekday name, a month-day, or a full date with the year. The result is then
 * passed through the wrapping pattern mFormat.
 */
package com.dorratro.doctor.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DynamicTimeFormat extends SimpleDateFormat {
    private static Locale locale=Locale.CHINA;
    private static String[] weeks=new String[]{"周日","周一","周二","周三","周四","周五","周六"};
    /**
     * Only moments[0] is read.
     */
    private static String[] moments=new String[]{"今天","今天","今天","今天","今天"};


    /**
     * Indexed by hour/6+1, so hours 0–5 give 凌晨, 6–11 早上, 12–17 下午 and 18–23 晚上. Hour 12 alone is
     * caught first and gets 中午.
     */
    private static String[] moments1=new String[]{"中午","凌晨","早上","下午","晚上"};//<6,<12,<18


    private String mFormat="%s";

    public DynamicTimeFormat(){
        // Builds the pattern "yyyy年 M月d日 HH:mm" with the plain "%s" wrapper.
        this("%s","yyyy年","M月d日","HH:mm");
    }

    public DynamicTimeFormat(String formatYear,String formatMonth,String formatDay){
        super(String.format(locale,"%s %s %s", formatYear, formatMonth, formatDay), locale);
    }

    public DynamicTimeFormat(String format){
        this();
        mFormat=format;
    }

    public DynamicTimeFormat(String format,String formatYear,String formatMonth,String formatDay){
        this(formatYear,formatMonth,formatDay);
        mFormat=format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        StringBuffer result = super.format(date, toAppendTo, pos);
        // Reads the inherited calendar field, which super.format has just set to the date being
        // formatted. It must be read before the local declaration below hides that name.
        Calendar posCalendar = calendar;//date值
        Calendar calendar = Calendar.getInstance();//现在
        // This needs a pattern with exactly three space-separated parts, because split[2] is read
        // unconditionally.
        String[] split = result.toString().split(" ");//分割成年月日 星期、年、时间
        int hour = posCalendar.get(Calendar.HOUR_OF_DAY);

        String word=hour==12?moments1[0]:moments1[hour/6+1];
        String moment=word+" "+ split[2];//星期、年、时间
        String moment1=split[1]+" "+moment;//年、月、日
        String moment2=split[0]+""+moment1;//年、月、日
        // This clears everything, including any text that was already in toAppendTo.
        result.delete(0,result.length());

        boolean isSameYear=calendar.get(Calendar.YEAR)==posCalendar.get(Calendar.YEAR);
        if(isSameYear){
            if(calendar.get(Calendar.MONTH)==posCalendar.get(Calendar.MONTH)){
                // Compares the day of month within one month. For example, if today is the 15th
                // and the date is the 12th, the difference is 3. Negative differences, meaning
                // future days, fall to the default and show the month-day.
                switch(calendar.get(Calendar.DAY_OF_MONTH)-posCalendar.get(Calendar.DAY_OF_MONTH)){
                    case 0:
                        result.append(moments[0]).append(' ').append(split[2]);
                        break;
                    case 1:
                        result.append("昨天 ").append(moment);
                        break;
                    case 2:
                        result.append("前天 ").append(moment);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        if(posCalendar.get(Calendar.WEEK_OF_MONTH)==calendar.get(Calendar.WEEK_OF_MONTH)){
                        // DAY_OF_WEEK 1 is Sunday. Other days index weeks by DAY_OF_WEEK-1, so
                        // Wednesday (4) gives 周三.
                        if(posCalendar.get(Calendar.DAY_OF_WEEK)!=1){
                            result.append(weeks[posCalendar.get(Calendar.DAY_OF_WEEK)-1]).append(' ').append(moment);
                        }else{//周日
                            result.append(moment1);
                        }
                        }else result.append(moment1);
                        break;
                    default:
                        result.append(moment1);
                        break;
                }
            }else{
                result.append(moment1);
            }
        }else{
            result.append(moment2);
        }
        int length=result.length();
        // Appends the wrapped copy, then deletes the first length characters so only that copy
        // remains. With the default "%s", the text comes out unchanged.
        result.append(String.format(locale,mFormat, result.toString()));//format
        result.delete(0,length);
        return result;
    }
}
