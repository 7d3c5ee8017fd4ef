package com.smart.application.collection.photobackgroundchanger.data;

import android.graphics.Bitmap;

/**
 * Hands the photo picked on the home screen to Erase_Lasso_Activity.
 */
public class BitmapHolder {
    /**
     * Static, so it holds the last picked photo until it is replaced.
     */
    public static Bitmap bitmap;
}
