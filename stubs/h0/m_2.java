// Stand-in for AndroidX Core's OnApplyWindowInsetsListener (shrunk name h0.m_2).
package h0;

import android.view.View;

public interface m_2 {
    a0_2 a(View view, a0_2 insets);
}
