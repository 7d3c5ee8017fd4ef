package com.flask.colorpicker.builder;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * Stand-in for an outside colour picker's dialog builder, written from this app's calls. The
 * caller assembles the dialog from these parts: builder is the dialog builder whose view is
 * pickerContainer, which holds the wheel colorPickerView. The switches turn on the lightness
 * slider, the alpha slider, borders, the hex field (colorEdit) and the swatch row (colorPreview);
 * only borders are on at first. initialColor holds up to pickerCount colours.
 */
public class ColorPickerDialogBuilder {
    public AlertDialog.Builder builder;
    public LinearLayout pickerContainer;
    public ColorPickerView colorPickerView;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;
    public boolean isLightnessSliderEnabled, isAlphaSliderEnabled, isBorderEnabled = true,
            isColorEditEnabled, isPreviewEnabled;
    public int pickerCount = 5;
    public Integer[] initialColor = new Integer[pickerCount];

    /**
     * Public here, with the parts as open fields, while the library builds through with(context)
     * and its setters.
     */
    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView);
        builder.setView(pickerContainer);
    }

    /** The index of the last colour set in colors, or 0. */
    public Integer getStartOffset(Integer[] colors) {
        int index = 0;
        for (int n = 0; n < colors.length; n++) {
            if (colors[n] != null) {
                index = n;
            }
        }
        return index;
    }

    /** The colour at getStartOffset(colors), white when unset. */
    public int getStartColor(Integer[] colors) {
        Integer color = colors[getStartOffset(colors)];
        return color == null ? -1 : color;
    }

    public static int getDimensionAsPx(Context context, int dimension) {
        return context.getResources().getDimensionPixelSize(dimension);
    }
}
