/*
 * Drives the compose screen, Image_Editing, and the share screen, Share_Activity, through clicks,
 * touches and dialogs. It checks what the frame shows and which screen starts next. Each compose
 * test opens on a 100 x 80 red-and-green cut-out placed in Erase_Lasso_Activity.resultBitmap. It
 * reads the composed result by capturing activity.mainFrame with Image_Editing.captureView. The
 * tests cover dragging and pinching the cut-out, backgrounds, effect filters, opacity and
 * flipping. They also cover stickers with their move, resize and delete handles, the text dialog,
 * saving with its storage permission request, sharing through a chooser, and going back through
 * the confirm dialog.
 */
package com.smart.application.collection.photobackgroundchanger.actvitiy;

import static com.smart.application.collection.photobackgroundchanger.TouchHelper.drag;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.idle;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.photo;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.touch;
import static com.smart.application.collection.photobackgroundchanger.TouchHelper.touch2;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.app.core.common.storage.ImageHolder;
import com.photoeditor.app.core.common.ui.StickerView;
import com.smart.application.collection.photobackgroundchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;

/** The compose and share screens' jobs, each through the activity as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditingTest {
    private Image_Editing activity;

    /** Opens the screen on a 100 x 80 cut-out, as a save on the cut-out screen leaves it. */
    private void open() {
        // The activity takes its cut-out from this static field, so it is set before building.
        Erase_Lasso_Activity.resultBitmap = photo(100, 80, Color.RED, Color.GREEN);
        activity = Robolectric.buildActivity(Image_Editing.class).setup().get();
        // Idling runs posted work so views are laid out before positions and pixels are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int color(ImageView view) {
        // Compares images by their top-left pixel, which the backgrounds here fill.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Taps the list's item at position, once the list is laid out. */
    private void tapItem(RecyclerView list, int position) {
        // The item must already be bound: findViewHolderForAdapterPosition returns null otherwise,
        // and the call on it would throw.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the main frame shows at (x, y). */
    private int frame(int x, int y) {
        // Renders the whole frame, with background, cut-out and overlays, into one bitmap for
        // pixel checks.
        return Image_Editing.captureView(activity, activity.mainFrame).getPixel(x, y);
    }

    @Test
    public void opensWithTheCutOutOverTheBackgroundWhichDragsAndPinches() {
        open();
        assertSame(Erase_Lasso_Activity.resultBitmap, ((BitmapDrawable) activity.galleryImage.getDrawable()).getBitmap());
        // Frame pixel (2, 2) shows the background, so the cut-out does not cover the frame's
        // corner.
        assertEquals(color(activity.backgroundsImage), frame(2, 2));

        View cutOut = activity.galleryImage;
        // The finger goes from (10, 10) to (40, 30), and the cut-out follows by 30 across and 20
        // down.
        drag(cutOut, 10, 10, 25, 20, 40, 30);
        assertEquals(30f, cutOut.getTranslationX(), 0);
        assertEquals(20f, cutOut.getTranslationY(), 0);
        touch(cutOut, MotionEvent.ACTION_DOWN, 10, 10);
        // A second finger at 100 pixels' spacing spreads to 200 and doubles the scale; neither the
        // pinch nor the lone-finger move after the second finger lifts shifts the translation from
        // 30.
        touch2(cutOut, MotionEvent.ACTION_POINTER_DOWN, 10, 10, 110, 10);
        touch2(cutOut, MotionEvent.ACTION_MOVE, 10, 10, 210, 10);
        touch2(cutOut, MotionEvent.ACTION_POINTER_UP, 10, 10, 210, 10);
        touch(cutOut, MotionEvent.ACTION_MOVE, 10, 10);
        assertEquals(2f, cutOut.getScaleX(), 0.001f);
        assertEquals(30f, cutOut.getTranslationX(), 0);
    }

    @Test
    public void aTappedBackgroundGoesBehindTheCutOut() {
        open();
        click(R.id.background);
        // 21 backgrounds; the one at position 4 is expected to be bg5.
        assertEquals(21, activity.backgroundList.getAdapter().getItemCount());
        tapItem(activity.backgroundList, 4);
        int bg5 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg5).getPixel(0, 0);
        assertEquals(bg5, color(activity.backgroundsImage));
        // The chosen background fills both the background view and the frame's corner.
        assertEquals(bg5, frame(2, 2));
    }

    @Test
    public void eachEffectThumbnailAppliesItsOwnFilterToTheCutOut() {
        open();
        click(R.id.effect);
        // The effect strip holds one LinearLayout with 23 thumbnails.
        LinearLayout thumbnails = (LinearLayout) activity.effectScrollView.getChildAt(0);
        assertEquals(23, thumbnails.getChildCount());
        float[] previous = null;
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) thumbnails.getChildAt(i);
            // A tapped thumbnail's colour matrix must match the cut-out's and differ from the one
            // before; previous starts null, which Arrays.equals treats as unequal to any array, so
            // the first thumbnail passes.
            thumbnail.performClick();
            float[] applied = matrix(activity.galleryImage);
            assertArrayEquals(thumbnail.getResources().getResourceEntryName(thumbnail.getId()),
                    matrix(thumbnail), applied, 0);
            assertFalse(java.util.Arrays.equals(previous, applied));
            previous = applied;
        }
    }

    private static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void theOpacitySliderFadesTheCutOut() {
        open();
        click(R.id.opacity);
        assertEquals(View.VISIBLE, activity.opacityLayout.getVisibility());
        activity.opacitySeekBar.setProgress(40);
        // Progress 40 gives alpha 0.4, the progress divided by 100.
        assertEquals(0.4f, activity.galleryImage.getAlpha(), 0.001f);
    }

    @Test
    public void flipMirrorsTheCutOutAndASecondTapTurnsItBack() {
        open();
        // Samples the frame 10 pixels inside the cut-out's top-left corner, on the red half; a
        // flip puts another colour there, and a second flip brings back the first.
        int left = frame(activity.galleryImage.getLeft() + 10, activity.galleryImage.getTop() + 10);
        click(R.id.flip);
        assertNotEquals(left, frame(activity.galleryImage.getLeft() + 10, activity.galleryImage.getTop() + 10));
        click(R.id.flip);
        assertEquals(left, frame(activity.galleryImage.getLeft() + 10, activity.galleryImage.getTop() + 10));
    }

    @Test
    public void aTappedStickerJoinsTheFrameWhereItMovesResizesAndDeletes() {
        open();
        click(R.id.stickers);
        // 32 stickers; the one at position 2 is expected to be stick3, sampled at its centre (64,
        // 64).
        assertEquals(32, activity.stickerList.getAdapter().getItemCount());
        tapItem(activity.stickerList, 2);
        StickerView sticker = (StickerView) activity.activeOverlay;
        // The new sticker becomes activeOverlay and the frame's last child, drawn above the
        // cut-out.
        assertSame(sticker, activity.mainFrame.getChildAt(activity.mainFrame.getChildCount() - 1));
        int stick3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.stick3).getPixel(64, 64);
        // The sticker's centre in its own coordinates; frame(cx, cy) reads the same point, which
        // assumes the sticker sits at the frame's top left.
        int cx = sticker.getWidth() / 2;
        int cy = sticker.getHeight() / 2;
        assertEquals(stick3, frame(cx, cy));

        // Moved 50 to the right: its left edge is left bare.
        drag(activity.mainFrame, cx, cy, cx + 25, cy, cx + 50, cy);
        assertEquals(stick3, frame(cx + 100, cy));
        assertNotEquals(stick3, frame(cx - 20, cy));

        // The resize handle sits at the bottom right corner, now (cx + 114, cy + 64).
        assertNotEquals(stick3, frame(cx + 140, cy));
        // Dragging the handle 64 right and 64 down enlarges the sticker until it covers cx + 140.
        drag(activity.mainFrame, cx + 114, cy + 64, cx + 150, cy + 100, cx + 178, cy + 128);
        assertEquals(stick3, frame(cx + 140, cy));

        // A tap on the frame beside it ends its editing: its delete handle is gone.
        drag(activity.mainFrame, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // (cx - 14, cy - 64) is the moved sticker's top-left corner, where its delete handle was;
        // with editing ended, a tap there deletes nothing.
        drag(activity.mainFrame, cx - 14, cy - 64);
        assertSame(sticker, activity.mainFrame.getChildAt(activity.mainFrame.getChildCount() - 1));
        // A tap on the sticker selects it again, and the next tap on the corner removes it from
        // the frame and from overlayViews.
        drag(activity.mainFrame, cx + 50, cy);
        drag(activity.mainFrame, cx - 14, cy - 64);
        assertEquals(-1, activity.mainFrame.indexOfChild(sticker));
        assertEquals(0, activity.overlayViews.size());
    }

    @Test
    public void theTextDialogWritesStylesAndAddsTextToTheFrame() {
        open();
        click(R.id.text);
        Image_Editing.TextEditDialog dialog = activity.textDialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ed_done).performClick();
        // Done with an empty field only sets an error on the input.
        assertEquals("Please Enter Text", activity.textInput.getError().toString());

        activity.textInput.setText("Hi");
        dialog.findViewById(R.id.ed_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done with text shows the styling layout and copies the text to the preview.
        assertEquals(View.VISIBLE, dialog.dataLayout.getVisibility());
        assertEquals("Hi", activity.previewText.getText().toString());

        Typeface font = activity.previewText.getTypeface();
        // Choosing font entry 4 changes the preview typeface.
        dialog.fontSpinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(font, activity.previewText.getTypeface());
        // Size progress 40 gives 40 sp: the preview's pixel size divided by the pixels of one sp.
        dialog.sizeBar.setProgress(40);
        assertEquals(40f, activity.previewText.getTextSize()
                / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, activity.getResources().getDisplayMetrics()), 0.01f);
        // Seed 0 picks the linear gradient, seed 2 the radial one, here on a preview of no size.
        dialog.random = new java.util.Random(0);
        // With seed 0 the apply button sets a shader; its type is not checked.
        dialog.applyButton.performClick();
        assertNotNull(activity.previewText.getPaint().getShader());
        activity.previewText.layout(0, 0, 0, 0);
        dialog.random = new java.util.Random(2);
        dialog.applyButton.performClick();
        assertTrue(activity.previewText.getPaint().getShader() instanceof RadialGradient);

        int before = activity.mainFrame.getChildCount();
        // Close adds the styled text to the frame as one new child and makes it the active
        // overlay; the cancel that follows closes the dialog and adds nothing.
        dialog.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, activity.mainFrame.getChildCount());
        assertSame(activity.activeOverlay, activity.mainFrame.getChildAt(before));

        click(R.id.text);
        activity.textDialog.cancelTextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.textDialog.isShowing());
        assertEquals(before + 1, activity.mainFrame.getChildCount());
    }

    @Test
    public void saveWritesTheFrameAsAJpegAndOpensTheShareScreen() {
        open();
        click(R.id.save);
        // Save shows the progress dialog at once.
        assertTrue(activity.progressDialog.isShowing());
        idle(2500);
        // Without the right to write, the save asks for it, and goes on once it is granted.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The permission request shows up as a started REQUEST_PERMISSIONS intent; nothing else
        // starts, and the progress dialog is closed while the save waits.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.progressDialog.isShowing());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the result callback starts the save again, with its
        // progress dialog.
        activity.onRequestPermissionsResult(20, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.progressDialog.isShowing());
        idle(2500);

        // The path is published in ImageHolder.savedPath: a .jpeg in the Background Changer folder
        // of external storage, at the frame's own size.
        File saved = new File(ImageHolder.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Background Changer"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(activity.mainFrame.getWidth(), jpeg.getWidth());
        assertEquals(activity.mainFrame.getHeight(), jpeg.getHeight());
        // After saving, Share_Activity starts and the compose screen finishes.
        assertEquals(Share_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersTheSavedFileToOtherApps() throws Exception {
        // A three-byte file and both ImageHolder fields are set by hand, so the share screen is
        // tested without a save.
        File folder = new File(Environment.getExternalStorageDirectory(), "Background Changer");
        folder.mkdirs();
        File saved = File.createTempFile("frame", ".jpeg", folder);
        java.nio.file.Files.write(saved.toPath(), new byte[]{1, 2, 3});
        ImageHolder.savedPath = saved.getPath();
        ImageHolder.bitmap = photo(10, 10, Color.RED, Color.RED);
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class).setup().get();
        // The share screen shows the held bitmap itself.
        assertSame(ImageHolder.bitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.savedImage)).getDrawable()).getBitmap());

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream Uri must open through the content resolver and yield the file's exact bytes.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void backAfterYesOpensTheCutOutScreenAgain() {
        open();
        // Back asks for confirmation, and its positive button starts Erase_Lasso_Activity.
        click(R.id.back);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Erase_Lasso_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
