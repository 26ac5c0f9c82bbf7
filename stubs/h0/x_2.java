// Stand-in for AndroidX Core's ViewPropertyAnimatorCompat (shrunk name h0.x_2): hands on to View.animate().
package h0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

public class x_2 {
    public final WeakReference<View> a;

    public x_2(View view) {
        a = new WeakReference<>(view);
    }

    public void a(float alpha) {
        View view = a.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
    }

    public void b() {
        View view = a.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public void d(p5.e_2 listener) {
        View view = a.get();
        if (view != null) {
            e(view, listener);
        }
    }

    // The listener hears the animation's start (o) and end (m); null clears it.
    public void e(View view, p5.e_2 listener) {
        // Cancel is not passed on here; AndroidX tells its listener of a cancel.
        view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.o(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.m(view);
            }
        });
    }
}
