/*
 * Checks the play screen: loading the ROM from assets, the on-screen buttons, the direction pad
 * and joystick, the controller and size toggles, the exit dialog, and the tick thread across
 * pause, resume and destroy. Key state is read from the last tick line NESView logs, and what the
 * script side must hear of from BRIDGE log lines. Each test opens the screen through open, and
 * leaveTheScreen destroys it unless a test has already done so and set play to null.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.classic.games.retro.nes.R;
import com.suzukiplan.emulator.nes.core.NESView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private ActivityController<PlayActivity> play;

    @After
    public void leaveTheScreen() {
        if (play != null) {
            destroy(play.pause().stop());
        }
    }

    private PlayActivity open(String path, int nesSizeId, int controllerId) {
        startApp();
        play = openGame(path, nesSizeId, controllerId);
        return play.get();
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown or the last one has been dismissed, which lets
        // a test see that the negative button closed it.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void loadsTheRomFromAssetsAndTicks() {
        open(ROM, 0, 0);
        awaitKeyCode(0);
        assertNull(latestDialogMessage());
    }

    @Test
    public void missingRomShowsFailedLoadingRom() {
        open("roms/missing.nes", 0, 0);
        // An unreadable ROM gives the error dialog, and the emulator is never ticked.
        await(() -> "Failed loading ROM".equals(latestDialogMessage()));
        assertTrue(messages("NESView").isEmpty());
    }

    @Test
    public void buttonsSetTheirKeysWhilePressed() {
        PlayActivity activity = open(ROM, 0, 0);
        // Each row is a view id and the NES key bits it should set: A 0x01, B 0x02, Select 0x04,
        // Start 0x08, Up 0x10, Down 0x20, Left 0x40, Right 0x80; a diagonal is the OR of its two,
        // such as leftup 0x10 | 0x40 = 0x50 and rightdown 0x20 | 0x80 = 0xA0.
        int[][] buttons = {
                {R.id.a, 0x01}, {R.id.b, 0x02}, {R.id.select, 0x04}, {R.id.start, 0x08},
                {R.id.up, 0x10}, {R.id.down, 0x20}, {R.id.left, 0x40}, {R.id.right, 0x80},
                {R.id.leftup, 0x50}, {R.id.leftdown, 0x60}, {R.id.rightup, 0x90}, {R.id.rightdown, 0xA0},
        };
        for (int[] button : buttons) {
            View view = activity.findViewById(button[0]);
            touch(view, MotionEvent.ACTION_DOWN, 1, 1);
            awaitKeyCode(button[1]);
            touch(view, MotionEvent.ACTION_UP, 1, 1);
            awaitKeyCode(0);
        }
    }

    @Test
    public void directionViewAndJoyStickDriveTheDirections() {
        PlayActivity activity = open(ROM, 0, 0);
        View pad = activity.findViewById(R.id.viewDirection);
        View joyStick = activity.findViewById(R.id.joyStick);
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.INVISIBLE, joyStick.getVisibility());
        // Controller id 0 shows the direction pad and hides both the joystick and the dpad view.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dpad).getVisibility());
        float c = pad.getWidth() / 2f;
        // With the pad as tall as it is wide, (0, c) lies left of centre: the stub's angle is
        // 180°, 180 / 45 = 4, giving bit 16, which the screen is expected to turn into NES left,
        // 0x40.
        touch(pad, MotionEvent.ACTION_DOWN, 0, c);
        awaitKeyCode(0x40);
        // (2c, 0) is the top right corner: atan2(-c, c) is -45°, which rounds to -1, floorMod(-1,
        // 8) = 7 gives bit 128, expected as up with right, 0x10 | 0x80 = 0x90; a move changes the
        // direction with no new down.
        touch(pad, MotionEvent.ACTION_MOVE, 2 * c, 0);
        awaitKeyCode(0x90);
        touch(pad, MotionEvent.ACTION_UP, 2 * c, 0);
        awaitKeyCode(0);

        destroy(play);
        // Controller id 1 swaps them, showing the joystick and hiding the pad.
        activity = open(ROM, 0, 1);
        pad = activity.findViewById(R.id.viewDirection);
        joyStick = activity.findViewById(R.id.joyStick);
        assertEquals(View.INVISIBLE, pad.getVisibility());
        assertEquals(View.VISIBLE, joyStick.getVisibility());
        // (c, 2c) lies below centre, giving down 0x20, and the top left corner (0, 0) gives up
        // with left, 0x10 | 0x40 = 0x50.
        touch(joyStick, MotionEvent.ACTION_DOWN, c, 2 * c);
        awaitKeyCode(0x20);
        touch(joyStick, MotionEvent.ACTION_MOVE, 0, 0);
        awaitKeyCode(0x50);
        touch(joyStick, MotionEvent.ACTION_UP, 0, 0);
        awaitKeyCode(0);
    }

    @Test
    public void controlButtonTogglesTheControllerAndTellsTheScriptSide() {
        PlayActivity activity = open(ROM, 0, 0);
        tap(activity.findViewById(R.id.control));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.joyStick).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.viewDirection).getVisibility());
        assertEquals(1, messages(BRIDGE).size());
        assertEquals("NativeUtils.onControllerChanged()", messages(BRIDGE).get(0));

        tap(activity.findViewById(R.id.control));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.joyStick).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewDirection).getVisibility());
    }

    @Test
    public void sizeButtonCyclesTheThreeSizes() {
        PlayActivity activity = open(ROM, 0, 0);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        NESView nesView = activity.findViewById(R.id.nes_view);
        int h = dm.heightPixels;
        // The three widths the size button steps through, each at full screen height; with a
        // height of 480 they would be round(480 * 1.4) = 672, the screen width, and round(480 *
        // 256 / 240) = 512. Size id 0 opens on the last, so three taps go through all three and
        // end where they began.
        int[] widths = {Math.round(h * 1.4f), dm.widthPixels, Math.round(h * 256f / 240f)};
        assertEquals(widths[2], nesView.getLayoutParams().width);
        for (int width : widths) {
            tap(activity.findViewById(R.id.nesSize));
            assertEquals(width, nesView.getLayoutParams().width);
            assertEquals(h, nesView.getLayoutParams().height);
        }
        assertEquals(3, messages(BRIDGE).size());
        assertEquals("NativeUtils.onNesSizeChanged()", messages(BRIDGE).get(2));
    }

    @Test
    public void exitAsksBeforeFinishingAndBackDoesNothing() {
        PlayActivity activity = open(ROM, 0, 0);
        // Back is ignored, so only the exit dialog's positive button finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        tap(activity.findViewById(R.id.exit));
        assertEquals("Do you want to exit game?", latestDialogMessage());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(latestDialogMessage());
        assertFalse(activity.isFinishing());

        tap(activity.findViewById(R.id.exit));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsTickingResumeRestartsAndLeavingEndsIt() throws InterruptedException {
        PlayActivity activity = open(ROM, 0, 0);
        awaitKeyCode(0);
        play.pause();
        // While paused no tick runs, so a second later the last tick still has key 0 though A is
        // held.
        touch(activity.findViewById(R.id.a), MotionEvent.ACTION_DOWN, 1, 1);
        Thread.sleep(1000);
        awaitKeyCode(0);

        play.resume();
        // A was never released, so the first tick after resume carries its 0x01.
        awaitKeyCode(0x01);

        // The tick thread spins while paused; destroy must still end it.
        play.pause();
        Thread.sleep(1000);
        destroy(play.stop());
        play = null;
        // After destroy, pressing B must log no new tick, so the last one stays A's 0x01.
        touch(activity.findViewById(R.id.b), MotionEvent.ACTION_DOWN, 1, 1);
        SystemClock.sleep(200);
        awaitKeyCode(0x01);
    }
}
