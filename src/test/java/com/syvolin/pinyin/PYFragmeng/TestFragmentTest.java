/*
 * Drives the learning tab of MainActivity under Robolectric. It checks the header picture and the
 * spoken greeting, then that one simulated second later a new TextToSpeech instance exists and
 * spoken() reads empty. It then opens the title bar's five-item popup menu and picks its fourth
 * item, which must lead to another new speech instance. Finally it checks that the title bar's
 * third child starts RememberActivity.
 */
package com.syvolin.pinyin.PYFragmeng;

import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYActivity.MainActivity;
import com.syvolin.pinyin.R;
import com.syvolin.pinyin.Remember.RememberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class TestFragmentTest extends AppTest {

    @Test
    public void learningTabShowsSpeaksAndSwitches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.id_menu_story));
        assertEquals(R.drawable.ing, drawableRes(main.findViewById(R.id.id_img).getBackground()));
        // The current speech instance is kept so that assertNotSame can prove the timed step built
        // a new engine rather than reusing this one.
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("。拼音学习。学好拼音，发音才更准确哦。", spoken());
        idleFor(1000);
        assertNotSame(before, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("", spoken());

        // Title-bar children are found by index: 0 opens the popup and 2 starts the card screen,
        // so reordering the layout's children breaks both steps.
        ViewGroup titleBar = (ViewGroup) main.findViewById(R.id.id_title_bar);
        click(titleBar.getChildAt(0));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu items = popup.getMenu();
        assertEquals(5, items.size());
        before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The popup's registered listener is called directly with the item at index 3, the fourth
        // of five.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(3));
        idleFor(2100); // a random ad first: 1 s for it, one frame, then the 1 s speech timer
        assertNotSame(before, ShadowTextToSpeech.getLastTextToSpeechInstance());

        click(titleBar.getChildAt(2));
        // nextStarted() returns the intent the click fired, and only its target class is compared.
        assertEquals(RememberActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
