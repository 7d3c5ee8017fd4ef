/*
 * Drives Erase_Lasso_Activity's tools through simulated clicks and touches, and checks the pixels
 * of its editedBitmap. Each test opens the screen by placing a photo in BitmapHolder.bitmap, as
 * the home screen does. The x and y helpers map bitmap coordinates to view coordinates through the
 * view's translation and zoom. For y they add the brush offset, because the brush acts above the
 * finger. The tests cover fitting, erase, restore, colour-similar auto fill, lasso, brush sliders,
 * undo and redo with the ten-stroke history, pinch zoom, backdrops, reset, saving at full size,
 * and leaving through the back dialog.
 */
package com.smart.application.collection.photobackgroundchanger.actvitiy;

import static com.smart.application.collection.photobackgroundchanger.TouchHelper.drag;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.idle;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.isClear;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.photo;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.pinch;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.touch;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.touch2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.smart.application.collection.photobackgroundchanger.R;
import com.smart.application.collection.photobackgroundchanger.data.BitmapHolder;
import com.smart.application.collection.photobackgroundchanger.eraser.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cut-out screen's jobs, each through the activity as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class EraseLassoActivityTest {
    /**
     * Red and blue far apart, so an erase or fill on one half leaves the other's exact values;
     * RED's red channel of 200 is 40 below the 240 red used in the auto-fill test.
     */
    private static final int RED = Color.rgb(200, 0, 0);
    private static final int BLUE = Color.rgb(0, 0, 200);
    /**
     * Replaced by every open, so each test works on its own activity and view.
     */
    private Erase_Lasso_Activity activity;
    private TouchImageView view;

    /** Opens the screen on a photo, as the home screen does, and lays it out. */
    private void open(Bitmap photo) {
        // The screen reads its photo from this static holder when it is created.
        BitmapHolder.bitmap = photo;
        activity = Robolectric.buildActivity(Erase_Lasso_Activity.class).setup().get();
        // Idling runs posted layout work, so the view has a size, a zoom and a translation before
        // any coordinate is computed.
        shadowOf(Looper.getMainLooper()).idle();
        view = activity.drawingImageView;
    }

    /** A 200 x 150 photo, smaller than the screen: red on the left, blue on the right. */
    private void open() {
        open(photo(200, 150, RED, BLUE));
    }

    /** The view's x of bitmap column x. */
    private float x(float x) {
        // Translation plus column times zoom; e.g. a 200 pixel photo centred in a view 480 wide at
        // zoom 1 puts column 50 at 140 + 50 = 190.
        return view.getTransForm().x + x * view.getCurrentZoom();
    }

    /** The finger's y that puts the brush, offset above it, on bitmap row y. */
    private float y(float y) {
        // The added activity.offset puts the finger below the target row, so that the brush, drawn
        // that far above the finger, falls on row y.
        return view.getTransForm().y + y * view.getCurrentZoom() + activity.offset;
    }

    /** A horizontal stroke on bitmap row y from column x0 to x1. */
    private void stroke(float x0, float x1, float y) {
        // The midpoint gives the drag a move event between down and up; a tap with no move records
        // nothing, as a later test shows.
        drag(view, x(x0), y(y), x((x0 + x1) / 2), y(y), x(x1), y(y));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown() {
        // The working bitmap the tools paint into; every pixel check reads it.
        return activity.editedBitmap;
    }

    @Test
    public void aLargePhotoIsFittedToTheScreenAndASmallOneShownAsIs() {
        // 1280 x 800 is wider than the screen, so the fitted copy takes the screen width and keeps
        // the aspect with integer division: on a 320 wide screen, 320 * 800 / 1280 = 200 rows.
        open(photo(1280, 800, RED, BLUE));
        assertTrue(activity.isScaled);
        assertEquals(activity.screenWidth, activity.fittedBitmap.getWidth());
        assertEquals(activity.screenWidth * 800 / 1280, activity.fittedBitmap.getHeight());

        open();
        assertFalse(activity.isScaled);
        // A small photo is used as the same object at zoom 1, centred in the view, within half a
        // pixel for odd leftover space.
        assertSame(BitmapHolder.bitmap, activity.fittedBitmap);
        assertEquals(1f, view.getCurrentZoom(), 0);
        PointF offset = view.getTransForm();
        assertEquals((view.getWidth() - 200) / 2f, offset.x, 0.5f);
        assertEquals((view.getHeight() - 150) / 2f, offset.y, 0.5f);
    }

    @Test
    public void eraseClearsUnderTheBrushAboveTheFinger() {
        open();
        stroke(20, 80, 70);
        // With the default brush a stroke on row 70 also clears (80, 90), 20 rows below the
        // stroke's end, so the default radius reaches at least 20 pixels.
        assertTrue(isClear(shown(), 50, 70));
        assertTrue(isClear(shown(), 80, 90));
        // The finger itself was offset pixels lower: nothing changed there.
        assertEquals(RED, shown().getPixel(50, 145));
        // One drag makes one entry in strokePaths and enables undo.
        assertEquals(1, activity.strokePaths.size());
        assertTrue(activity.undoButton.isEnabled());
    }

    @Test
    public void aStrokeBesideThePhotoOrATapWithoutMovingLeavesNoHistory() {
        open();
        // The whole drag runs on row -20, above the photo, so even its part over columns 0 to 60
        // touches no pixel and records no stroke.
        drag(view, x(-30), y(-20), x(-10), y(-20), x(60), y(-20));
        // A down and up at one point with no move also records nothing and leaves the red pixel.
        touch(view, MotionEvent.ACTION_DOWN, x(50), y(70));
        touch(view, MotionEvent.ACTION_UP, x(50), y(70));
        assertEquals(0, activity.strokePaths.size());
        assertFalse(activity.undoButton.isEnabled());
        assertEquals(RED, shown().getPixel(50, 70));
    }

    @Test
    public void restoreShowsTheOriginalTintedAndPaintsItBack() {
        open();
        // The whole row is erased first, across both halves, so restore has cleared pixels to
        // bring back.
        stroke(20, 180, 70);
        click(R.id.restoreBtn);
        // In restore mode a cleared pixel shows opaque and green-tinted rather than clear.
        int tinted = shown().getPixel(50, 70);
        assertEquals(255, Color.alpha(tinted));
        assertTrue(Color.green(tinted) > Color.red(tinted));

        stroke(20, 80, 70);
        // The restore stroke paints the original red back over columns 20 to 80.
        assertEquals(RED, shown().getPixel(50, 70));
        // Switching back to erase drops the tint: restored pixels stay red, and column 150, never
        // restored, stays clear.
        click(R.id.eraseBtn);
        assertEquals(RED, shown().getPixel(50, 70));
        assertTrue(isClear(shown(), 150, 70));
    }

    @Test
    public void autoClearsTheConnectedSimilarColourAndTheSliderRedoesIt() {
        int darkRed = Color.rgb(240, 0, 0);
        open(photo(200, 150, RED, darkRed));
        click(R.id.targetAreaBtn);
        // At zoom 1 row 70 needs no scaling; auto mode's tap adds the toolbar height rather than
        // the brush offset, so y() is not used here.
        float tapY = view.getTransForm().y + 70 + activity.toolbarHeight;
        touch(view, MotionEvent.ACTION_DOWN, x(50), tapY);
        touch(view, MotionEvent.ACTION_UP, x(50), tapY);
        // Advances the main looper 300 ms before reading pixels, so the work the tap posts has
        // run.
        idle(300);
        // Tolerance 25 per channel: red (200) is cleared, to the photo's edge; 240 is not.
        assertTrue(isClear(shown(), 0, 10));
        assertTrue(isClear(shown(), 10, 0));
        assertEquals(darkRed, shown().getPixel(150, 70));
        assertEquals(1, activity.strokePaths.size());

        // The release of the slider at 40 redoes the fill in place of the last one.
        activity.thresholdSeekBar.setProgress(40);
        shadowOf(activity.thresholdSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.thresholdSeekBar);
        idle(300);
        // At tolerance 40 the 240 red is within reach of the tapped 200, so the right half clears
        // as well, out to the far corner (199, 149), still as one stroke.
        assertTrue(isClear(shown(), 150, 70));
        assertTrue(isClear(shown(), 199, 149));
        assertEquals(1, activity.strokePaths.size());

        // A tap on a cleared pixel fills nothing and adds no stroke.
        touch(view, MotionEvent.ACTION_DOWN, x(50), tapY);
        touch(view, MotionEvent.ACTION_UP, x(50), tapY);
        idle(300);
        assertEquals(1, activity.strokePaths.size());
    }

    @Test
    public void lassoKeepsOnlyTheInside() {
        open();
        click(R.id.lassoBtn);
        // A lasso cut short by a second finger leaves nothing for the next cut to keep.
        touch(view, MotionEvent.ACTION_DOWN, x(10), y(10));
        touch(view, MotionEvent.ACTION_MOVE, x(190), y(10));
        touch(view, MotionEvent.ACTION_MOVE, x(190), y(140));
        touch2(view, MotionEvent.ACTION_POINTER_DOWN, x(190), y(140), x(100), y(100));
        touch2(view, MotionEvent.ACTION_POINTER_UP, x(190), y(140), x(100), y(100));
        touch(view, MotionEvent.ACTION_UP, x(190), y(140));
        // A closed rectangle from (40, 40) to (160, 110) that ends where it started; inside it
        // both halves keep their colours.
        drag(view, x(40), y(40), x(160), y(40), x(160), y(110), x(40), y(110), x(40), y(40));
        // (180, 20) lies inside the first, cut-short outline only; it is clear, so that outline
        // added nothing to the kept area.
        assertTrue(isClear(shown(), 180, 20));
        assertEquals(RED, shown().getPixel(60, 75));
        assertEquals(BLUE, shown().getPixel(140, 75));
        assertTrue(isClear(shown(), 20, 20));
        assertTrue(isClear(shown(), 180, 130));
    }

    @Test
    public void softEdgeTogglesAndTheSlidersChangeTheBrush() {
        open();
        // Each press toggles softEdge; while it is on, the button shows at full alpha.
        click(R.id.softEdge);
        assertTrue(activity.softEdge);
        assertEquals(1f, activity.softEdgeButton.getAlpha(), 0);
        click(R.id.softEdge);
        assertFalse(activity.softEdge);

        activity.widthSeekBar.setProgress(0);
        // At the slider's lowest position the brush radius is 10 pixels.
        assertEquals(10f, activity.brushView.radius, 0);
        activity.offsetSeekBar.setProgress(100);
        // The offset slider's progress becomes the brush offset in pixels; y() reads
        // activity.offset, so the stroke below still targets row 70.
        assertEquals(100, activity.brushView.offset);
        stroke(20, 80, 70);
        assertTrue(isClear(shown(), 50, 70));
        // A 20 pixel brush: 15 rows away stays.
        assertEquals(RED, shown().getPixel(50, 85));
    }

    @Test
    public void undoAndRedoStepThroughStrokesAndTheEleventhBakesTheFirst() {
        open();
        activity.widthSeekBar.setProgress(0);
        // Two strokes with the radius-10 brush on rows 10 and 40, far enough apart that undoing
        // one leaves the other's pixels alone.
        stroke(10, 30, 10);
        stroke(10, 30, 40);
        // Undo removes only the latest stroke and enables redo; redo puts it back and, with
        // nothing left to redo, disables itself.
        click(R.id.undoBtn);
        assertEquals(RED, shown().getPixel(20, 40));
        assertTrue(isClear(shown(), 20, 10));
        assertTrue(activity.redoButton.isEnabled());
        click(R.id.redoBtn);
        assertTrue(isClear(shown(), 20, 40));
        assertFalse(activity.redoButton.isEnabled());

        // Rows 55 to 135 add nine strokes, eleven in all, yet strokePaths holds 10: the oldest, on
        // row 10, is merged into the bitmap and can no longer be undone.
        for (int row = 55; row <= 135; row += 10) {
            stroke(10, 30, row);
        }
        assertEquals(10, activity.strokePaths.size());
        // Ten undos empty the history: row 10 stays clear because it was baked in, and row 40
        // comes back red.
        for (int i = 0; i < 10; i++) {
            click(R.id.undoBtn);
        }
        assertFalse(activity.undoButton.isEnabled());
        assertTrue(isClear(shown(), 20, 10));
        assertEquals(RED, shown().getPixel(20, 40));
    }

    @Test
    public void afterAPinchZoomAStrokeLandsOnThePixelsUnderTheBrushAndFitUndoesIt() {
        open();
        activity.widthSeekBar.setProgress(0);
        PointF before = view.getTransForm();
        // Bitmap pixel (100, 70) is under the pinch's centre, and stays there at zoom 2.
        float cx = before.x + 100;
        float cy = before.y + 70;
        pinch(view, cx, cy, 100, 200);
        assertEquals(2f, view.getCurrentZoom(), 0.01f);
        // The two-finger gesture adds no stroke.
        assertEquals(0, activity.strokePaths.size());

        // cy already maps to row 70, so only the brush offset is added; 40 view pixels at zoom 2
        // span bitmap columns 100 to 120.
        drag(view, cx, cy + activity.offset, cx + 20, cy + activity.offset, cx + 40, cy + activity.offset);
        assertTrue(isClear(shown(), 100, 70));
        assertTrue(isClear(shown(), 119, 70));
        // Column 130 lies 10 past the stroke's end and keeps its blue.
        assertEquals(BLUE, shown().getPixel(130, 70));
        assertEquals(BLUE, shown().getPixel(110, 80));

        // Fit brings back zoom 1 and the exact starting translation.
        click(R.id.fitBtn);
        assertEquals(1f, view.getCurrentZoom(), 0);
        assertEquals(before, view.getTransForm());
    }

    private int backdrop() {
        // The top-left pixel of the container's background bitmap; the checker check compares it
        // with pixel (8, 0) to show that two colours are present.
        return ((BitmapDrawable) activity.imageContainer.getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void theBackdropButtonsShowACheckerWhiteOrBlack() {
        open();
        // The backdrop buttons start hidden, and the bg button shows them.
        assertEquals(View.GONE, activity.bgButtonsLayout.getVisibility());
        click(R.id.bg_button);
        assertEquals(View.VISIBLE, activity.bgButtonsLayout.getVisibility());
        click(R.id.white_button);
        assertEquals(Color.WHITE, backdrop());
        click(R.id.black_button);
        assertEquals(Color.BLACK, backdrop());
        click(R.id.trans_button);
        assertNotEquals(backdrop(), ((BitmapDrawable) activity.imageContainer.getBackground()).getBitmap().getPixel(8, 0));
    }

    /** Presses a button of the dialog on show. */
    private void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetYesReturnsToTheFittedPhotoAndNoKeepsTheEdits() {
        open();
        stroke(20, 80, 70);
        click(R.id.resetBtn);
        // The neutral button keeps the edit and its history.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(isClear(shown(), 50, 70));
        assertEquals(1, activity.strokePaths.size());

        click(R.id.resetBtn);
        // The negative button goes back to the fitted photo, empties the strokes and disables
        // undo.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(RED, shown().getPixel(50, 70));
        assertEquals(0, activity.strokePaths.size());
        assertFalse(activity.undoButton.isEnabled());
    }

    @Test
    public void saveMakesTheFullSizeCutOutAndOpensTheComposeScreen() throws Exception {
        // A large photo, so the saved result must be scaled back up from the fitted copy to 1280 x
        // 800.
        open(photo(1280, 800, RED, BLUE));
        stroke(20, 80, 50);
        click(R.id.shareBtn);
        // Polls at most 200 times, with a real 10 ms sleep and a looper idle each time, until the
        // progress dialog shows, giving work done outside the main looper time to post it.
        for (int i = 0; i < 200 && !activity.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.progressDialog.isShowing());
        // 2.5 s of looper time lets the dialog close and the next screen start.
        idle(2500);
        assertFalse(activity.progressDialog.isShowing());

        Bitmap result = Erase_Lasso_Activity.resultBitmap;
        assertEquals(1280, result.getWidth());
        assertEquals(800, result.getHeight());
        // Fitted-to-full scale: the erase at fitted (50, 50) must show at the scaled point; e.g. a
        // 320 wide fitted copy gives scale 4 and pixel (200, 200).
        float scale = 1280f / activity.fittedBitmap.getWidth();
        assertTrue(isClear(result, (int) (50 * scale), (int) (50 * scale)));
        // (1000, 400) lies on the blue half, far from the stroke, and keeps BLUE exactly.
        assertEquals(BLUE, result.getPixel(1000, 400));
        assertEquals(Image_Editing.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAfterYesOpensTheHomeScreen() {
        open();
        // Back asks for confirmation, and its positive button starts HomeActivity.
        activity.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
