/*
 * Handles a tap on a background thumbnail by showing that background's full drawable in the
 * editing screen's background image.
 */
package com.photoeditor.app.core.common.listeners;

import android.view.View;

import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * Puts the tapped background behind the cut-out.
 */
public class BackgroundClickListener implements View.OnClickListener {
    private final Image_Editing activity;

    public BackgroundClickListener(Image_Editing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag is the adapter position that StickerAdapter set at bind time, used here as an
        // index into backgroundItems.
        activity.backgroundsImage.setImageResource(activity.backgroundItems.get((Integer) view.getTag()).full);
    }
}
