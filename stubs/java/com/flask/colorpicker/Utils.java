package com.flask.colorpicker;

/**
 * Stand-in for the colour picker's helper: a colour's hex text.
 */
public class Utils {

    /** #AARRGGBB with alpha, else #RRGGBB. */
    public static String getHexString(int color, boolean alpha) {
        return alpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}
