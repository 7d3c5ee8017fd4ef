package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stand-in: hears the colour that the picker's "ok" hands on, with all the builder's colours.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int color, Integer[] colors);
}
