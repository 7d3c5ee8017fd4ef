package com.smart.application.collection.photobackgroundchanger.callbacks;

import com.facebook.ads.NativeBannerAd;
import com.photoeditor.app.core.common.listeners.NativeBannerListener;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Erase_Lasso_Activity;

/**
 * The cut-out screen's banner listener: the same as the compose screen's.
 */
public class NativeBannerLoadListener extends NativeBannerListener {

    public NativeBannerLoadListener(Erase_Lasso_Activity activity, NativeBannerAd ad) {
        // Looks up banner_container1 too, so the cut-out layout must contain that id.
        super(activity, ad);
    }
}
