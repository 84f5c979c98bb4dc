/*
 * Wraps Unity's monetization SDK for the game: initSDK keeps the activity and starts the SDK with
 * a listener that only logs state changes, readiness and errors. The static readiness and show
 * methods delegate to the single shared instance, and both ad kinds go through showAds. When an ad
 * finishes, the result is handed to the game's script engine on the GL thread by evaluating a
 * script call, chosen by which placement id finished. initSDK must run before any show, since
 * showAds uses the stored activity.
 */
package org.cocos2dx.javascript.Ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MyUnityAds {
    private static final String TAG = "MyUnityAds";

    public static MyUnityAds getInstance() {
        return instance;
    }

    /**
     * Created when the class loads, which also runs the listener field initializer below, so the
     * listener exists before initSDK passes it on.
     */
    public static MyUnityAds instance = new MyUnityAds();

    private final String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityMonetization.initialize as its test-mode flag.
     */
    private final boolean TEST_MODE = false;

    private Activity activity;

    /**
     * Checks the fixed interstitial placement id, not a caller-supplied one.
     */
    public static boolean isInterstitialReady() {
        return UnityMonetization.isReady(MyGameAds.PLACEMENT_ID_INTERSTITIAL);
    }

    public static void loadInterstitial() {
        // not use
    }

    public static boolean isRewardedVideoAvailable() {
        return UnityMonetization.isReady(MyGameAds.PLACEMENT_ID_REWARDED_VIDEO);
    }

    /**
     * Interstitial and rewarded shows share showAds; only the placement id passed in decides which
     * callback fires afterwards.
     */
    public static void showInterstitial(String placementId) {
        getInstance().showAds(placementId);
    }

    public static void loadRewardedVideo() {
        // not use
    }

    public static void showRewardedVideo(String placementId) {
        getInstance().showAds(placementId);
    }

    public void initSDK(Activity activity) {
        Log.d(TAG, "initSDK");
        this.activity = activity;
        UnityMonetization.initialize(this.activity, unityGameID, unityMonetizationListener, TEST_MODE);
    }

    public void showAds(String placementId) {
        // An ad whose placement is not ready is only logged, so the game gets no closed callback
        // for it.
        if (UnityMonetization.isReady(placementId)) {
            PlacementContent placementContent = UnityMonetization.getPlacementContent(placementId);

            // Only content that can show an ad is shown; any other content type is ignored without
            // a callback.
            if (placementContent instanceof ShowAdPlacementContent) {
                final ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;

                showAdPlacementContent.show(activity, new ShowAdListenerAdapter() {
                    @Override
                    public void onAdStarted(String placementId) {
                        Log.d(TAG, "Start " + placementId);
                    }

                    @Override
                    public void onAdFinished(final String placementId, final UnityAds.FinishState finishState) {
                        Log.d(TAG, "Finish " + placementId + " : " + finishState);
                        // The script call is posted to the engine's GL thread instead of being
                        // evaluated in this listener.
                        AppActivity.getInstance().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // A placement id matching neither constant fires no callback.
                                if (placementId.equals(MyGameAds.PLACEMENT_ID_INTERSTITIAL)) {
                                    Cocos2dxJavascriptJavaBridge.evalString("MyUnityAds.getInstance().onInterstitialAdClosed()");
                                } else if (placementId.equals(MyGameAds.PLACEMENT_ID_REWARDED_VIDEO)) {
                                    Cocos2dxJavascriptJavaBridge.evalString("MyUnityAds.getInstance().onRewardedVideoClosed()");
                                    // The closed callback is evaluated before the rewarded one,
                                    // and only a COMPLETED finish grants the reward; any other
                                    // finish state gives only the closed call.
                                    if (finishState == UnityAds.FinishState.COMPLETED) {
                                        Cocos2dxJavascriptJavaBridge.evalString("MyUnityAds.getInstance().onRewardedVideoRewarded()");
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } else {
            Log.d(TAG, "This Placement " + placementId + "is not ready!");
        }
    }

    final IUnityMonetizationListener unityMonetizationListener = new UnityMonetizationListener();

    /**
     * Every callback here only logs; readiness is polled through isReady rather than tracked from
     * these events.
     */
    private class UnityMonetizationListener implements IUnityMonetizationListener {
        @Override
        public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
            Log.d(TAG, "onPlacementContentStateChange: " + placementId
                + " from " + previousState + " to " + newState);
        }

        @Override
        public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
            Log.d(TAG, "onPlacementContentReady: " + placementId);
        }

        @Override
        public void onUnityServicesError(UnityServices.UnityServicesError error, String errorDescription) {
            String errorStr = String.format("%s - %s", error, errorDescription);
            Log.d(TAG, "Error: " + errorStr);
        }
    }
}
