package com.zenmeza.appmouse.Util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 点击反馈
 */
public class ClickUtils {
    private static final long VIBRATE_MS = 40;

    /**
     * A short vibration; does nothing on a device without a vibrator or without the VIBRATE
     * permission.
     */
    @SuppressWarnings("deprecation")
    public static void onlyVibrate(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(VIBRATE_MS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
