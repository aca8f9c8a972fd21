/*
 * Writes debug log lines only when the app is debuggable, checking DebugUtli on every call.
 */
package com.syvolin.pinyin.PYUtils;

import android.util.Log;

import com.syvolin.pinyin.AD.MyApp;

public final class LogUtil {
    public static void d(String tag,String msg){
        if(DebugUtli.isDebugVersion(MyApp.getContext())){
            Log.d(tag,msg);
        }
    }
}
