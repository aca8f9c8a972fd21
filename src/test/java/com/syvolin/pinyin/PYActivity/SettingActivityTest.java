/*
 * Checks the settings rows in two hosts: SettingActivity, opened from the search tab's menu, and
 * SettingFragment placed in MainActivity's frame. Each row click is judged by what it leaves
 * behind: the texts of a dialog, a toast, or the extras of the next started intent. The fragment
 * is also built with its no-arg constructor, as the system does when it recreates it, and must
 * still fill its rows.
 */
package com.syvolin.pinyin.PYActivity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.AD.MyApp;
import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYFragmeng.SettingFragment;
import com.syvolin.pinyin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends AppTest {

    @Before
    public void consentGiven() {
        // What SplashActivity starts once the user has agreed: the update checker.
        MyApp.getInstance().init();
    }

    private static SettingActivity openFromSearchTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.id_menu_search));
        // On the search tab the third title-bar child opens settings; the class check fails early
        // if a different screen was started.
        click(((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(2));
        Intent intent = nextStarted();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void settingsRowsWork() {
        SettingActivity setting = openFromSearchTab();
        assertEquals("当前版本：1.0", ((TextView) setting.findViewById(R.id.id_version)).getText().toString());

        click(setting.findViewById(R.id.id_bt_quetion));
        // texts() gathers every text in the dialog's decor view, so the contact line can be found
        // wherever the layout puts it.
        assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("微信：example_wechat"));

        click(setting.findViewById(R.id.id_bt_update));
        assertEquals("当前已是最新版本 1.0", toast());

        // A non-member's thanks comes with an ad; the second of idling lets the ad finish before
        // the next row is clicked.
        click(setting.findViewById(R.id.id_zan));
        assertEquals("感谢您的支持，广告后马上回来！", toast());
        idleFor(1000);

        click(setting.findViewById(R.id.id_server));
        // The service and privacy rows start a page screen, checked through the extras they pass:
        // a url for one and a title for the other.
        assertEquals("file:///android_asset/server.html", nextStarted().getStringExtra("url"));
        click(setting.findViewById(R.id.id_private));
        assertEquals("《隐私政策》", nextStarted().getStringExtra("title"));

        click(setting.findViewById(R.id.id_back));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void memberThanksWithoutAd() {
        // With ADSDK.mIsGDT true, the same thanks row toasts a shorter text and promises no ad.
        ADSDK.mIsGDT = true;
        SettingActivity setting = openFromSearchTab();
        click(setting.findViewById(R.id.id_zan));
        assertEquals("感谢您的支持!", toast());
    }

    @Test
    public void settingFragmentDoesTheSameWhenHosted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = new SettingFragment(main);
        // commitNow builds the fragment's view at once, so getView() isn't null on the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, fragment).commitNow();
        View view = fragment.getView();
        assertEquals("当前版本：1.0", ((TextView) view.findViewById(R.id.id_version)).getText().toString());

        click(view.findViewById(R.id.id_bt_quetion));
        assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("微信：demo_wechat"));
        click(view.findViewById(R.id.id_bt_update));
        assertEquals("当前已是最新版本 1.0", toast());
        click(view.findViewById(R.id.id_zan));
        assertEquals("感谢您的支持，广告后马上回来！", toast());
        click(view.findViewById(R.id.id_private));
        // From the fragment, the privacy row passes a remote url rather than the local asset.
        assertEquals("https://privacy.example/download/pinyin/private_new.html", nextStarted().getStringExtra("url"));

        // As the system recreates it, with the no-arg constructor.
        fragment = new SettingFragment();
        // The new instance replaces the first in the same frame and must show the same version and
        // contact texts.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, fragment).commitNow();
        assertEquals("当前版本：1.0", ((TextView) fragment.getView().findViewById(R.id.id_version)).getText().toString());
        click(fragment.getView().findViewById(R.id.id_bt_quetion));
        assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("微信：demo_wechat"));
    }
}
