package com.photoeditor.app.core.common.listeners;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * The picker's "ok": colours the text and keeps the colour in selectedColor, where the next
 * picker starts.
 */
public class ColorPickedListener implements ColorPickerClickListener {
    private final Image_Editing activity;

    public ColorPickedListener(Image_Editing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] colors) {
        // Stored so that a later cancel, which reads selectedColor, restores this colour and not
        // the one before it.
        activity.selectedColor = color;
        activity.previewText.setTextColor(color);
    }
}
