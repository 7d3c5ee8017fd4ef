package com.smart.application.collection.photobackgroundchanger.callbacks;

import android.content.DialogInterface;

import com.smart.application.collection.photobackgroundchanger.actvitiy.Erase_Lasso_Activity;

/**
 * "No" of the reset dialog: closes it and keeps every edit.
 */
public class ResetCancelListener implements DialogInterface.OnClickListener {

    /**
     * The activity is not kept; cancelling the dialog is all that "No" does.
     */
    public ResetCancelListener(Erase_Lasso_Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
