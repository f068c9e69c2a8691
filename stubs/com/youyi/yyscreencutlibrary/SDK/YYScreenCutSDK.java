// Stand-in for the maker's yyscreencutlibrary YYScreenCutSDK (screen capture: a device). Captures what
// this app can draw: the resumed activity's window; with none known, a blank (white) screen-size bitmap.
package com.youyi.yyscreencutlibrary.SDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The resumed activity is followed through ActivityLifecycleCallbacks registered on the first call, so
 * a capture before any activity resumed after that call gets the blank bitmap.
 */
public class YYScreenCutSDK {
    private static final YYScreenCutSDK sInstance = new YYScreenCutSDK();
    private Application mRegistered;
    private Activity mResumed;

    public interface OnCutListener {
        void result(boolean success, Bitmap bitmap);
    }

    public static YYScreenCutSDK getInstance() {
        return sInstance;
    }

    public void cutFull(Context context, OnCutListener listener) {
        Bitmap screen = capture(context);
        listener.result(screen != null, screen);
    }

    /**
     * @param rect the area to keep (an android.graphics.Rect in screen pixels); null stands for the
     *             user's drag, which here keeps the whole screen
     */
    public void cutRect(Context context, Object rect, OnCutListener listener) {
        Bitmap screen = capture(context);
        if (screen != null && rect instanceof Rect) {
            Rect area = new Rect((Rect) rect);
            if (area.intersect(0, 0, screen.getWidth(), screen.getHeight()) && !area.isEmpty()) {
                screen = Bitmap.createBitmap(screen, area.left, area.top, area.width(), area.height());
            }
        }
        listener.result(screen != null, screen);
    }

    private Bitmap capture(Context context) {
        register(context);
        try {
            if (mResumed != null) {
                View decor = mResumed.getWindow().getDecorView();
                if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                    decor.draw(new Canvas(bitmap));
                    return bitmap;
                }
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Bitmap blank = Bitmap.createBitmap(Math.max(1, dm.widthPixels), Math.max(1, dm.heightPixels), Bitmap.Config.ARGB_8888);
            blank.eraseColor(Color.WHITE);
            return blank;
        } catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private void register(Context context) {
        Context app = context.getApplicationContext();
        if (app == mRegistered || !(app instanceof Application)) {
            return;
        }
        mRegistered = (Application) app;
        mResumed = null;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mResumed = activity;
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
                if (mResumed == activity) {
                    mResumed = null;
                }
            }
        });
    }
}
