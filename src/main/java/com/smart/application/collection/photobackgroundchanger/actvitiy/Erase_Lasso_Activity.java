/*
 * An Android screen for cutting a subject out of a photo. It scales the shared source bitmap down
 * to fit the display, then builds an editable copy. Touches on that copy erase with a brush, paint
 * original pixels back, cut to a lasso outline, or flood-fill similar colours to transparent. Each
 * finished action is stored at the same index in four parallel lists: path, point set, type and
 * brush size. redraw replays those entries over baseBitmap, undo and redo move entries between the
 * stroke and redo lists, and commitStroke bakes the oldest entry into baseBitmap once maxStrokes
 * is reached. Sharing runs prepareMask, which writes the cut-out at source resolution into
 * resultBitmap, then starts SaveImageTask.
 */
package com.smart.application.collection.photobackgroundchanger.actvitiy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.smart.application.collection.photobackgroundchanger.R;
import com.smart.application.collection.photobackgroundchanger.callbacks.FacebookInterstitialListener;
import com.smart.application.collection.photobackgroundchanger.callbacks.GoogleInterstitialListener;
import com.smart.application.collection.photobackgroundchanger.callbacks.NativeBannerLoadListener;
import com.smart.application.collection.photobackgroundchanger.callbacks.ResetCancelListener;
import com.smart.application.collection.photobackgroundchanger.callbacks.ResetConfirmListener;
import com.smart.application.collection.photobackgroundchanger.callbacks.ShowAdRunnable;
import com.smart.application.collection.photobackgroundchanger.data.BitmapHolder;
import com.smart.application.collection.photobackgroundchanger.eraser.BrushView;
import com.smart.application.collection.photobackgroundchanger.eraser.TouchImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class Erase_Lasso_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tool modes held in mode. MODE_DRAW is the erase brush, and MODE_RESTORE paints pixels of
     * fittedBitmap back in.
     */
    public static final int MODE_DRAW = 1;
    public static final int MODE_RESTORE = 2;
    /**
     * In this mode a tap clears every pixel in the whole bitmap whose colour is close to the
     * tapped one, not just the connected region.
     */
    public static final int MODE_AUTO_REPLACE = 3;
    /**
     * In this mode a tap starts a connected flood fill from the tapped pixel; the threshold slider
     * can then redo that fill with a new tolerance.
     */
    public static final int MODE_AUTO_CLICK = 4;
    /**
     * The lasso tool. Its value is also stored as the lasso stroke type in strokeTypes, so it must
     * stay distinct from the TYPE_ values.
     */
    private static final int MODE_LASSO = 7;
    /**
     * Stroke kinds stored in strokeTypes and switched on by redraw and commitStroke; an entry with
     * any other value is skipped during replay.
     */
    private static final int TYPE_STROKE = 1;
    private static final int TYPE_RESTORED = 2;
    private static final int TYPE_REPLACED = 6;
    /**
     * True only when onCreate drew a smaller fittedBitmap; prepareMask then has to map the edit
     * back up to the source size.
     */
    public boolean isScaled;
    /**
     * Output of prepareMask. It is static, so it outlives this activity instance and is reachable
     * through the class name.
     */
    public static Bitmap resultBitmap;
    /**
     * Set to true in onCreate, so the saved edit file is always tried before falling back to
     * fittedBitmap.
     */
    public boolean useSavedBitmap;
    public LinearLayout mainLayout;
    public boolean changed;
    public Point screenSize;
    public Path currentPath;
    public Vector<Point> currentPoints;
    public int mode = MODE_DRAW;
    public int brushSize;
    /**
     * Vertical distance in screen pixels between the finger and the working point. Touch y has
     * this subtracted so the stroke lands above the finger, where BrushView draws the brush.
     */
    public int offset = 250;
    public int saveCount = 0;
    /**
     * Bitmap coordinates of the last flood-fill or replace seed, reused when the threshold slider
     * reruns the operation.
     */
    public int seedX;
    public int seedY;
    /**
     * Per-channel colour distance used by isSimilarColor. It is set to 25 on each auto tap and to
     * the slider value when the slider is released.
     */
    public int tolerance = 50;
    /**
     * Number of strokes kept undoable; once the list holds this many, committing another one
     * merges the oldest into baseBitmap.
     */
    public int maxStrokes = 10;
    /**
     * Move events counted in the current stroke, capped at moveThreshold; zero means the touch has
     * not moved yet.
     */
    public int moveCount;
    public float brushWidth = 70f;
    /**
     * strokeSizes, strokeTypes, strokePaths and strokePoints are parallel, and index i in each
     * describes the same stroke. Every add and remove touches all four together to keep them
     * aligned.
     */
    public Vector<Integer> strokeSizes = new Vector<>();
    /**
     * Becomes true after moveThreshold move events, so a second finger landing late in a long
     * stroke keeps drawing instead of switching to pan or zoom.
     */
    public boolean dragAllowed;
    public float touchX = 0f, touchY = 0f;
    /**
     * 0 when no finger is down, 1 while a single-finger drawing gesture is active, and 5 while the
     * view is handling pan or zoom. The toolbar actions only run at 0.
     */
    public int touchState;
    public Vector<Integer> strokeTypes = new Vector<>();
    public int screenWidth;
    public int screenHeight;
    public float toolbarHeight;
    public boolean panning = false;
    public boolean undoLastFill;
    /**
     * Set once any point of the current stroke falls inside the bitmap; strokes that never enter
     * it are not committed.
     */
    public boolean strokeInside;
    public ArrayList<Path> strokePaths = new ArrayList<Path>();
    /**
     * Redo history, parallel like the stroke lists. Undo pushes to the end of these lists and redo
     * pops from the end.
     */
    public ArrayList<Path> redoPaths = new ArrayList<Path>();
    public Vector<Integer> redoSizes = new Vector<>();
    public Vector<Integer> redoTypes = new Vector<>();
    public ArrayList<Vector<Point>> redoPoints = new ArrayList<Vector<Point>>();
    /**
     * Chooses a blur radius of 10 instead of 1 for stroke paints. redraw reads the current value
     * for every stroke, so toggling it changes how old strokes look at the next replay.
     */
    public boolean softEdge = false;
    public ArrayList<Vector<Point>> strokePoints = new ArrayList<Vector<Point>>();
    /**
     * sourceBitmap is the full-size input; fittedBitmap is the screen-sized version and the pixel
     * source for restore strokes and the restore overlay.
     */
    public Bitmap sourceBitmap, fittedBitmap;
    /**
     * The bitmap shown on screen and drawn through editCanvas. It is rebuilt from baseBitmap plus
     * the stroke lists on each redraw.
     */
    public Bitmap editedBitmap;
    /**
     * Starting image for replays. It holds the saved or fitted image plus any strokes merged in by
     * commitStroke, and those merged strokes can no longer be undone.
     */
    public Bitmap baseBitmap;
    public Canvas editCanvas;
    public TouchImageView drawingImageView;
    public ImageView eraseButton;
    public ImageView restoreButton;
    public ImageView lassoButton;
    public ImageView fitButton;
    public ImageView undoButton;
    /**
     * Display density truncated to an int. For example, 2.75 becomes 2, which makes toolbarHeight
     * 132 pixels.
     */
    public int density;
    public ImageView redoButton;
    public ImageView shareButton;
    public ImageView resetButton;
    public SeekBar offsetSeekBar;
    public SeekBar widthSeekBar;
    public int moveThreshold = 20;
    public BrushView brushView;
    public LinearLayout bottomBar, bottomBarTwo;
    public LinearLayout widthContainer;
    public LinearLayout thresholdContainer;
    public SeekBar thresholdSeekBar;
    public RelativeLayout imageContainer;
    public ImageView bgButton;
    public ImageView transButton;
    public ImageView blackButton;
    public ImageView whiteButton;
    public LinearLayout bgButtonsLayout;
    public ImageView targetAreaButton;
    public ImageView softEdgeButton;

    public RelativeLayout bannerContainer;
    public AdView adView;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public com.google.android.gms.ads.InterstitialAd googleInterstitial;
    public InterstitialAd interstitialAd;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase__lasso_);

        // The input image is taken from the static BitmapHolder.bitmap; everything below assumes
        // it is already set.
        sourceBitmap = BitmapHolder.bitmap;

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        currentPath = new Path();
        currentPoints = new Vector<Point>();

        mainLayout = findViewById(R.id.mainLayOut);
        widthContainer = findViewById(R.id.widthcontainer);
        thresholdContainer = findViewById(R.id.thresholdcontainer);
        thresholdContainer.setVisibility(View.GONE);
        bgButtonsLayout = findViewById(R.id.bg_buttons);

        drawingImageView = findViewById(R.id.drawingImageView);
        brushView = findViewById(R.id.brushContainingView);
        bottomBar = findViewById(R.id.bottomBar);
        bottomBarTwo = findViewById(R.id.bottomBar1);
        imageContainer = findViewById(R.id.imageViewContainer);

        fitButton = findViewById(R.id.fitBtn);
        resetButton = findViewById(R.id.resetBtn);
        shareButton = findViewById(R.id.shareBtn);

        undoButton = findViewById(R.id.undoBtn);
        redoButton = findViewById(R.id.redoBtn);
        lassoButton = findViewById(R.id.lassoBtn);

        eraseButton = findViewById(R.id.eraseBtn);
        restoreButton = findViewById(R.id.restoreBtn);

        targetAreaButton = findViewById(R.id.targetAreaBtn);
        softEdgeButton = findViewById(R.id.softEdge);

        transButton = findViewById(R.id.trans_button);
        transButton.setOnClickListener(this);
        whiteButton = findViewById(R.id.white_button);
        whiteButton.setOnClickListener(this);
        blackButton = findViewById(R.id.black_button);
        blackButton.setOnClickListener(this);
        bgButton = findViewById(R.id.bg_button);
        bgButton.setOnClickListener(this);

        offsetSeekBar = findViewById(R.id.offsetSeekBar);
        widthSeekBar = findViewById(R.id.widthSeekBar);
        thresholdSeekBar = findViewById(R.id.thresholdSeekBar);

        screenSize = new Point();
        // Screen size in pixels, used both to fit the image and to place the brush initially in
        // the centre.
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        density = (int) getResources().getDisplayMetrics().density;
        toolbarHeight = density * 66;

        Rect r = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;

        fitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        lassoButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);

        targetAreaButton.setOnClickListener(this);
        softEdgeButton.setOnClickListener(this);

        useSavedBitmap = true;
        isScaled = false;

        if (fittedBitmap != null) {
            fittedBitmap = null;
        }
        if (editedBitmap != null) {
            editedBitmap.recycle();
            editedBitmap = null;
        }
        editCanvas = null;

        float oWidth = sourceBitmap.getWidth();
        float oHeight = sourceBitmap.getHeight();

        // Scale bitmap to fit the screen, keeping its proportions
        float newWidth;
        float newHeight;

        // Landscape images are fitted to the screen width and others to the screen height. For
        // example, a 4000x3000 image on a 1080x1920 screen becomes 1080x810, while a 3000x4000
        // image becomes 1440x1920, which is wider than the screen.
        if (oWidth > oHeight) {
            newWidth = screenWidth;
            newHeight = newWidth * oHeight / oWidth;
        } else {
            newHeight = screenHeight;
            newWidth = newHeight * oWidth / oHeight;
        }
        // If either fitted dimension would exceed the original, for example a 600x400 image on a
        // 1080-wide screen, the original is used unscaled and isScaled stays false.
        if (newWidth > oWidth || newHeight > oHeight) {
            // Never upscale: keep the original bitmap
            fittedBitmap = sourceBitmap;
        } else {
            // The new size is truncated to whole pixels, so 809.9 becomes 809.
            fittedBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(fittedBitmap);
            float sFactor = newWidth / oWidth;
            Matrix matrix = new Matrix();

            // Centre the scaled bitmap vertically
            float pos = (newHeight - oHeight * sFactor) / 2;
            // Because the proportions are kept, oHeight times sFactor equals newHeight, so pos
            // works out to 0 apart from float rounding.
            float xTranslation = 0.0f, yTranslation = pos;
            matrix.postTranslate(xTranslation, yTranslation);
            // preScale applies the scale before the earlier translation, so each source point is
            // first multiplied by sFactor and then shifted by pos.
            matrix.preScale(sFactor, sFactor);

            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            cv.drawBitmap(sourceBitmap, matrix, paint);

            isScaled = true;
        }

        Bitmap savedBitmap = null;
        // A previously saved edit in the app's private file BITMAP_EDITED takes priority over the
        // freshly fitted image. If the file is missing, or decodeStream returns null, fittedBitmap
        // is copied instead.
        if (useSavedBitmap) {

            FileInputStream fis = null;
            try {
                fis = openFileInput("BITMAP_EDITED");
                savedBitmap = BitmapFactory.decodeStream(fis);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                savedBitmap = null;
            } catch (IOException e) {
                e.printStackTrace();
                savedBitmap = null;
            }

            if (savedBitmap != null) {
                // copy with mutable true gives baseBitmap its own pixels, which commitStroke can
                // draw into without touching the decoded or fitted bitmap.
                baseBitmap = savedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                baseBitmap = fittedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            baseBitmap = fittedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // editedBitmap is a separate bitmap from baseBitmap because redraw clears it and repaints
        // it from baseBitmap on every replay.
        editedBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
                baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        editCanvas = new Canvas(editedBitmap);
        editCanvas.drawBitmap(baseBitmap, 0, 0, null);

        drawingImageView.setImageBitmap(editedBitmap);

        // editCanvas must exist before this point because setEraseMode can call redraw. With mode
        // still MODE_DRAW here, no redraw happens.
        clearHistory();
        setEraseMode();
        updateBrushPosition(screenSize.x / 2, screenSize.y / 2);

        // Touches on the image go through CanvasTouchListener, which forwards pan and zoom
        // gestures to the view itself.
        drawingImageView.setOnTouchListener(new CanvasTouchListener());

        // The width slider stores brushWidth minus 20, and WidthSeekBarListener adds 20 back, so
        // widths run from 20 to 170. The progress is set before the listener is attached, so this
        // initial value triggers no callback.
        widthSeekBar.setMax(150);
        widthSeekBar.setProgress((int) (brushWidth - 20));
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekBarListener());
        offsetSeekBar.setMax(350);
        offsetSeekBar.setProgress(offset);
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekBarListener());

        // The slider starts at 25 while the tolerance field starts at 50; tolerance only follows
        // the slider when it is released or after an auto tap sets it to 25.
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(25);
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekBarListener());

        // The ad objects get this activity through their listener classes; only the Facebook
        // interstitial is loaded, in onStart.
        bannerContainer = findViewById(R.id.banner_container1);
        adView = findViewById(R.id.adView1);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_Second_NativeBanner));
        nativeBannerAd.setAdListener(new NativeBannerLoadListener(this, nativeBannerAd));
        nativeBannerAd.loadAd();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Show Ads...");
        googleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.Google_Intertitial));
        googleInterstitial.setAdListener(new GoogleInterstitialListener(this));
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_Second_interstitialAd));
        interstitialAd.setAdListener(new FacebookInterstitialListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        interstitialAd.loadAd();
    }

    /**
     * Copies the current offset and brush width into BrushView so the brush circle it draws
     * matches what the next stroke will use, with a radius of half the width.
     */
    public void updateBrushPosition(float x, float y) {
        brushView.offset = offset;
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.radius = brushWidth / 2;
        brushView.invalidate();
    }

    /**
     * Scans every pixel column by column and replaces those close to target. Each replaced
     * coordinate is appended to currentPoints, which commitStroke later stores as the point list
     * of a TYPE_REPLACED stroke. If target is fully transparent, isSimilarColor rejects everything
     * and nothing changes.
     */
    public void replaceSimilar(Bitmap bitmap, int target, int replacement) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (isSimilarColor(pixel, target)) {
                    bitmap.setPixel(x, y, replacement);
                    currentPoints.add(new Point(x, y));
                }
            }
        }
        drawingImageView.invalidate();
    }

    /**
     * Rebuilds editedBitmap from baseBitmap and replays every stored stroke in list order, each
     * acting on the result of the earlier ones. With pointsOnly true it skips the restore overlay
     * and the view refresh, which gives prepareMask the pure edit.
     */
    public void redraw(boolean pointsOnly) {
        // CLEAR mode wipes all pixels, including alpha, so the replay starts from an empty bitmap
        // rather than drawing over the old result.
        editCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        editCanvas.drawBitmap(baseBitmap, 0, 0, null);

        for (int i = 0; i < strokePaths.size(); i++) {
            int strokeSize = strokeSizes.get(i);
            int strokeType = strokeTypes.get(i);
            Paint currentStroke = new Paint();

            if (softEdge) {
                currentStroke.setMaskFilter(new BlurMaskFilter(10, Blur.NORMAL));
            } else {
                currentStroke.setMaskFilter(new BlurMaskFilter(1, Blur.NORMAL));
            }

            // An erase stroke uses a transparent colour with SRC transfer, which writes
            // transparent pixels along the path instead of blending nothing over them.
            if (strokeType == TYPE_STROKE) {
                currentStroke.setColor(Color.TRANSPARENT);
                currentStroke.setStyle(Paint.Style.STROKE);
                currentStroke.setAntiAlias(true);
                currentStroke.setStrokeJoin(Paint.Join.ROUND);
                currentStroke.setStrokeCap(Paint.Cap.ROUND);
                currentStroke.setXfermode(new PorterDuffXfermode(Mode.SRC));
                currentStroke.setStrokeWidth(strokeSize);
            } else if (strokeType == TYPE_RESTORED) {
                currentStroke.setStrokeWidth(strokeSize);
                currentStroke.setStyle(Paint.Style.STROKE);
                currentStroke.setAntiAlias(true);
                currentStroke.setStrokeJoin(Paint.Join.ROUND);
                currentStroke.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader textureBitmap = new BitmapShader(fittedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                currentStroke.setColor(Color.WHITE);
                currentStroke.setShader(textureBitmap);
            } else if (strokeType == TYPE_REPLACED) {
                Vector<Point> points = strokePoints.get(i);
                for (int p = 0; p < points.size(); p++) {
                    Point point = points.get(p);
                    editedBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                }
                continue;
            } else if (strokeType == MODE_LASSO) {

                // Keep only the part of the image inside the lasso path
                Bitmap shape = editedBitmap.copy(editedBitmap.getConfig(), true);
                Canvas sCanvas = new Canvas(shape);
                sCanvas.drawBitmap(editedBitmap, 0, 0, null);

                // The path is filled with the default fill style, then the copy is drawn with
                // SRC_IN, so only pixels under the lasso shape keep their content and everything
                // outside becomes transparent.
                Canvas mainCanvas = new Canvas(editedBitmap);
                mainCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
                Paint paint = new Paint();
                mainCanvas.drawPath(strokePaths.get(i), paint);

                paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                mainCanvas.drawBitmap(shape, 0, 0, paint);
                continue;
            } else {
                continue;
            }
            // Only the erase and restore branches reach this draw; the other types finish inside
            // their own branches.
            editCanvas.drawPath(strokePaths.get(i), currentStroke);
        }

        if (!pointsOnly) {
            // In restore mode the edit is shown over the full fitted image tinted green at alpha
            // 150, so erased areas stay visible as a guide for what can be painted back.
            if (mode == MODE_RESTORE) {
                Bitmap shape = editedBitmap.copy(editedBitmap.getConfig(), false);
                editCanvas.drawBitmap(fittedBitmap, 0, 0, null);
                editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                editCanvas.drawBitmap(shape, 0, 0, null);
            }
            drawingImageView.invalidate();
        }
    }

    /**
     * Compares only the red, green and blue channels, and each one must lie within tolerance of
     * the target. For example, with tolerance 25, target (200,100,50) matches (220,90,74) because
     * the differences are 20, 10 and 24, but not (230,100,50) because the red difference is 30.
     * Alpha is ignored.
     */
    public boolean isSimilarColor(int pixel, int target) {
        // A pixel whose int value is exactly 0 never matches, and flood fill relies on this:
        // pixels it has already cleared are not visited again.
        if (pixel == Color.TRANSPARENT || target == Color.TRANSPARENT) {
            return false;
        }
        if (pixel == target) {
            return true;
        }
        int rT = Color.red(target);
        int gT = Color.green(target);
        int bT = Color.blue(target);
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);

        boolean rD = Math.abs(r - rT) <= tolerance;
        boolean gD = Math.abs(g - gT) <= tolerance;
        boolean bD = Math.abs(b - bT) <= tolerance;

        if (rD && gD && bD) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Only shows the background chooser and hides both sliders; mode and the image stay as
            // they are.
            case R.id.bg_button:
                eraseButton.setImageResource(R.drawable.man);
                targetAreaButton.setImageResource(R.drawable.auto);
                lassoButton.setImageResource(R.drawable.lass);
                restoreButton.setImageResource(R.drawable.rest);
                bgButton.setImageResource(R.drawable.bcg_sel);
                softEdgeButton.setImageResource(R.drawable.smu);
                bgButtonsLayout.setVisibility(View.VISIBLE);
                thresholdContainer.setVisibility(View.GONE);
                widthContainer.setVisibility(View.GONE);
                break;

            case R.id.eraseBtn:
                eraseButton.setImageResource(R.drawable.man_sel);
                targetAreaButton.setImageResource(R.drawable.auto);
                lassoButton.setImageResource(R.drawable.lass);
                restoreButton.setImageResource(R.drawable.rest);
                bgButton.setImageResource(R.drawable.bcg);
                softEdgeButton.setImageResource(R.drawable.smu);
                setEraseMode();
                break;

            // These three only change the pattern drawn behind the transparent parts of the image;
            // the bitmap itself is untouched.
            case R.id.trans_button:
                imageContainer.setBackgroundResource(R.drawable.pattern);
                break;

            case R.id.white_button:
                imageContainer.setBackgroundResource(R.drawable.white_pattern);
                break;

            case R.id.black_button:
                imageContainer.setBackgroundResource(R.drawable.black_pattern);
                break;

            // The overlay drawn here is not a stroke; a later redraw in another mode drops it.
            case R.id.restoreBtn:
                eraseButton.setImageResource(R.drawable.man);
                targetAreaButton.setImageResource(R.drawable.auto);
                lassoButton.setImageResource(R.drawable.lass);
                restoreButton.setImageResource(R.drawable.rest_sel);
                bgButton.setImageResource(R.drawable.bcg);
                softEdgeButton.setImageResource(R.drawable.smu);

                // Entering restore mode draws the green overlay once. A later redraw(false) keeps
                // drawing it while mode is MODE_RESTORE.
                if (mode != MODE_RESTORE) {
                    Bitmap shared = editedBitmap.copy(editedBitmap.getConfig(), false);
                    editCanvas.drawBitmap(fittedBitmap, 0, 0, null);
                    editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                    editCanvas.drawBitmap(shared, 0, 0, null);
                }

                widthContainer.setVisibility(View.VISIBLE);
                thresholdContainer.setVisibility(View.GONE);
                bgButtonsLayout.setVisibility(View.GONE);

                drawingImageView.setPan(false);
                panning = false;
                mode = MODE_RESTORE;
                brushView.setMode(BrushView.MODE_BRUSH);
                brushView.invalidate();
                break;

            case R.id.targetAreaBtn:
                eraseButton.setImageResource(R.drawable.man);
                targetAreaButton.setImageResource(R.drawable.auto_sel);
                lassoButton.setImageResource(R.drawable.lass);
                restoreButton.setImageResource(R.drawable.rest);
                bgButton.setImageResource(R.drawable.bcg);
                softEdgeButton.setImageResource(R.drawable.smu);

                // Entering auto mode from another tool clears changed, so releasing the threshold
                // slider does not redo a fill from an earlier session.
                if (mode != MODE_AUTO_CLICK) {
                    changed = false;
                }

                widthContainer.setVisibility(View.GONE);
                thresholdContainer.setVisibility(View.VISIBLE);
                bgButtonsLayout.setVisibility(View.GONE);

                // mode is changed before redraw so the replay skips the green restore overlay and
                // clears it from the screen.
                if (mode == MODE_RESTORE) {
                    mode = MODE_AUTO_CLICK;
                    redraw(false);
                }
                brushView.setMode(BrushView.MODE_AUTO);
                mode = MODE_AUTO_CLICK;
                drawingImageView.setPan(false);
                panning = false;
                brushView.invalidate();
                break;

            case R.id.lassoBtn:
                eraseButton.setImageResource(R.drawable.man);
                targetAreaButton.setImageResource(R.drawable.auto);
                lassoButton.setImageResource(R.drawable.lass_sel);
                restoreButton.setImageResource(R.drawable.rest);
                bgButton.setImageResource(R.drawable.bcg);
                softEdgeButton.setImageResource(R.drawable.smu);
                widthContainer.setVisibility(View.VISIBLE);
                thresholdContainer.setVisibility(View.GONE);
                bgButtonsLayout.setVisibility(View.GONE);

                // As with the other tools, setting mode before redraw removes the restore tint.
                if (mode == MODE_RESTORE) {
                    mode = MODE_LASSO;
                    redraw(false);
                }
                drawingImageView.setPan(false);
                panning = false;
                mode = MODE_LASSO;
                brushView.setMode(BrushView.MODE_LASSO);
                brushView.invalidate();
                break;

            // Fitting is ignored while a finger is down so the view's transform does not change in
            // the middle of a stroke.
            case R.id.fitBtn:
                if (touchState == 0) {
                    drawingImageView.normalizedScale = 1.0f;
                    drawingImageView.fitImageToView();
                }
                break;

            case R.id.undoBtn:
                if (touchState == 0) {
                    changed = false;
                    // The last entry of each of the four lists moves to the matching redo list,
                    // which keeps the indexes aligned. The image is then rebuilt from baseBitmap,
                    // and undo is disabled when the list becomes empty.
                    int size = strokePaths.size();
                    if (size != 0) {
                        if (size == 1) {
                            undoButton.setEnabled(false);
                        }
                        size -= 1;
                        // strokePoints is moved first, but all four lists are moved together, so
                        // the order among them does not matter as long as each one is moved.
                        redoPoints.add(strokePoints.remove(size));
                        redoPaths.add(strokePaths.remove(size));
                        redoTypes.add(strokeTypes.remove(size));
                        redoSizes.add(strokeSizes.remove(size));
                        if (!redoButton.isEnabled()) {
                            redoButton.setEnabled(true);
                        }
                        redraw(false);
                    }
                }
                break;

            // The mirror of undo: the newest redo entry goes back onto the end of the stroke
            // lists.
            case R.id.redoBtn:
                if (touchState == 0) {

                    changed = false;
                    int size = redoPaths.size();
                    if (size != 0) {
                        if (size == 1) {
                            redoButton.setEnabled(false);
                        }
                        size -= 1;
                        strokePoints.add(redoPoints.remove(size));
                        strokePaths.add(redoPaths.remove(size));
                        strokeTypes.add(redoTypes.remove(size));
                        strokeSizes.add(redoSizes.remove(size));
                        if (!undoButton.isEnabled()) {
                            undoButton.setEnabled(true);
                        }
                        redraw(false);
                    }
                }
                break;

            case R.id.resetBtn:
                AlertDialog.Builder builder = new AlertDialog.Builder(Erase_Lasso_Activity.this);
                builder.setTitle("Warning!");
                builder.setMessage("Progress will be lost. Are you sure?");
                // Both dialog actions are handled by listener classes that receive this activity;
                // "Yes" is wired as the negative button.
                builder.setNeutralButton("No", new ResetCancelListener(this));
                builder.setNegativeButton("Yes", new ResetConfirmListener(this));
                builder.show();
                break;

            case R.id.shareBtn:
                if (touchState == 0) {
                    // In restore mode, redraw(true) first rebuilds the edit without the green tint
                    // so the tint is not baked into the result. The tint is then redrawn so the
                    // screen looks unchanged.
                    if (mode == MODE_RESTORE) {
                        redraw(true);
                        prepareMask();
                        Bitmap share = editedBitmap.copy(editedBitmap.getConfig(), false);
                        editCanvas.drawBitmap(fittedBitmap, 0, 0, null);
                        editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                        editCanvas.drawBitmap(share, 0, 0, null);

                    } else {
                        prepareMask();
                    }

                    // SaveImageTask runs after resultBitmap has been prepared; its callbacks block
                    // and then re-enable touch.
                    new SaveImageTask().execute();

                }
                break;

            case R.id.softEdge:
                eraseButton.setImageResource(R.drawable.man);
                targetAreaButton.setImageResource(R.drawable.auto);
                lassoButton.setImageResource(R.drawable.lass);
                restoreButton.setImageResource(R.drawable.rest);
                bgButton.setImageResource(R.drawable.bcg);
                softEdgeButton.setImageResource(R.drawable.smu_sel);
                // Toggling only changes the flag and the button alpha; the image is not redrawn
                // until the next redraw.
                if (softEdge) {
                    softEdge = false;
                    softEdgeButton.setAlpha(.55f);
                } else {
                    softEdge = true;
                    softEdgeButton.setAlpha(1.0f);
                }
                break;

        }
    }

    /**
     * Moves currentPath and currentPoints into the stroke lists as a new entry whose type comes
     * from the current mode, and gives the listener fresh objects for the next gesture. When the
     * list already holds maxStrokes entries, the oldest is first painted permanently into
     * baseBitmap and removed, so with maxStrokes 10 the list stays at 10 entries.
     */
    public final void commitStroke() {
        // Too many strokes: bake the oldest one into the base bitmap
        if (strokePaths.size() >= maxStrokes) {
            // Only index 0 is merged, through a single loop pass. The paints match those in redraw
            // so that merged strokes look the same as replayed ones.
            Canvas cacheCanvas = new Canvas(baseBitmap);
            for (int i = 0; i < 1; i++) {
                int strokeSize = strokeSizes.get(i);
                int strokeType = strokeTypes.get(i);
                Paint paint = new Paint();
                if (softEdge) {
                    paint.setMaskFilter(new BlurMaskFilter(10, Blur.NORMAL));
                } else {
                    paint.setMaskFilter(new BlurMaskFilter(1, Blur.NORMAL));
                }
                if (strokeType == TYPE_STROKE) {
                    paint.setColor(Color.TRANSPARENT);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setXfermode(new PorterDuffXfermode(Mode.SRC));
                    paint.setStrokeWidth(strokeSize);
                } else if (strokeType == TYPE_RESTORED) {
                    paint.setStrokeWidth(strokeSize);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    BitmapShader shader = new BitmapShader(fittedBitmap, TileMode.REPEAT, TileMode.REPEAT);
                    paint.setColor(Color.WHITE);
                    paint.setShader(shader);
                } else if (strokeType == MODE_LASSO) {
                    // Same lasso cut as in redraw, but applied to baseBitmap with antialiasing and
                    // without a blur filter.
                    Bitmap shape = baseBitmap.copy(baseBitmap.getConfig(), true);
                    new Canvas(shape).drawBitmap(baseBitmap, 0.0f, 0.0f, null);
                    Canvas mainCanvas = new Canvas(baseBitmap);
                    mainCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
                    Paint p = new Paint();
                    p.setAntiAlias(true);
                    mainCanvas.drawPath(strokePaths.get(i), p);
                    p.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                    mainCanvas.drawBitmap(shape, 0.0f, 0.0f, p);
                    continue;
                } else if (strokeType == TYPE_REPLACED) {
                    Vector<Point> points = strokePoints.get(i);
                    for (int p = 0; p < points.size(); p++) {
                        Point point = points.get(p);
                        baseBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                    }
                    continue;
                } else {
                    continue;
                }
                cacheCanvas.drawPath(strokePaths.get(i), paint);
            }
            // The oldest entry is removed from all four lists together so the remaining indexes
            // still line up.
            strokePoints.remove(0);
            strokePaths.remove(0);
            strokeTypes.remove(0);
            strokeSizes.remove(0);
        }
        // An empty list means this is the first entry, so undo becomes available once it is added
        // below.
        if (strokePaths.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }

        if (mode == MODE_DRAW) {
            strokeTypes.add(TYPE_STROKE);
        } else if (mode == MODE_RESTORE) {
            strokeTypes.add(TYPE_RESTORED);
        } else if (mode == MODE_AUTO_CLICK || mode == MODE_AUTO_REPLACE) {
            strokeTypes.add(TYPE_REPLACED);
        } else if (mode == MODE_LASSO) {
            strokeTypes.add(MODE_LASSO);
        }
        // brushSize is the value set on the last touch-down; for fill strokes it is stored but
        // never used.
        strokeSizes.add(brushSize);
        // The path object itself is stored, so currentPath is replaced right after; otherwise the
        // next gesture would keep drawing into the recorded stroke. The same applies to
        // currentPoints.
        strokePaths.add(currentPath);
        currentPath = new Path();
        strokePoints.add(currentPoints);
        currentPoints = new Vector<Point>();
    }

    /**
     * Runs a flood fill from seedX, seedY on editedBitmap, clearing connected pixels close to the
     * seed colour and recording them in currentPoints. The UI is locked with a progress bar, and
     * the work is posted 100 ms later on the main thread so the bar can appear first.
     */
    public final void floodFill() {
        thresholdContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches until the second posted runnable
        // clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        thresholdSeekBar.setEnabled(false);

        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // Restore the pixels of the previous fill before filling again
                if (undoLastFill) {
                    // When called from the threshold slider, the previous fill's pixels are copied
                    // back from fittedBitmap and its entry is dropped. This way the new tolerance
                    // is applied to the original colours instead of stacking a second fill on top.
                    int stroke = strokePaths.size() - 1;
                    int type = strokeTypes.get(stroke);
                    if (type == TYPE_REPLACED) {
                        Vector<Point> points = strokePoints.get(stroke);
                        for (int p = 0; p < points.size(); p++) {
                            Point point = points.get(p);
                            editedBitmap.setPixel(point.x, point.y,
                                    fittedBitmap.getPixel(point.x, point.y));
                        }
                        strokePoints.remove(stroke);
                        strokePaths.remove(stroke);
                        strokeTypes.remove(stroke);
                        strokeSizes.remove(stroke);
                    }
                }

                Bitmap bitmap = editedBitmap;
                // Named stack but used as a queue: points are taken from the front and added at
                // the back.
                List<Point> stack = new LinkedList<Point>();
                stack.add(new Point(seedX, seedY));

                // The seed colour is read once, and every later comparison is against it rather
                // than against neighbouring pixels, so the fill cannot drift gradually across a
                // colour gradient.
                int target = editedBitmap.getPixel(seedX, seedY);
                if (target == Color.TRANSPARENT) {
                    changed = false;
                } else {
                    // Scanline flood fill
                    while (stack.size() > 0) {
                        Point currentPoint = stack.get(0);
                        stack.remove(0);
                        // A point can be queued more than once; if it was already cleared, it is
                        // now transparent, fails this check and is skipped.
                        int px = bitmap.getPixel(currentPoint.x, currentPoint.y);
                        if (isSimilarColor(px, target)) {
                            Point pN = new Point(currentPoint.x + 1, currentPoint.y);
                            // Walks left along the row, clearing each matching pixel and queueing
                            // matching pixels directly above and below. Because cleared pixels
                            // become transparent, each pixel is cleared at most once and the loop
                            // ends.
                            while (currentPoint.x >= 0 && isSimilarColor(bitmap.getPixel(currentPoint.x, currentPoint.y), target)) {
                                bitmap.setPixel(currentPoint.x, currentPoint.y, Color.TRANSPARENT);
                                currentPoints.add(new Point(currentPoint.x, currentPoint.y));
                                if (currentPoint.y > 0
                                        && isSimilarColor(bitmap.getPixel(currentPoint.x, currentPoint.y - 1), target)) {
                                    stack.add(new Point(currentPoint.x, currentPoint.y - 1));
                                }
                                if (currentPoint.y < bitmap.getHeight() - 1
                                        && isSimilarColor(bitmap.getPixel(currentPoint.x, currentPoint.y + 1), target)) {
                                    stack.add(new Point(currentPoint.x, currentPoint.y + 1));
                                }
                                currentPoint.x--;
                            }

                            // The right-hand walk starts one pixel right of the dequeued point,
                            // which the left walk already cleared.
                            while (pN.x < bitmap.getWidth() && isSimilarColor(bitmap.getPixel(pN.x, pN.y), target)) {
                                bitmap.setPixel(pN.x, pN.y, Color.TRANSPARENT);
                                currentPoints.add(new Point(pN.x, pN.y));
                                if (pN.y > 0 && isSimilarColor(bitmap.getPixel(pN.x, pN.y - 1), target)) {
                                    stack.add(new Point(pN.x, pN.y - 1));
                                }
                                if (pN.y < bitmap.getHeight() - 1
                                        && isSimilarColor(bitmap.getPixel(pN.x, pN.y + 1), target)) {
                                    stack.add(new Point(pN.x, pN.y + 1));
                                }
                                pN.x++;
                            }
                        }
                    }
                }

                // changed is false when the seed was transparent. In that case nothing is
                // committed, and the currentPoints collected so far stay for the next stroke.
                if (changed) {
                    commitStroke();
                    clearRedo();
                    undoButton.setEnabled(true);
                    redoButton.setEnabled(false);
                }

                // The second delayed post restores the UI; the threshold row only reappears if the
                // user is still in auto-click mode.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (mode == MODE_AUTO_CLICK) {
                            thresholdContainer.setVisibility(View.VISIBLE);
                        }
                        thresholdSeekBar.setEnabled(true);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                };

                handler.postDelayed(r, 100);
            }
        };
        handler.postDelayed(r, 100);
    }

    /**
     * Called whenever new work is recorded, so that redoing an old entry cannot replay it on top
     * of edits it never saw.
     */
    public void clearRedo() {
        redoButton.setEnabled(false);
        redoPoints.clear();
        redoPaths.clear();
        redoSizes.clear();
        redoTypes.clear();
    }

    /**
     * Switches to the erase brush. If leaving restore mode with strokes present, the image is
     * replayed without the green overlay first.
     */
    public final void setEraseMode() {
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        bgButtonsLayout.setVisibility(View.GONE);

        if (mode == MODE_RESTORE) {
            mode = MODE_DRAW;
            if (strokePaths.size() > 0) {
                redraw(false);
            }
        }
        drawingImageView.setPan(false);
        panning = false;
        mode = MODE_DRAW;
        brushView.setMode(BrushView.MODE_BRUSH);
        brushView.invalidate();
    }

    /**
     * The view's current translation, used with getZoom to map a screen point to bitmap pixels as
     * (screen minus translation) divided by zoom. For example, x 540 with a translation of 0 at
     * zoom 1.5 gives pixel 360.
     */
    public PointF getImageOffset() {
        return drawingImageView.getTransForm();
    }

    public float getZoom() {
        return drawingImageView.getCurrentZoom();
    }

    /**
     * Builds resultBitmap from the current edit. For a scaled image, the edit's transparency is
     * carried over to the full-size source, so the result keeps the original detail and only its
     * alpha comes from the edit.
     */
    public final void prepareMask() {
        if (isScaled) {

            // original becomes a white mask at source size that is opaque exactly where the edit
            // is transparent.
            Bitmap original = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas canvas = new Canvas(original);
            Paint paint = new Paint();
            if (softEdge) {
                paint.setMaskFilter(new BlurMaskFilter(10, Blur.NORMAL));
            } else {
                paint.setMaskFilter(new BlurMaskFilter(1, Blur.NORMAL));
            }
            paint.setColor(Color.argb(255, 255, 255, 255));

            // Drawing from src into dest stretches the fitted-size edit up to source size. For
            // example, a 1080x810 edit is drawn across 4000x3000.
            Rect src = new Rect(0, 0, editedBitmap.getWidth(), editedBitmap.getHeight());
            Rect dest = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

            canvas.drawRect(dest, paint); // fill
            // DST_OUT removes mask coverage wherever the edit is opaque, so only the erased areas
            // stay white.
            paint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));
            canvas.drawBitmap(editedBitmap, src, dest, paint);

            // resultBitmap starts as a copy of the source, and DST_OUT with the mask then cuts
            // away the erased areas.
            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                    sourceBitmap.getConfig());
            canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
            paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));
            canvas.drawBitmap(original, 0.0f, 0.0f, paint);

        } else {
            // Without scaling, the edit already has the source's size, so it is copied directly;
            // this includes any restore overlay if redraw(true) did not run first.
            resultBitmap = editedBitmap.copy(editedBitmap.getConfig(), true);
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Erase_Lasso_Activity.this);
        alert.setTitle("Confirm...");
        alert.setMessage("Are you sure you want to Back?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above HomeActivity when
                // HomeActivity is already in the task.
                startActivity(new Intent(Erase_Lasso_Activity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Empties both the stroke and redo lists and disables both buttons; baseBitmap is left as it
     * is.
     */
    public void clearHistory() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        strokePoints.clear();
        redoPoints.clear();
        strokePaths.clear();
        strokeSizes.clear();
        strokeTypes.clear();
        redoPaths.clear();
        redoSizes.clear();
        redoTypes.clear();
    }

    /**
     * Splits touches into drawing, for a single finger or after dragAllowed, and view pan or zoom
     * for everything else. The drawing branch maps each point from screen to bitmap pixels through
     * the view's translation and zoom.
     */
    public class CanvasTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            // Once dragAllowed is set, extra fingers no longer interrupt the stroke; before that,
            // a second finger hands the gesture to the view.
            if (!panning && (event.getPointerCount() == 1 || dragAllowed)) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        strokeInside = false;
                        // The down event is also passed to the view so it sees the start of the
                        // gesture if the user goes on to pan or zoom.
                        drawingImageView.onTouchEvent(event);
                        touchState = 1;
                        moveCount = 0;
                        dragAllowed = false;

                        if (mode == MODE_DRAW || mode == MODE_RESTORE || mode == MODE_LASSO) {
                            float touchX = event.getX();
                            float touchY = event.getY();

                            float zoom = getZoom();

                            // The offset is removed before mapping so the stroke starts at the
                            // brush point above the finger. For example, a touch at y 1000 with
                            // offset 250 starts at screen y 750.
                            touchY = touchY - offset;

                            // Starting a stroke discards redo history, even if the stroke later
                            // turns out not to be committed.
                            if (redoPaths.size() > 0) {
                                clearRedo();
                            }
                            // Convert screen coordinates to bitmap pixels
                            PointF dragOffset = getImageOffset();
                            int xPixel = (int) ((touchX - dragOffset.x) / zoom);
                            int yPixel = (int) ((touchY - dragOffset.y) / zoom);

                            currentPath.moveTo(xPixel, yPixel);
                            // The width is divided by zoom so the stroke covers the same screen
                            // width as the brush circle. For example, 70 at zoom 2 gives 35 bitmap
                            // pixels.
                            brushSize = (int) (brushWidth / zoom);
                        }

                        // The lasso preview is kept in screen coordinates on BrushView, shifted by
                        // its own copy of the offset.
                        if (mode == MODE_LASSO) {
                            brushView.lassoPath.reset();
                            brushView.lassoPath.moveTo(event.getX(), event.getY() - brushView.offset);
                        }

                        updateBrushPosition(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (touchState == 1) {
                            // These assign the fields, not locals, so the last move position
                            // remains available after the event.
                            touchX = event.getX();
                            touchY = event.getY();

                            if (mode == MODE_LASSO) {
                                brushView.lassoPath.lineTo(event.getX(), event.getY() - brushView.offset);
                            }

                            updateBrushPosition(touchX, touchY);

                            if (mode == MODE_DRAW || mode == MODE_RESTORE || mode == MODE_LASSO) {
                                float px = touchX;
                                float py = touchY;

                                // After 20 moves the stroke is established and dragAllowed lets it
                                // continue through multi-touch.
                                if (moveCount < moveThreshold) {
                                    moveCount++;
                                    if (moveCount == moveThreshold) {
                                        dragAllowed = true;
                                    }
                                }

                                float zoom = getZoom();

                                py -= offset;

                                PointF dragOffset = getImageOffset();
                                int xPixel = (int) ((px - dragOffset.x) / zoom);
                                int yPixel = (int) ((py - dragOffset.y) / zoom);

                                // The check uses strict inequalities, so a point on row 0 or
                                // column 0 does not count as inside.
                                if (!strokeInside) {
                                    if (xPixel > 0 && xPixel < editedBitmap.getWidth() && yPixel > 0 && yPixel < editedBitmap.getHeight()) {
                                        strokeInside = true;
                                    }
                                }

                                // The lasso shape is collected here as well, in bitmap pixels, and
                                // is applied when the finger lifts.
                                currentPath.lineTo(xPixel, yPixel);

                                if (mode != MODE_LASSO) {

                                    Paint currentStroke = new Paint();

                                    if (softEdge) {
                                        currentStroke.setMaskFilter(new BlurMaskFilter(10, Blur.NORMAL));
                                    } else {
                                        currentStroke.setMaskFilter(new BlurMaskFilter(1, Blur.NORMAL));
                                    }

                                    // The whole path is redrawn on each move. Repainting the same
                                    // transparent or restored pixels gives the same result, so
                                    // overlapping draws do not accumulate.
                                    if (mode == MODE_DRAW) {
                                        currentStroke.setStrokeWidth(brushSize);
                                        currentStroke.setColor(Color.TRANSPARENT);
                                        currentStroke.setStyle(Paint.Style.STROKE);
                                        currentStroke.setAntiAlias(true);
                                        currentStroke.setStrokeJoin(Paint.Join.ROUND);
                                        currentStroke.setStrokeCap(Paint.Cap.ROUND);
                                        currentStroke.setXfermode(new PorterDuffXfermode(Mode.SRC));
                                    } else if (mode == MODE_RESTORE) {
                                        currentStroke.setStrokeWidth(brushSize);
                                        currentStroke.setStyle(Paint.Style.STROKE);
                                        currentStroke.setAntiAlias(true);
                                        currentStroke.setStrokeJoin(Paint.Join.ROUND);
                                        currentStroke.setStrokeCap(Paint.Cap.ROUND);
                                        BitmapShader shader = new BitmapShader(fittedBitmap, TileMode.REPEAT, TileMode.REPEAT);
                                        currentStroke.setColor(Color.WHITE);
                                        currentStroke.setShader(shader);
                                    }
                                    // This live drawing is not yet a stroke; if the gesture is
                                    // cancelled by multi-touch, redraw removes it.
                                    editCanvas.drawPath(currentPath, currentStroke);
                                    drawingImageView.invalidate();
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        if (touchState == 1) {
                            // Auto modes act on finger lift rather than on move, so a pan that
                            // starts with one finger and turns into a pinch does not fire a fill.
                            if (mode == MODE_AUTO_CLICK) {

                                float px = event.getX();
                                float py = event.getY();

                                // Each new tap resets the tolerance and the slider to 25, and the
                                // slider can then adjust this fill.
                                tolerance = 25;
                                thresholdSeekBar.setProgress(25);

                                changed = false;
                                float zoom = getZoom();

                                // Tap modes subtract toolbarHeight instead of the brush offset,
                                // because there is no brush point above the finger in these modes.
                                py -= toolbarHeight;

                                PointF dragOffset = getImageOffset();
                                int xPixel = (int) ((px - dragOffset.x) / zoom);
                                int yPixel = (int) ((py - dragOffset.y) / zoom);

                                if (xPixel >= 0 && xPixel < editedBitmap.getWidth() && yPixel >= 0
                                        && yPixel < editedBitmap.getHeight()) {
                                    changed = true;
                                    seedX = xPixel;
                                    seedY = yPixel;
                                    undoLastFill = false;
                                    // undoLastFill is false, so this fill becomes a new stroke
                                    // rather than replacing the previous one.
                                    floodFill();
                                }

                            } else if (mode == MODE_AUTO_REPLACE) {
                                float px;
                                float py;
                                px = event.getX();
                                py = event.getY();
                                changed = false;
                                float zoom = getZoom();

                                py -= toolbarHeight;

                                PointF dragOffset = getImageOffset();
                                int xPixel = (int) ((px - dragOffset.x) / zoom);
                                int yPixel = (int) ((py - dragOffset.y) / zoom);

                                if (xPixel >= 0 && xPixel < editedBitmap.getWidth() && yPixel >= 0
                                        && yPixel < editedBitmap.getHeight()) {
                                    // A transparent tap target would match nothing in
                                    // replaceSimilar, so it is skipped.
                                    int px2 = editedBitmap.getPixel(xPixel, yPixel);
                                    if (px2 != Color.TRANSPARENT) {
                                        seedX = xPixel;
                                        seedY = yPixel;
                                        replaceSimilar(editedBitmap, editedBitmap.getPixel(xPixel, yPixel), Color.TRANSPARENT);

                                        // A stroke is committed only if at least one pixel was
                                        // replaced.
                                        if (currentPoints.size() != 0) {
                                            changed = true;
                                            if (redoPaths.size() > 0) {
                                                clearRedo();
                                            }
                                            commitStroke();
                                        }
                                    }
                                }
                            } else if (mode == MODE_DRAW || mode == MODE_RESTORE || mode == MODE_LASSO) {
                                // A tap without movement leaves no stroke.
                                if (moveCount > 0) {
                                    if (mode == MODE_LASSO) {
                                        brushView.lassoPath.reset();
                                        brushView.invalidate();
                                        // The cut is shown immediately on editedBitmap, with the
                                        // same blur choice as the brushes, and it is committed as
                                        // a MODE_LASSO entry below.
                                        if (strokeInside) {
                                            // Keep only the part of the image inside the lasso path
                                            Bitmap shape = editedBitmap.copy(editedBitmap.getConfig(), true);
                                            // The copy already contains editedBitmap's pixels, so
                                            // this draw only repaints them.
                                            new Canvas(shape).drawBitmap(editedBitmap, 0.0f, 0.0f, null);
                                            editCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
                                            Paint p = new Paint();
                                            if (softEdge) {
                                                p.setMaskFilter(new BlurMaskFilter(10, Blur.NORMAL));
                                            } else {
                                                p.setMaskFilter(new BlurMaskFilter(1, Blur.NORMAL));
                                            }
                                            p.setAntiAlias(true);
                                            // The filled path marks the area to keep, and SRC_IN
                                            // then draws the saved copy only where the path was
                                            // painted.
                                            editCanvas.drawPath(currentPath, p);
                                            p.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                                            editCanvas.drawBitmap(shape, 0.0f, 0.0f, p);
                                            drawingImageView.invalidate();
                                        }

                                    }
                                    // Strokes that stayed fully outside the bitmap are dropped
                                    // without being recorded.
                                    if (strokeInside) {
                                        commitStroke();
                                    }
                                }
                            }
                        }
                        // Gesture state is reset on every lift, whether or not a stroke was
                        // committed.
                        dragAllowed = false;
                        moveCount = 0;
                        touchState = 0;
                        break;
                }
            } else {
                // Multi-touch or panning: discard the current stroke and let the view zoom/pan
                if (moveCount > 0) {
                    // A partial erase or restore has already been drawn on editedBitmap, so redraw
                    // rebuilds it from the recorded strokes before the path is reset.
                    if (mode == MODE_DRAW || mode == MODE_RESTORE) {
                        redraw(false);
                        currentPath.reset();
                    } else if (mode == MODE_LASSO) {
                        brushView.lassoPath.reset();
                        currentPath.reset();
                        brushView.invalidate();
                    }
                    moveCount = 0;
                }
                drawingImageView.onTouchEvent(event);
                // State 5 marks a pan or zoom gesture, so a later lift does not go through the
                // drawing-mode handling.
                touchState = 5;
            }
            // Repeated after the branches so a lift that ends a pan also returns touchState to 0.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchState = 0;
            }
            return true;
        }
    }

    /**
     * Slider progress p gives a brush width of 20 + p; the new width applies to strokes started
     * after the change.
     */
    public class WidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushWidth = 20.0f + progress;
            brushView.radius = brushWidth / 2;
            brushView.invalidate();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Moves the brush circle by the change in offset so it stays tied to the finger.
     */
    public class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            offset = progress;
            // This must read the old brushView.offset before it is overwritten. For example, going
            // from 250 to 300 with centerY 900 gives 950.
            brushView.centerY = brushView.centerY + progress - brushView.offset;
            brushView.offset = progress;
            brushView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Tolerance is applied only on release, so dragging does not run a fill for every
         * intermediate value.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mode == MODE_AUTO_REPLACE || mode == MODE_AUTO_CLICK) {
                tolerance = seekBar.getProgress();
                if (changed) {
                    if (mode == MODE_AUTO_CLICK) {
                        // undoLastFill makes floodFill restore the previous fill's pixels and drop
                        // that entry before filling again with the new tolerance.
                        undoLastFill = true;
                        floodFill();
                    } else if (mode == MODE_AUTO_REPLACE) {
                        // The replace is rerun with the colour now at the seed point; no stroke is
                        // committed on this path.
                        replaceSimilar(editedBitmap, editedBitmap.getPixel(seedX, seedY), Color.TRANSPARENT);
                    }
                }
            }
        }
    }

    /**
     * Runs after prepareMask when sharing; its callbacks lock touch input and then open the ad
     * flow.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        public Boolean doInBackground(String... params) {
            boolean result;
            try {
                result = true;
            } catch (Exception e) {
                result = false;
            }
            return result;
        }

        @Override
        public void onPostExecute(Boolean result) {
            progressBar.setVisibility(View.GONE);
            // saveCount counts completed share actions during this activity instance.
            saveCount++;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (result) {
                progressDialog.show();
                Handler handler = new Handler();
                // The dialog stays visible while ShowAdRunnable waits 2500 ms.
                handler.postDelayed(new ShowAdRunnable(Erase_Lasso_Activity.this), 2500);
            }
        }

        /**
         * Touches are blocked from here until onPostExecute clears the flag.
         */
        @Override
        public void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

}
