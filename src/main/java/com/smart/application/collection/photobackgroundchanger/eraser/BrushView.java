package com.smart.application.collection.photobackgroundchanger.eraser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the image: the brush circle offset pixels above the finger at (centerX, centerY),
 * so the finger does not hide it, and the lasso outline while one is drawn.
 */
public class BrushView extends View {

    public static final int MODE_BRUSH = 1;
    public static final int MODE_AUTO = 2;
    public static final int MODE_LASSO = 3;
    /**
     * Vertical distance in pixels from the finger up to the point being edited.
     */
    public int offset;
    public float centerX, centerY, radius;
    public Path lassoPath = new Path();
    private int mode = MODE_BRUSH;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 3-pixel outline, so the image stays visible through the circle.
        paint.setStrokeWidth(3);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Auto mode draws nothing, not even the finger's marker.
        if (mode == MODE_AUTO) {
            return;
        }
        paint.setColor(Color.RED);
        if (mode == MODE_LASSO) {
            canvas.drawPath(lassoPath, paint);
            // In lasso mode the circle is a fixed 6-pixel dot at the lasso's point, not the brush
            // size.
            canvas.drawCircle(centerX, centerY - offset, 6, paint);
        } else {
            // The brush circle has the erase radius, centred on the edited point, not under the
            // finger.
            canvas.drawCircle(centerX, centerY - offset, radius, paint);
        }
        // The finger's own spot, tied to the point that is edited.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, 10, paint);
        canvas.drawLine(centerX, centerY, centerX, centerY - offset, paint);
    }
}
