/*
 * Stand-in for the IronSource ad SDK's Supersonic adapter settings, which can't be had here.
 */
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig configObj = new SupersonicConfig();
    private boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return configObj;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }
}
