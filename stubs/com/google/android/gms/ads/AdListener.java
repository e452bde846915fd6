/*
 * Stand-in for the ad service's AdListener (stubs/): told when an interstitial is closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed is declared here; the real AdListener also has onAdLoaded, onAdFailedToLoad
     * and onAdOpened.
     */
    public void onAdClosed() {
    }
}
