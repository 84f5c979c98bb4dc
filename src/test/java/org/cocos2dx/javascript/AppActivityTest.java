/*
 * Runs AppActivity under Robolectric and checks what the script side reaches through NativeUtils
 * and the Firebase wrappers: SDK start-up, opening a game, analytics, remote config, app info and
 * orientation. Each test begins with startApp and reads its results from the log lines the stubs
 * write or from Robolectric's shadows.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.javascript.Firebase.MyFirebaseAnalytics;
import org.cocos2dx.javascript.Firebase.MyFirebaseRemoteConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsTheSdksAndOpensAGameInPlayActivity() {
        AppActivity app = startApp();
        // The IronSource stub logs init with the user id it holds at that moment, so this line
        // also shows that the id was set before the rewarded unit was initialised.
        assertTrue(messages("IronSource").contains("init REWARDED_VIDEO for user userId"));
        assertTrue(messages("MyUnityAds").contains("initSDK"));

        NativeUtils.openGame(ROM, 2, 1);

        // Robolectric records a started activity rather than launching it, so the intent is read
        // back from the shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROM, app.getCurrentGamePath());
        assertEquals(2, app.getNesSizeId());
        assertEquals(1, app.getControllerId());
    }

    @Test
    public void logsAnalyticsEventWithItsValueAsItemId() {
        startApp();
        MyFirebaseAnalytics.logEvent("unlock_game", "contra");
        assertTrue(messages("FirebaseAnalytics").contains("event unlock_game item_id=contra"));
    }

    @Test
    public void remoteConfigGivesFetchedValuesOnceTheFetchCompletes() {
        startApp();
        FirebaseRemoteConfig server = FirebaseRemoteConfig.getInstance();
        server.putServerValue("show_rate", "true");
        server.putServerValue("ads_interval", "2.5");
        server.putServerValue("notice", "hello");

        // The stub's fetch copies the values put above, but its task posts the completion listener
        // to the main looper, so until idle runs it the getters still give the defaults false, 0
        // and an empty string.
        MyFirebaseRemoteConfig.getInstance().init();
        assertFalse(MyFirebaseRemoteConfig.getBoolean("show_rate"));
        assertEquals(0, MyFirebaseRemoteConfig.getDouble("ads_interval"), 0);
        assertEquals("", MyFirebaseRemoteConfig.getString("notice"));

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyFirebaseRemoteConfig.getBoolean("show_rate"));
        assertEquals(2.5, MyFirebaseRemoteConfig.getDouble("ads_interval"), 0);
        assertEquals("hello", MyFirebaseRemoteConfig.getString("notice"));
    }

    @Test
    public void givesAppInfoAndSetsOrientationForTheScriptSide() {
        AppActivity app = startApp();
        assertEquals(1, NativeUtils.getVersionCode());
        assertEquals("1.0", NativeUtils.getVersionName());
        assertEquals("com.classic.games.retro.nes", NativeUtils.getPackageName());

        NativeUtils.changeOrientationPortrait();
        // 1 and 0 are Android's SCREEN_ORIENTATION_PORTRAIT and SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(1, app.getRequestedOrientation());
        NativeUtils.changeOrientationLandscape();
        assertEquals(0, app.getRequestedOrientation());
    }
}
