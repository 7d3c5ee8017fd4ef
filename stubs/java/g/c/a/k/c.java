package g.c.a.k;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for an outside colour picker's dialog builder, written from this app's calls. The
 * caller assembles the dialog from these parts: a is the dialog builder whose view is the
 * container b, which holds the wheel c. The switches turn on the lightness slider (h), the alpha
 * slider (i), borders (j), the hex field (k) and the swatch row (l); only borders are on at first.
 * p holds up to m colours.
 */
public class c {
    public AlertDialog.Builder a;
    public LinearLayout b;
    public g.c.a.c c;
    public g.c.a.m.c d;
    public g.c.a.m.b e;
    public EditText f;
    public LinearLayout g_4;
    public boolean h, i, j = true, k, l;
    public int m = 5;
    public Integer[] p = new Integer[m];

    public c(Context context) {
        a = new AlertDialog.Builder(context);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        c = new g.c.a.c(context);
        b.addView(c);
        a.setView(b);
    }

    /** The index of the last colour set in colors, or 0. */
    public Integer b(Integer[] colors) {
        int index = 0;
        for (int n = 0; n < colors.length; n++) {
            if (colors[n] != null) {
                index = n;
            }
        }
        return index;
    }

    /** The colour at b(colors), white when unset. */
    public int a(Integer[] colors) {
        Integer color = colors[b(colors)];
        return color == null ? -1 : color;
    }

    public static int a(Context context, int dimension) {
        return context.getResources().getDimensionPixelSize(dimension);
    }
}
