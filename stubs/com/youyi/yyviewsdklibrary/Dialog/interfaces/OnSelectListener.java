// Stand-in for the maker's yyviewsdklibrary: callback of YYSDK.showPopup / showBottomListMenu.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
