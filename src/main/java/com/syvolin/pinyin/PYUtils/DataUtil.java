/*
 * Stores a boolean flag and a user id in SharedPreferences, and keeps three static fields that
 * hold in-memory values shared between callers. The getters return defaults when nothing was
 * saved, and the static fields are not persisted.
 */
package com.syvolin.pinyin.PYUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

/**
 * Values live in the private prefs file "DataUtil_1". Renaming the file or a key orphans values
 * already saved.
 */
public class DataUtil {
    //是否进行提示
    public static void setBooleanData(Context context, boolean show) {
        // commit writes synchronously, so the value is on disk when this returns.
        SharedPreferences.Editor preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit();
        preferences.putBoolean("setBooleanData", show).commit();
    }

    public static void setUserID(Context context, String userID) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit();
        // The key is "getUserID" in both setUserID and getUserID, so the setter and getter must
        // keep using the same string.
        preferences.putString("getUserID", userID).commit();
    }

    public static String getUserID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Returns null until setUserID has stored a value.
        return preferences.getString("getUserID", null);
    }

    public static boolean getBooleanData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Returns false until setBooleanData has stored a value.
        return preferences.getBoolean("setBooleanData", false);
    }

    /**
     * These static fields live only in memory and are never written to the prefs file, so they are
     * null again after the process restarts.
     */
    public static Bitmap resultBitmap;
    public static String resultPath;
    public static AppInfoBean nowNoicBean;

}
