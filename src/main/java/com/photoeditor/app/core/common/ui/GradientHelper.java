/*
 * Makes random colour lists and tile modes for a gradient. It keeps the text size it was built
 * with, and one Random is shared by both methods.
 */
package com.photoeditor.app.core.common.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;

import java.util.Random;

/**
 * Random parts of a gradient for text of the given size.
 */
public class GradientHelper {
    public final Point size;
    public final Random random = new Random();

    public GradientHelper(Activity activity, Point size) {
        this.size = size;
    }

    /** Two to four random opaque colours. */
    public int[] colors() {
        // nextInt(3) gives 0 to 2, so the array holds 2, 3 or 4 colours.
        int[] colors = new int[2 + random.nextInt(3)];
        for (int i = 0; i < colors.length; i++) {
            // Color.rgb sets alpha to 255, so every colour is opaque.
            colors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        return colors;
    }

    public Shader.TileMode tileMode() {
        Shader.TileMode[] modes = {Shader.TileMode.CLAMP, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR};
        // Each of the three modes has an equal chance.
        return modes[random.nextInt(modes.length)];
    }
}
