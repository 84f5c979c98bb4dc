package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: launches AppActivity, then does the script side's part, opening the ROM in
 * assets, and prints the program's log to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Sends every log line to the console, so the run shows what each part wrote.
        ShadowLog.stream = System.out;
        AppActivity app = TestSupport.startApp();
        System.out.println("Started " + app.getLocalClassName());
        ActivityController<PlayActivity> play = TestSupport.openGame(TestSupport.ROM, 0, 0);
        System.out.println("Started " + play.get().getLocalClassName());
        TestSupport.awaitKeyCode(0);
        // Destroyed with no time limit, unlike TestSupport.destroy.
        play.pause().stop().destroy();
    }
}
