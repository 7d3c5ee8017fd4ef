/*
 * Runs the editing screen that places the cut-out subject left by Erase_Lasso_Activity inside
 * mainFrame and lets the user restyle it and add to it before saving. One onClick routes every
 * toolbar tap, effect image, save and back by view id. Each tool case marks its own icon selected,
 * collapses the other panels through hideAllPanels and shows its own. The inner TextEditDialog
 * turns typed, styled text into a StickerView overlay and writes its views and text back into
 * activity fields, so textInput, previewText and pendingText stay null until a dialog has been
 * shown. Saving waits 2.5 seconds, captures mainFrame to a JPEG under external storage, records it
 * in ImageHolder and opens Share_Activity, first stopping to ask for the write permission if it is
 * missing.
 */
package com.smart.application.collection.photobackgroundchanger.actvitiy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.photoeditor.app.core.common.adapters.BackgroundAdapter;
import com.photoeditor.app.core.common.listeners.BackgroundClickListener;
import com.photoeditor.app.core.common.listeners.ColorCancelListener;
import com.photoeditor.app.core.common.listeners.ColorChangeListener;
import com.photoeditor.app.core.common.listeners.ColorPickedListener;
import com.photoeditor.app.core.common.listeners.FacebookInterstitialListener;
import com.photoeditor.app.core.common.listeners.GoogleInterstitialListener;
import com.photoeditor.app.core.common.listeners.NativeBannerListener;
import com.photoeditor.app.core.common.listeners.OpacityChangeListener;
import com.photoeditor.app.core.common.listeners.StickerClickListener;
import com.photoeditor.app.core.common.listeners.StickerOperationListener;
import com.photoeditor.app.core.common.models.BackgroundItem;
import com.photoeditor.app.core.common.storage.ImageHolder;
import com.photoeditor.app.core.common.touch.ImageTouchListener;
import com.photoeditor.app.core.common.ui.FontAdapter;
import com.photoeditor.app.core.common.ui.GradientHelper;
import com.photoeditor.app.core.common.ui.OverlayListener;
import com.photoeditor.app.core.common.ui.StickerAdapter;
import com.photoeditor.app.core.common.ui.StickerView;
import com.smart.application.collection.photobackgroundchanger.R;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.SwatchClickListener;
import com.flask.colorpicker.Utils;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.builder.PositiveButtonListener;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import g.e.c3;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * This activity is the click listener of every clickable view bound in onCreate, so a new button
 * needs both a setOnClickListener call there and a case in onClick, or its taps fall through to
 * the default branch and do nothing.
 */
public class Image_Editing extends AppCompatActivity implements View.OnClickListener {

    public ImageView effect10Image;
    /**
     * Its load is started in onStart, and it is the first choice when a save completes.
     */
    public InterstitialAd interstitialAd;
    /**
     * Second interstitial, shown after a save only when the first one reports that it has not
     * loaded.
     */
    public com.google.android.gms.ads.InterstitialAd adInterstitial;

    public ImageView flipIcon;

    public RelativeLayout textButtonLayout;

    public RelativeLayout backgroundsLayout;
    /**
     * A new dialog replaces this on every text tap, so the size, font and gradient state held in
     * the dialog does not carry over; only activity fields such as pendingText and selectedColor
     * do.
     */
    public TextEditDialog textDialog;
    /**
     * Rebuilt with a fresh list on every stickers tap rather than once.
     */
    public ArrayList<Integer> stickerIds;
    public StickerAdapter stickerAdapter;


    public ImageView effectIcon;

    public ImageView backgroundIcon;
    /**
     * True means the subject is not mirrored and the next flip tap mirrors it; it starts true to
     * match the default rotationY of 0.
     */
    public boolean isFlipped = true;
    public ArrayList<BackgroundItem> backgroundItems;
    public ImageView backgroundsImage;
    /**
     * Static, so it is shared by every instance of this activity; a save run sets it to true and
     * nothing in this class sets it back.
     */
    public static boolean isSaving;
    /**
     * The area that the save step captures; text overlays are added to it as children, and a tap
     * on it ends overlay edit mode.
     */
    public FrameLayout mainFrame;

    public ImageView opacityIcon;
    public RelativeLayout opacityButtonLayout, flipLayout;
    /**
     * Holds the last render of the dialog's textFrame and is replaced each time the dialog is
     * closed with its close button.
     */
    public Bitmap bitmap;

    public RecyclerView backgroundList;
    public RecyclerView stickerList;

    public LinearLayout listLayout;
    public ImageView textIcon;
    public HorizontalScrollView effectScrollView;
    public LinearLayout opacityLayout;
    public ImageView stickersIcon;
    public SeekBar opacitySeekBar;
    public RelativeLayout backgroundButtonLayout;
    public ImageView saveButton;
    public ImageView backButton;
    public RelativeLayout stickersButton;
    public ImageView galleryImage;


    /**
     * Part of the dialog's layout but stored on the activity; assigned in TextEditDialog.onCreate
     * and read by the picker branch and the gradient apply.
     */
    public TextView previewText;

    /**
     * Also assigned in TextEditDialog.onCreate; its text is copied to previewText and then cleared
     * when ed_done is pressed.
     */
    public EditText textInput;

    public ImageView originalEffectImage;
    /**
     * Each of these image views is tinted in onCreate with the same matrix that the matching
     * onClick case puts on galleryImage, so a matrix changed in one place must be changed in the
     * other to keep the two looking alike.
     */
    public ImageView effect1Image,effect11Image,effect12Image,effect13Image,effect14Image,
            effect15Image,effect16Image,effect17Image,effect18Image,effect19Image, effect20Image,
            effect21Image, effect22Image;
    public ImageView effect2Image;
    public ImageView effect3Image;
    public ImageView effect4Image;
    public ImageView effect5Image;
    public ImageView effect6Image;
    public ImageView effect7Image;
    public ImageView effect8Image;
    public ImageView effect9Image;


    /**
     * Read as the colour picker's starting colour; white until something assigns it.
     */
    public int selectedColor = Color.WHITE;
    public Integer selectedStickerId;
    /**
     * Shown while the save delay runs and dismissed on every exit path of the save Runnable.
     */
    public ProgressDialog progressDialog;

    public AdView adView;
    public RelativeLayout bannerContainer;


    /**
     * Each overlay created by the dialog's close button is appended; nothing in this class removes
     * entries.
     */
    public ArrayList<View> overlayViews = new ArrayList<>();
    /**
     * The overlay currently in edit mode. Main-frame taps, hideAllPanels and the creation of a new
     * overlay turn its edit mode off, but the reference itself is only replaced, never cleared.
     */
    public StickerView activeOverlay;

    /**
     * The most recently created overlay; it becomes activeOverlay right after it is added to
     * mainFrame.
     */
    public StickerView newOverlay;
    /**
     * The last text confirmed with ed_done. It lives on the activity, so a later dialog's gradient
     * apply can show text that was typed in an earlier dialog.
     */
    public String pendingText;
    public OverlayListener overlayListener = new OverlayListener() {};

