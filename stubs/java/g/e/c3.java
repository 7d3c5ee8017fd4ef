package g.e;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Stand-in for an outside effect library's effect 2: a sepia tone of its own, as a colour filter.
 */
public class c3 {

    public static void a(ImageView view) {
        view.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0
        }));
    }
}
