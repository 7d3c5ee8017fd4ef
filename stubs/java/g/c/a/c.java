package g.c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an outside colour picker's wheel view, written from this app's calls. Its renderer
 * draws rings of colour dots at the set density; a touch selects the dot under it, tells the
 * listeners in t and writes the colour into the hex field.
 */
public class c extends View {

    /** The wheel's look. */
    public enum b {
        FLOWER
    }

    public final List<f> t = new ArrayList<>();
    /** The builder's colours, and the index in them that the wheel sets. */
    public Integer[] k;
    public int l;
    /** The builder's row of colour swatches. */
    public LinearLayout y;
    private g.c.a.l.c renderer;
    private int density = 8;
    private int selected = Color.WHITE;
    private boolean border;
    private int editTextColor = Color.BLACK;
    private EditText edit;
    private g.c.a.m.c lightness;
    private g.c.a.m.b alpha;

    public c(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    public void setRenderer(g.c.a.l.c renderer) {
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

    public void setLightnessSlider(g.c.a.m.c lightness) {
        this.lightness = lightness;
    }

    public void setAlphaSlider(g.c.a.m.b alpha) {
        this.alpha = alpha;
    }

    public int getSelectedColor() {
        return selected;
    }

    /** Selects color; with notify the listeners in t hear it. */
    public void a(int color, boolean notify) {
        selected = color;
        if (k != null) {
            k[l] = color;
        }
        if (edit != null) {
            edit.setText(e.a.b.b.a.a(color, alpha != null));
        }
        if (lightness != null) {
            lightness.setColor(color);
        }
        if (alpha != null) {
            alpha.setColor(color);
        }
        if (notify) {
            for (f listener : t) {
                listener.a(color);
            }
        }
        invalidate();
    }

    /** The renderer and density are set before the dialog shows, so the dots are laid out once. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        renderer.a(w, density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.a(canvas, border, selected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Integer color = renderer.b(event.getX(), event.getY());
        if (color != null && event.getActionMasked() != MotionEvent.ACTION_UP) {
            a(color, true);
        }
        return true;
    }
}
