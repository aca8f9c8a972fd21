package com.syvolin.pinyin.PYUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

/**
 * Values live in the private prefs file "DataUtil_1" (mode 0 is MODE_PRIVATE). Renaming the file
 * or a key orphans values already saved.
 */
public class DataUtil {
    //是否进行提示
    public static void setBooleanData(Context activity, boolean show) {
        SharedPreferences.Editor preferences = activity.getSharedPreferences("DataUtil_1", 0).edit();
        // commit writes synchronously on the calling thread.
        preferences.putBoolean("setBooleanData", show).commit();
    }

    public static void setUserID(Context activity, String show) {
        SharedPreferences.Editor preferences = activity.getSharedPreferences("DataUtil_1", 0).edit();
        preferences.putString("getUserID", show).commit();
    }

    public static String getUserID(Context activity) {
        SharedPreferences preferencesss = activity.getSharedPreferences("DataUtil_1", 0);
        // Stays null until setUserID has been called.
        String show = preferencesss.getString("getUserID", null);
        return show;
    }

    public static boolean getBooleanData(Context activity) {
        SharedPreferences preferencesss = activity.getSharedPreferences("DataUtil_1", 0);
        // Stays false until setBooleanData has been called.
        boolean show = preferencesss.getBoolean("setBooleanData", false);
        return show;
    }

    /**
     * Process-wide holders shared between screens. They are not persisted and are lost when the
     * process dies.
     */
    public static Bitmap resultBitmap;
    public static String resultPath;
    public static AppInfoBean nowNoicBean;

}
