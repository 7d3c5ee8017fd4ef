package g.c.a;

/**
 * Stand-in for the colour picker's layout ids; the layouts are in stubs/res/layout.
 */
public final class i_2 {
    public static final int color_edit = R.layout.color_edit;
    public static final int color_preview = R.layout.color_preview;
    public static final int color_selector = R.layout.color_selector;
}
