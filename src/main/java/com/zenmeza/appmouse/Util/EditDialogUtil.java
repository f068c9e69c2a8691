package com.zenmeza.appmouse.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with one input box that reports the entered text.
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public interface EditMethod {
        void edit(String value);
    }

    /**
     * @param inputType  EditText input type; flags without a class (e.g. 8192) get the text class
     * @param title      dialog title
     * @param msg        explanation under the title, none when empty
     * @param hint       hint of the box
     * @param value      text the box starts with
     * @param allowEmpty when false, confirming an empty box reports nothing
     */
    public void edit(Context context, int inputType, String title, String msg, String hint, String value,
                     final EditMethod editMethod, final boolean allowEmpty) {
        showEdit(context, inputType, title, msg, hint, value, editMethod, allowEmpty);
    }

    /**
     * Asks for a WeChat mini program's original ID (gh_...), used by the mini program action.
     */
    public void editXiao(Context context, String value, final EditMethod editMethod) {
        showEdit(context, InputType.TYPE_CLASS_TEXT, "微信小程序", "请输入小程序的原始ID（gh_开头）",
                "gh_xxxxxxxxxxxx", value, editMethod, false);
    }

    private void showEdit(Context context, int inputType, String title, String msg, String hint, String value,
                          final EditMethod editMethod, final boolean allowEmpty) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = LayoutDialogUtil.dp(context, 20);
        layout.setPadding(pad, LayoutDialogUtil.dp(context, 8), pad, 0);
        if (!TextUtils.isEmpty(msg)) {
            TextView tip = new TextView(context);
            tip.setText(msg);
            tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tip.setTextColor(Color.parseColor("#666666"));
            layout.addView(tip);
        }
        final EditText editText = new EditText(context);
        if ((inputType & InputType.TYPE_MASK_CLASS) == 0) {
            inputType |= InputType.TYPE_CLASS_TEXT;
        }
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setView(layout);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = editText.getText().toString().trim();
                dialog.dismiss();
                if (!allowEmpty && TextUtils.isEmpty(text)) {
                    return;
                }
                if (editMethod != null) {
                    editMethod.edit(text);
                }
            }
        });
        LayoutDialogUtil.show(context, builder.create());
    }
}
