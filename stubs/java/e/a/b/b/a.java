package e.a.b.b;

/**
 * Stand-in for the colour picker's helpers: the renderer for a wheel type, and a colour's hex
 * text.
 */
public class a {

    public static g.c.a.l.c a(g.c.a.c.b type) {
        return new g.c.a.l.c();
    }

    /** #AARRGGBB with alpha, else #RRGGBB. */
    public static String a(int color, boolean alpha) {
        return alpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}
