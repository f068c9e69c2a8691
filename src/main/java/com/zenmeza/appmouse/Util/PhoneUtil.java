package com.zenmeza.appmouse.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenmeza.appmouse.AD.MyApp;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息
 */
public class PhoneUtil {
    private static final String KEY_DEVICE_ID = "PhoneUtil_deviceID";
    // 部分模拟器/旧机型共用的错误 ANDROID_ID
    private static final String BAD_ANDROID_ID = "9774d56d683cc5c5";

    /**
     * A stable device ID used as the account ID: Settings.Secure.ANDROID_ID, or, where that is
     * missing, a UUID (without dashes) made once and kept in the DataUtil prefs.
     */
    public static String getIMEI(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty ID or the shared bad ID would put many devices on one account, so both fall
        // through to the stored UUID.
        if (!TextUtils.isEmpty(id) && !BAD_ANDROID_ID.equals(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(DataUtil.SP_NAME, Context.MODE_PRIVATE);
        // Read, create and write happen under one lock, so two first calls in this process cannot
        // store different UUIDs.
        synchronized (PhoneUtil.class) {
            id = sp.getString(KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                // UUID.toString() gives 36 characters; removing the 4 dashes leaves 32 hex
                // characters.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY_DEVICE_ID, id).commit();
            }
        }
        return id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Android version name, e.g. "14".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * This app's versionName, "" when unknown.
     */
    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The maker in lower case ("xiaomi", "huawei", ...), compared with "xiaomi" by the home tab.
     */
    public static String getPhoneCompany() {
        String maker = Build.MANUFACTURER;
        // Locale.ROOT keeps the lower-casing the same in every device language; Turkish, for
        // example, would turn "I" into a dotless i.
        return maker == null ? "" : maker.toLowerCase(Locale.ROOT);
    }
}
