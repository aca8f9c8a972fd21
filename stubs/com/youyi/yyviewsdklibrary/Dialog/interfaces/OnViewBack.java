/*
 * Stand-in for the UI kit com.youyi.yyviewsdklibrary (not served by any registry): the callback
 * interface that the app's dialogs hand back to.
 */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

import android.view.View;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;

public interface OnViewBack {
    void result(XDialog xDialog, View view);
}
