package g.c.a;

import android.view.View;

/**
 * Stand-in: a tap on a colour swatch, whose tag is its index, selects that colour on the wheel.
 */
public class d implements View.OnClickListener {
    private final c wheel;

    public d(c wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        if (wheel.k[index] != null) {
            wheel.l = index;
            wheel.a(wheel.k[index], true);
        }
    }
}
