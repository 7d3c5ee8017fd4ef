/*
 * Checks the colour button in Image_Editing's text dialog. With no text written, the button only
 * shows a toast. With text, it opens an AlertDialog holding a ColorPickerView wheel. The helpers
 * open the compose screen on a small red-and-green cut-out and can write text through the dialog's
 * done button. They find the picker's wheel and hex field by walking the dialog's view tree, and
 * touch the wheel at a chosen angle. The main test checks that OK applies the touched colour to
 * the preview text, that a reopened picker starts from that colour, and that cancel leaves it
 * unchanged.
 */
package com.smart.application.collection.photobackgroundchanger.actvitiy;

import static com.smart.application.collection.photobackgroundchanger.TouchHelper.photo;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.smart.application.collection.photobackgroundchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The text dialog's colour button and the picker it opens. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
    private Image_Editing activity;

    private void idle() {
        // Runs the queued main-looper tasks, so a dialog shown by a click exists before the next
        // step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the text dialog on the compose screen, with text written when text is not null. */
    private void openTextDialog(String text) {
        // Image_Editing takes its cut-out from this static field, so it must be set before the
        // activity is built.
        Erase_Lasso_Activity.resultBitmap = photo(100, 80, Color.RED, Color.GREEN);
        activity = Robolectric.buildActivity(Image_Editing.class).setup().get();
        activity.findViewById(R.id.text).performClick();
        idle();
        if (text != null) {
            activity.textInput.setText(text);
            // Done commits the text; the first test skips this step to reach the colour button
            // with no text.
            activity.textDialog.findViewById(R.id.ed_done).performClick();
            idle();
        }
    }

    /** Opens the picker from the colour button. */
    private AlertDialog openPicker() {
        activity.textDialog.findViewById(R.id.colorpic).performClick();
        idle();
        // The latest shown dialog; the cast holds only if the colour button opened an androidx
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search of the view tree, returning the first view of the type in child order, or
     * null when there is none; the wheel and the hex field are found by type rather than by id.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Touches the wheel's outer ring at the given angle in degrees, where its hue is. */
    private static void touchWheel(AlertDialog picker, double degrees) {
        ColorPickerView wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        float half = wheel.getWidth() / 2f;
        // Eleven twelfths of the half width lands inside the outer ring rather than on the wheel's
        // edge; e.g. a 360 pixel wide wheel gives half 180 and radius 165.
        float radius = half * 11 / 12;
        // Angle 0 points right of the centre: on that 360 pixel wheel, (345, 180), where the test
        // expects pure red; y grows downward, so larger angles turn clockwise.
        float x = half + radius * (float) Math.cos(Math.toRadians(degrees));
        float y = half + radius * (float) Math.sin(Math.toRadians(degrees));
        touch(wheel, MotionEvent.ACTION_DOWN, x, y);
        touch(wheel, MotionEvent.ACTION_UP, x, y);
    }

    private void press(AlertDialog picker, int which) {
        picker.getButton(which).performClick();
        idle();
    }

    @Test
    public void withNoTextTheButtonAsksForTextAndOpensNoPicker() {
        openTextDialog(null);
        // Kept so identity can prove that the colour button opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.textDialog.findViewById(R.id.colorpic).performClick();
        idle();
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aColourTouchedOnTheWheelColoursTheTextOnOkAndCancelKeepsIt() {
        openTextDialog("Hi");
        AlertDialog picker = openPicker();
        assertTrue(picker.isShowing());
        touchWheel(picker, 0);
        EditText hex = find(picker.getWindow().getDecorView(), EditText.class);
        // The hex field follows the wheel: #FF0000 at angle 0 shows that the touch picked full
        // red.
        assertEquals("#FF0000", hex.getText().toString());
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertFalse(picker.isShowing());
        assertEquals(Color.RED, activity.previewText.getCurrentTextColor());

        picker = openPicker();
        // The reopened picker starts from the colour last applied, not from a default.
        assertEquals("#FF0000", find(picker.getWindow().getDecorView(), EditText.class).getText().toString());
        touchWheel(picker, 180);
        // A touch at 180 degrees followed by cancel must leave the preview text red.
        press(picker, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.RED, activity.previewText.getCurrentTextColor());
    }
}
