/*
 * Stand-in for the IronSource ad SDK's integration check, which can't be had here. There are no
 * ad network adapters to check.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
    }
}
