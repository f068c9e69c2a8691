package com.zenmeza.appmouse.Util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.zenmeza.appmouse.Bean.AppBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Installed apps through the PackageManager, as the app's own AppBean.
 */
public class ApplicationInfoUtil {

    /**
     * The bean of an installed package, or null when it is not installed.
     */
    public static AppBean findAppBean(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return toBean(pm, info);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The launcher icon of an installed package, or null when it is not installed.
     */
    public static Drawable findAppIcon(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every app with a launcher entry (MAIN/LAUNCHER), one bean per package, without this app
     * itself. Slow on a phone with many apps: call it off the main thread.
     */
    public static List<AppBean> getAllApp(Context context) {
        List<AppBean> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        Set<String> packs = new LinkedHashSet<>();
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null) {
                packs.add(info.activityInfo.packageName);
            }
        }
        packs.remove(context.getPackageName());
        for (String pack : packs) {
            AppBean bean = findAppBean(context, pack);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    @SuppressWarnings("deprecation")
    private static AppBean toBean(PackageManager pm, PackageInfo info) {
        String appName = info.packageName;
        Drawable icon = null;
        if (info.applicationInfo != null) {
            CharSequence label = info.applicationInfo.loadLabel(pm);
            if (label != null) {
                appName = label.toString();
            }
            icon = info.applicationInfo.loadIcon(pm);
        }
        return new AppBean(appName, info.packageName, info.versionName, info.versionCode, icon);
    }
}
