/*
 * Stand-in for the UI kit com.youyi.yyviewsdklibrary (not served by any registry): toasts, the
 * two-button confirm, a dialog around one of the app's layouts, a popup list and a bottom list.
 * Built on the platform's Toast, AlertDialog and PopupMenu.
 */
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;

public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private static Context appContext;

    public enum YToastEnum {err, success, warn}

    public static YYSDK getInstance() {
        return ourInstance;
    }

    /** The application hands its context over once, so toasts need none. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }

    /** The first button (cancelText) reports onCancel, the second (sureText) onConfirm. */
    public void showSure(Context context, String title, String content, String cancelText, String sureText,
                         boolean cancelable, boolean cancelOutside,
                         final OnConfirmListener onConfirmListener, final OnCancelListener onCancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }

    /** Shows the layout in an XDialog and hands both back before it appears. */
    public void showDefine(Context context, boolean cancelable, boolean cancelOutside, int layoutId, OnViewBack onViewBack) {
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        XDialog dialog = new XDialog(context, view, cancelable, cancelOutside);
        if (onViewBack != null) {
            onViewBack.result(dialog, view);
        }
        dialog.show();
    }

    /** A popup list under the anchor; icons are not drawn. */
    public void showPopup(Context context, String[] items, int[] icons, View anchor, final OnSelectListener onSelectListener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(0, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(item.getItemId(), item.getTitle().toString());
                }
                return true;
            }
        });
        popupMenu.show();
    }

    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener onSelectListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(which, items[which]);
                        }
                    }
                })
                .show();
    }
}
