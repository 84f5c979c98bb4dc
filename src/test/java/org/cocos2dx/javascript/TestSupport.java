package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the program as it starts on a device, and reads what its parts write to the log. */
final class TestSupport {
    static final String ROM = "roms/blank.nes";
    static final String BRIDGE = "Cocos2dxJavascriptJavaBridge";
    /**
     * Tests count this line to tell how often the interstitial unit was initialised.
     */
    static final String INTERSTITIAL_INIT = "init INTERSTITIAL for user userId";

    private TestSupport() {
    }

    /** Launches AppActivity and waits until its start has initialised both IronSource ad units. */
    static AppActivity startApp() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Waits by running the main queue for at most five seconds.
        await(() -> messages("IronSource").contains(INTERSTITIAL_INIT));
        return app;
    }

    /** Does the script side's part: NativeUtils.openGame, then starts the PlayActivity it asked for. */
    static ActivityController<PlayActivity> openGame(String path, int nesSizeId, int controllerId) {
        NativeUtils.openGame(path, nesSizeId, controllerId);
        // Takes the recorded intent off Robolectric's queue, then starts the activity by hand.
        Intent intent = shadowOf(AppActivity.getInstance()).getNextStartedActivity();
        return Robolectric.buildActivity(PlayActivity.class, intent).setup();
    }

    /** Destroys the play screen; if that can't end the tick thread in five seconds, fails and does not hang. */
    static void destroy(ActivityController<PlayActivity> play) {
        // If destroy blocks, the timer thread sets stuck and interrupts this thread. That ends
        // only a wait that answers interrupts, such as a join or sleep.
        Thread main = Thread.currentThread();
        AtomicBoolean stuck = new AtomicBoolean();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                stuck.set(true);
                main.interrupt();
            }
        }, 5000);
        play.destroy();
        // Stops the timer when destroy returns in time.
        timer.cancel();
        // Read after cancel, so a timer that fired just before destroy returned still fails the
        // test.
        assertFalse("the tick thread did not end", stuck.get());
    }

    static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main thread's queue until the condition holds, for at most five seconds. */
    static void await(BooleanSupplier condition) {
        // Wall-clock limit: a condition that never holds fails with "timed out" instead of
        // hanging.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads, such as the tick thread, log between
            // checks.
            SystemClock.sleep(5);
        }
    }

    /** Waits until the emulator is last ticked with this key code. */
    static void awaitKeyCode(int keyCode) {
        await(() -> {
            List<String> ticks = messages("NESView");
            // Only the last tick counts, so an earlier tick with this key does not satisfy the
            // wait.
            return !ticks.isEmpty() && ticks.get(ticks.size() - 1).equals("tick: keyCode=" + keyCode);
        });
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are 0. The main queue is run so work posted by the
        // touch is done on return.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }
}
