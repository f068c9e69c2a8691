// Stand-in for the maker's yyviewsdklibrary MyButtomView: a bar with cancel, title and sure buttons built in code.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XML: android:text = title. Children: "取消" (onCancelClick), title, "确定" (onSureClick).
 */
public class MyButtomView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.text};
    private TextView mTitle;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onCancelClick(View view);

        void onSureClick(View view);
    }

    public MyButtomView(Context context) {
        this(context, null);
    }

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence title = typedArray.getText(0);
        typedArray.recycle();

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setText(title);
        TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setPadding(pad, pad, pad, pad);
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sure, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelClick(v);
                }
            }
        });
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSureClick(v);
                }
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
