package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an outside colour picker's wheel view, written from this app's calls. Its renderer
 * draws rings of colour dots at the set density; a touch selects the dot under it, tells the
 * colorChangedListeners and writes the colour into the hex field.
 */
public class ColorPickerView extends View {

    /** The wheel's look. */
    public enum WHEEL_TYPE {
        FLOWER
    }

    public final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    /** The builder's colours, and the index in them that the wheel sets. */
    public Integer[] initialColors;
    public int colorSelection;
    /** The builder's row of colour swatches. */
    public LinearLayout colorPreview;
    private ColorWheelRenderer renderer;
    private int density = 8;
    private int selected = Color.WHITE;
    private boolean border;
    private int editTextColor = Color.BLACK;
    private EditText edit;
    private LightnessSlider lightness;
    private AlphaSlider alpha;

    public ColorPickerView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setShowBorder(boolean border) {
        this.border = border;
        invalidate();
    }

    public void setColorEditTextColor(int color) {
        editTextColor = color;
        if (edit != null) {
            edit.setTextColor(color);
        }
    }

    public void setColorEdit(EditText edit) {
        this.edit = edit;
        edit.setTextColor(editTextColor);
        edit.setVisibility(VISIBLE);
    }

    public void setLightnessSlider(LightnessSlider lightness) {
        this.lightness = lightness;
    }

    public void setAlphaSlider(AlphaSlider alpha) {
        this.alpha = alpha;
    }

    public int getSelectedColor() {
        return selected;
    }

    /** Selects color; with notify the colorChangedListeners hear it. */
    public void setColor(int color, boolean notify) {
        selected = color;
        if (initialColors != null) {
            initialColors[colorSelection] = color;
        }
        if (edit != null) {
            edit.setText(Utils.getHexString(color, alpha != null));
        }
        if (lightness != null) {
            lightness.setColor(color);
        }
        if (alpha != null) {
            alpha.setColor(color);
        }
        if (notify) {
            for (OnColorChangedListener listener : colorChangedListeners) {
                listener.onColorChanged(color);
            }
        }
        invalidate();
    }

    /** The renderer and density are set before the dialog shows, so the dots are laid out once. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        renderer.layOut(w, density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas, border, selected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Integer color = renderer.colorAt(event.getX(), event.getY());
        if (color != null && event.getActionMasked() != MotionEvent.ACTION_UP) {
            setColor(color, true);
        }
        return true;
    }
}
