package com.zenmeza.appmouse.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 时间与编号
 */
public class TimeUtils {
    private static final Random RANDOM = new Random();
    private static long sLastMillis;

    /**
     * A unique, time-ordered ID such as "20240501123045123" + 3 random digits (20 digits), used
     * for note IDs and file names. Two calls in one process never get the same millisecond.
     */
    public static synchronized String createID() {
        long now = System.currentTimeMillis();
        // A clock step back, or a second call in the same millisecond, moves on by 1 ms. The
        // 17-digit time part therefore never repeats in this process.
        if (now <= sLastMillis) {
            now = sLastMillis + 1;
        }
        sLastMillis = now;
        // %03d pads to three digits, e.g. 7 gives "007", so the ID is always 20 digits.
        return format("yyyyMMddHHmmssSSS", new Date(now)) + String.format(Locale.US, "%03d", RANDOM.nextInt(1000));
    }

    /**
     * 微信订单号: "wx" + createID()
     */
    public static String createWxPayID() {
        return "wx" + createID();
    }

    /**
     * 支付宝订单号: "zfb" + createID()
     */
    public static String createZfbPayID() {
        return "zfb" + createID();
    }

    /**
     * Today as yyyy-MM-dd: the key of the daily OCR counter.
     */
    public static String getAlarmTimeDay() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /**
     * A note's time: yyyy-MM-dd HH:mm, shown under the note and matched by the note search.
     */
    public static String getDay() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. The time
        // zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
