package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's native ad listener.
 */
public interface NativeAdListener {
    /**
     * Takes only the ad, where Audience Network's onError also passes an AdError.
     */
    void onError(NativeBannerAd ad);
}