    // Renders the given view into a new bitmap of the same size
    public static Bitmap captureView(Image_Editing image_editing, View view) {
        // The view must already be laid out: createBitmap throws an IllegalArgumentException for a
        // width or height of 0, so this is only called on views that are on screen.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts fully transparent, so pixels the view does not paint stay
        // transparent in the result.
        view.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Collapses every bottom panel and ends edit mode on the active overlay. Tool cases call it
     * before showing their own panel, and the save runs it before the capture so that the overlay
     * is not drawn in edit mode.
     */
    public void hideAllPanels() {
        effectScrollView.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        backgroundList.setVisibility(View.GONE);
        opacityLayout.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);
        if (activeOverlay != null) {
            activeOverlay.setInEdit(false);
        }

    }

    /**
     * Binds every view, registers this activity as their click listener, prepares the ads and the
     * progress dialog, and tints each effect image. onClick assumes all of these fields are set,
     * so none of them may be bound lazily.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__editing);


        bannerContainer = findViewById(R.id.banner_container1);
        adView = findViewById(R.id.adView1);
        // The native banner starts loading as soon as the screen is created; its listener is given
        // this activity.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(Image_Editing.this, getString(R.string.fb_Home_NativeBanner));
        nativeBannerAd.setAdListener(new NativeBannerListener(this, nativeBannerAd));
        nativeBannerAd.loadAd();
        // Created once here and reused by each save run, including one restarted after the
        // permission grant.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Show Ads...");


        // Configured here with its unit id and listener; the save falls back to it only when the
        // first interstitial is not ready.
        adInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adInterstitial.setAdUnitId(getString(R.string.Google_Intertitial));
        adInterstitial.setAdListener(new GoogleInterstitialListener(this));


        // Only created here; its load happens in onStart.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_Home_interstitialAd));
        interstitialAd.setAdListener(new FacebookInterstitialListener(this));


        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        galleryImage = findViewById(R.id.galleryimage);
        // The subject image is the static result bitmap left by Erase_Lasso_Activity, so this screen
        // depends on that activity having set it before launch.
        galleryImage.setImageBitmap(Erase_Lasso_Activity.resultBitmap);
        galleryImage.setOnTouchListener(new ImageTouchListener());


        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        mainFrame = findViewById(R.id.main_frame);
        mainFrame.setOnClickListener(this);


        // backgroundButtonLayout is bound to R.id.background and opens the background list.
        backgroundButtonLayout = findViewById(R.id.background);
        backgroundButtonLayout.setOnClickListener(this);

        // backgroundsLayout is bound to R.id.effect and opens the effect scroller, not a
        // background list.
        backgroundsLayout = findViewById(R.id.effect);
        backgroundsLayout.setOnClickListener(this);


        opacityButtonLayout = findViewById(R.id.opacity);
        opacityButtonLayout.setOnClickListener(this);

        flipLayout = findViewById(R.id.flip);
        flipLayout.setOnClickListener(this);

        textButtonLayout = findViewById(R.id.text);
        textButtonLayout.setOnClickListener(this);

        stickersButton = findViewById(R.id.stickers);
        stickersButton.setOnClickListener(this);

        // listLayout is made visible together with the effect, background and sticker panels but
        // not with opacityLayout. hideAllPanels collapses all of them.
        listLayout = findViewById(R.id.list_lin);
        effectScrollView = findViewById(R.id.effectlist);
        opacityLayout = findViewById(R.id.opacitys);
        opacitySeekBar = findViewById(R.id.seekopacity);
        backgroundList = findViewById(R.id.bglist);
        stickerList = findViewById(R.id.stickerlist);


        originalEffectImage = findViewById(R.id.ef_original);
        originalEffectImage.setOnClickListener(this);

        effect1Image = findViewById(R.id.ef1);
        effect1Image.setOnClickListener(this);

        effect2Image = findViewById(R.id.ef2);
        effect2Image.setOnClickListener(this);

        effect3Image = findViewById(R.id.ef3);
        effect3Image.setOnClickListener(this);

        effect4Image = findViewById(R.id.ef4);
        effect4Image.setOnClickListener(this);

        effect5Image = findViewById(R.id.ef5);
        effect5Image.setOnClickListener(this);

        effect6Image = findViewById(R.id.ef6);
        effect6Image.setOnClickListener(this);

        effect7Image = findViewById(R.id.ef7);
        effect7Image.setOnClickListener(this);


        effect8Image = findViewById(R.id.ef8);
        effect8Image.setOnClickListener(this);

        effect9Image = findViewById(R.id.ef9);
        effect9Image.setOnClickListener(this);

        effect10Image = findViewById(R.id.ef10);
        effect10Image.setOnClickListener(this);

        effect11Image = findViewById(R.id.ef11);
        effect11Image.setOnClickListener(this);
        effect12Image = findViewById(R.id.ef12);
        effect12Image.setOnClickListener(this);

        effect13Image = findViewById(R.id.ef13);
        effect13Image.setOnClickListener(this);
        effect14Image = findViewById(R.id.ef14);
        effect14Image.setOnClickListener(this);
        effect15Image = findViewById(R.id.ef15);
        effect15Image.setOnClickListener(this);
        effect16Image = findViewById(R.id.ef16);
        effect16Image.setOnClickListener(this);
        effect17Image = findViewById(R.id.ef17);
        effect17Image.setOnClickListener(this);
        effect18Image = findViewById(R.id.ef18);
        effect18Image.setOnClickListener(this);
        effect19Image = findViewById(R.id.ef19);
        effect19Image.setOnClickListener(this);
        effect20Image = findViewById(R.id.ef20);
        effect20Image.setOnClickListener(this);
        effect21Image = findViewById(R.id.ef21);
        effect21Image.setOnClickListener(this);
        effect22Image = findViewById(R.id.ef22);
        effect22Image.setOnClickListener(this);


        // A ColorMatrix has 4 rows of 5: each output R, G, B and A is a weighted sum of the input
        // R, G, B and A plus an offset, clamped to 0..255. This identity matrix leaves every pixel
        // unchanged, so this image shows the plain subject.
        originalEffectImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0
        }));

        // All three colour rows use the same weights 0.213, 0.715 and 0.072, which sum to 1, so R,
        // G and B all become the pixel's luminance. For example, pure red 255 turns into a grey of
        // about 54.
        effect1Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0, 0, 0, 1, 0
        }));

        // Effect 2 goes through c3.a both here and in the ef2 case of onClick, instead of through
        // an inline matrix.
        c3.a(effect2Image);

        // Red is halved and green is scaled by 0.2. Blue times -1.8 is never above 0, so it clamps
        // to 0. Alpha becomes A minus R: an opaque pixel with red 200 ends at alpha 55, so
        // strongly red areas turn see-through.
        effect3Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.5f, 0, 0, 0, 0,
                0, 0.2f, 0, 0, 0,
                0, 0, -1.8f, 0, 0,
                -1, 0, 0, 1, 0
        }));

        // Stretches contrast by 3.2 around mid-grey. 128 maps to 3.2*128 - 280.5 = 129.1, 100 to
        // 39.5 and 160 to 231.5. Inputs below about 88 clamp to 0 and inputs above about 167 clamp
        // to 255.
        effect4Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                3.2f, 0, 0, 0, -280.5f,
                0, 3.2f, 0, 0, -280.5f,
                0, 0, 3.2f, 0, -280.5f,
                0, 0, 0, 1, 0
        }));

        // A 1.5x contrast whose fixed point is 127.5, since 1.5*127.5 - 63.75 = 127.5. An input of
        // 200 becomes 236.25, and 40 becomes -3.75, which clamps to 0.
        effect5Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.5f, 0, 0, 0, -63.75f,
                0, 1.5f, 0, 0, -63.75f,
                0, 0, 1.5f, 0, -63.75f,
                0, 0, 0, 1, 0
        }));

        // Doubles each colour channel, so 100 becomes 200 and anything above 127 clamps to 255. It
        // also halves alpha, so an opaque subject ends at about 128.
        effect6Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                2, 0, 0, 0, 0,
                0, 2, 0, 0, 0,
                0, 0, 2, 0, 0,
                0, 0, 0, 0.5f, 0
        }));

        // Doubles each colour channel and leaves alpha as it is.
        effect7Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                2, 0, 0, 0, 0,
                0, 2, 0, 0, 0,
                0, 0, 2, 0, 0,
                0, 0, 0, 1, 0,
                -0.1f, -0.1f, -0.1f, 0, 1
        }));

        // Colour is replaced by the constants 60, 60 and 90, and alpha becomes 255 minus
        // luminance. Black gives an opaque tint, white gives alpha 0, and a mid-grey of 128 gives
        // alpha 127.
        effect8Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0, 0, 0, 0, 60,
                0, 0, 0, 0, 60,
                0, 0, 0, 0, 90,
                -.213f, -.715f, -.072f, 0, 255
        }));

        // Subtracts 60 from red and green and 90 from blue, so (200, 200, 200) becomes (140, 140,
        // 110) and any channel below its offset clamps to 0.
        effect9Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                0, 0, 0, 1, 0
        }));

        // Uses the same shift as effect 9, but alpha is luminance plus 255. That sum is never
        // below 255, so every pixel comes out fully opaque, including pixels that were
        // transparent.
        effect10Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                .213f, .715f, .072f, 0, 255
        }));

        // Uses the same shift as effect 9, with alpha set to 255 minus luminance. Bright areas
        // fade out: (200, 200, 200) ends as (140, 140, 110) at alpha 55.
        effect11Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                -.213f, -.715f, -.072f, 0, 255
        }));

        // Adds 90 to blue only, so blue 100 becomes 190 and blue 200 clamps to 255. Like effect
        // 10, it forces every pixel's alpha to 255.
        effect12Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 90,
                .213f, .715f, .072f, 0, 255
        }));

        // Every colour output is 0 and alpha copies the input red. The result is black whose
        // opacity follows red: red 255 gives opaque black and red 0 leaves nothing visible.
        effect13Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                1, 0, 0, 0, 0
        }));

        // Effects 14 to 22 only scale each channel, alpha included. Here red 100 becomes 137.5,
        // and an alpha of 100 becomes about 168, so partly transparent edges grow more opaque
        // while alpha 200 and above clamps to 255.
        effect14Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.375f, 0, 0, 0, 0,
                0, 1.390625f, 0, 0, 0,
                0, 0, 1.1640625f, 0, 0,
                0, 0, 0, 1.6796875f, 0
        }));

        effect15Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.5234375f, 0, 0, 0, 0,
                0, 1.203125f, 0, 0, 0,
                0, 0, 1.015625f, 0, 0,
                0, 0, 0, 1.28125f, 0
        }));

        effect16Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.0390625f, 0, 0, 0, 0,
                0, 1.3671875f, 0, 0, 0,
                0, 0, 1.5f, 0, 0,
                0, 0, 0, 1.4921875f, 0
        }));

        effect17Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.5625f, 0, 0, 0, 0,
                0, 1.565625f, 0, 0, 0,
                0, 0, 1f, 0, 0,
                0, 0, 0, 1.5234375f, 0
        }));

        // The alpha scale here is below 1, so a fully opaque pixel drops to about 205 and the
        // subject turns slightly see-through.
        effect18Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.9609375f, 0, 0, 0, 0,
                0, 1.6171875f, 0, 0, 0,
                0, 0, 1.40625f, 0, 0,
                0, 0, 0, 0.8046875f, 0
        }));

        effect19Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.7109375f, 0, 0, 0, 0,
                0, 1.34375f, 0, 0, 0,
                0, 0, 1.35625f, 0, 0,
                0, 0, 0, 1.9921875f, 0
        }));

        effect20Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.0703125f, 0, 0, 0, 0,
                0, 1.25f, 0, 0, 0,
                0, 0, 1.140625f, 0, 0,
                0, 0, 0, 1.4140625f, 0
        }));

        // Effects 21 and 22 share the same colour scales and differ only in alpha: here 255 drops
        // to about 185, while effect 22 raises partial alpha, so 100 becomes about 187.
        effect21Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.1953125f, 0, 0, 0, 0,
                0, 0.671875f, 0, 0, 0,
                0, 0, 0.3984375f, 0, 0,
                0, 0, 0, .7265625f, 0
        }));
        effect22Image.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.1953125f, 0, 0, 0, 0,
                0, 0.671875f, 0, 0, 0,
                0, 0, 0.3984375f, 0, 0,
                0, 0, 0, 1.8671875f, 0
        }));


        // These are the six toolbar icons; each tool case swaps one of them to its _sel drawable
        // and sets the other five to the normal ones, so only one appears selected.
        stickersIcon = findViewById(R.id.img_stickers);
        textIcon = findViewById(R.id.img_text);


        flipIcon = findViewById(R.id.img_flip);

        opacityIcon = findViewById(R.id.img_opacity);

        effectIcon = findViewById(R.id.img_effect);


        backgroundIcon = findViewById(R.id.img_background);

        backgroundsImage = findViewById(R.id.backgrounds);

    }

    /**
     * Starts a fresh load of the primary interstitial each time the activity becomes visible, so
     * it can be ready by the time a save finishes.
     */
    @Override
    public void onStart() {
        super.onStart();
        interstitialAd.loadAd();

    }

