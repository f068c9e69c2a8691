// Stand-in for the maker's yyviewsdklibrary: callback of YYSDK.showDefine (the dialog and its inflated layout).
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

import android.view.View;

import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;

public interface OnViewBack {
    void result(XDialog xDialog, View layoutView);
}
