/*
 * Stand-in for Unity monetization's placement content, which can't be had here.
 */
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
    protected final String placementId;

    public PlacementContent(String placementId) {
        this.placementId = placementId;
    }
}
