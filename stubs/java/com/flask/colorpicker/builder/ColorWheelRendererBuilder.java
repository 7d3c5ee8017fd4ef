package com.flask.colorpicker.builder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

/**
 * Stand-in for the colour picker's renderer factory: the renderer for a wheel type.
 */
public class ColorWheelRendererBuilder {

    /**
     * The type is ignored here, while the library picks a different renderer for each wheel type.
     */
    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE type) {
        return new ColorWheelRenderer();
    }
}
