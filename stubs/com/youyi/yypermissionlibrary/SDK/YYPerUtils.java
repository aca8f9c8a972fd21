/*
 * Stand-in for the permission library com.youyi.yypermissionlibrary (not served by any registry):
 * reports whether storage permission is granted, checks the overlay permission and opens the
 * system screen that grants it.
 */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class YYPerUtils {
    private static Context appContext;

    /** The application hands its context over once, for hasOp and openOp. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void sd(Context context, String reason, OnPerListener listener) {
        boolean granted = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (listener != null) {
            listener.result(granted, granted ? "" : reason);
        }
    }

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        sd(context, reason, listener);
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(appContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + appContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
