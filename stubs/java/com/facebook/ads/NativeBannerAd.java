package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's native banner ad. It never fills: each load answers
 * its listener with an error.
 */
public class NativeBannerAd {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onError at once, inside loadAd, while Audience Network answers later, after its
     * request.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this);
        }
    }
}
