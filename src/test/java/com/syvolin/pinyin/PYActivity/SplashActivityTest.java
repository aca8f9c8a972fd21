/*
 * Covers SplashActivity's consent dialog on first launch, the later launch that skips it, and the
 * WebViewActivity pages its two links open. Consent is kept as a boolean through SPUtils; after
 * consent, or at once on a later launch, MainActivity is started one second later and the splash
 * finishes. A link click yields an intent, which is fed to WebViewActivity to check the shown
 * title and the loaded url.
 */
package com.syvolin.pinyin.PYActivity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYUtils.SPUtils;
import com.syvolin.pinyin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstLaunchAsksConsentThenStartsMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = dialog();
        assertTrue(consent.isShowing());

        click(consent.findViewById(R.id.id_agreement));
        // Agreeing with the box unticked only toasts: the dialog stays and the stored flag stays
        // false.
        assertEquals("请先阅读并勾选《服务协议》和《隐私政策》", toast());
        assertTrue(consent.isShowing());
        assertFalse(SPUtils.getBooleanData(splash));

        ((CheckBox) consent.findViewById(R.id.id_radiobutton)).setChecked(true);
        click(consent.findViewById(R.id.id_agreement));
        assertFalse(consent.isShowing());
        assertTrue(SPUtils.getBooleanData(splash));
        // Nothing starts at the moment of agreeing; MainActivity comes only after the one-second
        // delay.
        assertNull(nextStarted());

        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // With the flag already stored, no dialog is shown.
        SPUtils.setBooleanData(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(dialog());
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentLinksOpenTheirPages() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Intents are taken in click order: first the service link, then the privacy link.
        click(dialog().findViewById(R.id.id_server));
        Intent server = nextStarted();
        click(dialog().findViewById(R.id.id_private));
        Intent privacy = nextStarted();

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, server).setup().get();
        assertTrue(screen(page).contains("《服务协议》"));
        assertEquals("file:///android_asset/server.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertTrue(screen(page).contains("《隐私政策》"));
        assertEquals("https://www.privacy.example/download/pinyin/private_new.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // The first title-bar child acts as back and closes the page.
        click(((android.view.ViewGroup) page.findViewById(R.id.id_title_bar)).getChildAt(0));
        assertTrue(page.isFinishing());
    }
}
