package com.smart.application.collection.photobackgroundchanger.eraser;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the image being cut out, fitted to the view and centred. Two fingers pinch-zoom and move
 * it; one finger moves it only while pan is on. Erase_Lasso_Activity maps a touch to a bitmap
 * pixel as (touch - getTransForm()) / getCurrentZoom().
 */
public class TouchImageView extends ImageView {

    /**
     * Zoom cap, relative to the fitted size.
     */
    private static final float MAX_SCALE = 5f;
    /** The zoom relative to the fitted size: 1 is fitted. */
    public float normalizedScale = 1f;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private boolean pan;
    private float lastX, lastY, lastSpacing;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImageToView();
    }

    /** Centres the image at the largest size that fits the view, never enlarging it. */
    public void fitImageToView() {
        Drawable drawable = getDrawable();
        // Before layout the size is 0; onSizeChanged calls this again once the size is known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // min with 1 keeps small images at their own size: 400 by 300 in a 1080 by 1920 view stays
        // at 1, while 2000 by 1000 gets 0.54.
        float scale = Math.min(1f, Math.min((float) getWidth() / width, (float) getHeight() / height));
        // Refitting resets the zoom, so the pinch limits restart from the fitted size.
        normalizedScale = 1f;
        matrix.setScale(scale, scale);
        // Splits the spare space evenly: for the 2000 by 1000 image, (1080 − 1080) / 2 = 0 across
        // and (1920 − 540) / 2 = 690 down.
        matrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        setImageMatrix(matrix);
    }

    /** The image's top left corner on the view. */
    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /** View pixels per bitmap pixel. */
    public float getCurrentZoom() {
        matrix.getValues(values);
        // Scaling here is always uniform, so the X scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        // With two fingers the reference is their midpoint, so a pinch also drags the image.
        float x = count > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
        float y = count > 1 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (count > 1) {
                    float spacing = spacing(event);
                    // Clamps the resulting zoom to 1 through MAX_SCALE, then turns it into a step:
                    // at 4.5, a pinch asking for 6 steps by 5 / 4.5 ≈ 1.11.
                    float factor = Math.max(1f, Math.min(MAX_SCALE, normalizedScale * spacing / lastSpacing)) / normalizedScale;
                    normalizedScale *= factor;
                    // Scales about the finger midpoint, so the point under the fingers stays put.
                    matrix.postScale(factor, factor, x, y);
                    lastSpacing = spacing;
                }
                if (count > 1 || pan) {
                    // One finger drags only while pan is on, and the matrix is set again only when
                    // it changed.
                    matrix.postTranslate(x - lastX, y - lastY);
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline for the spacing ratio; the first pinch step divides by it.
                lastSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the reference for the next move.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(stay);
                y = event.getY(stay);
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
