/*
 * Logs debug text through Log.d, turning a null message into "null".
 */
package com.zenmeza.appmouse.Util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
