/*
 * Routes ad readiness checks and show requests to one of two ad networks and one of two ad kinds,
 * chosen by two static integers stored through the setters. Network 0 maps to IronSourceAds and
 * network 1 to MyUnityAds; type 0 is interstitial and type 1 is rewarded video. isGameAdsReady and
 * showGameAds read the same shared state, so the setters must run before them.
 */
package org.cocos2dx.javascript.Ads;

import android.util.Log;

public class MyGameAds {
    private static final String TAG = "MyGameAds";

    /**
     * MyUnityAds matches finished placement ids against these exact strings, so renaming one
     * changes which script callback fires.
     */
    public static final String PLACEMENT_ID_INTERSTITIAL = "Interstitial";
    public static final String PLACEMENT_ID_REWARDED_VIDEO = "RewardedVideo";

    /**
     * Values other than 0 or 1 give false; an IronSource interstitial that is not ready also
     * starts a load here.
     */
    public static boolean isGameAdsReady() {
        switch (adsNetwork) {
            case 0: {
                switch (adsType) {
                    case 0: {
                        return IronSourceAds.isInterstitialReady();
                    }
                    case 1: {
                        return IronSourceAds.isRewardedVideoAvailable();
                    }
                }
                break;
            }
            case 1: { // UnityAds
                switch (adsType) {
                    case 0: { // interstitial
                        return MyUnityAds.isInterstitialReady();
                    }
                    case 1: { // rewardedVideo
                        return MyUnityAds.isRewardedVideoAvailable();
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * Unknown values do nothing; each network's show method itself skips an ad that is not ready.
     */
    public static void showGameAds() {
        switch (adsNetwork) {
            case 0: {
                switch (adsType) {
                    case 0: { // interstitial
                        IronSourceAds.showInterstitial(PLACEMENT_ID_INTERSTITIAL);
                        break;
                    }
                    case 1: { // rewardedVideo
                        IronSourceAds.showRewardedVideo(PLACEMENT_ID_REWARDED_VIDEO);
                        break;
                    }
                }
                break;
            }
            case 1: { // UnityAds
                switch (adsType) {
                    case 0: { // interstitial
                        MyUnityAds.showInterstitial(PLACEMENT_ID_INTERSTITIAL);
                        break;
                    }
                    case 1: { // rewardedVideo
                        MyUnityAds.showRewardedVideo(PLACEMENT_ID_REWARDED_VIDEO);
                        break;
                    }
                }
                break;
            }
        }
    }

    public static void setAdsNetwork(int adsNetwork) {
        Log.d(TAG, "setAdsNetwork: " + adsNetwork);
        MyGameAds.adsNetwork = adsNetwork;
    }

    public static void setAdsType(int adsType) {
        Log.d(TAG, "setAdsType: " + adsType);
        MyGameAds.adsType = adsType;
    }

    // ads network
    private static int adsNetwork;
    // ads type
    private static int adsType;
}
