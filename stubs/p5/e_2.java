// Stand-in for two shrunk AndroidX pieces under one name: the styleable {layout_gravity} (b) and
// a view-animator listener whose m and o hear the end and the start (no-ops unless overridden).
package p5;

import android.view.View;

public class e_2 {
    public static final int[] b = {android.R.attr.layout_gravity};

    public void m(View view) {
    }

    public void o(View view) {
    }
}
