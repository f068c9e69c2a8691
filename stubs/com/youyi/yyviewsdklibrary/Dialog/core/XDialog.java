// Stand-in for the maker's yyviewsdklibrary XDialog: a plain Dialog holding a custom layout.
package com.youyi.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;
import android.content.Context;

public class XDialog extends Dialog {

    public XDialog(Context context) {
        super(context);
    }
}
