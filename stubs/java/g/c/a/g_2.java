package g.c.a;

/**
 * Stand-in for the colour picker's dimension ids; the values are in stubs/res.
 */
public final class g_2 {
    public static final int default_slider_height = R.dimen.default_slider_height;
}
