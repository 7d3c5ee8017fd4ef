package com.smart.application.collection.photobackgroundchanger.callbacks;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.smart.application.collection.photobackgroundchanger.actvitiy.Erase_Lasso_Activity;

/**
 * "Yes" of the reset dialog: every edit, baked ones too, is dropped and the fitted photo is shown
 * again with an empty history.
 */
public class ResetConfirmListener implements DialogInterface.OnClickListener {
    private final Erase_Lasso_Activity activity;

    public ResetConfirmListener(Erase_Lasso_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A mutable copy, so later edits to baseBitmap leave fittedBitmap intact for the next
        // reset.
        activity.baseBitmap = activity.fittedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        activity.clearHistory();
        activity.redraw(false);
    }
}
