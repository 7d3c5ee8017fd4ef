package g.c.a.k;

import android.content.DialogInterface;

/**
 * Stand-in for the colour picker's "ok" button: hands the wheel's colour to the listener.
 */
public class b implements DialogInterface.OnClickListener {
    private final c builder;
    private final a listener;

    public b(c builder, a listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(dialog, builder.c.getSelectedColor(), builder.c.k);
    }
}
