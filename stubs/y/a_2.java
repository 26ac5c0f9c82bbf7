// Stand-in for AndroidX Core's ContextCompat (shrunk name y.a_2).
package y;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
