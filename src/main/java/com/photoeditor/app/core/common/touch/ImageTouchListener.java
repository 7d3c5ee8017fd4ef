/*
 * Lets the user drag a view with one finger and pinch-scale it with two by changing its
 * translation and scale. The last finger position and the last finger spacing persist between
 * events, so each move applies only the change since the previous event.
 */
package com.photoeditor.app.core.common.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with a two-finger pinch.
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * lastX is NaN after a second finger lifts. That marks the next one-finger move as a fresh
     * start.
     */
    private float lastX, lastY, lastSpacing;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the starting spacing that the first pinch move divides by.
                lastSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(event);
                    // The scale is multiplied by the spacing ratio. If the fingers go from 100 px
                    // to 150 px apart, a scale of 1.0 becomes 1.5.
                    view.setScaleX(view.getScaleX() * spacing / lastSpacing);
                    view.setScaleY(view.getScaleY() * spacing / lastSpacing);
                    lastSpacing = spacing;
                } else if (!Float.isNaN(lastX)) {
                    // Raw screen coordinates are used, so the deltas are not skewed by the view's
                    // own movement.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The next move starts from the finger that stays, not from where the pinch began.
                lastX = Float.NaN;
                return true;
        }
        // Records the position only with one finger down. During a pinch the drag reference stays
        // unchanged.
        if (event.getPointerCount() == 1) {
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
