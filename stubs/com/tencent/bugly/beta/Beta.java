/*
 * Stand-in for the update-check client com.tencent.bugly (it talks only to its maker's server,
 * which this closed network cannot reach): compares the installed versionName with the newest
 * version that the system property bugly.latestVersion names (none: the installed one is the
 * newest) and tells the user which, in a toast. Before Bugly.init it does nothing.
 */
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

public class Beta {
    public static void checkUpgrade() {
        Context context = Bugly.getContext();
        if (context == null) {
            return;
        }
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            installed = "0";
        }
        String latest = System.getProperty("bugly.latestVersion", installed);
        String msg = compare(latest, installed) > 0
                ? "发现新版本 " + latest + "，当前版本 " + installed
                : "当前已是最新版本 " + installed;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Compares dotted versions number by number: 1.10 is newer than 1.9. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(number(x, i), number(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
