package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's interstitial ad. It never fills: nothing is ever
 * loaded, so the app's no-ad branches run.
 */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Never requests an ad or calls the listener, unlike Audience Network, which reports a load or
     * an error.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
