/*
 * On the cut-out screen, opens the editing screen once the post-save interstitial closes. The
 * cut-out screen is not finished, so it stays in the back stack.
 */
package com.smart.application.collection.photobackgroundchanger.callbacks;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Erase_Lasso_Activity;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * Opens Image_Editing once the interstitial shown after a save is closed.
 */
public class GoogleInterstitialListener extends AdListener {
    private final Erase_Lasso_Activity activity;

    public GoogleInterstitialListener(Erase_Lasso_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // onAdClosed fires only after the ad was shown and then dismissed.
        activity.startActivity(new Intent(activity, Image_Editing.class));
    }
}
