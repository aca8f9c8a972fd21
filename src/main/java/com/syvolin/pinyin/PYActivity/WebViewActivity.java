/*
 * Shows a single web page under a title bar: onCreate reads the title and url extras from the
 * starting intent, sets up the full-screen look and loads the url into the WebView. Links followed
 * inside the page load in the same WebView, and the title bar's back item finishes the activity.
 * initView must run before the extras are applied, because it binds both views that use them.
 */
package com.syvolin.pinyin.PYActivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.pinyin.R;
import com.syvolin.pinyin.StatusBar;

public class WebViewActivity extends AppCompatActivity {


    WebView mWebView;

    /**
     * 加载的网页
     */
    private String mUrl;
    LmiotTitleBar mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);

        // The StatusBar helper is applied before setContentView, and the window flags set further
        // down match those used by SplashActivity.
        statusBar.setColor(R.color.transparent);

        statusBar.hide();

        setContentView(R.layout.activity_webview);

        initView();

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        window.setAttributes(lp);

        setStatusBarTranslucent(WebViewActivity.this);

        // Both extras come from the caller; SettingActivity and SplashActivity pass either a
        // bundled asset path or a privacy page address, and a missing extra yields null.
        final String title = getIntent().getStringExtra("title");

        mUrl = getIntent().getStringExtra("url");

        mIdTitleBar.setTitle(title);

        // Only the back item does anything; title and menu clicks have empty handlers.
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }
        });

        // JavaScript stays enabled for every page loaded here, including pages reached by links.
        mWebView.getSettings().setJavaScriptEnabled(true);// 开启JavaScript支持

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 跳转网页要放在当前webview中，而不是打开浏览器
                // Returning true after calling loadUrl tells the WebView the navigation is already
                // handled, so it does not start a second load of the same url.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {// 页面加载完成
                super.onPageFinished(view, url);
            }

        });

        // 加载网页
        mWebView.loadUrl(mUrl);

    }

    /**
     * Same steps as SplashActivity.setStatusBarTranslucent: on Lollipop and later the layout goes
     * under a transparent status bar, on KitKat the translucent-status flag is set, and older
     * releases are left unchanged.
     */
    public static void setStatusBarTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 标记，SystemUI 悬浮
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            //设置上述标记
            decorView.setSystemUiVisibility(option);
            //设置颜色透明
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4 的设置
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Binds the title bar and the WebView by id; both fields stay null if the layout lacks either
     * id.
     */
    private void initView() {
        mIdTitleBar = (LmiotTitleBar) findViewById(R.id.id_title_bar);
        mWebView = (WebView) findViewById(R.id.webView);
    }

}
