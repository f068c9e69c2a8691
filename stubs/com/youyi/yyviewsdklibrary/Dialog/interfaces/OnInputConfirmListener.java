// Stand-in for the maker's yyviewsdklibrary: callback of YYSDK.showEdit.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
