// Stand-in for the maker's yyviewsdklibrary ToastUtil: short Toasts, shown on the main thread from any thread.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
    private static final String TAG = "ToastUtil";
    private static Context mContext;

    /**
     * Called by YYSDK.init with the application context.
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void err(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void normal(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        final Context context = mContext;
        if (context == null) {
            Log.w(TAG, "not initialised, toast dropped: " + msg);
            return;
        }
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showToast);
        }
    }
}
