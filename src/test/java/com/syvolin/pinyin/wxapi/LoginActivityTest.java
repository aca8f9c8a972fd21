/*
 * Tests the login screen. The consent checkbox gates both login buttons. WeChat login depends on
 * whether the package com.tencent.mm is installed, and device login depends on the storage
 * permission. The help sheet shows its VIP row only while ADSDK.mIsGDT is false. The test also
 * covers the links to the service and privacy pages. Each test gets a fresh activity in @Before,
 * which is destroyed in @After.
 */
package com.syvolin.pinyin.wxapi;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYUtils.DataUtil;
import com.syvolin.pinyin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void startedByTheHost() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    @After
    public void closeScreen() {
        controller.destroy();
    }

    /**
     * Clicks the row around the checkbox, not the box itself. A second click unchecks it, so this
     * is called once per test.
     */
    private void tick() {
        click(login.findViewById(R.id.id_checkbox_layout));
        assertTrue(((CheckBox) login.findViewById(R.id.id_checkbox)).isChecked());
    }

    @Test
    public void loginNeedsConsent() {
        // Without consent, both buttons show the same toast and go no further.
        click(login.findViewById(R.id.id_login_wx));
        assertEquals("请先勾选并阅读隐私政策后再登录", toast());
        click(login.findViewById(R.id.id_login_phone));
        assertEquals("请先勾选并阅读隐私政策后再登录", toast());
        tick();
        click(login.findViewById(R.id.id_checkbox_layout));
        assertFalse(((CheckBox) login.findViewById(R.id.id_checkbox)).isChecked());
    }

    @Test
    public void weChatNotInstalledOpensTheMarket() {
        tick();
        click(login.findViewById(R.id.id_login_wx));
        assertEquals("请先下载安装微信！", toast());
        // With no WeChat package installed, a market page for it is opened instead.
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.tencent.mm", market.getDataString());
    }

    @Test
    public void weChatLogin() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a PackageInfo with this name makes the app see WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        tick();
        click(login.findViewById(R.id.id_login_wx));
        assertEquals("微信登录成功！", toast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void deviceLoginNeedsStorage() {
        // A preset user ID shows whether device login ran. Without the storage permission nothing
        // changes, no toast appears and the screen stays open.
        DataUtil.setUserID(login, "user-1");
        tick();
        click(login.findViewById(R.id.id_login_phone));
        assertEquals("user-1", DataUtil.getUserID(login));
        assertFalse(login.isFinishing());
        assertNull(toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(login.findViewById(R.id.id_login_phone));
        // Once the permission is granted, device login clears the user ID to "" and closes the
        // screen.
        assertEquals("", DataUtil.getUserID(login));
        assertEquals("登录本机成功！", toast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void helpSheetAndPages() {
        click(login.findViewById(R.id.login_help));
        Dialog help = dialog();
        assertEquals(View.VISIBLE, help.findViewById(R.id.id_hide_vip_help).getVisibility());
        click(((ViewGroup) help.findViewById(R.id.id_my_buttomview)).getChildAt(1));
        assertFalse(help.isShowing());

        // mIsGDT is a static field, so the value set here stays in place for anything that runs
        // after this test in the same process.
        ADSDK.mIsGDT = true;
        click(login.findViewById(R.id.login_help));
        help = dialog();
        assertEquals(View.GONE, help.findViewById(R.id.id_hide_vip_help).getVisibility());
        // Either child of the bottom view, index 1 or index 0, closes the sheet.
        click(((ViewGroup) help.findViewById(R.id.id_my_buttomview)).getChildAt(0));
        assertFalse(help.isShowing());

        click(login.findViewById(R.id.d_server));
        // Both pages get a "url" extra built from ADSDK.HOST plus the page name.
        assertEquals(ADSDK.HOST + "/server.html", nextStarted().getStringExtra("url"));
        click(login.findViewById(R.id.d_private));
        assertEquals(ADSDK.HOST + "/private.html", nextStarted().getStringExtra("url"));
        click(login.findViewById(R.id.id_back));
        assertTrue(login.isFinishing());
    }
}
