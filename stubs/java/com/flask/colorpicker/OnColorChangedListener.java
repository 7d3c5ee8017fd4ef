package com.flask.colorpicker;

/**
 * Stand-in: hears each colour that the wheel (ColorPickerView) selects.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
