/*
 * Exercises the click-to-read tab of MainActivity. Typed text becomes tappable, a tapped character
 * shows and speaks its pinyin, the whole text can be read aloud, and clearing resets both fields.
 * Text recognised from a picture placed in external storage is appended to the input. openClickTab
 * builds a new activity for each test and caches the input, the detail view and the first
 * title-bar child. On this tab that child acts as play and stop, and its start drawable shows
 * which state it is in.
 */
package com.syvolin.pinyin.PYFragmeng;

import android.app.AlertDialog;
import android.os.Environment;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYActivity.MainActivity;
import com.syvolin.pinyin.PYActivity.PoetryActivity;
import com.syvolin.pinyin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClickFragmentTest extends AppTest {
    private MainActivity main;
    private EditText input;
    private TextView detail;
    private View back;

    @Before
    public void openClickTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.id_menu_click));
        input = main.findViewById(R.id.id_edittext);
        detail = main.findViewById(R.id.id_detail);
        back = ((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(0);
    }

    private int playIcon() {
        // The first relative compound drawable is the start icon: play when idle, play2 while
        // reading.
        return drawableRes(((TextView) back).getCompoundDrawablesRelative()[0]);
    }

    /** A finger's down and up on the left quarter of a character. */
    private void tapCharacter(int index) {
        Layout layout = detail.getLayout();
        float left = layout.getPrimaryHorizontal(index);
        // x is the text padding plus the character's left edge plus a quarter of its width; for
        // example, with padding 8 and a character from 20 to 40 px, x = 8 + 20 + 5 = 33. y is the
        // middle of that character's line.
        float x = detail.getTotalPaddingLeft() + left + (layout.getPrimaryHorizontal(index + 1) - left) / 4;
        int line = layout.getLineForOffset(index);
        float y = detail.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        detail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up 50 ms apart make a tap, and idle() lets the toast and speech run.
        detail.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static AlertDialog sure() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void textBecomesTappable() {
        // Done with empty input and play before any text each give their own toast.
        click(main.findViewById(R.id.id_done));
        assertEquals("请先录入您要点读的文本！", toast());
        click(back);
        assertEquals("请先使用文字识别导入文字！", toast());

        input.setText("我爱中国。");
        click(main.findViewById(R.id.id_done));
        assertEquals("我爱中国。", detail.getText().toString());
        // Done shows the scrolling text and hides the entry area; clearing later reverses this.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_scrollview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_check).getVisibility());

        tapCharacter(1);
        assertEquals("爱：ài", toast());
        assertEquals("爱", spoken());
        // Offset 4 is the full stop; the latest toast is still the one for 爱, so punctuation gives
        // no new toast.
        tapCharacter(4);
        assertEquals("爱：ài", toast());

        // The first press reads the whole text and shows play2; the second stops the last
        // TextToSpeech instance and restores play.
        click(back);
        assertEquals("我爱中国。", spoken());
        assertEquals(R.drawable.play2, playIcon());
        click(back);
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
        assertEquals(R.drawable.play, playIcon());

        click(main.findViewById(R.id.id_clear));
        // Clearing asks first; only the positive button empties both fields.
        sure().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", detail.getText().toString());
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_check).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_scrollview).getVisibility());
    }

    @Test
    public void menuOpensPoems() {
        click(((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(2));
        assertEquals(PoetryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private void putPicture(String folder) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        // Copies the test resource into the given public folder, replacing any copy left there.
        try (InputStream in = getClass().getResourceAsStream("/poem_line.png")) {
            Files.copy(in, new File(dir, "poem_line.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Picks a way in the OCR chooser; a random ad may come first and finishes 1 s later. */
    private void ocr(int button) {
        click(main.findViewById(R.id.id_ocr));
        // The chooser's two buttons are the two ways in, and the recognised line is appended to
        // whatever the input already holds.
        sure().getButton(button).performClick();
        idleFor(1000);
    }

    @Test
    public void textFromPictures() throws Exception {
        putPicture(Environment.DIRECTORY_PICTURES);
        input.setText("诗：");
        ocr(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("诗：白日依山尽", input.getText().toString());

        putPicture(Environment.DIRECTORY_DCIM);
        ocr(AlertDialog.BUTTON_POSITIVE);
        // The second pass appends the same line again after the first.
        assertEquals("诗：白日依山尽白日依山尽", input.getText().toString());
    }

    @Test
    public void noPictureAppendsNothing() {
        input.setText("诗");
        // With no picture in either folder, neither way changes the input and the chooser ends up
        // closed.
        ocr(AlertDialog.BUTTON_NEGATIVE);
        ocr(AlertDialog.BUTTON_POSITIVE);
        assertEquals("诗", input.getText().toString());
        assertFalse(sure().isShowing());
    }
}
