/*
 * Stand-in for the app's ad wrapper: the ad network is not rebuilt, so showAD shows no ad and
 * reports the finish at once.
 */
package com.syvolin.pinyin.AD;

import android.content.Context;

public class ADSDK {
    /** True for members, who see no ads. */
    public static boolean mIsGDT = false;
    /** True while the app is under store review: no ad rows. */
    public static boolean isCheck = false;
    /** This app's folder in the privacy page's path. */
    public static String appFlag = "pinyin";
    /** Base of the login screen's web pages: the system property app.host. */
    public static String HOST = System.getProperty("app.host", "http://localhost:8080");

    private static final ADSDK ourInstance = new ADSDK();

    public interface OnADFinishListener {
        void result(boolean isFinish);
    }

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public void showAD(Context context, boolean isSplash, OnADFinishListener listener) {
        if (listener != null) {
            listener.result(true);
        }
    }
}
