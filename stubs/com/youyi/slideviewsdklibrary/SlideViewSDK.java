// Stand-in for the maker's slideviewsdklibrary SlideViewSDK: an edge-handle overlay whose swipe opens the app's slide menu.
package com.youyi.slideviewsdklibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Settings (SharedPreferences "slide_view_sdk"): alpha 0-100 (%), width in dp, height and top in % of
 * the screen height, left edge (else right), vibrate, hide time in ms (the handle turns transparent that
 * long after its last touch; 0 or less: never). A tap or a horizontal swipe on the handle reports
 * OnSlideViewListener.result(show): true for a tap or a swipe towards the screen, false for a swipe
 * back towards the edge.
 */
public class SlideViewSDK {
    private static final String SP = "slide_view_sdk";
    private static final int HANDLE_COLOR = Color.parseColor("#2196F3");
    private static Context mContext;
    private static View mHandle;
    private static WindowManager.LayoutParams mParams;
    private static OnSlideViewListener mListener;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mHandle != null) {
                mHandle.setAlpha(0f);
            }
        }
    };

    public interface OnSlideViewListener {
        void result(boolean show);
    }

    public static void setOnSlideViewListener(OnSlideViewListener listener) {
        mListener = listener;
    }

    /**
     * Adds the handle (once) at the stored edge and size.
     */
    public static void createView(Context context) {
        if (mHandle != null && mContext == context.getApplicationContext()) {
            return;
        }
        destroy();
        mContext = context.getApplicationContext();
        View handle = new View(mContext);
        handle.setBackgroundColor(HANDLE_COLOR);
        handle.setOnTouchListener(new HandleTouch());
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(true);
            }
        });
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams = new WindowManager.LayoutParams(1, 1, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        applySettings(handle, mParams);
        try {
            wm().addView(handle, mParams);
            mHandle = handle;
            scheduleHide();
        } catch (RuntimeException e) {
            // 没有悬浮窗权限
            e.printStackTrace();
        }
    }

    public static void destroy() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mHandle != null) {
            try {
                wm().removeView(mHandle);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mHandle = null;
        }
    }

    // ---------------- settings ----------------

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    public static int getSlidViewAlpha(Context context) {
        return sp(context).getInt("alpha", 60);
    }

    public static int getSlidViewWidth(Context context) {
        return sp(context).getInt("width", 12);
    }

    public static int getSlidViewHeight(Context context) {
        return sp(context).getInt("height", 30);
    }

    public static int getSlidViewTop(Context context) {
        return sp(context).getInt("top", 30);
    }

    public static int getSlidViewHideTime(Context context) {
        return sp(context).getInt("hideTime", 5000);
    }

    public static void setSlidViewHideTime(Context context, int ms) {
        sp(context).edit().putInt("hideTime", ms).apply();
        scheduleHide();
    }

    public static boolean getVibrary(Context context) {
        return sp(context).getBoolean("vibrate", true);
    }

    public static void setVibrary(Context context, boolean vibrate) {
        sp(context).edit().putBoolean("vibrate", vibrate).apply();
    }

    public static boolean getLeftSlide(Context context) {
        return sp(context).getBoolean("left", false);
    }

    public static void setLeftSlide(Context context, boolean left) {
        sp(context).edit().putBoolean("left", left).apply();
        refresh();
    }

    public static void updateAlpha(Context context, int alpha) {
        sp(context).edit().putInt("alpha", alpha).apply();
        refresh();
    }

    public static void updateWidth(Context context, int widthDp) {
        sp(context).edit().putInt("width", widthDp).apply();
        refresh();
    }

    public static void updateHeight(Context context, int heightPercent) {
        sp(context).edit().putInt("height", heightPercent).apply();
        refresh();
    }

    public static void updateTop(Context context, int topPercent) {
        sp(context).edit().putInt("top", topPercent).apply();
        refresh();
    }

    // ---------------- live handle ----------------

    private static WindowManager wm() {
        return (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private static void applySettings(View handle, WindowManager.LayoutParams params) {
        float density = mContext.getResources().getDisplayMetrics().density;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        params.gravity = Gravity.TOP | (getLeftSlide(mContext) ? Gravity.LEFT : Gravity.RIGHT);
        params.x = 0;
        params.width = Math.max(1, (int) (getSlidViewWidth(mContext) * density));
        params.height = Math.max(1, screenHeight * getSlidViewHeight(mContext) / 100);
        params.y = screenHeight * getSlidViewTop(mContext) / 100;
        handle.setAlpha(getSlidViewAlpha(mContext) / 100f);
    }

    private static void refresh() {
        if (mHandle == null) {
            return;
        }
        applySettings(mHandle, mParams);
        try {
            wm().updateViewLayout(mHandle, mParams);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        scheduleHide();
    }

    private static void scheduleHide() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mHandle != null && mContext != null && getSlidViewHideTime(mContext) > 0) {
            mHandler.postDelayed(mHideRunnable, getSlidViewHideTime(mContext));
        }
    }

    private static void report(boolean show) {
        if (getVibrary(mContext)) {
            try {
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(40);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        if (mListener != null) {
            mListener.result(show);
        }
    }

    private static class HandleTouch implements View.OnTouchListener {
        private float mDownX, mDownY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    v.setAlpha(getSlidViewAlpha(mContext) / 100f);
                    mHandler.removeCallbacks(mHideRunnable);
                    return true;
                case MotionEvent.ACTION_UP:
                    float dx = event.getRawX() - mDownX;
                    float dy = event.getRawY() - mDownY;
                    int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                    if (Math.abs(dx) > slop && Math.abs(dx) >= Math.abs(dy)) {
                        boolean inward = getLeftSlide(mContext) ? dx > 0 : dx < 0;
                        report(inward);
                    } else if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                        v.performClick();
                    }
                    scheduleHide();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    scheduleHide();
                    return true;
            }
            return false;
        }
    }
}
