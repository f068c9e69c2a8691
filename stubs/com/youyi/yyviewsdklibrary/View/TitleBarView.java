// Stand-in for the maker's yyviewsdklibrary TitleBarView: back button, title and menu button built in code.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XML: android:text = title, android:drawableLeft = back icon (default "‹"),
 * android:src = menu icon (default "⋮"). The menu button shows unless showIvMenu(false).
 */
public class TitleBarView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text, android.R.attr.drawableLeft};
    private TextView mBack;
    private TextView mTitle;
    private TextView mMenu;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable menuIcon = typedArray.getDrawable(0);
        CharSequence title = typedArray.getText(1);
        Drawable backIcon = typedArray.getDrawable(2);
        typedArray.recycle();

        int pad = dp(12);
        mBack = button(backIcon, "\u2039");
        mBack.setPadding(pad, 0, pad, 0);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setText(title);
        mMenu = button(menuIcon, "\u22ee");
        mMenu.setPadding(pad, 0, pad, 0);

        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mTitle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(mMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackClick(v);
                }
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTitleClick(v);
                }
            }
        });
        mMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMenuClick(v);
                }
            }
        });
    }

    private TextView button(Drawable icon, String fallback) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        if (icon != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            tv.setText(fallback);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        return tv;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void showIvMenu(boolean show) {
        mMenu.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
