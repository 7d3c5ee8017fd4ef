package com.photoeditor.app.core.common.listeners;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * The compose screen's interstitial listener. The ad shows after the save has opened the share
 * screen, so closing it needs nothing more.
 */
public class FacebookInterstitialListener implements InterstitialAdListener {

    /**
     * The activity is not kept, because nothing on this screen follows the ad's close.
     */
    public FacebookInterstitialListener(Image_Editing activity) {
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
    }
}
