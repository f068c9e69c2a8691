package com.zenmeza.appmouse.OCR;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.zenmeza.appmouse.AD.DoubleUtils;

/**
 * The keep-alive live wallpaper: draws the image DoubleUtils saved (the user's own wallpaper),
 * scaled to cover the screen, or a plain fill when there is none.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallEngine();
    }

    private class WallEngine extends Engine {
        private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private Bitmap mBitmap;
        private String mPath;

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mBitmap = null;
        }

        /**
         * Reloads the image only when the saved path changed.
         */
        private Bitmap loadBitmap() {
            String path = DoubleUtils.getSaveBitmap(LiveWallpaperService.this);
            if (!TextUtils.equals(path, mPath)) {
                mPath = path;
                mBitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
            }
            return mBitmap;
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas == null) {
                    return;
                }
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                canvas.drawColor(Color.BLACK);
                Bitmap bitmap = loadBitmap();
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    // Centre-crop: scale to cover the surface, cut the overflow evenly.
                    float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                    int srcW = Math.round(width / scale);
                    int srcH = Math.round(height / scale);
                    int left = (bitmap.getWidth() - srcW) / 2;
                    int top = (bitmap.getHeight() - srcH) / 2;
                    Rect src = new Rect(left, top, left + srcW, top + srcH);
                    canvas.drawBitmap(bitmap, src, new Rect(0, 0, width, height), mPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
