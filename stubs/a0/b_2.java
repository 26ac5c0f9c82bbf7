// Stand-in for AndroidX Core's Insets (shrunk name a0.b_2): wraps android.graphics.Insets.
package a0;

import android.graphics.Insets;

public class b_2 {
    public final Insets insets;

    b_2(Insets insets) {
        this.insets = insets;
    }

    public static b_2 a(int left, int top, int right, int bottom) {
        return new b_2(Insets.of(left, top, right, bottom));
    }
}
