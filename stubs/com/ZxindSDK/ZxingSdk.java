// Stand-in for the maker's ZxindSDK ZxingSdk: QR/bar code decoding of image files with zxing core.
// The camera scanner is a device: startScan decodes the picture file named by the system property
// "zxing.scan.image" (a run or test supplies it); with none supplied the scan counts as cancelled
// and nothing is reported.
package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class ZxingSdk {
    public static final String PROPERTY = "zxing.scan.image";
    private static final int MAX_SIDE = 2048;

    public interface OnZxingResultListener {
        void result(String text);
    }

    private static final ZxingSdk sInstance = new ZxingSdk();

    public static ZxingSdk getInstance(Context context) {
        return sInstance;
    }

    /**
     * @param showFlash the scanner's torch button (no scanner UI here)
     */
    public void startScan(boolean showFlash, OnZxingResultListener listener) {
        String path = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String text = reslovePath(path);
        listener.result(text == null ? "" : text);
    }

    /**
     * Decodes the QR (or other) code in the picture file; null when the file can't be read or holds no code.
     */
    public static String reslovePath(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            reader.reset();
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                return result.getText();
            } catch (ReaderException e2) {
                return null;
            }
        } finally {
            reader.reset();
        }
    }
}
