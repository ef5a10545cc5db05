package com.elmevan.wjw.prophetesports.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the server's times, which are Unix seconds sent as text.
 */
public class TimeUtil {

    private static long millis(String seconds) {
        return Long.parseLong(seconds.trim()) * 1000L;
    }

    /**
     * The time in the pattern; text that is not a number is returned unchanged.
     */
    private static String format(String pattern, String seconds) {
        try {
            return new SimpleDateFormat(pattern).format(new Date(millis(seconds)));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss.
     */
    public static String getFormat3(String seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    /**
     * HH:mm, for the match rows of a day.
     */
    public static String getFormat4(String seconds) {
        return format("HH:mm", seconds);
    }

    /**
     * How long ago: 刚刚, N分钟前, N小时前, N天前, then the date.
     */
    public static String getTimeFormatText(String seconds) {
        long time;
        try {
            time = millis(seconds);
        } catch (NumberFormatException e) {
            return seconds;
        }
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
