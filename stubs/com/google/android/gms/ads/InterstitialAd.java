/*
 * Stand-in for the ad service's InterstitialAd (stubs/): nothing is fetched or shown. loadAd makes
 * it loaded; show() unloads it and tells the listener at once that the ad was closed, as if the
 * user closed it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The request is ignored and the ad is loaded at once, while the real InterstitialAd loads
        // in the background and reports through onAdLoaded.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
