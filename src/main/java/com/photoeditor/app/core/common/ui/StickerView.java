package com.photoeditor.app.core.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.photoeditor.app.core.common.listeners.StickerOperationListener;

/**
 * A sticker or text bitmap laid over the whole main frame, first centred in it. A touch on the
 * bitmap makes it the one in edit, which shows a frame with a red delete handle at its top left
 * and a blue resize handle at its bottom right; a drag moves it. Touches beside it go through to
 * the views below.
 */
public class StickerView extends View {
    /**
     * What the current gesture does: nothing, drag the bitmap, or scale it from the handle.
     */
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handle;
    private Bitmap bitmap;
    private StickerOperationListener listener;
    private boolean inEdit;
    private int touchMode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        // A 12 dp handle radius; the frame's stroke is a quarter of it.
        handle = 12 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(handle / 4);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres only on the first layout, when the old width is 0; later size changes keep the
        // user's moves and scales.
        if (oldw == 0) {
            // The bitmap must be set before the view is first laid out.
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /** The bitmap's bounds on the view. */
    private RectF bounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF bounds = bounds();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(bounds, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(bounds.left, bounds.top, handle, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(bounds.right, bounds.bottom, handle, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taken before this event's change, so a resize measures from the corner as it stood at
        // the previous step.
        RectF bounds = bounds();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first and acts on touch down, within twice the drawn
                // radius.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= 2 * handle) {
                    listener.onDelete(this);
                    return true;
                }
                // The resize handle wins over the bitmap, though a touch near the corner is inside
                // both.
                if (inEdit && Math.hypot(x - bounds.right, y - bounds.bottom) <= 2 * handle) {
                    touchMode = RESIZE;
                } else if (bounds.contains(x, y)) {
                    touchMode = MOVE;
                    listener.onEdit(this);
                } else {
                    // False lets the touch reach the views below, since this view spans the whole
                    // frame.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == RESIZE) {
                    // Scales about the top left corner, by how far the finger is from it now
                    // against before.
                    float factor = (float) (Math.hypot(x - bounds.left, y - bounds.top)
                            / Math.hypot(lastX - bounds.left, lastY - bounds.top));
                    matrix.postScale(factor, factor, bounds.left, bounds.top);
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the gesture.
                touchMode = NONE;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
