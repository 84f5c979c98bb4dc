/*
 * Stand-in for the IronSource ad SDK (com.ironsource.mediationsdk.IronSource), which can't be had
 * here; ad services are not rebuilt. No ad is drawn and nothing goes over the network: each ad
 * unit is ready once it is initialised, and a shown ad goes through its listener's events.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

public class IronSource {
    private static final String TAG = "IronSource";
    /** The SDK's error code for a load before the interstitial unit is initialised. */
    private static final int ERROR_CODE_INIT_NOT_DONE = 508;

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final Set<AD_UNIT> initialisedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static String userId;
    private static boolean interstitialReady;

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * Unlike the IronSource SDK, which initialises over the network and reports availability
     * later, this marks the unit initialised at once and, for rewarded video, reports it available
     * during the call.
     */
    public static void init(Activity activity, String appKey, AD_UNIT adUnit) {
        Log.d(TAG, "init " + adUnit + " for user " + userId);
        initialisedUnits.add(adUnit);
        if (adUnit == AD_UNIT.REWARDED_VIDEO && rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
        }
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    /** There is no advertising id here. */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        if (interstitialListener == null) {
            return;
        }
        if (!initialisedUnits.contains(AD_UNIT.INTERSTITIAL)) {
            interstitialListener.onInterstitialAdLoadFailed(
                    new IronSourceError(ERROR_CODE_INIT_NOT_DONE, "Interstitial is not initialised"));
            return;
        }
        interstitialReady = true;
        interstitialListener.onInterstitialAdReady();
    }

    /**
     * The IronSource SDK opens an ad screen and reports these events while it runs; here, as in
     * showRewardedVideo, they all fire in a row on the calling thread.
     */
    public static void showInterstitial(String placementName) {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    public static boolean isRewardedVideoAvailable() {
        return initialisedUnits.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo(String placementName) {
        if (!isRewardedVideoAvailable()) {
            return;
        }
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
