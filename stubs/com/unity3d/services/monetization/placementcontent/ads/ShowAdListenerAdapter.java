/*
 * Stand-in for Unity monetization's ad listener adapter, which can't be had here.
 */
package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

public class ShowAdListenerAdapter {

    public void onAdStarted(String placementId) {
    }

    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
    }
}
