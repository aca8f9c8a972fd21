package com.syvolin.pinyin.AD;

import android.app.Application;
import android.content.Context;

import com.rnkrsoft.bopomofo4j.Bopomofo4j;
import com.tencent.bugly.Bugly;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * The application. getContext() and getInstance() are set in onCreate; what needs the user's
 * consent starts in init(), which SplashActivity calls once consent is stored.
 */
public class MyApp extends Application {
    private static MyApp instance;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Toasts are shown before consent, so the UI kit gets its context at once.
        YYSDK.init(this);
        YYPerUtils.init(this);
        // Pinyin from the bundled dictionary; without this the first lookup fetches a copy online.
        Bopomofo4j.local();
    }

    public static Context getContext() {
        return context;
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Starts what may only run after consent: the update checker.
     */
    public void init() {
        Bugly.init(context, "pinyin", false);
    }
}
