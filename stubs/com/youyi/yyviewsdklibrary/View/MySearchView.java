// Stand-in for the maker's yyviewsdklibrary MySearchView: an EditText plus a search button built in code.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XML: android:hint = the edit box hint. Every edit reports change(text); the "搜索" button or the
 * keyboard's search action reports onclick(text).
 */
public class MySearchView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.hint};
    private EditText mEdit;
    private OnTextChangeListener mListener;

    public interface OnTextChangeListener {
        void change(String text);

        void onclick(String text);
    }

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence hint = typedArray.getText(0);
        typedArray.recycle();

        mEdit = new EditText(context);
        mEdit.setSingleLine(true);
        mEdit.setHint(hint != null ? hint : "搜索");
        mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView search = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        search.setPadding(pad, pad, pad, pad);
        search.setText("搜索");
        addView(search, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.change(s.toString());
                }
            }
        });
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mListener != null) {
                        mListener.onclick(mEdit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onclick(mEdit.getText().toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mListener = listener;
    }
}
