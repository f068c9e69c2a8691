// Stand-in for the maker's loaddialoglibrary LmiotDialog: one indeterminate "loading" dialog at a time.
package com.example.yideng.loaddialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;

public class LmiotDialog {
    private static ProgressDialog mDialog;

    public static void show(Context context) {
        hidden();
        try {
            mDialog = new ProgressDialog(context);
            mDialog.setIndeterminate(true);
            mDialog.setMessage("加载中...");
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
            mDialog = null;
        }
    }

    public static void hidden() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mDialog = null;
        }
    }
}
