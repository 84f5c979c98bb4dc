/*
 * Stand-in for Unity Ads (com.unity3d.ads.UnityAds), which can't be had here: only the finish
 * states that a shown ad ends with.
 */
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }
}
