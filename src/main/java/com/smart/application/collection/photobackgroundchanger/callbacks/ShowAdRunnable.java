package com.smart.application.collection.photobackgroundchanger.callbacks;

import android.content.Intent;

import com.smart.application.collection.photobackgroundchanger.actvitiy.Erase_Lasso_Activity;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * Runs after a save: shows a loaded interstitial, whose listener opens Image_Editing when it is
 * closed, or else opens Image_Editing at once.
 */
public class ShowAdRunnable implements Runnable {
    private final Erase_Lasso_Activity activity;

    public ShowAdRunnable(Erase_Lasso_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Dismissed first, so the dialog is gone before either the ad or the next screen appears.
        activity.progressDialog.dismiss();
        // The Facebook ad is tried before the Google one, and only one of them is shown.
        if (activity.interstitialAd.isAdLoaded()) {
            activity.interstitialAd.show();
        } else if (activity.googleInterstitial.isLoaded()) {
            activity.googleInterstitial.show();
        } else {
            activity.startActivity(new Intent(activity, Image_Editing.class));
        }
    }
}
