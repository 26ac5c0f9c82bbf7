// Stand-in for AndroidX Core's ViewCompat (shrunk name h0.u).
package h0;

import android.view.View;

public class u {
    // The view's own handling of the insets.
    public static a0_2 p(View view, a0_2 insets) {
        return new a0_2(view.onApplyWindowInsets(insets.insets));
    }

    public static x_2 b(View view) {
        return new x_2(view);
    }

    /**
     * A null listener is wrapped here; AndroidX clears the view's listener.
     */
    public static void s(View view, m_2 listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.a(v, new a0_2(insets)).insets);
    }
}
