// Stand-in for the maker's yypermissionlibrary YYPerUtils: checks and opens the real grants (overlay, usage access, runtime, write settings).
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime requests: when a permission is missing and an Activity is at hand (the given context, or the
 * resumed one), the tip is shown first (取消 reports false), then Activity.requestPermissions runs and
 * the result is re-checked and reported when that Activity resumes again (after the system dialog).
 * Without an Activity the current state is reported at once.
 */
public class YYPerUtils {
    private static final int REQUEST_CODE = 0x5950;
    private static Context mContext;
    private static Activity mResumed;
    private static Pending mPending;

    private static class Pending {
        Activity activity;
        Context context;
        String[] permissions;
        OnPerListener listener;
    }

    public static void initContext(Context context) {
        if (mContext == context.getApplicationContext()) {
            return;
        }
        mContext = context.getApplicationContext();
        mResumed = null;
        mPending = null;
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    mResumed = activity;
                    if (mPending != null && mPending.activity == activity) {
                        Pending pending = mPending;
                        mPending = null;
                        report(pending.context, pending.permissions, pending.listener);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (mResumed == activity) {
                        mResumed = null;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (mPending != null && mPending.activity == activity) {
                        Pending pending = mPending;
                        mPending = null;
                        report(pending.context, pending.permissions, pending.listener);
                    }
                }
            });
        }
    }

    // ---------------- 悬浮窗 ----------------

    public static boolean hasOp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(ctx());
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ctx().getPackageName()));
        start(intent);
    }

    // ---------------- 使用情况访问 ----------------

    public static boolean hasAPPUse(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            } else {
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            }
            if (mode == AppOpsManager.MODE_DEFAULT) {
                return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void openAPPUse(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---------------- 后台弹出界面 ----------------

    /**
     * MIUI keeps its own "pop up from background" op (10021); elsewhere, from Android 10 on, an app may
     * start activities from the background when it holds the overlay grant.
     */
    public static boolean hasBgOp() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                AppOpsManager appOps = (AppOpsManager) ctx().getSystemService(Context.APP_OPS_SERVICE);
                Method checkOpNoThrow = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                int mode = (Integer) checkOpNoThrow.invoke(appOps, 10021, Process.myUid(), ctx().getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return hasOp();
    }

    /**
     * Vendor permission pages differ; MIUI has its permission editor, everywhere else the app details page.
     */
    public static void gotoSettingByPackName(Context context, String packName) {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            Intent miui = new Intent("miui.intent.action.APP_PERM_EDITOR");
            miui.putExtra("extra_pkgname", packName);
            miui.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (miui.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(miui);
                return;
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---------------- 修改系统设置 ----------------

    public static boolean hasSystemSetting() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.System.canWrite(ctx());
    }

    // ---------------- 运行时权限 ----------------

    public static boolean hasSD() {
        return missing(ctx(), sdPermissions()).isEmpty();
    }

    public static void sd(OnPerListener listener) {
        request(ctx(), null, sdPermissions(), listener);
    }

    public static void sdThree(Context context, String tip, OnPerListener listener) {
        request(context, tip, sdPermissions(), listener);
    }

    public static void sdMIThree(Context context, String tip, OnPerListener listener) {
        request(context, tip, imagePermissions(), listener);
    }

    public static void image(OnPerListener listener) {
        request(ctx(), null, imagePermissions(), listener);
    }

    public static void image(Context context, String tip, OnPerListener listener) {
        request(context, tip, imagePermissions(), listener);
    }

    public static void cameraThree(Context context, String tip, OnPerListener listener) {
        request(context, tip, new String[]{Manifest.permission.CAMERA}, listener);
    }

    public static void callThree(Context context, String tip, OnPerListener listener) {
        request(context, tip, new String[]{Manifest.permission.CALL_PHONE}, listener);
    }

    private static String[] sdPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static String[] imagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    private static void report(Context context, String[] permissions, OnPerListener listener) {
        List<String> list = missing(context, permissions);
        if (listener != null) {
            listener.result(list.isEmpty(), TextUtils.join(",", list));
        }
    }

    private static void request(Context context, String tip, String[] permissions, final OnPerListener listener) {
        if (context == null) {
            context = ctx();
        }
        final List<String> list = missing(context, permissions);
        final Activity activity = context instanceof Activity ? (Activity) context : mResumed;
        if (list.isEmpty() || activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report(context, permissions, listener);
            return;
        }
        final Pending pending = new Pending();
        pending.activity = activity;
        pending.context = context.getApplicationContext();
        pending.permissions = permissions;
        pending.listener = listener;
        if (TextUtils.isEmpty(tip)) {
            ask(pending, list);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(tip)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.result(false, TextUtils.join(",", list));
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask(pending, list);
                    }
                })
                .show();
    }

    private static void ask(Pending pending, List<String> list) {
        mPending = pending;
        pending.activity.requestPermissions(list.toArray(new String[list.size()]), REQUEST_CODE);
    }

    private static Context ctx() {
        if (mContext == null) {
            throw new IllegalStateException("YYPerUtils.initContext(context) has not been called");
        }
        return mContext;
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            gotoSettingByPackName(ctx(), ctx().getPackageName());
        }
    }
}
