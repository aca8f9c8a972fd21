/*
 * Abstract Robolectric base that the app's tests extend for shared helpers. Before each test it
 * installs a media provider that adds every data source a MediaPlayer opens to played and reports
 * it as prepared. After each test it resets the member flag. The helpers drive the paused main
 * looper (idle, idleFor, await, click) and read back what the app produced: toasts, spoken text,
 * started activities, dialogs and the visible texts of a view tree.
 */
package com.syvolin.pinyin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.pinyin.AD.ADSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the host's media, the main looper, the speech engine, toasts and the
 * texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The sounds handed to a MediaPlayer, in order. */
    protected final List<DataSource> played = new ArrayList<>();

    @Before
    public void hostKnowsTheMedia() {
        // Every source is accepted with a 200 ms duration and no preparation delay, so
        // MediaPlayer.create succeeds for any sound and tests can check played afterwards.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    @After
    public void reset() {
        // ADSDK.mIsGDT is static and outlives a test, so a test that makes the user a member would
        // otherwise leak into the next one.
        ADSDK.mIsGDT = false;
    }

    /** A raw resource as MediaPlayer.create hands it to the host. */
    protected static DataSource sound(int rawId) {
        return DataSource.toDataSource("android.resource://com.syvolin.pinyin/" + rawId);
    }

    protected static int drawableRes(Drawable drawable) {
        // Gives the resource id a drawable was loaded from, for checking which image a view shows.
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected static void idle() {
        // Runs the tasks due now on the paused main looper. Delayed tasks stay queued until
        // idleFor advances the clock.
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock by millis and runs what becomes due. For example, idleFor(40)
        // runs one task posted 40 ms ahead.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, for answers from other threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is 20 seconds of wall-clock time, because the awaited work runs on real
        // threads outside the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Fails the test instead of looping forever when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idles after each sleep so that callbacks those threads posted to the main thread run
            // before the condition is checked again.
            idle();
        }
    }

    protected static void click(View view) {
        // performClick runs the listener at once, and idling then runs what the listener posted.
        view.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The engine reports that it is ready; returns what it was asked to speak. */
    protected static String spoken() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test reports a successful init itself, because the shadow engine never calls onInit
        // on its own.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts.getLastSpokenText();
    }

    protected static Intent nextStarted() {
        // Takes the started intent off the application's queue, so each call returns the next one,
        // or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Dialog dialog() {
        // Returns the latest dialog even if it was dismissed, so callers check isShowing
        // themselves.
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Walks depth first in child order. A view that is not VISIBLE drops itself and its whole
     * subtree, and empty texts are skipped.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
