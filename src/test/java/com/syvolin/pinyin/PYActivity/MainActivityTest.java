/*
 * Tests that MainActivity's bottom menu swaps the fragment in its main container. The screen
 * starts on HomeFragment, each menu item shows its own fragment, and going back to home shows
 * HomeFragment again.
 */
package com.syvolin.pinyin.PYActivity;

import android.support.v4.app.Fragment;

import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYFragmeng.ClickFragment;
import com.syvolin.pinyin.PYFragmeng.HomeFragment;
import com.syvolin.pinyin.PYFragmeng.SearchFragment;
import com.syvolin.pinyin.PYFragmeng.TestFragment;
import com.syvolin.pinyin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    /**
     * Returns the fragment currently attached to the main container, whichever tab put it there.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, so the first fragment is in place before the first
        // assertion.
        idle();
        assertTrue(shown(main) instanceof HomeFragment);

        // click idles after each tap, so each assertion sees the committed fragment. The story
        // item maps to TestFragment, and this test pins down that pairing of ids and fragments.
        click(main.findViewById(R.id.id_menu_story));
        assertTrue(shown(main) instanceof TestFragment);
        click(main.findViewById(R.id.id_menu_search));
        assertTrue(shown(main) instanceof SearchFragment);
        click(main.findViewById(R.id.id_menu_click));
        assertTrue(shown(main) instanceof ClickFragment);
        click(main.findViewById(R.id.id_menu_home));
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
