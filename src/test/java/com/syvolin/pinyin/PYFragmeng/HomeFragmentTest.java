/*
 * Tests the home tab of MainActivity. Category buttons change the explanation text and the grid of
 * pinyin cells, and a cell opens a dialog that shows its picture and plays its clip. The voice
 * button plays a category's clips one after another. AppTest collects played clips in played and
 * spoken text through spoken(); idleFor moves the clock so that delayed repeats and sequences can
 * be counted. The last test checks that the 63 seeded rows are written only once.
 */
package com.syvolin.pinyin.PYFragmeng;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYActivity.MainActivity;
import com.syvolin.pinyin.PYBean.sql.PinYinBeanSqlUtil;
import com.syvolin.pinyin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {
    private MainActivity main;

    @Before
    public void openHomeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the opening speech and the first grid build run before any test checks them.
        idle();
    }

    private TextView detail() {
        return (TextView) main.findViewById(R.id.id_detail);
    }

    private GridView grid() {
        return (GridView) main.findViewById(R.id.id_gridview);
    }

    /** Taps a category; a random ad may come first and finishes 1 s later. */
    private void category(int id) {
        click(main.findViewById(id));
        idleFor(1000);
    }

    private Dialog openCell(int position) {
        // Builds the cell's view straight from the adapter and clicks it, then returns the dialog
        // that this opened.
        grid().getAdapter().getView(position, null, grid()).performClick();
        idle();
        return dialog();
    }

    private int picture(Dialog dialog) {
        return drawableRes(((ImageView) dialog.findViewById(R.id.id_img)).getDrawable());
    }

    @Test
    public void lessonsShowExplainAndPlay() {
        assertEquals("拼音学习,学好拼音，发音才更准确哦。", detail().getText().toString());
        // Speech is the detail text with a full stop in front and the comma spoken as a full stop.
        assertEquals("。拼音学习。学好拼音，发音才更准确哦。", spoken());
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();

        category(R.id.id_danyunmu);
        assertTrue(detail().getText().toString().startsWith("在汉语拼音中"));
        assertEquals("。" + detail().getText(), spoken());
        // Changing category shuts down the earlier TextToSpeech instance instead of leaving it
        // running.
        assertTrue(shadowOf(first).isShutdown());
        assertEquals(R.drawable.bg_pinyin, drawableRes(main.findViewById(R.id.id_danyunmu).getBackground()));
        assertEquals(R.drawable.bg_gray, drawableRes(main.findViewById(R.id.id_shengmu).getBackground()));
        // The grid stays hidden until the explanation is clicked, which also shows the voice
        // button.
        assertEquals(View.GONE, grid().getVisibility());

        click(detail());
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_voice).getVisibility());
        View cell = grid().getAdapter().getView(5, null, grid());
        // Cell 5 of the single finals holds the letter and a sample character.
        assertEquals(Arrays.asList("ü", "迂"), texts(cell));

        Dialog dialog = openCell(1);
        assertEquals(R.drawable.o, picture(dialog));
        idleFor(1200);
        assertEquals(Arrays.asList(sound(R.raw.o)), played);
        idleFor(2400);
        // The clip plays once within 1.2 s and three times by 3.6 s, so an opened cell repeats its
        // sound.
        assertEquals(Arrays.asList(sound(R.raw.o), sound(R.raw.o), sound(R.raw.o)), played);

        click(dialog.findViewById(R.id.id_close));
        assertTrue(!dialog.isShowing());
        played.clear();
        click(main.findViewById(R.id.id_voice));
        idleFor(7500);
        // The six single-final clips play in grid order within 7.5 s.
        assertEquals(Arrays.asList(sound(R.raw.a), sound(R.raw.o), sound(R.raw.e), sound(R.raw.i), sound(R.raw.u), sound(R.raw.v)), played);

        // Pressed again mid-way, the sequence starts over, and each clip's player is released.
        played.clear();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        click(main.findViewById(R.id.id_voice));
        idleFor(1500);
        click(main.findViewById(R.id.id_voice));
        idleFor(7500);
        assertEquals(Arrays.asList(sound(R.raw.a), sound(R.raw.o), sound(R.raw.a), sound(R.raw.o), sound(R.raw.e), sound(R.raw.i), sound(R.raw.u), sound(R.raw.v)), played);
        // Every player except the last one created must be in END state, that is, released.
        for (MediaPlayer player : players.subList(0, players.size() - 1)) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void homeIsBuiltAgainAfterRotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating, as on rotation, must rebuild the home tab; cell 1 of the default initials
        // list shows p.
        controller.recreate();
        main = controller.get();
        idle();
        assertEquals("拼音学习,学好拼音，发音才更准确哦。", detail().getText().toString());
        assertEquals(R.drawable.p, picture(openCell(1)));
    }

    @Test
    public void eachCategoryBuildsItsGrid() {
        int[] buttons = {R.id.id_shengmu, R.id.id_danyunmu, R.id.id_fuyunmu, R.id.id_qianbi, R.id.id_houbi, R.id.id_zhengti};
        // Expected cell counts per category, in the same order as buttons: for example, 23
        // initials and 16 whole syllables. Each category's first cell is checked by its pinyin and
        // character.
        int[] sizes = {23, 6, 9, 5, 4, 16};
        String[][] first = {{"b", "播"}, {"a", "阿"}, {"ai", "哀"}, {"an", "安"}, {"ang", "昂"}, {"zhi", "汁"}};
        for (int i = 0; i < buttons.length; i++) {
            category(buttons[i]);
            assertEquals(R.drawable.bg_pinyin, drawableRes(main.findViewById(buttons[i]).getBackground()));
            ListAdapter adapter = grid().getAdapter();
            assertEquals(sizes[i], adapter.getCount());
            assertEquals(Arrays.asList(first[i]), texts(adapter.getView(0, null, grid())));
        }
    }

    @Test
    public void dialogStopsAtBothEnds() {
        // Cell 22 is the last initial, w. Next at the end speaks a notice and stays on w, while up
        // moves to y.
        Dialog dialog = openCell(22);
        assertEquals(R.drawable.w, picture(dialog));
        click(dialog.findViewById(R.id.id_next));
        assertEquals("这已经是最后一个声母了", spoken());
        assertEquals(R.drawable.w, picture(dialog));
        click(dialog.findViewById(R.id.id_up));
        assertEquals(R.drawable.y, picture(dialog));

        dialog = openCell(0);
        click(dialog.findViewById(R.id.id_up));
        // At the first cell, up speaks its own notice and stays on b.
        assertEquals("这是第一个声母", spoken());
        assertEquals(R.drawable.b, picture(dialog));
        click(dialog.findViewById(R.id.id_next));
        assertEquals(R.drawable.p, picture(dialog));

        // Only the item on show is heard, and closing silences its remaining repeats.
        idleFor(1200);
        click(dialog.findViewById(R.id.id_close));
        idleFor(2400);
        // Only one p clip is heard before closing; the repeats still due after close never play.
        assertEquals(Arrays.asList(sound(R.raw.p)), played);
    }

    @Test
    public void initialsPlayAsOneRecording() {
        click(detail());
        click(main.findViewById(R.id.id_voice));
        // The initials category's voice button plays one recording instead of one clip per cell.
        assertEquals(Arrays.asList(sound(R.raw.shengmu)), played);
    }

    @Test
    public void listIsSeededOnce() {
        // The seed holds 23 initials, 24 finals and 16 whole syllables, 63 rows in all, and starts
        // with b.
        assertEquals(63, PinYinBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(23, PinYinBeanSqlUtil.getInstance().searchList("声母").size());
        assertEquals(24, PinYinBeanSqlUtil.getInstance().searchList("韵母").size());
        assertEquals(16, PinYinBeanSqlUtil.getInstance().searchList("整体认读音节").size());
        assertEquals("b", PinYinBeanSqlUtil.getInstance().searchAll().get(0).getPinyin());

        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // A second MainActivity leaves the count at 63, so seeding doesn't add rows again.
        assertEquals(63, PinYinBeanSqlUtil.getInstance().searchAll().size());
    }
}
