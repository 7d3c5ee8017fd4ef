package g.c.a;

/**
 * Stand-in for the colour picker's view ids; the views are in stubs/res/layout.
 */
public final class h_2 {
    public static final int image_preview = R.id.image_preview;
}
