/*
 * Stand-in for the UI kit com.youyi.yyviewsdklibrary (not served by any registry): the callback
 * interface that the app's dialogs hand back to.
 */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
