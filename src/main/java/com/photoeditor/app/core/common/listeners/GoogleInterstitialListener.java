package com.photoeditor.app.core.common.listeners;

import com.google.android.gms.ads.AdListener;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * The compose screen's interstitial listener. The ad shows after the save has opened the share
 * screen, so closing it needs nothing more.
 */
public class GoogleInterstitialListener extends AdListener {

    /**
     * The activity is not kept, and every AdListener callback keeps its default.
     */
    public GoogleInterstitialListener(Image_Editing activity) {
    }
}
