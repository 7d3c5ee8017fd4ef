package g.c.a.m;

import android.content.Context;
import android.graphics.Color;

/**
 * Stand-in for the colour picker's alpha slider: a bar from transparent to the wheel's colour.
 * The builder adds it only when its switch i is on.
 */
public class b extends c {

    public b(Context context) {
        super(context);
    }

    @Override
    protected int start() {
        return Color.TRANSPARENT;
    }
}
