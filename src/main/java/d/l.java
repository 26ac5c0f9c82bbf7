/*
 * Window insets listener that asks its owner for the top inset it wants, rebuilds the insets only
 * when that differs from the current top, and then hands them to h0.u.p for normal dispatch.
 */
package d;

import android.os.Build;
import android.view.View;

import h0.a0_2;

// Replaces the top inset with the value computed by the owner when the two differ
public class l implements h0.m_2 {
  public final k_2 a;

  public l(k_2 owner) {
    a = owner;
  }

  @Override
  public a0_2 a(View view, a0_2 insets) {
    int top = insets.d();
    // Example: if the current top is 63 and the owner returns 0, the insets are rebuilt with top 0
    // while left, right and bottom keep their values.
    int insetTop = this.a.Y(insets, null);
    if (top != insetTop) {
      int left = insets.b();
      int right = insets.c();
      int bottom = insets.a();
      int sdk = Build.VERSION.SDK_INT;
      a0_2.e_2 insetsBuilder;
      // The builder class depends on the SDK level (R and above, Q, or older), but all three
      // receive the same four values.
      if (sdk >= Build.VERSION_CODES.R) {
        insetsBuilder = new a0_2.d_2(insets);
      } else if (sdk >= Build.VERSION_CODES.Q) {
        insetsBuilder = new a0_2.c(insets);
      } else {
        insetsBuilder = new a0_2.b_2(insets);
      }
      insetsBuilder.d(a0.b_2.a(left, insetTop, right, bottom));
      insets = insetsBuilder.b();
    }
    return h0.u.p(view, insets);
  }
}
