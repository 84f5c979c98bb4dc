/*
 * Stand-in for the IronSource ad SDK's placement (com.ironsource.mediationsdk.model.Placement),
 * which can't be had here.
 */
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return "placement name: " + placementName;
    }
}
