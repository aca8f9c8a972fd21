/*
 * Formats the current wall-clock time into several fixed string patterns. Each method builds a
 * fresh SimpleDateFormat on every call, so no formatter state is shared between calls.
 */
package com.syvolin.pinyin.PYUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    //获取当前日期
    public static String getTime() {   //"2008年07月27日"
        long time = (new Date()).getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return format.format(time);
    }

    //获取当前滴答值(到秒级)
    public static String createID() {   //"20080727103233"
        long time = (new Date()).getTime();
        // Fourteen digits with second resolution, so two calls within the same second return equal
        // strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return format.format(time);
    }

    //获取当前时间HH:mm
    public static String getTimeTwo() {
        long time = (new Date()).getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd.HH:mm:ss", Locale.getDefault());
        // The date part plus its trailing dot fills characters 0 to 10, so substring(11, 16) keeps
        // exactly the HH:mm part.
        return format.format(time).substring(11, 16);
    }

    //获取当前日期和时间
    public static String getTimeThree() {   //"2008年07月27日10时32分55秒"
        long time = (new Date()).getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.getDefault());
        return format.format(time);
    }

    //获取当前日期和时间
    public static String getCurrentTime() {//"2017-08-18 13:06:00"
        // No locale argument is passed here, so the default locale applies implicitly.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
