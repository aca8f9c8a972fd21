/*
 * Shows the settings screen: onCreate inflates the layout and initView binds its rows, registering
 * this activity as the click handler for six of them. onClick dispatches on the clicked view's id
 * to a thank-you toast with an optional ad, a contact dialog, an upgrade check, web pages for the
 * privacy policy and service terms, or closing the screen. onResume refreshes the version label
 * each time the screen comes to the front, reading the version name through getVersion.
 */
package com.syvolin.pinyin.PYActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.beta.Beta;
import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.syvolin.pinyin.R;
import com.youyi.yyviewsdklibrary.YYSDK;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    RoundedImageView mImgUserLogo;
    LinearLayout mIdZan;
    LinearLayout mIdBtQuetion;
    TextView mIdVersion;
    LinearLayout mIdBtUpdate;
    TextView mIdServerText;
    LinearLayout mIdServer;
    View mIdServerLine;
    LinearLayout mIdPrivate;
    TextView mIdBack;
    ScrollView mIdRemain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is the now_version string followed directly by the version name, with no
        // separator added here; if the lookup fails the label shows just the prefix.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
    }

    /**
     * Sends a plain-text share intent through the system chooser, titled with the share_to string,
     * so the user picks the receiving app.
     */
    private void shareapk() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "http://share.example/app");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    /**
     * Reads versionName for this app's own package from the package manager; any exception is
     * printed and the empty string is returned instead, so callers never see an exception from it.
     */
    private String getVersion() {
        String version = "";
        try {
            String pkName = this.getPackageName();
            PackageInfo pi = getPackageManager().getPackageInfo(pkName, 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Every view used by onClick and onResume is looked up here, so this must run in onCreate
     * before either of them.
     */
    private void initView() {
        mImgUserLogo = (RoundedImageView) findViewById(R.id.img_user_logo);
        mIdZan = (LinearLayout) findViewById(R.id.id_zan);
        mIdBtQuetion = (LinearLayout) findViewById(R.id.id_bt_quetion);
        mIdVersion = (TextView) findViewById(R.id.id_version);
        mIdBtUpdate = (LinearLayout) findViewById(R.id.id_bt_update);
        mIdServerText = (TextView) findViewById(R.id.id_server_text);
        mIdServer = (LinearLayout) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (LinearLayout) findViewById(R.id.id_private);
        mIdBack = (TextView) findViewById(R.id.id_back);
        mIdRemain = (ScrollView) findViewById(R.id.id_remain);

        mIdZan.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.id_zan:
                // When ADSDK.mIsGDT is set, only the thank-you toast is shown; otherwise the toast
                // is followed by an ad requested from the HandlerUtil.start callback, with 1000
                // passed as its first argument.
                if (ADSDK.mIsGDT) {
                    YYSDK.toast(YYSDK.YToastEnum.success, "感谢您的支持!");
                } else {
                    YYSDK.toast(YYSDK.YToastEnum.success, "感谢您的支持，广告后马上回来！");
                    HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                        @Override
                        public void result(boolean isOk) {
                            // false is passed as the second argument, where SplashActivity passes
                            // true; the finish listener ignores its result, so nothing further
                            // happens here after the ad.
                            ADSDK.getInstance().showAD(SettingActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isOk) {

                                }
                            });
                        }
                    });

                }

                break;
            case R.id.id_bt_quetion:
                // The dialog only shows contact details; its single button has an empty handler,
                // so pressing it just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(
                        "软件使用过程中，如有问题或需要投诉、举报，可通过以下方式联系作者:"
                                + "\n"
                                + "微信：example_wechat"
                                + "\n"
                                + "QQ：100000000"
                );
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;
            case R.id.id_bt_update:
                //检查更新
                Beta.checkUpgrade();
                break;
            case R.id.id_private:
                Intent intent1 = new Intent(SettingActivity.this, WebViewActivity.class);
                intent1.putExtra("title", "《隐私政策》");
                // The privacy page address embeds ADSDK.appFlag as a path segment, so the page
                // loaded depends on that value; SplashActivity builds the same address.
                intent1.putExtra("url", "https://www.privacy.example/download/" + ADSDK.appFlag + "/private_new.html");
                startActivity(intent1);
                break;
            case R.id.id_server:
                // The service terms come from a bundled asset file rather than the network;
                // WebViewActivity reads the title and url extras set here.
                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra("title", "《服务协议》");
                intent.putExtra("url", "file:///android_asset/server.html");
                startActivity(intent);
                break;
            case R.id.id_back:
                // finish closes only this screen, returning to whichever screen started it.
                finish();
                break;
        }
    }
}
