/*
 * Shows the launch screen full-screen, then either asks for agreement to the service terms and
 * privacy policy or, once agreement is stored, goes straight on. onCreate checks the flag from
 * SPUtils: when it is false, showDialog offers links to both documents, an agree button that needs
 * the checkbox ticked and a quit button; agreeing stores true and calls jumpMain. jumpMain
 * initialises MyApp, shows the launch ad and, from the ad's finish callback, opens MainActivity
 * and finishes this screen.
 */
package com.syvolin.pinyin.PYActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.AD.MyApp;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.syvolin.pinyin.PYUtils.SPUtils;
import com.syvolin.pinyin.R;
import com.youyi.yyviewsdklibrary.YYSDK;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity00";
    /**
     * Shared by the document links and the jump to MainActivity; each handler overwrites it before
     * use.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and the system UI flags below hide the status and navigation bars
        // while the splash shows; IMMERSIVE keeps the navigation bar hidden while the user touches
        // the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_splash);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        window.setAttributes(lp);


        setStatusBarTranslucent(SplashActivity.this);

        // A false flag means the user has not yet agreed; the agree button below sets it to true,
        // so later launches skip the dialog.
        if (!SPUtils.getBooleanData(SplashActivity.this)) {
            showDialog();
        } else {
            jumpMain();
        }

    }

    private void showDialog() {

        View view = LayoutInflater.from(SplashActivity.this).inflate(R.layout.dialog, null, false);

        final AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this).setView(view).create();

        // Not cancelable, so back or a tap outside cannot close it; the user must agree or quit.
        dialog.setCancelable(false);

        view.findViewById(R.id.horizontalScrollViewItemContainer);

        TextView mIdServer = view.findViewById(R.id.id_server);
        TextView mIdPrivate = view.findViewById(R.id.id_private);
        TextView mIdAgreement = view.findViewById(R.id.id_agreement);
        TextView mIdQuit = view.findViewById(R.id.id_quit);

        final CheckBox radioButton = view.findViewById(R.id.id_radiobutton);

        mIdServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("title", "《服务协议》");
                intent.putExtra("url", "file:///android_asset/server.html");
                startActivity(intent);
            }
        });

        mIdPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("title", "《隐私政策》");
                intent.putExtra("url", "https://www.privacy.example/download/" + ADSDK.appFlag + "/private_new.html");
                startActivity(intent);
            }
        });

        mIdAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is stored only when the checkbox is ticked, and the dialog is closed
                // before jumpMain starts the ad.
                if (radioButton.isChecked()) {
                    SPUtils.setBooleanData(SplashActivity.this, true);
                    dialog.dismiss();

                    jumpMain();
                } else {
                    YYSDK.toast(YYSDK.YToastEnum.err, "请先阅读并勾选《服务协议》和《隐私政策》");
                }
            }
        });

        mIdQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Quitting ends the whole process without storing any answer, so the dialog
                // appears again on the next launch.
                System.exit(0);

            }
        });

        dialog.show();

    }

    private void jumpMain() {

        // Initialisation of MyApp only happens after agreement, now or on an earlier launch, and
        // always before the ad is requested.
        MyApp.getInstance().init();

        // true is passed as the second argument for the launch ad; the isOk result is ignored, so
        // the jump to MainActivity happens whenever the listener is called, after the
        // HandlerUtil.start callback with 1000.
        ADSDK.getInstance().showAD(SplashActivity.this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isOk) {
                HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                    @Override
                    public void result(boolean isOk) {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.startActivity(intent);
                        // Finishing removes the splash, so back from MainActivity does not return
                        // here.
                        SplashActivity.this.finish();
                    }
                });
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and home key events are consumed so they do not leave the splash; every other key
        // goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On Lollipop and later the layout extends under the status bar, which is made transparent; on
     * KitKat only the translucent-status flag is set, and older releases are left unchanged.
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

}
