/*
 * Stand-in for the account server's client (sign-in service, not rebuilt): registration by the
 * given way ("wx" or "phone") always succeeds.
 */
package com.syvolin.pinyin.wxapi;

import com.syvolin.pinyin.AD.OnBasicListener;

public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    public void regist(String way, OnBasicListener listener) {
        listener.result(true, "注册成功：" + way);
    }
}
