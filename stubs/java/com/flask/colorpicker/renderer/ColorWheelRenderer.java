package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the colour picker's FLOWER renderer: lays the wheel out as rings of dots, hue by
 * angle and saturation by ring, the dots growing toward the rim, and finds the dot under a point.
 */
public class ColorWheelRenderer {
    /** x, y, radius and colour of each dot. */
    private final List<int[]> dots = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float step;

    /** Lays out density rings of dots in a square of the given size. */
    public void layOut(int size, int density) {
        dots.clear();
        float half = size / 2f;
        step = half / density;
        for (int ring = 0; ring < density; ring++) {
            float radius = ring * step;
            int count = Math.max(1, Math.round((float) (2 * Math.PI * ring)));
            float saturation = ring / (float) Math.max(1, density - 1);
            for (int n = 0; n < count; n++) {
                double angle = 2 * Math.PI * n / count;
                int color = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), saturation, 1f});
                dots.add(new int[]{Math.round(half + radius * (float) Math.cos(angle)),
                        Math.round(half + radius * (float) Math.sin(angle)),
                        Math.round(step * (0.3f + 0.2f * ring / density)), color});
            }
        }
    }

    /** Draws the dots, ringing the selected colour's. */
    public void draw(Canvas canvas, boolean border, int selected) {
        for (int[] dot : dots) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dot[3]);
            canvas.drawCircle(dot[0], dot[1], dot[2], paint);
            if (border || dot[3] == selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(dot[3] == selected ? Color.BLACK : Color.LTGRAY);
                canvas.drawCircle(dot[0], dot[1], dot[2], paint);
            }
        }
    }

    /** The colour of the dot nearest to (x, y), or null where no dot is that near. */
    public Integer colorAt(float x, float y) {
        int[] nearest = null;
        double distance = step;
        for (int[] dot : dots) {
            double d = Math.hypot(x - dot[0], y - dot[1]);
            if (d < distance) {
                nearest = dot;
                distance = d;
            }
        }
        return nearest == null ? null : nearest[3];
    }
}
