package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stand-in for the colour picker's "ok" button: hands the wheel's colour to the listener.
 */
public class PositiveButtonListener implements DialogInterface.OnClickListener {
    private final ColorPickerDialogBuilder builder;
    private final ColorPickerClickListener listener;

    public PositiveButtonListener(ColorPickerDialogBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, builder.colorPickerView.getSelectedColor(), builder.colorPickerView.initialColors);
    }
}
