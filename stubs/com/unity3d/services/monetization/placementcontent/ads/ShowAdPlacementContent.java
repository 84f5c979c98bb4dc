/*
 * Stand-in for Unity monetization's ad content, which can't be had here. No ad is drawn: showing
 * it starts and then completes the ad.
 */
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {

    public ShowAdPlacementContent(String placementId) {
        super(placementId);
    }

    public void show(Activity activity, ShowAdListenerAdapter listener) {
        // Unity shows the ad in activity; this stub ignores it.
        listener.onAdStarted(placementId);
        listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
    }
}
