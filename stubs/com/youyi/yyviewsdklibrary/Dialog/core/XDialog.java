/*
 * Stand-in for the UI kit com.youyi.yyviewsdklibrary (not served by any registry): the dialog that
 * YYSDK.showDefine shows a layout in. Opened with a context that is not an Activity (the floating
 * ball's flow uses the application context), it is an overlay window, as LayoutDialogUtil's are.
 */
package com.youyi.yyviewsdklibrary.Dialog.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class XDialog extends Dialog {

    public XDialog(Context context, View content, boolean cancelable, boolean cancelOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOutside);
        if (!(context instanceof Activity)) {
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }
}
