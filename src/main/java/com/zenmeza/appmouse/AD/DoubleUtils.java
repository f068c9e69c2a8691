package com.zenmeza.appmouse.AD;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zenmeza.appmouse.OCR.LiveWallpaperService;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keep-alive helper: sets this app's live wallpaper (LiveWallpaperService), which keeps the
 * process alive while it shows the user's own wallpaper image saved here.
 */
public class DoubleUtils {
    /**
     * All keys below live in this private preferences file.
     */
    private static final String PREF_NAME = "DoubleUtils";
    private static final String KEY_SHOW_TIP = "showTip";
    private static final String KEY_SAVE_BITMAP = "saveBitmap";
    private static final String SAVE_FILE = "live_wallpaper.png";

    private static final DoubleUtils ourInstance = new DoubleUtils();

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    private DoubleUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * true once the user has accepted the tip; until then the tip is shown first.
     */
    public static boolean getShowTip(Context context) {
        // Defaults to false, so a fresh install shows the tip before the first open.
        return prefs(context).getBoolean(KEY_SHOW_TIP, false);
    }

    public static void setShowTip(Context context, boolean accepted) {
        prefs(context).edit().putBoolean(KEY_SHOW_TIP, accepted).apply();
    }

    public static void shwoTip(Context context, final OnResultClickListener listener) {
        // The listener receives the dialog's confirm flag unchanged. A null listener is allowed.
        LayoutDialogUtil.showSureDialog(context, "温馨提示",
                "开启后台保活会把当前壁纸设置为本软件的动态壁纸（画面与原壁纸相同），系统会因此保持本软件在后台运行，悬浮鼠标不易被清理。关闭开关即恢复系统默认壁纸。",
                true, true, "取消", "同意", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConfirm) {
                        if (listener != null) {
                            listener.result(isConfirm);
                        }
                    }
                });
    }

    /**
     * Path of the image the live wallpaper draws; "" means none (plain fill).
     */
    public static void setSaveBitmap(Context context, String path) {
        // Null is stored as "", so readers only ever need to test for empty.
        prefs(context).edit().putString(KEY_SAVE_BITMAP, path == null ? "" : path).apply();
    }

    public static String getSaveBitmap(Context context) {
        return prefs(context).getString(KEY_SAVE_BITMAP, "");
    }

    /**
     * Saves the current wallpaper image for the live wallpaper to draw, then opens the system
     * screen preset to LiveWallpaperService (the chooser where that screen is missing). The
     * wallpaper only takes effect once the user confirms there.
     */
    public void open(Context context) {
        // Saved before the preview opens, so the image is already there when the live wallpaper
        // starts drawing.
        saveNowWallpaper(context);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Presets this app's service, so the user only has to confirm it.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, LiveWallpaperService.class));
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback when the preset screen cannot be started: the user picks the wallpaper from
            // the system list. If this fails too, the error is only logged.
            try {
                Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                if (!(context instanceof Activity)) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(chooser);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Clears the wallpaper, which returns the system to its default one.
     */
    public void stop() {
        try {
            // Uses MyApp's context, so stop needs no context from the caller.
            WallpaperManager.getInstance(MyApp.getContext()).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回值true表示当前应用的动态壁纸正在被桌面显示
    public boolean isRunning(Context context, String packageName) {
        try {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            // null while a static image wallpaper is active.
            return info != null && info.getPackageName().equals(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the current wallpaper to the app's files and stores its path; a wallpaper that
     * cannot be read leaves the path empty.
     */
    private void saveNowWallpaper(Context context) {
        FileOutputStream out = null;
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable == null) {
                return;
            }
            Bitmap bitmap;
            // A BitmapDrawable's own bitmap is reused as is. Any other drawable is drawn into a
            // new ARGB_8888 bitmap at its intrinsic size.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // Drawables with no intrinsic size, such as a plain colour reporting -1, cannot be
                // drawn to a bitmap, so nothing is saved.
                if (width <= 0 || height <= 0) {
                    return;
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
            // The file name is fixed, so each open overwrites the previous copy.
            File file = new File(context.getFilesDir(), SAVE_FILE);
            out = new FileOutputStream(file);
            // PNG is lossless, and the quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Stored only when nothing above has thrown.
            setSaveBitmap(context, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the file is released even when compress throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnResultClickListener {
        void result(boolean result);
    }
}
