package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * Stand-in for the colour picker's lightness slider: a bar from black to the wheel's colour. The
 * builder adds it only when isLightnessSliderEnabled is on.
 */
public class LightnessSlider extends View {
    private final Paint paint = new Paint();
    private int color;
    private boolean border;

    public LightnessSlider(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setShowBorder(boolean border) {
        this.border = border;
        invalidate();
    }

    /** The bar's colour at its left end. */
    protected int start() {
        return Color.BLACK;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, start(), color | 0xFF000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (border) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
