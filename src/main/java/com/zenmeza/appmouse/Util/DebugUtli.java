package com.zenmeza.appmouse.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 是否测试版本
 */
public class DebugUtli {

    /**
     * True for a debuggable build (ApplicationInfo.FLAG_DEBUGGABLE, set by a debug build).
     */
    public static boolean isDebugVersion(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
