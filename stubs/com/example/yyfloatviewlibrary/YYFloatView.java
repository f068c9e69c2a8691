// Stand-in for the maker's yyfloatviewlibrary YYFloatView: one overlay view in WindowManager that can be dragged and tapped.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class YYFloatView {

    public enum FloatType {
        /** drag freely, stays where dropped */
        Move,
        /** fixed, taps only */
        Stop,
        /** drag, then snaps to the nearest left/right edge */
        Slid
    }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }

    private final Context mContext;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final String mTag;
    private final View mView;
    private final FloatType mFloatType;
    private final int mShowDuration;
    private final OnMoveListener mOnMoveListener;
    private final OnViewClickListener mOnViewClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mView.setVisibility(View.GONE);
        }
    };
    private boolean mAdded;

    YYFloatView(Context context, String tag, View view, int x, int y, int width, int height, FloatType floatType,
                int showDuration, OnMoveListener onMoveListener, OnViewClickListener onViewClickListener) {
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mTag = tag;
        mView = view;
        mFloatType = floatType == null ? FloatType.Move : floatType;
        mShowDuration = showDuration;
        mOnMoveListener = onMoveListener;
        mOnViewClickListener = onViewClickListener;
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams = new WindowManager.LayoutParams(width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.START;
        mParams.x = x;
        mParams.y = y;
        mView.setOnTouchListener(new TouchListener());
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClick(mTag, v);
                }
            }
        });
    }

    public View getView() {
        return mView;
    }

    /**
     * Adds the view if needed and makes it visible; a positive showDuration hides it that many ms
     * after it was shown or last touched.
     */
    public void show() {
        if (!mAdded) {
            try {
                mWindowManager.addView(mView, mParams);
                mAdded = true;
            } catch (RuntimeException e) {
                // 没有悬浮窗权限
                e.printStackTrace();
                return;
            }
        }
        mView.setVisibility(View.VISIBLE);
        scheduleHide();
    }

    public void destroy() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mAdded) {
            try {
                mWindowManager.removeView(mView);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mAdded = false;
        }
    }

    private void scheduleHide() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mShowDuration > 0) {
            mHandler.postDelayed(mHideRunnable, mShowDuration);
        }
    }

    private void update() {
        if (mAdded) {
            mWindowManager.updateViewLayout(mView, mParams);
        }
    }

    private class TouchListener implements View.OnTouchListener {
        private float mDownRawX, mDownRawY;
        private int mStartX, mStartY;
        private boolean mDragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownRawX = event.getRawX();
                    mDownRawY = event.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mDragging = false;
                    scheduleHide();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - mDownRawX;
                    float dy = event.getRawY() - mDownRawY;
                    if (!mDragging && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                        mDragging = mFloatType != FloatType.Stop;
                    }
                    if (mDragging) {
                        mParams.x = mStartX + (int) dx;
                        mParams.y = mStartY + (int) dy;
                        update();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mDragging) {
                        if (mFloatType == FloatType.Slid) {
                            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                            int viewWidth = v.getWidth() > 0 ? v.getWidth() : Math.max(mParams.width, 0);
                            mParams.x = mParams.x + viewWidth / 2 < screenWidth / 2 ? 0 : screenWidth - viewWidth;
                            update();
                        }
                        if (mOnMoveListener != null) {
                            mOnMoveListener.onMove(mParams.x, mParams.y);
                        }
                    } else if (Math.abs(event.getRawX() - mDownRawX) <= slop && Math.abs(event.getRawY() - mDownRawY) <= slop) {
                        v.performClick();
                    }
                    mDragging = false;
                    scheduleHide();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    return true;
            }
            return false;
        }
    }
}
