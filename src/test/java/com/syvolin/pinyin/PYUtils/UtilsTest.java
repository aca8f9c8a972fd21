/*
 * Exercises the app's utility classes under Robolectric. The tests cover saving a bitmap to
 * external storage, a Base64 bitmap round trip, torch control through a shadowed CameraManager,
 * and the sure, bottom and center dialogs. They also cover clipboard copy, the shapes of the time
 * strings, distinct random numbers and Gson list parsing. Each test builds its own bitmaps,
 * activities and camera entries. Within a test, state carries across steps through permission
 * grants and files in the external storage directory.
 */
package com.syvolin.pinyin.PYUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.widget.TextView;

import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYBean.sql.PoetryBean;
import com.syvolin.pinyin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilsTest extends AppTest {

    @Test
    public void saveBitmapNeedsStorage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        String[] answer = new String[1];
        // WRITE_EXTERNAL_STORAGE has not been granted yet, so the callback is expected to get
        // false and an empty path.
        ImgUtils.saveBitmap(bitmap, "card", (ok, path) -> answer[0] = ok + ":" + path);
        assertEquals("false:", answer[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file that takes the folder's name blocks the folder from being created, so the
        // save fails even with permission; deleting the file lets the next save go through.
        File blocker = new File(Environment.getExternalStorageDirectory(), "宝宝学习");
        assertTrue(blocker.createNewFile());
        ImgUtils.saveBitmap(bitmap, "card", (ok, path) -> answer[0] = ok + ":" + path);
        assertEquals("false:", answer[0]);
        assertTrue(blocker.delete());

        ImgUtils.saveBitmap(bitmap, "card", (ok, path) -> answer[0] = ok + ":" + path);
        // The expected path is the external storage root, then the 宝宝学习 folder, then the name
        // argument plus ".png", here card.png.
        File file = new File(Environment.getExternalStorageDirectory() + "/宝宝学习", "card.png");
        assertEquals("true:" + file.getAbsolutePath(), answer[0]);
        // Decoding the written file and finding 12 by 8 shows that the whole bitmap was stored,
        // not just that a file exists.
        Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());
        assertEquals(12, saved.getWidth());
        assertEquals(8, saved.getHeight());
    }

    @Test
    public void bitmapStringRoundTrip() {
        Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // bitmapToString is given quality 100, and a round trip must keep the 5 by 3 size.
        Bitmap back = ImgUtils.StringToBitmap(ImgUtils.bitmapToString(bitmap, 100));
        assertEquals(5, back.getWidth());
        assertEquals(3, back.getHeight());
        // Input that is not valid Base64 is expected to give null rather than throw.
        assertNull(ImgUtils.StringToBitmap("not base64 !"));
    }

    @Test
    public void torchFollowsItsState() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Registering camera "0" gives FlashUtils a torch to switch, and getTorchMode("0") reads
        // back what it last set.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        FlashUtils flash = new FlashUtils(RuntimeEnvironment.getApplication());
        flash.open();
        assertTrue(flash.getState());
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // converse toggles the state. From on it turns the torch off, and after close it turns it
        // back on.
        flash.converse();
        assertFalse(flash.getState());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        flash.close();
        assertFalse(flash.getState());
        flash.converse();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void sureDialogReportsTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // With both boolean flags true, the content text is expected to be red. The answers list
        // collects each boolean the dialog reports.
        LayoutDialogUtil.showSureDialog(activity, "标题", "内容", true, true, "取消", "确定", answers::add);
        Dialog first = dialog();
        assertEquals("标题", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        TextView content = first.findViewById(R.id.id_content);
        assertEquals("内容", content.getText().toString());
        assertEquals(Color.RED, content.getCurrentTextColor());
        // Cancel must dismiss the dialog as well as report false.
        click(first.findViewById(R.id.tv_cancel));
        assertFalse(first.isShowing());

        LayoutDialogUtil.showSureDialog(activity, "一", "", false, false, "取消", "确定", answers::add);
        Dialog second = dialog();
        // Showing a second sure dialog dismisses the one already open, so only the latest one
        // shows. The dismissed dialog adds nothing to answers, which leaves [false, true].
        LayoutDialogUtil.showSureDialog(activity, "二", "", false, false, "取消", "确定", answers::add);
        assertFalse(second.isShowing());
        click(dialog().findViewById(R.id.tv_sure));
        assertEquals("[false, true]", answers.toString());
    }

    @Test
    public void layoutDialogsAndClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper shows the dialog at once. Finding a view from the given layout proves that
        // layout was inflated into it.
        Dialog bottom = LayoutDialogUtil.createBottomDailog(activity, R.layout.dialog_pinyin);
        assertTrue(bottom.isShowing());
        assertTrue(bottom.findViewById(R.id.id_pinyin) != null);
        Dialog center = LayoutDialogUtil.createCenterDialog(activity, R.layout.dialog_pinyin1);
        assertTrue(center.isShowing());
        assertTrue(center.findViewById(R.id.id_sure) != null);

        // setCopyText puts the text in the first item of the primary clip.
        LayoutDialogUtil.getInstance().setCopyText(activity, "拼音");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("拼音", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void timeFormats() {
        // Only the shape of each string is checked, because the values depend on the clock.
        assertTrue(TimeUtils.getTime().matches("\\d{4}年\\d{2}月\\d{2}日"));
        assertTrue(TimeUtils.createID().matches("\\d{14}"));
        assertTrue(TimeUtils.getTimeTwo().matches("\\d{2}:\\d{2}"));
        assertTrue(TimeUtils.getTimeThree().matches("\\d{4}年\\d{2}月\\d{2}日\\d{2}时\\d{2}分\\d{2}秒"));
        assertTrue(TimeUtils.getCurrentTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void randomNumbersAreDistinctAndInRange() {
        // The range 3..12 holds exactly 10 values, so asking for 10 distinct numbers must return
        // every value in it once.
        List<Integer> all = RandomUtil.generateRandomNumbers(3, 12, 10);
        assertEquals(10, new HashSet<>(all).size());
        for (int n : all) {
            assertTrue(n >= 3 && n <= 12);
        }

        // main prints to System.out. The stream is swapped out, and restored in finally so that a
        // failure cannot leave output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            RandomUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Brackets and spaces are stripped from the printed list before splitting on commas, so
        // "[4, 17]" becomes "4,17". The result must be 36 distinct values in 1..100.
        String[] numbers = printed.toString().trim().replaceAll("[\\[\\] ]", "").split(",");
        assertEquals(36, numbers.length);
        HashSet<Integer> distinct = new HashSet<>();
        for (String n : numbers) {
            int value = Integer.parseInt(n);
            assertTrue(value >= 1 && value <= 100);
            distinct.add(value);
        }
        assertEquals(36, distinct.size());
    }

    @Test
    public void jsonLists() {
        ArrayGson gson = new ArrayGson();
        // The second object has no author field, but its title must still be read.
        List<PoetryBean> poems = gson.fromJsonList("[{\"title\":\"春晓\",\"author\":\"孟浩然\"},{\"title\":\"咏鹅\"}]", PoetryBean.class);
        assertEquals(2, poems.size());
        assertEquals("孟浩然", poems.get(0).getAuthor());
        assertEquals("咏鹅", poems.get(1).getTitle());
        // An empty array gives an empty list. A bare object and truncated JSON both give null
        // instead of throwing.
        assertTrue(gson.fromJsonList("[]", PoetryBean.class).isEmpty());
        assertNull(gson.fromJsonList("{\"title\":\"春晓\"}", PoetryBean.class));
        assertNull(gson.fromJsonList("[{\"title\":", PoetryBean.class));
    }
}
