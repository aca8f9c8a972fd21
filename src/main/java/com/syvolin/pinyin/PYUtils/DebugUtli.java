/*
 * Reports whether the app is built debuggable by reading FLAG_DEBUGGABLE from its ApplicationInfo.
 * It returns false if that information cannot be read.
 */
package com.syvolin.pinyin.PYUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    public static boolean isDebugVersion(Context context){
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            // Missing application info counts as flags 0, which gives false.
            int flags = ai != null? ai.flags : 0;
            return ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
