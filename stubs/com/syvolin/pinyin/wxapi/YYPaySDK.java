/*
 * Stand-in for the sign-in and payment SDK (WeChat sign-in, not rebuilt): remembers how the user
 * signed in (preferences file "YYPaySDK", key loginByWx), and loginWx answers as WeChat would, with
 * a LoginWxSuccessBean on EventBus.
 */
package com.syvolin.pinyin.wxapi;

import android.content.Context;

import com.syvolin.pinyin.wxapi.Bean.LoginWxSuccessBean;

import org.greenrobot.eventbus.EventBus;

public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    public static void setLoginByWx(Context context, boolean byWx) {
        context.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit().putBoolean("loginByWx", byWx).apply();
    }

    public void loginWx() {
        EventBus.getDefault().post(new LoginWxSuccessBean());
    }
}
