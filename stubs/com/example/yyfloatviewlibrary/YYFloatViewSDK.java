// Stand-in for the maker's yyfloatviewlibrary YYFloatViewSDK: builds and keeps overlay float views by tag.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {
    private static final YYFloatViewSDK sInstance = new YYFloatViewSDK();
    private final Map<String, YYFloatView> mFloats = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return sInstance;
    }

    public Builder getBulider(Context context) {
        return new Builder(context);
    }

    public View getView(String tag) {
        YYFloatView floatView = mFloats.get(tag);
        return floatView == null ? null : floatView.getView();
    }

    public void show(String tag) {
        YYFloatView floatView = mFloats.get(tag);
        if (floatView != null) {
            floatView.show();
        }
    }

    public void destroy(String tag) {
        YYFloatView floatView = mFloats.remove(tag);
        if (floatView != null) {
            floatView.destroy();
        }
    }

    public class Builder {
        private final Context mContext;
        private String mTag;
        private int mStartX, mStartY, mWidth, mHeight;
        private YYFloatView.FloatType mFloatType = YYFloatView.FloatType.Move;
        private View mView;
        private int mShowDuration = -1;
        private YYFloatView.OnMoveListener mOnMoveListener;
        private YYFloatView.OnViewClickListener mOnViewClickListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int x) {
            mStartX = x;
            return this;
        }

        public Builder setStartY(int y) {
            mStartY = y;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setFloatType(YYFloatView.FloatType floatType) {
            mFloatType = floatType;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        /**
         * ms the view stays visible after showing or a touch; 0 or negative: always visible.
         */
        public Builder setShowDuration(int showDuration) {
            mShowDuration = showDuration;
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener listener) {
            mOnMoveListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener listener) {
            mOnViewClickListener = listener;
            return this;
        }

        /**
         * Adds the view as an overlay under its tag, replacing one with the same tag.
         */
        public void build() {
            if (mView == null || mTag == null) {
                throw new IllegalStateException("tag and view are required");
            }
            destroy(mTag);
            YYFloatView floatView = new YYFloatView(mContext, mTag, mView, mStartX, mStartY, mWidth, mHeight,
                    mFloatType, mShowDuration, mOnMoveListener, mOnViewClickListener);
            mFloats.put(mTag, floatView);
            floatView.show();
        }
    }
}
