// Stand-in for the maker's YYTabLayout: a row of tab TextViews tied to a ViewPager, built in code.
package com.youyi.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab i selects page i and reports select(i); tapping the current tab reports selectAgain(i).
 * The current page's tab is highlighted and follows swipes of the pager.
 */
public class YYTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.parseColor("#2196F3");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private LinearLayout mTabs;
    private ViewPager mViewPager;
    private OnSelectListener mListener;
    private ViewPager.OnPageChangeListener mPageListener;
    private int mCurrent = -1;

    public interface OnSelectListener {
        void select(int position);

        void selectAgain(int position);
    }

    public YYTabLayout(Context context) {
        this(context, null);
    }

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(String[] titles, ViewPager viewPager, OnSelectListener listener) {
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mListener = listener;
        mTabs.removeAllViews();
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrent) {
                        if (mListener != null) {
                            mListener.selectAgain(position);
                        }
                        return;
                    }
                    // the pager's page listener normally highlights and reports; this covers a
                    // pager that did not change page
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                    if (position != mCurrent) {
                        highlight(position);
                        if (mListener != null) {
                            mListener.select(position);
                        }
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mCurrent = -1;
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mCurrent) {
                    highlight(position);
                    if (mListener != null) {
                        mListener.select(position);
                    }
                }
            }
        };
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            highlight(viewPager.getCurrentItem());
        }
    }

    private void highlight(int position) {
        mCurrent = position;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        final View tab = mTabs.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }
}
