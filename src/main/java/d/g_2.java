/*
 * When called with a context, gets the owning activity's delegate from r(), calls its i() and then
 * passes its l() the saved state stored under "androidx:appcompat".
 */
package d;

import android.content.Context;

public class g_2 implements a.b_2 {

  public final h_2 a;

  @Override
  public void a(Context context) {
    j_2 delegate = a.r();
    delegate.i();
    delegate.l(a.d_4.b.a("androidx:appcompat"));
  }

  public g_2(h_2 activity) {
    a = activity;
  }
}
