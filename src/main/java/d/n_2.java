package d;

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
    k_2 owner = a;
    owner.p.showAtLocation(owner.o, 55, 0, 0);
    a.J();
    if (a.W()) {
      // Starts fully transparent so the animation fades from 0 to 1.
      a.o.setAlpha(0.0F);
      k_2 delegate = a;
      x_2 animator = h0.u.b(delegate.o);
      animator.a(1.0F);
      delegate.x_3 = animator;
      x_2 current = a.x_3;
      p5.e_2 listener = new p5.e_2() {
        @Override
        public void m(View view) {
          n_2.this.a.o.setAlpha(1.0F);
          n_2.this.a.x_3.d(null);
          n_2.this.a.x_3 = null;
        }

        @Override
        public void o(View view) {
          n_2.this.a.o.setVisibility(0);
        }
      };
      // The animator holds its view weakly. If the view is gone, no listener is attached.
      View target = current.a.get();
      if (target != null) {
        current.e(target, listener);
      }
    } else {
      // Without animation, the view is shown immediately at full opacity.
      a.o.setAlpha(1.0F);
      a.o.setVisibility(0);
    }
  }
}
