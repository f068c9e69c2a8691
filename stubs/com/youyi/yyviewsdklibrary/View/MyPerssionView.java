// Stand-in for the maker's yyviewsdklibrary MyPerssionView: a permission row (title, detail, YES/NO state) built in code.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XML: android:text = title, android:hint = detail. The state text reads "已开启" (YES) or "去开启" (NO);
 * a tap reports the current state.
 */
public class MyPerssionView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};
    private TextView mState;
    private ShowType mShowType = ShowType.NO;
    private onItemClickListener mListener;

    public enum ShowType {
        YES, NO
    }

    public interface onItemClickListener {
        void onItemClick(ShowType showType);
    }

    public MyPerssionView(Context context) {
        this(context, null);
    }

    public MyPerssionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence title = typedArray.getText(0);
        CharSequence detail = typedArray.getText(1);
        typedArray.recycle();

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        TextView detailView = new TextView(context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        detailView.setText(detail);
        detailView.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
        texts.addView(titleView);
        texts.addView(detailView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mState = new TextView(context);
        mState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showType(ShowType.NO);

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mShowType);
                }
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void showType(ShowType showType) {
        mShowType = showType;
        if (showType == ShowType.YES) {
            mState.setText("已开启");
            mState.setTextColor(Color.parseColor("#4CAF50"));
        } else {
            mState.setText("去开启");
            mState.setTextColor(Color.parseColor("#F44336"));
        }
    }
}
