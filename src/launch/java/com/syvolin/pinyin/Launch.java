/*
 * Runs itself as a JUnit test from a plain main method, so Robolectric can boot the app's manifest
 * and application without a device. start resolves the launcher activity by intent, builds it
 * through its lifecycle and drains the main looper. It then walks the decor view of the activity,
 * and of a dialog that is showing, through print, and reports the next activity the app asked to
 * start. The process exit code carries the test outcome.
 */
package com.syvolin.pinyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the manifest's MAIN/LAUNCHER activity under Robolectric, lets its main
 * looper run, and prints what the screen shows. Run: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        // JUnitCore runs the class under its @RunWith runner, so the Robolectric sandbox is set up
        // as it would be under a test task. Failures are only collected, so their traces are
        // printed here.
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 0 only when start passed and 1 otherwise, so a calling script can tell
        // that the launch broke.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The host knows the app's sounds, so MediaPlayer.create can prepare them.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // resolveActivity gives the activity this package registers for MAIN with LAUNCHER. If
        // none matches, info is null and the next line throws, which fails the run.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // Makes the intent explicit for the resolved class, which is the intent the activity gets
        // back from getIntent().
        launch.setClassName(pkg, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() drives create, start, postCreate, resume and visible, so the layout is attached
        // before it is printed.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs the tasks that are due now, which startup posted to the paused looper. Tasks posted
        // with a delay stay queued.
        shadowOf(getMainLooper()).idle();

        System.out.println("Activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        // Only the most recently created dialog is checked, and it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // Null when the activity started no other activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Started: " + next.getComponent().getClassName());
        }
    }

    /**
     * Prints the non-empty text of each visible TextView, depth first in child order. A view that
     * is not VISIBLE hides its whole subtree. The indent is the same at every depth, so the output
     * is a flat list.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
