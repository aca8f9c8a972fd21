/*
 * Drives the poetry screen end to end under Robolectric, against a local HTTP server that serves
 * the pack file read from stubs/poetry_poetry. Each test reaches the screen through the click
 * tab's menu in MainActivity and answers the download prompt. It then waits until either four
 * poems sit in the PoetryBeanSqlUtil database or an expected toast appears. A test sets storeHas
 * before calling open() to choose how the server answers, and the server's address reaches the app
 * through the yyoss.url system property, which startStore sets and stopStore clears. After a
 * download, the tests check the reading tabs, speech, sharing, the poem picker and the
 * falling-snow view.
 */
package com.syvolin.pinyin.PYActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.Selection;
import android.text.Spannable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syvolin.pinyin.AppTest;
import com.syvolin.pinyin.PYBean.sql.PoetryBean;
import com.syvolin.pinyin.PYBean.sql.PoetryBeanSqlUtil;
import com.syvolin.pinyin.PYUtils.ArrayGson;
import com.syvolin.pinyin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoetryActivityTest extends AppTest {
    /**
     * The four titles the pack holds; a test accepts any of them as the shown title after a
     * download, since which poem is shown first is not fixed.
     */
    private static final String[] TITLES = {"静夜思", "春晓", "登鹳雀楼", "咏鹅"};
    /**
     * Bound to loopback on port 0, so the OS picks a free port; a new server is created and
     * stopped for every test.
     */
    private HttpServer store;
    /** What the store answers: "pack", "empty" (no pack) or "broken" (found, but the download fails). */
    private String storeHas = "pack";
    private ActivityController<PoetryActivity> controller;
    private PoetryActivity poems;

    @Before
    public void startStore() throws Exception {
        // Read once per test and served byte for byte on every successful GET of /poetry_poetry.
        byte[] pack = Files.readAllBytes(Paths.get("stubs/poetry_poetry"));
        store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        store.createContext("/", exchange -> {
            // Any other path, or storeHas set to "empty", counts as not found.
            boolean found = exchange.getRequestURI().getPath().equals("/poetry_poetry") && !storeHas.equals("empty");
            boolean head = exchange.getRequestMethod().equals("HEAD");
            // How the status is chosen: not found gives 404, and "broken" gives 500 to a GET but
            // still 200 to a HEAD, so the pack looks present and only the body fetch fails.
            // Otherwise the answer is 200; for example, storeHas "broken" answers HEAD with 200
            // and GET with 500.
            int code = !found ? 404 : storeHas.equals("broken") && !head ? 500 : 200;
            // A length of -1 tells HttpServer that no body follows, so HEAD and error answers send
            // none and only a 200 GET sends pack.length bytes.
            exchange.sendResponseHeaders(code, head || code != 200 ? -1 : pack.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head && code == 200) {
                    out.write(pack);
                }
            }
        });
        store.start();
        // Uses the port the server really got; this must be set before open(), because the
        // download reads the property when it runs.
        System.setProperty("yyoss.url", "http://localhost:" + store.getAddress().getPort());
        // Granted by default so the pack can be saved; storageRefused denies the permission again
        // inside its own test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopStore() {
        store.stop(0);
        // Cleared so that the port of this run, or the closed port set by noStoreAnswering,
        // doesn't reach a later test.
        System.clearProperty("yyoss.url");
    }

    /** Opens the poems from the click tab's menu, as the user does. */
    private void open() {
        // A fresh MainActivity on every call, so calling open() twice gives a second
        // PoetryActivity with its own prompt logic.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.id_menu_click));
        // On the click tab the third title-bar child is the menu button, and clicking it starts
        // PoetryActivity; nextStarted() returns that intent to build the screen.
        click(((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(2));
        controller = Robolectric.buildActivity(PoetryActivity.class, nextStarted()).setup();
        poems = controller.get();
    }

    private static AlertDialog sure() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String text(int id) {
        return ((TextView) poems.findViewById(id)).getText().toString();
    }

    /** Confirms the download prompt and waits for the store's answer. */
    private void download(String expectedToast) throws Exception {
        // The prompt must already be showing. With a null expectedToast, success means four rows
        // in the database; otherwise it means that exact toast. The extra second lets the screen
        // update after the answer arrives.
        assertTrue(sure().isShowing());
        sure().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> expectedToast == null ? PoetryBeanSqlUtil.getInstance().searchAll().size() == 4 : expectedToast.equals(toast()));
        idleFor(1000);
    }

    private void downloadPack() throws Exception {
        open();
        download(null);
        // The pack is kept as a file under external storage, next to the rows it filled.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AAAA/poetry_poetry").exists());
        assertTrue(Arrays.asList(TITLES).contains(text(R.id.id_title)));
    }

    private int background(int id) {
        return drawableRes(poems.findViewById(id).getBackground());
    }

    @Test
    public void packIsDownloadedStoredAndShown() throws Exception {
        downloadPack();
        String title = text(R.id.id_title);
        // Detail and author must equal the stored row for whichever title is shown, so the screen
        // reads them from the database.
        assertEquals(PoetryBeanSqlUtil.getInstance().searchOne(title).getDetail(), text(R.id.id_detail));
        assertEquals(PoetryBeanSqlUtil.getInstance().searchOne(title).getAuthor(), text(R.id.id_author));
        // Kept so the dialog can be compared after reopening.
        AlertDialog prompt = sure();

        open();
        idleFor(1000);
        // The latest dialog is still the old object, so once the pack is stored, reopening shows
        // no new download prompt.
        assertSame(prompt, sure());
        assertTrue(Arrays.asList(TITLES).contains(text(R.id.id_title)));
    }

    @Test
    public void tabsReadShareAndPick() throws Exception {
        downloadPack();
        // The third title-bar child opens the picker, whose items read "title·dynasty·author" in
        // database order.
        click(((ViewGroup) poems.findViewById(R.id.id_title_bar)).getChildAt(2));
        assertEquals(Arrays.asList("静夜思·唐·李白", "春晓·唐·孟浩然", "登鹳雀楼·唐·王之涣", "咏鹅·唐·骆宾王"),
                Arrays.asList(shadowOf(sure()).getItems()));
        shadowOf(sure()).clickOnItem(0);
        idleFor(1000);
        assertEquals("静夜思", text(R.id.id_title));

        // Each tab puts its heading in the author view and its text in the detail view; the chosen
        // tab gets bg_gray and the others emty, and the body tab brings back the author.
        click(poems.findViewById(R.id.id_zhushi));
        assertEquals("注释", text(R.id.id_author));
        assertTrue(text(R.id.id_detail).startsWith("疑：好像。"));
        assertEquals(R.drawable.bg_gray, background(R.id.id_zhushi));
        assertEquals(R.drawable.emty, background(R.id.id_zhengwen));
        click(poems.findViewById(R.id.id_yiwen));
        assertEquals("译文", text(R.id.id_author));
        assertTrue(text(R.id.id_detail).startsWith("明亮的月光"));
        click(poems.findViewById(R.id.id_shangxi));
        assertEquals("赏析", text(R.id.id_author));
        click(poems.findViewById(R.id.id_zhengwen));
        assertEquals("李白", text(R.id.id_author));
        assertEquals(R.drawable.bg_gray, background(R.id.id_zhengwen));

        click(poems.findViewById(R.id.id_voice));
        // Reading aloud joins title, author and body with full stops.
        assertEquals("静夜思。李白。床前明月光，疑是地上霜。\n举头望明月，低头思故乡。", spoken());

        TextView title = poems.findViewById(R.id.id_title);
        // Selecting one character (offsets 1 to 2) in the title and then clicking it shows that
        // character's pinyin and speaks it.
        Selection.setSelection((Spannable) title.getText(), 1, 2);
        click(title);
        assertEquals("夜：yè", toast());
        assertEquals("夜", spoken());

        // A non-member sees the ad toast first; after 2 s the chooser wraps a text share of title,
        // author and body separated by blank lines.
        click(poems.findViewById(R.id.id_share));
        assertEquals("您还不是会员，广告后即可使用分享功能哦！", toast());
        idleFor(2000);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("静夜思\n\n李白\n\n床前明月光，疑是地上霜。\n举头望明月，低头思故乡。", share.getStringExtra(Intent.EXTRA_TEXT));

        click(poems.findViewById(R.id.id_tips));
        assertEquals("本页内容支持点读功能，点击汉字，即可查看对应的拼音和发音！", shadowOf(sure()).getMessage().toString());
    }

    @Test
    public void titleWithSeparatorIsPicked() throws Exception {
        downloadPack();
        // Adds a fifth poem whose title itself contains "·", the same mark the picker uses between
        // fields; pause and resume reload the list. Picking item 4 must show the whole title and
        // its detail, so the title isn't cut at its own mark.
        PoetryBeanSqlUtil.getInstance().addList(new ArrayGson().fromJsonList(
                "[{\"title\":\"秋浦歌·其十五\",\"time\":\"唐\",\"author\":\"李白\",\"detail\":\"白发三千丈\"}]", PoetryBean.class));
        controller.pause().resume();
        idleFor(1000);
        click(((ViewGroup) poems.findViewById(R.id.id_title_bar)).getChildAt(2));
        shadowOf(sure()).clickOnItem(4);
        idleFor(1000);
        assertEquals("秋浦歌·其十五", text(R.id.id_title));
        assertEquals("白发三千丈", text(R.id.id_detail));
    }

    /**
     * Draws the snow view onto a 10×10 bitmap and returns the first circle's centre as "x,y"; it
     * fails if no circle was drawn.
     */
    private String snow() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        poems.findViewById(R.id.snow_fly).draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        assertTrue(shadow.getCirclePaintHistoryCount() > 0);
        return shadow.getDrawnCircle(0).centerX + "," + shadow.getDrawnCircle(0).centerY;
    }

    /**
     * LEGACY graphics mode so ShadowCanvas records the circle draws that snow() reads back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void snowStopsOnPause() throws Exception {
        downloadPack();
        String before = snow();
        idleFor(200);
        // While resumed, the flakes move within 200 ms; after pause they must stay in place.
        assertNotEquals(before, snow());
        controller.pause();
        before = snow();
        idleFor(200);
        assertEquals(before, snow());
    }

    @Test
    public void cancelClosesTheScreen() {
        open();
        // The negative button of the download prompt closes the screen.
        sure().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(poems.isFinishing());
    }

    @Test
    public void storeWithoutPack() throws Exception {
        storeHas = "empty";
        open();
        download("当前没有查询到数据");
        assertTrue(PoetryBeanSqlUtil.getInstance().searchAll().isEmpty());
    }

    @Test
    public void noStoreAnswering() throws Exception {
        // Opens a socket only to reserve a port and closes it at once, so nothing listens there
        // and the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("yyoss.url", "http://localhost:" + closed.getLocalPort());
        }
        open();
        download("搜索失败,请检查网络是否连接");
    }

    @Test
    public void storageRefused() throws Exception {
        // Denying storage must give the permission toast and close the screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        download("需要申请存储权限！");
        assertTrue(poems.isFinishing());
    }

    @Test
    public void failedDownload() throws Exception {
        storeHas = "broken";
        open();
        download("下载错误！");
        assertTrue(PoetryBeanSqlUtil.getInstance().searchAll().isEmpty());
        // A failed body fetch leaves the database empty, but unlike refused storage the screen
        // stays open.
        assertFalse(poems.isFinishing());
    }
}
