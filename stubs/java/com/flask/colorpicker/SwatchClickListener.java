package com.flask.colorpicker;

import android.view.View;

/**
 * Stand-in: a tap on a colour swatch, whose tag is its index, selects that colour on the wheel.
 */
public class SwatchClickListener implements View.OnClickListener {
    private final ColorPickerView wheel;

    public SwatchClickListener(ColorPickerView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        if (wheel.initialColors[index] != null) {
            wheel.colorSelection = index;
            wheel.setColor(wheel.initialColors[index], true);
        }
    }
}
