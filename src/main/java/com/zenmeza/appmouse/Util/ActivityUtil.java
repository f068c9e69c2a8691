package com.zenmeza.appmouse.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class ActivityUtil {

    /**
     * Starts the given activity. A context that is not an Activity (the application, a service)
     * needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void skipActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
