package g.c.a;

/**
 * Stand-in: hears each colour that the wheel (c) selects.
 */
public interface f {
    void a(int color);
}
