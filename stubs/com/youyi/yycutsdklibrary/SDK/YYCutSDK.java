// Stand-in for the maker's yycutsdklibrary YYCutSDK: crops a picture file; the user's crop gesture is
// replaced by the centre frame (80% of width and height) a crop screen starts with.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class YYCutSDK {
    private final Context mContext;

    public enum CutShape {
        Rect
    }

    public interface OnYYCutListener {
        /**
         * @param msg the saved file's path on success, the reason on failure
         */
        void result(boolean success, String msg, Bitmap bitmap);
    }

    private YYCutSDK(Context context) {
        mContext = context.getApplicationContext();
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK(context);
    }

    /**
     * @param saveFile true: the crop is also written to a new PNG in the cache dir and its path reported;
     *                 false: the original path is reported
     */
    public void cut(String path, boolean saveFile, CutShape shape, OnYYCutListener listener) {
        Bitmap source = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (source == null) {
            listener.result(false, "图片读取失败", null);
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = Math.max(1, width * 8 / 10);
        int cropHeight = Math.max(1, height * 8 / 10);
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        String result = path;
        if (saveFile) {
            File file = new File(mContext.getCacheDir(), "cut_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                result = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                listener.result(false, "图片保存失败", null);
                return;
            }
        }
        listener.result(true, result, cropped);
    }
}
