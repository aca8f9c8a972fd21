/*
 * Runs the login screen: the user must tick the agreement checkbox, then choose either a Wx login
 * or a local-device login, and each path ends in an EventBus event that this same activity handles
 * on the main thread. The activity registers with the default EventBus in onCreate and unregisters
 * in onDestroy, so its handlers only fire while it is alive. Each handler records the login kind
 * with YYPaySDK.setLoginByWx, shows a loading dialog and calls HttpUtilXYPro.regist with "wx" or
 * "phone"; success closes the screen and failure shows an error toast. Two text links open
 * agreement pages in WebViewActivity, and a help icon opens a bottom dialog.
 */
package com.syvolin.pinyin.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.AD.MyApp;
import com.syvolin.pinyin.AD.OnBasicListener;
import com.syvolin.pinyin.PYActivity.BaseActivity;
import com.syvolin.pinyin.PYActivity.WebViewActivity;
import com.syvolin.pinyin.PYUtils.DataUtil;
import com.syvolin.pinyin.PYUtils.LayoutDialogUtil;
import com.syvolin.pinyin.PYUtils.StateBarUtil;
import com.syvolin.pinyin.R;
import com.syvolin.pinyin.wxapi.Bean.LoginDevSuccessBean;
import com.syvolin.pinyin.wxapi.Bean.LoginWxSuccessBean;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.MyButtomView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    LinearLayout mIdRemain;
    ImageView mIdBack;
    LinearLayout mIdLoginWx;
    LinearLayout mIdLoginPhone;
    CheckBox mIdCheckbox;
    TextView mDServer;
    TextView mDPrivate;
    LinearLayout mIdCheckboxLayout;
    private ImageView mLoginHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http_login);
        initView();

        // setContentView and initView must run first, because setPadding below needs mIdRemain to
        // be already bound.
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain); // 动态设置padding
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginWxSuccessBean bean) {
        // Stores true for a Wx login before the request starts; the device handler below stores
        // false.
        YYPaySDK.setLoginByWx(MyApp.getContext(), true);
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "登录中……");
        HttpUtilXYPro.getInstance().regist("wx", new OnBasicListener() {
            @Override
            public void result(boolean isSuc, String msg) {
                // The loading dialog is hidden in the callback for both outcomes, so it never
                // stays open after a reply.
                LoadingDialog.hidden();
                if (isSuc) {
                    finish();
                    ToastUtil.success("微信登录成功！");
                } else {
                    // The Wx path shows a fixed error text and ignores msg, while the device path
                    // shows msg as returned.
                    ToastUtil.err("登录失败，请检查手机网络或重启一次APP！");
                }
            }
        });
    }

    /**
     * 登录设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginDevSuccessBean bean) {
        YYPaySDK.setLoginByWx(MyApp.getContext(), false);
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "登录中……");
        HttpUtilXYPro.getInstance().regist("phone", new OnBasicListener() {
            @Override
            public void result(boolean isSuc, String msg) {
                LoadingDialog.hidden();
                if (isSuc) {
                    ToastUtil.success("登录本机成功！");
                    finish();
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mIdRemain = (LinearLayout) findViewById(R.id.id_remain);
        mIdBack = (ImageView) findViewById(R.id.id_back);
        mIdLoginWx = (LinearLayout) findViewById(R.id.id_login_wx);
        mIdLoginPhone = (LinearLayout) findViewById(R.id.id_login_phone);
        mIdCheckbox = (CheckBox) findViewById(R.id.id_checkbox);
        mDServer = (TextView) findViewById(R.id.d_server);
        mDPrivate = (TextView) findViewById(R.id.d_private);
        mIdCheckboxLayout = (LinearLayout) findViewById(R.id.id_checkbox_layout);

        mIdBack.setOnClickListener(this);
        mIdLoginWx.setOnClickListener(this);
        mIdLoginPhone.setOnClickListener(this);
        // onClick has no case for the checkbox id, so a tap on the box itself only runs the
        // CheckBox's own toggle.
        mIdCheckbox.setOnClickListener(this);
        mDServer.setOnClickListener(this);
        mDPrivate.setOnClickListener(this);
        mIdCheckboxLayout.setOnClickListener(this);

        //帮助
        mLoginHelp = (ImageView) findViewById(R.id.login_help);
        mLoginHelp.setOnClickListener(this);
    }

    /**
     * Shared by both agreement links and overwritten on each click.
     */
    private Intent mIntent;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_login_wx://微信登录
                // Both login buttons check the agreement first; the return leaves onClick before
                // any login step runs.
                if (!mIdCheckbox.isChecked()) {
                    ToastUtil.err("请先勾选并阅读隐私政策后再登录");
                    return;
                }
                if (hasInstallWx(this)) {
                    YYPaySDK.getInstance().loginWx();
                } else {
                    ToastUtil.warning("请先下载安装微信！");
                    openAPPByMark(this, "com.tencent.mm");
                }
                break;
            case R.id.id_login_phone://本机登录
                if (!mIdCheckbox.isChecked()) {
                    ToastUtil.err("请先勾选并阅读隐私政策后再登录");
                    return;
                }
                // Asks for storage permission with the given explanation text; the login continues
                // only inside the result callback.
                YYPerUtils.sd(this, "本机登录需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean isPermission, String msg) {
                        //获取全部权限
                        if (isPermission) {
                            // Resets the stored user ID to an empty string before posting; if
                            // permission is refused nothing happens and no message is shown.
                            DataUtil.setUserID(MyApp.getContext(), "");
                            //登录本机
                            EventBus.getDefault().post(new LoginDevSuccessBean(true));
                        }
                    }
                });
                break;
            case R.id.d_server:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // The page address is ADSDK.HOST followed by a fixed path, and the title is passed
                // under the key "title".
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.d_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_checkbox_layout:
                // Toggling here lets a tap anywhere on the row change the agreement state, not
                // only a tap on the box.
                if (mIdCheckbox.isChecked()) {
                    mIdCheckbox.setChecked(false);
                } else {
                    mIdCheckbox.setChecked(true);
                }
                break;
            case R.id.login_help:
                Dialog dialog = LayoutDialogUtil.createBottomDailog(this, R.layout.http_dialog_buttom_vip_help);
                LinearLayout mIdHideVipHelp = (LinearLayout) dialog.findViewById(R.id.id_hide_vip_help);//隐藏开通会员的特权介绍
                // When ADSDK.mIsGDT is true the member-privilege section is hidden; otherwise it
                // is shown.
                if (ADSDK.mIsGDT) {
                    mIdHideVipHelp.setVisibility(View.GONE);
                } else {
                    mIdHideVipHelp.setVisibility(View.VISIBLE);
                }
                MyButtomView buttomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
                // Both buttons only dismiss the dialog; dialog is captured by the listener, so it
                // must stay effectively final.
                buttomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 检测是否安装微信
     */
    public boolean hasInstallWx(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // Flag 0 asks for no extra package details; the loop compares package names and returns
        // true on the first match, while a null list or no match gives false.
        List<PackageInfo> pi = pm.getInstalledPackages(0);
        if (pi != null) {
            for (int i = 0; i < pi.size(); i++) {
                String pn = pi.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 通过应用商店，打开某个应用
     */
    public void openAPPByMark(Context actv, String pkgName) {
        try {
            // A market: URI opens the store's detail page for pkgName; if no app can handle it,
            // startActivity throws, the exception is only printed, and the user sees just the
            // earlier warning toast.
            Intent mMarketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
            actv.startActivity(mMarketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
