package g.c.a.k;

import android.content.DialogInterface;

/**
 * Stand-in: hears the colour that the picker's "ok" hands on, with all the builder's colours.
 */
public interface a {
    void a(DialogInterface dialog, int color, Integer[] colors);
}
