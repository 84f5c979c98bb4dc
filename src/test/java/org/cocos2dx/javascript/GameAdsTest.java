/*
 * Drives the play screen's ads: MyGameAds picks the network and the ad type, Start presses are
 * counted as plays, and the IronSource and Unity stubs run an ad's events at once, so each test
 * can read the script-side calls logged under BRIDGE. Every test opens the ROM through useAds and
 * ends in leaveTheScreen, whose destroy fails rather than hangs if the emulator's tick thread does
 * not stop.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.classic.games.retro.nes.R;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.javascript.Ads.IronSourceAds;
import org.cocos2dx.javascript.Ads.MyGameAds;
import org.cocos2dx.javascript.Ads.MyUnityAds;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {
    private ActivityController<PlayActivity> play;

    @After
    public void leaveTheScreen() {
        // Pause and stop come before destroy, in the order Android uses when a screen is left.
        destroy(play.pause().stop());
    }

    private void useAds(int network, int type) {
        // The app has to start first, because openGame reads the PlayActivity intent from
        // AppActivity.getInstance().
        startApp();
        play = openGame(ROM, 0, 0);
        MyGameAds.setAdsNetwork(network);
        MyGameAds.setAdsType(type);
    }

    private void pressStart(int times) {
        View start = play.get().findViewById(R.id.start);
        for (int i = 0; i < times; i++) {
            touch(start, MotionEvent.ACTION_DOWN, 1, 1);
            touch(start, MotionEvent.ACTION_UP, 1, 1);
        }
    }

    /**
     * Idles the main looper after the show so that anything the show posts there has run before
     * the test reads the log.
     */
    private static void showAndIdle() {
        MyGameAds.showGameAds();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fifthStartPressShowsIronSourceInterstitialInPlaceOfStart() {
        useAds(0, 0);
        pressStart(4);
        // Four presses show no ad, and the emulator is back to no key before the fifth press goes
        // down.
        awaitKeyCode(0);
        touch(play.get().findViewById(R.id.start), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(messages("PlayActivity").contains("this.playedTime = 5, checkShowAd = true"));
        assertEquals(Collections.singletonList("IronSourceAds.getInstance().onInterstitialAdClosed()"), messages(BRIDGE));
        // The stub's showInterstitial clears readiness and only loadInterstitial sets it again, so
        // true here means a new interstitial was loaded after this one closed.
        assertTrue(IronSource.isInterstitialReady());
        SystemClock.sleep(100);
        // With the ad shown in place of Start, the held button never reaches the emulator, whose
        // last tick still has key code 0.
        awaitKeyCode(0);

        touch(play.get().findViewById(R.id.start), MotionEvent.ACTION_UP, 1, 1);
        pressStart(1);
        // The count starts again after an ad, so the next press is play 1.
        assertTrue(messages("PlayActivity").contains("this.playedTime = 1, checkShowAd = false"));
    }

    @Test
    public void ironSourceRewardedVideoRewardsThenCloses() {
        useAds(0, 1);
        assertTrue(MyGameAds.isGameAdsReady());
        showAndIdle();
        assertEquals(Arrays.asList("IronSourceAds.getInstance().onRewardedVideoRewarded()",
                "IronSourceAds.getInstance().onRewardedVideoClosed()"), messages(BRIDGE));
    }

    @Test
    public void unityAdsTellTheScriptSideByPlacement() {
        useAds(1, 0);
        assertTrue(MyGameAds.isGameAdsReady());
        showAndIdle();
        assertEquals(Collections.singletonList("MyUnityAds.getInstance().onInterstitialAdClosed()"), messages(BRIDGE));

        MyGameAds.setAdsType(1);
        showAndIdle();
        // Unity's rewarded video reports closed before rewarded, the reverse of IronSource's order
        // in the test above.
        assertEquals(Arrays.asList("MyUnityAds.getInstance().onInterstitialAdClosed()",
                "MyUnityAds.getInstance().onRewardedVideoClosed()",
                "MyUnityAds.getInstance().onRewardedVideoRewarded()"), messages(BRIDGE));

        MyUnityAds.getInstance().showAds("Banner");
        shadowOf(Looper.getMainLooper()).idle();
        // A Banner placement sends nothing to the script side, so the count stays at three.
        assertEquals(3, messages(BRIDGE).size());
    }

    @Test
    public void unknownNetworkOrTypeShowsNothingAndTheCountGoesOn() {
        useAds(2, 0);
        pressStart(6);
        // Network 2 is neither of the two the other tests use, so six presses pass the fifth with
        // no ad.
        assertTrue(messages("PlayActivity").contains("this.playedTime = 6, checkShowAd = false"));
        MyGameAds.setAdsNetwork(0);
        MyGameAds.setAdsType(2);
        assertFalse(MyGameAds.isGameAdsReady());
        showAndIdle();
        assertTrue(messages(BRIDGE).isEmpty());
    }

    @Test
    public void loadFailure508InitialisesTheInterstitialUnitAgain() {
        useAds(0, 0);
        int inits = Collections.frequency(messages("IronSource"), INTERSTITIAL_INIT);
        // 510 stands for any other load error; only 508, which the IronSource stub gives for a
        // load before init, makes IronSourceAds initialise the interstitial unit once more.
        IronSourceAds.getInstance().onInterstitialAdLoadFailed(new IronSourceError(510, "load failed"));
        assertEquals(inits, Collections.frequency(messages("IronSource"), INTERSTITIAL_INIT));
        IronSourceAds.getInstance().onInterstitialAdLoadFailed(new IronSourceError(508, "init not done"));
        assertEquals(inits + 1, Collections.frequency(messages("IronSource"), INTERSTITIAL_INIT));
    }
}
