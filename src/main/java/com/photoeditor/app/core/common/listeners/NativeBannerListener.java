package com.photoeditor.app.core.common.listeners;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.smart.application.collection.photobackgroundchanger.R;

/**
 * Hides the screen's banner container when its native banner fails to load, so the empty space
 * goes to the screen.
 */
public class NativeBannerListener implements NativeAdListener {
    private final View container;

    public NativeBannerListener(Activity activity, NativeBannerAd ad) {
        // Looked up once here, so the layout must already be set and must hold banner_container1.
        container = activity.findViewById(R.id.banner_container1);
    }

    @Override
    public void onError(NativeBannerAd ad) {
        container.setVisibility(View.GONE);
    }
}
