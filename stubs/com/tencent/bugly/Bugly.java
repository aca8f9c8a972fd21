/*
 * Stand-in for the update-check client com.tencent.bugly (it talks only to its maker's server,
 * which this closed network cannot reach): keeps the context for Beta.checkUpgrade.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static Context appContext;

    public static void init(Context context, String appId, boolean isDebug) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
