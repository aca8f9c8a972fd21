/*
 * Tests the search tab: pinyin look-up from its input field, the floating-ball overlay that reads
 * screen text and looks it up in a dialog, and PinYinActivity, which reads a character by the word
 * around it. overlayWindows() finds the ball by scanning the window manager's views for the
 * application-overlay type. The switch image shows whether the ball is on.
 */
package com.syvolin.pinyin.PYFragmeng;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvolin.pinyin.AD.MyApp;
import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.DuoYinZi.PinYinActivity;
import com.syvolin.pinyin.PYActivity.MainActivity;
import com.syvolin.pinyin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchFragmentTest extends AppTest {
    private MainActivity main;

    @Before
    public void openSearchTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.id_menu_search));
    }

    private void lookUp(int input, int button, String text) {
        ((EditText) main.findViewById(input)).setText(text);
        click(main.findViewById(button));
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The views in overlay windows, such as the floating ball. */
    private static List<View> overlayWindows() {
        WindowManager wm = (WindowManager) MyApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Only views added as TYPE_APPLICATION_OVERLAY count; the activity's own windows have
            // other types.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private int switchImage() {
        return drawableRes(((ImageView) main.findViewById(R.id.id_img)).getDrawable());
    }

    @Test
    public void lookUpShowsPinyin() {
        lookUp(R.id.id_input, R.id.id_check, "你好");
        assertEquals("nǐ hǎo", shown(R.id.id_pinyin));
        assertEquals("你好", shown(R.id.id_word));
        lookUp(R.id.id_input, R.id.id_check, "世界！");
        // Non-Chinese marks such as "！" are dropped from the shown word.
        assertEquals("世界", shown(R.id.id_word));
    }

    @Test
    public void lookUpRejectsEmptyAndNonChinese() {
        lookUp(R.id.id_input, R.id.id_check, " ");
        assertEquals("请输入查询内容！", toast());
        lookUp(R.id.id_input, R.id.id_check, "abc");
        assertEquals("文字格式有误，请重新输入", toast());
        // Rejected input leaves the word view empty.
        assertEquals("", shown(R.id.id_word));
    }

    @Test
    public void ballNeedsOverlayPermission() {
        click(main.findViewById(R.id.id_ball));
        // Without overlay permission the ball opens the system screen to grant it, and the switch
        // stays off with no overlay added.
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals(R.drawable.switch_off, switchImage());
        assertTrue(overlayWindows().isEmpty());
    }

    @Test
    public void ballReadsTheScreen() {
        // The look-up puts the phrase on screen so the ball has text to read.
        ShadowSettings.setCanDrawOverlays(true);
        lookUp(R.id.id_input, R.id.id_check, "白日依山尽");
        click(main.findViewById(R.id.id_ball));
        // A non-member sees the ad toast first; the overlay is added only after one second.
        assertEquals("您还不是会员，广告后即可使用全局拼音查询工具哦！", toast());
        assertTrue(overlayWindows().isEmpty());
        idleFor(1000);
        assertEquals(R.drawable.switch_on, switchImage());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_notice).getVisibility());
        assertEquals(1, overlayWindows().size());
        View ball = overlayWindows().get(0);

        click(ball);
        // Clicking the ball opens an edit dialog filled with the text read from the screen, which
        // includes the looked-up phrase.
        Dialog edit = dialog();
        EditText text = edit.findViewById(R.id.id_edit);
        assertTrue(text.getText().toString(), text.getText().toString().contains("白日依山尽"));

        text.setText("");
        // Empty text toasts and keeps the dialog open.
        click(edit.findViewById(R.id.id_sure));
        assertEquals("请输入查询内容！", toast());
        assertTrue(edit.isShowing());
        text.setText("黄河，入海流");
        click(edit.findViewById(R.id.id_sure));
        assertFalse(edit.isShowing());
        Dialog result = dialog();
        // The comma is left out of both the pinyin and the word.
        assertEquals("huáng hé rù hǎi liú", ((TextView) result.findViewById(R.id.id_pinyin)).getText().toString());
        assertEquals("黄河入海流", ((TextView) result.findViewById(R.id.id_word)).getText().toString());

        // Pressing the switch again turns it off, hides the notice and removes the same overlay
        // view.
        click(main.findViewById(R.id.id_ball));
        assertEquals(R.drawable.switch_off, switchImage());
        assertEquals(View.GONE, main.findViewById(R.id.id_notice).getVisibility());
        assertFalse(overlayWindows().contains(ball));
    }

    @Test
    public void duoYinZiReadsByWord() {
        click(main.findViewById(R.id.id_duoyinzi));
        PinYinActivity screen = Robolectric.buildActivity(PinYinActivity.class, nextStarted()).setup().get();
        EditText input = screen.findViewById(R.id.id_input);
        TextView pinyin = screen.findViewById(R.id.id_pinyin);
        input.setText("银行");
        click(screen.findViewById(R.id.id_check));
        // The same character gets a different reading by word: yín háng here, xíng zǒu next.
        assertEquals("yín háng", pinyin.getText().toString());
        input.setText("行走");
        click(screen.findViewById(R.id.id_check));
        assertEquals("xíng zǒu", pinyin.getText().toString());
        input.setText("");
        click(screen.findViewById(R.id.id_check));
        assertEquals("请输入查询内容！", toast());
        input.setText("abc");
        click(screen.findViewById(R.id.id_check));
        assertEquals("文字格式有误，请重新输入", toast());
        // The first title-bar child acts as back and closes the screen.
        click(((ViewGroup) screen.findViewById(R.id.id_title_bar)).getChildAt(0));
        assertTrue(screen.isFinishing());
    }
}
