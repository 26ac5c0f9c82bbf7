/*
 * Abstract base whose subclasses implement most operations; it also keeps a static set of weak
 * references to live instances, guarded by a shared lock, and s() removes one instance from that
 * set along with any references that have been cleared.
 */
package d;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class j_2 {

  // Weak references to the active instances
  public static final ArraySet<WeakReference<j_2>> a =
      new ArraySet<>(0);

  // Lock used to keep adding/removing/cleaning active instances safe
  public static final Object b = new Object();

  // Removes the given instance and any cleared references
  public static void s(j_2 delegate) {
    // Holding the lock keeps concurrent additions or removals from changing the set mid-iteration.
    // Example: with references to X, a cleared one, and Y, s(X) leaves only Y.
    synchronized (b) {
      Iterator<WeakReference<j_2>> it = a.iterator();
      while (it.hasNext()) {
        j_2 other = it.next().get();
        if (other == delegate || other == null) {
          // Removes through the iterator, which is the only way to delete entries while looping
          // over the set.
          it.remove();
        }
      }
    }
  }

  public abstract void c(View view, ViewGroup.LayoutParams params);

  /**
   * Returns the given context unchanged unless a subclass wraps it.
   */
  public Context d(Context context) {
    return context;
  }

  public abstract <T extends View> T e(int id);

  /**
   * Returns -100 unless overridden.
   */
  public int f() {
    return -100;
  }

  public abstract MenuInflater g();

  public abstract a_2 h();

  public abstract void i();

  public abstract void j();

  public abstract void k(Configuration config);

  public abstract void l(Bundle state);

  public abstract void m();

  public abstract void n(Bundle state);

  public abstract void o();

  public abstract void p(Bundle state);

  public abstract void q();

  public abstract void r();

  public abstract boolean t(int value);

  public abstract void u(int value);

  public abstract void v(View view);

  public abstract void w(View view, ViewGroup.LayoutParams params);

  public abstract void x(Toolbar toolbar);

  public void y(int value) {}

  public abstract void z(CharSequence text);
}