    /**
     * Dispatches on the clicked view's id. setColorFilter replaces galleryImage's previous filter
     * rather than combining with it, so the matrix effects do not stack and ef_original returns to
     * an unfiltered look.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ef_original:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 0,
                        0, 0, 0, 1, 0
                }));
                break;

            case R.id.ef1:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0, 0, 0, 1, 0
                }));
                break;


            case R.id.ef3:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0.5f, 0, 0, 0, 0,
                        0, 0.2f, 0, 0, 0,
                        0, 0, -1.8f, 0, 0,
                        -1, 0, 0, 1, 0
                }));
                break;


            case R.id.ef5:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.5f, 0, 0, 0, -63.75f,
                        0, 1.5f, 0, 0, -63.75f,
                        0, 0, 1.5f, 0, -63.75f,
                        0, 0, 0, 1, 0
                }));

                break;

            case R.id.ef9:

                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1, 0, 0, 0, -60,
                        0, 1, 0, 0, -60,
                        0, 0, 1, 0, -90,
                        0, 0, 0, 1, 0
                }));

                break;


            case R.id.ef11:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1, 0, 0, 0, -60,
                        0, 1, 0, 0, -60,
                        0, 0, 1, 0, -90,
                        -.213f, -.715f, -.072f, 0, 255
                }));

                break;

            case R.id.ef12:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 90,
                        .213f, .715f, .072f, 0, 255
                }));
                break;

            case R.id.ef13:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                        1, 0, 0, 0, 0
                }));
                break;

            case R.id.ef14:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.375f, 0, 0, 0, 0,
                        0, 1.390625f, 0, 0, 0,
                        0, 0, 1.1640625f, 0, 0,
                        0, 0, 0, 1.6796875f, 0
                }));
                break;

            case R.id.ef15:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.5234375f, 0, 0, 0, 0,
                        0, 1.203125f, 0, 0, 0,
                        0, 0, 1.015625f, 0, 0,
                        0, 0, 0, 1.28125f, 0
                }));

                break;

            case R.id.ef16:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.0390625f, 0, 0, 0, 0,
                        0, 1.3671875f, 0, 0, 0,
                        0, 0, 1.5f, 0, 0,
                        0, 0, 0, 1.4921875f, 0
                }));

                break;

            case R.id.ef17:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.5625f, 0, 0, 0, 0,
                        0, 1.565625f, 0, 0, 0,
                        0, 0, 1f, 0, 0,
                        0, 0, 0, 1.5234375f, 0
                }));

                break;

            case R.id.ef18:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0.9609375f, 0, 0, 0, 0,
                        0, 1.6171875f, 0, 0, 0,
                        0, 0, 1.40625f, 0, 0,
                        0, 0, 0, 0.8046875f, 0
                }));

                break;

            case R.id.ef19:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0.7109375f, 0, 0, 0, 0,
                        0, 1.34375f, 0, 0, 0,
                        0, 0, 1.35625f, 0, 0,
                        0, 0, 0, 1.9921875f, 0
                }));

                break;

            case R.id.ef20:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.0703125f, 0, 0, 0, 0,
                        0, 1.25f, 0, 0, 0,
                        0, 0, 1.140625f, 0, 0,
                        0, 0, 0, 1.4140625f, 0
                }));

                break;

            case R.id.ef21:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.1953125f, 0, 0, 0, 0,
                        0, 0.671875f, 0, 0, 0,
                        0, 0, 0.3984375f, 0, 0,
                        0, 0, 0, .7265625f, 0
                }));
                break;

            case R.id.ef22:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.1953125f, 0, 0, 0, 0,
                        0, 0.671875f, 0, 0, 0,
                        0, 0, 0.3984375f, 0, 0,
                        0, 0, 0, 1.8671875f, 0
                }));

                break;

            case R.id.ef10:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1, 0, 0, 0, -60,
                        0, 1, 0, 0, -60,
                        0, 0, 1, 0, -90,
                        .213f, .715f, .072f, 0, 255
                }));

                break;


            case R.id.ef8:

                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0, 0, 0, 0, 60,
                        0, 0, 0, 0, 60,
                        0, 0, 0, 0, 90,
                        -.213f, -.715f, -.072f, 0, 255
                }));

                break;

            case R.id.ef7:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        2, 0, 0, 0, 0,
                        0, 2, 0, 0, 0,
                        0, 0, 2, 0, 0,
                        0, 0, 0, 1, 0,
                        -0.1f, -0.1f, -0.1f, 0, 1
                }));

                break;

            case R.id.ef6:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        2, 0, 0, 0, 0,
                        0, 2, 0, 0, 0,
                        0, 0, 2, 0, 0,
                        0, 0, 0, 0.5f, 0
                }));

                break;

            case R.id.ef4:
                galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        3.2f, 0, 0, 0, -280.5f,
                        0, 3.2f, 0, 0, -280.5f,
                        0, 0, 3.2f, 0, -280.5f,
                        0, 0, 0, 1, 0
                }));

                break;


            // A tap on the frame only ends edit mode on the active overlay; activeOverlay keeps
            // pointing at it.
            case R.id.main_frame:
                if (activeOverlay != null) {
                    activeOverlay.setInEdit(false);
                }
                break;


            // Shows the opacity slider. Each tap attaches a new OpacityChangeListener for this
            // activity, which replaces the one attached before.
            case R.id.opacity:
                this.backgroundIcon.setImageResource(R.drawable.first);
                this.effectIcon.setImageResource(R.drawable.second);
                this.flipIcon.setImageResource(R.drawable.fourth);
                this.opacityIcon.setImageResource(R.drawable.third_sel);
                this.stickersIcon.setImageResource(R.drawable.str);
                this.textIcon.setImageResource(R.drawable.fifth);
                hideAllPanels();

                opacityLayout.setVisibility(View.VISIBLE);

                opacitySeekBar.setOnSeekBarChangeListener(new OpacityChangeListener(this));
                break;


            // Shows no panel; it toggles a mirror instead. With isFlipped true the subject turns
            // to rotationY 180 and the flag drops to false; the next tap sets 360, which draws
            // like 0, and restores true. The return acts like break because nothing follows the
            // switch.
            case R.id.flip:
                this.backgroundIcon.setImageResource(R.drawable.first);
                this.effectIcon.setImageResource(R.drawable.second);
                this.flipIcon.setImageResource(R.drawable.fourth_sel);
                this.opacityIcon.setImageResource(R.drawable.third);
                this.stickersIcon.setImageResource(R.drawable.str);
                this.textIcon.setImageResource(R.drawable.fifth);
                hideAllPanels();


                if (this.isFlipped) {
                    this.galleryImage.setRotationY(180.0f);
                    this.isFlipped = false;
                    return;
                }
                this.galleryImage.setRotationY(360.0f);
                this.isFlipped = true;

                break;
            // Goes through the confirmation dialog in onBackPressed instead of leaving at once.
            case R.id.back:
                onBackPressed();
                break;


            // Rebuilds the 32 sticker ids and a new horizontal adapter on every tap. Picks are
            // reported to a StickerClickListener built with this activity.
            case R.id.stickers:

                hideAllPanels();
                this.backgroundIcon.setImageResource(R.drawable.first);
                this.effectIcon.setImageResource(R.drawable.second);
                this.flipIcon.setImageResource(R.drawable.fourth);
                this.opacityIcon.setImageResource(R.drawable.third);
                this.stickersIcon.setImageResource(R.drawable.str_sel);
                this.textIcon.setImageResource(R.drawable.fifth);

                listLayout.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.VISIBLE);


                stickerIds = new ArrayList<Integer>();
                stickerIds.add(R.drawable.stick1);
                stickerIds.add(R.drawable.stick2);
                stickerIds.add(R.drawable.stick3);
                stickerIds.add(R.drawable.stick4);
                stickerIds.add(R.drawable.stick5);
                stickerIds.add(R.drawable.stick6);
                stickerIds.add(R.drawable.stick7);
                stickerIds.add(R.drawable.stick8);
                stickerIds.add(R.drawable.stick9);
                stickerIds.add(R.drawable.stick10);
                stickerIds.add(R.drawable.stick11);
                stickerIds.add(R.drawable.stick12);
                stickerIds.add(R.drawable.stick13);
                stickerIds.add(R.drawable.stick14);
                stickerIds.add(R.drawable.stick15);
                stickerIds.add(R.drawable.stick16);
                stickerIds.add(R.drawable.stick17);
                stickerIds.add(R.drawable.stick18);
                stickerIds.add(R.drawable.stick19);
                stickerIds.add(R.drawable.stick20);
                stickerIds.add(R.drawable.stick21);
                stickerIds.add(R.drawable.stick22);
                stickerIds.add(R.drawable.stick23);
                stickerIds.add(R.drawable.stick24);
                stickerIds.add(R.drawable.stick25);
                stickerIds.add(R.drawable.stick26);
                stickerIds.add(R.drawable.stick27);
                stickerIds.add(R.drawable.stick28);
                stickerIds.add(R.drawable.stick29);
                stickerIds.add(R.drawable.stick30);
                stickerIds.add(R.drawable.stick31);
                stickerIds.add(R.drawable.stick32);


                stickerList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds, new StickerClickListener(this));


                stickerList.setAdapter(stickerAdapter);


                break;
            // Only shows the effect image views; the filter changes when one of them is tapped.
            case R.id.effect:
                this.backgroundIcon.setImageResource(R.drawable.first);
                this.effectIcon.setImageResource(R.drawable.second_sel);
                this.flipIcon.setImageResource(R.drawable.fourth);
                this.opacityIcon.setImageResource(R.drawable.third);
                this.stickersIcon.setImageResource(R.drawable.str);
                this.textIcon.setImageResource(R.drawable.fifth);
                hideAllPanels();


                listLayout.setVisibility(View.VISIBLE);
                effectScrollView.setVisibility(View.VISIBLE);


                break;


            case R.id.ef2:
                c3.a(galleryImage);
                break;

            // The Handler is created on the main thread, so the Runnable runs there as well, which
            // is needed for drawing views. The 2500 ms delay keeps the progress dialog up before
            // the capture.
            case R.id.save:

                progressDialog.show();

                // Capture the edited frame, save it as JPEG and open the share screen
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Set on every run that gets this far, including runs that then stop for
                        // the permission.
                        isSaving = true;
                        hideAllPanels();

                        // The same capture is stored in ImageHolder.bitmap and kept in the local
                        // variable for the file write below.
                        Bitmap capturedBitmap = ImageHolder.bitmap = captureView(Image_Editing.this, mainFrame);

                        // The permission request is asynchronous, so the save stops here and
                        // onRequestPermissionsResult starts it again once it is granted.
                        if (ContextCompat.checkSelfPermission(Image_Editing.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            // Request code 20 must match the check in onRequestPermissionsResult,
                            // or a grant would not restart the save.
                            ActivityCompat.requestPermissions(Image_Editing.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20);
                            progressDialog.dismiss();
                            return;
                        }


                        Log.v("TAG", "saveImageInCache is called");


                        // Files go to a "Background Changer" folder at the root of external
                        // storage. mkdirs does nothing if the folder exists and its result is not
                        // checked, so a folder that cannot be created shows up as an exception in
                        // the write below.
                        File mediaStorage = Environment.getExternalStorageDirectory();
                        String root = mediaStorage.getAbsolutePath();
                        File myDir = new File(root + "/Background Changer");

                        myDir.mkdirs();

                        // Names have one-second resolution, so two saves within the same second
                        // target the same file and the second write replaces the first.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String imageFileName = timeStamp + ".jpeg";
                        File file = new File(myDir, imageFileName);
                        // fileUri is only logged; _uri is the plain path that is stored and
                        // scanned.
                        String fileUri = "file://" + mediaStorage.getAbsolutePath() + "/Background Changer/" + imageFileName;
                        String _uri = mediaStorage.getAbsolutePath() + "/Background Changer/" + imageFileName;
                        Log.e("_uri2", _uri);

                        // The path is stored before the write is attempted; when the compress or
                        // write below fails, the share screen is not opened.
                        ImageHolder.savedPath = _uri;
                        Log.d("cache uri=", fileUri);

                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // Quality 100 is the highest JPEG setting. JPEG stores no alpha
                            // channel, so transparent parts of the ARGB capture are not kept as
                            // transparent in the file.
                            capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                            // Asks the media scanner to index the new file so gallery apps can
                            // list it; it is only sent after the compress and close succeed.
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(_uri))));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(Image_Editing.this, "Image not saved", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            return;
                        }
                        // Share_Activity is started before the interstitial is shown and before
                        // finish(), so back from the share screen does not return to this editor.
                        startActivity(new Intent(Image_Editing.this, Share_Activity.class));

                        // The first interstitial wins when it has loaded; otherwise the second is
                        // shown only if it has loaded, and with neither ready no ad appears.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else if (adInterstitial != null && adInterstitial.isLoaded()) {
                            adInterstitial.show();
                        }

                        progressDialog.dismiss();
                        finish();
                    }
                }, 2500);
                break;


            // Unlike the other tools this case does not call hideAllPanels; it opens a new
            // TextEditDialog with a transparent window background that a touch outside closes.
            case R.id.text:
                this.backgroundIcon.setImageResource(R.drawable.first);
                this.effectIcon.setImageResource(R.drawable.second);
                this.flipIcon.setImageResource(R.drawable.fourth);
                this.opacityIcon.setImageResource(R.drawable.third);
                this.stickersIcon.setImageResource(R.drawable.str);
                this.textIcon.setImageResource(R.drawable.fifth_sel);

                textDialog = new TextEditDialog(this);
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                textDialog.setCanceledOnTouchOutside(true);
                textDialog.show();
                break;

            // Rebuilds 21 pairs of drawable ids and a new adapter on every tap. Picks are reported
            // to a BackgroundClickListener built with this activity.
            case R.id.background:
                backgroundIcon.setImageResource(R.drawable.first_sel);
                effectIcon.setImageResource(R.drawable.second);
                flipIcon.setImageResource(R.drawable.fourth);
                opacityIcon.setImageResource(R.drawable.third);
                stickersIcon.setImageResource(R.drawable.str);
                textIcon.setImageResource(R.drawable.fifth);
                hideAllPanels();
                listLayout.setVisibility(View.VISIBLE);
                backgroundList.setVisibility(View.VISIBLE);

                backgroundItems = new ArrayList<>();
                backgroundItems.add(new BackgroundItem(R.drawable.cd1, R.drawable.bg1));
                backgroundItems.add(new BackgroundItem(R.drawable.cd2, R.drawable.bg2));
                backgroundItems.add(new BackgroundItem(R.drawable.cd3, R.drawable.bg3));
                backgroundItems.add(new BackgroundItem(R.drawable.cd4, R.drawable.bg4));
                backgroundItems.add(new BackgroundItem(R.drawable.cd5, R.drawable.bg5));
                backgroundItems.add(new BackgroundItem(R.drawable.cd6, R.drawable.bg6));
                backgroundItems.add(new BackgroundItem(R.drawable.cd7, R.drawable.bg7));
                backgroundItems.add(new BackgroundItem(R.drawable.cd8, R.drawable.bg8));
                backgroundItems.add(new BackgroundItem(R.drawable.cd9, R.drawable.bg9));
                backgroundItems.add(new BackgroundItem(R.drawable.cd10, R.drawable.bg10));
                backgroundItems.add(new BackgroundItem(R.drawable.cd11, R.drawable.bg11));
                backgroundItems.add(new BackgroundItem(R.drawable.cd12, R.drawable.bg12));
                backgroundItems.add(new BackgroundItem(R.drawable.cd13, R.drawable.bg13));
                backgroundItems.add(new BackgroundItem(R.drawable.cd14, R.drawable.bg14));
                backgroundItems.add(new BackgroundItem(R.drawable.cd15, R.drawable.bg15));
                backgroundItems.add(new BackgroundItem(R.drawable.cd16, R.drawable.bg16));
                backgroundItems.add(new BackgroundItem(R.drawable.cd17, R.drawable.bg17));
                backgroundItems.add(new BackgroundItem(R.drawable.cd18, R.drawable.bg18));
                backgroundItems.add(new BackgroundItem(R.drawable.cd19, R.drawable.bg19));
                backgroundItems.add(new BackgroundItem(R.drawable.cd20, R.drawable.bg20));
                // The 21st entry uses differently named drawables from the cd and bg series above
                // it.
                backgroundItems.add(new BackgroundItem(R.drawable.background_mixer_21, R.drawable.image_big_mixer_21));
                backgroundList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                backgroundList.setAdapter(new BackgroundAdapter(getApplicationContext(), backgroundItems, new BackgroundClickListener(this)));
                break;
            default:
                break;
        }


    }

    /** A save that stopped to ask for the write permission starts again once it is granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 20 with a first result of granted restarts the save. onClick then runs the
        // whole path again, 2.5 second wait included. A denial changes nothing: the dialog was
        // already dismissed and no file is written.
        if (requestCode == 20 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick(findViewById(R.id.save));
        }
    }

    /**
     * Back never closes the screen directly; it only opens this confirmation, and leaving happens
     * only through YES.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Image_Editing.this);
        builder.setTitle("Confirm...");
        builder.setMessage("Are you sure you want to Back?");

        // YES starts a new Erase_Lasso_Activity, and CLEAR_TOP finishes this editor and the cut-out
        // screen under it, so round trips do not pile up screens.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Image_Editing.this, Erase_Lasso_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // NO only closes the confirmation and keeps the editor as it is.
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * A two-stage text dialog. The edit layer collects text, ed_done moves it to the data layer
     * where font, size, colour and a random gradient style previewText, and the close button
     * renders textFrame into a new overlay on mainFrame. It is an inner class so it can write the
     * activity's fields directly.
     */
    public class TextEditDialog extends Dialog implements View.OnClickListener {
        /**
         * The Image_Editing instance passed in; it is used for toasts, the keyboard service,
         * assets and the font adapter.
         */
        public Activity activity;
        public FrameLayout textFrame;
        public LinearLayout editLayer, dataLayout;
        /**
         * Recreated on every gradient apply with the preview's size at that moment.
         */
        public GradientHelper gradientHelper;
        /**
         * Its order must follow the positions handled in the spinner listener, since the adapter
         * lists these fonts but the listener reloads them by position.
         */
        public ArrayList<Typeface> fonts;
        public FontAdapter fontAdapter;
        public TextView doneButton, cancelButton, applyButton, closeButton, cancelTextButton;
        public ImageView colorPickButton, editTextButton;
        /**
         * Chooses between the three gradient kinds in the apply handler.
         */
        public Random random = new Random();
        /**
         * textSize starts at 30 to match sizeBar's initial progress and then follows the bar.
         * viewWidth and viewHeight are refreshed on each gradient apply.
         */
        public int textSize = 30, viewHeight, viewWidth;
        public SeekBar sizeBar;
        public Shader gradientShader;
        public Spinner fontSpinner;


