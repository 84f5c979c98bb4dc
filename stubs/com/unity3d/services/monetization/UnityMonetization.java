/*
 * Stand-in for Unity monetization (com.unity3d.services.monetization.UnityMonetization), which
 * can't be had here; ad services are not rebuilt. Every placement is ready once initialize has
 * run: the first time one is asked for, its content is made and the listener hears that it is
 * ready. No ad is drawn.
 */
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityMonetization {

    public enum PlacementContentState { NOT_AVAILABLE, READY }

    private static final Map<String, PlacementContent> placements = new HashMap<>();
    private static IUnityMonetizationListener listener;

    /**
     * This stub ignores the activity, game id and test mode, which Unity Monetization initializes
     * with.
     */
    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        UnityMonetization.listener = listener;
    }

    public static boolean isReady(String placementId) {
        return getPlacementContent(placementId) != null;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        PlacementContent content = placements.get(placementId);
        if (content == null && listener != null) {
            content = new ShowAdPlacementContent(placementId);
            placements.put(placementId, content);
            listener.onPlacementContentReady(placementId, content);
        }
        return content;
    }
}
