/*
 * Stores one boolean in the private preferences file "DataUtil_1" under a single key, and exposes
 * three static fields as process-wide shared state.
 */
package com.syvolin.pinyin.PYUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

public class SPUtils {
    public static Boolean value = true;

    public static Bitmap resultBitmap=null;
    public static String resultPath=null;

    public static void setBooleanData(Context context, boolean value) {
        // commit() writes synchronously, so the value is saved when this returns; getBooleanData
        // yields false until the first call.
        context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE).
                edit().
                putBoolean("setBooleanData", value).
                commit();
    }

    public static boolean getBooleanData(Context context) {
        SharedPreferences preferences = context.
                getSharedPreferences(
                        "DataUtil_1",
                        Context.MODE_PRIVATE);
        return preferences.getBoolean("setBooleanData", false);
    }
}
