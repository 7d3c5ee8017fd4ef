package com.photoeditor.app.core.common.listeners;

import com.flask.colorpicker.OnColorChangedListener;
import com.smart.application.collection.photobackgroundchanger.actvitiy.Image_Editing;

/**
 * Previews each colour touched on the picker's wheel on the dialog's text.
 */
public class ColorChangeListener implements OnColorChangedListener {
    private final Image_Editing activity;

    public ColorChangeListener(Image_Editing activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        // Only a preview: selectedColor is left as it is, so cancel can restore it.
        activity.previewText.setTextColor(color);
    }
}
