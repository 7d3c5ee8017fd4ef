/*
 * On the cut-out screen, waits for the post-save interstitial to close, then opens the editing
 * screen. The cut-out screen is not finished here, so it stays beneath Image_Editing.
 */
package com.smart.application.collection.photobackgroundchanger.callbacks;

import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Erase_Lasso_Activity;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * Opens Image_Editing once the interstitial shown after a save is closed.
 */
public class FacebookInterstitialListener implements InterstitialAdListener {
    private final Erase_Lasso_Activity activity;

    public FacebookInterstitialListener(Erase_Lasso_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        // The activity is used as the Context, so the new screen starts in its task.
        activity.startActivity(new Intent(activity, Image_Editing.class));
    }
}
