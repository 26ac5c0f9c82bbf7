// Stand-in for AndroidX Activity's OnContextAvailableListener (shrunk name a.b_2).
package a;

import android.content.Context;

public interface b_2 {
    void a(Context context);
}
