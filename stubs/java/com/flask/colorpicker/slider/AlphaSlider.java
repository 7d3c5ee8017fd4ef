package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

/**
 * Stand-in for the colour picker's alpha slider: a bar from transparent to the wheel's colour.
 * The builder adds it only when isAlphaSliderEnabled is on.
 */
public class AlphaSlider extends LightnessSlider {

    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected int start() {
        return Color.TRANSPARENT;
    }
}
