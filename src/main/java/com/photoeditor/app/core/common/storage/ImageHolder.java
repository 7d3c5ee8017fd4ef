package com.photoeditor.app.core.common.storage;

import android.graphics.Bitmap;

/**
 * Hands the saved frame and its file's path from Image_Editing to Share_Activity.
 */
public class ImageHolder {
    /**
     * Static, so each value stays until overwritten and outlives both activities.
     */
    public static Bitmap bitmap;
    public static String savedPath;
}
