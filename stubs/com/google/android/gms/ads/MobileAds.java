/*
 * Stand-in for the ad service's MobileAds (stubs/): there is no ad service to initialize.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Both arguments are ignored; the real MobileAds.initialize starts the ad SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