        public TextEditDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * colorpic opens the picker, and dailog_close adds an overlay before falling through to
         * dismiss(). ed_cancel and txt_cancel go straight to dismiss(). ed_done, edittxt and any
         * other id return before dismiss(), so the dialog stays open.
         */
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.colorpic) {
                // The picker colours existing text, so an empty preview only shows a toast.
                if (previewText.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                } else {
                    // Assemble the colour picker dialog step by step and show it
                    ColorPickerDialogBuilder colorPicker = new ColorPickerDialogBuilder(Image_Editing.this);
                    // The picker starts with the last picked text colour, white at first.
                    colorPicker.initialColor[0] = selectedColor;
                    // Uses the flower wheel at density 12. The rest of this branch builds what the
                    // library builder assembles, and adds only the parts whose flags are set.
                    ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER);
                    colorPicker.colorPickerView.setRenderer(renderer);
                    colorPicker.colorPickerView.setDensity(12);
                    // Each listener is built with this activity, so live colour changes, the ok
                    // choice and cancel are reported back to Image_Editing rather than to the
                    // dialog.
                    colorPicker.colorPickerView.colorChangedListeners.add(new ColorChangeListener(Image_Editing.this));
                    ColorPickedListener pickedListener = new ColorPickedListener(Image_Editing.this);
                    PositiveButtonListener positiveListener = new PositiveButtonListener(colorPicker, pickedListener);
                    colorPicker.builder.setPositiveButton("ok", positiveListener);
                    ColorCancelListener cancelListener = new ColorCancelListener(Image_Editing.this);
                    colorPicker.builder.setNegativeButton("cancel", cancelListener);
                    // This is set true just before its check below, so the hex edit field is
                    // always added to the picker.
                    colorPicker.isColorEditEnabled = true;
                    colorPicker.colorPickerView.setColorEditTextColor(Image_Editing.this.getResources().getColor(R.color.colorPrimary));
                    Context context = colorPicker.builder.getContext();
                    ColorPickerView wheelView = colorPicker.colorPickerView;
                    Integer[] colors = colorPicker.initialColor;
                    // getStartOffset picks which entry of initialColor the wheel starts on; if
                    // that entry is null the wheel starts on white.
                    int defaultColorIndex = colorPicker.getStartOffset(colors);
                    wheelView.initialColors = colors;
                    wheelView.colorSelection = defaultColorIndex;
                    Integer initialColor = colors[defaultColorIndex];
                    wheelView.setColor(initialColor == null ? Color.WHITE : initialColor, true);
                    colorPicker.colorPickerView.setShowBorder(colorPicker.isBorderEnabled);
                    // Each optional part is created, added to pickerContainer and linked to the
                    // wheel so the two move together. The order of the addView calls sets the
                    // order on screen under the wheel: lightness, alpha, hex field, then preview.
                    if (colorPicker.isLightnessSliderEnabled) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ColorPickerDialogBuilder.getDimensionAsPx(context, com.flask.colorpicker.R.dimen.default_slider_height));
                        colorPicker.lightnessSlider = new LightnessSlider(context);
                        colorPicker.lightnessSlider.setLayoutParams(params);
                        colorPicker.pickerContainer.addView(colorPicker.lightnessSlider);
                        colorPicker.colorPickerView.setLightnessSlider(colorPicker.lightnessSlider);
                        colorPicker.lightnessSlider.setColor(colorPicker.getStartColor(colorPicker.initialColor));
                        colorPicker.lightnessSlider.setShowBorder(colorPicker.isBorderEnabled);
                    }
                    if (colorPicker.isAlphaSliderEnabled) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ColorPickerDialogBuilder.getDimensionAsPx(context, com.flask.colorpicker.R.dimen.default_slider_height));
                        colorPicker.alphaSlider = new AlphaSlider(context);
                        colorPicker.alphaSlider.setLayoutParams(params);
                        colorPicker.pickerContainer.addView(colorPicker.alphaSlider);
                        colorPicker.colorPickerView.setAlphaSlider(colorPicker.alphaSlider);
                        colorPicker.alphaSlider.setColor(colorPicker.getStartColor(colorPicker.initialColor));
                        colorPicker.alphaSlider.setShowBorder(colorPicker.isBorderEnabled);
                    }
                    if (colorPicker.isColorEditEnabled) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        colorPicker.colorEdit = (EditText) View.inflate(context, com.flask.colorpicker.R.layout.color_edit, null);
                        colorPicker.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                        colorPicker.colorEdit.setSingleLine();
                        colorPicker.colorEdit.setVisibility(View.GONE);
                        // A limit of 9 fits #AARRGGBB when alpha can be edited; 7 fits #RRGGBB
                        // otherwise.
                        int maxLength = colorPicker.isAlphaSliderEnabled ? 9 : 7;
                        colorPicker.colorEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        colorPicker.pickerContainer.addView(colorPicker.colorEdit, params);
                        colorPicker.colorEdit.setText(Utils.getHexString(colorPicker.getStartColor(colorPicker.initialColor), colorPicker.isAlphaSliderEnabled));
                        colorPicker.colorPickerView.setColorEdit(colorPicker.colorEdit);
                    }
                    // Adds one swatch per initial colour and stops at the first null entry or
                    // after pickerCount swatches. For example, if only entry 0 holds
                    // selectedColor, a single swatch is added.
                    if (colorPicker.isPreviewEnabled) {
                        colorPicker.colorPreview = (LinearLayout) View.inflate(context, com.flask.colorpicker.R.layout.color_preview, null);
                        colorPicker.colorPreview.setVisibility(View.GONE);
                        colorPicker.pickerContainer.addView(colorPicker.colorPreview);
                        if (colorPicker.initialColor.length != 0) {
                            int i = 0;
                            while (i < colorPicker.initialColor.length && i < colorPicker.pickerCount && colorPicker.initialColor[i] != null) {
                                LinearLayout colorLayout = (LinearLayout) View.inflate(context, com.flask.colorpicker.R.layout.color_selector, null);
                                ((ImageView) colorLayout.findViewById(com.flask.colorpicker.R.id.image_preview)).setImageDrawable(new ColorDrawable(colorPicker.initialColor[i]));
                                colorPicker.colorPreview.addView(colorLayout);
                                i++;
                            }
                        } else {
                            ((ImageView) View.inflate(context, com.flask.colorpicker.R.layout.color_selector, null)).setImageDrawable(new ColorDrawable(Color.WHITE));
                        }
                        colorPicker.colorPreview.setVisibility(View.VISIBLE);
                        LinearLayout layout = colorPicker.colorPreview;
                        Integer selectedSwatch = colorPicker.getStartOffset(colorPicker.initialColor);
                        if (layout != null) {
                            wheelView.colorPreview = layout;
                            if (selectedSwatch == null) {
                                selectedSwatch = 0;
                            }
                            int childCount = layout.getChildCount();
                            // Only the swatch at the starting index gets a white background. Each
                            // swatch image carries its index as its tag and reports clicks to a
                            // SwatchClickListener built with the wheel.
                            if (childCount != 0 && layout.getVisibility() == View.VISIBLE) {
                                for (int index = 0; index < childCount; index++) {
                                    View child = layout.getChildAt(index);
                                    if (child instanceof LinearLayout) {
                                        LinearLayout swatch = (LinearLayout) child;
                                        if (index == selectedSwatch) {
                                            swatch.setBackgroundColor(Color.WHITE);
                                        }
                                        ImageView swatchImage = swatch.findViewById(com.flask.colorpicker.R.id.image_preview);
                                        swatchImage.setClickable(true);
                                        swatchImage.setTag(index);
                                        swatchImage.setOnClickListener(new SwatchClickListener(wheelView));
                                    }
                                }
                            }
                        }
                    }
                    // The dialog is built from the assembled builder and shown; the parts added
                    // above appear in it.
                    colorPicker.builder.create().show();
                }
            } else {
                // Renders textFrame as it looks now, font and gradient included, into the
                // activity's bitmap field and wraps it in a full-frame StickerView. The new
                // overlay becomes the only one in edit mode, and dismiss() below then closes the
                // dialog.
                if (v.getId() == R.id.dailog_close) {
                    // Add the rendered text as a new movable overlay
                    bitmap = captureView(Image_Editing.this, textFrame);
                    newOverlay = new StickerView(Image_Editing.this);
                    newOverlay.setBitmap(bitmap);
                    newOverlay.setOperationListener(new StickerOperationListener(Image_Editing.this));
                    // MATCH_PARENT makes the overlay cover the whole frame, so each one is sized
                    // to mainFrame rather than to the text.
                    mainFrame.addView(newOverlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    overlayViews.add(newOverlay);
                    Log.e("mViews.size1", String.valueOf(overlayViews.size()));

                    if (activeOverlay != null) {
                        activeOverlay.setInEdit(false);
                    }
                    activeOverlay = newOverlay;
                    activeOverlay.setInEdit(true);

                } else if (v.getId() != R.id.ed_cancel && v.getId() != R.id.txt_cancel) {
                    if (v.getId() == R.id.ed_done) {
                        // Empty input is refused with an error on the field, and the layers stay
                        // as they are.
                        if (textInput.getText().toString().isEmpty()) {
                            textInput.setError("Please Enter Text");
                            return;
                        }
                        ((InputMethodManager) this.activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(doneButton.getWindowToken(), 0);

                        editLayer.setVisibility(View.GONE);
                        dataLayout.setVisibility(View.VISIBLE);

                        // Stored on the activity so that a later gradient apply can put the same
                        // text back.
                        pendingText = textInput.getText().toString();
                        previewText.setText(textInput.getText().toString());

                        // Clearing the input means a return to the edit layer through edittxt
                        // starts with an empty field.
                        textInput.getText().clear();

                        return;
                    }
                    // Shows the edit layer again; the previous text is not put back into
                    // textInput.
                    if (v.getId() == R.id.edittxt) {
                        editLayer.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                dismiss();

            }


        }

        /**
         * Binds the dialog layout and wires its listeners. It runs on the first show(), and that
         * is when the activity's textInput and previewText get their values.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title must be turned off before setContentView, or the call throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dailog);
            textInput = findViewById(R.id.ET_text);
            editLayer = findViewById(R.id.ll_Editlayer);
            doneButton = findViewById(R.id.ed_done);
            cancelButton = findViewById(R.id.ed_cancel);
            doneButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            previewText = findViewById(R.id.TV_Text);
            colorPickButton = findViewById(R.id.colorpic);
            colorPickButton.setOnClickListener(this);
            editTextButton = findViewById(R.id.edittxt);
            editTextButton.setOnClickListener(this);
            applyButton = findViewById(R.id.btn);
            textFrame = findViewById(R.id.FLText);
            dataLayout = findViewById(R.id.setdata);
            // Eleven typefaces are loaded from assets in the same order as positions 0 to 10 in
            // the spinner listener below.
            this.fonts = new ArrayList<>();
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f3.TTF"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f4.TTF"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f5.ttf"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f6.ttf"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f16.ttf"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f18.TTF"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f19.TTF"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f20.otf"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f24.TTF"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f26.TTF"));
            this.fonts.add(Typeface.createFromAsset(Image_Editing.this.getApplicationContext().getAssets(), "font/f28.TTF"));
            fontSpinner = findViewById(R.id.spinnerFont);
            // The adapter receives the loaded typefaces and the label "Font".
            fontAdapter = new FontAdapter(activity, fonts, "Font");
            fontSpinner.setAdapter(fontAdapter);
            closeButton = findViewById(R.id.dailog_close);
            cancelTextButton = findViewById(R.id.txt_cancel);
            closeButton.setOnClickListener(this);
            cancelTextButton.setOnClickListener(this);

            fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Loads the typeface for the chosen position from assets again rather than reading
                // fonts. Positions 0 to 10 must therefore keep the same file order as the list,
                // and any other position leaves the font unchanged.
                public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                    if (position == 0) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f3.TTF"));
                    } else if (position == 1) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f4.TTF"));
                    } else if (position == 2) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f5.ttf"));
                    } else if (position == 3) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f6.ttf"));
                    } else if (position == 4) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f16.ttf"));
                    } else if (position == 5) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f18.TTF"));
                    } else if (position == 6) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f19.TTF"));
                    } else if (position == 7) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f20.otf"));
                    } else if (position == 8) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f24.TTF"));
                    } else if (position == 9) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f26.TTF"));
                    } else if (position == 10) {
                        getEditor().previewText.setTypeface(Typeface.createFromAsset(TextEditDialog.this.activity.getAssets(), "font/f28.TTF"));
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Range is 0 to 50 with a start of 30, which matches textSize. The listener is
            // attached after setProgress, so that first value is not reported and the preview
            // keeps its layout size until the bar moves.
            sizeBar = findViewById(R.id.size);
            sizeBar.setMax(50);
            sizeBar.setProgress(30);
            sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    textSize = progress;
                    // setTextSize(float) takes scaled pixels; progress 0 makes the text size 0.
                    getEditor().previewText.setTextSize(progress);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Sizes the gradient to the preview's measured size at the moment of the tap, so it
            // fits the text as laid out then. Text resized later keeps the old gradient geometry
            // until apply is pressed again.
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewWidth = getEditor().previewText.getWidth();
                    viewHeight = getEditor().previewText.getHeight();

                    // Fill the preview text with a randomly chosen gradient
                    // A size of at least 1 keeps nextInt's bound positive for a preview of no size.
                    gradientHelper = new GradientHelper(TextEditDialog.this.activity, new Point(Math.max(1, TextEditDialog.this.viewWidth), Math.max(1, TextEditDialog.this.viewHeight)));
                    // nextInt(3) gives 0, 1 or 2 with equal chance: linear, radial or sweep. For a
                    // 300 by 90 preview, the radial and sweep centres fall in 0..299 by 0..89, and
                    // the radial radius falls in 1..300.
                    int seed = TextEditDialog.this.random.nextInt(3);
                    if (seed == 0) {
                        Point size = gradientHelper.size;
                        // Runs diagonally from the top-left corner to (width, height), so the
                        // colours span the preview from corner to corner.
                        gradientShader = new LinearGradient(0.0f, 0.0f, size.x, size.y, gradientHelper.colors(), null, gradientHelper.tileMode());
                        // Each branch puts pendingText back, the last text confirmed with ed_done,
                        // which may come from an earlier dialog because it lives on the activity.
                        previewText.setText(pendingText);
                    } else if (seed == 1) {
                        // The radius is at least 1, as RadialGradient needs.
                        gradientShader = new RadialGradient(gradientHelper.random.nextInt(gradientHelper.size.x), gradientHelper.random.nextInt(gradientHelper.size.y), gradientHelper.random.nextInt(gradientHelper.size.x) + 1, gradientHelper.colors(), null, gradientHelper.tileMode());
                        previewText.setText(pendingText);
                    } else {
                        // A sweep has no radius. Only its centre is random, and the colours turn
                        // around that point.
                        gradientShader = new SweepGradient(gradientHelper.random.nextInt(gradientHelper.size.x), gradientHelper.random.nextInt(gradientHelper.size.y), gradientHelper.colors(), null);
                        previewText.setText(pendingText);
                    }
                    // Software drawing of the shader on the text paint.
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // The shader is set on the TextView's own paint. The redraw requested earlier
                    // in this handler runs after it returns, so the text is drawn with the new
                    // shader.
                    previewText.getPaint().setShader(gradientShader);


                }
            });


        }

        /**
         * Gives the anonymous listeners above the outer activity, where this would refer to the
         * listener itself.
         */
        final Image_Editing getEditor() {
            return Image_Editing.this;
        }
    }

}
