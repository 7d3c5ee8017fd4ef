package com.smart.application.collection.photobackgroundchanger;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** Touches and photos for the screens' tests. */
public final class TouchHelper {

    /**
     * Static helpers only. There are no instances.
     */
    private TouchHelper() {
    }

    /** A one-finger event on view at (x, y). */
    public static void touch(View view, int action, float x, float y) {
        // The event is recycled after dispatch, so a view must not keep it past
        // dispatchTouchEvent.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A one-finger drag through the points, given as x, y pairs. */
    public static void drag(View view, float... xy) {
        // xy needs at least one x, y pair. A single pair gives a down and an up at one point, with
        // no move between.
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        // The up repeats the last pair, so the finger lifts where the last move left it.
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /** A two-finger event; action is a masked action, for the second finger where it goes down or up. */
    public static void touch2(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the pointer indices 0 and 1.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        // Pointer down and pointer up carry the changing finger's index in the action's upper
        // bits. Index 1 makes it the second finger, so ACTION_POINTER_DOWN becomes 5 | 1 << 8 =
        // 0x105. A move carries no index.
        if (action != MotionEvent.ACTION_MOVE) {
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // Precision is 1 in x and y. The zeros are meta state, buttons, device, edge flags, source
        // and flags.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A pinch about (x, y), from the fingers' spacing `from` to `to`: down, move, up. */
    public static void pinch(View view, float x, float y, float from, float to) {
        // Example: a pinch about (100, 70) from 100 to 200 starts the fingers at x 50 and 150 and
        // ends them at 0 and 200, so the spacing doubles.
        touch(view, MotionEvent.ACTION_DOWN, x - from / 2, y);
        touch2(view, MotionEvent.ACTION_POINTER_DOWN, x - from / 2, y, x + from / 2, y);
        touch2(view, MotionEvent.ACTION_MOVE, x - to / 2, y, x + to / 2, y);
        touch2(view, MotionEvent.ACTION_POINTER_UP, x - to / 2, y, x + to / 2, y);
        touch(view, MotionEvent.ACTION_UP, x - to / 2, y);
    }

    /** A photo of width x height; its left half is left, its right half right. */
    public static Bitmap photo(int width, int height, int left, int right) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(right);
        // width / 2 rounds down, so with an odd width the middle column takes right. At 200 wide,
        // columns 0 to 99 are left and 100 to 199 are right.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(left);
        return photo;
    }

    /**
     * Advances the main looper's clock by millis, running posts that fall due in that span.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Only alpha counts. The colour channels of a cleared pixel are not checked.
     */
    public static boolean isClear(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y)) == 0;
    }
}
