package com.photoeditor.app.core.common.listeners;

import android.content.DialogInterface;

import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * The picker's "cancel": takes back the wheel's preview, so the text keeps its colour.
 */
public class ColorCancelListener implements DialogInterface.OnClickListener {
    private final Image_Editing activity;

    public ColorCancelListener(Image_Editing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ColorPickedListener sets selectedColor on ok, so cancel puts back the colour last
        // confirmed.
        activity.previewText.setTextColor(activity.selectedColor);
    }
}
