/*
 * Drives the flashcard screen. Each test opens MainActivity's learning tab and starts
 * RememberActivity from the intent that the title bar fires. It then presses know and forget and
 * switches the card type through the title-bar dialog. Throughout, it checks the known/total
 * counter, the card picture, the progress rings and the rows stored through RememberBeanSqlUtil.
 * Type 0 has 23 cards (声母), type 1 has 24 (韵母) and type 2 has 16 (整体认读音节), as the counts asserted
 * here show.
 */
package com.syvolin.pinyin.Remember;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYActivity.MainActivity;
import com.syvolin.pinyin.PYBean.sql.RememberBeanSqlUtil;
import com.syvolin.pinyin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RememberActivityTest extends AppTest {
    private RememberActivity cards;

    @Before
    public void openFromLearningTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.id_menu_story));
        click(((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(2));
        // The activity is built from the intent that was actually fired, so it gets whatever
        // extras the main screen put in.
        cards = Robolectric.buildActivity(RememberActivity.class, nextStarted()).setup().get();
    }

    private String count() {
        return ((TextView) cards.findViewById(R.id.id_num)).getText().toString();
    }

    /**
     * Returns the drawable resource id behind the card picture, so cards are told apart by
     * resource.
     */
    private int picture() {
        return drawableRes(cards.findViewById(R.id.id_img).getBackground());
    }

    /** The share that a ring shows, from the sweep of its drawn arc. */
    private int ring(int id) {
        // The ring view is drawn into a 64 by 64 bitmap and the sweep of the second recorded arc
        // (index 1) is read. For example, a sweep of 180° gives 50.
        Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        cards.findViewById(id).draw(canvas);
        return Math.round(shadowOf(canvas).getDrawnArc(1).sweepAngle * 100 / 360);
    }

    /**
     * Clicks the first title-bar child to open the type dialog, picks the item at the given
     * position, then runs posted work with idle() so the new card set is shown.
     */
    private void chooseType(int position) {
        click(((ViewGroup) cards.findViewById(R.id.id_title_bar)).getChildAt(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void knowForgetAndCount() {
        assertEquals("0/23", count());
        assertEquals(R.drawable.b, picture());
        assertEquals(100, ring(R.id.id_progress_no));

        // Know stores card "b", raises the counter to 1/23 and moves on to "p".
        click(cards.findViewById(R.id.id_konw));
        assertNotNull(RememberBeanSqlUtil.getInstance().searchOne("b"));
        assertEquals("1/23", count());
        assertEquals(95, ring(R.id.id_progress_no));
        assertEquals(4, ring(R.id.id_progress_yes));
        assertEquals(R.drawable.p, picture());

        // Forget stores nothing for "p" and leaves the count unchanged, but still moves on to "m".
        click(cards.findViewById(R.id.id_forget));
        assertNull(RememberBeanSqlUtil.getInstance().searchOne("p"));
        assertEquals("1/23", count());
        assertEquals(R.drawable.m, picture());

        // The third title-bar child shows a toast with the current type and its total.
        click(((ViewGroup) cards.findViewById(R.id.id_title_bar)).getChildAt(2));
        assertEquals("声母：23个", toast());

        // One tap on the picture is expected to play the card's sound three times within 2.4
        // simulated seconds.
        click(cards.findViewById(R.id.id_img));
        idleFor(2400);
        assertEquals(Arrays.asList(sound(R.raw.m), sound(R.raw.m), sound(R.raw.m)), played);

        // The next card silences the repeats of the one before.
        played.clear();
        click(cards.findViewById(R.id.id_img));
        // Moving on right after the tap leaves only the first play.
        click(cards.findViewById(R.id.id_forget));
        idleFor(2400);
        assertEquals(Arrays.asList(sound(R.raw.m)), played);
    }

    @Test
    public void typeMenuSwitchesAndCounts() {
        chooseType(1);
        assertEquals("0/24", count());
        assertEquals(R.drawable.a, picture());
        // The title bar shows a label, the type's name and its total.
        assertEquals(Arrays.asList("类型", "韵母", "24"), texts(cards.findViewById(R.id.id_title_bar)));
        chooseType(2);
        assertEquals("0/16", count());
        assertEquals(R.drawable.zhi, picture());
    }

    @Test
    public void lastCardAllKnownAndReset() {
        chooseType(2);
        // Fifteen forgets on the 16-card set reach its last card, ying. One more forget only shows
        // the last-card toast.
        for (int i = 0; i < 15; i++) {
            click(cards.findViewById(R.id.id_forget));
        }
        assertEquals(R.drawable.ying, picture());
        click(cards.findViewById(R.id.id_forget));
        assertEquals("这已经是最后一个单词啦！", toast());
        // Two knows on the last card count it once, which gives 1/16.
        click(cards.findViewById(R.id.id_konw));
        click(cards.findViewById(R.id.id_konw));
        assertEquals("1/16", count());

        // One initial is marked known first, so the reset can be shown to clear only the current
        // type's rows.
        chooseType(0);
        click(cards.findViewById(R.id.id_konw));
        chooseType(2);
        for (int i = 0; i < 16; i++) {
            click(cards.findViewById(R.id.id_konw));
        }
        assertEquals("16/16", count());
        // Choosing the type again when all 16 are known shows the completion text and the reset
        // button and hides know.
        chooseType(2);
        assertTrue(((TextView) cards.findViewById(R.id.id_done)).getText().toString().startsWith("太棒了！"));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.id_reset).getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.id_konw).getVisibility());

        click(cards.findViewById(R.id.id_reset));
        assertEquals("0/16", count());
        assertEquals(0, RememberBeanSqlUtil.getInstance().searchList("整体认读音节").size());
        assertEquals(1, RememberBeanSqlUtil.getInstance().searchList("声母").size());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.id_konw).getVisibility());
    }
}
