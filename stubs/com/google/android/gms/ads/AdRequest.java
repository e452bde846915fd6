/*
 * Stand-in for the ad service's AdRequest (stubs/): the ad service can't be had here. A request
 * carries nothing; loading one fetches nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /**
     * The builder takes no options here, unlike the real AdRequest.Builder, which can add keywords
     * and test devices.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
