/*
 * Runnable that shows the owner's popup at the top, spanning the full width, then calls J() and
 * either fades the owner's view from alpha 0 to 1 or shows it at once, depending on W().
 */
package d;

import android.view.Gravity;
import android.view.View;

import h0.x_2;

// Shows the popup at the top of the window and fades its view in when animations are allowed
public class n_2 implements Runnable {
  public final k_2 a;

  public n_2(k_2 owner) {
    a = owner;
  }

  @Override
  public void run() {
    a.p.showAtLocation(a.o, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
    a.J();
    if (a.W()) {
      a.o.setAlpha(0.0F);
      x_2 animator = h0.u.b(a.o);
      animator.a(1.0F);
      // The animator is stored in the owner so it can be reached while it runs; the m callback
      // resets alpha to 1, removes its listener and clears the field.
      a.x_3 = animator;
      p5.e_2 listener = new p5.e_2() {
        @Override
        public void m(View view) {
          n_2.this.a.o.setAlpha(1.0F);
          n_2.this.a.x_3.d(null);
          n_2.this.a.x_3 = null;
        }

        @Override
        public void o(View view) {
          // The o callback makes the view visible, since the fade begins from alpha 0.
          n_2.this.a.o.setVisibility(View.VISIBLE);
        }
      };
      View target = animator.a.get();
      // The listener is attached only if the animator's view reference is still held; otherwise no
      // callback runs.
      if (target != null) {
        animator.e(target, listener);
      }
    } else {
      // Without animation, the view is shown at full opacity immediately.
      a.o.setAlpha(1.0F);
      a.o.setVisibility(View.VISIBLE);
    }
  }
}
